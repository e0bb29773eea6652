// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMImageElem, an image message's file and its images. The
// stand-in uploads nothing: the original and the thumbnail are the sender's local file (file:// URLs), the thumbnail
// sized to fit 198 x 198 px, and downloadImage copies that file.
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    private static final int THUMB_SIZE = 198;

    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int width = Math.max(bounds.outWidth, 0);
        int height = Math.max(bounds.outHeight, 0);
        String uuid = UUID.randomUUID().toString();
        imageList.add(new V2TIMImage(V2TIM_IMAGE_TYPE_ORIGIN, uuid, path, width, height));
        // The thumbnail keeps the aspect ratio and is never larger than the original.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(1, Math.max(width, height)));
        imageList.add(new V2TIMImage(V2TIM_IMAGE_TYPE_THUMB, uuid + "_thumb", path,
                Math.round(width * scale), Math.round(height * scale)));
    }

    /** The local file the message was created from. */
    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    public static class V2TIMImage {
        private final int type;
        private final String uuid;
        private final String source;
        private final int width;
        private final int height;

        V2TIMImage(int type, String uuid, String source, int width, int height) {
            this.type = type;
            this.uuid = uuid;
            this.source = source;
            this.width = width;
            this.height = height;
        }

        public int getType() {
            return type;
        }

        public String getUUID() {
            return uuid;
        }

        public String getUrl() {
            return Uri.fromFile(new File(source)).toString();
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /** Copies the image to path; the callbacks come on the main looper. */
        public void downloadImage(final String path, final V2TIMDownloadCallback callback) {
            long total = new File(source).length();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (final IOException e) {
                V2TIMManager.post(() -> callback.onError(ImServer.ERR_IO_OPERATION_FAILED, String.valueOf(e.getMessage())));
                return;
            }
            V2TIMManager.post(() -> {
                callback.onProgress(new V2ProgressInfo(total, total));
                callback.onSuccess();
            });
        }
    }
}
