package com.cybelio.android.ui.me.msgnotify;

import android.graphics.Bitmap;

import com.talverio.android.user.bean.Base;

public class HeaderInfo extends Base {

    public int id;
    public String uri;
    public String presentName;
    // Loaded at run time; not part of the serialized or parsed data (Bitmap is not Serializable).
    public transient Bitmap bitmap;

    /**
     * bitmap starts null; HeaderImageView fills it from uri and draws presentName until then.
     */
    public HeaderInfo(String presentName, String uri, int id) {
        this.presentName = presentName;
        this.uri = uri;
        this.id = id;
    }
}
