/*
 * Holds five String values with a getter and setter each; the accessor order differs from the
 * field order, but each pair touches only its own field.
 */
package com.fenrovio.orthok.data.net.res;

public class DoctorAuthRes {

    private String authId;
    /**
     * Raw text; nothing here parses it.
     */
    private String authTime;
    /**
     * A String here, while AuthTenant keeps tenaId as a Long, so matching the two needs a
     * conversion.
     */
    private String tenaId;
    private String tenaName;
    private String tenaPicture;

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getTenaName() {
        return tenaName;
    }

    public void setTenaName(String tenaName) {
        this.tenaName = tenaName;
    }

    public String getTenaPicture() {
        return tenaPicture;
    }

    public void setTenaPicture(String tenaPicture) {
        this.tenaPicture = tenaPicture;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getTenaId() {
        return tenaId;
    }

    public void setTenaId(String tenaId) {
        this.tenaId = tenaId;
    }
}
