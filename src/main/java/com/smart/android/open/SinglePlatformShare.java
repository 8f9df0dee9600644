/*
 * Plain data holder for a single share: the nested Resource keeps a share type, target URL, title,
 * text, a thumbnail flag and an image URL. Several setters are aliases that write the same field,
 * so whichever is called last decides the value.
 */
package com.smart.android.open;

/**
 * 单平台分享
 */
public class SinglePlatformShare {

    /**
     * 分享内容；type 2 为网页链接。url/targetUrl、thumbUrl/imageUrl 是同一项的两个名字
     */
    public static class Resource {
        /**
         * Holds the raw type number as set; nothing here checks it against known types, and it is
         * 0 until a setter runs.
         */
        private int type;
        private String url;
        private String title;
        private String content;
        private boolean needThumb;
        private String imageUrl;

        public void setType(int type) { this.type = type; }
        /**
         * Same field as setType, so mixing the two setters keeps only the later value.
         */
        public void setShareType(int type) { this.type = type; }
        public int getType() { return type; }
        public void setUrl(String url) { this.url = url; }
        /**
         * Alias of setUrl; getUrl returns whichever of the two ran last.
         */
        public void setTargetUrl(String url) { this.url = url; }
        public String getUrl() { return url; }
        public void setTitle(String title) { this.title = title; }
        public String getTitle() { return title; }
        public void setContent(String content) { this.content = content; }
        public String getContent() { return content; }
        public void setNeedThumb(boolean needThumb) { this.needThumb = needThumb; }
        public boolean isNeedThumb() { return needThumb; }
        public void setThumbUrl(String imageUrl) { this.imageUrl = imageUrl; }
        /**
         * Shares the field with setThumbUrl, so the thumbnail and the image cannot hold different
         * URLs.
         */
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImageUrl() { return imageUrl; }
    }
}
