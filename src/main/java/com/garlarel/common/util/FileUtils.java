/*
 * Small file helpers: paths in the cache directory, deletion, lookup of the extension and MIME
 * type, and an OkHttp MediaType built from that MIME type.
 */
package com.garlarel.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;

public class FileUtils {

    // 最近一次 getCacheFilePath 给出的路径
    private static String sFilePath;

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A path for name in the app's cache dir; remembered for getFilePath.
     */
    public static String getCacheFilePath(Context context, String name) {
        // Overwrites the shared static on every call, so getFilePath returns whichever name any
        // caller asked for last; it stays null until the first call.
        sFilePath = new File(context.getCacheDir(), name).getAbsolutePath();
        return sFilePath;
    }

    public static String getFilePath() {
        return sFilePath;
    }

    public static boolean deleteFile(String path) {
        // Returns false for a null path, and also when the file is missing or cannot be deleted.
        return path != null && new File(path).delete();
    }

    /**
     * Extension without the dot, "" when there is none.
     */
    public static String getFileSuffix(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the last path element is searched, so a dot in a directory is ignored:
        // "/a.b/photo.jpeg" gives "jpeg", "archive.tar.gz" gives "gz", and "notes." gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileMimeType(String path) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(new File(path).getName());
        // The JDK file-name map looks up the type by the name's extension; an unknown extension
        // falls back to the generic binary type.
        return type == null ? "application/octet-stream" : type;
    }

    public static MediaType getFileMediaType(String path) {
        return MediaType.parse(getFileMimeType(path));
    }
}
