package com.zaldador.rh06;

/**
 * Statuses sent to ZaldaDorAdapter.onStatus.
 */
public enum ZaldaDorStatus {
    ijsDetecting,
    ijsRecognized,
    ijsUnRecognized,
    ijsPlugout
}
