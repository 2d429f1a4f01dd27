/*
 * Holds a String treaId and two Integer values; linkType and isExist are public as well as behind
 * accessors, so direct writes skip the setters.
 */
package com.fenrovio.orthok.data.net.res;

public class QrcodeRes {

    private String treaId;
    public Integer linkType;
    /**
     * Null when absent, so test it with equals rather than by unboxing.
     */
    public Integer isExist; // 是否存在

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

    public Integer getIsExist() {
        return isExist;
    }

    public void setIsExist(Integer isExist) {
        this.isExist = isExist;
    }
}
