// Stand-in for Tencent IM SDK (com.tencent.imsdk): a conversation (only passed through listeners here).
package com.tencent.imsdk;

public class TIMConversation {
}
