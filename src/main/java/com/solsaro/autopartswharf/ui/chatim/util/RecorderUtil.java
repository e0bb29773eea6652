/*
 * Extends the recorder with timing of the last recording. It uses elapsedRealtime, so changes to
 * the wall clock do not affect the result.
 */
package com.solsaro.autopartswharf.ui.chatim.util;

import android.content.Context;
import android.os.SystemClock;

import app.util.AudioRecorder;

/**
 * 聊天的按住录音: 录音文件由 AudioRecorder 管,这里另记下录了几秒
 */
public class RecorderUtil extends AudioRecorder {
    private long startTime;
    private long stopTime;

    public RecorderUtil(Context context) {
        super(context);
    }

    @Override
    public void startRecording() {
        startTime = SystemClock.elapsedRealtime();
        // Resetting stopTime here makes getTimeInterval return 0 until stopRecording runs.
        stopTime = startTime;
        super.startRecording();
    }

    @Override
    public void stopRecording() {
        super.stopRecording();
        stopTime = SystemClock.elapsedRealtime();
    }

    /**
     * 上一次录音的整秒数,不到 1 秒为 0
     */
    public int getTimeInterval() {
        // Integer division truncates: 2999 ms gives 2.
        return (int) ((stopTime - startTime) / 1000);
    }
}
