/*
 * Event value that keeps one int type, set at construction and read back through getType.
 */
package com.fenrovio.orthok.event;

/**
 * 患者列表刷新事件，type 为 PatientRecordFragment 的类型（1-4）
 */
public class PatientRefreshEvent {

    private int type;

    public PatientRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
