/*
 * Configures Glide for the whole app through its generated module. The disk cache holds up to 128
 * MiB and prefers external storage, and the in-memory LRU cache holds 2 MiB. Default requests
 * decode to RGB_565, fit images inside their target, skip the memory cache and keep only
 * transformed resources on disk.
 */
package com.zalvivo.renewal.util.image;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class SaybebeGlideModle extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        GlideBuilder gb = builder;
        gb
                .setDiskCache( new ExternalPreferredCacheDiskCacheFactory( context, 1024 * 1024 * 128 ) )
                .setMemoryCache( new LruResourceCache( 1024 * 1024 * 2 ) );
        RequestOptions requestOptions = new RequestOptions()
                .format( DecodeFormat.PREFER_RGB_565 )
                .centerInside()
                .skipMemoryCache( true )
                .diskCacheStrategy( DiskCacheStrategy.RESOURCE )
                ;
        gb.setDefaultRequestOptions ( requestOptions ) ;
        gb.setIsActiveResourceRetentionAllowed( false );
        gb.setLogLevel ( android.util.Log.ERROR );

    }

}
