/*
 * Holds one named int constant for other code to read.
 */
package com.talverio.android.teachcenter;

public final class R$integer {
  public static final int resourceInteger = 2131361810;
}
