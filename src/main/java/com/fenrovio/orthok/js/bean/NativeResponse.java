package com.fenrovio.orthok.js.bean;

/**
 * Answer handed back to page script: code "00" with "success" means the call went through.
 */
public class NativeResponse {

    private String code;

    private String message;

    private Object data;

    /**
     * This is the only factory, so every instance built here has code "00". Data may be null, as
     * when a pick is cancelled.
     */
    public static NativeResponse success(Object data) {
        NativeResponse response = new NativeResponse();
        response.code = "00";
        response.message = "success";
        response.data = data;
        return response;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
