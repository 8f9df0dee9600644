/*
 * Holds one int constant, view, in a final class.
 */
package com.android.app.genos_netlog;

public final class R$id {
    public static final int view = 0x7f09067d;
}
