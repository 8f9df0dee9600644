/*
 * Downloads one file over HTTP on an AsyncTask background thread into an "apks" folder under the
 * app cache. It reports whole-percent progress and the finished file to a listener. download()
 * validates the FileInfo, stores the file name and listener, then executes with the URL.
 * doInBackground recreates the target file, streams the body in 2 KB chunks, and returns the file
 * only when the byte count matches the declared length or the length is unknown. Otherwise it
 * returns null. The progress and completion callbacks forward to the listener on the main thread.
 */
package com.galterel.upgrade;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadTask extends AsyncTask<String, Integer, File> {

    private DownloadFileTaskFinishListener listener;
    private Context context;
    private String fileName;

    public static class FileInfo {
        public String fileName;
        public String url;

        public FileInfo(String fileName, String url) {
            this.fileName = fileName;
            this.url = url;
        }

        /**
         * Only true when both name and URL are non-null and non-empty. download() rejects anything
         * else.
         */
        public boolean isValid() {
            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url)) {
                return false;
            }
            return true;
        }
    }

    public DownLoadTask(Context context) {
        this.context = context;
    }

    private String getApkDir() {
        // Uses the internal cache when getExternalCacheDir returns null, which happens when
        // external storage is unavailable.
        File filesDir = context.getExternalCacheDir();
        if (filesDir == null) {
            filesDir = new File(context.getCacheDir() + File.separator + "apks");
        } else {
            filesDir = new File(filesDir.getAbsolutePath() + File.separator + "apks");
        }
        return filesDir.getAbsolutePath();
    }

    @Override
    protected File doInBackground(String... params) {
        InputStream is = null;
        FileOutputStream os = null;
        String fileDir = getApkDir();

        // Gives up with null when the folder is missing and cannot be created.
        if (!new File(fileDir).exists() && !new File(fileDir).mkdirs()) {
            return null;
        }

        File file = new File(fileDir, fileName);
        //先删除旧文件
        boolean b = file.exists() && !file.delete();
        // Stops with null when an old file exists but could not be deleted, so the download never
        // writes over leftover content.
        if (b) return null;
        try {  //创建新文件
            // If the file already exists this returns false and the task returns null. An
            // IOException is only printed, and the task carries on to open the output stream.
            b = file.createNewFile();
            if (!b) return null;
        } catch (IOException e) {
            e.printStackTrace();
        }

        Request.Builder builder = new Request.Builder();
        // params[0] is the URL that download() passed to execute.
        builder.url(params[0]);
        Request request = builder.build();

        try {
            OkHttpClient httpClient = new OkHttpClient();
            Response response = httpClient.newCall(request).execute();
            // A non-2xx response is closed and reported as null.
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            // contentLength is -1 when the server gives no length. In that case no progress is
            // published, and any received data counts as complete.
            long totalSize = response.body().contentLength();
            long currentSize = 0;
            is = response.body().byteStream();
            byte[] buf = new byte[2048];
            int len = 0;
            os = new FileOutputStream(file);
            int progress = -1;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                currentSize += len;
                // Example: with totalSize 1,000,000, 2048 bytes give 0 and 10240 give 1. Progress
                // is published only when the value changes, starting from -1, so each percent is
                // reported once.
                int tempProgress = totalSize > 0 ? (int) (currentSize * 100 / totalSize) : progress;
                if (progress != tempProgress) {
                    progress = tempProgress;
                    publishProgress(progress);
                }
            }
            os.flush();
            // A size mismatch, such as a truncated body, falls through to return null.
            if (totalSize == currentSize || totalSize == -1) {
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even after an exception. Errors while closing are ignored.
            if (os != null) try {
                os.close();
            } catch (IOException ignore) {
            }
            if (is != null) try {
                is.close();
            } catch (IOException ignore) {
            }
        }
        // Reached after any exception or an incomplete download.
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // A null listener simply gets no notification.
        if (listener != null) {
            listener.onFinished(file);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Must run on the main thread. It can succeed only once per instance, because
     * AsyncTask.execute throws if the task has already been executed.
     */
    public void download(FileInfo fileInfo, DownloadFileTaskFinishListener listener) {
        if (fileInfo == null || !fileInfo.isValid()) {
            throw new IllegalArgumentException("参数 无效");
        }
        this.listener = listener;
        this.fileName = fileInfo.fileName;
        execute(fileInfo.url);
    }

    public interface DownloadFileTaskFinishListener {
        void onFinished(File file);

        void onProgress(int progress);
    }
}
