/*
 * Percent-encodes a URL string as UTF-8, leaving letters, digits and a fixed punctuation set
 * untouched, including '%' and '/', so existing %XX sequences and path separators survive.
 * escapeIfNeeded returns the input itself when every char is marked in safeChars; otherwise
 * escapeFrom copies kept runs and the per-code-point escapes from escapeCodePoint into a
 * per-thread buffer, growing a copy when full.
 */
package com.smart.android.ui.web;

/**
 * 对 URL 中的非安全字符进行百分号编码
 */
public final class UrlEscaper {

    /**
     * Single-char replacement returned for a space when plusForSpace is set.
     */
    private static final char[] PLUS_CHAR = {43};

    /**
     * 十六进制字符集
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Each thread gets its own 1024-char scratch array reused across calls; a grown array is not
     * stored back here.
     */
    private static final ThreadLocal<char[]> BUFFER_CACHE = new ThreadLocal<char[]>() {
        @Override
        protected char[] initialValue() {
            return new char[1024];
        }
    };

    private static char[] getBuffer() {
        return BUFFER_CACHE.get();
    }

    /**
     * Combines a surrogate pair, returns the negated char for a high surrogate that ends the
     * input, throws IllegalArgumentException for a lone low surrogate or a high one not followed
     * by a low one, and IndexOutOfBoundsException when index >= end.
     */
    private static int codePointAt(CharSequence seq, int index, int end) {
        if (index < end) {
            char c1 = seq.charAt(index++);
            if (Character.isHighSurrogate(c1)) {
                if (index == end) {
                    return -c1;
                } else {
                    char c2 = seq.charAt(index);
                    if (Character.isLowSurrogate(c2)) {
                        return Character.toCodePoint(c1, c2);
                    } else {
                        throw new IllegalArgumentException();
                    }
                }
            } else if (Character.isLowSurrogate(c1)) {
                throw new IllegalArgumentException();
            } else {
                return c1;
            }
        } else {
            throw new IndexOutOfBoundsException();
        }
    }



    /**
     * 将特殊字符转换为表格
     */
    private static boolean[] buildSafeTable(String safeChars) {
        char[] chars = safeChars.toCharArray();
        int max = -1;
        for (char c : chars) {
            max = Math.max(c, max);
        }
        // Sized to the largest listed char plus one; for escape's set that is '~', so callers
        // treat any char at or past the length as needing escape.
        boolean[] table = new boolean[max + 1];
        for (char c : chars) {
            table[c] = true;
        }
        return table;
    }

    private final boolean plusForSpace;
    private final boolean[] safeChars;

    private UrlEscaper(String safeChars, boolean plusForSpace) {
        // Letters and digits are appended below, so the caller's set holds only other chars.
        if (safeChars.matches(".*[0-9A-Za-z].*")) {
            throw new IllegalArgumentException("字母和数字属于安全字符, 无需特别指定");
        }

        /**
         * 如果指定了特殊符号, 那么输入的URL中如果出现了特殊符号,
         * 这些特殊符号不会被替换为转码
         */
        safeChars += "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        if (plusForSpace && safeChars.contains(" ")) {
            throw new IllegalArgumentException("当空格是安全字符时,不需要指定加号(+)来替代空格");
        }

        //空格是否转换为加号
        this.plusForSpace = plusForSpace;

