// Stand-in for GalleryPick's com.yancy.gallerypick.config.GalleryConfig: the picking options; it reads
// them from its Builder, so changes made through getBuilder() apply to it.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {
    private final Builder builder;

    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * The picker in GalleryPick never reads imageLoader, pathList, isShowCamera or the crop
     * settings, so the library's camera tile, preselected paths, image loading and cropping do not
     * happen in this stub.
     */
    public static class Builder {
        ImageLoader imageLoader;
        IHandlerCallBack iHandlerCallBack;
        String provider;
        List<String> pathList = new ArrayList<>();
        boolean crop;
        float aspectRatioX = 1;
        float aspectRatioY = 1;
        int maxWidth;
        int maxHeight;
        boolean isShowCamera;
        String filePath;
        boolean multiSelect;
        /**
         * In this stub, picks beyond this count are dropped after the picker closes, rather than
         * being refused while picking.
         */
        int maxSize = 9;

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack callBack) {
            iHandlerCallBack = callBack;
            return this;
        }

        /** FileProvider authority for camera photos. */
        public Builder provider(String provider) {
            this.provider = provider;
            return this;
        }

        /** Paths picked before (shown as selected by the library's own gallery). */
        public Builder pathList(List<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public Builder crop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            this.crop = crop;
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            this.isShowCamera = isShowCamera;
            return this;
        }

        /** Where camera photos are kept. */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            this.multiSelect = multiSelect;
            this.maxSize = maxSize;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
