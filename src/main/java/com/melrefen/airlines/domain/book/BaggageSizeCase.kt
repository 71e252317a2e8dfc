/*
 * Builds the carry-on baggage row for a flight table, or returns null when the table has no extra
 * data. Without a preview URL it passes the extra's name, text and addition through unchanged.
 * With one, it writes bullet lines from the preview's piece count, dimensions and weight under a
 * fixed title, and marks the row empty when the count is "0".
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.data.model.flight.Table
import com.melrefen.airlines.ui.rightv2.module.BaggageRowAdvance

class BaggageSizeCase{

    fun buildBaggageSizeRow(
        table: Table
    ): BaggageRowAdvance? = table.extra?.let { extra ->
        val preview = extra.previewContext
        // A null previewContext also takes this branch, so the `!!` below only runs when a
        // non-blank URL exists.
        if (preview?.previewUrl.isNullOrBlank()) {
            BaggageRowAdvance(extra.additionName.orEmpty(), extra.text.orEmpty(), table.ruleType,addition = extra.addition.orEmpty())
        } else {
            val previewV= preview!!
            val isNullPiece= previewV.q==null
            val isZeroPiece= previewV.q =="0"
            // A count of "0" selects the no-allowance line, suppresses the weight line and sets
            // emptyState.
            val isNoBaggage= isZeroPiece
            val textPiece=buildString {
                if(isNullPiece){
                    append("•  --件，具体行李额以航司实际行李额为准")
                }else if (isNoBaggage){
                    append("•  无免费进客舱行李额")
                }else{
                    val l=previewV.l
                    val w=previewV.w
                    val h=previewV.h
                    // If any dimension is missing, a non-zero count produces no piece line at all.
                    if(w!=null &&l!=null && h!=null){
                        append("•  ${previewV.q}件，尺寸${l}*${w}*${h}以内")
                    }
                }
                val g=previewV.g
                // No weight line for a null weight, "0" or "0kg" in any case; for example "0KG" is
                // skipped.
                var weightPiece= g!=null && g!="0"&& !g.equals("0kg",true)
                weightPiece=weightPiece &&!isNoBaggage
                if(weightPiece){
                    // Adds a line break only when a piece line was written, so a weight-only text
                    // starts without a blank line.
                    if (isNotBlank()) appendLine()

                    append("•  重量${g}以内")
                }
            }
            BaggageRowAdvance("进客舱行李", textPiece,table.ruleType,previewV.previewUrl, emptyState = isNoBaggage)
        }
    }
}
