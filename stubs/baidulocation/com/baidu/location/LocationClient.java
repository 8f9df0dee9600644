// Stand-in for the Baidu location SDK (com.baidu.location): the location client. The stand-in reports the location a setting gives:
// the JSON object in assets/location.json (latitude, longitude, radius, country, countryCode, city,
// cityCode, district, street, addrStr). Without that file every result has locType 62 (no location).
// Results go to the listeners on the main thread, once after start, then every scan span (>= 1000 ms).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = this::report;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(report);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    /** No hotspot information here: nothing is requested. */
    public boolean requestHotSpotState() {
        return false;
    }

    /** No indoor positioning here: it never starts, and stopping always succeeds. */
    public boolean startIndoorMode() {
        return false;
    }

    public boolean stopIndoorMode() {
        return true;
    }

    private void report() {
        if (!started) return;
        BDLocation location = new BDLocation(readSetting());
        for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        if (option.scanSpan >= 1000) main.postDelayed(report, option.scanSpan);
    }

    private JSONObject readSetting() {
        try (InputStream in = context.getAssets().open("location.json"); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        } catch (Exception e) {
            return null;
        }
    }
}
