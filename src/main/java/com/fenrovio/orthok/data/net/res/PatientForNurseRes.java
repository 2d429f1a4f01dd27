/*
 * Holds one patient row: id and name text, gender and age, Integer state, count, link and number
 * fields, and a Long date; every field is nullable and passes through plain getters and setters
 * with no checks.
 */
package com.fenrovio.orthok.data.net.res;

public class PatientForNurseRes {

    private String nodeId;
    private String  patiName;
    private Integer patiGender;
    private String patiAge;

    private Integer attendState; // 随访状态
    /**
     * Boxed, so it is null when absent; unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer tryNum; // 试戴次数
    /**
     * Long, not text, unlike dates held as Strings elsewhere such as MessageRes.msgDate; the unit
     * is not fixed by this class.
     */
    private Long attendDate; // 随访日期
    private Integer attendLink;
    private Integer attendNum;
    /**
     * A String, while ReceptionRes and PatientCollectRes hold patiId as a Long, so matching across
     * them needs conversion.
     */
    private String patiId;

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

    public Integer getAttendLink() {
        return attendLink;
    }

    public void setAttendLink(Integer attendLink) {
        this.attendLink = attendLink;
    }

    public Integer getAttendNum() {
        return attendNum;
    }

    public void setAttendNum(Integer attendNum) {
        this.attendNum = attendNum;
    }

    public String getPatiId() {
        return patiId;
    }

    public void setPatiId(String patiId) {
        this.patiId = patiId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
