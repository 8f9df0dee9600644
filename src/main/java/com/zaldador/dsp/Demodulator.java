package com.zaldador.dsp;

import java.util.List;

/**
 * Turns a burst of samples read from the reader into frames of bits (each frame a list, one entry
 * per bit, true for 1).
 */
public abstract class Demodulator {

    public interface DebugListener {
        void log(String message);
    }

    protected DebugListener debugListener;

    public abstract List<List<Boolean>> demodulate(short[] samples);

    public abstract String getName();
}
