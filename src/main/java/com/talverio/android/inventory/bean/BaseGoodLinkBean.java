package com.talverio.android.inventory.bean;

import com.talverio.android.inventory.widget.BaseLinkBean;

/**
 * 统一规定库存具备的字段
 */
public abstract class BaseGoodLinkBean extends BaseLinkBean {
    /**
     * 获取物品名称
     */
    public abstract String gname();

    /**
     * 是否已选中
     */
    public abstract boolean isChecked();
}
