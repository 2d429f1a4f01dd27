/*
 * Holds a String treaId, a Long tenantId and an Integer attendLink, all nullable and unchecked,
 * with one getter and setter pair each.
 */
package com.fenrovio.orthok.data.net.req;

public class ReceptionReq {
    private String treaId;
    private Long tenantId;
    /**
     * Boxed, so a caller that never sets it leaves null rather than 0.
     */
    private Integer attendLink;

    public String getTreaId() {
        return treaId;
    }

    public void setTreaId(String treaId) {
        this.treaId = treaId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public Integer getAttendLink() {
        return attendLink;
    }

    public void setAttendLink(Integer attendLink) {
        this.attendLink = attendLink;
    }
}
