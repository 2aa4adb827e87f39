/*
 * Configures Glide with an LRU memory cache of one eighth of the max heap and decoding that
 * prefers RGB_565, and registers no extra components.
 */
package com.minovex.almig

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.GlideModule

class GlideOwnModule : GlideModule {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        //内存缓存大小为最大可用内存的 1/8
        val memoryCacheSize = Runtime.getRuntime().maxMemory().toInt() / 8
        builder.setMemoryCache(LruResourceCache(memoryCacheSize))

        //图片解码格式为 RGB_565
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565)
    }

    override fun registerComponents(context: Context, glide: Glide) {
    }
}
