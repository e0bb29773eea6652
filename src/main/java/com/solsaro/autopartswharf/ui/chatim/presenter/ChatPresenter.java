/*
 * Drives one chat screen against the IM SDK's V2 API. The constructor builds a conversation ID
 * from the type and identify and asks the conversation manager for it; on success it marks the
 * conversation read and loads the newest history page. History loads, sends and revokes are
 * asynchronous SDK calls, and their callbacks report back to the ChatView. start registers a
 * listener that pushes this conversation's incoming messages, revocations and peer read receipts
 * to the view, and stop unregisters it, so the two are meant to be paired. The type field, fixed
 * at construction, picks the C2C or the group form of every call.
 */
package com.solsaro.autopartswharf.ui.chatim.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.solsaro.autopartswharf.ui.chatim.viewfeatures.ChatView;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import log.Logger;

public class ChatPresenter {
    private static final String TAG = "ChatPresenter";
    /**
     * Page size for history requests: each getMessage call asks the SDK for at most 20 messages.
     */
    private final int LAST_MESSAGE_NUM = 20;
    private ChatView view;
    private V2TIMConversation conversation;
    private int type;
    private String identify;
    /**
     * Created by start and kept so that stop can unregister the same listener instance.
     */
    V2TIMAdvancedMsgListener advancedMsgListener;
    /**
     * Set just before a C2C history request and cleared in both of its callbacks, so only one C2C
     * load is pending at a time.
     */
    private boolean isGetingMessage = false;

