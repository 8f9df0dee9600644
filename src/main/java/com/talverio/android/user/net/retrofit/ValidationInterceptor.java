/*
 * Inspects responses after they come back from the network and reacts to the app-level status
 * inside them, always returning the response itself unchanged. It buffers the body, then gives up
 * on encoded, non-text, empty, non-2xx or non-object bodies and on unsupported charsets. What
 * remains is parsed as a StdResponse envelope: a success stores the server time, the expired-login
 * code or the new-version code posts an EventBus event, and otherwise a validation of type 102
 * shows the message as a toast on the top activity.
 */
package com.talverio.android.user.net.retrofit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdResponse;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.user.customertype.ServiceCode;
import com.talverio.android.user.event.LoginStateChangeEvent;
import com.talverio.android.user.event.NewVersionNotifyEvent;
import com.talverio.android.user.storage.ServerData;
import com.xz.android.net.ValidationModel;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

public class ValidationInterceptor implements Interceptor {

    private final static Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    /**
     * Any Content-Encoding other than identity, gzip for example, means the raw bytes are not
     * readable text, so intercept passes such responses through.
     */
    private static boolean hasContentEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Decodes at most 16 code points from the first 64 bytes and rejects the body on any control
     * character that is not whitespace. A multi-byte character cut off at the 64-byte limit throws
     * EOFException, which also counts as not text; an empty buffer counts as text.
     */
    private static boolean isPlainText(Buffer buffer) {
        try {
            final Buffer prefix = new Buffer();

            final long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // Copies rather than reads, so the response buffer keeps all its bytes for the real
            // consumer.
            buffer.copyTo(prefix, 0, byteCount);

            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                final int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }

            return true;
        } catch (EOFException ignored) {
            return false;
        }
    }

    private static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Response response = chain.proceed(chain.request());

        ResponseBody responseBody = response.body();
        // OkHttp reports -1 when the length is unknown, so only an exact 0 is treated as empty
        // below.
        long contentLength = responseBody == null ? 0 : responseBody.contentLength();
        if (hasContentEncoding(response.headers())) {
            return response;
        }

        /*
          Buffer the whole body
         */
        BufferedSource source = responseBody == null ? null : responseBody.source();
        if (source != null) {
            // Pulls the whole body into the source's buffer; only clones of that buffer are read
            // here, so the caller can still consume the full body.
            source.request(Long.MAX_VALUE);
        }
        Buffer buffer = source != null ? source.buffer() : new Buffer();

        Charset charset = DEFAULT_CHARSET;
        MediaType contentType = responseBody == null ? null : responseBody.contentType();
        if (contentType != null) {
            try {
                // Falls back to UTF-8 when Content-Type names no charset; an unsupported charset
                // name makes the response pass through unparsed.
                Charset c = contentType.charset(DEFAULT_CHARSET);
                if (c != null) {
                    charset = c;
                }
            } catch (UnsupportedCharsetException e) {
                return response;
            }
        }

        if (!isPlainText(buffer) || contentLength == 0) {
            return response;
        }

        if (!isHttpSuccess(response.code())) {
            return response;
        }

        // Clones the buffer so that reading the string does not drain the body the caller will
        // read.
        String string = buffer.clone().readString(charset).trim();
        // Only a body that looks like a JSON object after trimming is parsed; an array such as
        // [1,2] passes through.
        if (!string.startsWith("{") || !string.endsWith("}")) {
            return response;
        }

        // Parsed with Void as the data type, so only the envelope values read by the getters below
        // matter here.
        StdResponse<?> stdResponse = NetUtils.getGson().fromJson(string, new TypeToken<StdResponse<Void>>() {
        }.getType());

        if (stdResponse.isSuccess()) {
            ServerData.DEFAULT.setServerTime(stdResponse.getSystemTime());
        }

        // The expiry check comes first, so a code matching both event codes posts only the expiry
        // event; the toast path runs only when neither matches.
        if (stdResponse.getCode() == LoginStateChangeEvent.expiredState.getCode()) {
            EventBus.getDefault().post(LoginStateChangeEvent.expiredState);
        } else if (stdResponse.getCode() == ServiceCode.newVersion.getValue()) {
            EventBus.getDefault().post(NewVersionNotifyEvent.newVersion);
        } else {
            final Activity context = ActivityStackManager.getInstance().getTopActivity();
            // No toast without a live activity on top of the stack.
            if (context == null || context.isFinishing() || context.isDestroyed()) return response;

            ValidationModel model = stdResponse.getValidation();
            if (model == null) return response;

            int type = model.getType();
            if (type == 102) {
                // intercept may run off the main thread, so the toast is posted to the activity's
                // UI thread.
                context.runOnUiThread(() -> {
                    showToast(context, stdResponse.getMessage());
                });
            }
        }
        return response;
    }

    private static boolean isHttpSuccess(int code) {
        return code >= 200 && code < 300;
    }
}
