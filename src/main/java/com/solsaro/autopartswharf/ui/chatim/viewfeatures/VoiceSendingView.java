/*
 * Recording overlay whose tick runnable rewrites the elapsed-seconds label once a second by
 * reposting itself on this view. showRecording restarts the count and release stops it.
 */
package com.solsaro.autopartswharf.ui.chatim.viewfeatures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tenlanes.thinktank.R;

/**
 * 录音时盖在聊天列表上的提示,显示已录的秒数
 */
public class VoiceSendingView extends LinearLayout {
    private final TextView timeText;
    private int seconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The label shows the current count and then advances it, so the first run shows 0 and
            // the run one second later shows 1.
            timeText.setText(getContext().getString(R.string.chat_voice_recording, seconds++));
            postDelayed(this, 1000);
        }
    };

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_voice_sending, this);
        timeText = findViewById(R.id.chat_voice_time);
    }

    /**
     * 开始录音: 秒数从 0 数起
     */
    public void showRecording() {
        // Cancelling the pending tick first keeps repeated starts from running two chains that
        // both advance the counter.
        removeCallbacks(tick);
        seconds = 0;
        tick.run();
    }

    /**
     * 录音结束,停止计时
     */
    public void release() {
        removeCallbacks(tick);
    }
}
