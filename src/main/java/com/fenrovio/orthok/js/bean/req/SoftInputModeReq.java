/*
 * Read-only mode value that WebCommonActivity passes straight to Window.setSoftInputMode when the
 * page asks.
 */
package com.fenrovio.orthok.js.bean.req;

import java.io.Serializable;

/**
 * 输入法样式
 */
public class SoftInputModeReq implements Serializable {

    /**
     * WindowManager.LayoutParams.SOFT_INPUT_* 的值，如 16 adjustResize，32 adjustPan
     */
    private Integer mode;

    public Integer getMode() {
        return mode;
    }
}
