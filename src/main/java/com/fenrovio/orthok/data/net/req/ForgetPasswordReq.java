package com.fenrovio.orthok.data.net.req;

/**
 * Body of forgetPassword: the phone, its SMS code and the new password.
 */
public class ForgetPasswordReq {
    private String phone;
    /**
     * Pairs with the phone above, the number the SMS code went to.
     */
    private String code; // 验证码
    private String newPassword;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
