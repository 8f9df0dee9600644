// Stand-in for Tencent IM SDK (com.tencent.imsdk): kinds of message elements.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, GroupTips
}
