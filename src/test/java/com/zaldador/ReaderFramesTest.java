/*
 * Unit tests of the reader's framing and tone link. `reply` builds checksummed reply frames for
 * `ReplyDecoder`, and a request frame is turned into tones and recovered by a
 * `DemodulatorSelector`. The tests cover checked decoding, a bad checksum and a missing leading
 * byte, then show that tones scaled down are lost until a `GainFilter` stage is added.
 */
package com.zaldador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaldador.audio.BitModulator;
import com.zaldador.audio.DemodulatorSelector;
import com.zaldador.dsp.AckHandler;
import com.zaldador.dsp.GainFilter;
import com.zaldador.dsp.ToneFilter;
import com.zaldador.ru01.frame.ReplyDecoder;
import com.zaldador.ru01.frame.RequestFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's frames and tones: what the modem accepts, recovers and refuses. */
@RunWith(RobolectricTestRunner.class)
public class ReaderFramesTest {

    /**
     * Builds [1, length, cmd, data…, sum], with the sum taken over bytes 1 to n−2 and wrapping in
     * a byte; e.g. `reply(0x17, 0, 0, 5)` ends in 3 + 23 + 5 = 31.
     */
    private static byte[] reply(int cmd, int... data) {
        byte[] f = new byte[data.length + 4];
        f[0] = 1;
        f[1] = (byte) data.length;
        f[2] = (byte) cmd;
        for (int i = 0; i < data.length; i++) f[3 + i] = (byte) data[i];
        for (int i = 1; i < f.length - 1; i++) f[f.length - 1] += f[i];
        return f;
    }

    @Test
    public void replyFramesAreCheckedAndRecovered() {
        ReplyDecoder d = new ReplyDecoder();
        // A matching command decodes to 0 and leaves the payload in `data`.
        assertEquals(0, d.decodeChecked(reply(0x17, 0, 0, 5), (byte) 0x17));
        assertArrayEquals(new byte[]{0, 0, 5}, d.data);
        assertEquals(-5, new ReplyDecoder().decodeChecked(reply(0x01, 1), (byte) 0x06));
        byte[] bad = reply(0x01, 1, 2);
        bad[bad.length - 1]++;
        assertEquals(-4, new ReplyDecoder().decode(bad));
        byte[] headless = reply(0x06, 7);
        // The frame without its leading byte still decodes to 0.
        assertEquals(0, new ReplyDecoder().decode(java.util.Arrays.copyOfRange(headless, 1, headless.length)));
    }

    @Test
    public void tonesCarryRequestsAndWeakOnesNeedGain() {
        byte[] req = new RequestFrame((byte) 0x17).toBytes();
        short[] tones = new BitModulator().encode(req, 0, req.length);
        DemodulatorSelector plain = new DemodulatorSelector();
        plain.addDemodulator(new AckHandler());
        plain.addDemodulator(new ToneFilter());
        // The checker accepts a candidate only when its first byte is the command sent.
        plain.setChecker(f -> f[0] == 0x17 ? 0 : -1);
        // Only the request's length is compared, since the result may be longer.
        assertArrayEquals(req, java.util.Arrays.copyOf(plain.demodulate(tones), req.length));

        // Scales every sample down by 64; the two-stage selector then recovers nothing.
        for (int i = 0; i < tones.length; i++) tones[i] /= 64;
        assertNull(plain.demodulate(tones));
        plain.addDemodulator(new GainFilter());
        assertArrayEquals(req, java.util.Arrays.copyOf(plain.demodulate(tones), req.length));
    }
}
