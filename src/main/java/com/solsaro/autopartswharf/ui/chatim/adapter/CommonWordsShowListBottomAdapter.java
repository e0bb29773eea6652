/*
 * Shows the common phrases above the group chat input. It binds each phrase's text into a
 * single-TextView row and reports taps to the caller as an index into the same list the adapter
 * was given.
 */
package com.solsaro.autopartswharf.ui.chatim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsaro.autopartswharf.vo.MessageCommonWordListVO;
import com.tenlanes.thinktank.R;

import java.util.List;

/**
 * 群聊输入框上面一排常用语,点一条就交给调用方发送
 */
public class CommonWordsShowListBottomAdapter extends RecyclerView.Adapter<CommonWordsShowListBottomAdapter.WordViewHolder> {

    public interface OnclickCallBack {
        void onitemclick(int index);
    }

    private final Context context;
    private final List<MessageCommonWordListVO.DataBean.ListBean> commonWords;
    private final OnclickCallBack callBack;

    public CommonWordsShowListBottomAdapter(Context context, List<MessageCommonWordListVO.DataBean.ListBean> commonWords,
                                            OnclickCallBack callBack) {
        this.context = context;
        // The list reference is kept as passed, so after changing it the caller must notify this
        // adapter.
        this.commonWords = commonWords;
        this.callBack = callBack;
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must itself be a TextView, or this cast throws.
        return new WordViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_chat_common_word, parent, false));
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {
        holder.word.setText(commonWords.get(position).getCommonWords());
        // The index is read at tap time with getAdapterPosition rather than the bound position, so
        // it stays right after items are inserted or removed without a rebind.
        holder.word.setOnClickListener(v -> callBack.onitemclick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return commonWords.size();
    }

    static class WordViewHolder extends RecyclerView.ViewHolder {
        final TextView word;

        WordViewHolder(TextView itemView) {
            super(itemView);
            word = itemView;
        }
    }
}
