/*
 * Wraps the Baidu LocationClient behind its own listener type and location model. The constructor
 * creates the client with a default option set, and the scan interval and indoor flag come from
 * LocationSdk's config. registerListener wraps one MAbstractLocationListener in a Baidu listener
 * that turns each BDLocation into an MLocation, adding the real location when the fix is reported
 * as mocked. start and stop share a lock, and stop also leaves indoor mode when the config allows
 * it. Any LocationSdk.init settings must be in place before construction, since the default
 * options read the config only once.
 */
package com.smart.android.locationmap.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.common.Logger;

/**
 * 定位SDK的核心类
 * <p>
 * 定位结果回调在此类的 listener 中提供。
 */
public class LocationService {

    private LocationClient client = null;          //定位核心类
    /**
     * The option set last applied through setLocationOption, or an empty one created lazily by
     * getOption.
     */
    private LocationClientOption DIYoption;        //定位参数类

    /**
     * Default option set, built once and reused by setDefOption.
     */
    private LocationClientOption mOption;
    /**
     * Guards client creation and the start and stop transitions.
     */
    private Object objLock = new Object();
    /**
     * The single Baidu wrapper currently registered with the client.
     */
    private BDAbstractLocationListener bdListener;

    // 是否开启了室内定位
    private boolean isIndoorModeStart = false;

    /***
     * 定位服务的客户端
     */
    public LocationService(Context locationContext) {
        synchronized (objLock) {
            if (client == null) {
                client = new LocationClient(locationContext);//声明LocationClient类
                client.setLocOption(getDefaultLocationClientOption());
            }
        }
    }

    /**
     * 获取默认定位参数配置
     */
    private LocationClientOption getDefaultLocationClientOption() {

        // Built on the first call only, so later changes to LocationSdk's scan span do not reach
        // this cached option.
        if (mOption == null) {
            mOption = new LocationClientOption();
            //设置定位模式
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 设置发起定位请求的间隔
            mOption.setScanSpan(LocationSdk.getConfig().getScanSpan());
            //设置是否返回地址信息
            mOption.setIsNeedAddress(true);
            //设置是否返回位置语义化信息，可以在BDLocation.getLocationDescribe()中得到数据
            mOption.setIsNeedLocationDescribe(true);
            // 设置是否需要返回设备方向
            mOption.setNeedDeviceDirect(false);
            // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
            mOption.setLocationNotify(false);
            // 设置是否在stop的时候杀死定位进程
            mOption.setIgnoreKillProcess(true);
            // 开启定位SDK的poi,可以在BDLocation.getPoiList()中得到数据
            mOption.setIsNeedLocationDescribe(true);
            mOption.setIsNeedLocationPoiList(true);
            // 设置是否忽略缓存异常
            mOption.SetIgnoreCacheException(false);
            // 设置手机的GPS是否打开
            mOption.setOpenGps(true);
            // 设置是否需要返回海拔高度信息
            mOption.setIsNeedAltitude(false);
            // 设置是否允许模拟GPS结果
            mOption.setEnableSimulateGps(false);
            // 设置判定伪造定位的距离阈值
            mOption.setJudgeMockDisValue(500);
            // 伪造定位时是否需要返回真实定位，通过BDLocation.getReallLocation()获取
            mOption.setNeedRealLocWhenIsMock(true);
        }
        return mOption;
    }

    private void startInRoom() {
        // Does nothing unless the config enables indoor support, and it records whether
        // startIndoorMode succeeded.
        if (LocationSdk.getConfig().isSupInRoom()) {
            if (client != null && !isIndoorModeStart) {
                isIndoorModeStart = client.startIndoorMode();
            }
        }
    }

    private void stopInRoom() {
        if (LocationSdk.getConfig().isSupInRoom()) {
            if (client != null && isIndoorModeStart) {
                // The flag clears only when stopIndoorMode returns true, so a failed stop can be
                // retried by a later stop call.
                isIndoorModeStart = !client.stopIndoorMode();
            }
        }
    }

