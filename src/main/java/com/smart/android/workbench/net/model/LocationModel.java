package com.smart.android.workbench.net.model;

/**
 * A clock-in address of the sign-in rule, with the distance from the current location.
 */
public class LocationModel {
    private String address;
    private String distance;

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }
}
