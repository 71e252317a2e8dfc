/*
 * Decides whether a chosen fare may go on to booking, emitting a Flow of Result values that carry
 * either a pass or a tip to show. The invoke flow checks the rules in a fixed order: the DKH fare
 * notice first, then member-day and one-way or outbound 国券 fares, then fares with a plus ad, then
 * fares with eye-price user tags and no plus ad, and finally the fare's own real-name rule. Each
 * path ends its branch with return@flow, so the first rule that applies decides the result.
 * Real-name checks go through checkRealName, which loads the user and emits Loading before its
 * outcome.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.MemberDayActivityUtil
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.user.UserTag
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.domain.plus.FetchBookPlusDialogConfigCase
import com.melrefen.airlines.domain.user.GetUserCase
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.activities.MarketingActivityPresenter
import com.melrefen.airlines.ui.flight.detail.FlightDetailsStudentsCase
import com.melrefen.airlines.ui.flight.detail.dialog.PlusMemberSatisTip
import com.melrefen.airlines.ui.flight.detail.dialog.PlusMemberTip
import com.melrefen.airlines.ui.flight.result.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.hasReserve
import com.melrefen.airlines.ui.user.DefaultBookTip
import com.melrefen.airlines.ui.user.RealNameTip
import com.melrefen.airlines.ui.user.StudentsTip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The Context is the application context and is used only to read string resources for tip text.
 * User tags and the current user are read from UserManager snapshots at the time the flow is
 * collected, not when it is created.
 */
class CheckBookRuleCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userCase: GetUserCase,
    private val plusDialogConfigCase: FetchBookPlusDialogConfigCase,
    private val flightDetailsStudentsCase: FlightDetailsStudentsCase,
    private val userManager: UserManager,
) {
    /**
     * Common parent for every check outcome, so the caller can read pass without knowing the
     * subtype and then use the subtype's tip.
     */
    open class CheckBookBaseResult(open val pass: Boolean)

    /**
     * Used for both plain passes and real-name failures; realNameTip is set only when pass is
     * false.
     */
    data class CheckBookRuleResult(
        override val pass: Boolean,
        val realNameTip: RealNameTip? = null
    ) : CheckBookBaseResult(pass)

    data class CheckStudentsBookResult(
        override val pass: Boolean,
        val studentsTip: StudentsTip?
    ) : CheckBookBaseResult(pass)

    data class CheckDefaultBookResult(
        override val pass: Boolean,
        val defaultBookTip: DefaultBookTip?
    ) : CheckBookBaseResult(pass)

    data class CheckPlusMemberResult(
        override val pass: Boolean,
        val buyMemberTip: PlusMemberTip?
    ) : CheckBookBaseResult(pass)

    data class CheckPlusMemberSatisResult(
        override val pass: Boolean,
        val buyMemberTip: PlusMemberSatisTip?
    ) : CheckBookBaseResult(pass)

    /**
     * 大客户会员购买非DKH运价时的提示结果
     */
    data class CheckDkhBookTipResult(
        override val pass: Boolean,
    ) : CheckBookBaseResult(pass)

    /**
     * Written as an extension on the collector so it can emit straight into the invoke flow. It
     * emits Loading, then exactly one Error or Success.
     */
    private suspend fun FlowCollector<Result<CheckBookBaseResult>>.checkRealName(tip: String) {
        emit(Result.Loading)
        /**
         * A failed user fetch emits Error and returns early, so no Success follows it.
         */
        val user = try {
            userCase.executeSync(GetUserCase.Params())
        } catch (t: Throwable) {
            emit(Result.Error(t.messageOrDefault(), t))
            return
        }
        if (user.isRealName()) {
            emit(Result.Success(CheckBookRuleResult(true)))
        } else {
            val realNameTip = RealNameTip(
                content = tip,
                user = user,
            )
            emit(Result.Success(CheckBookRuleResult(false, realNameTip)))
        }
    }

    /**
     * Resolves to an empty string when no activity name is found, so the formatted message still
     * gets an argument.
     */
    private fun formatMemberDay(manger: FlightDataManger): String {
        return MemberDayActivityUtil.actNameOf(manger.memberDayConfig).orEmpty()
    }

    private fun buildRealNameTip(
        item: FlightPriceItem,
    ): String {
        // Fares with a reserve get the grab-ticket wording of the real-name tip; all other fares
        // get the plain wording.
        return if (item.hasReserve) {
            context.getString(R.string.ticket_book__book_rob_rule_realname_tip)
        } else {
            context.getString(R.string.ticket_book__book_rule_realname_tip)
        }
    }

    /**
     * 检查预订规则：大客户提示、实名、眼睛价用户标签及plus会员弹窗
     */
    operator fun invoke(
        flightDataManger: FlightDataManger,
        item: FlightPriceItem
    ): Flow<Result<CheckBookBaseResult>> = flow {

        // isOW is read only by the 国券 check below.
        val isOW: Boolean = flightDataManger.getTripType().isOneWayOrRoundTripGo()
        val pricePoint = item.pricePoint
        val eyePurchaseUserTags = pricePoint.eyePurchaseUserTags

        // A null user makes ctMember.isNullOrEmpty() true, so the DKH check is skipped for users
        // with no loaded profile.
        val user = userManager.user()

        // 大客户会员购买非DKH运价时提示
        if (!user?.ctMember.isNullOrEmpty() &&
            !pricePoint.priceCategory.equals("DKH", ignoreCase = true) &&
            !item.isDkhTip
        ) {
            // Tells the caller to show the DKH notice. Setting isDkhTip on the item lets the same
            // item get past this check next time.
            emit(Result.Success(CheckDkhBookTipResult(false)))
            return@flow
        }

        // Member-day fares always go to the real-name check, whatever the fare's bookRule says.
        if (item.isMemberDayBuy) {
            val memberDay: String = formatMemberDay(flightDataManger)
            checkRealName(context.getString(R.string.ticket_book__member_not_real, memberDay))
            return@flow
        }

        if (item.isZjBuy && isOW) {
            //【国券】
            checkRealName(context.getString(R.string.ticket_book__note_realname))
            return@flow
        }

        // When a plus ad is present, the plus dialog is chosen only if the user lacks every
        // eye-price tag. An empty or missing tag list, or a missing user tag snapshot, counts as a
        // match and skips the dialog.
        if (item.plusAd != null) {
            //有plus广告时，先匹配用户标签
            val userTags = userManager.getUserTagsSnapshot()
            if (!matchesAnyUserTag(
                    userTags = userTags,
                    tagCodes = eyePurchaseUserTags
                )
            ) {
                // 查看plus搜广告信息跟权益弹窗信息
                val brandRefId = item.pricePoint.brand?.brandRefId ?: ""
                // The airline of each flight node in the selected flight is sent as the brand
                // family. An empty list is sent when there is no selected flight or itinerary.
                val marketBrandFamily = flightDataManger.getFlightData().getSelectedFlight()?.airItinerary?.flightNodes
                    ?.mapNotNull { it.plane?.airline }
                val zoneCode =
                    MarketingActivityPresenter.resolveZoneCode(flightDataManger.searchParams.specialZone)
                // Only the first emitted config is used. A flow that completes without emitting
                // gives null, and that counts as a pass.
                val info = plusDialogConfigCase.observeDialogConfig(
                    brandRefId,
                    marketBrandFamily.orEmpty(),
                    zoneCode
                ).firstOrNull()
                if (info != null) {
                    // The product category picks the dialog type. A category matching neither code
                    // gets the default booking dialog.
                    when (info.productCategory) {
                        "PLUS-66666" -> {
                            emit(
                                Result.Success(
                                    CheckPlusMemberSatisResult(
                                        pass = false,
                                        buyMemberTip = PlusMemberSatisTip(info),
                                    )
                                )
                            )
                        }

                        "PLUS-666" -> {
                            emit(
                                Result.Success(
                                    CheckPlusMemberResult(
                                        pass = false,
                                        buyMemberTip = PlusMemberTip(info),
                                    )
                                )
                            )
                        }

                        else -> {
                            //其他情况显示默认弹窗
                            emit(
                                Result.Success(
                                    CheckDefaultBookResult(
                                        pass = false,
                                        defaultBookTip = DefaultBookTip(info)
                                    )
                                )
                            )
                        }
                    }
                } else {//没有配置广告
                    emit(Result.Success(CheckBookRuleResult(true)))
                }
                return@flow
            }
            // This is reached when the user matches a tag or no tags are set. The fare's own
            // real-name rule then applies, and a missing bookRule means no check.
            val needRealName = item.pricePoint.bookRule?.needRealName == true
            if (needRealName) {
                checkRealName(buildRealNameTip(item))
                return@flow
            }
            emit(Result.Success(CheckBookRuleResult(true)))
            return@flow
        } else if (!eyePurchaseUserTags.isNullOrEmpty()) {
            //有眼睛价，且无plus广告
            val familyCode = item.pricePoint.familyCode
            // With no plus ad, the eye-price path is used only when the fare lists at least one
            // tag. A missing students tip config lets the booking through before any tag is
            // checked.
            val blockDialogInfo: CmsInfo? =
                flightDetailsStudentsCase.fetchStudentsBookTip(familyCode)
            if (blockDialogInfo == null) {
                //未配置学生提示，直接放行
                emit(Result.Success(CheckBookRuleResult(true)))
                return@flow
            }
            val userTags = userManager.getUserTagsSnapshot()
            // For example, tags ["A","B"] and user codes ["B"] match, so the user passes on to the
            // real-name rule. User codes ["C"] do not match, so the students tip blocks the
            // booking.
            if (matchesAnyUserTagCode(
                    userTags = userTags,
                    tagCodes = eyePurchaseUserTags
                )
            ) {
                val needRealName = item.pricePoint.bookRule?.needRealName == true
                if (needRealName) {
                    checkRealName(buildRealNameTip(item))
                } else {
                    emit(Result.Success(CheckBookRuleResult(true)))
                }
            } else {
                emit(
                    Result.Success(
                        CheckStudentsBookResult(
                            pass = false,
                            // 拦截，展示学生提示
                            studentsTip = blockDialogInfo.run { StudentsTip(blockDialogInfo) },
                        )
                    )
                )
            }
            return@flow
        }

        // This is the fallback for fares with no DKH block, no member-day or 国券 rule, no plus ad
        // and no eye-price tags.
        val needRealName = item.pricePoint.bookRule?.needRealName == true
        if (needRealName) {
            checkRealName(buildRealNameTip(item))
            return@flow
        }

        emit(Result.Success(CheckBookRuleResult(true)))
    }

    /**
     * This returns true when there is nothing to compare: no tag codes, or no user tags. Otherwise
     * it is true if any user tag's code appears in tagCodes.
     */
    private fun matchesAnyUserTag(
        userTags: List<UserTag>?,
        tagCodes: List<String>?
    ): Boolean {
        if (tagCodes.isNullOrEmpty()) return true
        if (userTags == null) return true
        return userTags.any { tagCodes.contains(it.code) }
    }

    /**
     * This follows the same empty and null rules as matchesAnyUserTag. It collects the user tag
     * codes first and then checks whether any required code is among them.
     */
    private fun matchesAnyUserTagCode(
        userTags: List<UserTag>?,
        tagCodes: List<String>?
    ): Boolean {
        if (tagCodes.isNullOrEmpty()) return true
        if (userTags == null) return true
        val codes = userTags.map { it.code }
        return tagCodes.any { it in codes }
    }

}
