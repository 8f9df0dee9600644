/*
 * Holds one dimension's type code and label, and the organizations listed under it, each as a name
 * and numeric id; all fields are only read back through getters.
 */
package com.talverio.android.datacenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  机构维度bean
 */
public class OrganizeDimensionBean implements Serializable {

    private int type;
    private String typeStr;

    private List<DimensionBean> organizes;

    /**
     * Non-static inner class, so every DimensionBean instance is bound to an enclosing
     * OrganizeDimensionBean.
     */
    public class DimensionBean implements  Serializable{
        private String name;
        private long organizeId;

        public String getName() {
            return name;
        }

        public long getOrganizeId() {
            return organizeId;
        }
    }

    public List<DimensionBean> getOrganizes() {
        return organizes;
    }

    public int getType() {
        return type;
    }


    public String getTypeStr() {
        return typeStr;
    }
}
