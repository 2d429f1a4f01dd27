/*
 * Holds four Integer counts side by side; nothing here sums or checks them, and each is null
 * rather than 0 until set, so any total must guard against null.
 */
package com.fenrovio.orthok.data.net.res;

public class PatientNumRes {
    private Integer waitNum; //    待造访人数
    private Integer attendNum; //    已造访人数
    private Integer newNum;  //     新增人数
    private Integer endNum; //      复查完成人数

    public Integer getWaitNum() {
        return waitNum;
    }

    public void setWaitNum(Integer waitNum) {
        this.waitNum = waitNum;
    }

    public Integer getAttendNum() {
        return attendNum;
    }

    public void setAttendNum(Integer attendNum) {
        this.attendNum = attendNum;
    }

    public Integer getNewNum() {
        return newNum;
    }

    public void setNewNum(Integer newNum) {
        this.newNum = newNum;
    }

    public Integer getEndNum() {
        return endNum;
    }

    public void setEndNum(Integer endNum) {
        this.endNum = endNum;
    }
}
