/*
 * Builds a non-holder benefit display config from the CMS "ffhy" config flow. For each emitted
 * list, the entry whose valValue is "shunxin_benefit" is picked. Its richText JSON is parsed into
 * items with non-blank titles, which are then combined with the entry's header image and icon
 * images. A missing entry, or richText that is blank, unparseable or has no usable items, makes
 * that emission null.
 */
package com.melrefen.airlines.domain.plus

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.data.model.plus.ShunxinBenefitDisplayItem
import com.melrefen.airlines.data.model.plus.ShunxinNonHolderBenefitConfig
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.wrap.GsonWrap
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ShunxinBenefitConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Unit, ShunxinNonHolderBenefitConfig?>() {
    /**
     * Gson target for one element of the richText JSON array; the serialized keys map to title and
     * subTitle.
     */
    data class ShunxinBenefitRichTextItem(
        @SerializedName("title") val title: String,
        @SerializedName("subTitle") val subTitle: String?
    )

    override fun createObservable(params: Unit): Flow<ShunxinNonHolderBenefitConfig?> {
        return cmsManager.configFlow("ffhy").map { cmsList ->
            cmsList.buildNonHolderConfig()
        }
    }

    private fun String?.parseRichTextItems(): List<ShunxinBenefitRichTextItem> {
        if (this.isNullOrBlank()) return emptyList()
        // Any exception thrown while parsing is caught and turned into an empty list, so bad CMS
        // JSON makes the config null instead of failing the flow.
        return runCatching {
            val type = object : TypeToken<List<ShunxinBenefitRichTextItem>>() {}.type
            (GsonWrap.fromJsonType(this, type) as? List<ShunxinBenefitRichTextItem>).orEmpty()
                .filter { it.title.isNotBlank() }
        }.getOrDefault(emptyList())
    }

    private fun List<CmsInfo>.buildNonHolderConfig(): ShunxinNonHolderBenefitConfig? {
        val main = firstOrNull { it.valValue == "shunxin_benefit" } ?: return null
        val richItems = main.richText.parseRichTextItems()
        if (richItems.isEmpty()) return null
        // The first rich-text item holds the promo text, the next (up to three) the benefit entries.
        val promoDesc = richItems.first().title.takeIf { it.isNotBlank() }
        // Example: five parsed items give the promo text from item 0 and benefits from items 1 to
        // 3; item 4 is dropped.
        val headers = richItems
            .drop(1)
            .take(3)
        // Icons pair with benefits by position, so benefit 0 uses img2 and benefit 2 uses img4;
        // blank icon URLs become null.
        val icons = listOf(main.img2, main.img3, main.img4)
        val items = headers.mapIndexed { index, item ->
            ShunxinBenefitDisplayItem(
                title = item.title,
                subtitle = item.subTitle.orEmpty(),
                iconUrl = icons.getOrNull(index)?.takeIf { it.isNotBlank() }
            )
        }

        val headerImageUrl = main.img?.takeIf { it.isNotBlank() }

        return ShunxinNonHolderBenefitConfig(
            headerImageUrl = headerImageUrl,
            promoDesc = promoDesc,
            benefits = items
        )
    }
}
