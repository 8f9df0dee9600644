/*
 * Serializable budget entry with ids, a name and a remaining amount held as a double; only id has
 * a setter, so the other fields change only through reflection or deserialization.
 */
package com.smart.android.workbench.net.model;

import java.io.Serializable;

public class BudgetBean implements Serializable {
    private long budgetProjectId;//预算项目id
    private long id;
    private String name;//预算名
    private double remainPrice;//剩余金额

    public long getBudgetProjectId() {
        return budgetProjectId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRemainPrice() {
        return remainPrice;
    }

    public void setId(long id) {
        this.id = id;
    }
}
