/*
 * Downloads one file over HTTP off the main thread and reports the result to an
 * OnSingleCompleteListener on the main thread. download first checks the model, then runs
 * downloadToFile on RxJava's io scheduler. It delivers success or an error through an Observer on
 * the Android main thread. downloadToFile uses DownLoader's shared HTTP client and writes through
 * a temporary file, so a finished download replaces the target in one rename.
 */
package com.smart.android.download;

import android.text.TextUtils;
import android.util.Log;

import com.smart.android.download.listener.OnSingleCompleteListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class SingleDownLoader {
    /**
     * Returns true only after the body has been fully written and the temporary file renamed onto
     * the target; an HTTP failure, an exception or a failed rename gives false.
     */
    private static boolean downloadToFile(FileModel model, String queryParams) {
        if (!DownerUtilsKt.isHttpUrl(model.getUrl())) return false;

        String url = model.getUrl();
        // The query goes onto a local copy, so the model's URL stays unchanged.
        if (!TextUtils.isEmpty(queryParams)) {
            url += "?" + queryParams;
        }

        Request request = new Request.Builder()
                .url(url)
                .build();

        InputStream is = null;
        FileOutputStream fos = null;
        File tmpFile = null;
        try {
            Response response = DownLoader.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                response.body().contentLength();
                is = response.body().byteStream();
                File dir = new File(model.getLocalPath());
                if (!dir.exists() || !dir.isDirectory()) {
                    dir.mkdirs();
                    Log.e("创建缓存目录： ", "===" + dir.toString());
                }
                File outFile = new File(model.getLocalPath(), model.getFileName());
                byte[] buf = new byte[2048];
                // The body goes to a temporary file that replaces any existing file only once complete.
                tmpFile = new File(outFile.getPath() + ".tmp");
                fos = new FileOutputStream(tmpFile);

                int len;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                // Closed and nulled before the rename, so the file is complete on disk and the
                // finally block does not close it a second time.
                fos.close();
                fos = null;
                if (!tmpFile.renameTo(outFile)) {
                    // A failed rename deletes the temporary file and leaves any earlier target
                    // file in place.
                    tmpFile.delete();
                    return false;
                }
                return true;
            } else {
                response.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written temporary file after a read or write error.
            if (tmpFile != null) tmpFile.delete();
            return false;
        } finally {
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


    public static void download(FileModel model, String queryParams, OnSingleCompleteListener listener) {
        // A null model or an empty URL is reported at once on the caller's thread, and the model
        // passed to onError may be null.
        if (model == null || TextUtils.isEmpty(model.getUrl())) {
            if (listener != null) {
                listener.onError(model, new RuntimeException("url 不能为空"));
            }
        } else {
            // The emitter body runs on the io scheduler, and the Observer's callbacks run on the
            // main thread.
            Observable.<FileModel>create(e -> {
                        if (SingleDownLoader.downloadToFile(model, queryParams)) {
                            // Marks the model only on success; the same instance is then delivered
                            // to onNext.
                            model.setSuccess(true);
                            e.onNext(model);
                            e.onComplete();
                        } else {
                            e.onError(new RuntimeException("保存失败"));
                        }
                    }
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FileModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FileModel fileModel) {
                            if (listener != null) {
                                listener.onSuccess(fileModel);
                            }
                        }

                        // Passes the original model together with the RuntimeException from the
                        // emitter or any error raised while emitting.
                        @Override
                        public void onError(Throwable e) {
                            if (listener != null) {
                                listener.onError(model, e);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
