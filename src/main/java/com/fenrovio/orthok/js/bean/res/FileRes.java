package com.fenrovio.orthok.js.bean.res;

/**
 * An uploaded file as the page gets it; seconds is set only for a recording.
 */
public class FileRes {

    private String fileId;

    private String url;

    private Integer seconds;

    /**
     * seconds is null for camera files. A recording passes the length that RecordDialog reports.
     */
    public FileRes(String fileId, String url, Integer seconds) {
        this.fileId = fileId;
        this.url = url;
        this.seconds = seconds;
    }

    public String getFileId() {
        return fileId;
    }

    public String getUrl() {
        return url;
    }

    public Integer getSeconds() {
        return seconds;
    }
}
