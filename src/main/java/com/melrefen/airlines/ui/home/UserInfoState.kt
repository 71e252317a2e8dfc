/*
 * Immutable snapshot of the signed-in user's home-screen data: login and real-name flags, names,
 * member number and level, points, CMS entries, and the two membership cards. Besides the raw
 * fields, it derives per-card flags that tell a loaded card from a finished-but-failed load and
 * from a load still pending.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.data.model.plus.PlusCard
import com.melrefen.airlines.data.model.plus.ShunxinCard
import com.melrefen.airlines.data.model.plus.ShunxinNonHolderBenefitConfig
import com.melrefen.airlines.data.model.user.MemberPoint
import com.melrefen.airlines.domain.plus.MembershipCardEntry
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.user.EyeStatus
import com.melrefen.airlines.ui.user.MembershipTabKey

/**
 * With no arguments every flag is false, counts are zero, text is empty and optional data is null,
 * which reads as a logged-out user.
 */
data class UserInfoState(
    val isLogin: Boolean = false,
    val isLiteUser: Boolean = false,
    val isRealName: Boolean = false,
    val greeting: String = "",
    val name: String = "",
    val nameEn: String = "",
    val memberNo: String? = null,
    val memberLevel: String? = null,
    val memberService: CmsInfo? = null,
    val clubService: CmsInfo? = null,
    val jpCardEntryService: CmsInfo? = null,
    val plusService: CmsInfo? = null,
    val menuState: UserInfoMenuState = UserInfoMenuState.DEFAULT,
    val fromType: String? = null,
    val memberPoint: MemberPoint? = null,
    val pointTipService: CmsInfo? = null,
    val memberRankInfo: CmsInfo? = null,
    val accountExpireDate: String? = null,
    val showMemberEndDate: String? = null,
    val isExperienceCard: Boolean = false,
    val fylService: CmsInfo? = null,
    val plusCard: PlusCard? = null,
    val isPlusCardLoadFailed: Boolean = false,
    val plusFamilyMemberCount: Int = 0,
    val plusInvitationPendingNum: Int = 0,
    val plusNoShowTotal: Int? = null,
    val ucUserId: String? = null,
    val shunxinCard: ShunxinCard? = null,
    val isShunxinCardLoadFailed: Boolean = false,
    val shunxinNonHolderBenefit: ShunxinNonHolderBenefitConfig? = null,
    val shunxinCardEntry: MembershipCardEntry? = null,
    val plusCardEntry: MembershipCardEntry? = null,
    val membershipTabKeys: List<String> = MembershipTabKey.keys,
    val eyeStatus: EyeStatus = EyeStatus.Hide,
) {
    /**
     * A card left over alongside a failure flag does not count as loaded.
     */
    val isPlusCardLoaded: Boolean
        get() = plusCard != null && !isPlusCardLoadFailed
    val isShunxinCardLoaded: Boolean
        get() = shunxinCard != null && !isShunxinCardLoadFailed
    /**
     * True once the card request finished either way: a non-null card, or the failure flag. Both
     * false (null card, no failure) means still waiting.
     */
    val isPlusCardResolved: Boolean
        get() = isPlusCardLoaded || isPlusCardLoadFailed
    val isShunxinCardResolved: Boolean
        get() = isShunxinCardLoaded || isShunxinCardLoadFailed

    companion object {
        /**
         * Shared all-defaults instance, so callers can compare against one value.
         */
        val DEFAULT = UserInfoState()
    }
}
