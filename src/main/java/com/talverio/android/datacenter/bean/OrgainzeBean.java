/*
 * Read-only holder for one organization's money figures: income, payment, earnings, labor costs
 * and three price totals, plus a name, a color string and a time series of income and payment.
 * Nothing in the class assigns these fields, so each keeps 0 or null unless it is filled from
 * outside the class, for example when the object is restored through Serializable.
 */
package com.talverio.android.datacenter.bean;

import java.io.Serializable;
import java.util.List;

public class OrgainzeBean implements Serializable {

    private String name;
    private String color;
    private long inCome;
    private long payment;
    private long earnings;
    private long laborCosts;
    private long price;
    private long usedPrice;
    private long assetsPrice;
    /**
     * May be null. getCashTrends returns this list itself, not a copy, so callers share it.
     */
    private List<CashTrend> cashTrends;

    public long getAssetsPrice() {
        return assetsPrice;
    }

    public List<CashTrend> getCashTrends() {
        return cashTrends;
    }

    /**
     * One point of the trend: income and payment for a single period, with the time kept as raw
     * text and never parsed here.
     */
    public static class CashTrend implements Serializable {
        private long inCome;
        private long payment;
        private String time;

        public long getInCome() {
            return inCome;
        }

        public long getPayment() {
            return payment;
        }

        public String getTime() {
            return time;
        }
    }

    public String getColor() {
        return color;
    }

    public long getEarnings() {
        return earnings;
    }

    public long getInCome() {
        return inCome;
    }

    public long getLaborCosts() {
        return laborCosts;
    }

    public String getName() {
        return name;
    }

    public long getPayment() {
        return payment;
    }

    public long getPrice() {
        return price;
    }

    public long getUsedPrice() {
        return usedPrice;
    }
}
