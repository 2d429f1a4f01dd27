package com.fenrovio.orthok.data.net.req;

/**
 * Login body; either password or code is set, the other stays null and is left out.
 */
public class LoginReq {
    private String account; // 手机号
    private String password;
    private String code; // 验证码

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Set for password login only; leave it null when logging in by code.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
