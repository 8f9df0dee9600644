// Stand-in for Tencent IM SDK (com.tencent.imsdk): a group system tip (someone joined or quit).
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;

    public TIMGroupTipsElem(TIMGroupTipsType tipsType) {
        type = TIMElemType.GroupTips;
        this.tipsType = tipsType;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }
}
