/*
 * Builds a Coil ImageLoader that can decode GIFs, using the platform ImageDecoder on API 28 and up
 * and Coil's GifDecoder below that. The memory cache is limited to a quarter of the app's
 * available memory.
 */
package com.melrefen.airlines.init

import android.content.Context
import android.os.Build
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.memory.MemoryCache

/**
 * 配置你的图片加载器
 * 解码 gif图片，默认下是不支持的
 */
object CoilImageLoader {
    fun newImageLoader(context: Context) = ImageLoader.Builder(context).apply {
        components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        memoryCache {
            MemoryCache.Builder(context)
                .maxSizePercent(0.25)
                .build()
        }
        // With hardware bitmaps off, every decoded bitmap is kept in ordinary memory.
        allowHardware(false)
    }.build()
}
