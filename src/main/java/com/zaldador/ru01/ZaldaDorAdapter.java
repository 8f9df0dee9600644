/*
 * Callbacks through which the service reports statuses, recognitions, tag reads and disconnection.
 */
package com.zaldador.ru01;

public interface ZaldaDorAdapter {
    void onRecognized(String idcard);

    void onTagRead(byte[] epc, double rssi);

    void onStatus(ZaldaDorStatus status);

    void onDisconnect();
}
