/*
 * Disables nested scrolling and measures so that the list takes the height of all its items.
 */
package com.solsaro.autopartswharf.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 放在滚动布局里的 RecyclerView: 高度展开到显示全部条目,自身不滚动
 */
public class NoSRecycleView extends RecyclerView {
    public NoSRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MAX_VALUE >> 2 fits within MeasureSpec's 30-bit size field; the parent's heightSpec is
        // ignored.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
