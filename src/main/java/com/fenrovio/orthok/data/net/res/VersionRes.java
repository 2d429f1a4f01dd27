/*
 * Holds one version record: a String id, name, download link and update text, an Integer code,
 * force value, service id and service type, and a Long publish time; every field is nullable with
 * plain accessors and no comparison logic.
 */
package com.fenrovio.orthok.data.net.res;

public class VersionRes {

    private String versionId;
    private String versionName;
    /**
     * An Integer, so versions are ordered by comparing numbers; unboxing a null here for a
     * comparison throws NullPointerException.
     */
    private Integer versionCode;
    /**
     * An Integer, not a boolean; nothing here maps its values, and it stays null when absent.
     */
    private Integer versionForce;
    private Integer versionServiceId;
    private Integer versionServiceType;
    /**
     * Long, while AgreementRes keeps its time as a String; the unit is not fixed by this class.
     */
    private Long versionPublishTime;
    /**
     * Held as a plain String; nothing here parses or checks it as a URL.
     */
    private String versionDownloadUrl;
    private String versionUpdateContent;

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public Integer getVersionForce() {
        return versionForce;
    }

    public void setVersionForce(Integer versionForce) {
        this.versionForce = versionForce;
    }

    public Integer getVersionServiceId() {
        return versionServiceId;
    }

    public void setVersionServiceId(Integer versionServiceId) {
        this.versionServiceId = versionServiceId;
    }

    public Integer getVersionServiceType() {
        return versionServiceType;
    }

    public void setVersionServiceType(Integer versionServiceType) {
        this.versionServiceType = versionServiceType;
    }

    public Long getVersionPublishTime() {
        return versionPublishTime;
    }

    public void setVersionPublishTime(Long versionPublishTime) {
        this.versionPublishTime = versionPublishTime;
    }

    public String getVersionDownloadUrl() {
        return versionDownloadUrl;
    }

    public void setVersionDownloadUrl(String versionDownloadUrl) {
        this.versionDownloadUrl = versionDownloadUrl;
    }

    public String getVersionUpdateContent() {
        return versionUpdateContent;
    }

    public void setVersionUpdateContent(String versionUpdateContent) {
        this.versionUpdateContent = versionUpdateContent;
    }
}
