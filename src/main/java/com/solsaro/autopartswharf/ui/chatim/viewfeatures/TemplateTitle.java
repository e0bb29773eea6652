/*
 * Chat title bar that inflates its own layout into this RelativeLayout and wires the back button
 * to close the hosting activity. The more button shows only for group conversations. The owner
 * sets the title text, the conversation type and the more-button listener after the view is built.
 */
package com.solsaro.autopartswharf.ui.chatim.viewfeatures;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tenlanes.thinktank.R;

/**
 * 聊天界面的标题栏: 返回、标题,群聊右边有"更多"
 */
public class TemplateTitle extends RelativeLayout {
    private final TextView titleText;
    private final View moreImg;

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_template_title, this);
        titleText = findViewById(R.id.chat_title_text);
        moreImg = findViewById(R.id.chat_title_more);
        findViewById(R.id.chat_title_back).setOnClickListener(v -> {
            // The screen closes only when the context is an Activity itself; with a wrapped
            // context the back button does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    /**
     * 会话类型(V2TIMConversation.V2TIM_C2C / V2TIM_GROUP)
     */
    public void setChatType(int type) {
        // Any type other than V2TIM_GROUP, C2C included, hides the button with GONE, so it takes
        // no space.
        moreImg.setVisibility(type == V2TIMConversation.V2TIM_GROUP ? VISIBLE : GONE);
    }

    public void setMoreImgAction(OnClickListener listener) {
        moreImg.setOnClickListener(listener);
    }
}
