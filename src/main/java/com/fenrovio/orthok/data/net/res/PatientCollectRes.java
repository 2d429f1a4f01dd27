/*
 * Holds one patient entry with Long ids, a name, a gender code, age text and a list of
 * PatientLabelRes; the fields are nullable and are read and written only through plain accessors.
 */
package com.fenrovio.orthok.data.net.res;

import java.util.List;

public class PatientCollectRes {
    /**
     * Long here, while PatientRes and PatientForNurseRes keep patiId as a String, so lookups
     * across them need conversion.
     */
    private Long patiId;
    private String patiName;
    private Integer patiGender;
    /**
     * Age is text, not a number, so arithmetic or sorting by age needs parsing.
     */
    private String patiAge;
    private Long collectionId;
    private Long patiTenaId;
    /**
     * Held by reference; getLabelList returns this same list, and it is null until set rather than
     * empty.
     */
    private List<PatientLabelRes> labelList;

    public Long getPatiId() {
        return patiId;
    }

    public void setPatiId(Long patiId) {
        this.patiId = patiId;
    }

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

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public Long getPatiTenaId() {
        return patiTenaId;
    }

    public void setPatiTenaId(Long patiTenaId) {
        this.patiTenaId = patiTenaId;
    }

    public List<PatientLabelRes> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<PatientLabelRes> labelList) {
        this.labelList = labelList;
    }
}
