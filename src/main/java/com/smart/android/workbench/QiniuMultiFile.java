/*
 * Gets an upload token, then builds a media entry for each path, compressing image files, and
 * uploads each entry. Every successful upload is reported to the listener with its URL, name and
 * sizes. A loading dialog covers the batch: it closes when the success count reaches the number of
 * paths, or at the first failed upload.
 */
package com.smart.android.workbench;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.smart.android.dialog.LoadingDialog;
import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.picturecompressor.PictureCompressProcessor;
import com.smart.android.picturecompressor.model.MediaEntity;
import com.smart.android.utils.Logger;
import com.smart.android.utils.qiniu.QiniuUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import map.android.com.lib.ExplorUtils;
import map.android.com.lib.FileType;
import map.android.com.lib.GetFilesUtils;

public class QiniuMultiFile {
    public static void uploadFiles(Context context, String requestKey, List<String> paths, OnFileUploadedListener listener) {
        // If the token request fails or returns no token, nothing is uploaded and the listener is
        // never called.
        LeaguerNet.getQiniuToken(context, false, (data, token) -> {
            if (data.isSuccess() && token != null && !TextUtils.isEmpty(token.getUptoken())) {
                LoadingDialog dialog = new LoadingDialog(context);
                // The dialog is shown only when there is something to upload.
                if (!paths.isEmpty()) dialog.show();
                // Vector is synchronized, so upload callbacks can add to it safely.
                Vector successList = new Vector();
                List<MediaEntity> entities = new ArrayList<>();
                Iterator iterator = paths.iterator();

                while (iterator.hasNext()) {
                    String path = (String) iterator.next();
                    GetFilesUtils instance = GetFilesUtils.getInstance();
                    String fileName = instance.getFileName(path);
                    FileType type = ExplorUtils.getFileType(fileName);
                    MediaEntity entity = new MediaEntity(fileName, path, instance.getFileSize(path));
                    // Image files go through compression before upload; other types are uploaded
                    // as they are.
                    if (type == FileType.IMAGE) {
                        PictureCompressProcessor processor = new PictureCompressProcessor();
                        processor.compress(context, entity);
                        entities.add(entity);
                    } else {
                        entities.add(entity);
                    }
                }
                Iterator entityIterator = entities.iterator();

                while (entityIterator.hasNext()) {
                    MediaEntity entity = (MediaEntity) entityIterator.next();
                    Logger.debug("path==" + entity.getDefPath());
                    QiniuUploader.defaultUploader.upload(new File(entity.getDefPath()), token.getUptoken(), keyQn -> {
                        if (!TextUtils.isEmpty(keyQn)) {
                            String url = String.format("%s/%s", "https://files.example", keyQn);
                            if (listener != null) {
                                successList.add(url);
                                GetFilesUtils filesUtils = GetFilesUtils.getInstance();
                                Info info = new Info(entity.getMediaName(), url, filesUtils.getFormattedFileSize(entity.getDefPath()), filesUtils.getFileSize(entity.getDefPath()));
                                listener.onFileUploaded(requestKey, info);
                            }

                            // Example: with three paths, the dialog closes when the third URL is
                            // added. URLs are counted only while a listener is set.
                            if (successList.size() == paths.size() && dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        } else if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    });
                }

            }
        });
    }

    @Keep
    public static class Info {
        public String url;
        public String size;
        public String name;
        public long fileSize;

        /**
         * Leaves fileSize at 0.
         */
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
     * actionKey is the requestKey passed to uploadFiles, so a caller can match files to the
     * request that started them.
     */
    public interface OnFileUploadedListener {
        void onFileUploaded(String actionKey, Info info);
    }
}
