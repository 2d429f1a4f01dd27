/*
 * Wraps a single String, accountPicture, which stays null until setAccountPicture is called; no
 * format is checked.
 */
package com.fenrovio.orthok.data.net.req;

public class SavePhotoReq {

    private String accountPicture;

    public String getAccountPicture() {
        return accountPicture;
    }

    public void setAccountPicture(String accountPicture) {
        this.accountPicture = accountPicture;
    }
}
