/*
 * Shared payload for every DataCenterApiManager call that returns finance data, from asset and
 * cash analysis to trends, turnover, budgets and labour cost. The empty bean emitted on failure
 * has every number zero and every list null. Asset is the only nested type with setters, so asset
 * rows can be built or altered after parsing; the other rows are read-only.
 */
package com.talverio.android.datacenter.bean;

import java.io.Serializable;
import java.util.List;

public class FinanceBean implements Serializable {
    private List<Asset> assets;
    private long assetsPrice;
    private int assetsAmount;
    private List<CashTrend> cashTrends;
    /**
     * Two independent maximum values, each with its own getter; neither is derived from the lists
     * here.
     */
    private long yMax_1;
    private long yMax_2;

    public long getInCome() {
        return inCome;
    }

    private long inCome;

    public long getPayment() {
        return payment;
    }

    private long payment;
    private List<BudgetRecord> budgetRecordList;
    private long usedPrice;

    public long getUsedPrice() {
        return usedPrice;
    }

    public long getPrice() {
        return price;
    }

    private long price;


    public long getSalary() {
        return salary;
    }

    private long salary;
    private int employees;

    public List<OrgainzeBean> getOrganizes() {
        return organizes;
    }

    public List<Flow> getFlowing() {
        return flowing;
    }

    private List<Flow> flowing;
    private List<OrgainzeBean> organizes;

    public long getyMax_1() {
        return yMax_1;
    }

    public long getyMax_2() {
        return yMax_2;
    }

    public long getAssetsPrice() {
        return assetsPrice;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public List<CashTrend> getCashTrends() {
        return cashTrends;
    }

    public List<BudgetRecord> getBudgetRecordList() {
        return budgetRecordList;
    }

    public int getEmployees() {
        return employees;
    }

    public int getAssetsAmount() {
        return assetsAmount;
    }

    public static class Asset implements Serializable {
        public String getAssetTypeName() {
            return assetTypeName;
        }

        public long getMoney() {
            return money;
        }

        private String assetTypeName;
        private long money;
        private String color;

        public String getColor() {
            return color;
        }

        public void setAssetTypeName(String assetTypeName) {
            this.assetTypeName = assetTypeName;
        }

        /**
         * Stores the value as given, with no check for negatives.
         */
        public void setMoney(long value) {
            this.money = value;
        }
    }

    /**
     * One time point of a cash trend: income and payment for the period named by time, which is
     * kept as a string.
     */
    public static class CashTrend implements Serializable {
        public long getInCome() {
            return inCome;
        }

        public long getPayment() {
            return payment;
        }

        public String getTime() {
            return time;
        }

        private long inCome;
        private long payment;
        private String time;
    }

    public static class BudgetRecord implements Serializable {
        public String getColor() {
            return color;
        }

        public String getPriceType() {
            return priceType;
        }

        public long getUsedPrice() {
            return usedPrice;
        }

        private String color;
        private String priceType;
        private long usedPrice;
    }


    /**
     * Unlike the static row classes above, Flow is an inner class, so each entry keeps a reference
     * to its enclosing FinanceBean.
     */
    public class Flow implements Serializable {
        private String month;

        public int getFlow() {
            return flow;
        }

        public String getMonth() {
            return month;
        }

        private int flow;
    }


}
