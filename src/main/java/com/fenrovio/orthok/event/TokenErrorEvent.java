package com.fenrovio.orthok.event;

/**
 * token失效
 */
public class TokenErrorEvent {
}
