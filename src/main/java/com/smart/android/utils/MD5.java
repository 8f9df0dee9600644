/*
 * Computes MD5 digests as hex strings, either with a hand-written implementation or through the
 * platform MessageDigest. On the instance path, hash calls reset to load the initial chaining
 * state and zero the bit count, then update to buffer input into 64-byte blocks and run
 * transformBlock on each full one. finish then appends padding and the length and writes the state
 * out as 16 little-endian bytes. The state, count and buffer arrays belong to the instance, so one
 * instance must not hash on two threads at once.
 */
package com.smart.android.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private long[] state = new long[4];

    /**
     * Holds the total message length in bits as a low and a high word; update carries into
     * count[1].
     */
    private long[] count = new long[2];

    /**
     * Holds the bytes of the current incomplete 64-byte block between update calls.
     */
    private byte[] buffer = new byte[64];

    /**
     * Holds the upper-case hex of the last hash call on this instance.
     */
    public String hexDigest;

    private byte[] digestBytes = new byte[16];

    final static byte PADDING[] = {-128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Creates an MD5 object
     *
     */
    public MD5() {
        reset();
    }

    /**
     * Chooses each bit from c where b has a 1 and from d where b has a 0.
     */
    private long funcF(long b, long c, long d) {
        return (b & c) | ((~b) & d);
    }

    /**
     * Chooses each bit from b where d has a 1 and from c where d has a 0.
     */
    private long funcG(long b, long c, long d) {
        return (b & d) | (c & (~d));
    }

    private long funcH(long b, long c, long d) {
        return b ^ c ^ d;
    }

    private long funcI(long b, long c, long d) {
        return c ^ (b | (~d));
    }

    /**
     * Packs each 4 bytes little-endian into one word, so bytes 01 02 03 04 become 0x04030201; len
     * counts bytes and must be a multiple of 4.
     */
    private void decode(long buf[], byte in[], int len) {
        int i, j;

        for (i = 0, j = 0; j < len; i++, j += 4) {
            buf[i] = (toUnsigned(in[j])) | (toUnsigned(in[j + 1]) << 8)
                    | (toUnsigned(in[j + 2]) << 16)
                    | (toUnsigned(in[j + 3]) << 24);
        }
    }

    /**
     * Reverses decode, writing only the low 32 bits of each word as 4 little-endian bytes, so bits
     * above 32 that build up in state never reach the output.
     */
    private void encode(byte buf[], long in[], int len) {
        int i, j;
        for (i = 0, j = 0; j < len; i++, j += 4) {
            buf[j] = (byte) (in[i] & 0xff);
            buf[j + 1] = (byte) ((in[i] >>> 8) & 0xff);
            buf[j + 2] = (byte) ((in[i] >>> 16) & 0xff);
            buf[j + 3] = (byte) ((in[i] >>> 24) & 0xff);
        }

    }

    private long stepFF(long a, long b, long c, long d, long x, long s, long ac) {
        // The cast to int keeps the sum modulo 2^32 before the rotate; the rotated int is
        // sign-extended back to long and b is added in long, so only the low 32 bits of the result
        // matter.
        int yy = (int) (a + funcF(b, c, d) + x + ac);
        // 32-bit rotate left by s
        a = (yy >>> (int) (32 - s)) | (yy << (int) s);
        a = a + b;
        return a;
    }

    private long stepGG(long a, long b, long c, long d, long x, long s, long ac) {
        int yy = (int) (a + funcG(b, c, d) + x + ac);
        a = (yy >>> (int) (32 - s)) | (yy << (int) s);
        a = a + b;
        return a;
    }

    private long stepHH(long a, long b, long c, long d, long x, long s, long ac) {
        int yy = (int) (a + funcH(b, c, d) + x + ac);
        a = (yy >>> (int) (32 - s)) | (yy << (int) s);
        a = a + b;
        return a;
    }

    private long stepII(long a, long b, long c, long d, long x, long s, long ac) {
        int yy = (int) (a + funcI(b, c, d) + x + ac);
        a = (yy >>> (int) (32 - s)) | (yy << (int) s);
        a = a + b;

        return a;
    }

    /**
     * Returns a byte as a two-digit upper-case hex string
     *
     * @param b byte
     * @return hex string
     */
    public static String byteToHex(byte b) {
        char hexDigit[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                'B', 'C', 'D', 'E', 'F'};

        // b is promoted to int, so >>> 4 on a negative byte keeps sign bits and the mask isolates
        // the high nibble: -1 gives "FF" and 10 gives "0A".
        char[] array = {hexDigit[(b >>> 4) & 0x0f], hexDigit[b & 0x0f]};

        return new String(array);
    }

    private static String bytesToHex(byte bytes[]) {

        StringBuilder retString = new StringBuilder();
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xFF stops sign extension and single digits get a leading zero, so each
            // byte yields two lower-case characters, unlike the upper-case byteToHex.
            String aByte = Integer.toHexString(bytes[i] & 0xFF);
            if (aByte.length() == 1) {
                retString.append('0');
            }
            retString.append(aByte);
        }
        return retString.toString();
    }

    private void finish() {
        byte bits[] = new byte[8];
        int index;
        int padLen;

        // The length bytes are captured before padding because the following update calls add to
        // count.
        encode(bits, count, 8);
        index = (int) ((count[0] >>> 3) & 0x3f);
        // Pads the buffered length to 56 mod 64, leaving 8 bytes for the length: index 3 needs 53
        // bytes, while index 60 needs 60, which pushes the message into one more block.
        if (index >= 56) {
            padLen = (56 - index) + 64;
        } else {
            padLen = 56 - index;
        }
        update(PADDING, padLen);

        update(bits, 8);

        // The length update fills the buffer to exactly 64 bytes, so every block has been
        // transformed and state holds the final digest.
        encode(digestBytes, state, 16);
    }

    private void reset() {
        count[0] = 0L;
        count[1] = 0L;

        state[0] = 0x67452301L;
        state[1] = 0xefcdab89L;
        state[2] = 0x98badcfeL;
        state[3] = 0x10325476L;

    }

    private void copyBytes(byte blockdest[], byte blocksrc[], int dest,
                           int first, int length) {

        for (int i = 0; i < length; i++)
            blockdest[dest + i] = blocksrc[first + i];

    }

    private void transformBlock(byte block[]) {
        long a = state[0], b = state[1], c = state[2], d = state[3];
        long x[] = new long[16];

        decode(x, block, 64);

        // The first group takes message words 0 to 15 in order with rotations 7, 12, 17 and 22;
        // each step rotates which of a, b, c, d is replaced.
        a = stepFF(a, b, c, d, x[0], 7, 0xd76aa478L); /* 1 */

        d = stepFF(d, a, b, c, x[1], 12, 0xe8c7b756L); /* 2 */

        c = stepFF(c, d, a, b, x[2], 17, 0x242070dbL); /* 3 */

        b = stepFF(b, c, d, a, x[3], 22, 0xc1bdceeeL); /* 4 */

        a = stepFF(a, b, c, d, x[4], 7, 0xf57c0fafL); /* 5 */

        d = stepFF(d, a, b, c, x[5], 12, 0x4787c62aL); /* 6 */

        c = stepFF(c, d, a, b, x[6], 17, 0xa8304613L); /* 7 */

        b = stepFF(b, c, d, a, x[7], 22, 0xfd469501L); /* 8 */

        a = stepFF(a, b, c, d, x[8], 7, 0x698098d8L); /* 9 */

        d = stepFF(d, a, b, c, x[9], 12, 0x8b44f7afL); /* 10 */

        c = stepFF(c, d, a, b, x[10], 17, 0xffff5bb1L); /* 11 */

        b = stepFF(b, c, d, a, x[11], 22, 0x895cd7beL); /* 12 */

        a = stepFF(a, b, c, d, x[12], 7, 0x6b901122L); /* 13 */

        d = stepFF(d, a, b, c, x[13], 12, 0xfd987193L); /* 14 */

        c = stepFF(c, d, a, b, x[14], 17, 0xa679438eL); /* 15 */

        b = stepFF(b, c, d, a, x[15], 22, 0x49b40821L); /* 16 */

        // The second group takes words 1, 6, 11, 0 and onward, stepping by 5 mod 16.
        a = stepGG(a, b, c, d, x[1], 5, 0xf61e2562L); /* 17 */

        d = stepGG(d, a, b, c, x[6], 9, 0xc040b340L); /* 18 */

        c = stepGG(c, d, a, b, x[11], 14, 0x265e5a51L); /* 19 */

        b = stepGG(b, c, d, a, x[0], 20, 0xe9b6c7aaL); /* 20 */

        a = stepGG(a, b, c, d, x[5], 5, 0xd62f105dL); /* 21 */

        d = stepGG(d, a, b, c, x[10], 9, 0x2441453L); /* 22 */

        c = stepGG(c, d, a, b, x[15], 14, 0xd8a1e681L); /* 23 */

        b = stepGG(b, c, d, a, x[4], 20, 0xe7d3fbc8L); /* 24 */

        a = stepGG(a, b, c, d, x[9], 5, 0x21e1cde6L); /* 25 */

        d = stepGG(d, a, b, c, x[14], 9, 0xc33707d6L); /* 26 */

        c = stepGG(c, d, a, b, x[3], 14, 0xf4d50d87L); /* 27 */

        b = stepGG(b, c, d, a, x[8], 20, 0x455a14edL); /* 28 */

        a = stepGG(a, b, c, d, x[13], 5, 0xa9e3e905L); /* 29 */

        d = stepGG(d, a, b, c, x[2], 9, 0xfcefa3f8L); /* 30 */

        c = stepGG(c, d, a, b, x[7], 14, 0x676f02d9L); /* 31 */

        b = stepGG(b, c, d, a, x[12], 20, 0x8d2a4c8aL); /* 32 */

        // The third group starts at word 5 and steps by 3 mod 16.
        a = stepHH(a, b, c, d, x[5], 4, 0xfffa3942L); /* 33 */

        d = stepHH(d, a, b, c, x[8], 11, 0x8771f681L); /* 34 */

        c = stepHH(c, d, a, b, x[11], 16, 0x6d9d6122L); /* 35 */

        b = stepHH(b, c, d, a, x[14], 23, 0xfde5380cL); /* 36 */

        a = stepHH(a, b, c, d, x[1], 4, 0xa4beea44L); /* 37 */

        d = stepHH(d, a, b, c, x[4], 11, 0x4bdecfa9L); /* 38 */

        c = stepHH(c, d, a, b, x[7], 16, 0xf6bb4b60L); /* 39 */

        b = stepHH(b, c, d, a, x[10], 23, 0xbebfbc70L); /* 40 */

        a = stepHH(a, b, c, d, x[13], 4, 0x289b7ec6L); /* 41 */

        d = stepHH(d, a, b, c, x[0], 11, 0xeaa127faL); /* 42 */

        c = stepHH(c, d, a, b, x[3], 16, 0xd4ef3085L); /* 43 */

        b = stepHH(b, c, d, a, x[6], 23, 0x4881d05L); /* 44 */

        a = stepHH(a, b, c, d, x[9], 4, 0xd9d4d039L); /* 45 */

        d = stepHH(d, a, b, c, x[12], 11, 0xe6db99e5L); /* 46 */

        c = stepHH(c, d, a, b, x[15], 16, 0x1fa27cf8L); /* 47 */

        b = stepHH(b, c, d, a, x[2], 23, 0xc4ac5665L); /* 48 */

        // The fourth group starts at word 0 and steps by 7 mod 16.
        a = stepII(a, b, c, d, x[0], 6, 0xf4292244L); /* 49 */

        d = stepII(d, a, b, c, x[7], 10, 0x432aff97L); /* 50 */

        c = stepII(c, d, a, b, x[14], 15, 0xab9423a7L); /* 51 */

        b = stepII(b, c, d, a, x[5], 21, 0xfc93a039L); /* 52 */

        a = stepII(a, b, c, d, x[12], 6, 0x655b59c3L); /* 53 */

        d = stepII(d, a, b, c, x[3], 10, 0x8f0ccc92L); /* 54 */

        c = stepII(c, d, a, b, x[10], 15, 0xffeff47dL); /* 55 */

        b = stepII(b, c, d, a, x[1], 21, 0x85845dd1L); /* 56 */

        a = stepII(a, b, c, d, x[8], 6, 0x6fa87e4fL); /* 57 */

        d = stepII(d, a, b, c, x[15], 10, 0xfe2ce6e0L); /* 58 */

        c = stepII(c, d, a, b, x[6], 15, 0xa3014314L); /* 59 */

        b = stepII(b, c, d, a, x[13], 21, 0x4e0811a1L); /* 60 */

        a = stepII(a, b, c, d, x[4], 6, 0xf7537e82L); /* 61 */

        d = stepII(d, a, b, c, x[11], 10, 0xbd3af235L); /* 62 */

        c = stepII(c, d, a, b, x[2], 15, 0x2ad7d2bbL); /* 63 */

        b = stepII(b, c, d, a, x[9], 21, 0xeb86d391L); /* 64 */

        // Adding into state chains this block's result into the next block.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;

    }

    private void update(byte input[], int inputLen) {
        int i, index, partLen;
        byte block[] = new byte[64];
        // Gives the bytes already buffered, which is the byte count mod 64.
        index = (int) ((count[0] >>> 3) & 0x3F);

        // Adds the new bits and carries into count[1] if the low word wraps. The next line adds
        // the high bits of inputLen times 8 that the int shift loses.
        if ((count[0] += (inputLen << 3)) < (inputLen << 3))
            count[1]++;
        count[1] += (inputLen >>> 29);
        partLen = 64 - index;

        // Completes the partial block first, then transforms whole 64-byte runs straight from
        // input, and buffers the tail. With an empty buffer and 100 bytes, one block is
        // transformed and 36 bytes stay buffered.
        if (inputLen >= partLen) {
            copyBytes(buffer, input, index, 0, partLen);
            transformBlock(buffer);

            for (i = partLen; i + 63 < inputLen; i += 64) {
                copyBytes(block, input, 0, i, 64);
                transformBlock(block);
            }
            index = 0;
        } else
            i = 0;

        copyBytes(buffer, input, index, i, inputLen - i);

    }

    /**
     * Uses a fresh instance per call, so calls share no state; the result is upper-case hex.
     */
    public static String md5(String str) {
        return new MD5().hash(str);
    }

    /**
     * Returns a checksum for a sequence of characters
     *
     * @param string characters
     * @return checksum
     */
    public String hash(String string) {
        reset();
        // getBytes uses the platform default charset, so non-ASCII text is hashed as those encoded
        // bytes.
        byte[] bytes = string.getBytes();
        update(bytes, bytes.length);
        finish();

        hexDigest = "";
        for (int i = 0; i < 16; i++)
            hexDigest = hexDigest + byteToHex(digestBytes[i]);
        return hexDigest;

    }

    /**
     * Converts a byte to an unsigned value
     */
    public static long toUnsigned(byte z) {
        int i = z;
        // Two's-complement negation twice leaves i unchanged, so this amounts to i & 0xff: -1
        // becomes 255 and -128 becomes 128.
        if (i < 0) i = ((~(-i)) + 1) & 0xff;
        return i;
    }

    /**
     * Returns lower-case hex from the platform digest; if MD5 is unavailable it returns the
     * decimal String.hashCode instead, so the format differs from md5.
     */
    public static String digestString(String key) {

        MessageDigest mdEnc = null;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
            mdEnc.update(key.getBytes());
            return bytesToHex(mdEnc.digest());
        } catch (NoSuchAlgorithmException e) {
        }
        return String.valueOf(key.hashCode());
    }
}
