/*
 * Turns bytes into audio samples with two tones: each bit is three copies of a 24-sample tone plus
 * one zero, 73 samples in all, markTone for 1 and spaceTone for 0. encode writes 88 one bits, then
 * per byte a 0 start bit, eight data bits lowest first and two 1 stop bits. Example: 2 bytes give
 * (88 + 2 × 11) × 73 = 8030 samples.
 */
package com.zaldador.audio;

import com.zaldador.dsp.ShortBuffer;

public class BitModulator implements Encoder {
    protected static final short[] spaceTone = { 0, 8480, 16383, 23169, 28377, 31650, 32767, 31650, 28377, 23169, 16383,
            8480, 0, -8480, -16383, -23169, -28377, -31650, -32767, -31650, -28377, -23169, -16383, -8480 };

    /**
     * Changes sign every 6 samples, twice as often as spaceTone.
     */
    protected static final short[] markTone = { 0, 16383, 28377, 32767, 28377, 16383, 0, -16383, -28377, -32767, -28377,
            -16383, 0, 16383, 28377, 32767, 28377, 16383, 0, -16383, -28377, -32767, -28377, -16383 };

    protected ShortBuffer buffer = new ShortBuffer(65536);

    protected void writeBit(boolean is1) {
        buffer.appendAll((is1 ? markTone : spaceTone));
        buffer.appendAll((is1 ? markTone : spaceTone));
        buffer.appendAll((is1 ? markTone : spaceTone));
        buffer.append((short) 0);
    }

    @Override
    public short[] encode(byte[] x, int offset, int len) {
        buffer.reset();
        for (int i = 0; i < 88; i++) {
            writeBit(true);
        }
        for (int i = 0; i < len; i++) {
            // start
            writeBit(false);
            // data
            for (int j = 0; j < 8; j++) {
                writeBit(((x[i + offset] >> j) & 0x1) == 1);
            }
            // stop
            writeBit(true);
            writeBit(true);
        }

        return buffer.toArray();
    }

    @Override
    public String getName() {
        return "3v6";
    }
}
