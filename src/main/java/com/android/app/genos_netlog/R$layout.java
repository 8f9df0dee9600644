/*
 * Holds one int constant, main_layout, in a final class.
 */
package com.android.app.genos_netlog;

public final class R$layout {
    public static final int main_layout = 0x7f0c0071;
}
