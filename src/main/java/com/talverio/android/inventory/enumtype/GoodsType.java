/*
 * Seven goods categories, each pairing a numeric code from 100 to 106 with a display text; the
 * chooser fragment builds its category rows from them.
 */
package com.talverio.android.inventory.enumtype;

public enum GoodsType {
    GOOD1(100, "教具配件"),
    GOOD2(101, "家电"),
    GOOD3(102, "生活用品"),
    GOOD4(103, "办公用品"),
    GOOD5(104, "智能设备"),
    GOOD6(105, "耗材"),
    GOOD7(106, "标准化教具"),;

    private int value;
    private String text;

    GoodsType(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getDesc() {
        return text;
    }

    public int getValue() {
        return value;
    }
}
