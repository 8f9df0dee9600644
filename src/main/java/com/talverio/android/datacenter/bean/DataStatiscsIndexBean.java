/*
 * Read-only summary figures for the data-centre index; only status has behaviour attached, through
 * isAccess.
 */
package com.talverio.android.datacenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Dashboard summary. Callers show it only when isAccess is true; DataCenterApiManager hands an
 * empty bean, without access, in its place on failure.
 */
public class DataStatiscsIndexBean implements Serializable {
    private long totalAmount;
    private int newClue;
    private int newStudent;
    private long refundTotalAmount;
    private int babyCount;
    private long maxMoney;

    public int getBabyCount() {
        return babyCount;
    }

    public int getNewClue() {
        return newClue;
    }

    public int getNewStudent() {
        return newStudent;
    }

    public long getRefundTotalAmount() {
        return refundTotalAmount;
    }

    public int getStudentCount() {
        return studentCount;
    }

    private int studentCount;

    public List<GardenAnalysis> getCountByPeroidList() {
        return countByPeroidList;
    }

    private List<GardenAnalysis> countByPeroidList;

    public long getTotalAmount() {
        return totalAmount;
    }

    /**
     * A bean made with new has status 0, so isAccess is false for it; any status other than
     * exactly 100 also gives false.
     */
    public boolean isAccess() {
        return status == 100;
    }

    private int status;


    /**
     * Named count row of countByPeroidList; it is an inner class, so each row keeps a reference to
     * its enclosing bean.
     */
    public class GardenAnalysis implements Serializable {

        private String name;
        private int count;

        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }
    }
}
