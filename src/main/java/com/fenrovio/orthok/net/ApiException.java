package com.fenrovio.orthok.net;

/**
 * A failed request: the server's status (or a local code from CustomException) and the message to
 * show.
 */
public class ApiException extends Exception {

    private final String code;
    private final String displayMessage;

    /**
     * The message is also the Throwable message, so getMessage() and getDisplayMessage() return
     * the same text.
     */
    public ApiException(String code, String displayMessage) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
