package com.zaldador.dsp;

/**
 * Tones under noise: samples whose magnitude stays below the noise floor are set to 0 before the
 * tones are read.
 */
public class NoiseFilter extends ToneFilter {
    private static final int FLOOR = 2048;

    @Override
    protected short[] filter(short[] samples) {
        short[] r = new short[samples.length];
        for (int i = 0; i < samples.length; i++) {
            r[i] = Math.abs(samples[i]) < FLOOR ? 0 : samples[i];
        }
        return r;
    }

    @Override
    public String getName() {
        return "noise";
    }
}
