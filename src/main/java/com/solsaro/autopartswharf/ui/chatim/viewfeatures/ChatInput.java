/*
 * Custom input bar for the chat screen. It inflates its own layout and tracks one InputMode,
 * switching the text field, talk button, '+' panel and soft keyboard to match it. Every action
 * goes to the ChatView set by setChatView. setChatView must be called before the user can tap
 * anything: the click and touch handlers call chatView without a null check, and only
 * afterTextChanged checks, since text can be set earlier.
 */
package com.solsaro.autopartswharf.ui.chatim.viewfeatures;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.chatim.MyChatActivity;
import com.tenlanes.thinktank.R;

/**
 * 聊天界面底部的输入栏: 文字、按住说话,以及"+"里的图片、拍照、常用语、戳一下、位置(一对一聊天里没有);操作都交给 ChatView
 */
public class ChatInput extends LinearLayout {

    public enum InputMode {
        /**
         * 收起键盘和"+"面板
         */
        NONE,
        TEXT,
        VOICE,
        MORE,
    }

    private ChatView chatView;
    /**
     * Starts as NONE. The touch handler on the text field sets it to TEXT without going through
     * setInputMode.
     */
    private InputMode inputMode = InputMode.NONE;
    private final EditText editText;
    private final TextView btnVoice;
    private final View btnTalk;
    private final View btnMore;
    private final View btnSend;
    private final View morePanel;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        editText = findViewById(R.id.chat_input_text);
        btnVoice = findViewById(R.id.chat_input_voice);
        btnTalk = findViewById(R.id.chat_input_talk);
        btnMore = findViewById(R.id.chat_input_more);
        btnSend = findViewById(R.id.chat_input_send);
        morePanel = findViewById(R.id.chat_input_more_panel);

        // Each toggle button returns to its own off state: voice goes back to TEXT, and the '+'
        // panel goes back to NONE.
        btnVoice.setOnClickListener(v -> setInputMode(inputMode == InputMode.VOICE ? InputMode.TEXT : InputMode.VOICE));
        btnMore.setOnClickListener(v -> setInputMode(inputMode == InputMode.MORE ? InputMode.NONE : InputMode.MORE));
        btnSend.setOnClickListener(v -> chatView.sendText());
        // 点输入框时系统自己弹出键盘,这里只收起"+"面板
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                inputMode = InputMode.TEXT;
                morePanel.setVisibility(GONE);
            }
            // Returning false lets the EditText handle the touch normally, so focus and the system
            // keyboard still work.
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 有字时"+"换成"发送"
                boolean empty = TextUtils.isEmpty(s);
                btnSend.setVisibility(empty ? GONE : VISIBLE);
                btnMore.setVisibility(empty ? VISIBLE : GONE);
                if (!empty && chatView != null) {
                    // Called on every non-empty change, not once per message; clearing the text
                    // calls nothing.
                    chatView.sending();
                }
            }
        });
        // 按下开始录音,松开(或被打断)就结束并发送
        btnTalk.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
                chatView.startSendVoice();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setPressed(false);
                chatView.endSendVoice();
            }
            // Consuming every event is needed: returning false on ACTION_DOWN would stop the
            // button from receiving the matching UP or CANCEL, so recording would never end.
            return true;
        });
        findViewById(R.id.chat_input_image).setOnClickListener(v -> chatView.sendImage());
        findViewById(R.id.chat_input_photo).setOnClickListener(v -> chatView.sendPhoto());
        findViewById(R.id.chat_input_phrase).setOnClickListener(v -> chatView.changyongyu());
        findViewById(R.id.chat_input_poke).setOnClickListener(v -> chatView.chuoYixia());
        findViewById(R.id.chat_input_location).setOnClickListener(v -> chatView.sendLocation());
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
        findViewById(R.id.chat_input_location).setVisibility(chatView instanceof MyChatActivity ? GONE : VISIBLE);
    }

    public void setInputMode(InputMode mode) {
        inputMode = mode;
        morePanel.setVisibility(mode == InputMode.MORE ? VISIBLE : GONE);
        boolean voice = mode == InputMode.VOICE;
        btnTalk.setVisibility(voice ? VISIBLE : GONE);
        editText.setVisibility(voice ? GONE : VISIBLE);
        btnVoice.setText(voice ? R.string.chat_input_keyboard : R.string.chat_input_voice);
        // The keyboard is shown only for TEXT and hidden for NONE, VOICE and MORE, so the '+'
        // panel and the keyboard are never open together.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mode == InputMode.TEXT) {
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Returns the live Editable, so callers can clear it in place, which triggers
     * afterTextChanged.
     */
    public Editable getText() {
        return editText.getText();
    }

    /**
     * Setting text also runs afterTextChanged. That swaps '+' and send, and calls sending if the
     * text is non-empty.
     */
    public void setText(String text) {
        editText.setText(text);
    }
}
