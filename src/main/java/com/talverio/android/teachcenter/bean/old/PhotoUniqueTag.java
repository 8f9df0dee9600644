package com.talverio.android.teachcenter.bean.old;

import com.talverio.android.user.bean.Base;

/**
 * The stored name of a photo already in an album, used to skip files uploaded before.
 */
public class PhotoUniqueTag extends Base {

    private String photoURI;

    public String getPhotoURI() {
        return photoURI;
    }

    public void setPhotoURI(String photoURI) {
        this.photoURI = photoURI;
    }
}
