/*
 * Turns an image Uri into a size-limited JPEG. decodeSampledBitmap reads the bounds, picks a
 * power-of-two sample size for a 2048×2048 target, decodes and rotates by EXIF. compressBitmap
 * then lowers JPEG quality and, if needed, scales down, and compressImageToFile writes the result.
 * imageToBase64 and compressImageToPath wrap that pipeline: the first reads back and deletes its
 * temp file, the second leaves the file in the cache temp_images directory. A bitmap handed to
 * rotateBitmapByExif or compressBitmap may be recycled there, and failures come back as null or
 * false.
 */
package com.zalnolia.hnairlib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.scale
import androidx.exifinterface.media.ExifInterface
import com.zalnolia.hnairlib.common.AppHelper
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.sqrt

object ImageUitls {

    /**
     * 步骤 1: 计算 inSampleSize
     *
     * @param options 包含图片原始尺寸的 BitmapFactory.Options。
     * @param reqWidth 目标宽度。
     * @param reqHeight 目标高度。
     * @return 采样率 (2的幂)。
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Height comes first, then width, matching the destructuring order; both are filled only
        // after a bounds-only decode.
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        // An image within the target in both dimensions keeps a sample size of 1, which means full
        // resolution.
        if (height > reqHeight || width > reqWidth) {
            // Example: 8000×6000 against 2048×2048 gives halves 4000 and 3000; at 1 both fit so it
            // doubles to 2, then 3000/2 = 1500 < 2048 stops it, decoding at 4000×3000. A 4000×3000
            // source stays at 1 because its half height 1500 is already below 2048.
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // 目标是找到最大的 inSampleSize，它是 2 的 n 次方，
            // 同时使得 height / inSampleSize 和 width / inSampleSize 都大于等于 reqHeight 和 reqWidth。
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * 步骤 2: 压缩
     * 先阶梯式递减质量；若仍超过目标大小，则按比例缩小尺寸后再次递减质量。
     *
     * @param bitmap 原始（已降采样但未缩放）的图片。
     * @param maxSizeBytes 目标文件大小 (字节)。
     * @return 压缩后的 Bitmap 及其最终质量。
     */
    @JvmStatic
    fun compressBitmap(bitmap: Bitmap, maxSizeBytes: Long): CompressResult {
        val outputStream = ByteArrayOutputStream()
        // Each pass tries qualities 85, 80, down to 15 and stops at the first whose encoded size
        // fits maxSizeBytes.
        var quality = 85 // 起始质量

        // 第一轮：仅用质量压缩
        do {
            // reset drops the previous attempt so size() measures only the current encoding.
            outputStream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            
            if (outputStream.size() <= maxSizeBytes) break
            quality -= 5
        } while (quality > 10)

        // 如果第一轮还是太大，则进行第二轮：降低尺寸 + 质量压缩
        if (outputStream.size() > maxSizeBytes) {
            // Encoded size roughly follows pixel area, so the linear scale is the square root of
            // the size ratio: wanting 500 KB from 2,000 KB gives 0.5, turning 4000×3000 into
            // 2000×1500.
            val ratio = sqrt(maxSizeBytes.toDouble() / outputStream.size()).toFloat()
            val newWidth = (bitmap.width * ratio).toInt()
            val newHeight = (bitmap.height * ratio).toInt()
            
            val scaledBitmap = bitmap.scale(newWidth, newHeight)
            
            // 释放原始bitmap
            if (scaledBitmap != bitmap) {
                // scale can hand back the same instance when the size is unchanged, and only a
                // distinct copy lets the input be recycled.
                bitmap.recycle()
            }
            
            // The second pass restarts at 85 because the smaller bitmap may fit at a higher
            // quality.
            quality = 85 // 重置质量进行第二轮压缩
            do {
                outputStream.reset()
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                
                if (outputStream.size() <= maxSizeBytes) break
                quality -= 5
            } while (quality > 10)
            
            // 解码outputStream中压缩好的数据
            val compressedBytes = outputStream.toByteArray()
            // The bitmap returned is the decoded JPEG output, so it already carries the
            // compression loss; the scaled bitmap is kept only when that decode fails.
            val finalBitmap = BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.size)
                ?: scaledBitmap
            
            // 释放中间bitmap
            if (finalBitmap != scaledBitmap) {
                scaledBitmap.recycle()
            }
            
            return CompressResult(finalBitmap, quality)
        }
        
