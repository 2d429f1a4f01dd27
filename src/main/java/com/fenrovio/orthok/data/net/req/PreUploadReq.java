/*
 * Carries five values about one file, each set only through its own setter and none read back
 * here, since the class has no getters.
 */
package com.fenrovio.orthok.data.net.req;

/**
 * Body of preUpload describing the file about to be uploaded.
 */
public class PreUploadReq {
    private Integer sourceType;
    private String fileName;
    private String fileExtension;
    /**
     * Boxed Long, so a size never set stays null instead of 0.
     */
    private Long fileSize;
    private String fileType;

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
