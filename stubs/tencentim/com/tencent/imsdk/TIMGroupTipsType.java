// Stand-in for Tencent IM SDK (com.tencent.imsdk): kinds of group tips.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join, Quit
}
