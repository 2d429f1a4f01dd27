/*
 * Holds one message record: String ids, a date and text, three Integer codes, and two display
 * Strings for the related tenant; every field is nullable, with a plain getter and setter and no
 * logic between them.
 */
package com.fenrovio.orthok.data.net.res;

public class MessageRes {

    private String msgId;
    /**
     * Kept as a String, so nothing here parses or orders it; sorting by date needs parsing first.
     */
    private String msgDate;
    /**
     * Boxed Integer: compare with equals or after a null check, since unboxing a null in an int
     * comparison throws NullPointerException.
     */
    private Integer  msgStatus;
    private String sender;
    private Integer msgCategory;  // 消息类型
    /**
     * A String, while AuthTenant holds its tenant id as a Long.
     */
    private String msgTenaId;
    private String msgText;
    private String msgBusinessId;
    private String tenaName;  // 医院的名字
    private String tenaLogo; // 医院的头像
    /**
     * Stays null when absent, which is distinct from 0, so readers must handle the null case
     * separately.
     */
    private Integer msgRead; // 是否已读

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public Integer getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(Integer msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Integer getMsgCategory() {
        return msgCategory;
    }

    public void setMsgCategory(Integer msgCategory) {
        this.msgCategory = msgCategory;
    }

    public String getMsgTenaId() {
        return msgTenaId;
    }

    public void setMsgTenaId(String msgTenaId) {
        this.msgTenaId = msgTenaId;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getMsgBusinessId() {
        return msgBusinessId;
    }

    public void setMsgBusinessId(String msgBusinessId) {
        this.msgBusinessId = msgBusinessId;
    }

    public String getTenaName() {
        return tenaName;
    }

    public void setTenaName(String tenaName) {
        this.tenaName = tenaName;
    }

    public String getTenaLogo() {
        return tenaLogo;
    }

    public void setTenaLogo(String tenaLogo) {
        this.tenaLogo = tenaLogo;
    }

    public Integer getMsgRead() {
        return msgRead;
    }

    public void setMsgRead(Integer msgRead) {
        this.msgRead = msgRead;
    }
}
