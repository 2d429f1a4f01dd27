package com.fenrovio.orthok.data.net.req;

/**
 * Body of setMsgRead: the message to mark read.
 */
public class SetMesReadReq {
    /**
     * A String like AuthMsg.getMsgId, so a pushed id passes through unchanged.
     */
    private String msgId;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
