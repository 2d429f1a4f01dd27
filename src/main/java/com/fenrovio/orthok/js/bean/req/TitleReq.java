/*
 * Read-only title text that WebCommonActivity puts on its title bar.
 */
package com.fenrovio.orthok.js.bean.req;

import java.io.Serializable;

/**
 * 标题设置
 */
public class TitleReq implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
