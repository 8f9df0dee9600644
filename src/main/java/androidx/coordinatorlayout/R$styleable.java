/*
 * Holds nine int constants and two int arrays. Constants e through k take the values 0 to 6,
 * matching the seven positions of d. Constants b and c take 0 and 1, matching the two positions of
 * a.
 */
package androidx.coordinatorlayout;

public final class R$styleable {
    public static final int b = 0;
    public static final int c = 1;
    public static final int e = 0;
    public static final int f = 1;
    public static final int g = 2;
    public static final int h = 3;
    public static final int i = 4;
    public static final int j = 5;
    public static final int k = 6;

    public static final int[] a = {2130968945, 2130969261};
    public static final int[] d = {16842931, 2130968951, 2130968952, 2130968953, 2130968997, 2130969009, 2130969010};
}
