/*
 * Holds one nullable Integer, accountRole, which stays null until set; unboxing it while null
 * throws NullPointerException.
 */
package com.fenrovio.orthok.data.net.req;

public class BandRoleReq {
    private  Integer accountRole; // 角色

    public Integer getAccountRole() {
        return accountRole;
    }

    public void setAccountRole(Integer accountRole) {
        this.accountRole = accountRole;
    }
}
