/*
 * Carries a single PatientNumRes in a settable field, which stays null until setPatientNumRes is
 * called.
 */
package com.fenrovio.orthok.event;

import com.fenrovio.orthok.data.net.res.PatientNumRes;

public class PatientNumEvent {

    private PatientNumRes patientNumRes;

    public PatientNumRes getPatientNumRes() {
        return patientNumRes;
    }

    public void setPatientNumRes(PatientNumRes patientNumRes) {
        this.patientNumRes = patientNumRes;
    }
}
