/*
 * Holds one slide image as a URL and an Integer time point that may be null; toString prints both
 * fields followed by Base's own toString.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

public class PptImage extends Base{

    private String url;
    private Integer timePoint;

    public Integer getTimePoint() {
        return timePoint;
    }

    public String getUrl() {
        return url;
    }

    public void setTimePoint(Integer timePoint) {
        this.timePoint = timePoint;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "PptImage{" +
                "url='" + url + '\'' +
                ", timePoint=" + timePoint +
                "} " + super.toString();
    }
}
