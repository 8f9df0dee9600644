/*
 * Holds an int constant that download code can use to apply a dialog style.
 */
package com.smart.android.download;

public final class R$style {
    public static final int DownLoadDilaogStyle = 2131820803;
}
