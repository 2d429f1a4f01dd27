/*
 * Holds a processId, a Long patiId and two Integer codes; the first two are public fields, so they
 * can be set without going through setProcessId or setPatiId.
 */
package com.fenrovio.orthok.data.net.res;

public class ReceptionRes {

    public String processId;
    /**
     * Long here, while PatientRes keeps patiId as a String.
     */
    public Long patiId;
    private Integer patientType;
    private Integer treaStatus;

    public Integer getTreaStatus() {
        return treaStatus;
    }

    public void setTreaStatus(Integer treaStatus) {
        this.treaStatus = treaStatus;
    }

    public Integer getPatientType() {
        return patientType;
    }

    public void setPatientType(Integer patientType) {
        this.patientType = patientType;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public Long getPatiId() {
        return patiId;
    }

    public void setPatiId(Long patiId) {
        this.patiId = patiId;
    }
}
