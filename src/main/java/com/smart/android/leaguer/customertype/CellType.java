/*
 * Gives each kind of form cell its numeric type code, read back with getValue. The codes start at
 * 101 but skip 110, 112 to 115 and 121, so a code cannot be mapped to a constant by its offset
 * from the first.
 */
package com.smart.android.leaguer.customertype;

/**
 * Type of a form cell (CellModel.type).
 */
public enum CellType {
    CT_TEXT(101),
    CT_INPUT(102),
    CT_SINGLECHOICE(103),
    CT_MORECHOICE(104),
    CT_DATE(105),
    CT_TIMEBUCKET(106),
    CT_MEMBER(107),
    CT_DEPT(108),
    CT_POST(109),
    CT_USERBIND(111),
    CT_COPYCELL(116),
    CT_FUJIAN(117),
    CT_SUMMARY(118),
    CT_PROJECTCHOOSE(119),
    CT_MONEYCHOOSE(120),
    CT_GOODSCHOOSE(122),
    CT_PUNCHTIME(123),
    CT_BUGGET(124);

    private final int value;

    CellType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
