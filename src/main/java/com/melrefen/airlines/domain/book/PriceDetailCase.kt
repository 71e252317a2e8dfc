/*
 * Builds the booking price breakdown shown before payment: it counts bought and gifted passengers,
 * prices them from the verify result, then adds activity, insurance, coupon and points items and a
 * grand total. createCostFlow is the only public entry besides totalPrice. It calls
 * buildPriceDetails, which creates rows through createPriceDetail and formatPriceText. totalPrice
 * then reads those rows back through parseAmount to sum each one. The whole result is emitted once
 * as a BookPriceCost on the IO dispatcher.
 */
package com.melrefen.airlines.domain.book

import android.content.Context

import androidx.annotation.StringRes

import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.api.model.coupon.CouponInfo
import com.melrefen.airlines.api.model.order.TaxFareDTO
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.data.model.activity.capPreferentialValue
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.ui.flight.book.AccidentPriceInfo
import com.melrefen.airlines.ui.flight.book.BookPriceDetailInfo
import com.melrefen.airlines.ui.flight.book.PointExCashState
import com.melrefen.airlines.ui.flight.book.TicketProcessInfo
import com.melrefen.airlines.ui.flight.book.cost.BookInsurance
import com.melrefen.airlines.ui.flight.book.cost.BookItem
import com.melrefen.airlines.ui.flight.book.cost.BookPriceCost
import com.melrefen.airlines.ui.flight.book.cost.BookPriceSet
import com.melrefen.airlines.ui.flight.book.cost.BookPriceSetItem
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.zalnolia.hnairlib.utils.Utils

