/*
 * Decides, one camera preview frame at a time, whether a detected document border sits on a target
 * rectangle and the image is sharp and still enough to capture. evaluate first checks the border's
 * bounding box against the target. It then measures grid-sampled luma sharpness and motion against
 * the previous frame and smooths both. After three passing frames in a row it returns the best
 * buffered frame. State persists between calls: the last frame's luma, the smoothed averages and
 * the candidate list. Failed checks clear only the candidates and averages, while resetHistory
 * clears everything.
 */
package com.melrefen.airlines.ui.scan

import com.melrefen.airlines.ocr.OcrBorder
import com.melrefen.airlines.ocr.OcrNormalizedRect
import com.melrefen.airlines.ocr.OcrPreviewFrame
import kotlin.math.abs

class PreviewFrameEvaluator {

    /**
     * Result of evaluate. Searching means there is no usable border and AdjustPosition means the
     * border is off target. HoldStill means a quality check failed or stability is still building.
     * Ready carries the chosen frame.
     */
    sealed class Evaluation {
        object Searching : Evaluation()
        object HoldStill : Evaluation()
        object AdjustPosition : Evaluation()
        data class Ready(val frame: OcrPreviewFrame) : Evaluation()
    }

    private data class FrameCandidate(
        val frame: OcrPreviewFrame,
        val sharpness: Float,
        val motion: Float
    )

    /**
     * Luma reference used by measureMotion, with its dimensions. resetState keeps it and only
     * resetHistory drops it.
     */
    private var previousFrame: ByteArray? = null
    private var previousWidth = 0
    private var previousHeight = 0
    private var stableCount = 0
    /**
     * Window of consecutive passing frames. Each entry holds its own copy of the frame bytes, so
     * later writes to the caller's array do not change it.
     */
    private val candidates = ArrayList<FrameCandidate>(5)
    /**
     * A value of -1 means there is no history yet, so smooth takes the next raw value as is.
     */
    private var smoothedSharpness = -1f
    private var smoothedMotion = -1f

    fun evaluate(
        frame: OcrPreviewFrame,
        border: OcrBorder?,
        target: OcrNormalizedRect
    ): Evaluation {
        // With fewer than four points there is no border to box, so smoothing and candidates are
        // discarded.
        if (border == null || border.points.size < 4) {
            resetState()
            return Evaluation.Searching
        }

        val borderRect = border.boundingRect()
        if (!borderRect.matchesTarget(target)) {
            resetState()
            return Evaluation.AdjustPosition
        }

        // measureMotion also stores this frame as the next reference. Frames that returned earlier
        // are never stored, so the next motion reading compares against the last frame that
        // reached this point.
        val rawSharpness = measureSharpness(frame)
        val rawMotion = measureMotion(frame)
        smoothedSharpness = smooth(smoothedSharpness, rawSharpness)
        smoothedMotion = smooth(smoothedMotion, rawMotion)

        // Raw and smoothed values must both pass, so one sharp frame after blurry ones can still
        // fail. For example, smoothed 4 and raw 10 give 4*0.7+10*0.3 = 5.8, which is below 6, so
        // the result is HoldStill.
        if (
            rawSharpness < MIN_SHARPNESS ||
            smoothedSharpness < MIN_SHARPNESS ||
            rawMotion > MAX_MOTION ||
            smoothedMotion > MAX_MOTION
        ) {
            clearCandidates()
            return Evaluation.HoldStill
        }

        // stableCount counts consecutive passes, and the window drops its oldest entry first.
        candidates.add(FrameCandidate(frame.copy(data = frame.data.copyOf()), rawSharpness, rawMotion))
        stableCount++
        if (candidates.size > MAX_CANDIDATES) {
            candidates.removeAt(0)
        }

        // With STABLE_FRAMES at 3, the third consecutive passing frame triggers a choice.
        if (stableCount < STABLE_FRAMES) {
            return Evaluation.HoldStill
        }

        // Prefer sharp frames, penalised by how much they moved.
        val best = candidates.maxByOrNull { it.sharpness - it.motion * MOTION_PENALTY }
        // Worked example: sharpness 12 with motion 4 scores 10, while sharpness 11 with motion 0
        // scores 11 and wins.
        val ready = best?.frame
        // Clearing here means the next Ready needs another three passing frames.
        clearCandidates()
        return if (ready != null) Evaluation.Ready(ready) else Evaluation.HoldStill
    }

    /**
     * Unlike resetState, this also forgets the motion reference, so the next measured frame
     * reports zero motion.
     */
    fun resetHistory() {
        resetState()
        previousFrame = null
        previousWidth = 0
        previousHeight = 0
    }

