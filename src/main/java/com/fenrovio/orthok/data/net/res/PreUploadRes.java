package com.fenrovio.orthok.data.net.res;

/**
 * Upload ticket from preUpload: the file id, the signed form fields and the upload URL.
 */
public class PreUploadRes {
    private String fileId;
    private String ossaccessKeyId;
    private String signature;
    private String key;
    private String policy;
    private String url; // 上传地址

    /**
     * Identifies the uploaded file afterwards; the fields below make up the upload request to url.
     */
    public String getFileId() {
        return fileId;
    }

    public String getOssaccessKeyId() {
        return ossaccessKeyId;
    }

    public String getSignature() {
        return signature;
    }

    public String getKey() {
        return key;
    }

    public String getPolicy() {
        return policy;
    }

    public String getUrl() {
        return url;
    }
}
