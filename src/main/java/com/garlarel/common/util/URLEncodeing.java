package com.garlarel.common.util;

import java.net.URLDecoder;

public class URLEncodeing {

    /**
     * UTF-8 URL decoding; text that cannot be decoded comes back as it was.
     */
    public static String toURLDecoder(String str) {
        try {
            // '+' decodes to a space. Null or malformed input comes back unchanged.
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }
}
