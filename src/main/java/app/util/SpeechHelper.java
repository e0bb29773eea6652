/*
 * Speaks text through Android's TextToSpeech engine one second after it is asked for, queuing each
 * utterance behind earlier ones. Each speakNow call numbers its utterance from the requested
 * counter. When the engine reports that the latest number has finished or failed, spoken shuts the
 * engine down and clears tts; after that, speakNow does nothing for this helper. Both methods are
 * synchronized because speaking runs on a worker thread while progress callbacks come from the
 * engine.
 */
package app.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import java.util.Locale;

import log.Logger;

public class SpeechHelper implements TextToSpeech.OnInitListener {
    private TextToSpeech tts;
    private Context context;
    private int requested;

    public SpeechHelper(Context context) {
        this.context = context;
        this.initTts();
    }

    private void initTts() {
        tts = new TextToSpeech(this.context, this);
        tts.setPitch(1.0f);
        // The engine is shut down once the last text asked for has been spoken.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                spoken(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                spoken(utteranceId);
            }
        });
    }

    private synchronized void speakNow(String content) {
        if (tts != null) {
            // QUEUE_ADD plays after anything still pending, and the pre-incremented counter makes
            // this utterance the one spoken waits for.
            tts.speak(content, TextToSpeech.QUEUE_ADD, null, String.valueOf(++requested));
        }
    }

    private synchronized void spoken(String utteranceId) {
        if (tts != null && TextUtils.equals(utteranceId, String.valueOf(requested))) {
            tts.shutdown();
            tts = null;
        }
    }

    public void speakDelayed(final String content){
        if (TextUtils.isEmpty(content)){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sleep runs on a new thread so the caller is not blocked; an interrupt
                    // drops the text unspoken.
                    Thread.sleep(1000);
                    speakNow(content);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    // 实现 TextToSpeech.OnInitListener
    @Override
    public void onInit(int status) {
        Logger.d("tts引擎初始化---"+status);
        // 如果装载TTS引擎成功
        if (status == TextToSpeech.SUCCESS) {
            try {   //判断语言库是否支持
                // Only the result for Locale.CHINA decides the US fallback; Locale.CHINESE is then
                // set whatever that result was.
                int result = tts.setLanguage(Locale.CHINA);
                tts.setLanguage(Locale.CHINESE);
                if (result== TextToSpeech.LANG_MISSING_DATA|| result ==TextToSpeech.LANG_NOT_SUPPORTED) {
                    tts.setLanguage(Locale.US);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
