/*
 * Array adapter for the chat screen. It owns the displayed Message list and inflates one row
 * layout per item, caching the row's widgets in a ViewHolder stored as the view tag. It loads both
 * avatars, then lets each Message fill the row itself through showMessage. A non-empty URL set by
 * addleftAvatar overrides every message's own face URL; when it is empty, each row uses its
 * sender's face URL.
 */
package com.solsaro.autopartswharf.ui.chatim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.chatim.model.Message;
import com.tenlanes.thinktank.R;

import java.util.List;

import util.ImageLoader;

/**
 * 聊天列表: 持有界面的消息列表本身,每行由那条 Message 自己画
 */
public class ChatAdapter extends ArrayAdapter<Message> {
    /**
     * The row layout to inflate; the same id is also passed to the superclass.
     */
    private final int resourceId;
    private String leftAvatar;
    private String rightAvatar;

    public ChatAdapter(Context context, int resource, List<Message> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    /**
     * 单聊对方的头像;群聊不设,用每条消息发送人的头像
     */
    public void addleftAvatar(String url) {
        leftAvatar = url;
        notifyDataSetChanged();
    }

    /**
     * 自己的头像
     */
    public void addrightAvatar(String url) {
        rightAvatar = url;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Message message = getItem(position);
        // Both avatars are reloaded on every bind, so a recycled row never keeps a previous
        // message's image. The message decides afterwards which side is visible.
        loadAvatar(TextUtils.isEmpty(leftAvatar) ? message.getMessage().getFaceUrl() : leftAvatar, holder.leftAvatar);
        loadAvatar(rightAvatar, holder.rightAvatar);
        message.showMessage(holder, getContext());
        return convertView;
    }

    private void loadAvatar(String url, ImageView imageView) {
        // An empty or null URL shows the bundled default avatar instead of leaving the previous
        // image in place.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_avatar);
        } else {
            ImageLoader.loadImage(getContext(), url, imageView);
        }
    }

    /**
     * 一行的控件: 时间或撤回提示、对方一侧、自己一侧
     */
    public static class ViewHolder {
        public final TextView systemMessage;
        public final View leftPanel;
        public final ImageView leftAvatar;
        public final TextView sender;
        public final ViewGroup leftMessage;
        public final View rightPanel;
        public final ImageView rightAvatar;
        public final ViewGroup rightMessage;
        public final ProgressBar sending;
        public final ImageView sendError;
        public final TextView rightDesc;

        ViewHolder(View view) {
            systemMessage = view.findViewById(R.id.systemMessage);
            leftPanel = view.findViewById(R.id.leftPanel);
            leftAvatar = view.findViewById(R.id.leftAvatar);
            sender = view.findViewById(R.id.sender);
            leftMessage = view.findViewById(R.id.leftMessage);
            rightPanel = view.findViewById(R.id.rightPanel);
            rightAvatar = view.findViewById(R.id.rightAvatar);
            rightMessage = view.findViewById(R.id.rightMessage);
            sending = view.findViewById(R.id.sending);
            sendError = view.findViewById(R.id.sendError);
            rightDesc = view.findViewById(R.id.rightDesc);
        }
    }
}
