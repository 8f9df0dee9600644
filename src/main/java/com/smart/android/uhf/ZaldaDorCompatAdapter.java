/*
 * Declares callbacks for connection, error, disconnection, detection and recognition events.
 */
package com.smart.android.uhf;

public interface ZaldaDorCompatAdapter {

    public void onConnect(String s);


    public void onError(int code, String message);

    public void onDisconnect();

    public void onDetecting();

    public void onRecognized();


}
