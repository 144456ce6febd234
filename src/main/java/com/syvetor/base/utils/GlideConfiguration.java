/*
 * Glide's app-wide module keeps the image disk cache in the app's internal cache directory, capped
 * at 150,000,000 bytes, and loads network images through an OkHttp client with ten-minute connect
 * and read timeouts. Glide calls applyOptions while it is being built, then registerComponents.
 * Manifest parsing is switched off, so modules declared in AndroidManifest are ignored.
 */
package com.syvetor.base.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.syvetor.vipgift.StringDecoder;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 *
 * 描述:Glib 图片全局配置
 *
 */

@GlideModule
public class GlideConfiguration extends AppGlideModule {

    // 缓存文件名称
    public static final String GLIDE_CACHE_DIR = StringDecoder.decode(new byte[]{}, new byte[]{});
    //缓存大小150MB
    public static final int GLIDE_CACHE_SIZE = 150000000;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置缓存存储在应用内部缓存目录下
        builder
                .setDiskCache(new InternalCacheDiskCacheFactory(
                        context,
                        GLIDE_CACHE_DIR,
                        GLIDE_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // 延长OkHttpClient的超时时间
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .build();
        if (registry != null) {
            // The OkHttp loader is added at the end of the GlideUrl-to-InputStream loader list
            // rather than replacing it. The null check skips registration when no registry is
            // passed.
            registry.append(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));//注册使用okhttp加载网络图片
        }
    }

    /**
     * 禁用 AndroidManifest 中的 GlideModule 解析
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
