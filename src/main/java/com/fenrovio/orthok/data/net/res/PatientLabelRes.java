package com.fenrovio.orthok.data.net.res;

/**
 * One label shown as a tag on a collected patient.
 */
public class PatientLabelRes {
    private String labelName;

    /**
     * Null when the response has no labelName; guard before showing it.
     */
    public String getLabelName() {
        return labelName;
    }
}
