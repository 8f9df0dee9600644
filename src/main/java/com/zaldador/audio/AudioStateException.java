package com.zaldador.audio;

/**
 * The audio track or recorder is not in a state that allows the call.
 */
public class AudioStateException extends ModemException {

    public AudioStateException(String message) {
        super(message);
    }
}
