/*
 * Empty package-private class with no members; nothing in it runs.
 */
package com.fenrovio.orthok.common;

class WebJsBuilder {
}
