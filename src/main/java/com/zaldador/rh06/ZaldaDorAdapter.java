package com.zaldador.rh06;

/**
 * Called on the thread of the Handler created by ZaldaDorService.
 */
public interface ZaldaDorAdapter {
    void onStatus(ZaldaDorStatus status);
    void onCardId(String cardNo);
    void onDisconnect();
}
