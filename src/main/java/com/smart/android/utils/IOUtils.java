/*
 * Static helper for cleanup code that closes a resource without letting an IOException escape.
 */
package com.smart.android.utils;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    private IOUtils() {
    }

    /**
     * Closes without throwing; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        // Only IOException is caught, so a runtime exception thrown by close still propagates.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
