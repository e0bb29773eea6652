/*
 * Process-wide single player. Each play call releases the previous MediaPlayer before creating a
 * new one, and both completion and a failed prepare release it again.
 */
package com.solsaro.autopartswharf.ui.chatim.util;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放语音消息,同一时间只放一条
 */
public class MediaUtil {
    private static final MediaUtil instance = new MediaUtil();
    private MediaPlayer player;

    public static MediaUtil getInstance() {
        return instance;
    }

    private MediaUtil() {
    }

    /**
     * 先停掉正在放的,再放这个文件
     */
    public void play(String path) {
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(finished -> {
            // Compares with the current player so that a callback from an older player cannot
            // release the one now playing.
            if (finished == player) {
                stop();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
