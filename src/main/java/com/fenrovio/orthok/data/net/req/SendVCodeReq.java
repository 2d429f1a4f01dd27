package com.fenrovio.orthok.data.net.req;

/**
 * Body of sendVCode: the phone the SMS code goes to.
 */
public class SendVCodeReq {
    private String phone;

    /**
     * The same phone later goes into LoginReq or ForgetPasswordReq with the code.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
