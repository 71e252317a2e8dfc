/*
 * Builds NV21 bytes from the three planes of a YUV 4:2:0 image, copying an even-aligned crop, and
 * rotates NV21 buffers by multiples of 90 degrees. convertCropToNv21 validates the crop and each
 * plane's last read index. It then copies luma rows and interleaves V and U samples. rotateNv21
 * remaps luma per pixel and chroma per V/U pair. Both accept an optional output array of exactly
 * the required size, which can be reused across calls; otherwise they allocate a new one.
 */
package com.melrefen.airlines.ui.scan

import java.nio.ByteBuffer

internal object Yuv420ToNv21Converter {

    /**
     * Reads use absolute indices of row*rowStride + column*pixelStride, so the buffer's position
     * is not used.
     */
    data class PlaneData(
        val buffer: ByteBuffer,
        val rowStride: Int,
        val pixelStride: Int
    )

    data class Nv21Frame(
        val data: ByteArray,
        val width: Int,
        val height: Int
    )

    fun convertCropToNv21(
        width: Int,
        height: Int,
        yPlane: PlaneData,
        uPlane: PlaneData,
        vPlane: PlaneData,
        cropX: Int,
        cropY: Int,
        cropWidth: Int,
        cropHeight: Int,
        output: ByteArray? = null
    ): ByteArray {
        /**
         * Each chroma sample covers a 2x2 luma block, so the crop origin and size must be even for
         * the halved chroma crop to line up.
         */
        require(width > 0 && height > 0 && cropX >= 0 && cropY >= 0 &&
            cropWidth > 0 && cropHeight > 0 &&
            cropX + cropWidth <= width && cropY + cropHeight <= height &&
            cropX % 2 == 0 && cropY % 2 == 0 &&
            cropWidth % 2 == 0 && cropHeight % 2 == 0
        ) { "YUV crop must be positive, even, and within source bounds" }

        validatePlane(yPlane, cropX, cropY, cropWidth, cropHeight, "Y")
        /**
         * Worked example: cropX 10 with cropWidth 100 maps to chroma columns 5 through 54.
         */
        val chromaX = cropX / 2
        val chromaY = cropY / 2
        val chromaWidth = cropWidth / 2
        val chromaHeight = cropHeight / 2
        validatePlane(uPlane, chromaX, chromaY, chromaWidth, chromaHeight, "U")
        validatePlane(vPlane, chromaX, chromaY, chromaWidth, chromaHeight, "V")

        /**
         * Worked example: a 640x480 crop needs 307200 luma bytes plus 153600 chroma bytes, 460800
         * in total.
         */
        val requiredSize = cropWidth * cropHeight * 3 / 2
        if (output != null) {
            require(output.size == requiredSize) {
                "NV21 output buffer must match cropped frame size: " +
                    "size=${output.size}, required=$requiredSize"
            }
        }
        val dst = output ?: ByteArray(requiredSize)
        copyPlaneCrop(yPlane, cropX, cropY, cropWidth, cropHeight, dst)

        // NV21 stores chroma as interleaved V/U pairs after the luma plane.
        var dstIndex = cropWidth * cropHeight
        /**
         * Because all inputs are even, these equal chromaX+chromaWidth and chromaY+chromaHeight.
         */
        val chromaRight = (cropX + cropWidth) / 2
        val chromaBottom = (cropY + cropHeight) / 2
        for (row in chromaY until chromaBottom) {
            for (column in chromaX until chromaRight) {
                // V is written before U at each position, which is the NV21 order.
                dst[dstIndex++] = vPlane.buffer.get(
                    row * vPlane.rowStride + column * vPlane.pixelStride
                )
                dst[dstIndex++] = uPlane.buffer.get(
                    row * uPlane.rowStride + column * uPlane.pixelStride
                )
            }
        }
        return dst
    }

    private fun copyPlaneCrop(
        plane: PlaneData,
        cropX: Int,
        cropY: Int,
        cropWidth: Int,
        cropHeight: Int,
        output: ByteArray
    ) {
        var dstIndex = 0
        // When pixels are packed, whole rows are bulk-copied from a duplicate, which shares the
        // bytes but has its own position, so the caller's buffer position is left untouched.
        if (plane.pixelStride == 1) {
            val source = plane.buffer.duplicate()
            for (row in cropY until cropY + cropHeight) {
                source.position(row * plane.rowStride + cropX)
                source.get(output, dstIndex, cropWidth)
                dstIndex += cropWidth
            }
            return
        }

        // When pixels are spaced out, each sample is read individually at its absolute offset.
        for (row in cropY until cropY + cropHeight) {
            for (column in cropX until cropX + cropWidth) {
                output[dstIndex++] = plane.buffer.get(
                    row * plane.rowStride + column * plane.pixelStride
                )
            }
        }
    }

