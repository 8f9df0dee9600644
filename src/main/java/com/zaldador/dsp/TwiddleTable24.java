/*
 * Same scheme as TwiddleTable for a 24-sample period at 1 and 2 cycles: entry k holds sin or cos
 * of 2πk/24.
 */
package com.zaldador.dsp;

public class TwiddleTable24 {

    private static int SAMPLES = 24;
    private static int cycles = 1;
    private static int harmonics = 2;
    /**
     * 23 × 2 + 1 = 47 entries; indices 0 to 23 are all filled, above that only even ones.
     */
    private static int tableSize = (SAMPLES - 1) * harmonics + 1;
    private static double[] sinTable = new double[tableSize];
    private static double[] cosTable = new double[tableSize];

    // Calc sin & cos table
    static {
        for (int i = 0; i < SAMPLES; i++) {
            double angle = 2 * Math.PI * i;
            double sin1 = Math.sin(cycles * angle / SAMPLES);
            double sin2 = Math.sin(harmonics * angle / SAMPLES);
            double cos1 = Math.cos(cycles * angle / SAMPLES);
            double cos2 = Math.cos(harmonics * angle / SAMPLES);

            // Index i fills 0 to 23 and index 2i fills even indices up to 46, so the writes never
            // disagree.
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
