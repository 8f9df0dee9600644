// Stand-in for the Baidu location SDK (com.baidu.location): one location result.
package com.baidu.location;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    public static final int TypeCriteriaException = 62, TypeNetWorkLocation = 161;
    public static final int USER_INDOOR_UNKNOWN = -1;
    private final int locType;
    private final double latitude, longitude;
    private final float radius;
    private final String time, country, countryCode, city, cityCode, district, street, addrStr;

    /** A result from the setting's JSON; null means no location could be had. */
    BDLocation(JSONObject o) {
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        boolean ok = o != null;
        if (o == null) o = new JSONObject();
        locType = ok ? TypeNetWorkLocation : TypeCriteriaException;
        latitude = o.optDouble("latitude", Double.MIN_VALUE);
        longitude = o.optDouble("longitude", Double.MIN_VALUE);
        radius = (float) o.optDouble("radius", 0);
        country = o.optString("country", null);
        countryCode = o.optString("countryCode", null);
        city = o.optString("city", null);
        cityCode = o.optString("cityCode", null);
        district = o.optString("district", null);
        street = o.optString("street", null);
        addrStr = o.optString("addrStr", null);
    }

    public String getTime() {
        return time;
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

    public float getRadius() {
        return radius;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** No indoor positioning here: no floor, not in indoor mode, indoor state unknown. */
    public String getFloor() {
        return null;
    }

    public boolean isIndoorLocMode() {
        return false;
    }

    public int getUserIndoorState() {
        return USER_INDOOR_UNKNOWN;
    }

    /** The setting's location is not a mocked GPS fix: 0, and no separate real location. */
    public int isMockGps() {
        return 0;
    }

    public BDLocation getReallLocation() {
        return null;
    }
}
