package com.melrefen.airlines.domain.pay.mapper

import android.content.Context
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.data.mappers.Mapper
import com.melrefen.airlines.repo.response.CmsInfo

/**
 * Maps one CMS entry to one pay option; each call reads the image URL through the supplied
 * context.
 */
class PayTypeItemMapper(
    private val context: Context,
) : Mapper<CmsInfo, PayTypeItem> {

    /**
     * richDetail falls back to detail when it is null or blank, so an empty rich text never hides
     * the plain detail.
     */
    override suspend fun map(info: CmsInfo) = PayTypeItem(
        imageUrl = info.imageUrl(context),
        payChannel = info.name,
        title = info.name2,
        status = info.valValue,
        detail = info.title,
        richDetail = info.richDetail?.takeIf { it.isNotBlank() } ?: info.detail,
        plantform = info.plantform,
        inVersion = info.beginVersion,
        outVersion = info.endVersion,
        type = info.type,
        payType = info.payType,
        promotionCode = info.promotionCode,
        isHide = info.isHide,
        isNoPrivileges = info.isPromt,
        defValue = info.airlineCode,
    )
}
