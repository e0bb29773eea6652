/*
 * Shows the one-to-one message history with the system IM account as a list, and marks that
 * conversation read when the screen opens. onCreate requests up to 100 history messages. On
 * success, a CommonAdapter renders each message as a summary line from getSummary with its
 * formatted send time beneath it. On error, the SDK's description is shown as a toast. The read
 * mark is sent right after the request, without waiting for the history to arrive, and its outcome
 * is ignored.
 */
package com.solsaro.autopartswharf.ui.main;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.autopartswharf.adapter.CommonAdapter;
import com.solsaro.autopartswharf.adapter.viewholder.Viewholder;
import com.solsaro.autopartswharf.ui.BaseActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tenlanes.thinktank.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 系统通知: IM 账号 iqpmt_system_msg 发来的消息, 打开即标为已读
 */
public class MainMessageSystemActivity extends BaseActivity {
    /**
     * Peer user ID for both the history request and the read mark; both calls must use the same ID
     * or the list shown and the conversation cleared would differ.
     */
    private static final String SYSTEM_USER = "iqpmt_system_msg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_message_system);
        initBackBtn();
        ((TextView) findViewById(R.id.titleNameText)).setText("系统通知");
        final ListView listview = findViewById(R.id.listview);
        // The empty view stays visible until an adapter with items is set. It also stays visible
        // if the request fails or returns an empty list.
        listview.setEmptyView(findViewById(R.id.tv_empty));
        // The count of 100 caps the page; a null last message starts from the newest, so older
        // messages beyond the first 100 are never loaded here.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(SYSTEM_USER, 100, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                listview.setAdapter(new CommonAdapter<V2TIMMessage>(MainMessageSystemActivity.this, messages, R.layout.item_car_series) {
                    @Override
                    public void convert(Viewholder holder, V2TIMMessage message) {
                        // The SDK timestamp is in seconds and Date takes milliseconds, so 60
                        // becomes 60000.
                        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(message.getTimestamp() * 1000));
                        // Summary and time share one TextView, split by a newline into two lines.
                        holder.setText(R.id.tv_name, getSummary(message) + "\n" + time);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }
        });
        // Both callbacks are empty, so a failed read mark is silent and leaves the unread count as
        // it was.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(SYSTEM_USER, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * 和消息页通知行一样: 文字、[图片]、[语音], 自定义消息取描述并去掉引号
     */
    private static String getSummary(V2TIMMessage message) {
        // An element type not listed falls to the default and yields an empty string, so that row
        // shows only its time.
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return message.getTextElem().getText();
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return "[图片]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return "[语音]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                // Every double quote in the custom element's description is removed, not just the
                // outer pair; for example, a description of "a"b" becomes ab.
                return message.getCustomElem().getDescription().replaceAll("\"", "");
            default:
                return "";
        }
    }
}
