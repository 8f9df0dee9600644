/*
 * Decodes bits from the lengths of runs of same-sign samples, zero counting as non-positive. Runs
 * of 4 to 8 samples are short and 9 to 15 long; bitsPerGroup long runs make a 0 bit and syncRuns
 * short runs a 1 bit. demodulate resets position, then alternates findNextRun, which skips to the
 * next valid run, and readBits, which collects one frame until an invalid run, a mixed group or
 * the end, keeping frames of at least 22 bits.
 */
package com.zaldador.dsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Decode bit pulses
 *
 */
public abstract class PulseDecoder extends Demodulator {
    private int bitsPerGroup;
    private int syncRuns;
    private short[] samples;
    private int position;

    public PulseDecoder(int bitsPerGroup, int syncRuns) {
        this.bitsPerGroup = bitsPerGroup;
        this.syncRuns = syncRuns;
    }

    /**
     * At least 1, counting to the end of the array if the sign never changes.
     */
    private int runLength(short[] samples, int position) {
        boolean positive = samples[position] > 0;
        int len = 1;
        for (int i = position + 1; i < samples.length; i++) {
            if ((samples[i] > 0) ^ positive)
                break;
            len++;
        }
        return len;
    }

    private boolean isValidRun(int run) {
        return 4 <= run && run <= 15;
    }

    private List<Boolean> readBits() {
        int run;
        List<Boolean> bits = new ArrayList<Boolean>();
        int syncCount = 0;
        // Starting at 1 means the first 0 bit needs one long run fewer, and a short run arriving
        // first ends the frame at once. Example with bitsPerGroup 2 and syncRuns 4: long, four
        // shorts, long, long give 0, 1, 0.
        int runCount = 1;
        while (position < samples.length) {
            run = runLength(samples, position);
            // The run is consumed even when it ends the frame, so scanning resumes after it.
            position += run;
            if (!isValidRun(run))
                return bits;
            if (9 <= run && run <= 15) {
                // a long run inside an unfinished short-run bit ends the frame
                if (syncCount > 0)
                    break;
                runCount++;
                if (runCount == bitsPerGroup) {
                    bits.add(false);
                    runCount = 0;
                }
            } else {
                // a short run inside an unfinished long-run bit ends the frame
                if (runCount > 0)
                    break;
                syncCount++;
                if (syncCount == syncRuns) {
                    bits.add(true);
                    syncCount = 0;
                }
            }
        }
        return bits;
    }

    /**
     * @return -1: not found, other: position
     */
    private int findNextRun() {
        while (position < samples.length) {
            int run = runLength(samples, position);
            if (isValidRun(run))
                return position;
            position += run;
        }
        return -1;
    }

    @Override
    public List<List<Boolean>> demodulate(short[] samples) {
        this.samples = samples;
        position = 0;

        List<List<Boolean>> result = new ArrayList<List<Boolean>>();
        // read bits
        while (position < samples.length) {
            int start = findNextRun();
            if (start == -1)
                break;
            if (debugListener != null) {
                debugListener.log("startIndex: " + start);
            }
            List<Boolean> bits = readBits();
            if (bits.size() < 22)
                continue;
            result.add(bits);
        }
        return result;
    }
}
