/*
 * Response payload of the data-form query: a list of Form entries, each exposing a source type,
 * logo string and display name through read-only getters.
 */
package com.talverio.android.datacenter.bean;

import java.io.Serializable;
import java.util.List;

public class DataFormBean implements Serializable {
    public List<Form> getUpList() {
        return upList;
    }

    private List<Form> upList;

    public class Form implements Serializable {
        public int getSourceType() {
            return sourceType;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        private int sourceType;
        private String logo;
        private String name;
    }
}
