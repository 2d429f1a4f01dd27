/*
 * Writes and reads whole Serializable objects through the string helpers of PreferencesUtils.
 * setObject serializes the object to bytes, encodes them as single-line Base64 and stores the text
 * under the key. getObject decodes the text, deserializes it and casts the result to the requested
 * class.
 */
package com.garlarel.common.util.sp;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores Serializable objects as Base64 of their Java serialization in PreferencesUtils' file.
 */
public class PreferencesForObject {

    private final Context mContext;

    public PreferencesForObject(Context context) {
        mContext = context;
    }

    public void setObject(String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing flushes the object stream's buffer into bos, so the byte array read on the
            // next line holds the complete serialized form.
            oos.close();
            PreferencesUtils.setStringPreferences(mContext, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Null when nothing is stored under key.
     */
    public <T> T getObject(String key, Class<T> clazz) throws IOException, ClassNotFoundException {
        String value = PreferencesUtils.getStringPreference(mContext, key, null);
        if (value == null) return null;
        // A stored value that is not valid Base64 or not valid serialization data throws here, and
        // the exception reaches the caller.
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
        try {
            // clazz.cast throws ClassCastException when the stored object is of a different type;
            // finally closes the stream whether or not the read or the cast succeeds.
            return clazz.cast(ois.readObject());
        } finally {
            ois.close();
        }
    }
}
