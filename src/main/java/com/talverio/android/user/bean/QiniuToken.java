/*
 * Wraps a single upload token string. It can be built empty or with the token, has no setter, and
 * prints the token in toString.
 */
package com.talverio.android.user.bean;

public class QiniuToken extends Base {
    private static final long serialVersionUID = 1L;
    private String uptoken;

    public QiniuToken() {
    }
    public QiniuToken(String uptoken) {
        this.uptoken = uptoken;
    }

    public String getUptoken() {
        return uptoken;
    }

    @Override
    public String toString() {
        return "QiniuToken{" +
                "uptoken='" + uptoken + '\'' +
                '}';
    }
}
