// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMManager, the SDK's entry. One user at a time is logged
// in here; login takes a signature that ImServer.genUserSig issued for that user (the backend stand-in hands it out)
// and switches from any user logged in before. The state lives in ImServer, in this process. Every callback and
// listener call comes on the main looper (Handler(Looper.getMainLooper())); listeners stay registered across logins.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static V2TIMManager instance = new V2TIMManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();

    private boolean initialized;
    private volatile String loginUser;
    private volatile V2TIMConversationListener conversationListener;
    final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return offlinePushManager;
    }

    /** Any app id is accepted; there is no Tencent account behind the stand-in. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        initialized = true;
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            fail(callback, ImServer.ERR_SDK_NOT_INITIALIZED);
        } else if (!ImServer.checkUserSig(userID, userSig)) {
            fail(callback, ImServer.ERR_SVR_ACCOUNT_USERSIG_INVALID);
        } else {
            loginUser = userID;
            succeed(callback);
        }
    }

    /** Null while nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loginUser == null) {
            fail(callback, ImServer.ERR_SDK_NOT_LOGGED_IN);
            return;
        }
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        for (String userID : userIDList) {
            infos.add(ImServer.profile(userID));
        }
        succeed(callback, infos);
    }

    void setConversationListener(V2TIMConversationListener listener) {
        conversationListener = listener;
    }

    // ---- changes reported by ImServer; only those of the logged-in user reach the listeners ----

    void messageArrived(String owner, String conversationID, final V2TIMMessage message, boolean newConversation) {
        if (!owner.equals(loginUser)) {
            return;
        }
        if (!message.isSelf()) {
            for (final V2TIMAdvancedMsgListener listener : msgListeners) {
                post(() -> listener.onRecvNewMessage(message));
            }
        }
        conversationChanged(owner, conversationID, newConversation);
    }

    void messageRevoked(String owner, String conversationID, final V2TIMMessage message) {
        if (!owner.equals(loginUser)) {
            return;
        }
        if (!message.isSelf()) {
            for (final V2TIMAdvancedMsgListener listener : msgListeners) {
                post(() -> listener.onRecvMessageRevoked(message.getMsgID()));
            }
        }
        conversationChanged(owner, conversationID, false);
    }

    void readReceiptArrived(String owner, String reader) {
        if (!owner.equals(loginUser)) {
            return;
        }
        final List<V2TIMMessageReceipt> receipts = Collections.singletonList(new V2TIMMessageReceipt(reader));
        for (final V2TIMAdvancedMsgListener listener : msgListeners) {
            post(() -> listener.onRecvC2CReadReceipt(receipts));
        }
    }

    void conversationChanged(final String owner, final String conversationID, final boolean newConversation) {
        final V2TIMConversationListener listener = conversationListener;
        if (!owner.equals(loginUser) || listener == null) {
            return;
        }
        post(() -> {
            List<V2TIMConversation> list = new ArrayList<>();
            list.add(ImServer.conversation(owner, conversationID));
            if (newConversation) {
                listener.onNewConversation(list);
            } else {
                listener.onConversationChanged(list);
            }
            listener.onTotalUnreadMessageCountChanged(ImServer.totalUnread(owner));
        });
    }

    /** A fresh SDK: nobody logged in, no listener (ImServer.reset). */
    static void reset() {
        instance = new V2TIMManager();
    }

    // ---- callbacks on the main looper; a null callback is allowed ----

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void succeed(final V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static void fail(final V2TIMCallback callback, final int code) {
        if (callback != null) {
            post(() -> callback.onError(code, ImServer.describe(code)));
        }
    }

    static <T> void succeed(final V2TIMValueCallback<T> callback, final T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static <T> void fail(final V2TIMValueCallback<T> callback, final int code) {
        if (callback != null) {
            post(() -> callback.onError(code, ImServer.describe(code)));
        }
    }
}
