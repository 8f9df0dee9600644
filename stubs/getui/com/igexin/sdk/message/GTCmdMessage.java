// Stand-in for the Getui push SDK (com.igexin.sdk): the result of a command (none arrive here; the app reads no member).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
