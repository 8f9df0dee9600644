/*
 * Gson target for a single-notification reply; getData yields the unwrapped model, or null when
 * absent.
 */
package com.cybelio.android.net.data;

import com.cybelio.android.model.MessageNotifyModel;
import com.xz.android.net.ResponseData;

public class MessageNotifyResData extends ResponseData {

    private MessageNotifyModel data;

    public MessageNotifyModel getData() {
        return data;
    }
}
