package com.zaldador.dsp;

/**
 * Weak tones: the samples are scaled so that their peak reaches full scale before the tones are
 * read.
 */
public class GainFilter extends ToneFilter {

    @Override
    protected short[] filter(short[] samples) {
        int peak = 1;
        for (short s : samples) {
            peak = Math.max(peak, Math.abs(s));
        }
        short[] r = new short[samples.length];
        for (int i = 0; i < samples.length; i++) {
            r[i] = (short) Math.max(-32767, Math.min(32767, samples[i] * 32767 / peak));
        }
        return r;
    }

    @Override
    public String getName() {
        return "gain";
    }
}
