package com.smart.android.workbench.net.model;

/**
 * A URL found in a text, with its start and end offsets.
 */
public class UrlMatcherModel {
    private String url;
    private int start;
    private int end;

    public UrlMatcherModel(String url, int start, int end) {
        this.url = url;
        this.start = start;
        this.end = end;
    }

    public String getUrl() {
        return url;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
