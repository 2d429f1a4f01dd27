/*
 * Holds a String treaId and an Integer linkType.
 */
package com.fenrovio.orthok.data.net.res;

public class CreateTreaRes {

    private String treaId;
    /**
     * Public as well as reachable through its getter and setter, so direct writes skip
     * setLinkType.
     */
    public Integer linkType;

    public String getTreaId() {
        return treaId;
    }

    public void setTreaId(String treaId) {
        this.treaId = treaId;
    }

    public Integer getLinkType() {
        return linkType;
    }

    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }
}
