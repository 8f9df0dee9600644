/*
 * Uploads a local file to Qiniu cloud storage through a lazily created UploadManager. The upload,
 * uploadWithKey and uploadWithProgress entry points all end in uploadInternal, which checks the
 * input and builds the manager from the "upload" host on first use. It then replaces the key with
 * an MD5-based name and starts the put. The shared defaultUploader holds one manager and one
 * cancelled flag for all uploads, so cancel affects every upload in progress until the next
 * uploadInternal call clears the flag again.
 */
package com.smart.android.utils.qiniu;

import android.net.Uri;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.smart.android.host.HostSdk;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.smart.android.utils.Logger;
import com.smart.android.utils.MD5;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七牛云文件上传工具类
 *
 * @deprecated
 */
@Deprecated
public interface QiniuUploader {

    interface UpCompletionHandler {
        void onComplete(String key);
    }

    interface UploadProgressHandler {
        void onProgress(double percent);
    }

    void upload(File file, String token, UpCompletionHandler completionHandler);

    void uploadWithKey(File file, String key, String token, UpCompletionHandler completionHandler);

    void uploadWithProgress(File file, String token, UpCompletionHandler completionHandler, UploadProgressHandler progressHandler);

    void cancel();

    void uploadInternal(File file, String key, String token, UpCompletionHandler completionHandler, UploadProgressHandler progressHandler);

    static QiniuUploader defaultUploader = new QiniuUploader() {
        private UploadManager uploadManager;
        // Read by the cancellation signal of each upload started from this instance, so one flag
        // governs all of them.
        public  boolean       cancelled = false;

        @Override
        public void upload(File file, String token, UpCompletionHandler completionHandler) {
            // The file name becomes the key, which uploadInternal still renames with a hash.
            String name = file.getName();
            uploadWithKey(file, name, token, completionHandler);
        }

        @Override
        public void uploadWithKey(File file, String key,
                                  String token,
                                  UpCompletionHandler completionHandler) {
            uploadInternal(file, key, token, completionHandler, null);
        }

        @Override
        public void uploadWithProgress(File file, String token,
                                       UpCompletionHandler completionHandler, UploadProgressHandler progressHandler) {
            String name = file.getName();
            uploadInternal(file, name, token, completionHandler, progressHandler);
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void uploadInternal(File file, String key, String token,
                                   final UpCompletionHandler completionHandler,
                                   final UploadProgressHandler progressHandler) {
            // Clearing the flag here also lifts a cancel for any earlier upload still running.
            cancelled = false;

            // Invalid arguments and missing files return without calling completionHandler, so the
            // caller receives no callback at all.
            if (file == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(token)) {
                return;
            }

            if (!file.exists()) {
                return;
            }

            if (uploadManager == null) {
                // Files above 512 KB are uploaded in 256 KB chunks; timeouts are in seconds.
                // The upload host is the "upload" entry of hosts.json (scheme://host[:port]).
                Uri upload = Uri.parse(HostSdk.INSTANCE.getHost("upload"));
                // An explicit port is kept in the zone domain, for example a host with port 8443
                // becomes host plus ":8443". Without a port, getPort returns -1 and only the host
                // is used. The manager is built once, so later changes to the host entry are not
                // picked up.
                String domain = upload.getPort() > 0 ? upload.getHost() + ":" + upload.getPort() : upload.getHost();
                Configuration configuration = new Configuration.Builder()
                        .zone(new FixedZone(new String[]{domain}))
                        .useHttps("https".equals(upload.getScheme()))
                        .chunkSize(256 * 1024)
                        .putThreshhold(512 * 1024)
                        .connectTimeout(10)
                        .responseTimeout(60)
                        .build();
                uploadManager = new UploadManager(configuration);
            }


            String postfix = "";
            // The extension is the text after the last dot, so "photo.jpg" gives "jpg" and
            // "a.tar.gz" gives "gz"; a key without a dot gets none. The stored key is the MD5 of
            // the original key plus the current milliseconds, with the extension appended, so
            // repeated uploads of one name get distinct keys.
            String[] splits = key.split("\\.");
            if (splits != null && splits.length >= 2) {
                postfix = splits[splits.length - 1];
            }
            if (TextUtils.isEmpty(postfix)) {
                key = MD5.md5(key + System.currentTimeMillis());
            } else {
                key = MD5.md5(key + System.currentTimeMillis()) + "." + postfix;
            }

            uploadManager.put(file.getAbsolutePath(), key, token, new com.qiniu.android.storage.UpCompletionHandler() {
                             @Override
                             public void complete(String key, ResponseInfo info, JSONObject response) {
                                 // Every completion is logged, including failures.
                                 Logger.e(String.format("qi niu key=%s info=%s response=%s", key, info != null ? info.toString() : "", response != null ? response.toString() : ""));
                                 String file = "";
                                 // Without a handler the result is only logged.
                                 if (completionHandler != null) {
                                     if (response != null) {
                                         try {
                                             // On success the handler receives the key the server
                                             // stored; a null response leaves the empty string.
                                             file = response.getString("key");
                                         } catch (JSONException e) {
                                             // 响应中没有key时回调空字符串
                                         } catch (Throwable throwable) {
                                             // For unexpected errors the handler is told "" before
                                             // the exception is rethrown, so it still gets exactly
                                             // one callback.
                                             completionHandler.onComplete("");
                                             throw throwable;
                                         }
                                     }
                                     completionHandler.onComplete(file);
                                 }
                            }
                         }, new UploadOptions(
                            null, null, false,
                            progressHandler == null ? null : new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    progressHandler.onProgress(percent);
                                }
                            }, new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    // Reads the shared flag each time it is polled, so a later
                                    // cancel takes effect mid-upload.
                                    return cancelled;
                                }
                            }
                    )
            );
        }

    };


}
