/*
 * Uploads local files to Qiniu storage with QiniuUploader and turns each returned key into a
 * public URL by joining it to a fixed base address. Upload tokens come either from XZNetClient
 * through a callback, or from fetchUploadToken, an Observable that calls the record API
 * synchronously. zipAndUpload pairs that token with createMediaEntities, which compresses images,
 * and then uploads each entity. The album and file uploaders count their completions to decide
 * when to close a LoadingDialog and, for albums, when to hand the collected photos to the
 * listener. Results go to OnFileUploadListener once per batch or to OnFileUploadedListener once
 * per file.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.smart.android.dialog.LoadingDialog;
import com.smart.android.net.StdResponse;
import com.smart.android.picturecompressor.PictureCompressProcessor;
import com.smart.android.picturecompressor.model.MediaEntity;
import com.smart.android.utils.Logger;
import com.smart.android.utils.MD5;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.bean.old.AlbumPhoto;
import com.talverio.android.teachcenter.util.BitmapUtil;
import com.talverio.android.user.bean.QiniuToken;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObserverAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.FileType;
import map.android.com.lib.GetFilesUtils;

import retrofit2.Response;

public class QiniuMultiFile {

    /**
     * 上传多张相册图片
     */
    @Deprecated
    public static void uploadAlbumPhotos(Context context, final String namePrefix, final
    List<String> photoPaths, final
                                         OnFileUploadListener listener) {

        // Nothing happens until the token arrives; a failed request or a null token returns
        // without a dialog, and the listener is never called.
        XZNetClient.getInstance().getQiniuToken(context, new INetCallBack<QiniuToken>() {
            @Override
            public void onResult(ResponseData data, QiniuToken qiniuToken) {
                if (!data.isSuccess()) {
                    return;
                }

                if (qiniuToken == null) {
                    return;
                }

                final LoadingDialog dialog = new LoadingDialog(context);
                dialog.show();

                final String token = qiniuToken.getUptoken();
                final List<AlbumPhoto> photos = new ArrayList<>();
                // Every path decrements this counter exactly once, whether it is missing,
                // compresses to nothing or finishes uploading. The call that reaches zero finishes
                // the batch. With 3 paths where one is missing, the count goes 3→2 at the missing
                // file, then 1 and 0 as the two uploads complete, and the listener gets 2 photos.
                final AtomicInteger remaining = new AtomicInteger(photoPaths.size());
                BitmapFactory.Options option = new BitmapFactory.Options();
                // With inJustDecodeBounds, decodeFile only fills outWidth and outHeight and
                // allocates no pixels, so the size is read cheaply; the same options object is
                // reused for every file.
                option.inJustDecodeBounds = true;
                for (String path : photoPaths) {
                    File file = new File(path);
                    if (!file.exists()) {
                        if (remaining.decrementAndGet() == 0) {
                            finishAlbumUpload(listener, photos, dialog);
                        }
                        continue;
                    }

                    // The compressed copy goes to the app's external pictures directory under the
                    // source file name, and its dimensions are read from that copy, not from the
                    // original.
                    String out = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) +
                            File.separator + file.getName();
                    File targetFile = BitmapUtil.compressImage(path, out);
                    final AlbumPhoto photo = new AlbumPhoto();
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(out, option);
                        photo.setPhotoHigh(option.outHeight);
                        photo.setPhotoWide(option.outWidth);
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    photo.setPhotoShootTime(file.lastModified());
                    photo.setFileName(file.getName());
                    // The photo URI is namePrefix followed by the MD5 of the file name, so two
                    // files with the same name under one prefix get the same URI.
                    photo.setPhotoURI(String.format(Locale.getDefault(), "%s%s", namePrefix,
                            MD5.md5(file
                            .getName())));
                    try {
                        photo.setFileSizeStr(GetFilesUtils.getInstance()
                                .formatFileSize(targetFile));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A missing or empty compressed file is skipped, but it still counts toward
                    // completion so the batch can finish.
                    if (targetFile == null || targetFile.length() == 0) {
                        if (remaining.decrementAndGet() == 0) {
                            finishAlbumUpload(listener, photos, dialog);
                        }
                        continue;
                    }
                    QiniuUploader.defaultUploader.upload(targetFile, token, new QiniuUploader.UpCompletionHandler() {
                        @Override
                        public void onComplete(String key) {
                            if (!TextUtils.isEmpty(key)) {
                                String url = String.format("%s/%s", "https://oss.example", key);
                                photo.setUrl(url);
                                photos.add(photo);
                                if (remaining.decrementAndGet() == 0) {
                                    finishAlbumUpload(listener, photos, dialog);
                                }
                            } else {
                                // A failed upload closes the dialog at once but still counts down,
                                // so the listener later receives only the photos that succeeded.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                if (remaining.decrementAndGet() == 0) {
                                    finishAlbumUpload(listener, photos, dialog);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Deprecated
    public static void uploadFilesAndNotify(Context context, final String namePrefix, final
    List<String> paths, final
                                            OnFileUploadedListener listener) {
        XZNetClient.getInstance().getQiniuToken(context, new INetCallBack<QiniuToken>() {
            @Override
            public void onResult(ResponseData data, QiniuToken token) {
                // The dialog is shown before the checks, so a failed token request still shows and
                // then dismisses it. A null token is handled like a failed request.
                final LoadingDialog dialog = new LoadingDialog(context);
                dialog.show();
                // A Vector of URLs from successful uploads; its size is compared with paths.size()
                // to decide when to close the dialog.
                final Vector<String> keys = new Vector<>();
                if (!data.isSuccess() || token == null || TextUtils.isEmpty(token.getUptoken())) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    return;
                }

                for (String path : paths) {
                    QiniuUploader.defaultUploader.upload(new File(path), token.getUptoken(), new QiniuUploader.UpCompletionHandler() {
                                @Override
                                public void onComplete(String key) {
                                    if (!TextUtils.isEmpty(key)) {
                                        String url = String.format("%s/%s", "https://oss.example", key);
                                        keys.add(url);
                                        if (listener != null) {
                                            GetFilesUtils utils = GetFilesUtils.getInstance();
                                            // The listener is told about each file as it succeeds,
                                            // with the name and sizes read from the local path.
                                            listener.onFileUploaded(namePrefix, new Info(utils
                                                    .getFileName(path),
                                                    url, utils.getFileSizeText(path), utils
                                                    .getFileSize(path)));
                                        }
                                        // The dialog closes only when the number of successful
                                        // URLs equals the number of paths; failed uploads add
                                        // nothing to keys.
                                        if (keys.size() == paths.size()) {
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Runs on subscription and emits one list, in input order, with one MediaEntity per Info, then
     * completes.
     */
    public static Observable<List<MediaEntity>> createMediaEntities(final List<QiniuMultiFile
            .Info> infos) {
        return Observable.create(new ObservableOnSubscribe<List<MediaEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MediaEntity>> e) throws Exception {
                List<MediaEntity> mlist = new ArrayList<>();
                for (Info info : infos) {
                    String path = info.path;
                    String name = GetFilesUtils.getInstance().getFileName(path);
                    FileType type = ExplorUtils.getFileType(name);
                    String infoName = info.name;
                    String realName;
                    // A non-empty Info.name overrides the name taken from the path.
                    if (!TextUtils.isEmpty(infoName)) {
                        realName = infoName;
                    } else {
                        realName = name;
                    }
                    MediaEntity entity = new MediaEntity(realName, path,
                            GetFilesUtils.getInstance().getFileSize(path));
                    if (type == FileType.IMAGE) {
                        try {
                            // Only image files are compressed. If compression throws, the entity
                            // is still added unchanged, so the output list always matches the
                            // input list in length.
                            new PictureCompressProcessor().compress(entity);
                            mlist.add(entity);
                        } catch (Exception ex) {
                            mlist.add(entity);
                        }
                    } else {
                        mlist.add(entity);
                    }
                }
                e.onNext(mlist);

                e.onComplete();
            }
        });
    }

    /**
     * The API call uses a blocking execute(), so callers must subscribe on a background scheduler,
     * as zipAndUpload and uploadVideo do with Schedulers.io().
     */
    public static Observable<String> fetchUploadToken() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Response<StdResponse<QiniuToken>> response;
                try {
                    response = TeachCenterApiManager.getRecordApi()
                            .getQiniuUploadToken().execute();
                } catch (Exception ex) {
                    // The isDisposed checks avoid calling onError after disposal, which RxJava
                    // would otherwise send to its global error handler.
                    if (e.isDisposed()) return;
                    e.onError(new RuntimeException("网络错误"));
                    return;
                }
                StdResponse<QiniuToken> data = response.body();
                if (data == null) {
                    if (e.isDisposed()) return;
                    e.onError(new RuntimeException("网络错误"));
                    return;
                }
                // An empty token is treated as an error, so subscribers only ever receive a
                // non-empty token in onNext.
                String token = data.getData().getUptoken();
                if (!TextUtils.isEmpty(token)) {
                    e.onNext(token);
                    e.onComplete();
                } else {
                    if (e.isDisposed()) return;
                    e.onError(new RuntimeException("网络错误"));
                }
            }
        });
    }

    public static void zipAndUpload(final Context context, final boolean showLoading, final
    String namePrefix, final List<Info> infos, final OnFileUploadedListener listener) {
        // Created even when showLoading is false, because onError closes it without checking that
        // flag.
        final LoadingDialog dialog = new LoadingDialog(context);
        // zip emits once both sources have produced a value: the token and the full entity list.
        // An error from either source goes to onError.
        Observable.zip(fetchUploadToken(), createMediaEntities(infos), new
                BiFunction<String, List<MediaEntity>, ZipInfoBean>() {
            @Override
            public ZipInfoBean apply(String s, List<MediaEntity> mediaEntities) throws Exception {
                return new ZipInfoBean(s, mediaEntities);
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                toggleLoadingIf(showLoading, dialog, true);
            }
        }).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable
                (AndroidLifecycleScopeProvider.from
                        ((LifecycleOwner) context))).subscribe(new ObserverAdapter<ZipInfoBean>() {

            @Override
            public void onNext(ZipInfoBean bean) {
                // An empty token or an empty media list returns after hiding the loading dialog.
                if (TextUtils.isEmpty(bean.token) || bean.mlist == null || bean.mlist.isEmpty()) {
                    toggleLoadingIf(showLoading, dialog, false);
                    return;
                }
                // URLs from successful uploads; its size decides when the loading dialog can
                // close.
                final Vector<String> result = new Vector<>();
                for (final MediaEntity entity : bean.mlist) {
                    QiniuUploader.defaultUploader.upload(new File(entity.getDefPath()), bean.token,
                            new QiniuUploader.UpCompletionHandler() {
                                @Override
                                public void onComplete(String key) {
                                    if (!TextUtils.isEmpty(key)) {
                                        String url = String.format("%s/%s", "https://oss.example", key);
                                        result.add(url);

                                        if (listener != null) {
                                            // Only the name and URL are known here, so the size
                                            // text is empty and fileSize stays 0.
                                            Info info = new Info(entity
                                                    .getMediaName(), url, "");
                                            listener.onFileUploaded(namePrefix, info);
                                        }
                                        // infos and mlist have the same length, so with 3 infos
                                        // the dialog closes after the third successful upload.
                                        if (result.size() == infos.size()) {
                                            toggleLoadingIf(showLoading, dialog, false);
                                        }

                                    } else {
                                        // Any failed upload closes the dialog at once, even while
                                        // other uploads are still running.
                                        toggleLoadingIf(showLoading, dialog, false);
                                    }

                                }
                            });
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Always closes the dialog, even when showLoading is false.
                toggleLoading(dialog, false);
            }
        });
    }

    public static void uploadVideo(final Context context, final String path, final
    OnFileUploadedListener listener) {

        // The dialog is created only after a token arrives, so a failed token fetch shows no
        // dialog.
        fetchUploadToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) context)))
                .subscribe(new ObserverAdapter<String>() {
                    @Override
                    public void onNext(String token) {
                        final LoadingDialog dialog = new LoadingDialog(context);
                        dialog.show();
                        File file = new File(path);
                        // The storage key is the lowercase MD5 of the file name plus the current
                        // time in milliseconds, with ".mp4" added, so repeat uploads of the same
                        // file get different keys.
                        String key = String.format("%s.mp4", MD5.md5(file.getName() +
                                System
                                        .currentTimeMillis()).toLowerCase());
                        // uploadInternal takes the key explicitly; the key passed to onComplete
                        // shadows the local key above and is what builds the URL.
                        QiniuUploader.defaultUploader.uploadInternal(file, key, token, new QiniuUploader.UpCompletionHandler() {
                                    @Override
                                    public void onComplete(String key) {
                                        // The dialog closes first, and the listener is called
                                        // only when a non-empty key is returned.
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        if (TextUtils.isEmpty(key)) {
                                            return;
                                        }
                                        String url = String.format("%s/%s", "https://oss.example", key);

                                        if (listener != null) {
                                            GetFilesUtils utils = GetFilesUtils.getInstance();
                                            listener.onFileUploaded("video", new Info(utils.getFileName
                                                    (path), url, utils
                                                    .getFileSizeText(path), utils.getFileSize(path)));
                                        }
                                    }
                                }, new QiniuUploader.UploadProgressHandler() {
                                    @Override
                                    public void onProgress(final double percent) {
                                        // Progress is only logged; no dialog or listener shows it.
                                        Logger.log("percent===" + percent);

                                    }
                                });
                    }
                });

    }

    /**
     * A null dialog is ignored, and dismiss is called only if the dialog is showing.
     */
    private static void toggleLoading(final LoadingDialog dialog, boolean show) {
        if (dialog == null) return;
        if (show) {
            dialog.show();
        } else {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Lets callers skip showing or hiding the dialog when loading was not requested.
     */
    private static void toggleLoadingIf(boolean condition, final LoadingDialog dialog, boolean
            show) {
        if (condition) {
            toggleLoading(dialog, show);
        }
    }

    /**
     * Ends an album batch: the listener, if set, gets the collected photos (possibly an empty
     * list), and the dialog is then closed.
     */
    private static void finishAlbumUpload(OnFileUploadListener listener, List<AlbumPhoto> photos,
                                          LoadingDialog dialog) {
        if (listener != null) {
            listener.onUploaded(photos);
        }
        toggleLoading(dialog, false);
    }

    /**
     * Describes a file to upload or an upload result; each constructor fills a different set of
     * fields and leaves the others null or 0.
     */
    public static class Info implements Serializable {
        public String name;
        public String path;
        public String url;
        public String size;
        public long fileSize;

        /**
         * The form used as input to createMediaEntities, where path is required and name may be
         * empty.
         */
        public Info(String path, String name) {
            this.path = path;
            this.name = name;
        }

        public Info(String name, String url, String size) {
            this.url = url;
            this.size = size;
            this.name = name;
        }

        public Info(String name, String url, String size, long fileSize) {
            this.url = url;
            this.size = size;
            this.name = name;
            this.fileSize = fileSize;
        }
    }

    /**
     * Holds the token and entity list that the zip in zipAndUpload combines.
     */
    private static class ZipInfoBean implements Serializable {

        String token;
        List<MediaEntity> mlist;

        ZipInfoBean(String token, List<MediaEntity> mlist) {
            this.token = token;
            this.mlist = mlist;
        }
    }

    /**
     * Called once per album batch with every photo that uploaded.
     */
    public interface OnFileUploadListener {
        void onUploaded(List<AlbumPhoto> photos);
    }

    /**
     * Called once for each file that uploads; the key is the caller's namePrefix, or "video" from
     * uploadVideo.
     */
    public interface OnFileUploadedListener {
        void onFileUploaded(String key, Info info);
    }
}
