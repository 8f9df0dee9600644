package com.zaldador.dsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the "3v6" tones of BitModulator: each bit is a 73-sample window holding 3 cycles (0) or 6
 * cycles (1); the window's DFT bins 3 and 6 tell which. The window phase is the one that tells the
 * tones apart best; the lead-in of 1 bits is skipped and a frame runs from the first 0 (start bit)
 * to the end of the tones.
 */
public class ToneFilter extends Demodulator {
    private static final int BIT = 73;
    /**
     * A window whose stronger bin is below this magnitude holds no tone.
     */
    private static final double MIN_MAGNITUDE = 73 * 1024;

    /**
     * Prepares the samples before the tones are read; plain tones need nothing.
     */
    protected short[] filter(short[] samples) {
        return samples;
    }

    private int bestPhase(short[] x) {
        int best = 0;
        double bestScore = -1;
        int windows = Math.min(32, x.length / BIT - 1);
        for (int phase = 0; phase < BIT; phase++) {
            double score = 0;
            for (int w = 0; w < windows; w++) {
                double m3 = Dft.dft73(x, phase + w * BIT, 3).magnitude();
                double m6 = Dft.dft73(x, phase + w * BIT, 6).magnitude();
                score += Math.abs(m6 - m3) / (m6 + m3 + 1);
            }
            if (score > bestScore) {
                bestScore = score;
                best = phase;
            }
        }
        return best;
    }

    @Override
    public List<List<Boolean>> demodulate(short[] samples) {
        List<List<Boolean>> result = new ArrayList<List<Boolean>>();
        short[] x = filter(samples);
        if (x.length < BIT * 23) {
            return result;
        }
        // the last bit's window may reach past the samples by the phase: it is read with silence
        x = Arrays.copyOf(x, x.length + BIT);
        List<Boolean> bits = null;
        for (int pos = bestPhase(x); pos + BIT <= x.length; pos += BIT) {
            double m3 = Dft.dft73(x, pos, 3).magnitude();
            double m6 = Dft.dft73(x, pos, 6).magnitude();
            if (Math.max(m3, m6) < MIN_MAGNITUDE) {
                if (bits != null) {
                    break;
                }
                continue;
            }
            boolean bit = m6 > m3;
            // lead-in: the frame starts at the first 0
            if (bits == null && bit) {
                continue;
            }
            if (bits == null) {
                bits = new ArrayList<Boolean>();
            }
            bits.add(bit);
        }
        if (bits != null && bits.size() >= 22) {
            result.add(bits);
        }
        return result;
    }

    @Override
    public String getName() {
        return "tone";
    }
}
