package map.android.com.lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * File name and size helpers for local paths.
 */
public class GetFilesUtils {
    private static final GetFilesUtils INSTANCE = new GetFilesUtils();

    public static GetFilesUtils getInstance() {
        return INSTANCE;
    }

    /** The last path segment: "/a/b/c.jpg" gives "c.jpg". */
    public String getFileName(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Size in bytes, 0 for a missing file. */
    public long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    public String getFormattedFileSize(String path) {
        return formatFileSize(getFileSize(path));
    }

    public String getFileSizeText(String path) {
        return getFormattedFileSize(path);
    }

    /** Size of the file read through a stream, formatted. */
    public String formatFileSize(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return formatFileSize(in.getChannel().size());
        }
    }

    /** 512 gives "512B", 1536 gives "1.50KB", 3 MiB gives "3.00MB". */
    public static String formatFileSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    public static String convertFilesize(long size) {
        return formatFileSize(size);
    }
}