    private fun clearCandidates() {
        stableCount = 0
        candidates.clear()
    }

    private fun resetSmoothing() {
        clearCandidates()
        smoothedSharpness = -1f
        smoothedMotion = -1f
    }

    private fun resetState() {
        resetSmoothing()
    }

    // Mean absolute luma difference to the previous frame, sampled on a grid.
    private fun measureMotion(frame: OcrPreviewFrame): Float {
        // Only the first width*height bytes, the luma plane, are compared and stored.
        val size = frame.width * frame.height
        val previous = previousFrame
        // On the first frame or after a size change, the frame is stored and reported as
        // motionless.
        if (previous == null || previousWidth != frame.width || previousHeight != frame.height) {
            previousFrame = frame.data.copyOf(size)
            previousWidth = frame.width
            previousHeight = frame.height
            return 0f
        }

        var total = 0L
        var count = 0
        // Every fourth pixel is sampled in both directions. A 640x480 frame gives 160*120 = 19200
        // samples.
        for (y in 0 until frame.height step SAMPLE_STEP) {
            val row = y * frame.width
            for (x in 0 until frame.width step SAMPLE_STEP) {
                val index = row + x
                val current = frame.data[index].toInt() and 0xff
                val old = previous[index].toInt() and 0xff
                total += abs(current - old)
                count++
            }
        }
        // The stored reference is overwritten in place, so no new array is allocated.
        frame.data.copyInto(previous, 0, 0, size)
        return if (count == 0) 0f else total.toFloat() / count
    }

    // Mean luma gradient to the right and lower neighbours, sampled on a grid.
    private fun measureSharpness(frame: OcrPreviewFrame): Float {
        var total = 0L
        var count = 0
        // The loops stop one step early so the right and lower neighbours stay in bounds. A frame
        // no larger than 4 in either dimension yields a count of 0, and its sharpness of 0 fails
        // MIN_SHARPNESS.
        for (y in 0 until frame.height - SAMPLE_STEP step SAMPLE_STEP) {
            val row = y * frame.width
            val nextRow = (y + SAMPLE_STEP) * frame.width
            for (x in 0 until frame.width - SAMPLE_STEP step SAMPLE_STEP) {
                val center = row + x
                val value = frame.data[center].toInt() and 0xff
                val right = frame.data[center + SAMPLE_STEP].toInt() and 0xff
                val down = frame.data[x + nextRow].toInt() and 0xff
                total += abs(value - right) + abs(value - down)
                count += 2
            }
        }
        return if (count == 0) 0f else total.toFloat() / count
    }

    // Exponential moving average; a negative previous value means no history yet.
    private fun smooth(previous: Float, current: Float): Float =
        if (previous < 0f) current else previous * 0.7f + current * 0.3f

    /**
     * Axis-aligned box around all border points, in the same normalized space as the target.
     */
    private fun OcrBorder.boundingRect(): OcrNormalizedRect =
        OcrNormalizedRect(
            left = points.minOf { it.x },
            top = points.minOf { it.y },
            right = points.maxOf { it.x },
            bottom = points.maxOf { it.y }
        )

    /**
     * Matches when the area ratio lies between 0.6 and 1.2 and each edge is within 20% of the
     * target's size on its axis. A target width of 0.8 allows left and right edges to be off by
     * 0.16.
     */
    private fun OcrNormalizedRect.matchesTarget(target: OcrNormalizedRect): Boolean {
        if (width <= 0f || height <= 0f || target.width <= 0f || target.height <= 0f) {
            return false
        }
        val areaRatio = (width * height) / (target.width * target.height)
        val horizontalTolerance = target.width * POSITION_TOLERANCE
        val verticalTolerance = target.height * POSITION_TOLERANCE
        return areaRatio in MIN_AREA_RATIO..MAX_AREA_RATIO &&
            abs(left - target.left) <= horizontalTolerance &&
            abs(right - target.right) <= horizontalTolerance &&
            abs(top - target.top) <= verticalTolerance &&
            abs(bottom - target.bottom) <= verticalTolerance
    }

    private companion object {
        const val STABLE_FRAMES = 3
        const val MIN_SHARPNESS = 6f
        const val MAX_MOTION = 40f
        const val MOTION_PENALTY = 0.5f
        const val MAX_CANDIDATES = 5
        const val SAMPLE_STEP = 4
        const val POSITION_TOLERANCE = 0.20f
        const val MIN_AREA_RATIO = 0.60f
        const val MAX_AREA_RATIO = 1.20f
    }
}
