package com.smart.android.leaguer.customertype;

/**
 * Type of a step in an approval flow (FlowModel.status, OperateRecord.operateType) and of the
 * action taken on it.
 */
public enum FlowType {
    FLOW_LAUNCH(99),
    FLOW_INIT(100),
    FLOW_DOING(101),
    AT_PASS(102),
    AT_UNPASS(103),
    AT_HANDLE(104),
    AT_DELIVER(105),
    AT_RECEIPTED(107),
    FLOW_REVOKE(110),
    COMMENT(205);

    private final int value;

    FlowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
