/*
 * Small file helpers for chat media: path lookup for a picked Uri, creation of uniquely named
 * image files, and paths inside the app cache directory.
 */
package com.solsaro.autopartswharf.ui.chatim.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import app.util.ImageUtil;

/**
 * 聊天用到的文件: 相册 Uri 的路径、拍照写入的新文件、下载图片的缓存
 */
public class FileUtil {

    public enum FileType {
        IMG(".jpg");

        private final String suffix;

        FileType(String suffix) {
            this.suffix = suffix;
        }
    }

    public static String getFilePath(Context context, Uri uri) {
        return ImageUtil.getPathFromUri(context, uri);
    }

    /**
     * 在应用的图片目录里建一个新文件;建不成时返回 null
     */
    public static File getTempFile(FileType type, Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // Falls back to the cache dir when the external files dir is unavailable.
            // createTempFile creates an empty file named IMG_ plus a random number plus .jpg.
            return File.createTempFile(type.name() + "_", type.suffix, dir != null ? dir : context.getCacheDir());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCacheFilePath(String fileName, Context context) {
        // Only builds the path; the file is not created.
        return new File(context.getCacheDir(), fileName).getPath();
    }

    public static boolean isCacheFileExist(String fileName, Context context) {
        return new File(getCacheFilePath(fileName, context)).exists();
    }
}
