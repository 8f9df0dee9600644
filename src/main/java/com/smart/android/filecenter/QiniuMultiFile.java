/*
 * Uploads local files to Qiniu storage. It first fetches an upload token from the API on an io
 * thread, then on the main thread shows a loading dialog, compresses images and starts one upload
 * per path. Each successful upload builds an Info from the media name, a public URL and the file
 * size, and reports it to the listener with the caller's key; progress percentages are forwarded
 * as they arrive. The subscription is tied to the context's lifecycle, so the context must be a
 * LifecycleOwner.
 */
package com.smart.android.filecenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.lifecycle.LifecycleOwner;

import com.smart.android.dialog.LoadingDialog;
import com.smart.android.filecenter.net.ApiManager;
import com.smart.android.net.StdResponse;
import com.smart.android.picturecompressor.PictureCompressProcessor;
import com.smart.android.picturecompressor.model.MediaEntity;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.user.bean.QiniuToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.FileType;
import map.android.com.lib.GetFilesUtils;

import retrofit2.Response;

public class QiniuMultiFile {
    @Keep
    public static class Info {
        public String url;
        public long size;
        public String name;

        public Info(String name, String url, long size) {
            this.url = url;
            this.size = size;
            this.name = name;
        }
    }

    public static void uploadFiles(final Context context, final String key, List<String> paths, final OnFileUploadedListener listener) {
        // The token call runs synchronously inside the emitter, and subscribeOn moves it to an io
        // thread.
        Observable.create((ObservableEmitter<String> e) -> {
            Response<StdResponse<QiniuToken>> response = null;
            try {
                response = ApiManager.Companion.getInstance().getUploadToken().execute();
            } catch (IOException e1) {
                e1.printStackTrace();
                // A failed request, an empty body or an empty token all end the stream with an
                // error before any upload starts; the doOnError below does nothing with it.
                e.onError(new RuntimeException("网络错误"));
                return;
            }
            StdResponse<QiniuToken> tokenResponse = response.body();
            if (tokenResponse == null) {
                e.onError(new RuntimeException("网络错误"));
                return;
            }
            final String token = tokenResponse.getData().getUptoken();
            if (!TextUtils.isEmpty(token)) {
                e.onNext(token);
                e.onComplete();
            } else {
                e.onError(new RuntimeException("网络错误"));
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(throwable -> {
        }).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new ObserverAdapter<String>() {
                    @Override
                    public void onNext(final String token) {
                        // A synchronized list of finished-upload URLs; its size compared with
                        // paths.size() decides when the dialog closes.
                        final Vector<String> uploadPaths = new Vector<>();
                        final LoadingDialog.Builder builder=new LoadingDialog.Builder(context);
                        builder.setStyle(LoadingDialog.Style.Loading);
                        builder.setMessage("文件上传中...");
                        final LoadingDialog dialog = LoadingDialog.create(builder);
                        dialog.show();
                        List<MediaEntity> mediaEntities = new ArrayList<>();
                        for (String path : paths) {
                            GetFilesUtils filesUtils = GetFilesUtils.getInstance();
                            String defPath = filesUtils.getFileName(path);
                            FileType fileType = ExplorUtils.getFileType(defPath);
                            MediaEntity entity = new MediaEntity(defPath, path, filesUtils.getFileSize(path));
                            // Images pass through PictureCompressProcessor before upload; other
                            // types are queued unchanged. Each upload then opens new
                            // File(getDefPath()) from the entity.
                            if (fileType == FileType.IMAGE) {
                                PictureCompressProcessor processor = new PictureCompressProcessor();
                                processor.compress(context, entity);
                                mediaEntities.add(entity);
                            } else {
                                mediaEntities.add(entity);
                            }
                        }
                        for (final MediaEntity mediaEntity : mediaEntities) {
                            Log.e("path", "==" + mediaEntity.getDefPath());
                            // All uploads are started in one loop, so they can finish in any
                            // order. Each success builds its URL from a fixed base plus the
                            // returned key.
                            QiniuUploader.defaultUploader.uploadWithProgress(new File(mediaEntity.getDefPath()), token, uploadedKey -> {
                                if (!TextUtils.isEmpty(uploadedKey)) {
                                    String url = String.format("%s/%s", "https://cdn.example", uploadedKey);
                                    if (listener != null) {
                                        uploadPaths.add(url);
                                        GetFilesUtils filesUtils = GetFilesUtils.getInstance();
                                        Info info = new Info(mediaEntity.getMediaName(), url, filesUtils.getFileSize(mediaEntity.getDefPath()));
                                        listener.onFileUploaded(key, info);
                                    }
                                    // With 3 paths, the dialog closes when the third URL is
                                    // stored, and onFileUploaded has already fired for each file
                                    // before that.
                                    if (uploadPaths.size() == paths.size()) {
                                        if (dialog!=null&&dialog.isShowing()) {
                                            dialog.dismiss();

                                        }
                                    }
                                }else{
                                    // An empty key is treated as a failed upload and closes the
                                    // dialog at once, while the other uploads already started keep
                                    // running.
                                    if (dialog!=null&&dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, percent -> {
                                // Progress is reported per file, not for the batch, so the
                                // listener receives the values from every file interleaved.
                                Log.e("pro", "" + percent);
                                // The progress percent is forwarded through onUploadProgress.
                                if (listener != null) {
                                    listener.onUploadProgress(percent);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * fileKey repeats the key passed to uploadFiles, so a shared listener can match each result to
     * its call.
     */
    public interface OnFileUploadedListener {
        void onFileUploaded(String fileKey, Info info);

        void onUploadProgress(double percent);
    }
}
