/*
 * Horizontal row of text tabs built from a list of titles. setBtns replaces all tabs and selects
 * the first. A tap marks its tab selected through select, then tells the listener its position and
 * title; the initial selection reports nothing.
 */
package com.solsaro.autopartswharf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tenlanes.thinktank.R;

import java.util.List;

/**
 * 一排标签按钮: 点中的按钮高亮,并把它的序号和文字告诉监听者
 */
public class TitleButtonLayout extends LinearLayout {
    public interface OnSelectListener {
        void onselect(int position, String title);
    }

    private OnSelectListener listener;

    public TitleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 换成这些按钮,第一个为选中
     */
    public void setBtns(List<String> titles) {
        removeAllViews();
        // Twelve density-independent pixels in pixels; tabs get this padding horizontally and half
        // of it vertically.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            final String title = titles.get(i);
            TextView button = new TextView(getContext());
            button.setText(title);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding / 2, padding, padding / 2);
            // The text colour is a state list, so the selected state set in select can change it.
            button.setTextColor(getResources().getColorStateList(R.color.widget_title_button_text));
            button.setOnClickListener(v -> {
                select(position);
                if (listener != null) {
                    listener.onselect(position, title);
                }
            });
            addView(button);
        }
        // With an empty list there are no children, and select(0) marks nothing.
        select(0);
    }

    public void setOnBtnClickListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears every other tab, so exactly one is selected when position is in range.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
