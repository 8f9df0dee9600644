// Stand-in for the OPPO push SDK (com.coloros.mcssdk): a message or result type (none arrive here; the app reads no member).
package com.coloros.mcssdk.mode;

public class SubscribeResult {
}
