/*
 * Extends MyRecordInfo with a list of child records, giving a two-level entry; the two-argument
 * constructor leaves sonList null, while the three-argument one sets it directly.
 */
package com.smart.android.workbench.net.model;

import java.util.List;

public class ExpandMyRecordInfo extends MyRecordInfo {
    private List<MyRecordInfo> sonList;

    public ExpandMyRecordInfo(String key, String text) {
        super(key, text);
    }

    public List<MyRecordInfo> getSonList() {
        return sonList;
    }

    public void setSonList(List<MyRecordInfo> sonList) {
        this.sonList = sonList;
    }

    public ExpandMyRecordInfo(String key, String text, List<MyRecordInfo> sonList) {
        super(key, text);
        this.sonList = sonList;
    }
}
