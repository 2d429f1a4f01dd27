/*
 * Holds a token, a user id, a name, an Integer registerTag and a list of TenantRes, and is
 * Serializable so whole instances can pass through Java serialization.
 */
package com.fenrovio.orthok.data.net.res;

import java.io.Serializable;
import java.util.List;

public class LoginRes implements Serializable {
    /**
     * Fixed at 1, so saved forms keep the same id after field changes; fields added since then
     * read back as null.
     */
    private static final long serialVersionUID = 1L;

    private String token;
    private String accouserId;
    private String name;
    /**
     * Boxed, so it is null when absent rather than 0.
     */
    private Integer registerTag;
    /**
     * Returned by reference from getTenantList, so edits to that list change this object; it is
     * null, not empty, until set.
     */
    private List<TenantRes> tenantList;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccouserId() {
        return accouserId;
    }

    public void setAccouserId(String accouserId) {
        this.accouserId = accouserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRegisterTag() {
        return registerTag;
    }

    public void setRegisterTag(Integer registerTag) {
        this.registerTag = registerTag;
    }

    public List<TenantRes> getTenantList() {
        return tenantList;
    }

    public void setTenantList(List<TenantRes> tenantList) {
        this.tenantList = tenantList;
    }
}
