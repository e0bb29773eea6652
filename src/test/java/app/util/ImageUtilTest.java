/*
 * Checks the request codes and intents ImageUtil starts for the camera and for the album, and its
 * Base64 encoding of a file. The intents are read from what the shadow activity recorded as
 * started for result.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void cameraWritesToTheReturnedPathUnderRequest1000() {
        // The returned path must be the same file that the camera intent is told to write to
        // through EXTRA_OUTPUT.
        String path = ImageUtil.openCamera(activity);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // 1000 is the request code that result handling sees for a camera capture. The album uses
        // 1001.
        assertEquals(1000, started.requestCode);
        assertEquals(path, ((Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    @Test
    public void albumPicksUnderRequest1001AndFilesEncodeToBase64() throws Exception {
        ImageUtil.openAlbum(activity);
        assertEquals(1001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        File file = new File(activity.getCacheDir(), "voice.aac");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // NO_WRAP gives one line with no trailing newline, so fileToBase64 must produce exactly
        // that form. The four bytes encode to eight characters, padding included.
        assertEquals(Base64.encodeToString(new byte[]{1, 2, 3, 4}, Base64.NO_WRAP), ImageUtil.fileToBase64(file));
    }
}
