/*
 * Holds one Integer count, unreadTotal, which is null rather than 0 when unset.
 */
package com.fenrovio.orthok.data.net.res;

public class MsgNumRes {
    private Integer unreadTotal;

    public Integer getUnreadTotal() {
        return unreadTotal;
    }

    public void setUnreadTotal(Integer unreadTotal) {
        this.unreadTotal = unreadTotal;
    }
}
