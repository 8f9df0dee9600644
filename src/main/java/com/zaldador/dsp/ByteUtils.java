/*
 * Formats bytes as two-digit uppercase hex, converts a Byte list to an array, and sums bytes with
 * wraparound.
 */
package com.zaldador.dsp;

import java.util.List;

public class ByteUtils {

    /**
     * Byte array to Hex String without any separators.
     */
    public static String toHex(byte[] bs, int offset, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // %02X on a byte prints its unsigned value, so -1 shows as FF.
            sb.append(String.format("%02X", bs[i + offset]));
        }
        return sb.toString();
    }

    /**
     * The separator follows every byte, including the last: {0x0A, 0xFF} with " " gives "0A FF ".
     */
    public static String toHexSpaced(byte[] bs, int offset, int len, String sep) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02X", bs[i + offset]));
            sb.append(sep);
        }
        return sb.toString();
    }

    public static String toHexTerminated(byte[] bs, String term) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bs) {
            sb.append(String.format("%02X", b));
            sb.append(term);
        }
        return sb.toString();
    }

    public static byte[] toByteArray(List<Byte> x) {
        byte[] result = new byte[x.size()];
        for (int i = 0; i < x.size(); i++) {
            result[i] = x.get(i).byteValue();
        }
        return result;
    }

    public static byte checksum(byte[] bs, int offset, int len) {
        // Byte addition wraps modulo 256: 0x7F plus 0x01 gives (byte) 0x80, and 0x80 plus 0x80
        // gives 0.
        byte sum = 0;
        for (int i = 0; i < len; i++) {
            sum += bs[i + offset];
        }
        return sum;
    }
}
