package com.smart.android.locationmap.location;

/**
 *  实现定位回调
 */

public abstract class MAbstractLocationListener {
    /**
    *  实现定位回调
    */
    public abstract void onReceiveLocation(MLocation location);

    /**
     * 连接热点的信息回调
     */
    public void onConnectHotSpotMessage(String s, int i) {
    }

    /**
     * 回调定位诊断信息，开发者可以根据相关信息解决定位遇到的一些问题
     *
     * @param locType 当前定位类型
     * @param diagnosticType 诊断类型
     * @param diagnosticMessage 具体的诊断信息释义
     */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage){

    }
}
