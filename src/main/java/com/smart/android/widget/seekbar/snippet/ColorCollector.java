/*
 * Single-method callback that receives an array of SnippetColor and returns a boolean.
 */
package com.smart.android.widget.seekbar.snippet;

public interface ColorCollector {
    boolean collect(SnippetColor[] colors);
}
