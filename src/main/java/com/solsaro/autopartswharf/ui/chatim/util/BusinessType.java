/*
 * Immutable value holding one display title for a business notice conversation.
 */
package com.solsaro.autopartswharf.ui.chatim.util;

/**
 * 业务通知会话(按会话名认出)在消息列表里显示的标题
 */
public class BusinessType {
    private final String title;

    public BusinessType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
