package com.fenrovio.orthok.data.net.res;

import java.io.Serializable;

/**
 * Tenant entry of the login result; stored with LoginRes, so Serializable. Nothing reads its fields.
 */
public class TenantRes implements Serializable {
    /**
     * Fixed at 1, so stored login results still deserialize after compatible class edits.
     */
    private static final long serialVersionUID = 1L;
}
