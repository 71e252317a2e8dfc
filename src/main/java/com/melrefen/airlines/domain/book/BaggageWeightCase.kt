/*
 * Builds the checked-baggage row for a flight table, or returns null when the table has no extra
 * data. Without a preview URL it shows the extra's raw text and addition. With one, it writes an
 * optional size line followed by one weight line chosen by the preview's weight, and sets
 * emptyState only for a zero weight.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.data.model.flight.Table
import com.melrefen.airlines.ui.rightv2.module.BaggageRowAdvance

class BaggageWeightCase {

    fun buildBaggageWeightRow(
        table: Table
    ): BaggageRowAdvance? = table.extra?.let { extra ->
        val ruleType = table.ruleType

        val preview = extra.previewContext
        // This fallback forwards the preview URL as is, which may be null or blank.
        if (preview?.previewUrl.isNullOrBlank()) {
            // 没有 previewUrl，用原始字段
            BaggageRowAdvance(
                name = "托运行李",
                content = extra.text.orEmpty(),
                ruleType = ruleType,
                previewUrl = preview?.previewUrl,
                addition = extra.addition.orEmpty(),
                emptyState = false
            )
        } else {
            // 有 previewUrl，用 previewContext 构建
            val preview = preview!!
            var empty = false;
            val textPiece= buildString {
                val g=preview.g
                val l=preview.l
                val w=preview.w
                val h=preview.h
                // The size line needs all three dimensions and ends with a newline so the weight
                // line goes below it.
                if(w!=null &&l!=null && h!=null){
                    append("•  体积${l}*${w}*${h}以内\n")
                }
                if(g==null){
                    append("•  免费托运重量不得超过--，具体行李额以航司实际行李额为准")

                }else if ((g=="0") ||g.equals("0kg",true)){
                    // clear() drops any size line already written, so a zero allowance such as
                    // "0kg" or "0KG" shows only the no-allowance message.
                    clear()
                    append("•  无免费托运行李额")
                    empty=true
                }else{
                    append("•  免费托运重量不得超过${g}")

                }
            }

            // In the preview branch the addition is always blank, unlike the fallback.
            BaggageRowAdvance(
                name = "托运行李",
                content = textPiece,
                ruleType = ruleType,
                previewUrl = preview.previewUrl,
                addition = "",
                emptyState = empty
            )
        }
    }
}
