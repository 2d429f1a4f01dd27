// Stand-in for the com.igexin.sdk push library (not served by Maven Central): a command receipt (nothing read from it here).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
