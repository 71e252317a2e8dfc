/*
 * Turns CMS entries into home-floor view states. buildWaterfallGroup filters flyer entries with
 * filterValidFxl, keeps the cheapest per type with pickCheapestPerType, converts them with
 * toFlyerState and keeps the four cheapest, titled by a separate entry. The other functions
 * convert live videos, lottery products and sale-floor items each on their own, without shared
 * state.
 */
package com.melrefen.airlines.ui.home.floor

import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.activity.LiveVideo
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.response.CmsInfo
import timber.log.Timber

/**
 * 按类型分组，每组选出价格最低的一项
 */
fun pickCheapestPerType(flyerItems: List<CmsInfo>): List<CmsInfo> {
    // Entries with a null type form a group of their own. Every group is non-empty, so each one
    // yields exactly one entry.
    return flyerItems
        .groupBy { it.type }
        .also {
            Timber.d("flyerItemsTypeSize:${it.keys.size}, flyerItemsType:${it.keys}")
        }
        .mapNotNull { (_, groupItems) ->
            groupItems
                .filter { !it.lowestPrice.isNullOrEmpty() } // 先过滤掉价格为空的数据
                .minByOrNull { it.lowestPrice?.toFloatOrNull() ?: Float.MAX_VALUE }
                ?: groupItems.firstOrNull() // 如果全是空价格，退而求其次选第一个
        }
}

/**
 * Keeps "fxl" entries that are not hidden (isHide "1"), have a non-blank price and pass
 * CmsHelper.isInDateRange on begin and end in the dashed date-time format.
 */
private fun filterValidFxl(flyerItems: List<CmsInfo>): List<CmsInfo> {
    return flyerItems.filter { item ->
        item.sectionType == "fxl" &&
            item.isHide != "1" &&
            !item.lowestPrice.isNullOrBlank() &&
            CmsHelper.isInDateRange(item.begin, item.end, HnaDateTimeFormatter.dashedDateTimeFormat)
    }
}

fun buildWaterfallGroup(flyerItems: List<CmsInfo>): FlyerGroupState? {
    val filterFlyerItems = filterValidFxl(flyerItems)
        .also { Timber.d("waterFallFlow filterFlyerItemsSize:${it.size}") }
    // Entries whose dates fail to reformat are dropped. The rest are sorted by price ascending,
    // with unparsable prices last, and at most four remain.
    val filterFlyerByType = pickCheapestPerType(filterFlyerItems)
        .also { Timber.d("waterFallFlow filterFlyerByTypeSize:${it.size}") }
        .mapNotNull { toFlyerState(it) }
        .sortedBy { it.price?.toFloatOrNull() ?: Float.MAX_VALUE }
        .take(4)
        .also { Timber.d("waterFallFlow:flyerItems:${it.size}") }
    // The title entry is looked up in the full, unfiltered list.
    val titleInfo = flyerItems.firstOrNull { it.type == "fxlAll" && it.sectionType == "imgAndLink" }
    // Null when no flyer survives or when no title entry exists.
    return if (filterFlyerByType.isNotEmpty() && titleInfo != null) {
        FlyerGroupState(
            title = titleInfo.title.orEmpty(),
            flyerHome = titleInfo,
            items = filterFlyerByType,
        )
    } else {
        null
    }
}

/**
 * Both begin and end must reformat from the dashed format to the month-day format, or the result
 * is null; the two are joined with an em dash.
 */
fun toFlyerState(cmsInfo: CmsInfo): FlyerState? {
    val start = cmsInfo.begin?.let {
        HnaDateTimeFormatter.reformatDateTimeOrNull(
            it,
            inputFormat = HnaDateTimeFormatter.dashedDateTimeFormat,
            outputFormat = HnaDateTimeFormatter.monthDayDotFormat
        )
    }
    val end = cmsInfo.end?.let {
        HnaDateTimeFormatter.reformatDateTimeOrNull(
            it,
            inputFormat = HnaDateTimeFormatter.dashedDateTimeFormat,
            outputFormat = HnaDateTimeFormatter.monthDayDotFormat
        )
    }
    return if (start != null && end != null) {
        FlyerState(
            title = cmsInfo.title.orEmpty(),
            subTitle = cmsInfo.subTitle.orEmpty(),
            dateRange = "$start—$end",
            price = cmsInfo.lowestPrice,
            periods = cmsInfo.valValue,
            pType = cmsInfo.type,
        )
    } else {
        null
    }
}

/**
 * A null date-time yields an empty string.
 */
fun toLiveVideoState(video: LiveVideo): LiveVideoState {
    return LiveVideoState(
        title = video.title,
        coverUrl = video.coverUrl,
        dateTime = video.dateTime?.format(HnaDateTimeFormatter.dashedDateTimeFormat).orEmpty(),
        link = video.webUrl
    )
}

fun List<CmsInfo>.toProductItems(): List<ProductItemState> {
    // Keeps only lottery "PRO" image-and-link entries. Missing text fields become empty strings,
    // and the source entry is kept as ad.
    return filter { it.sectionType == "imgAndLink" && it.type == "LOTTERY" && it.subType == "PRO" }
        .map {
            ProductItemState(
                imageUrl = it.image.orEmpty(),
                title = it.title.orEmpty(),
                subTitle = it.detail.orEmpty(),
                price = it.lowestPrice.orEmpty(),
                ad = it,
            )
        }
}

/**
 * Only the first item gets more, wrapping the floor's value; when the value is null, its more is
 * set to null. An empty list returns an empty list.
 */
fun FloorSale.attachMoreSaleFare(): List<FloorSaleItem> {
    return items.mapIndexed { index, item ->
        if (index == 0) {
            item.copy(more = value?.let { FloorMoreSaleFare(it) })
        } else {
            item
        }
    }
}
