/*
 * Serializable holder for navigation-bar settings, with a hidden flag, a status-bar color string
 * and a show mode, each a nullable boxed value read and written only through plain getters and
 * setters.
 */
package com.fenrovio.orthok.js.bean.req;

import java.io.Serializable;

public class NavBarReq implements Serializable {


    /**
     * 1 隐藏，0显示
     */
    private Integer hidden;

    /**
     * 状态栏颜色  #666666
     */
    private String statusbarColor;


    private Integer showMode;

    public Integer getHidden() {
        return hidden;
    }

    public void setHidden(Integer hidden) {
        this.hidden = hidden;
    }

    public String getStatusbarColor() {
        return statusbarColor;
    }

    public void setStatusbarColor(String statusbarColor) {
        this.statusbarColor = statusbarColor;
    }

    public Integer getShowMode() {
        return showMode;
    }

    public void setShowMode(Integer showMode) {
        this.showMode = showMode;
    }
}
