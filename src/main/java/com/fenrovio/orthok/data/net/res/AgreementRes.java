/*
 * Holds three Strings, agreementDetail, agreementTime and agreementName, each with a getter and
 * setter.
 */
package com.fenrovio.orthok.data.net.res;

public class AgreementRes {

    private String agreementDetail;
    /**
     * Kept as raw text; nothing here parses it into a date, so any format comes through unchanged.
     */
    private String agreementTime;
    private String agreementName;

    public String getAgreementDetail() {
        return agreementDetail;
    }

    public void setAgreementDetail(String agreementDetail) {
        this.agreementDetail = agreementDetail;
    }

    public String getAgreementTime() {
        return agreementTime;
    }

    public void setAgreementTime(String agreementTime) {
        this.agreementTime = agreementTime;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }
}
