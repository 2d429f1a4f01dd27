/*
 * Groups four independent values, three Strings and one Integer, behind plain getters and setters;
 * nothing here validates, links or defaults them, so every field stays null until its setter runs.
 */
package com.fenrovio.orthok.data.net.req;

public class GtClientSaveReq {
    private String pushTarget;
    private Integer pushMobileType; // 手机系统
    private String pushClientId;
    /**
     * Kept as a String here, while ReceptionReq holds its tenant id as a Long, so callers moving
     * ids between the two must convert.
     */
    private String pushTenaId;    // 租户id

    public String getPushTarget() {
        return pushTarget;
    }

    public void setPushTarget(String pushTarget) {
        this.pushTarget = pushTarget;
    }

    public Integer getPushMobileType() {
        return pushMobileType;
    }

    public void setPushMobileType(Integer pushMobileType) {
        this.pushMobileType = pushMobileType;
    }

    public String getPushClientId() {
        return pushClientId;
    }

    public void setPushClientId(String pushClientId) {
        this.pushClientId = pushClientId;
    }

    public String getPushTenaId() {
        return pushTenaId;
    }

    public void setPushTenaId(String pushTenaId) {
        this.pushTenaId = pushTenaId;
    }
}
