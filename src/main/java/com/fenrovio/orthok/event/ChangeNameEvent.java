package com.fenrovio.orthok.event;

/**
 * 用户名修改事件
 */
public class ChangeNameEvent {
}
