/*
 * Precomputes sine and cosine at 3 and 6 cycles per 73 samples, stored so entry k holds sin or cos
 * of 2πk/73 for k a multiple of 3 or 6; other entries stay 0.
 */
package com.zaldador.dsp;

public final class TwiddleTable {

    private static int SAMPLES = 73;
    private static int cycles = 3;
    private static int harmonics = 6;
    /**
     * 72 × 6 + 1 = 433 entries, the largest index being 6 × 72.
     */
    private static int tableSize = (SAMPLES - 1) * harmonics + 1;
    private static double[] sinTable = new double[tableSize];
    private static double[] cosTable = new double[tableSize];

    /*
     * Calc sin & cos table
     */
    static {
        for (int i = 0; i < SAMPLES; i++) {
            double angle = 2 * Math.PI * i;
            double sin1 = Math.sin(cycles * angle / SAMPLES);
            double sin2 = Math.sin(harmonics * angle / SAMPLES);
            double cos1 = Math.cos(cycles * angle / SAMPLES);
            double cos2 = Math.cos(harmonics * angle / SAMPLES);

            // Shared indices such as 6 (i = 2 here, i = 1 below) receive the same value.
            sinTable[i * cycles] = sin1;
            sinTable[i * harmonics] = sin2;
            cosTable[i * cycles] = cos1;
            cosTable[i * harmonics] = cos2;
        }
    }

    public static double sin(int w) {
        return sinTable[w];
    }

    public static double cos(int w) {
        return cosTable[w];
    }
}
