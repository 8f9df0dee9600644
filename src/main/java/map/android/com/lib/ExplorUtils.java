/*
 * Maps file names to an icon drawable and to a FileType by their extension, after lowercasing the
 * name; null or empty names get the fallback icon and FileType.OTHER. Both methods test suffixes
 * in a fixed order and stop at the first match, but their lists differ, so the same file can get a
 * specific icon while still being typed OTHER.
 */
package map.android.com.lib;

import android.text.TextUtils;

public class ExplorUtils {

    public static int getFileIconRes(String name) {
        int resId = R.drawable.ic_file_other;
        if (TextUtils.isEmpty(name)) {
            return resId;
        }
        // Lowercasing makes the match case-insensitive: "Report.PDF" becomes "report.pdf" and
        // picks ic_file_pdf.
        name = name.toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif") || name.endsWith(".png") || name.endsWith(".tiff") || name.endsWith(".bmp")) {
            resId = R.drawable.ic_file_image;
        } else if (name.endsWith(".pdf")) {
            resId = R.drawable.ic_file_pdf;
        } else if (name.endsWith(".txt")) {
            resId = R.drawable.ic_file_txt;
        } else if (name.endsWith(".xlsx") || name.endsWith(".xls")) {
            resId = R.drawable.ic_file_excel;
        } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
            resId = R.drawable.ic_file_word;
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            resId = R.drawable.ic_file_ppt;
        } else if (name.endsWith(".m3u8") || name.endsWith(".mp4") || name.endsWith(".mov")) {
            resId = R.drawable.ic_file_video;
        } else if (name.endsWith(".mp3") || name.endsWith(".wav")) {
            resId = R.drawable.ic_file_audio;
        }
        return resId;

    }

    public static FileType getFileType(String name) {
        FileType type = FileType.OTHER;
        if (TextUtils.isEmpty(name)) {
            return type;
        }
        name = name.toLowerCase();

        // Documents and PDFs share FileType.FILE, while .txt appears in no branch here, so
        // "notes.txt" gets ic_file_txt from getFileIconRes but FileType.OTHER from this method.
        if (name.endsWith(".xlsx") || name.endsWith(".xls") || name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".pdf")) {
            type = FileType.FILE;
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".gif") || name.endsWith(".png") || name.endsWith(".tiff") || name.endsWith(".bmp")) {
            type = FileType.IMAGE;
        } else if (name.endsWith(".m3u8") || name.endsWith(".mp4") || name.endsWith(".mov")) {
            type = FileType.Video;
        } else if (name.endsWith(".mp3") || name.endsWith(".wav")) {
            type = FileType.Audio;
        }
        return type;
    }
}
