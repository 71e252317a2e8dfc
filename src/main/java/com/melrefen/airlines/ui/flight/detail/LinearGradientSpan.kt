/*
 * Paints text with a horizontal gradient from startColor to endColor that spans the width of
 * segment at its position inside text. If segment is absent, the gradient spans all of text
 * starting from x = 0.
 */
package com.melrefen.airlines.ui.flight.detail

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * 文本渐变Span
 */
class LinearGradientSpan(
    private val text: String, // 包含代替符文本长度
    private val segment: String, // 代替符文本
    private val startColor: Int,
    private val endColor: Int
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        tp?.run {
            var left = 0f

            val startPos = text.indexOf(segment) // 开始截取文本的位置
            if (startPos <= 0) {
            } else {
                // For text "Save 50" and segment "50", left is the width of "Save " and progress
                // is the width of "50".
                left = measureText(text, 0, startPos)
            }// 代替符文本位于开头或不存在时,渐变起点为0
            val progress = if (startPos < 0) measureText(text)
            else measureText(text, startPos, startPos + segment.length)
            shader = LinearGradient(
                left, 0f, left + progress, 0f, startColor,
                endColor, Shader.TileMode.REPEAT
            )
        }
    }
}