    fun rotateNv21(
        data: ByteArray,
        width: Int,
        height: Int,
        rotationDegrees: Int,
        output: ByteArray? = null
    ): Nv21Frame {
        // Negative and large angles are normalized, so -90 becomes 270 and 450 becomes 90.
        val rotation = ((rotationDegrees % 360) + 360) % 360
        require(rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270) {
            "NV21 rotation must be 0, 90, 180, or 270 degrees"
        }
        require(width > 0 && height > 0 && width % 2 == 0 && height % 2 == 0) {
            "NV21 frame dimensions must be positive and even"
        }
        val requiredSize = width * height * 3 / 2
        require(data.size >= requiredSize) {
            "NV21 data is too small for dimensions: size=${data.size}, width=$width, height=$height"
        }
        // With no rotation, the input array itself is returned and output is ignored.
        if (rotation == 0) return Nv21Frame(data, width, height)

        // A 90 or 270 degree turn swaps width and height. The byte count stays the same.
        val rotatedWidth = if (rotation == 180) width else height
        val rotatedHeight = if (rotation == 180) height else width
        if (output != null) {
            require(output.size == requiredSize) {
                "NV21 rotation buffer must match frame size: size=${output.size}, required=$requiredSize"
            }
            // Writing in place would overwrite source bytes before they are read.
            require(output !== data) { "NV21 rotation requires a separate output buffer" }
        }
        val rotated = output ?: ByteArray(requiredSize)
        rotateLumaPlane(data, rotated, width, height, rotation)
        rotateUvPlane(data, rotated, width, height, rotation, rotatedWidth, rotatedHeight)
        return Nv21Frame(rotated, rotatedWidth, rotatedHeight)
    }

    private fun validatePlane(
        plane: PlaneData,
        cropX: Int,
        cropY: Int,
        cropWidth: Int,
        cropHeight: Int,
        name: String
    ) {
        require(plane.rowStride > 0 && plane.pixelStride > 0) {
            "$name plane strides must be positive"
        }
        // This is the highest index the crop reads. With positive strides, every other read index
        // is smaller.
        val lastIndex = (cropY + cropHeight - 1) * plane.rowStride +
            (cropX + cropWidth - 1) * plane.pixelStride
        require(lastIndex < plane.buffer.limit()) {
            "$name plane is too small: lastIndex=$lastIndex, limit=${plane.buffer.limit()}"
        }
    }

    private fun rotateLumaPlane(
        src: ByteArray,
        dst: ByteArray,
        width: Int,
        height: Int,
        rotation: Int
    ) {
        // Destination row length in luma bytes, which is the source height for 90 and 270 degrees.
        val dstWidth = if (rotation == 180) width else height
        for (y in 0 until height) {
            for (x in 0 until width) {
                dst[rotatedIndex(x, y, width, height, dstWidth, rotation)] =
                    src[y * width + x]
            }
        }
    }

    // Moves each interleaved V/U pair as a unit so the chroma order is kept.
    private fun rotateUvPlane(
        src: ByteArray,
        dst: ByteArray,
        width: Int,
        height: Int,
        rotation: Int,
        rotatedWidth: Int,
        rotatedHeight: Int
    ) {
        val srcUvOffset = width * height
        val dstUvOffset = rotatedWidth * rotatedHeight
        val uvWidth = width / 2
        val uvHeight = height / 2
        val dstUvWidth = rotatedWidth / 2
        // The chroma grid is half size on both axes. A 640x480 frame has 320x240 V/U pairs.
        for (y in 0 until uvHeight) {
            for (x in 0 until uvWidth) {
                val srcOffset = srcUvOffset + (y * uvWidth + x) * 2
                val dstX = when (rotation) {
                    90 -> uvHeight - 1 - y
                    270 -> y
                    180 -> uvWidth - 1 - x
                    else -> x
                }
                val dstY = when (rotation) {
                    90 -> x
                    270 -> uvWidth - 1 - x
                    180 -> uvHeight - 1 - y
                    else -> y
                }
                // Each pair is 2 bytes wide, so the index is doubled before the luma-sized offset
                // is added.
                val dstOffset = dstUvOffset + (dstY * dstUvWidth + dstX) * 2
                dst[dstOffset] = src[srcOffset]
                dst[dstOffset + 1] = src[srcOffset + 1]
            }
        }
    }

    private fun rotatedIndex(
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        rotatedWidth: Int,
        rotation: Int
    ): Int = when (rotation) {
        // Worked example at 90 degrees: in a 4x2 frame with rotatedWidth 2, pixel (0,0) goes to
        // 0*2 + 1 = 1, the top-right of the output, which is a clockwise turn.
        90 -> x * rotatedWidth + (height - 1 - y)
        270 -> (width - 1 - x) * rotatedWidth + y
        180 -> (height - 1 - y) * rotatedWidth + (width - 1 - x)
        else -> y * rotatedWidth + x
    }
}
