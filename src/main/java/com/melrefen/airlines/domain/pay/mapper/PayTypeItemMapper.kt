/*
 * Converts a CMS config entry into a PayTypeItem. Most fields are copied straight across; the icon
 * is resolved through imageUrl with the injected application Context, and the detail text prefers
 * the rich variant.
 */
package com.melrefen.airlines.domain.pay.mapper

import android.content.Context
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.data.mappers.Mapper
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.imageUrl
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PayTypeItemMapper @Inject constructor(
    @ApplicationContext private val context: Context,
) : Mapper<CmsInfo, PayTypeItem> {

    override suspend fun map(info: CmsInfo) = PayTypeItem(
        icon = info.imageUrl(context),
        name = info.name,
        name2 = info.name2,
        valValue = info.valValue,
        title = info.title,
        detail = info.richDetail?.takeIf { it.isNotBlank() } ?: info.detail,
        plantform = info.plantform,
        beginVersion = info.beginVersion,
        endVersion = info.endVersion,
        desc = info.desc,
        type = info.type,
        payType = info.payType,
        promotionCode = info.promotionCode,
        isHide = info.isHide,
        isPromt = info.isPromt,
        airlineCode = info.airlineCode,
    )
}
