// Stand-in for GalleryPick's com.yancy.gallerypick.inter.ImageLoader: how the app loads an image into
// the gallery's views (this stand-in's system picker shows its own).
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

public interface ImageLoader {
    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height);
}
