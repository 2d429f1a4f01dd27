package com.fenrovio.orthok.data.net.req;

/**
 * Body of changePassword; no screen sends it yet, so it carries no fields.
 */
public class ChangePasswordReq {
}
