// Stand-in for the com.igexin.sdk push library (not served by Maven Central): a notification message.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String clientId;
    private final String title;
    private final String content;

    public GTNotificationMessage(String clientId, String title, String content) {
        this.clientId = clientId;
        this.title = title;
        this.content = content;
    }

    public String getClientId() {
        return clientId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
