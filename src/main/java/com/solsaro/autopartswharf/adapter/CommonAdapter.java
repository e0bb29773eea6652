/*
 * Base ListView adapter that inflates one layout per row, recycles rows with a Viewholder kept in
 * the view's tag, and leaves binding to a subclass's convert.
 */
package com.solsaro.autopartswharf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solsaro.autopartswharf.adapter.viewholder.Viewholder;

import java.util.List;

/**
 * ListView 的通用适配器: 每行用 layoutResId 布局,由子类的 convert 填内容。
 * 持有调用方的列表本身,列表改动后 notifyDataSetChanged 即可刷新
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> datas;
    private final int layoutResId;

    public CommonAdapter(Context context, List<T> datas, int layoutResId) {
        this.context = context;
        this.datas = datas;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder holder;
        // A new row gets its holder stored as the tag, which the else branch relies on when the
        // row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = new Viewholder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        // convert runs for fresh and reused rows alike, so it must reset every field it sets.
        convert(holder, getItem(position));
        return convertView;
    }

    public abstract void convert(Viewholder holder, T item);
}
