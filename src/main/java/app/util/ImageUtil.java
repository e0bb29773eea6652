/*
 * Helpers for taking or picking photos and turning images into Base64 text. The camera and album
 * launchers start activities under the two request codes, and results come back to
 * onActivityResult. An album Uri is turned into a path with getPathFromUri, while a photo uses the
 * path openCamera returned. The file is then loaded or encoded.
 */
package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片: 读取、转 Base64、拍照(请求码 1000)与相册(请求码 1001)
 */
public class ImageUtil {
    public static final int REQUEST_CAMERA = 1000;
    public static final int REQUEST_ALBUM = 1001;

    /**
     * 读取图片文件,读不到时返回 null
     */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * JPEG 压缩后转 Base64(不换行)
     */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 of 100 trades size for detail; any transparency is lost because JPEG has no
        // alpha.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 文件内容转 Base64(不换行),读取失败时返回空串
     */
    public static String fileToBase64(File file) {
        // Try-with-resources closes the stream on success and on failure; bytes are copied in 8 KB
        // chunks until read returns -1.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file gives an empty string rather than null, so callers must
            // check for emptiness.
            return "";
        }
    }

    /**
     * 相册返回的 Uri 对应的文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        // Reached when the provider returns no cursor or no rows.
        return null;
    }

    /**
     * 打开相册选图,结果在 onActivityResult 的 1001 中
     */
    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 打开相机拍照,结果在 onActivityResult 的 1000 中;返回照片将保存的路径
     */
    public static String openCamera(Activity activity) {
        File dir = activity.getExternalFilesDir("Pictures");
        // getExternalFilesDir is null when shared storage is unavailable, so the app's cache
        // directory is used instead.
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        // The camera writes to this file, so the caller must keep the path until the
        // REQUEST_CAMERA result arrives.
        return photo.getAbsolutePath();
    }
}