    public ChatPresenter(ChatView view, String identify, int type) {
        super();
        this.view = view;
        this.type = type;
        this.identify = identify;
        Logger.d(identify);
        // The ID is the type prefix plus identify: C2C with identify "1001" gives "c2c_1001", and
        // group gives "group_1001". Any other type leaves it null, and null is what
        // getConversation receives.
        String conversationID = null;
        switch (type) {
            case V2TIMConversation.V2TIM_C2C: {
                conversationID = "c2c_" + identify;
                break;
            }
            case V2TIMConversation.V2TIM_GROUP: {
                conversationID = "group_" + identify;
                break;
            }
            default:
        }
        // conversation is assigned only in onSuccess. Until then getConversation returns null and
        // readMessages does nothing. onError only logs, so a failed lookup leaves conversation
        // null for the life of the presenter.
        V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onError(int code, String desc) {
                Logger.d("getConversationimsdkfailure, code:" + code + ", desc:" + desc);
            }

            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                Logger.d("getConversationimsdksuccess");
                conversation = v2TIMConversation;
                // Marking read needs the user or group ID from the conversation, so it can only
                // run once conversation is set. getMessage(null) then loads the newest page.
                readMessages();
                getMessage(null);
            }
        });
    }

    public V2TIMConversation getConversation() {
        return conversation;
    }

    /**
     * message is the anchor for the page: null starts from the newest message, and a message
     * already shown asks for the page before it. Results reach the view through showMessage(list),
     * and errors are only logged.
     */
    public void getMessage(@Nullable V2TIMMessage message) {
        if (type == V2TIMConversation.V2TIM_GROUP) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(identify, LAST_MESSAGE_NUM, message, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    isGetingMessage = false;
                    Log.e(TAG, "get message error" + desc);
                }

                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    isGetingMessage = false;
                    view.showMessage(v2TIMMessages);

                }
            });
        } else if (!isGetingMessage) {
            isGetingMessage = true;
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(identify, LAST_MESSAGE_NUM, message, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    isGetingMessage = false;
                    Log.e(TAG, "get message error" + desc);
                }

                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    isGetingMessage = false;
                    view.showMessage(v2TIMMessages);
                }
            });
        }
    }

    /**
     * Marks the whole conversation read, using the group ID for groups and the peer user ID
     * otherwise. It does nothing while conversation is still null. Exceptions are caught and
     * printed so the new-message listener, which also calls this, keeps running.
     */
    public void readMessages() {
        try {
            if (conversation != null) {
                if (type == V2TIMConversation.V2TIM_GROUP) {
                    V2TIMManager.getMessageManager().markGroupMessageAsRead(conversation.getGroupID(), new V2TIMCallback() {
                        @Override
                        public void onError(int code, String desc) {

                        }

                        @Override
                        public void onSuccess() {
                            Logger.d("群组消息已读成功");
                        }
                    });
                } else {
                    V2TIMManager.getMessageManager().markC2CMessageAsRead(conversation.getUserID(), new V2TIMCallback() {
                        @Override
                        public void onError(int code, String desc) {

                        }

                        @Override
                        public void onSuccess() {
                            Logger.d("单聊消息已读成功");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and set from outside. While it is true, incoming messages are still shown but are not
     * marked read, so they stay unread until readMessages runs again.
     */
    public boolean isOnPause = false;

    /**
     * Shows a toast on failure; on success the view redraws the row as recalled.
     */
    public void revokeMessage(final V2TIMMessage message) {
        V2TIMManager.getMessageManager().revokeMessage(message, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                view.showToast("revoke error " + desc);
            }

            @Override
            public void onSuccess() {
                view.refreshData();
            }
        });
    }

    /**
     * Routes like sendMessage but at low priority. Group sends pass identify as the group ID with
     * no receiver, C2C sends pass it as the receiver with no group ID. A failure hands the
     * original message back to the view so it can flag that row, and a success passes the SDK's
     * returned message to showMessage.
     */
    public void sendIamgeMessage(final V2TIMMessage message) {
        if (type == V2TIMConversation.V2TIM_GROUP) {
            V2TIMManager.getMessageManager().sendMessage(message, null, identify, V2TIMMessage.V2TIM_PRIORITY_LOW, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int code, String desc) {
                    view.onSendMessageFail(code, desc, message);
                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    view.showMessage(v2TIMMessage);
                }
            });
        } else {
            V2TIMManager.getMessageManager().sendMessage(message, identify, null, V2TIMMessage.V2TIM_PRIORITY_LOW, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int code, String desc) {
                    view.onSendMessageFail(code, desc, message);
                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    view.showMessage(v2TIMMessage);
                }
            });
        }
    }

    /**
     * Sends at normal priority with online-only off and no offline push info. Text is logged only
     * when the message has a text element, which keeps image or custom messages from hitting a
     * null text element.
     */
    public void sendMessage(final V2TIMMessage message) {
        Logger.d("identify--" + identify);
        if (type == V2TIMConversation.V2TIM_GROUP) {
            if (message.getTextElem() != null) {
                Logger.d("sendMessage--" + message.getTextElem().getText());
            }
            V2TIMManager.getMessageManager().sendMessage(message, null, identify, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int code, String desc) {
                    view.onSendMessageFail(code, desc, message);
                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    Logger.d("发送成功");
                    view.showMessage(v2TIMMessage);
                }
            });
        } else {
            if (message.getTextElem() != null) {
                Logger.d("sendMessage--" + message.getTextElem().getText());
            }
            V2TIMManager.getMessageManager().sendMessage(message, identify, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int code, String desc) {
                    view.onSendMessageFail(code, desc, message);
                }

                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    Logger.d("发送成功");
                    view.showMessage(v2TIMMessage);
                }
            });
        }
    }

    public void start() {
        // Each call creates and registers a new listener and overwrites the field, so stop can
        // unregister only the most recent one.
        advancedMsgListener = new V2TIMAdvancedMsgListener() {

            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> list) {
                super.onRecvC2CReadReceipt(list);
                boolean hasPeerReceipt = false;
                // Scans every receipt and refreshes once, and only if at least one comes from this
                // conversation's peer user.
                for (int i = 0; i < list.size(); i++) {
                    String userID = list.get(i).getUserID();
                    if (conversation != null && TextUtils.equals(userID, conversation.getUserID())) {
                        hasPeerReceipt = true;
                    }
                }
                if (hasPeerReceipt) {
                    view.refreshData();
                }
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                super.onRecvMessageRevoked(msgID);
                view.refreshData();
            }

            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                Logger.d("注册消息监听success");
                super.onRecvNewMessage(msg);
                // Filters by sender user ID or group ID equal to identify, so messages belonging
                // to other conversations are ignored here.
                if (msg != null && (TextUtils.equals(msg.getUserID(), identify) || TextUtils.equals(msg.getGroupID(), identify))) {
                    view.showMessage(msg);
                    if (!isOnPause) {
                        readMessages();
                    }
                }
            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    public void stop() {
        // Null until start has run, so calling stop first is a no-op.
        if (advancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        }
    }
}
