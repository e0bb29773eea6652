/*
 * Callback contract for the chat screen. The presenter delivers messages and send results through
 * it, while the input bar reports user actions through it.
 */
package com.solsaro.autopartswharf.ui.chatim.viewfeatures;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * 聊天界面: ChatPresenter 把消息交给它,ChatInput 把用户的操作交给它
 */
public interface ChatView {

    /**
     * 一条新消息(发出的或收到的),加在列表末尾;null 只刷新列表
     */
    void showMessage(V2TIMMessage message);

    /**
     * 一页历史消息,新的在前
     */
    void showMessage(List<V2TIMMessage> messages);

    void onSendMessageSuccess(V2TIMMessage message);

    /**
     * code and desc describe the failure, and message is the one whose send failed.
     */
    void onSendMessageFail(int code, String desc, V2TIMMessage message);

    void clearAllMessage();

    void showMessageRead();

    void sendText();

    void sendImage();

    void sendPhoto();

    void sendVideo(String fileName);

    void sendFile();

    /**
     * 按下录音键
     */
    void startSendVoice();

    /**
     * 松开录音键
     */
    void endSendVoice();

    void cancelSendVoice();

    void videoAction();

    void sendLocation();

    /**
     * 输入框的文字变了
     */
    void sending();

    /**
     * 打开常用语
     */
    void changyongyu();

    /**
     * 戳一下对方
     */
    void chuoYixia();

    /**
     * 对方已读或消息撤回了,重画列表
     */
    void refreshData();

    void showToast(String msg);
}
