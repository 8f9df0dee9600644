/*
 * Downloads one URL into a file in the background with percent progress, and reports the result to
 * a listener on the main thread. start checks the FileInfo, stores the listener and executes the
 * task with directory, file name and URL in that order. doInBackground streams the body to disk,
 * and onPostExecute passes the File, or null on failure, to the listener. As with any AsyncTask,
 * an instance can run only once.
 */
package com.xz.android.net.internal;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadTask extends AsyncTask<String, Integer, File> {

    public DownLoadTask() {
    }

    public DownLoadTask(Context context) {
        this();
    }

    @Override
    protected File doInBackground(String... params) {

        // 参数0：保存的文件夹
        // 参数1：保存文件名
        // 参数2：Url

        Request request = new Request.Builder()
                .url(params[2])
                .build();
        Response response;
        // A new OkHttpClient per task, so none of BaseHttpClient's timeouts, interceptors or proxy
        // settings apply.
        OkHttpClient client = new OkHttpClient();
        InputStream is = null;
        FileOutputStream fos = null;
        File resultFile = null;

        try {
            response = client.newCall(request).execute();

            // A non-2xx status returns null before any directory or file is created.
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }

            long fileSize = response.body().contentLength();

            is = response.body().byteStream();


            // create File
            File dir = new File(params[0]);
            if (!dir.exists()) {
                dir.mkdirs();
                Log.e("创建缓存目录： ", dir.toString());
            }

            resultFile = new File(params[0] + "/" + params[1]);

            byte[] b = new byte[2048];
            long fileSizeDownloaded = 0;
            int len = 0;
            int progress = 0;
            int oldProgress = 0;
            fos = new FileOutputStream(resultFile);

            while ((len = is.read(b)) != -1) {
                fos.write(b, 0, len);
                fileSizeDownloaded += len;
                // Percent of the reported content length; for example, 2048 of 4096 bytes gives
                // 50. It is published only when that integer changes, not for every 2 KB chunk.
                progress = (int) ((fileSizeDownloaded * 100) / fileSize);

                if (oldProgress != progress) {
                    publishProgress(progress);
                    oldProgress = progress;
                }

            }
            fos.flush();
            return resultFile;
        } catch (Exception e) {
            Log.e("DownLoadTask", "download failed", e);
            // Any failure, including a write error, deletes the partial file and returns null.
            if (resultFile != null) {
                resultFile.delete();
            }
            return null;
        } finally {
            // Both streams are closed on every path, and close errors are ignored.
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }

        }


    }

    @Override
    protected void onPostExecute(File result) {
        super.onPostExecute(result);
        // Runs on the main thread; the listener may receive null.
        if (finishListener != null) {
            finishListener.onFinished(result);
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    private DownloadFileTaskFinishListener finishListener;

    /**
     * 根据参数开始执行异步任务
     *
     * @param info
     * @param listener
     */
    public void start(FileInfo info, DownloadFileTaskFinishListener listener) {
        // Only the file name and URL are checked; dirPath is not.
        if (info == null || !info.isValid()) {
            throw new IllegalArgumentException("参数 无效");
        }
        this.finishListener = listener;
        // The argument order must match the params indices used in doInBackground.
        execute(info.dirPath, info.fileName, info.url);

    }


    public static class FileInfo {
        public String dirPath;
        public String fileName;
        public String url;

        public FileInfo(String dirPath, String fileName, String url) {
            this.dirPath = dirPath;
            this.fileName = fileName;
            this.url = url;
        }

        // 显示参数是否有效
        public boolean isValid() {
            return !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(url);
        }

    }


    public interface DownloadFileTaskFinishListener {
        void onFinished(File file);
    }


}
