package com.fenrovio.orthok.data.net.req;

/**
 * Body of createTread: the patient to open a treatment for, in the given tenant.
 */
public class CreateTreaReq {
    private String patientId;
    /**
     * Boxed types, so a field left unset stays null rather than zero.
     */
    private Long tenantId;
    private Integer patiSource; // 患者来源

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setPatiSource(Integer patiSource) {
        this.patiSource = patiSource;
    }
}
