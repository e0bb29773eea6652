/*
 * Caches a row's child views by id so that findViewById runs once per id per row; setText returns
 * the holder so calls can be chained.
 */
package com.solsaro.autopartswharf.adapter.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * CommonAdapter 一行的控件缓存
 */
public class Viewholder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;

    public Viewholder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A stored null looks the same as a miss, so a missing id is searched for again on each
        // call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public Viewholder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
