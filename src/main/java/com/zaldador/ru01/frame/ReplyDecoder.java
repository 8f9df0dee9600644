/*
 * Parses a reply frame that is either a single 0xFE no-answer marker, or a type byte 1, an
 * unsigned length, a third byte stored in checksum, length data bytes and a trailing checksum.
 * decode wraps the strict parser with repair attempts. decodeChecked also compares that third byte
 * against an expected value.
 */
package com.zaldador.ru01.frame;

import com.zaldador.codec.FrameDecoder;
import com.zaldador.dsp.ByteUtils;

public class ReplyDecoder implements FrameDecoder {
    public byte type;
    public byte length;
    public byte checksum;
    public byte[] data;

    /**
     * Returns -1 under 3 bytes, -2 for a first byte other than 1 or 0xFE, -3 when shorter than
     * length + 4, and -4 on checksum mismatch. Fields are written only on paths returning 0, and a
     * 0xFE frame sets only type.
     */
    private int parseFrame(byte[] frame) {
        if (frame.length < 3) {
            return -1;
        }
        if (frame[0] == (byte)0xFE) {
            this.type = frame[0];
            return 0;
        }
        if (frame[0] != (byte)1) {
            return -2;
        }

        if (frame[1] != (byte)0) {
            byte u8Len = frame[1];
            int len = u8Len & 0xff;
            // Length 2 needs 6 bytes: header at 0 to 2, data at 3 and 4, and checksum at 5.
            if (frame.length < len + 4) {
                return -3;
            }
            byte checksum = ByteUtils.checksum(frame, 1, len + 2);
            if (frame[len + 3] != checksum) {
                return -4;
            }
        }
        this.type = frame[0];
        this.length = frame[1];
        this.checksum = frame[2];
        // With length 0, data keeps its earlier value.
        if (this.length != 0) {
            int dataLen = this.length & 0xff;
            this.data = new byte[dataLen];
            System.arraycopy(frame, 3, this.data, 0, dataLen);
            byte sum = frame[3 + dataLen];
        }
        return 0;
    }


    // Drops leading bytes while the second byte is 1, trying to parse after each drop.
    private int retryShifted (byte[] frame) {
        while (frame.length > 1 && frame[1] == 1) {
            byte[] raw2 = new byte[frame.length - 1];
            System.arraycopy(frame, 1, raw2, 0, frame.length - 1);
            frame = raw2;
            if (parseFrame(frame) == 0) {
                return 0;
            }
        }

        // Returns -1, not the parse code, when no shifted copy parses.
        return -1;
    }

    // On failure, retries with the header byte forced to 1, with leading bytes dropped,
    // then with a 1 prepended; the result of the first attempt is returned if none succeeds.
    @Override
    public int decode(byte[] frame) {
        int r = parseFrame(frame);
        if (r == 0) {
            return r;
        }

        // When the first byte is already 1, a forced copy would equal the input, so that attempt
        // is skipped.
        if (frame[0] != 1) {
            byte[] raw2 = new byte[frame.length];
            System.arraycopy(frame, 0, raw2, 0, frame.length);
            raw2[0] = 1;
            if (parseFrame(raw2) == 0)
                return 0;
        }

        if (r != 0) {
            if (retryShifted(frame) == 0)
                return 0;
        }

        try_02: {
            byte[] raw3 = new byte[frame.length + 1];
            raw3[0] = 1;
            System.arraycopy(frame, 0, raw3, 1, frame.length);
            if (parseFrame(raw3) == 0)
                return 0;
        }

        return r;
    }


    public int decodeChecked(byte[] frame, byte expectedChecksum) {
        int r = decode(frame);
        if (r == 0) {
            if (checksum != expectedChecksum)
                return -5;
        }

        return r;
    }

    public boolean isNoAnswer() {
        return type == (byte)0xFE;
    }
}
