/*
 * Subclasses the AndroidX FileProvider without adding or overriding anything.
 */
package com.talverio.android.electroniclesson.utils;

import androidx.core.content.FileProvider;

public class ElecFileProvider extends FileProvider {
}
