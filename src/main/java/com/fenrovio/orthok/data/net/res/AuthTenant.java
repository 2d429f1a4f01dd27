/*
 * Holds one tenant entry with two Long ids, a name and an int flag, and is Serializable so whole
 * instances can pass through Java serialization.
 */
package com.fenrovio.orthok.data.net.res;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class AuthTenant implements Serializable {

    private Long tenaId;
    private String tenaName;
    /**
     * Primitive int, so an unset value reads as 0 rather than null, unlike the boxed ids beside
     * it.
     */
    private int isDoctor;
    private Long userId;

    public Long getTenaId() {
        return tenaId;
    }

    public void setTenaId(Long tenaId) {
        this.tenaId = tenaId;
    }

    public String getTenaName() {
        return tenaName;
    }

    public void setTenaName(String tenaName) {
        this.tenaName = tenaName;
    }

    public int getIsDoctor() {
        return isDoctor;
    }

    public void setIsDoctor(int isDoctor) {
        this.isDoctor = isDoctor;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
