/*
 * An empty type with no fields; @Keep preserves it through code shrinking.
 */
package com.smart.android.socketlib;

import androidx.annotation.Keep;

@Keep
public class SmackReLinkGroupEvent {
}
