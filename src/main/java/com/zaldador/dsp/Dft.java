/*
 * Computes one DFT bin of a sample block from precomputed sine and cosine tables, accumulating
 * into a mutable Complex; dft and dft73 use the 73-sample tables and dft24 the 24-sample ones.
 */
package com.zaldador.dsp;

public class Dft {
    public static class Complex {
        public float real;
        public float imag;

        public Complex(float real, float imag) {
            this.real = real;
            this.imag = imag;
        }

        public double magnitude() {
            return Math.sqrt(real * real + imag * imag);
        }

        /**
         * Adds in place and returns this, so each loop builds its sum in one object.
         */
        public Complex add(float real, float imag) {
            this.real += real;
            this.imag += imag;
            return this;
        }
    }

    // single DFT bin over 73 samples starting at offset
    public static Complex dft73(short[] x, int offset, int bin) {
        Complex re = new Complex(0.0f, 0.0f);

        // Index i * bin must land on a filled table entry: bins 3 and 6 stay within 0 to 432 for i
        // up to 72.
        for (int i = 0; i < 73; i++) {
            re.add((float) (TwiddleTable.cos(i * bin) * x[i + offset]),
                    (float) (-TwiddleTable.sin(i * bin) * x[i + offset]));
        }

        return re;
    }

    public static Complex dft(short[] x, int bin) {
        Complex re = new Complex(0.0f, 0.0f);

        for (int i = 0; i < x.length; i++) {
            re.add((float) (TwiddleTable.cos(i * bin) * x[i]), (float) (-TwiddleTable.sin(i * bin) * x[i]));
        }
        return re;
    }

    public static Complex dft24(short[] x, int bin) {
        Complex re = new Complex(0.0f, 0.0f);

        // x.length up to 24 with bin 1 or 2 keeps the index within the 47-entry table.
        for (int i = 0; i < x.length; i++) {
            re.add((float) (TwiddleTable24.cos(i * bin) * x[i]), (float) (-TwiddleTable24.sin(i * bin) * x[i]));
        }
        return re;
    }
}
