/*
 * Adds no behaviour to ScrollView; it only provides the two-argument constructor used when
 * inflating from layout XML.
 */
package com.solsaro.autopartswharf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面的滚动容器
 */
public class CommonScrollView extends ScrollView {
    public CommonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
