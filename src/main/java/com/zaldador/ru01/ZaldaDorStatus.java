package com.zaldador.ru01;

/**
 * Statuses sent to ZaldaDorAdapter.onStatus.
 */
public enum ZaldaDorStatus {
    ijsDetecting,
    ijsRecognized,
    ijsUnRecognized,
    ijsPlugout
}
