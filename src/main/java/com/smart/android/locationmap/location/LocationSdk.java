/*
 * Holds the process-wide location config. getConfig falls back to the shared default until init
 * installs a fresh instance and returns its builder.
 */
package com.smart.android.locationmap.location;

public class LocationSdk {
    public static LocationConfig config;

    public static LocationConfig getConfig() {

        if (config == null) {
            config = LocationConfig.DEFLEAT;
        }
        return config;
    }

    public static LocationConfig.Builder init() {
        config = new LocationConfig();
        return config.create();
    }
}
