package com.smart.android.uhf;

/**
 * Declares the callbacks CodeBindHelper delivers: connection with an identifier string, read data,
 * open success, module type, status changes, errors and disconnection.
 */
public interface ZaldaDorListener {
    public void onConnect(String s) ;//连接成功模块

    public void onInventory(byte[] bytes, double v,String strValue) ;//返回数据

    public void onOpenSuccess(); //串口连接成功

    public void onConnectType(int connectType); //连接模块类型

    public   void onStatusChange(StatusType status); //连接状态

    public    void onError(int code ,String message ) ;//错误

    public    void onDisconnect() ;//断开连接


}
