/*
 * Plays recorded sounds for the letters A to Z and the digits 0 to 9 one after another through a
 * single shared instance. queueCharacter maps a character to a raw resource id and adds it to a
 * FIFO queue. tryPlayNext starts playFirstInQueue when nothing is playing. Each completion
 * releases its MediaPlayer, clears playing and calls tryPlayNext again, so the queue drains
 * itself. The queue and the playing flag are shared between callers and the completion callback.
 */
package app.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.solsaro.autopartswharf.CarApplication;
import com.tenlanes.thinktank.R;

import java.util.LinkedList;

/**
 * 负责播放字母和数字的声音,单例播放
 */
public class VoicePlayer {
    private static VoicePlayer instance=new VoicePlayer();

    /**
     * Holds resource ids still waiting; the one now playing has already been removed.
     */
    private LinkedList<Integer> queue=new LinkedList<>();
    private boolean playing=false;
    private MediaPlayer mediaPlayer;

    public static VoicePlayer getInstance(){
        return instance;
    }

    private VoicePlayer(){ }

    private void enqueue(Integer resid){
        // An id already waiting is not added twice: queueing "A" three times while "B" plays
        // leaves one "A" waiting and drops the other two. "A" can be queued again once that one
        // has started playing.
        if (queue.contains(resid)==false){
            queue.add(resid);
        }
    }

    private void tryPlayNext(){
        // With no player yet, any waiting id starts at once; with a player, playing must be false,
        // so one sound does not start over another.
        if (mediaPlayer!=null){
            if (playing==false && queue.size()>0){
                this.playFirstInQueue();
            }
        }else {
            if (queue.size()>0){
                this.playFirstInQueue();
            }
        }
    }

    private void playFirstInQueue(){
        //开始播放前将playing设置成true
        playing=true;
        int resid=queue.removeFirst();
        mediaPlayer=MediaPlayer.create(CarApplication.getContext(), resid);

        if (mediaPlayer!=null){
            // A freshly created player is checked in case it is already playing; if so, it is
            // stopped, released and created once more from the same id.
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=MediaPlayer.create(CarApplication.getContext(), resid);
            }
        }
        // A sound that can't be opened is skipped and the queue goes on.
        if (mediaPlayer==null){
            playing=false;
            tryPlayNext();
            return;
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp!=null){
                    // The finished player is released here, while the mediaPlayer field keeps
                    // pointing to it until the next sound is created.
                    mp.release();
                }
                playing=false;
                tryPlayNext();
            }
        });

        mediaPlayer.start();
    }

    public void queueCharacter(String c){
        // Only exact uppercase letters and single digits map to a sound; lowercase letters, other
        // symbols and null take the else branch.
        int resid=0;
        if (TextUtils.equals(c,"A")){
            resid=R.raw.a_voice;
        }else if (TextUtils.equals(c,"B")){
            resid=R.raw.b_voice;
        }else if (TextUtils.equals(c,"C")){
            resid=R.raw.c_voice;
        }else if (TextUtils.equals(c,"D")){
            resid=R.raw.d_voice;
        }else if (TextUtils.equals(c,"E")){
            resid=R.raw.e_voice;
        }else if (TextUtils.equals(c,"F")){
            resid=R.raw.f_voice;
        }else if (TextUtils.equals(c,"G")){
            resid=R.raw.g_voice;
        }else if (TextUtils.equals(c,"H")){
            resid=R.raw.h_voice;
        }else if (TextUtils.equals(c,"I")){
            resid=R.raw.i_voice;
        }else if (TextUtils.equals(c,"J")){
            resid=R.raw.j_voice;
        }else if (TextUtils.equals(c,"K")){
            resid=R.raw.k_voice;
        }else if (TextUtils.equals(c,"L")){
            resid=R.raw.l_voice;
        }else if (TextUtils.equals(c,"M")){
            resid=R.raw.m_voice;
        }else if (TextUtils.equals(c,"N")){
            resid=R.raw.n_voice;
        }else if (TextUtils.equals(c,"O")){
            resid=R.raw.o_voice;
        }else if (TextUtils.equals(c,"P")){
            resid=R.raw.p_voice;
        }else if (TextUtils.equals(c,"Q")){
            resid=R.raw.q_voice;
        }else if (TextUtils.equals(c,"R")){
            resid=R.raw.r_voice;
        }else if (TextUtils.equals(c,"S")){
            resid=R.raw.s_voice;
        }else if (TextUtils.equals(c,"T")){
            resid=R.raw.t_voice;
        }else if (TextUtils.equals(c,"U")){
            resid=R.raw.u_voice;
        }else if (TextUtils.equals(c,"V")){
            resid=R.raw.v_voice;
        }else if (TextUtils.equals(c,"W")){
            resid=R.raw.w_voice;
        }else if (TextUtils.equals(c,"X")){
            resid=R.raw.x_voice;
        }else if (TextUtils.equals(c,"Y")){
            resid=R.raw.y_voice;
        }else if (TextUtils.equals(c,"Z")){
            resid=R.raw.z_voice;
        }else if (TextUtils.equals(c,"0")){
            resid=R.raw.p_0_voice;
        }else if (TextUtils.equals(c,"1")){
            resid=R.raw.p_1_voice;
        }else if (TextUtils.equals(c,"2")){
            resid=R.raw.p_2_voice;
        }else if (TextUtils.equals(c,"3")){
            resid=R.raw.p_3_voice;
        }else if (TextUtils.equals(c,"4")){
            resid=R.raw.p_4_voice;
        }else if (TextUtils.equals(c,"5")){
            resid=R.raw.p_5_voice;
        }else if (TextUtils.equals(c,"6")){
            resid=R.raw.p_6_voice;
        }else if (TextUtils.equals(c,"7")){
            resid=R.raw.p_7_voice;
        }else if (TextUtils.equals(c,"8")){
            resid=R.raw.p_8_voice;
        }else if (TextUtils.equals(c,"9")){
            resid=R.raw.p_9_voice;
        }else {
            //不能播放的字符,不加入队列
            this.tryPlayNext();
            return;
        }

        enqueue(resid);
        this.tryPlayNext();
    }
}