        this.safeChars = buildSafeTable(safeChars);
    }

    private String escapeIfNeeded(String rawUrl) {
        int length = rawUrl.length();
        for (int i = 0; i < length; i++) {
            char c = rawUrl.charAt(i);
            // 检测是否为特殊字符
            if (c < safeChars.length && safeChars[c]) {
                continue;
            }
            // Only the first index needing escape is passed on; everything before it is copied
            // verbatim later.
            return escapeFrom(rawUrl, i);
        }
        return rawUrl;
    }

    private char[] escapeCodePoint(int cp) {
        // Checked in order: chars in safeChars return null (copied as is), space may become the
        // plus char, then the UTF-8 byte count follows the range: up to 127 one, 2047 two, 65535
        // three, 1114111 four.
        if (cp < safeChars.length && safeChars[cp]) {
            return null;
        } else if (cp == 32 && plusForSpace) {
            return PLUS_CHAR;
        } else if (cp <= 127) {
            //len = 1
            char[] chars = new char[3];
            chars[0] = '%';
            chars[2] = HEX_DIGITS[cp & 0xF];
            chars[1] = HEX_DIGITS[cp >>> 4];
            return chars;
        } else if (cp <= 2047) {
            //len = 2
            char[] chars = new char[6];
            // Two bytes 110xxxxx 10xxxxxx: for é (233) the low six bits give A9 (nibble 0x8|2,
            // then 9) and the remaining value 3 gives C3, so %C3%A9.
            chars[0] = '%';
            chars[3] = '%';

            //取最后4位
            int t = cp;
            chars[5] = HEX_DIGITS[t & 0xF];
            // 0x8 = 1000 将最前面1位设置为 1
            chars[4] = HEX_DIGITS[0x8 | t >>> 4 & 0x3];

            t = t >>> 4 >>> 2;
            //取第2个十六进制位置
            chars[2] = HEX_DIGITS[t & 0xF];
            //0xC = 1100 为双字节编码首字节的前缀
            chars[1] = HEX_DIGITS[0xC | t >>> 4 & 0x1];
            return chars;
        } else if (cp <= 65535) {
            //len = 3
            char[] chars = new char[9];
            chars[0] = '%';
            chars[1] = 'E';
            chars[3] = '%';
            chars[6] = '%';

            // Three bytes: 中 (0x4E2D) gives AD from the last six bits, B8 from the next six and E4
            // from the top four, so %E4%B8%AD.
            int t = cp;
            chars[8] = HEX_DIGITS[t & 0xF];
            chars[7] = HEX_DIGITS[0x8 | t >>> 4 & 0x3];
            t = t >>> 4 >>> 2;
            chars[5] = HEX_DIGITS[t & 0xF];
            chars[4] = HEX_DIGITS[0x8 | t >>> 4 & 0x3];
            chars[2] = HEX_DIGITS[t >>> 4 >>> 2];
            return chars;
        } else if (cp <= 1114111) {
            //len = 4
            char[] chars = new char[12];
            chars[0] = '%';
            chars[1] = 'F';
            chars[3] = '%';
            chars[6] = '%';
            chars[9] = '%';

            // Each shift by 6 moves to the next continuation byte; the leading F byte keeps only
            // three bits (& 0x7).
            int t = cp;
            chars[11] = HEX_DIGITS[t & 0xF];
            chars[10] = HEX_DIGITS[0x8 | t >>> 4 & 0x3];
            t = t >>> 4 >>> 2;
            chars[8] = HEX_DIGITS[t & 0xF];
            chars[7] = HEX_DIGITS[0x8 | t >>> 4 & 0x3];
            t = t >>> 4 >>> 2;
            chars[5] = HEX_DIGITS[t & 0xF];
            chars[4] = HEX_DIGITS[0x8 | t >>> 4 & 0x3];
            chars[2] = HEX_DIGITS[t >>> 4 >>> 2 & 0x7];
            return chars;
        } else {
            throw new IllegalArgumentException("无效的unicode字符值: " + cp);
        }
    }

    private String escapeFrom(String rawUrl, int pos) {
        // 尚未复制的安全字符的起始位置
        int firstCEnd = 0;
        int length = rawUrl.length();
        // 正在处理的字符位置
        int index = pos;
        int dest = 0;
        char[] buf = getBuffer();
        char[] escaped;
        do {
            if (index >= length) {
                break;
            }
            // 从索引后面取一个代码点
            int cp = codePointAt(rawUrl, index, length);
            // A negative value means the string ends in an unpaired high surrogate.
            if (cp < 0) {
                throw new IllegalArgumentException("异常字符串");
            }
            escaped = escapeCodePoint(cp);
            int charStart = index;
            //补充平面字符占两个 char
            index += Character.isSupplementaryCodePoint(cp) ? 2 : 1;
            if (escaped != null) {
                int needLen = charStart - firstCEnd;
                int lenLeft = buf.length - dest;
                // The new size reserves the output so far, the pending kept run, this escape,
                // every remaining input char unescaped, plus 32 spare.
                if (lenLeft < needLen + escaped.length) {
                    int newLen = escaped.length + dest + needLen + length - charStart + 32;
                    buf = grow(buf, dest, newLen);
                }
                if (needLen > 0) {
                    // 追加从最后一个特殊字符到前一个特殊字符之间的字符修改新的结束位置
                    rawUrl.getChars(firstCEnd, charStart, buf, dest);
                    dest += needLen;
                }
                if (escaped.length > 0) {
                    // 拷贝转义的字符到新的数组
                    System.arraycopy(escaped, 0, buf, dest, escaped.length);
                    dest += escaped.length;
                }
                // Example "a b": the space at 1 copies "a", writes %20 and moves firstCEnd to 2;
                // the trailing "b" is appended after the loop, giving "a%20b".
                firstCEnd = index;
            }
            //跳过安全字符
            index = skipSafe(rawUrl, index, length);
        } while (index < length);

        //追加不需要转义的字符
        index = length - firstCEnd;
        if (index > 0) {
            int needLen = index + dest;
            int lenLeft = buf.length - dest;
            if (lenLeft < index) {
                buf = grow(buf, dest, needLen);
            }

            rawUrl.getChars(firstCEnd, length, buf, dest);
            dest = needLen;
        }
        return new String(buf, 0, dest);
    }

    /**
     * Allocates exactly desiredCount and keeps the first curCount chars; a negative size, as from
     * int overflow in the caller's sum, raises AssertionError.
     */
    private static char[] grow(char[] src, int curCount, int desiredCount) {
        if (desiredCount < 0) {
            throw new AssertionError();
        } else {
            char[] copy = new char[desiredCount];
            if (curCount > 0) {
                System.arraycopy(src, 0, copy, 0, curCount);
            }

            return copy;
        }
    }

    /**
     * Returns the index of the first char outside safeChars, or end when the rest is all listed.
     */
    private int skipSafe(CharSequence input, int index, int end) {
        while (index < end) {
            char c = input.charAt(index);
            if (c >= safeChars.length || !safeChars[c]) {
                break;
            }
            ++index;
        }
        return index;
    }

    public static String escape(String input) {
        // A new instance per call; space is written as %20, not plus.
        return new UrlEscaper("%-._~!$'()*,;&=@:+/?", false).escapeIfNeeded(input);
    }
}
