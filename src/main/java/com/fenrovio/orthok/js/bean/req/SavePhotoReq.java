/*
 * Read-only URL and file name that WebCommonActivity hands to DownloadSaveFile when the page saves
 * an image or file.
 */
package com.fenrovio.orthok.js.bean.req;

import java.io.Serializable;

/**
 * 保存文件：下载地址和保存的文件名
 */
public class SavePhotoReq implements Serializable {

    private String url;

    private String fileName;

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }
}
