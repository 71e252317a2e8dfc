/*
 * Turns the CMS config list for the "ffhy" key into a MembershipCardEntryConfig with two optional
 * entries, each looked up by its own valValue. createObservable calls buildEntry once per entry
 * key on every list it receives, so both entries always match the latest list.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * 根据 CMS 配置生成会员卡入口（随心卡入口与 Plus 入口）
 */
class MembershipCardEntryConfigCase @Inject constructor(private val cmsManager: CmsManager) :
    ObserveUseCase<Unit, MembershipCardEntryConfig>() {
    companion object {}

    /**
     * Uses the first CmsInfo whose valValue matches exactly, so later duplicates are ignored.
     * title, link and linkArgs fill the holder fields, detail, link2 and linkArgs2 fill the
     * non-holder fields, and the single clickAction is shared by both.
     */
    private fun buildEntry(domain: List<CmsInfo>, valValue: String): MembershipCardEntry? {
        val k = domain.find { it.valValue == valValue }
        if (k != null) {
            // 空白字段按未配置处理
            return MembershipCardEntry(
                holderText = k.title?.takeIf { it.isNotBlank() },
                holderLink = k.link?.takeIf { it.isNotBlank() },
                holderLinkArgs = k.linkArgs?.takeIf { it.isNotBlank() },
                clickAction = k.clickAction?.takeIf { it.isNotBlank() },
                nonHolderText = k.detail?.takeIf { it.isNotBlank() },
                nonHolderLink = k.link2?.takeIf { it.isNotBlank() },
                nonHolderLinkArgs = k.linkArgs2?.takeIf { it.isNotBlank() },
            )
        }
        // Null means the key is absent from the list. That differs from a found entry whose fields
        // are all null because every one was blank.
        return null
    }

    override fun createObservable(params: Unit): Flow<MembershipCardEntryConfig> {
        // Each config emission rebuilds both entries. ready is true for any
        // non-empty list, even when neither entry key is present.
        return cmsManager.configFlow("ffhy")
            .map { domain ->
                MembershipCardEntryConfig(
                    shunxin = buildEntry(domain, "MY_SXK_ENTRY"),
                    plus = buildEntry(domain, "MY_PLUS_ENTRY"),
                    ready = domain.isNotEmpty(),
                )
            }
    }
}
