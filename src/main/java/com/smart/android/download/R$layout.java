/*
 * Holds an int constant that download code can use to inflate a dialog layout.
 */
package com.smart.android.download;

public final class R$layout {

    public static final int progress_dialog = 2131493103;
}
