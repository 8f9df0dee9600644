/*
 * Holds location settings: the request interval passed to the SDK and whether indoor mode may be
 * used. Builder is an inner class, so its setters change the LocationConfig that created it rather
 * than a copy.
 */
package com.smart.android.locationmap.location;

public class LocationConfig {
    //默认配置
    public static LocationConfig DEFLEAT = new LocationConfig();
    private int scanSpan = 5000;            //定位时间间隔
    private boolean isSupInRoom = false;

    Builder create() {
        return new Builder();
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public boolean isSupInRoom() {
        return isSupInRoom;
    }

    public final class Builder {

        public Builder setScanSpan(int scanSpan) {
            // Non-positive values reset to 5000; for example 0 or -1 gives 5000, while 3000 is
            // kept.
            LocationConfig.this.scanSpan = scanSpan <= 0 ? 5000 : scanSpan;
            return this;
        }

        public Builder setSupInRoom(boolean supInRoom) {
            LocationConfig.this.isSupInRoom = supInRoom;
            return this;
        }

    }
}
