package com.zaldador.audio;

/**
 * Turns bytes into audio samples for the reader on the headset jack.
 */
public interface Encoder {
    short[] encode(byte[] data, int offset, int len);

    String getName();
}
