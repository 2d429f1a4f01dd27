package com.fenrovio.orthok.data.net.res;

/**
 * Result of getDownloadUrl; no screen reads it yet, so it carries no fields.
 */
public class DownloadRes {
}
