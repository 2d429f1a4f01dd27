// Stand-in for the com.cjt2325.cameralibrary library (not served by Maven Central): saving a photo.
package com.cjt2325.cameralibrary.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {
    /** Writes bitmap as a JPEG under the app's files dir in dir; returns its path, or null on failure. */
    public static String saveBitmap(Context context, String dir, Bitmap bitmap) {
        File folder = new File(context.getFilesDir(), dir);
        folder.mkdirs();
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
