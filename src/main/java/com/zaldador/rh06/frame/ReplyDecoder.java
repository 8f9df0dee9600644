package com.zaldador.rh06.frame;

import com.zaldador.codec.FrameDecoder;
import com.zaldador.dsp.ByteUtils;

/**
 * Decodes a reply frame: header byte 1 (or 0xFE for no answer), length, checksum byte, then length
 * data bytes.
 */
public class ReplyDecoder implements FrameDecoder {
    public byte type;
    public byte length;
    public byte checksum;
    public byte[] data;

    /**
     * Returns 0 on success, -1 too short, -2 bad header, -3 truncated, -4 checksum mismatch.
     */
    private int parseFrame(byte[] raw) {
        if (raw.length < 3) {
            return -1;
        }
        // A 0xFE header is accepted as a no-answer reply without checking the rest; only type is
        // updated.
        if (raw[0] == (byte)0xFE) {
            this.type = raw[0];
            return 0;
        }
        if (raw[0] != (byte)1) {
            return -2;
        }
        if (raw[1] != (byte)0) {
            byte u8Len = raw[1];
            int len = u8Len & 0xff;
            // Needs 3 header bytes, len data bytes and one trailing byte, so len 4 needs at least
            // 8 bytes.
            if (raw.length < len + 4) {
                return -3;
            }
            // Checksum covers the length byte through the end of data, len + 2 bytes starting at
            // index 1.
            byte checksum = ByteUtils.checksum(raw, 1, len + 2);
            if (raw[len + 3] != checksum) {
                return -4;
            }
        }
        this.type = raw[0];
        this.length = raw[1];
        this.checksum = raw[2];
        // Length is read as an unsigned byte, so lengths of 128 or more are copied too.
        int n = this.length & 0xff;
        if (n > 0) {
            this.data = new byte[n];
            System.arraycopy(raw, 3, this.data, 0, n);
            byte sum = raw[3 + n];
        }
        return 0;
    }

    // On failure, retries with the header byte forced to 1, then with a 1 prepended;
    // the result of the first attempt is returned if none succeeds.
    @Override
    public int decode(byte[] raw) {
        // Fields keep values from a successful earlier call if every attempt fails.
        int r = parseFrame(raw);
        if (r == 0)
            return 0;

        if (r != 0) {
            byte[] raw2 = new byte[raw.length];
            System.arraycopy(raw, 0, raw2, 0, raw.length);
            raw2[0] = 1;
            if (parseFrame(raw2) == 0)
                return 0;
        }

        if (r != 0) {
            byte[] raw3 = new byte[raw.length + 1];
            raw3[0] = 1;
            System.arraycopy(raw, 0, raw3, 1, raw.length);
            if (parseFrame(raw3) == 0)
                return 0;
        }

        return r;
    }

    public boolean isNoAnswer() {
        return type == (byte)0xFE;
    }
}
