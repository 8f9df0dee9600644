/*
 * File helpers for the audio module: deleting files, storing and loading one Java-serialized
 * object per file, deriving stable file names from an MD5 of a path, and reading a media file's
 * duration. In the cases these methods catch, failure comes back as a return value (false, null or
 * 0) rather than as an exception.
 */
package com.smart.android.audiorec.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.smart.android.audiorec.AudioRecordManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class AudioFileUtil {

    /**
     * Read once when the class initializes, from the recorder's configured format, and appended by
     * getHashedFileName.
     */
    private static String fileExtension = AudioRecordManager.format.getExtension();

    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        File file = new File(filePath);
        // Returns false for a directory or a missing path, so only existing regular files are
        // deleted.
        if (file.isFile()&&file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean writeObjectToFile(Object object, String path, String fileName) {
        boolean result = false;
        File file;
        ObjectOutputStream out = null;
        try {
            file = new File(path + File.separator + fileName);
            // Any earlier file with this name is removed and recreated, so the stream writes into
            // an empty file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            out.flush();
            // Reached only after writeObject and flush succeed; an object that can't be serialized
            // throws an IOException subtype and leaves result false.
            result = true;
        } catch (IOException e) {
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    public static Object readObjectFromFile(String path, String fileName) {
        Object temp = null;
        File file;
        ObjectInputStream in = null;
        try {
            file = new File(path + File.separator + fileName);
            // A missing file, a read error or an unknown class all return null, the same value
            // that a stored null would give.
            if (!file.exists()) {
                return null;
            }
            in = new ObjectInputStream(new FileInputStream(file));
            temp = in.readObject();
        } catch (IOException e) {
            temp = null;
        } catch (ClassNotFoundException e) {
            temp = null;
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return temp;
    }

    public static String getHashedFileName(String filePath) {
        // The same path always maps to the same name: 32 hex characters followed by the format
        // extension.
        return md5(filePath)+fileExtension;
    }

    public static String md5(String param) {
        MessageDigest messageDigest;
        String finalString;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of a non-ASCII path
            // depends on that charset.
            messageDigest.update(param.getBytes());
            finalString = bytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback keeps a usable name when MD5 is unavailable, but it is the decimal
            // hashCode rather than hex.
            finalString = String.valueOf(param.hashCode());
        }
        return finalString;
    }
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and gives ff instead
            // of ffffffff; single digits are zero-padded, so 10 becomes 0a.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
    public static long getAudioDuration(final String path, boolean needHeader){
        long duration = 0;
        String strLength = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The map overload, called here with empty headers, is the one that accepts network
            // URIs.
            if (needHeader) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            // The duration key yields milliseconds as text; any failure here leaves the result at
            // 0.
            strLength = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            strLength = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        if(!TextUtils.isEmpty(strLength)){
            duration = Long.parseLong(strLength);
        }
        return duration;
    }
}
