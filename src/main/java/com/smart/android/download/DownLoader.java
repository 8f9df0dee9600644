/*
 * Downloads a batch of files over HTTP on a two-thread pool and reports progress and results on
 * the main thread. download resets the batch counters, fills in default paths and query strings,
 * skips repeated URLs through the tasks map and submits each new file. Each worker streams the
 * body to disk, then records the outcome under the tasks lock and posts per-file, batch-progress
 * and one-time completion callbacks through mainHandler. cancel stops running copy loops and drops
 * queued posts. release also shuts the pool down and clears the listeners, so the pool rejects any
 * later work.
 */
package com.smart.android.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.smart.android.download.listener.OnMulitCompleteListener;
import com.smart.android.download.listener.OnSingleCompleteListener;
import com.smart.android.download.listener.OnpPublishProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoader {
    /**
     * Shared with SingleDownLoader, so both downloaders use one client and its connection pool.
     */
    static final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Bound to the main looper, so every listener callback posted here runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The counters and flags are volatile because pool threads write them and main-thread
     * callbacks read them.
     */
    private volatile int successCount = 0;

    private volatile int failCount = 0;

    private volatile boolean cancelled = false;

    /**
     * Guards onComplete so it fires once per download call.
     */
    private volatile boolean completeNotified = false;

    /**
     * Keyed by the final URL, including any appended query, so a URL repeated in one batch is
     * fetched once; its size is the total that completion is checked against.
     */
    private final ConcurrentHashMap<String, FileModel> tasks = new ConcurrentHashMap<>();

    private String localPath;

    private String queryParams;

    private OnSingleCompleteListener singleCompleteListener;

    private OnMulitCompleteListener multiCompleteListener;

    private OnpPublishProgressListener progressListener;

    /**
     * Two threads, so at most two files transfer at once while further tasks wait in the pool's
     * queue.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2);

    public DownLoader(String localPath,
                       String queryParams,
                       OnMulitCompleteListener mulitCompleteListener,
                       OnSingleCompleteListener singleCompleteListener,
                       OnpPublishProgressListener publishProgressListener) {
        this.localPath = localPath;
        this.queryParams = queryParams;
        this.multiCompleteListener = mulitCompleteListener;
        this.singleCompleteListener = singleCompleteListener;
        this.progressListener = publishProgressListener;
    }

    /**
     * 提交下载任务到线程池执行
     */
    private synchronized void submitTask(FileModel task) {
        executor.execute(new Runnable() {
            private synchronized boolean download(FileModel model) {
                // Checked first so that tasks still queued when cancel is called never open a
                // connection.
                if (cancelled) return false;
                if (!DownerUtilsKt.isHttpUrl(model.getUrl())) return false;

                Request request = new Request.Builder()
                        .url(model.getUrl())
                        .build();

                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    Response response = httpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        // The length the server declares for the body; the percentage below
                        // divides by it.
                        long total = response.body().contentLength();
                        is = response.body().byteStream();

                        File dir = new File(model.getLocalPath());
                        // Creates the target directory, including parents, when it is missing.
                        if (!dir.exists() || !dir.isDirectory()) {
                            dir.mkdirs();
                            Log.e("创建缓存目录： ", "===" + dir.toString());
                        }
                        File outFile = new File(model.getLocalPath(), model.getFileName());
                        byte[] buf = new byte[2048];
                        fos = new FileOutputStream(outFile);

                        long downloaded = 0;
                        int len;
                        int lastProgress = 0;
                        // The cancelled check ends the loop mid-transfer, leaving a partial file
                        // that the return below reports as a failure.
                        while (!cancelled && (len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            downloaded += len;

                            if (null != progressListener) {
                                if (!cancelled) {
                                    // Whole percent of bytes received, e.g. 5000 of 20000 bytes
                                    // gives 25; a post goes out only when this value changes, so
                                    // at most one per percent step.
                                    int progress = (int) (downloaded * 100 / total);
                                    if (lastProgress != progress) {
                                        model.setProgress(progress);
                                        lastProgress = progress;
                                        mainHandler.post(() -> publishProgress(model));
                                    }
                                }
                            }
                        }
                        fos.flush();
                        // A loop ended by cancel returns false even though bytes were written.
                        return !cancelled;
                    } else {
                        // A non-successful response is closed here because its body is never read.
                        response.close();
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    // Both streams are closed whether the copy finished, failed or was cancelled.
                    if (fos != null) try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                    if (is != null) try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }

            }

            private void publishProgress(FileModel model) {
                progressListener.onPublishProgress(model);
            }

            // Runs on the main thread; the repeated cancelled check covers callbacks posted after
            // cancel cleared the handler's queue.
            private void onSuccess(FileModel model) {
                if (null != singleCompleteListener) {
                    if (!cancelled) {
                        singleCompleteListener.onSuccess(model);
                    }
                }
            }

            private void onError(FileModel model) {
                if (null != singleCompleteListener) {
                    if (!cancelled) {
                        singleCompleteListener.onError(model, null);
                    }
                }
            }

            // Reads the counters when the post runs, so a report may already include later
            // finishes. Completion fires when successes plus failures reach the number of distinct
            // URLs; e.g. with 3 tasks, 2 successes and 1 failure, it fires on the third finish.
            private void notifyMultiProgress() {
                multiCompleteListener.onProgressUpdate(successCount, tasks.size());
                if (!completeNotified && successCount + failCount == tasks.size()) {
                    completeNotified = true;
                    multiCompleteListener.onComplete();
                }
            }

            // The method lock belongs to each task's own Runnable, so the block on the shared
            // tasks map is what stops the two workers from interleaving the counter updates.
            private synchronized void onTaskFinished(boolean success) {
                synchronized (tasks) {
                    if (success) {
                        successCount++;
                        task.setSuccess(true);
                        mainHandler.post(() -> onSuccess(task));
                    } else {
                        failCount++;
                        mainHandler.post(() -> onError(task));
                    }
                    // Batch progress is posted only while the downloader is not cancelled.
                    if (multiCompleteListener != null) {
                        if (!cancelled) {
                            mainHandler.post(() -> notifyMultiProgress());
                        }
                    }
                }
            }

            @Override
            public void run() {
                // Download and bookkeeping run on the pool thread; only the listener calls are
                // moved to the main thread.
                boolean success = download(task);
                onTaskFinished(success);
            }
        });
    }

    public void cancel() {
        cancelled = true;

        // Passing null clears every pending post on this handler, so queued progress and result
        // callbacks are dropped.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void download(List<FileModel> tasks) {
        // Resets the batch state first, so a reused instance counts from zero.
        cancelled = false;
        completeNotified = false;
        successCount = 0;
        failCount = 0;
        this.tasks.clear();

        // A null or empty list notifies nothing, not even onComplete.
        if (tasks == null || tasks.isEmpty()) return;

        if (multiCompleteListener != null) {
            // Receives the size of the list passed in, counted before repeated URLs are skipped.
            multiCompleteListener.onItemComplete(tasks.size());
        }

        for (FileModel task : tasks) {
            // A file without its own path uses the downloader's default directory.
            if (TextUtils.isEmpty(task.getLocalPath())) {
                task.setLocalPath(localPath);
            }

            if (!TextUtils.isEmpty(queryParams)) {
                // Changes the caller's FileModel, so its URL now carries the query; e.g. URL U
                // with query "x=1" becomes "U?x=1".
                task.setUrl(task.getUrl() + "?" + queryParams);
            }

            // putIfAbsent returns null only for a new key, so each distinct URL is submitted once.
            if (this.tasks.putIfAbsent(task.getUrl(), task) == null) {
                submitTask(task);
            }
        }
    }

    public void release() {
        // Cancels first so running loops exit and pending posts are cleared before the pool stops.
        cancel();

        shutdownExecutor(executor);

        multiCompleteListener = null;
        singleCompleteListener = null;
        progressListener = null;
        tasks.clear();
        successCount = 0;
        failCount = 0;
    }

    /**
     * Asks for an orderly shutdown, checks without waiting, and falls back to shutdownNow, which
     * interrupts running workers. On interruption it also forces the shutdown and restores the
     * thread's interrupt flag.
     */
    void shutdownExecutor(ExecutorService executor) {
        executor.shutdown();
        try {
            if (!executor.awaitTermination(0, TimeUnit.SECONDS)) {
                executor.shutdownNow();
                if (!executor.awaitTermination(0, TimeUnit.SECONDS))
                    System.err.println("Pool did not terminate");
            }
        } catch (InterruptedException ie) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    public static class Builder implements Serializable {
        /**
         * Defaults to DownConfigKt.getDownloadDir().
         */
        private String localPath = DownConfigKt.getDownloadDir();

        private String waterMarkUrl;

        private OnMulitCompleteListener mulitCompleteListener;

        private OnSingleCompleteListener singleCompleteListener;

        private OnpPublishProgressListener progressListener;

        /**
         * waterMarkUrl is passed as the queryParams argument, so it is appended to each URL after
         * a "?".
         */
        public DownLoader create() {
            return new DownLoader(
                    localPath,
                    waterMarkUrl,
                    mulitCompleteListener,
                    singleCompleteListener,
                    progressListener
            );
        }

        public Builder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public Builder setMulitCompleteListener(OnMulitCompleteListener mulitCompleteListener) {
            this.mulitCompleteListener = mulitCompleteListener;
            return this;
        }

        public Builder setWaterMarkUrl(String waterMarkUrl) {
            this.waterMarkUrl = waterMarkUrl;
            return this;
        }
    }
}
