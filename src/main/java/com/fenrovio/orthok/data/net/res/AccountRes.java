package com.fenrovio.orthok.data.net.res;

/**
 * Account detail; accountImage is the avatar, accountPicture the signature image.
 */
public class AccountRes {
    private String accountName;
    private String accountPhone;
    /**
     * Getters only: every field comes from the response and is null where the response omits it.
     */
    private String accountImage; // 头像
    private String accountPicture; // 签名

    public String getAccountName() {
        return accountName;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public String getAccountImage() {
        return accountImage;
    }

    public String getAccountPicture() {
        return accountPicture;
    }
}
