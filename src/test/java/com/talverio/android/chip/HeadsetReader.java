package com.talverio.android.chip;

import android.media.AudioTrack;

import com.zaldador.audio.DemodulatorSelector;
import com.zaldador.dsp.ToneFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayDeque;

/**
 * The RU01 reader on the headset jack, for tests: hears the app's requests on the audio track (3v6
 * tones), answers each command in the reader's pulse code on the microphone. The audio device is
 * Robolectric's; this shadow taps the track and feeds the recorder, both paced like 44.1 kHz.
 */
@Implements(AudioTrack.class)
public class HeadsetReader extends ShadowAudioTrack {
    /** Tag the reader reports for command 0x17 (EPC read). */
    public static volatile byte[] epc = new byte[0];
    /** Status bytes the reader reports for command 0x17; plugIn sets them back to 00 00 (success). */
    public static volatile byte[] status = new byte[2];
    private static final ArrayDeque<Short> reply = new ArrayDeque<>();
    private static final StringBuilder heard = new StringBuilder();
    private static short[] burst = new short[0];
    private static int sign = 1;

    public static void plugIn() {
        synchronized (reply) {
            reply.clear();
            burst = new short[0];
        }
        status = new byte[2];
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                pace(size);
                synchronized (reply) {
                    for (int i = 0; i < size; i++) data[offset + i] = reply.isEmpty() ? 0 : reply.poll();
                }
                return size;
            }
        });
    }

    /** Commands heard so far, as hex bytes. */
    public static String heard() {
        synchronized (reply) {
            return heard.toString();
        }
    }

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        pace(size);
        boolean silent = true;
        for (int i = offset; i < offset + size; i++) silent &= data[i] == 0;
        synchronized (reply) {
            if (!silent) {
                short[] b = new short[burst.length + size];
                System.arraycopy(burst, 0, b, 0, burst.length);
                System.arraycopy(data, offset, b, burst.length, size);
                burst = b;
            } else if (burst.length > 0) {
                answer(burst);
                burst = new short[0];
            }
        }
        return size;
    }

    private static void pace(int samples) {
        try {
            Thread.sleep(Math.max(1, samples / 44));
        } catch (InterruptedException ignored) {
        }
    }

    private static void answer(short[] samples) {
        DemodulatorSelector selector = new DemodulatorSelector();
        selector.addDemodulator(new ToneFilter());
        selector.setChecker(frame -> 0);
        byte[] req = selector.demodulate(samples);
        if (req == null) return;
        heard.append(String.format("%02X ", req[0]));
        byte[] data;
        if (req[0] == 0x01) data = new byte[]{0, 0, 0, 1};
        else if (req[0] == 0x06) data = "RU01TAG1".getBytes();
        else {
            data = new byte[10 + epc.length];
            System.arraycopy(status, 0, data, 0, 2);
            System.arraycopy(epc, 0, data, 10, epc.length);
        }
        byte[] frame = new byte[data.length + 4];
        frame[0] = 1;
        frame[1] = (byte) data.length;
        frame[2] = req[0];
        System.arraycopy(data, 0, frame, 3, data.length);
        for (int i = 1; i < frame.length - 1; i++) frame[frame.length - 1] += frame[i];
        // preamble of 1s, two long runs that open the first 0, then each byte: 0, 8 bits, 1, 1
        pulses(6, 40);
        pulses(12, 2);
        for (byte b : frame) {
            bit(0);
            for (int j = 0; j < 8; j++) bit((b >> j) & 1);
            bit(1);
            bit(1);
        }
        pulses(6, 12);
    }

    private static void bit(int one) {
        if (one == 1) pulses(6, 6);
        else pulses(12, 3);
    }

    /** n half-cycles of len samples each, alternating in sign. */
    private static void pulses(int len, int n) {
        for (int k = 0; k < n; k++) {
            for (int i = 0; i < len; i++) reply.add((short) (sign * 20000 * Math.sin(Math.PI * (i + 0.5) / len)));
            sign = -sign;
        }
    }
}
