/*
 * Growable short array: appends grow the storage to twice the needed size, reset and discard only
 * move the size, and toArray returns a copy of the filled part.
 */
package com.zaldador.dsp;

public class ShortBuffer {
    private short[] data;
    private int size;

    public ShortBuffer() {
        data = new short[32];
    }

    public ShortBuffer(int size) {
        if (size < 0) {
            throw new IllegalArgumentException("size < 0");
        }
        data = new short[size];
    }

    private void ensureCapacity(int cap) {
        if (size + cap <= data.length)
            return;
        // Example: a full default buffer of 32 taking one more sample grows to (32 + 1) × 2 = 66;
        // a zero-size buffer grows to 2.
        short[] newdata = new short[(size + cap) * 2];
        System.arraycopy(data, 0, newdata, 0, size);
        data = newdata;
    }

    public synchronized void reset() {
        size = 0;
    }

    public synchronized void discard(int n) {
        size = Math.max(size - n, 0);
    }

    public synchronized void append(short value) {
        if (size == data.length)
            ensureCapacity(1);
        data[size++] = value;
    }

    public synchronized void appendAll(short[] s) {
        appendRange(s, 0, s.length);
    }

    public synchronized void appendRange(short[] s, int pos, int len) {
        // The OR of pos and len is negative if either is; the other tests keep pos + len within s.
        if ((pos | len) < 0 || pos > s.length || s.length - pos < len) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if (len == 0)
            return;
        ensureCapacity(len);
        System.arraycopy(s, pos, data, size, len);
        size += len;
    }

    public int length() {
        return size;
    }

    public synchronized short[] toArray() {
        short[] r = new short[size];
        System.arraycopy(data, 0, r, 0, size);
        return r;
    }
}
