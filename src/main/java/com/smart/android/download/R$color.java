/*
 * Holds an int constant that download code can use to refer to a color resource.
 */
package com.smart.android.download;

public final class R$color {
    public static final int download_color = 2131099748;
}