import java.math.BigDecimal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PriceDetailCase @Inject constructor(
  @ApplicationContext private val context: Context,
  private val dispatcherProvider: CoroutinesDispatcherProvider,
) {
  /**
   * Returns a cold flow that emits exactly one BookPriceCost per collection. The list inside
   * holds, in order: the bought-ticket set, an optional activity item or gifted-ticket set,
   * optional insurance, optional coupon, optional points item, and always a final total item.
   */
  fun createCostFlow(
    ticketProcessInfo: TicketProcessInfo,
    verifyData: VerifyPriceInfo?,
    accidentList: List<AccidentPriceInfo>?,
    couponPrice: Int,
    passengerBuyList: MutableList<PassengerInfoWrapper>,
    activityApplied: Boolean,
    pointExCashState: PointExCashState,
    chosenActivity: AvailableActivity?,
    chooseCouponList: List<CouponInfo>?,
    priceDetailTip: String?,
  ): Flow<BookPriceCost> = flow {
    // 乘机人数. 多次购票产品且有旅客数时直接用其旅客数
    val adultNum: Int
    val childNum: Int
    val babyNum: Int
    // Preset counts from ticketProcessInfo are used only for multi-trip products whose three
    // counts sum above zero; otherwise the counts come from the passenger list.
    if (ticketProcessInfo.isMultiTrip && ticketProcessInfo.run { this.adultNum + this.childNum + this.babyNum } > 0) {
      adultNum = ticketProcessInfo.adultNum
      childNum = ticketProcessInfo.childNum
      babyNum = ticketProcessInfo.babyNum
    } else {
      // Gifted passengers are excluded here so they are priced separately; a passenger type other
      // than the three codes is counted nowhere.
      adultNum = passengerBuyList.count {
        !it.isDonatePax && it.passenger.passengerType == "ADT"
      }
      childNum = passengerBuyList.count {
        !it.isDonatePax && it.passenger.passengerType == "CHD"
      }
      babyNum = passengerBuyList.count {
        !it.isDonatePax && it.passenger.passengerType == "INF"
      }
    }

    // Gifted counts always come from the passenger list, even when the bought counts were taken
    // from ticketProcessInfo.
    val adultDonateNum = passengerBuyList.count { it.isDonatePax && it.passenger.passengerType == "ADT" }
    val childDonateNum = passengerBuyList.count { it.isDonatePax && it.passenger.passengerType == "CHD" }
    val babyDonateNum = passengerBuyList.count { it.isDonatePax && it.passenger.passengerType == "INF" }

    // 成人，儿童，婴儿价格. 取Verify接口返回价格
    val adultPrice = verifyData?.adtPrice
    val chdPrice = verifyData?.chdPrice
    val infPrice = verifyData?.infPrice

    // 总的机票价格. 不含赠送机票
    var priceList: List<BigDecimal> = emptyList()
    var totalBuyPrice = BigDecimal(0)
    var totalDonatePrice = BigDecimal(0)
    val buyTicketSet: BookPriceSet?
    val donateTicketSet: BookPriceSet?
    // 是否应用活动. 已选中且活动类型为4才应用
    val activityIsValid = isActivityApplied(activityApplied, chosenActivity)
    // 保险列表, 计算总保险费
    var totalInsurePrice = BigDecimal(0)
    var totalPointPrice = BigDecimal(0)
    var capPrice = BigDecimal(0)
    // 购买/赠送机票的价格明细
    val adultFares: ArrayList<BookPriceDetailInfo> = ArrayList()
    val adultDonates: ArrayList<BookPriceDetailInfo> = ArrayList()

    // Without a verify result, both row lists stay empty and every ticket total stays zero, but
    // the ticket sets below are still built and emitted.
    if (verifyData != null) {
      // clear all prices before calculate
      adultFares.clear()
      adultDonates.clear()

      adultFares.addAll(buildPriceDetails(ticketProcessInfo, adultNum, childNum, babyNum, adultPrice, chdPrice, infPrice, false))

      // 赠送机票
      if (activityIsValid) {
        // Gifted rows get null fare prices from buildPriceDetails, so only their tax rows
        // contribute to totalDonatePrice.
        adultDonates.addAll(buildPriceDetails(ticketProcessInfo, adultDonateNum, childDonateNum, babyDonateNum, adultPrice, chdPrice, infPrice, true))
      }

      // 计算buy price
      if (adultFares.isNotEmpty()) {
        // One total per row. The first element is the fare row, because buildPriceDetails always
        // adds it first; the activity cap below relies on that order.
        priceList = adultFares.map { adtInfo -> totalPrice(adtInfo, true) }
        totalBuyPrice = priceList.fold(BigDecimal.valueOf(0)) { acc, ele ->
          acc.add(ele)
        }

        // 计算donate price
        if (adultDonates.isNotEmpty()) {
          totalDonatePrice = totalDonatePrice.add(
            adultDonates.map { adtInfo -> totalPrice(adtInfo, true) }
              .fold(BigDecimal.valueOf(0)) { acc, ele ->
                acc.add(ele)
              }
          )
        }

      }
    }

    val buyTicketList = listOf<BookPriceSetItem>(BookPriceSetItem(ticketProcessInfo.isShowTaxInNew, ticketProcessInfo.isZjBuy, true, "机票", childNum, adultNum, babyNum, ticketProcessInfo.isInter, adultFares))
    val donateTicketList = listOf<BookPriceSetItem>(BookPriceSetItem(ticketProcessInfo.isShowTaxInNew, ticketProcessInfo.isZjBuy, true, "赠送机票", childDonateNum, adultDonateNum, babyDonateNum, ticketProcessInfo.isInter, adultDonates))
    buyTicketSet = BookPriceSet(buyTicketList, totalBuyPrice.toString(), priceDetailTip)
    donateTicketSet = BookPriceSet(donateTicketList, totalDonatePrice.toString())

    // 分三组价格明细:
    // 1, 机票
    // 2, 保险
    // 3, 优惠券, GMB
    val bookPriceList = arrayListOf<Any>()
    // 1, 机票/赠送产品
    bookPriceList.add(buyTicketSet)
    // 1.1 机票活动
    if (chosenActivity != null) {
      // 活动类型不为4时显示活动优惠金额
      if (chosenActivity.preferentialType == null || 4 != chosenActivity.preferentialType) {
        // Runs for any chosen activity whose type is not 4, whether or not activityApplied is set.
        // The capped value is computed from the bought fare-row total and later subtracted from
        // the grand total.
        capPrice = chosenActivity.capPreferentialValue(priceList.firstOrNull() ?: BigDecimal.ZERO)
        val activityItem = BookItem(capPrice.toString(), chosenActivity.title ?: "", Utils.getString3(R.string.user_center__index__my_activity))
        bookPriceList.add(activityItem)
      }
    }
    // 2 赠送机票
    if (activityIsValid)
      // Type-4 activities show gifted tickets instead of a discount line, so the two activity
      // paths never both appear.
      bookPriceList.add(donateTicketSet)
    // 3, 保险
    if (!accidentList.isNullOrEmpty()) {
      accidentList?.forEach { info ->
        val priceStr = if (info.insurancePrice.contains("¥")) {
          info.insurancePrice.replace("¥", "")
        } else {
          info.insurancePrice
        }
        // An insurance price that still fails to parse after removing the yuan sign is skipped and
        // adds nothing.
        try {
          totalInsurePrice = totalInsurePrice.add(BigDecimal(priceStr))
        } catch (_: NumberFormatException) {
        }
      }
    }
    val insureStr = totalInsurePrice.toString()
    // The insurance group is shown only when the parsed sum is positive, for example when all
    // entries failed to parse it is omitted.
    if (totalInsurePrice > BigDecimal.ZERO) {
      val insureInfo = BookInsurance(
        accidentList, insureStr,
        title = "保险"
      )
      bookPriceList.add(insureInfo)
    }

    // A discount text is taken only when exactly one coupon is chosen and its type is "1"; any
    // other selection gives an empty string.
    val discount = if (chooseCouponList?.count() == 1 && chooseCouponList.last().preferentialType == "1") {
      chooseCouponList.last().coreParagraph
    } else ""
    // 5. 优惠券
    val couponInfo = BookItem(couponPrice.toString(), title = "优惠券", discount = discount)
    // The coupon line is hidden at zero or below, but couponPrice is still subtracted in the
    // total.
    if (couponPrice > 0)
      bookPriceList.add(couponInfo)

// 6. 金鹏积分兑现
    if (!pointExCashState.show) {
      // 不展示GMB，什么也不做
    } else if (!pointExCashState.enabled) {
      // 置灰状态，什么也不做
    } else {
      // Points are deducted only when the option is shown, enabled, switched on and has a selected
      // option; any other state leaves totalPointPrice at zero.
      if (pointExCashState.open && pointExCashState.selectedOption != null) {
        val gmbInfo = BookItem(pointExCashState.selectedOption!!.cash , title = "金鹏会员积分抵扣")
        totalPointPrice = BigDecimal(pointExCashState.selectedOption!!.cash)
        bookPriceList.add(gmbInfo)
      }
    }
    // Total = bought + gifted + insurance − points − coupon − activity cap. For example, 2800 + 0
    // + 30 − 50 − 100 − 200 gives "2480".
    val priceText =
      totalBuyPrice.add(totalDonatePrice).plus(totalInsurePrice)
        .minus(totalPointPrice).minus(BigDecimal(couponPrice)).minus(capPrice).toString()
    val totalInfo = BookItem(totalPrice = priceText, title = "金额总计")
    bookPriceList.add(totalInfo)

    val ticketPriceCost = BookPriceCost(sum = "", bookPriceList)
    emit(ticketPriceCost)
  }.flowOn(dispatcherProvider.io)

  /**
   * True only for a chosen activity of type 4 that the caller marked as applied.
   */
  private fun isActivityApplied(activityApplied: Boolean, chosenActivity: AvailableActivity?): Boolean =
    activityApplied && chosenActivity != null
        && 4 == chosenActivity.preferentialType

  /**
   * Produces display text like "1200.5 x2": a scale above zero has trailing zeros stripped, so
   * 1200.50 becomes "1200.5".
   */
  private fun formatPriceText(
    source: BigDecimal?,
    num: Int,
  ): String {
    if (source == null) return "/"
    var priceText = source.toString()
    if (priceText.isBlank()) return "/"
    else {
      // 有小数位时去掉末尾的0
      val tempPriceText = if (source.scale() > 0) {
        val adtTicketPrice1: BigDecimal = source.stripTrailingZeros()
        adtTicketPrice1.toPlainString()
      } else {
        priceText
      }

      // "/" is shown when the integer part is zero or the count is not positive. For example, 0.80
      // x3 or 500 x0 both display "/".
      if (tempPriceText.isBlank() || source.toInt()== 0 || num <= 0)
        return "/"
      else
        return "$tempPriceText x$num"
    }
  }
  
  /**
   * Builds one breakdown row for all three passenger types. It stores both the formatted text and
   * the raw amount strings that totalPrice later parses back.
   */
  private fun createPriceDetail(
    adultSource: BigDecimal?,
    childSource: BigDecimal?,
    babySource: BigDecimal?,
    adultNum: Int,
    childNum: Int,
    babyNum: Int,
    @StringRes priceNameRes: Int,
    adultTaxDetailList: List<TaxFareDTO>? = null,
    childTaxDetailList: List<TaxFareDTO>? = null,
    babyTaxDetailList: List<TaxFareDTO>? = null,
  ): BookPriceDetailInfo =
    BookPriceDetailInfo().apply {
      adultShowText = formatPriceText(adultSource, adultNum)
      priceAdultNumber = adultNum
      // A null amount is stored as the text "null", which parseAmount turns into zero, so missing
      // prices add nothing to totals.
      priceAdult = adultSource.toString()
      childShowText = formatPriceText(childSource, childNum)
      priceChildNumber = childNum
      priceChild = childSource.toString()
      babyShowText = formatPriceText(babySource, babyNum)
      priceBabyNumber = babyNum
      priceBaby = babySource.toString()
      priceName = context.getString(priceNameRes)
      adultTaxs = adultTaxDetailList
      childTaxs = childTaxDetailList
      babyTaxs = babyTaxDetailList
    }

  /**
   * Always adds the fare row first, then one total-tax row for international trips or three
   * separate tax rows for domestic ones. isDonate blanks only the fare amounts.
   */
  private fun buildPriceDetails(
    tktProcessInfo: TicketProcessInfo,
    adultNum: Int,
    childNum: Int,
    babeNum: Int,
    adultPrice: VerifyPriceInfo.PriceInfo?,
    chdPrice: VerifyPriceInfo.PriceInfo?,
    infPrice: VerifyPriceInfo.PriceInfo?,
    isDonate: Boolean
  ) = mutableListOf<BookPriceDetailInfo>().apply {
    add(
      createPriceDetail(
        if (isDonate) null else adultPrice?.tktPrice,
        if (isDonate) null else chdPrice?.tktPrice,
        if (isDonate) null else infPrice?.tktPrice,
        adultNum, childNum, babeNum, R.string.ticket_book__process2_price_detail_item_name_1__text,
      )
    )

    // 国际显示总税费及税费明细
    if (tktProcessInfo.isInter) {
      // Only this row carries the per-type tax detail lists; domestic rows leave them null.
      add(
        createPriceDetail(
          adultPrice?.taxPrice,
          chdPrice?.taxPrice,
          infPrice?.taxPrice,
          adultNum, childNum, babeNum, R.string.ticket_book__process2_price_detail_item_name_total_tax__text,
          adultPrice?.taxs, chdPrice?.taxs, infPrice?.taxs
        )
      )
    } else {
      // 国内分别显示机建、燃油和其他税费
      add(
        createPriceDetail(
          adultPrice?.cnTax,
          chdPrice?.cnTax,
          infPrice?.cnTax,
          adultNum, childNum, babeNum, R.string.ticket_book__process2_price_detail_item_name_2__text
        )
      )
      add(
        createPriceDetail(
          adultPrice?.yqTax,
          chdPrice?.yqTax,
          infPrice?.yqTax,
          adultNum, childNum, babeNum, R.string.ticket_book__process2_price_detail_item_name_3__text
        )
      )
      add(
        createPriceDetail(
          adultPrice?.otherTaxNoYR,
          chdPrice?.otherTaxNoYR,
          infPrice?.otherTaxNoYR,
          adultNum, childNum, babeNum, R.string.ticket_book__process2_price_detail_item_name_4__text
        )
      )
    }
  }.toList()

  /**
   * 计算一行明细中各类乘客的价格乘以人数之和
   */
  fun totalPrice(
    it: BookPriceDetailInfo,
    isMultiNum: Boolean = true,
  ): BigDecimal {
    // Returns the sum of count × price for the three passenger types. For example, adult 1000 ×2
    // plus child 500 ×1 plus infant price "null" gives 2500.
    val adtPrice = parseAmount(it.priceAdult)
    val chdPrice = parseAmount(it.priceChild)
    val infPrice = parseAmount(it.priceBaby)

    // The counts are routed through parseAmount so the count and price can be multiplied as
    // BigDecimal.
    val adtNum = parseAmount(it.priceAdultNumber.toString())
    val chdNum = parseAmount(it.priceChildNumber.toString())
    val infNum = parseAmount(it.priceBabyNumber.toString())

    return adtNum.multiply(adtPrice)
      .add(chdNum.multiply(chdPrice))
      .add(infNum.multiply(infPrice))
  }

  /**
   * 将价格转成BigDecimal
   */
  private fun parseAmount(price: String?) = try {
    // Null and unparseable text both become zero, so a bad amount lowers a total instead of
    // throwing.
    price?.toBigDecimal() ?: BigDecimal.ZERO
  } catch (e: NumberFormatException) {
    BigDecimal.ZERO
  }

}
