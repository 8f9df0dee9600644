/*
 * Holds a single int constant, a, in a final class.
 */
package androidx.coordinatorlayout;

public final class R$style {
    public static final int a = 0x7f110265;
}
