/*
 * Pairs one PatientNumRes of counts with an ArrayList of PatientRes rows; the counts are stored
 * apart and are never derived from the list here.
 */
package com.fenrovio.orthok.data.net.res;

import java.util.ArrayList;

public class TodayPatientRes {

    private PatientNumRes patiNum; // 病患数量
    /**
     * getPatiList returns this list itself, so edits through it change this object.
     */
    private ArrayList<PatientRes> patiList;    // 病患列表

    public ArrayList<PatientRes> getPatiList() {
        return patiList;
    }

    public void setPatiList(ArrayList<PatientRes> patiList) {
        this.patiList = patiList;
    }

    public PatientNumRes getPatiNum() {
        return patiNum;
    }

    public void setPatiNum(PatientNumRes patiNum) {
        this.patiNum = patiNum;
    }
}
