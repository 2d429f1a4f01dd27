/*
 * Holds one nullable Integer, accountRole, with the same shape as BandRoleReq.
 */
package com.fenrovio.orthok.data.net.res;

public class SelectRoleRes {
    private  Integer accountRole; // 角色

    public Integer getAccountRole() {
        return accountRole;
    }

    public void setAccountRole(Integer accountRole) {
        this.accountRole = accountRole;
    }
}
