/*
 * Grid that measures itself at full content height, so an enclosing scroll container does all the
 * scrolling.
 */
package com.solsaro.autopartswharf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 里的 GridView: 高度展开到显示全部格子,自身不滚动
 */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bound is shifted right by two because a measure spec keeps its mode in the top two
        // bits; AT_MOST with this huge bound lets every row fit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
