/*
 * Carries the statistics payload for the headcount, channel-source and garden queries in
 * DataCenterApiManager. The class has no setters, so values exist only as the fields were filled
 * when the response was parsed. An instance made with new, as on the failure path, has zero counts
 * and null lists. The nested row types are inner classes, not static ones, so each row holds a
 * reference to its enclosing bean.
 */
package com.talverio.android.datacenter.bean;

import java.io.Serializable;
import java.util.List;

public class DataAnalysisBean implements Serializable {
    private int newClue;
    private int newStudent;
    private long maxCount;
    private List<CenterBean> countByPeroidList;

    public long getUserFeeMax() {
        return userFeeMax;
    }

    private long userFeeMax;
    private long max;
    private List<CenterBean> countByCentretypeList;
    private long maxMoney;
    private long totalBudget;
    private long totalCentre;
    private List<TotalCountBean> totalCountList;
    private long totalClue;
    private List<MarketOrChannelBean> array;
    private long totalExperience;
    private long totalPeroid;
    private long totalDone;
    private List<CityBean> resultList;
    private int rateMax;

    public int getRateMax() {
        return rateMax;
    }

    public List<CityBean> getResultList() {
        return resultList;
    }

    public List<CenterBean> getCountByPeroidList() {
        return countByPeroidList;
    }

    public long getMax() {
        return max;
    }

    public List<CenterBean> getCountByCentretypeList() {
        return countByCentretypeList;
    }

    public long getMaxMoney() {
        return maxMoney;
    }

    public long getTotalCentre() {
        return totalCentre;
    }

    public List<TotalCountBean> getTotalCountList() {
        return totalCountList;
    }

    public List<MarketOrChannelBean> getArray() {
        return array;
    }

    public long getTotalPeroid() {
        return totalPeroid;
    }

    public long getMaxCount() {
        return maxCount;
    }

    /**
     * One labelled total; isPrice turns the integer need into a flag.
     */
    public class TotalCountBean implements Serializable {
        private int need;
        private long count;

        public long getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        private String name;

        /**
         * True only when need is exactly 1; 0, the default, and any other value give false.
         */
        public boolean isPrice() {
            return need == 1;
        }
    }

    /**
     * Row of a count-by-period or count-by-centre-type list; centreType and peroid have no
     * getters, so only name, count and colorSize are readable.
     */
    public class CenterBean implements Serializable {
        private String colorSize;

        private int centreType;
        private long count;
        private String name;
        private int peroid;

        public String getColorSize() {
            return colorSize;
        }

        public long getCount() {
            return count;
        }


        public String getName() {
            return name;
        }
    }

    /**
     * City row pairing a name with its centre count.
     */
    public class CityBean implements Serializable {

        private long centreCount;

        public long getCentreCount() {
            return centreCount;
        }

        public String getName() {
            return name;
        }

        private String name;
    }

    /**
     * Per-source row for the channel analysis; the rates are stored floats and are not derived
     * from the counts here. name has no getter, so getSourceName and getOrganizeName are the
     * readable labels.
     */
    public class MarketOrChannelBean implements Serializable {
        private long experienceCount;

        public long getExperienceCount() {
            return experienceCount;
        }

        public long getClueCount() {
            return clueCount;
        }

        private long clueCount;
        private long doneCount;

        private String sourceName;

        private long clientFee;
        private long usedPrice;

        public long getDoneCount() {
            return doneCount;
        }

        public long getClientFee() {
            return clientFee;
        }

        public long getUsedPrice() {
            return usedPrice;
        }

        private float experienceRate;
        private float doneRate;

        public float getExperienceRate() {
            return experienceRate;
        }

        public float getDoneRate() {
            return doneRate;
        }

        private long clueFee;

        public long getClueFee() {
            return clueFee;
        }

        private String name;
        private String organizeName;

        public String getOrganizeName() {
            return organizeName;
        }

        public String getSourceName() {
            return sourceName;
        }
    }
}
