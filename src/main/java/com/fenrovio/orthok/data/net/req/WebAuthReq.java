package com.fenrovio.orthok.data.net.req;

/**
 * Body of webAuth: the key read from the web login QR code and the login type.
 */
public class WebAuthReq {
    private String key;
    /**
     * Boxed, so it stays null and out of the body if never set.
     */
    private Integer type;

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
