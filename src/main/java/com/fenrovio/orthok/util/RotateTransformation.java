/*
 * A Glide transformation that rotates a bitmap by a fixed angle. Equal angles give equal,
 * same-hashing transformations with the same disk cache key, so their results can share cache
 * entries.
 */
package com.fenrovio.orthok.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {

    private static final String ID = "com.fenrovio.orthok.util.RotateTransformation";

    private float rotateRotationAngle = 0f;

    public RotateTransformation(float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
                               int outHeight) {
        Matrix matrix = new Matrix();
        //旋转图片
        matrix.postRotate(rotateRotationAngle);
        // The pool and target size are ignored; a 400×300 bitmap rotated 90 degrees comes out
        // 300×400, drawn with filtering.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(),
                matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation &&
                ((RotateTransformation) o).rotateRotationAngle == rotateRotationAngle;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(721430855,
                Util.hashCode(rotateRotationAngle));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the angle's four bytes, big-endian by ByteBuffer default, go into the key.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(rotateRotationAngle).array());
    }
}
