package com.fenrovio.orthok.event;

/**
 * 租户切换事件
 */
public class TenantSwitchEvent {
}
