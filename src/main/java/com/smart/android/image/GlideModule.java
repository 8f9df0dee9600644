/*
 * Sets the app-wide Glide caches: an LRU memory cache sized by MemorySizeCalculator for two
 * screens of pixels, and an LRU disk cache under the app cache directory.
 */
package com.smart.android.image;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide配置
 */
public class GlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2f)
                .build();
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        // 150 * 1024 * 1024 = 157,286,400 bytes is the upper size of the disk cache, kept in the
        // "image-cache" folder under getCacheDir.
        builder.setDiskCache(new DiskLruCacheFactory(context.getCacheDir().getAbsolutePath(), "image-cache", 150 * 1024 * 1024));
    }
}
