// Stand-in for Tencent IM SDK (com.tencent.imsdk): receives group system tips (joins, quits).
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
