package com.fenrovio.orthok.event;

/**
 * 退出登录事件
 */
public class LogoutEvent {
}
