/*
 * Checks three audio helpers under shadows. VoicePlayer plays queued characters one after another
 * and skips a clip that cannot open. SpeechHelper speaks non-empty text once its engine reports
 * success and then shuts the engine down. AudioRecorder records to a timestamped .aac file and
 * tolerates a stop while idle. Private players and engines are reached by reflection so their
 * shadow state can be read.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.tenlanes.thinktank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VoiceAndRecordingTest {

    /**
     * Reads the private mediaPlayer of the VoicePlayer singleton and returns the raw resource its
     * shadow was last given as a source.
     */
    private static int playingResource() throws Exception {
        Field field = VoicePlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return shadowOf((MediaPlayer) field.get(VoicePlayer.getInstance())).getSourceResId();
    }

    @Test
    public void voicePlayerPlaysEachCharacterInTurnAndSkipsOneThatCannotOpen() throws Exception {
        // Every source reports a 100 ms length, so each clip completes once the looper moves more
        // than 100 ms ahead.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        VoicePlayer player = VoicePlayer.getInstance();
        // Four characters are queued, and the first starts playing at once, so the "B" clip is
        // playing before any time passes.
        player.queueCharacter("B");
        player.queueCharacter("7");
        player.queueCharacter("7");
        player.queueCharacter("b");
        assertEquals(R.raw.b_voice, playingResource());

        // 150 ms passes the end of the first 100 ms clip, so the queue moves on to "7".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(R.raw.p_7_voice, playingResource());

        int[] opened = {0};
        // From here on, the first source opened gets null media info, so it cannot open, while
        // later sources still get 100 ms clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> opened[0]++ == 0 ? null : new ShadowMediaPlayer.MediaInfo(100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // After the earlier queue has been worked through, "C" and "D" are queued, and playback
        // must end up on D's clip.
        player.queueCharacter("C");
        player.queueCharacter("D");
        assertEquals(R.raw.d_voice, playingResource());
    }

    @Test
    public void speechSpeaksAfterTheEngineStartsAndIgnoresEmptyText() throws Exception {
        SpeechHelper helper = new SpeechHelper(RuntimeEnvironment.getApplication());
        Field field = SpeechHelper.class.getDeclaredField("tts");
        field.setAccessible(true);
        ShadowTextToSpeech tts = shadowOf((TextToSpeech) field.get(helper));
        // onInit is called directly with SUCCESS so the helper treats the engine as ready.
        helper.onInit(TextToSpeech.SUCCESS);
        // Empty text is ignored, so only "A" may reach the engine.
        helper.speakDelayed("");
        helper.speakDelayed("A");
        // The test polls in 50 ms steps, idling the main looper each time, for up to 100 steps (5
        // s) until the engine is shut down.
        for (int i = 0; i < 100 && !tts.isShutdown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("A", tts.getLastSpokenText());
        // QUEUE_ADD means the utterance was appended to queued speech rather than replacing it.
        assertEquals(TextToSpeech.QUEUE_ADD, tts.getQueueMode());
        assertTrue(tts.isShutdown());
    }

    @Test
    public void recorderWritesATimestampedFileAndStopsQuietly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AudioRecorder recorder = AudioRecorder.getInstance(context);
        // Stopping before any start must not throw.
        recorder.stopRecording();
        recorder.startRecording();
        File file = new File(recorder.getFilePath());
        // The file name is AUDIO_, an 8-digit date, an underscore, a 6-digit time and the .aac
        // extension.
        assertTrue(file.getName().matches("AUDIO_\\d{8}_\\d{6}\\.aac"));
        assertTrue(file.exists());
        Field field = AudioRecorder.class.getDeclaredField("recorder");
        field.setAccessible(true);
        ShadowMediaRecorder shadow = shadowOf((android.media.MediaRecorder) field.get(recorder));
        // After startRecording, the shadow of the private MediaRecorder must be in the recording
        // state.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        recorder.stopRecording();
        // The path stays set after stopping, so callers can still find the recorded file.
        assertNotNull(recorder.getFilePath());
    }
}
