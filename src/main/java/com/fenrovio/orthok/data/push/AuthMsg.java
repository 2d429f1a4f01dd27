package com.fenrovio.orthok.data.push;

/**
 * bizData of an authorisation push message; msgId is a number written as text.
 */
public class AuthMsg {
    private String msgId;

    /**
     * Text, not a number, so it goes straight into SetMesReadReq.setMsgId.
     */
    public String getMsgId() {
        return msgId;
    }
}
