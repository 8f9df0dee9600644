package com.smart.android.locationmap.location;

/**
 * A location result copied from the Baidu SDK's BDLocation, so listeners do not depend on its
 * types. The empty one (no fix) has locType 0 and 0/0 coordinates. reallLocation is the real
 * position when the result was flagged as mocked (mockGps == 1).
 */
public class MLocation {
    private String time;
    private int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private String countryCode;
    private String country;
    private String cityCode;
    private String city;
    private String district;
    private String street;
    private String addrStr;
    private int userIndoorState;
    private int mockGps;
    private MLocation reallLocation;

    public MLocation() {
    }

    public MLocation(String time, int locType, double latitude, double longitude, float radius,
                     String countryCode, String country, String cityCode, String city, String district,
                     String street, String addrStr, int userIndoorState, int mockGps, MLocation reallLocation) {
        this.time = time;
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.countryCode = countryCode;
        this.country = country;
        this.cityCode = cityCode;
        this.city = city;
        this.district = district;
        this.street = street;
        this.addrStr = addrStr;
        this.userIndoorState = userIndoorState;
        this.mockGps = mockGps;
        this.reallLocation = reallLocation;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMockGps() {
        return mockGps;
    }

    public MLocation getReallLocation() {
        return reallLocation;
    }
}