    /**
     * The returned option does not affect the client until it is passed to setLocationOption.
     */
    public LocationClientOption getOption() {
        if (DIYoption == null) {
            DIYoption = new LocationClientOption();
        }
        return DIYoption;
    }


    public boolean isStart() {
        return client.isStarted();
    }

    /**
     * 注册定位监听
     *
     * @param listener
     * @return
     */
    public boolean registerListener(final MAbstractLocationListener listener) {
        boolean isSuccess = false;
        // A null listener returns false and leaves any current registration in place.
        if (null != listener) {
            // Only the latest wrapper is kept; registering again first unregisters the earlier one,
            // so unregisterListener always removes the one that is registered.
            if (bdListener != null)
                client.unRegisterLocationListener(bdListener);
            bdListener = new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    if (listener != null) {
                        //判断是否开启了室内定位，没有就去开启一下
                        if (LocationSdk.getConfig().isSupInRoom()) {
                            //有楼层信息，并且未处于室内定位模式
                            if (location.getFloor() != null) {
                                if (!location.isIndoorLocMode()) {
                                    Logger.logE("LocationService", "室内定位开启了");
                                    startInRoom();
                                }
                            }
                        }
                        final BDLocation reallLocation = location.getReallLocation();
                        MLocation mReallLocation = null;
                        // The real location is attached only when isMockGps() is 1 and the SDK
                        // provides one; its own real-location field is always null.
                        if (location.isMockGps() == 1) {
                            if (reallLocation != null) {
                                mReallLocation = new MLocation(reallLocation.getTime(), reallLocation.getLocType(),
                                        reallLocation.getLatitude(), reallLocation.getLongitude(), reallLocation.getRadius(),
                                        reallLocation.getCountryCode(), reallLocation.getCountry(), reallLocation.getCityCode(),
                                        reallLocation.getCity(), reallLocation.getDistrict(), reallLocation.getStreet(), reallLocation.getAddrStr(),
                                        reallLocation.getUserIndoorState(), reallLocation.isMockGps(), null);
                            }
                        }
                        // Each fix is forwarded as a new MLocation; mReallLocation stays null for
                        // locations not reported as mocked.
                        listener.onReceiveLocation(new
                                MLocation(location.getTime(), location.getLocType(),
                                location.getLatitude(), location.getLongitude(), location.getRadius(),
                                location.getCountryCode(), location.getCountry(), location.getCityCode(),
                                location.getCity(), location.getDistrict(), location.getStreet(), location.getAddrStr(),
                                location.getUserIndoorState(), location.isMockGps(), mReallLocation));
                    }
                }

            };
            client.registerLocationListener(bdListener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 请求热点状态
     *
     * @return
     */
    public boolean requestHotSpotState() {
        return client.requestHotSpotState();
    }

    /**
     * 设置默认定位参数
     */
    public void setDefOption() {
        setLocationOption(getDefaultLocationClientOption());
    }

    /**
     * 设置定位参数
     *
     * @param mOption
     * @return
     */
    public boolean setLocationOption(LocationClientOption mOption) {
        boolean isSuccess = false;
        if (mOption != null) {
            // Stops a running client before changing options and does not restart it, so the
            // caller must call start again.
            if (client.isStarted()) {
                client.stop();
            }
            DIYoption = mOption;
            client.setLocOption(mOption);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 开启定位服务
     */
    public void start() {
        synchronized (objLock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * 停止定位服务
     *
     */
    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
        // Runs outside the lock, after the client has been stopped.
        stopInRoom();
    }


    /**
     * 注销定位监听
     *
     * @param listener
     */
    public void unregisterListener(MAbstractLocationListener listener) {
        // The argument is only checked for null, and whatever listener is passed, the wrapper
        // currently registered is the one removed.
        if (listener != null) {
            if (bdListener != null)
                client.unRegisterLocationListener(bdListener);
        }
    }

}
