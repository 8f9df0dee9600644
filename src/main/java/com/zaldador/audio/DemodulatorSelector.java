/*
 * Runs each registered demodulator over a sample block in list order until one yields frames that
 * all pass the checker. Each frame of bits is aligned to 11-bit groups and packed into bytes by
 * toBytes, then checked with checker.decode, where non-zero means failure. The winner's last frame
 * is reported to the listener and returned, and the winner is moved toward the front so the next
 * block tries it first; if none wins, the result is null.
 */
package com.zaldador.audio;

import com.zaldador.log.Logger2;
import com.zaldador.codec.FrameDecoder;
import com.zaldador.dsp.ByteUtils;
import com.zaldador.dsp.Demodulator;
import com.zaldador.dsp.PulseDecoder;

import java.util.ArrayList;
import java.util.List;

public class DemodulatorSelector {
    private List<Demodulator> demodulators = new ArrayList<Demodulator>();
    private PacketListener listener;
    private FrameDecoder checker;

    public static interface PacketListener {

        public void onPacket(byte[] packet);
    }

    /**
     * Gather 11 bit in byte array, and auto align bit if needed
     */
    private byte[] toBytes(List<Boolean> bits) {
        // Alters the given list: leading bits are removed, or a false is inserted, before packing.
        int offset = 0; // index of 1st start bit
        int maxCount = 0;
        /**
         * determine bit alignment
         */
        for (int j = 0; j <= 11; j++) {
            int count = 0;
            for (int i = 0; i < (bits.size() - j) / 11; i++) {
                count += bits.get(i * 11 + j) ? 0 : 1;
                count += bits.get(i * 11 + j + 9) ? 1 : 0;
                count += bits.get(i * 11 + j + 10) ? 1 : 0;
            }
            if (count > maxCount) {
                maxCount = count;
                offset = j;
            }
        }

        // For offset 10 a false is put at the front instead of dropping ten bits; other offsets
        // drop that many leading bits.
        if (offset == 10) {
            // no start bit found, append one
            bits.add(0, Boolean.valueOf(false));
        } else {
            for (int i = 0; i < offset; i++) {
                bits.remove(0);
            }
        }

        // 11 bits to 1byte
        int byteCount = bits.size() / 11;
        // Positions 1 to 8 of each group become bits 0 to 7, lowest first; bits after the last
        // full group are ignored. Example: 25 aligned bits give 2 bytes.
        List<Byte> bytes = new ArrayList<Byte>(byteCount);
        for (int i = 0; i < byteCount; i++) {
            byte b = 0;
            for (int j = 0; j < 8; j++) {
                boolean bit = bits.get(i * 11 + j + 1);
                if (bit) {
                    b |= 1 << j;
                }
            }
            bytes.add(Byte.valueOf(b));
        }

        return ByteUtils.toByteArray(bytes);
    }

    public void addDemodulator(Demodulator demodulator) {
        this.demodulators.add(demodulator);
    }

    public void setChecker(FrameDecoder checker) {
        this.checker = checker;
    }

    public byte[] demodulate(short[] samples) {
        Demodulator matched = null;
        List<byte[]> result = null;
        for (Demodulator demodulator : demodulators) {
            List<List<Boolean>> bits = demodulator.demodulate(samples);
            if (bits.size() == 0)
                continue;

            // decode each frame and stop at the first one failing the check
            result = new ArrayList<byte[]>();
            // A failing frame ends this demodulator's attempt, leaving result shorter than bits,
            // so the next demodulator is tried.
            for (List<Boolean> x : bits) {
                byte[] bs = toBytes(x);
                if (0 != checker.decode(bs)) {
                    Logger2.warning("<--- : %s[%s]", ByteUtils.toHexTerminated(bs, " "), demodulator.getName());
                    break;
                }
                Logger2.info("<--- : %s[%s]", ByteUtils.toHexTerminated(bs, " "), demodulator.getName());
                result.add(bs);
            }
            if (result.size() == bits.size()) {
                matched = demodulator;
                if (listener != null) {
                    // Only the last frame is reported and returned; earlier ones are just logged.
                    listener.onPacket(result.get(result.size() - 1));
                }
                break;
            }
        }
        
        if (matched != null) {
            int pos = demodulators.indexOf(matched);
            if (pos != 0) {
                // move matched demodulator to the front, or behind a leading PulseDecoder
                Demodulator top = demodulators.get(0);
                // A PulseDecoder in front keeps its place and the winner is swapped into slot 1.
                // Example: [P, A, B] with B matching becomes [P, B, A]; [A, B, C] with C matching
                // becomes [C, B, A].
                if (top instanceof PulseDecoder) {
                    if (pos != 1) {
                        Demodulator replaced = demodulators.get(1);
                        demodulators.set(1, matched);
                        demodulators.set(pos, replaced);
                        Logger2.debug("change demodulator order: %s <-> %s", replaced.getName(), matched.getName());
                    }
                } else {
                    demodulators.set(0, matched);
                    demodulators.set(pos, top);
                    Logger2.debug("change demudulator order: %s <-> %s", top.getName(), matched.getName());
                }
            }
            return result.get(result.size() - 1);
        }
        return null;
    }
}
