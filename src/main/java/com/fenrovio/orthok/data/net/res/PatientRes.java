/*
 * Holds one patient row: name, gender, age and source, visit state and count fields, a Long date,
 * three Integer day fields, process and link values, and patient and treatment ids; all fields are
 * nullable and are read or written through plain accessors.
 */
package com.fenrovio.orthok.data.net.res;

public  class PatientRes {

    private String  patiName;
    private Integer patiGender;
    private String patiAge;
    private Integer patiSource;
    private Integer attendState; // 随访状态
    private Integer tryNum; // 试戴次数
    /**
     * Long, while MessageRes keeps its date as a String.
     */
    private Long attendDate;
    /**
     * odDate, osDate and sumDate are separate Integers; nothing here computes sumDate from the
     * other two, so each must be set on its own.
     */
    private Integer odDate;
    private Integer osDate;
    private Integer sumDate;
    private String processId;
    /**
     * Also present on CreateTreaRes and QrcodeRes as a public field; here it is private.
     */
    private Integer linkType;
    /**
     * A String here, while ReceptionRes holds patiId as a Long.
     */
    private String patiId;
    private String treaId;

    /**
     * Public and also behind getTreaState and setTreaState, so code may write it directly and skip
     * the setter; it is the only public field in this class.
     */
    public Integer treaState;

    public String getPatiName() {
        return patiName;
    }

    public void setPatiName(String patiName) {
        this.patiName = patiName;
    }

    public Integer getPatiGender() {
        return patiGender;
    }

    public void setPatiGender(Integer patiGender) {
        this.patiGender = patiGender;
    }

    public String getPatiAge() {
        return patiAge;
    }

    public void setPatiAge(String patiAge) {
        this.patiAge = patiAge;
    }

    public Integer getPatiSource() {
        return patiSource;
    }

    public void setPatiSource(Integer patiSource) {
        this.patiSource = patiSource;
    }

    public Integer getAttendState() {
        return attendState;
    }

    public void setAttendState(Integer attendState) {
        this.attendState = attendState;
    }

    public Integer getTryNum() {
        return tryNum;
    }

    public void setTryNum(Integer tryNum) {
        this.tryNum = tryNum;
    }

    public Long getAttendDate() {
        return attendDate;
    }

    public void setAttendDate(Long attendDate) {
        this.attendDate = attendDate;
    }

    public Integer getOdDate() {
        return odDate;
    }

    public void setOdDate(Integer odDate) {
        this.odDate = odDate;
    }

    public Integer getOsDate() {
        return osDate;
    }

    public void setOsDate(Integer osDate) {
        this.osDate = osDate;
    }

    public Integer getSumDate() {
        return sumDate;
    }

    public void setSumDate(Integer sumDate) {
        this.sumDate = sumDate;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public Integer getLinkType() {
        return linkType;
    }

    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }

    public String getPatiId() {
        return patiId;
    }

    public void setPatiId(String patiId) {
        this.patiId = patiId;
    }

    public String getTreaId() {
        return treaId;
    }

    public void setTreaId(String treaId) {
        this.treaId = treaId;
    }

    public Integer getTreaState() {
        return treaState;
    }

    public void setTreaState(Integer treaState) {
        this.treaState = treaState;
    }
}
