package com.talverio.android.inventory.bean;

import com.talverio.android.user.bean.Base;

/**
 * One summary cell of a stock-take: a name and its amount, with a total when the amount is a part
 * of it (shown as "amount/total").
 */
public class StockAmountBean extends Base {
    private String name;
    private int amount;
    private int total;

    public StockAmountBean(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    public StockAmountBean(String name, int amount, int total) {
        this(name, amount);
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public int getTotal() {
        return total;
    }
}
