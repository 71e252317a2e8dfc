/*
 * Builds the closable tips shown to passengers while booking from the "tips" CMS config. On each
 * emission, the Params flags choose a key and the last visible entry with that key is taken. Its
 * rich text is reduced to simple HTML and split into one ClosableTip per line. No match or no text
 * gives an empty list.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetPassengerHelpTipCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<GetPassengerHelpTipCase.Params, List<VerifyPriceInfo.ClosableTip>>() {

    data class Params(
        val isIntl: Boolean,
        val isMajor: Boolean,
        val isOta: Boolean,
        val airlineCodes: List<String>,
        val owners: List<String>,
    )

    companion object {}

    override fun createObservable(params: Params): Flow<List<VerifyPriceInfo.ClosableTip>> {
        return cmsManager
            .configFlow("tips")
            .map {
                // isMajor is checked first, so a major international booking uses the customer
                // key.
                val cmsKey = when {
                    params.isMajor -> "book_passenger_tips_customer"
                    params.isIntl -> "book_passenger_tips_inter"
                    else -> "book_passenger_tips"
                }
                val info = it.lastOrNull {
                    cmsKey == it.valValue && it.isTipVisible(params)
                }
                // split takes a plain string here, so lines break on a literal backslash followed
                // by n, not on a newline character.
                info?.richText.simpleHtml()?.split("\\n")
                    ?.map { VerifyPriceInfo.ClosableTip().apply { content = it.trim() } }.orEmpty()
            }
    }

    private fun CmsInfo.isTipVisible(params: Params): Boolean {
        // Outside OTA bookings any entry with the chosen key is shown; OTA bookings also need the
        // OTA type and matching airline codes and owners.
        if (!params.isOta) {
            return true
        }
        return this.type == "OTA_BOOK_ACCOUNTS_TIPS"
                && CmsHelper.matchAirlineCodes(info = this, airlineCodes = params.airlineCodes)
                && CmsHelper.matchOwners(info = this, owners = params.owners)
    }

    private fun String?.simpleHtml(): String? {
        // Drops div and p tags and turns a span holding only a literal backslash-n into that bare
        // sequence, so the later split still finds it.
        val html = this?.replace("</?div[^>]*>".toRegex(), "")
            ?.replace("<span[^>]*>\\\\n</span>".toRegex(), "\\\\n")
            ?.replace("</?p[^>]*>".toRegex(), "")
            ?.trim()
        // 将带 rgb 颜色的 span 替换为 font 标签
        val pattern =
            "<span[^>]*rgb\\((\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\)[^>]*>(.*?)</span>".toRegex(
                RegexOption.IGNORE_CASE
            )
        // Example: <span style="color: rgb(255, 0, 16)">Note</span> becomes <font
        // color="#FF0010">Note</font>. Spans without an rgb colour are left unchanged.
        return html?.replace(pattern) { matchResult ->
            val red = matchResult.groupValues[1].toInt()
            val green = matchResult.groupValues[2].toInt()
            val blue = matchResult.groupValues[3].toInt()
            val text = matchResult.groupValues[4]
            "<font color=\"${
                String.format(
                    "#%02X%02X%02X",
                    red,
                    green,
                    blue
                )
            }\">$text</font>".trim()
        }
            ?.trim()
    }
}
