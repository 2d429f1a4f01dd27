package com.fenrovio.orthok.net;

/**
 * The server's envelope around every result: status "00" is success, message explains any other.
 */
public class Response<T> {

    private String status;
    private String message;
    private T data;

    /**
     * Any status other than "00" is an error, and data is then ignored.
     */
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
