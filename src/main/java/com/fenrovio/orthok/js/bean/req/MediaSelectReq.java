/*
 * Read-only media request that the page sends; it travels to WebCommonActivity as a Serializable
 * bundle value.
 */
package com.fenrovio.orthok.js.bean.req;

import java.io.Serializable;

/**
 * 选择图片、视频或录音
 */
public class MediaSelectReq implements Serializable {

    /**
     * 0 图片和视频，3 只录视频，其他只拍照
     */
    private Integer fileType;

    public Integer getFileType() {
        return fileType;
    }
}
