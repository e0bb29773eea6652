/*
 * Lists saved common phrases, one text row per item. Taps on each row's edit and delete icons go
 * to a single caller callback with the row position and the tapped view, so the caller tells the
 * two actions apart by the view's id.
 */
package com.solsaro.autopartswharf.ui.chatim.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solsaro.autopartswharf.adapter.CommonAdapter;
import com.solsaro.autopartswharf.adapter.viewholder.Viewholder;
import com.solsaro.autopartswharf.vo.MessageCommonWordListVO;
import com.tenlanes.thinktank.R;

import java.util.List;

/**
 * 常用语设置的列表: 每行的编辑(iv_edit)和删除(iv_delete)点了交给调用方,按点的控件区分
 */
public class ChangyongyuListAdapter extends CommonAdapter<MessageCommonWordListVO.DataBean.ListBean> {

    public interface ChangyongyuClickListener {
        void myOnClick(int position, View v);
    }

    private final ChangyongyuClickListener listener;

    public ChangyongyuListAdapter(Context context, List<MessageCommonWordListVO.DataBean.ListBean> commonWords,
                                  ChangyongyuClickListener listener) {
        super(context, commonWords, R.layout.item_changyongyu_list);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Listeners are set on every getView because rows are recycled and the captured position
        // must match the item now shown. The listener passed to the constructor must be non-null.
        view.findViewById(R.id.iv_edit).setOnClickListener(v -> listener.myOnClick(position, v));
        view.findViewById(R.id.iv_delete).setOnClickListener(v -> listener.myOnClick(position, v));
        return view;
    }

    @Override
    public void convert(Viewholder holder, MessageCommonWordListVO.DataBean.ListBean item) {
        holder.setText(R.id.tv_changyongyu, item.getCommonWords());
    }
}
