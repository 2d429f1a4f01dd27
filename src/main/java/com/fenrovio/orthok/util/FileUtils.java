/*
 * Looks up the extension and MIME type of a URL with Android's MimeTypeMap and can wrap the type
 * as an OkHttp MediaType; a URL ending in photo.png gives png and image/png.
 */
package com.fenrovio.orthok.util;

import android.webkit.MimeTypeMap;

import okhttp3.MediaType;

public class FileUtils {
    public static String getFileSuffix(String url){
        return  MimeTypeMap.getFileExtensionFromUrl(url);
    }
    public static MediaType getFileMediaType(String url){
        // For a URL with no recognised extension the MIME type stays null, and so does the
        // media type.
        String fileSuffix = MimeTypeMap.getFileExtensionFromUrl(url);
        String fileMimeTypeStr = null;
        if(fileSuffix!=null){
            fileMimeTypeStr = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileSuffix);

        }

        return  fileMimeTypeStr == null ? null : MediaType.parse(fileMimeTypeStr);
    }

    /**
     * Same lookup as getFileMediaType, but returns the MIME string, or null when the type is
     * unknown.
     */
    public static String getFileMimeType(String url){
        String fileSuffix = MimeTypeMap.getFileExtensionFromUrl(url);
        String  mimeType = null;
        if(fileSuffix!=null){
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileSuffix);
        }
        return  mimeType;
    }


}
