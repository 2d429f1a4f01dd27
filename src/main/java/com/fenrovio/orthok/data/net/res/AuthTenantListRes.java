/*
 * Wraps one ArrayList of AuthTenant; the getter returns the held list itself, so changes made
 * through it alter this object.
 */
package com.fenrovio.orthok.data.net.res;

import java.util.ArrayList;

/**
 * 授权医院
 * */
public class AuthTenantListRes {

    private ArrayList<AuthTenant> authorizeTenantList;

    public ArrayList<AuthTenant> getAuthorizeTenantList() {
        return authorizeTenantList;
    }

    public void setAuthorizeTenantList(ArrayList<AuthTenant> authorizeTenantList) {
        this.authorizeTenantList = authorizeTenantList;
    }
}
