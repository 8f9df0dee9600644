// Stand-in for the Getui push SDK (com.igexin.sdk): a pass-through message (none arrive here; the app reads no member).
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