        val compressedBytes = outputStream.toByteArray()
        // On the quality-only path the input bitmap stays alive next to the decoded copy, and
        // compressImageToFile releases it afterwards.
        val finalBitmap = BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.size)
        return CompressResult(finalBitmap ?: bitmap, quality)
    }

    /**
     * 高清图片压缩主函数
     *
     * @param context Context.
     * @param uri 图片 URI.
     * @param outputFile 输出文件，为 null 时在临时目录中新建。
     * @param targetSizeBytes 目标文件大小 (字节)。
     * @return 压缩并保存成功返回 true，否则返回 false。
     */
    fun compressImageToFile(
        context: Context,
        uri: Uri,
        outputFile: File?,
        targetSizeBytes: Long
    ):Boolean {
        // Any exception, including a failed file write, yields false; bitmaps are released only on
        // the success path.
        return try {
            // 步骤 1: 解码图片
            val originalBitmap = decodeSampledBitmap(context, uri)
                ?: return false

            // 步骤 2: 质量压缩
            val compressResult =
                compressBitmap(originalBitmap, targetSizeBytes)
            
            // 如果没有指定输出文件，创建一个新的文件
            val finalOutputFile = outputFile ?: File(
                getTempImageDir(context),
                "temp_image_${System.currentTimeMillis()}.jpg"
            )
            
            // 将压缩后的bitmap保存为文件
            finalOutputFile.outputStream().use { out ->
                compressResult.bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    compressResult.quality,
                    out
                )
            }
            
            // 释放bitmap内存
            if (originalBitmap != compressResult.bitmap) {
                // When scaling ran, compressBitmap has already recycled originalBitmap; when
                // quality alone sufficed, this is where it is released.
                originalBitmap.recycle()
            }
            // The result bitmap is released as well, so only the written file outlives the call.
            compressResult.bitmap.recycle()
            
            true
        } catch (e: Exception) {
            false
        }
    }


   
    /**
     * 压缩图片并转换为 Base64 字符串
     */

    fun imageToBase64(context: Context, uri: Uri, targetSizeBytes: Long?): String? {
        // 默认限制Base64大小为1MB（考虑到Base64编码会增大约33%，实际图片控制在770KB左右）
        val defaultBase64Limit = 1024 * 1024L // 1MB
        // A null, zero or negative target falls back to 1 MB (1,048,576 bytes); dividing by 1.33
        // leaves room for Base64 growth, so that default gives a JPEG limit of 788,403 bytes.
        val finalTargetSize = targetSizeBytes?.takeIf { it > 0 } // 如果传入的值有效则使用，否则使用默认值
            ?: defaultBase64Limit
        
        // 建议控制原图大小约为目标Base64大小的75%，因为Base64会增大约33%
        val imageCompressLimit = (finalTargetSize / 1.33).toInt()
        
        // 创建临时文件
        val tempDir = getTempImageDir(context)
        val tempFile = File(tempDir, "temp_base64_${System.currentTimeMillis()}.jpg")
        
        // The finally block deletes the temp file on every path, including the early return null
        // and a successful read.
        return try {
            // 压缩图片到指定文件
            val success = compressImageToFile(context, uri, tempFile, imageCompressLimit.toLong())
            if (!success) return null
            
            // 读取文件并转换为Base64
            val bytes = tempFile.inputStream().use { it.readBytes() }
            // Base64.DEFAULT wraps its output into lines, so the string contains newlines.
            val base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
            
            base64
        } catch (e: Exception) {
            null
        } finally {
            // 清理临时文件
            tempFile.delete()
        }
    }
    
    /**
     * 专门用于获取压缩图片地址的方法
     */
    fun compressImageToPath(context: Context, uri: Uri, targetSizeBytes: Long?): String? {
        return try {
            // The target falls back to 2 MB (2,097,152 bytes) when it is null or not positive.
            val defaultTargetSizeBytes = targetSizeBytes?.takeIf { it > 0 } ?: 2 * 1024 * 1024L // 2MB default
            // 生成临时文件名
            val timestamp = System.currentTimeMillis()
            val fileName = "temp_image_${timestamp}.jpg"
            val outputFile = File(getTempImageDir(context), fileName)
            // 执行压缩
            val success = compressImageToFile(context, uri, outputFile, defaultTargetSizeBytes)
            // The file stays in the cache temp_images directory, and removing it is up to whoever
            // uses the returned path.
            if (success) outputFile.absolutePath else null
        } catch (_: Exception) {
            null
        }
    }
    
    /**
     * 根据 EXIF 信息旋转 Bitmap 以修正方向
     */
    fun rotateBitmapByExif(context: Context, uri: Uri, originalBitmap: Bitmap): Bitmap {
        return try {
            // A fresh stream is opened because the decode streams are already consumed; a null
            // stream keeps the original bitmap.
            val inputStream = context.contentResolver.openInputStream(uri) ?: return originalBitmap
            
            inputStream.use { stream ->
                val exif = ExifInterface(stream)
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                
                val matrix = android.graphics.Matrix().apply {
                    // Only the three pure rotations are handled. Normal, mirrored and transposed
                    // orientations reach else, whose return leaves the whole function with the
                    // untouched bitmap; the inline lambdas allow this, and use still closes the
                    // stream.
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> postRotate(90f)
                        ExifInterface.ORIENTATION_ROTATE_180 -> postRotate(180f)
                        ExifInterface.ORIENTATION_ROTATE_270 -> postRotate(270f)
                        else -> return originalBitmap // 无需旋转
                    }
                }
                
                // filter = true smooths pixels while drawing through the matrix; a 90° turn of
                // 4000×3000 yields 3000×4000.
                val rotatedBitmap = Bitmap.createBitmap(
                    originalBitmap, 0, 0,
                    originalBitmap.width, originalBitmap.height,
                    matrix, true
                )
                
                // 如果旋转后的 bitmap 与原来不同，清理原来的
                if (rotatedBitmap != originalBitmap) {
                    // Once recycled, the caller's original reference must not be used; only the
                    // returned bitmap is valid.
                    originalBitmap.recycle()
                }
                
                rotatedBitmap ?: originalBitmap
            }
        } catch (e: Exception) {
            // 如果读取 EXIF 失败，返回原始 bitmap
            originalBitmap
        }
    }
    
    /**
     * 从 URI 解码图片，同时处理 EXIF 方向信息
     */
    fun decodeSampledBitmap(
        context: Context,
        uri: Uri
    ): Bitmap? = try {
        // Sampling halves only while both halves stay at least this size, so decoded images can
        // exceed 2048 on a side, e.g. 4000×3000 decodes unscaled.
        val imageWidth = 2048
        val imageHeight = 2048
        context.contentResolver.openInputStream(uri)?.use {
            val options = BitmapFactory.Options()
            // The bounds pass fills only the dimensions into options and returns no bitmap, but it
            // consumes this stream.
            options.inJustDecodeBounds = true

            // Step 1: Decode with inJustDecodeBounds=true.
            BitmapFactory.decodeStream(it, null, options)

            // Step 2: Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, imageWidth, imageHeight)

            // Step 3: Decode bitmap with inSampleSize set.
            options.inJustDecodeBounds = false
            // A second stream is needed because the first was read by the bounds pass and cannot
            // be rewound.
            val bitmap = context.contentResolver.openInputStream(uri).use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            }

            // Step 4: Rotate bitmap according to EXIF orientation.
            bitmap?.let { rotateBitmapByExif(context, uri, it) }
        }
    } catch (_:Exception){
        // An exception, a null stream or a failed decode all produce null.
        null
    }


    /**
     * Creates Bitmap from resource file
     */
    @JvmStatic
    fun createBitmapFromResourceId(@DrawableRes resId: Int): Bitmap? =
        createBitmapFromResource(resId = resId)

    /**
     * Creates Bitmap from resource file
     */
    fun createBitmapFromResource(context: Context = AppHelper.application, @DrawableRes resId: Int): Bitmap? =
        AppCompatResources.getDrawable(context, resId)?.toBitmap()

    /**
     * 获取临时图片存储目录
     * @param context Context实例
     * @return 临时图片目录File对象
     */
    fun getTempImageDir(context: Context): File {
        // This directory is shared by compressImageToFile, imageToBase64 and compressImageToPath.
        // It is created on demand under the app cache directory, whose contents the system may
        // clear.
        val dir = File(context.cacheDir, "temp_images")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}
