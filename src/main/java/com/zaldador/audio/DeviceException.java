package com.zaldador.audio;

/**
 * A failed exchange with the reader, with its negative error code (-2xx device, -3xx audio link).
 */
public class DeviceException extends Exception {
    private final int code;

    public DeviceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
