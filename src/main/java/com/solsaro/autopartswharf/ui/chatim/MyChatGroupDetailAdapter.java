/*
 * Binds group members to grid cells that show an avatar and a name, and reports taps through
 * OnclickCallBack with the member's index. The adapter keeps the list reference it was given and
 * reads it on every bind and count.
 */
package com.solsaro.autopartswharf.ui.chatim;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tenlanes.thinktank.R;

import java.util.List;

import util.ImageLoader;

/**
 * 群详情里的成员格子: 头像和昵称(没有昵称时用账号)
 */
public class MyChatGroupDetailAdapter extends RecyclerView.Adapter<MyChatGroupDetailAdapter.MemberViewHolder> {

    /**
     * Receives the adapter position of the tapped cell, which indexes the same members list.
     */
    public interface OnclickCallBack {
        void onitemclick(int position);
    }

    private final Context context;
    private final List<V2TIMGroupMemberFullInfo> members;
    private final OnclickCallBack callBack;

    public MyChatGroupDetailAdapter(Context context, List<V2TIMGroupMemberFullInfo> members, OnclickCallBack callBack) {
        this.context = context;
        this.members = members;
        this.callBack = callBack;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        V2TIMGroupMemberFullInfo member = members.get(position);
        // The user ID stands in whenever the nickname is null or empty.
        holder.name.setText(TextUtils.isEmpty(member.getNickName()) ? member.getUserID() : member.getNickName());
        // The default avatar is set explicitly because a recycled holder would otherwise keep the
        // previous member's image.
        if (TextUtils.isEmpty(member.getFaceUrl())) {
            holder.avatar.setImageResource(R.drawable.ic_avatar);
        } else {
            ImageLoader.loadImage(context, member.getFaceUrl(), holder.avatar);
        }
        // The position is read when the click happens, not when the cell is bound, so the index
        // stays current if items move after binding.
        holder.itemView.setOnClickListener(v -> callBack.onitemclick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        MemberViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.chat_member_avatar);
            name = itemView.findViewById(R.id.chat_member_name);
        }
    }
}
