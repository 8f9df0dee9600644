/*
 * Parcelable pair of a push platform name and its token, so the token can travel as an intent
 * extra. writeToParcel and the Parcel constructor must keep the same field order, token then
 * platform.
 */
package com.smart.android.fpush.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送的Token信息
 */
public final class PushToken implements Parcelable {
    public PushToken() {

    }

    private String token;
    private String platform;

    public String getPlatform() {
        return platform;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "PushToken{" +
                "token='" + token + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.platform);
    }

    /**
     * Takes platform first, which is the reverse of the field and parcel order.
     */
    public PushToken(String platform, String token) {
        this.token = token;
        this.platform = platform;
    }

    protected PushToken(Parcel in) {
        this.token = in.readString();
        this.platform = in.readString();
    }

    public static final Parcelable.Creator<PushToken> CREATOR = new Parcelable.Creator<PushToken>() {
        @Override
        public PushToken createFromParcel(Parcel source) {
            return new PushToken(source);
        }

        @Override
        public PushToken[] newArray(int size) {
            return new PushToken[size];
        }
    };
}
