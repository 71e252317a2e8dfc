/*
 * Converts an Eye order-detail response (OrderDetailResult) into the app's QueryTBPayDetailInfo,
 * the model behind the order payment and detail screen. convertResponse drives the work: it reads
 * the single reservation, fills a TicketOrderInfo and the outer info object, and passes parts of
 * the reservation to helpers. Those helpers cover prices, passengers, the pay countdown, add-on
 * charges, insurance, trip and segment nodes, and refund and change rule tables. The injected
 * airportRepo is the only shared state, and it resolves airport names while trips and rule tables
 * are built. Inside convertResponse, insurances must be assigned before the order's surance flag,
 * which is computed from them.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.eye.model.order.FlightSegment
import com.melrefen.airlines.api.eye.model.order.FlightSegmentGroup
import com.melrefen.airlines.api.eye.model.order.OrderDetailResult
import com.melrefen.airlines.api.eye.model.order.OrderPriceDetail
import com.melrefen.airlines.api.eye.model.order.OrderReservation
import com.melrefen.airlines.api.eye.model.order.OrderTraveler
import com.melrefen.airlines.api.eye.model.order.Payment
import com.melrefen.airlines.api.eye.model.order.ProductInfo
import com.melrefen.airlines.api.model.mile.FlightNode
import com.melrefen.airlines.api.model.mile.FlightSeg
import com.melrefen.airlines.api.model.mile.Place
import com.melrefen.airlines.api.model.mile.Plane
import com.melrefen.airlines.api.model.mile.TransitInfo
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.api.model.order.CountDown
import com.melrefen.airlines.api.model.order.FlightSegInfo
import com.melrefen.airlines.api.model.order.InsuranceBackUp
import com.melrefen.airlines.api.model.order.InsuranceObj
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo
import com.melrefen.airlines.api.model.order.PassengerFareDTO
import com.melrefen.airlines.api.model.order.QueryTBPayDetailInfo
import com.melrefen.airlines.api.model.order.TaxFareDTO
import com.melrefen.airlines.api.model.order.Trip
import com.melrefen.airlines.api.model.order.TripInfo
import com.melrefen.airlines.base.utils.formatDuration
import com.melrefen.airlines.base.utils.formatShortDuration
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.R
import com.melrefen.airlines.data.mappers.eye.toBenefitRightTable
import com.melrefen.airlines.data.mappers.utils.findTaxByCode
import com.melrefen.airlines.data.mappers.utils.mapTicketStatus
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.data.model.flight.RightTableItem
import com.melrefen.airlines.data.model.flight.extractBenefitBaseCode
import com.melrefen.airlines.data.model.flight.resolveRightPassengerType
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.hnairlib.utils.Utils
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject

/**
 * Eye 系统 OrderDetailResult 转 QueryTBPayDetailInfo 的 Mapper
 *
 * 将 Eye 接口返回的订单详情映射为现有 App 模型 [QueryTBPayDetailInfo]。
 */
class EyeOrderResultMapper @Inject constructor() : Mapper<
        ApiResponse<OrderDetailResult>,
        ApiResponse<QueryTBPayDetailInfo>
        > {

    /**
     * Field-injected airport lookup used by buildRightTables and buildFlightNodes; as a lateinit
     * property, reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var airportRepo: AirportRepo

    companion object {}

    override suspend fun map(
        source: ApiResponse<OrderDetailResult>
    ): ApiResponse<QueryTBPayDetailInfo> {
        // With no payload an empty ApiResponse is returned, so the source's success flag, error
        // code and error message are not carried over.
        source?.data ?: return ApiResponse()
        return convertResponse(source)
    }

    /**
     * Builds the detail model and then copies isSuccess, errorCode and errorMessage from the
     * incoming response onto the result; a missing reservation yields an empty response instead.
     */
    fun convertResponse(response: ApiResponse<OrderDetailResult>): ApiResponse<QueryTBPayDetailInfo> {
        val reservation = response.data?.reservation ?: return ApiResponse()

        val info = QueryTBPayDetailInfo()

        // 1. 基础状态
        info.orderNo = reservation.code
        info.preSeat = false
        info.exchangeTip = ""
        info.paidBaggage = false

        // 2. 订单信息
        val order = BookTicketInfo.TicketOrderInfo()
        order.orderNo = reservation.code
        order.orderChannel = response.data?.orderChannel
        order.eyeOrderType = reservation.orderType
        order.orderState = mapTicketStatus(reservation.status)
        order.bookingTime = formatBookingTime(reservation.creationDate)
        // Ticket price comes only from the first segment group of the first traveler.
        // BigDecimal(String) throws NumberFormatException on a non-numeric baseFare.
        order.ticketsPrice = findFirstSegmentGroup(reservation)?.baseFare?.let { BigDecimal(it) }
        order.orderPrice = getPayNowAmount(reservation)
        order.tripType = reservation.tripType
        // Only "INT" maps to "2"; every other value, including null, maps to "1".
        order.orderType = if (reservation.type == "INT") "2" else "1"

        // 航段信息（从第一个航段推断出发/到达）
        val firstSegment = findFirstSegment(reservation)
        // Origin and destination come from the first segment of the first group. On a connecting
        // itinerary, dstCode is therefore the first leg's arrival, not the final destination.
        order.orgCode = firstSegment?.departureAirportCode
        order.dstCode = findFirstSegment(reservation)?.arrivalAirportCode

        // 乘机人
        order.passengerFares = buildPassengerFares(reservation.orderPriceDetail)
        order.passNames = joinPassengerNames(reservation.travelers)
        // Family and given name are concatenated with no separator.
        order.contactName = reservation.customer.lastName + reservation.customer.firstName
        // The mobile number is preferred, and the phone field is used only when mobile is null.
        order.contactPhone = reservation.customer.mobile ?: reservation.customer?.phone
        order.contactMail = reservation.customer?.email

        // 乘客列表
        order.passengerList = buildPassengerDtos(reservation.travelers)?.filter { !it.donatePax }
        order.activityPassengerList = buildPassengerDtos(reservation.travelers)?.filter { it.donatePax }
        order.free = false
        order.source = reservation.source
        order.disabledSoldierPolice = false
        order.isIntegralChange = false

        // 价格明细
        order.totalDetail = response.data?.reservation?.orderPriceDetail?.ticketPriceDetail?.totalAmount

        // 保险核保
        order.insVerifyStatus = null
        order.insVerifyUrl = null
        order.insOrderNo = null
        // Holds the INSURANCE product total as a string, or "0" when there is none; see
        // getInsurancePrice.
        order.insurancePrice = getInsurancePrice(response.data?.reservation)
        order.insVerifyStatus = getInsuranceVerifyStatus(reservation)
        order.insVerifyUrl = getInsuranceConfirmUrl(reservation)
        order.consumePoints = null

        info.order = order

        // 3. 价格相关
        info.isShowTaxInNew = true
        info.asteriskFeeDesc = "项目为航司收取"
        // The coupon amount is shown as a negative string, so couponsAmount "20" becomes "-20".
        info.totalCouponPrice = "-"+reservation.orderPriceDetail?.couponsAmount
        info.couponDiscount = reservation.orderPriceDetail?.couponsDiscount

        // 5. 取消信息
        info.cancelItem = reservation.cancelItem
        // A missing flag is treated as cancellable (false).
        info.notCancelFlag = reservation.notCancelFlag ?: false

        // 6. 倒计时
        info.countDown = buildCountDown(response.systime, reservation.payTime, reservation.payDeadline)

        // 7. 附加费
        info.additionalChargesV2 = buildAdditionalCharges(reservation)
        // Sum of the meal, luggage, seat and all "X-" product totals, returned as a Double string.
        info.additionalTotalPrice = calculateAdditionalTotal(response.data?.reservation)


        // 其他
        info.selectSeatTip = null
        // Fixed values: this mapper never populates point-to-cash exchange, payment items or seat
        // tips.
        info.pointExCashStatus = "unexchange"
        info.pointExCashTips = null
        info.warnTips = emptyList()
        info.pointExCashOption = null
        info.pointExCash = reservation.orderPriceDetail.pointExCash
        info.rightsTip = null

        // 8. 航程信息
        info.tripInfo = buildTripInfo(reservation)

        // 9. 基本舱位
        info.basicCabin = findFirstSegment(reservation)?.cabinClass

        // 10. 支付项
        info.payItems = null
        // These flags are true only when the matching product total parses to a value above zero.
        info.hasBookMeal = hasMealOrder(reservation)
        info.hasBookLuggage =hasLuggageOrder(reservation)
        info.isBookMeal = false

        // 11. 保险
        info.insurances = collectInsurances(response.data?.reservation)

        // Owners come from the adult traveler's segments in segment order; the first one (or "")
        // becomes the single owner field.
        val owners = collectOwners(reservation)
        info.owner = owners.firstOrNull() ?: ""
        info.owners = owners

        // buildFareList collects insurances again on its own rather than reusing info.insurances.
        order.fareList = buildFareList(reservation)
        // Depends on info.insurances having been assigned above, so this line must stay after it.
        order.surance = !info.insurances.isNullOrEmpty()
        info.fullReductionDetail = response.data?.reservation?.orderPriceDetail?.fullReductionDetail

        // Picks the first payment in a paid state; when no payment matches, this is null.
        info.payStatus = findPayStatus(reservation.payments)
        info.payTime = reservation.payTime
        return ApiResponse(
            isSuccess = response.isSuccess,
            errorCode = response.errorCode,
            errorMessage = response.errorMessage,
            data = info
        )
    }

    // ====================================================================
    //  价格相关
    // ====================================================================

    /** 提取实付金额：优先 payNowValue，回退到 ticketPriceDetail.totalAmount，都没有时为 -1 */
    fun getPayNowAmount(reservation: OrderReservation): BigDecimal {
        // 优先使用接口直接返回的 payNowValue
        reservation.payNowValue?.let { return BigDecimal(it) }

        // With no payNowValue, the ticket total is used, and -1 marks that neither amount is
        // present. Example: payNowValue null and totalAmount "1280.00" give 1280.00.
        return reservation.orderPriceDetail
            ?.ticketPriceDetail
            ?.totalAmount
            ?.let { BigDecimal(it) }
            ?:BigDecimal(-1)
    }

    /**
     * 提取保险价格：从 productPriceDetails 中查找 INSURANCE 类型的 totalAmount，
     * 找不到时为 "0"。
     */
    fun getInsurancePrice(reservation: OrderReservation?): String {
        // 从 productPriceDetails 提取 INSURANCE.totalAmount
        return reservation?.orderPriceDetail?.productPriceDetails
            ?.firstOrNull { it.componentSubTypeCode == "INSURANCE" }
            ?.totalAmount ?: "0"
    }

    /** UNCONFIRMED（未确认）返回 NEW，否则返回 ORIGINAL */
    fun getInsuranceVerifyStatus(reservation: OrderReservation?): String? {
        // Only the status "UNCONFIRMED" gives "NEW". Any other status, including a missing
        // insuranceConfirm, gives "ORIGINAL".
        val confirmed = reservation?.insuranceConfirm?.status
        if ("UNCONFIRMED" == confirmed) {
            return "NEW"
        } else {
            return "ORIGINAL"
        }
    }

    /**
     * Returns "" rather than null when no confirmation URL is present.
     */
    fun getInsuranceConfirmUrl(reservation: OrderReservation?): String? {
        return reservation?.insuranceConfirm?.insuranceConfirmUrl ?: ""
    }

    // ====================================================================
    //  退改规则 (UiRightTable)
    // ====================================================================

    /**
     * 按 (baseCode, passengerType) 将行程内成人航段的权益分组，构建 RightTable 列表
     */
    fun buildRightTables(
        reservation: OrderReservation,
        segKey: Int
    ): List<RightTable> {
        // Uses only the segments of the first "ADT" traveler in group segKey; when there is no
        // such traveler, no tables are built.
        val childSegment = findSegmentsByType(reservation, segKey,"ADT")
        val allBenefits = childSegment
            .flatMap { segment -> segment?.benefits?.onEach {
                it.segmentId = segment.id
            } ?: emptyList() }
        // 按 segment ID 分组，每个 segment 建立 orgName/dstName 映射
        val segmentIdNameMap = childSegment
            .groupBy { it.id!! }
            .mapValues { (_, segments) ->
                segments.map { segment ->
                    val orgName = segment.departureAirportCode?.let { airportRepo.getAirportByCode(it)?.nameEn }
                    val dstName = segment.arrivalAirportCode?.let { airportRepo.getAirportByCode(it)?.nameEn }
                    Pair(orgName, dstName)
                }
            }

        // 1. 按 (baseCode, passengerType) 分组
        val grouped = allBenefits.groupBy { b ->
            Pair(
                extractBenefitBaseCode(b.code),
                resolveRightPassengerType(b.passengerType, b.code)
            )
        }

        // 2. 每组输出独立 RightTable
        return grouped.flatMap { (_, benefitList) ->
            if (benefitList.size == 1) {
                listOf(benefitList.single().toBenefitRightTable())
            } else {
                val canonical = benefitList.first()
                listOf(
                    RightTable(
                        canonical.code, canonical.name, null,
                        rightTableItems = benefitList.map { b ->
                            val names = b.segmentId?.let { segmentIdNameMap[it] }?.firstOrNull()
                            RightTableItem(
                                from = names?.first,
                                to = names?.second,
                                info = b.additionName,
                                description = b.text
                            )
                        },
                        passengerType = resolveRightPassengerType(canonical.passengerType, canonical.code)
                    )
                )
            }
        }
    }

    // ====================================================================
    //  附加费
    // ====================================================================

    fun calculateAdditionalTotal(
        reservation: OrderReservation?
    ): String {
        // For MEAL, LUGGAGE and SEAT, find takes only the first matching price entry, while every
        // entry whose code starts with "X-" is summed.
        val listMeal = reservation?.orderPriceDetail?.productPriceDetails?.find { it.componentSubTypeCode == "MEAL" }?.totalAmount
        val listLuge = reservation?.orderPriceDetail?.productPriceDetails?.find { it.componentSubTypeCode == "LUGGAGE" }?.totalAmount
        val listSeat = reservation?.orderPriceDetail?.productPriceDetails?.find { it.componentSubTypeCode == "SEAT" }?.totalAmount
        val listPoint = reservation?.orderPriceDetail?.productPriceDetails?.filter { it.componentSubTypeCode?.startsWith("X-") ?: false }
        val   mealAmount = if (listMeal != null) listMeal.toDouble() else 0.0
        val  lugeAmount = if (listLuge != null) listLuge.toDouble() else 0.0
        val  seatAmount = if (listSeat != null) listSeat.toDouble() else 0.0
        val  pointAmount = if (listPoint != null) listPoint.sumOf { it.totalAmount.toDouble() } else 0.0
        // Example: MEAL "30", no LUGGAGE, SEAT "20" and X- entries "10" and "5" give "65.0",
        // because Double.toString always keeps a decimal part.
        return (mealAmount + lugeAmount + seatAmount + pointAmount).toString()
    }


    /**
     * Builds one AdditionalCharge per traveler who has at least one luggage, meal, seat or merged
     * "X-" product; travelers with none are left out.
     */
    fun buildAdditionalCharges(reservation: OrderReservation?):List<BookTicketInfo.AdditionalCharge>{
        val additionalCharges=ArrayList<BookTicketInfo.AdditionalCharge>()
        val travelers=reservation?.travelers
        travelers?.forEach {
            val list = mutableListOf<ProductInfo>()
            val mealList=it.productInfos?.filter { "MEAL" == it.componentSubTypeCode }
            val lugeList=it.productInfos?.filter { "LUGGAGE" == it.componentSubTypeCode }
            val selectList=it.productInfos?.filter { "SEAT" == it.componentSubTypeCode }
            // mergeProducts returns a non-null list, so the let on listProduct always runs.
            val listProduct=mergeProducts(it.productInfos)
            // Item order within a traveler is luggage, then meal, then seat, then merged "X-"
            // products.
            lugeList?.let { list.addAll(it) }
            mealList?.let { list.addAll(it) }
            selectList?.let { list.addAll(it) }
            listProduct?.let { list.addAll(it) }
            if(list.isNotEmpty()) {
                val addCharge = BookTicketInfo.AdditionalCharge()
                addCharge.passengerName=it.name
                val items=ArrayList<BookTicketInfo.AdditionalChargeItem>()
                list.forEach {
                    val item=BookTicketInfo.AdditionalChargeItem().apply {
                        this.from=it.flightOption?.departureAirportCode
                        this.to=it.flightOption?.arrivalAirportCode
                        this.id=it.flightOption?.id
                        this.flightNumber=it.flightOption?.flightNumber
                        this.marketingAirlineCode=it.flightOption?.marketingAirlineCode
                        this.bookingStatus=it.status
                        this.name=it.productLongName
                        this.price=it.sellingPrice
                        // Falls back to the long product name when no item text is given.
                        this.item=it.item ?: it.productLongName
                        this.shortName=it.productShortName
                        this.type=it.productTypeCode ?: it.componentSubTypeCode
                        this.productTypeCode=it.productTypeCode
                        // The standard fare falls back to the selling price.
                        this.standardFarePrice=(it.standardFarePrice ?: it.sellingPrice)
                        this.componentSubTypeCode=it.componentSubTypeCode
                        // A count of 0 is shown as 1. Merged products carry the size of their
                        // group as the count.
                        this.number = if (it.count == 0) 1 else it.count
                    }
                    items.add(item)
                }
                addCharge.additionalChargeItems=items
                additionalCharges.add(addCharge)
            }
        }
        return additionalCharges
    }

    /** 将 X- 开头（行李、餐食除外）的产品按 sellingComponentCode 合并，累加价格和数量 */
    fun mergeProducts(list: List<ProductInfo>?): List<ProductInfo> {
        // Null or empty input gives an empty list.
        if (list.isNullOrEmpty()) {
            return emptyList()
        }
        val listData = ArrayList<ProductInfo>()
        // Keeps products whose sub-type code starts with "X-" and is neither LUGGAGE nor MEAL; a
        // null code is dropped.
        list?.filter {
            it.componentSubTypeCode  ?.let {
                it.startsWith("X-").let {
                    it==true
                }
            }?:false
                    && it.componentSubTypeCode!="LUGGAGE"
                    && it.componentSubTypeCode!="MEAL"
        }?.groupBy { it.sellingComponentCode }?.entries?.map { (_, value) ->
            var price = BigDecimal(0)
            var totail = 0
            value.forEach {
                // Prices are summed exactly with BigDecimal, which keeps the scale of the inputs.
                // Example: two products with the same code priced "15.00" give one copy of the
                // first with sellingPrice "30.00" and count 2.
                price = price.add(BigDecimal(it.sellingPrice))
                totail++
            }
            val bean=value.firstOrNull()
            bean?.let {
                listData.add(it.copy(sellingPrice = price.toString(), count = totail))
            }
        }
        return listData
    }

    // ====================================================================
    //  倒计时
    // ====================================================================

    fun buildCountDown(
        systemTime: Long,
        payTime: String?,
        payDeadline: Long
    ): CountDown {
        // systemTime and payDeadline are subtracted directly, so both must use the same unit; the
        // division by 1000 treats them as milliseconds.
        val remainingMillis = payDeadline - (systemTime)
        // Integer division truncates. Example: 125500 ms remaining gives 125 seconds and status
        // "1".
        val remainingSeconds = remainingMillis / 1000
        // A non-positive remainder gives status "2" and remainTime 0. limitTime is a fixed 1800
        // seconds.
        return CountDown(
            status = if (remainingSeconds > 0) "1" else "2",
            limitTime = 30 * 60,
            remainTime = (if (remainingSeconds > 0) remainingSeconds else 0).toInt()
        )
    }

    // ====================================================================
    //  乘机人
    // ====================================================================

    fun buildPassengerDtos(
        travelers: List<OrderTraveler>?
    ): List<JifenBookTicketInfo.PassengerDTO>? {
        // Returns null rather than an empty list when there are no travelers.
        if (travelers.isNullOrEmpty()) return null
        return travelers.mapIndexed { index, traveler ->
            JifenBookTicketInfo.PassengerDTO().apply {
                this.name = traveler.name
                this.idNo = traveler.idNo
                // The ID type is resolved through IdType.compatKey. When the type is missing or
                // unmatched, both the key ("ID") and the display name ("其他证件") fall back together.
                this.idType = traveler.idNoType?.let { IdType.compatKey(it)?.key } ?: "ID"
                this.idTypeName = traveler.idNoType?.let { IdType.compatKey(it)?.value } ?: "其他证件"
                this.subIdNo = null
                this.subIdType = null
                this.subIdTypeName = null
                // The traveler's position in the list is passed as tripIndex, so every seg of this
                // traveler gets travelRPH index + 1.
                this.seg = buildSegs(index, traveler.flightSegmentGroups)
                this.passengerType = traveler.type
                this.donatePax = traveler.donatePax
            }
        }
    }

    fun buildPassengerFares(
        orderPriceDetail: OrderPriceDetail?
    ): List<PassengerFareDTO>? {
        if(orderPriceDetail == null){
            return null
        }
        // One fare DTO per traveler-price entry; the amount strings are parsed with
        // BigDecimal(String).
        val list = orderPriceDetail.ticketPriceDetail.travelerPrices.map {
            PassengerFareDTO().apply {
                this.passengerType = it.travelerType
                this.tktAmount = it.baseFare?.let(::BigDecimal)
                this.consumePoint = null
                this.originalAmount = it.originalBaseFare?.let(::BigDecimal)
                this.totalAmount = it.totalFare?.let(::BigDecimal)
                this.totalOriginalAmount = null
                // Each tax is looked up by its code in the traveler's tax list.
                this.cnTax = findTaxByCode(it.taxs, "CN")?.amount?.let(::BigDecimal)
                val yqTax = findTaxByCode(it.taxs, "YQ")?.amount?.let(::BigDecimal) ?: BigDecimal.ZERO
                val yrTax = findTaxByCode(it.taxs, "YR")?.amount?.let(::BigDecimal) ?: BigDecimal.ZERO
                this.yqTax = yqTax
                // YQ and YR are added with missing values taken as zero. Example: YQ 50 and no YR
                // give yqrTax 50.
                this.yqrTax = yqTax + yrTax
                this.otherTax = findTaxByCode(it.taxs, "OTHER")?.amount?.let(::BigDecimal)
                this.otherTaxNoYR = findTaxByCode(it.taxs, "OTHERNOYR")?.amount?.let(::BigDecimal)
                this.quantity = it.quantity
                this.donatePax = it.donatePax ?: false
                this.taxFare = it.taxs?.map { tax ->
                    TaxFareDTO().apply {
                        passengerType = it.travelerType
                        taxName = tax.name
                        taxcode = tax.code
                        amount = tax.amount?.let(::BigDecimal)
                        currencyCode = tax.currency
                        quantity = 1
                    }
                }
                // totalTax is the sum of all non-null tax amounts. It is null when taxs is null or
                // every amount is null, because reduceOrNull on an empty list gives null. Example:
                // CN 50 and YQ 30 give 80.
                this.totalTax = taxFare?.mapNotNull { t->t.amount }?.reduceOrNull { acc, bigDecimal ->
                    acc+bigDecimal
                }
            }
        }
        return list
    }

    /**
     * Joins lastName + firstName for each traveler with commas, then strips the trailing comma.
     * Example: two travelers give "AB,CD". Returns null when nothing was appended.
     */
    fun joinPassengerNames(travelers: List<OrderTraveler>?): String? {
        val builder = StringBuilder()
        travelers?.forEach { traveler ->
            builder.append(traveler.lastName+traveler.firstName).append(",")
        }
        return builder.toString().removeSuffix(",").takeIf { it.isNotEmpty() }
    }

    // ====================================================================
    //  航程信息
    // ====================================================================

    fun buildTripInfo(
        reservation: OrderReservation?
    ): TripInfo? {
        val travelers = reservation?.travelers ?: return null
        if (travelers.isEmpty()) return null

        // tripType "1" is one-way, "2" is round trip and "3" is multi-city. Any other value yields
        // a TripInfo whose three parts are all null.
        val isSingle = reservation.tripType == "1"
        val isRoundTrip = reservation.tripType == "2"
        val isMulti = reservation.tripType == "3"

        // 单程和往返的去程都放在第一个位置
        val depTrip = if (isSingle || isRoundTrip) buildTrip(reservation, 0) else null
        val retTrip = if (isRoundTrip) buildTrip(reservation, 1) else null

        val multiTrips = if (isMulti) {
            // Builds one trip per segment group of the first traveler, whatever its type.
            // mapIndexedNotNull drops groups for which buildTrip returns null.
            reservation.travelers.first().flightSegmentGroups.mapIndexedNotNull { index, _ ->
                buildTrip(reservation, index)
            }
        } else null

        return TripInfo(
            depTrip,
            retTrip,
            multiTrips
        )
    }

    fun buildTrip(
        reservation: OrderReservation,
        segKey: Int
    ): Trip? {
        if (reservation.travelers.isNullOrEmpty()) return null
        // Prefers the first "ADT" traveler and falls back to the first traveler.
        val traveler = reservation.travelers.firstOrNull { it.type == "ADT" } ?: reservation.travelers.first()

        // segKey must be a valid group index; otherwise the list access throws
        // IndexOutOfBoundsException.
        val flightSegmentGroup = traveler.flightSegmentGroups[segKey]

        val segments = flightSegmentGroup.flightSegments
        val segCount = segments.size
        var acrossDays = 0
        // Only the group at segKey is read. Its acrossDay is used when positive, and 0 is used
        // otherwise.
        if(flightSegmentGroup.acrossDay > 0) {
            acrossDays = flightSegmentGroup.acrossDay
        }
        val baggageBySegId = emptyList<Any>()
        // One FlightSeg per segment in the group. Each segment's duration is multiplied by 60
        // before formatting, and a missing duration becomes 0.
        val flightSegs=segments.mapIndexed { index, segment ->
            FlightSeg(
                flightNodes = buildFlightNodes(segment, segCount, index, segment.wideBody),
                durationText = formatDuration((segment.duration?.toLong() ?: 0) * 60),
                fareFamilyName = segment.fareFamilyName,
                familyCode = segment.fareFamilyCode,
                acrossDay = segment.acrossDay.toString(),
                transitInfo = buildTransitInfo(segments, segment, segCount, index),
            )
        }

        // The group total adds each segment's flight time and stopover time. Example: 120 + 45
        // stopover + 90 gives 255, passed on as 15300.
        val duration = segments.sumOf {
            val d = it.duration?.toLong()?:0
            val s = it.stopoverDuration?.toLong()?:0
            d + s
        }
        val flightTimes = formatDuration(duration * 60)
        val segInfo = FlightSegInfo(
            acrossDay = acrossDays.toString(),
            showAcrossDay = true,
            durationText = flightTimes
        )

        // The rule tables cover the same group index but are taken from the first "ADT" traveler
        // through findSegmentsByType.
        val uiRightTable = buildRightTables(reservation,segKey)

        return Trip(
            flightSegInfo = segInfo,
            flightSegs = flightSegs,
        ).apply {
            this.uiRightTable = uiRightTable
        }
    }

    /**
     * True only when the first MEAL total is non-empty and parses to more than zero, so "0" gives
     * false.
     */
    fun hasMealOrder(reservation: OrderReservation?): Boolean {
        val totalMealPrice  = reservation?.orderPriceDetail?.productPriceDetails?.find { it.componentSubTypeCode == "MEAL" }?.totalAmount
        return totalMealPrice  != null && totalMealPrice .isNotEmpty() && totalMealPrice.toDouble() > 0
    }

    fun hasLuggageOrder(reservation: OrderReservation?): Boolean {
        val totalLuggagePrice  = reservation?.orderPriceDetail?.productPriceDetails?.find { it.componentSubTypeCode == "LUGGAGE" }?.totalAmount
        return totalLuggagePrice  != null && totalLuggagePrice .isNotEmpty() && totalLuggagePrice.toDouble() > 0
    }

    /**
     * Flattens the segments of all groups into one list. segRPH restarts at 1 in each group, and
     * every entry shares the same travelRPH. Example: tripIndex 0 and groups of 2 and 1 segments
     * give (1,1), (1,2), (1,1).
     */
    fun buildSegs(tripIndex: Int, flightSegmentGroups: List<FlightSegmentGroup>?): List<JifenBookTicketInfo.Seg> {
        val segments = mutableListOf<JifenBookTicketInfo.Seg>()
        if (flightSegmentGroups.isNullOrEmpty()) return segments

        flightSegmentGroups.forEach { group ->
            group.flightSegments.mapIndexed { index, seg ->
                JifenBookTicketInfo.Seg().apply {
                    this.travelRPH = (tripIndex + 1).toString()
                    this.segRPH = (index + 1).toString()
                    this.orgCode = seg.departureAirportCode
                    this.dstCode = seg.arrivalAirportCode
                    this.flightNo = seg.flightNumber
                    this.preSeat = "false"
                    this.seatInfo = null
                    this.paidBaggageService = null
                }
            }.also { segments.addAll(it) }
        }
        return segments
    }

    // ====================================================================
    //  支付状态
    // ====================================================================

    fun findPayStatus(payments: List<Payment>?): String? {
        // Returns the status of the first payment that is PAY_SUCCESS or PAYED_BUT_NOT_ISSUE, and
        // null when none matches.
        if (payments.isNullOrEmpty()) return null
        // 取 PAY_SUCCESS 或 PAYED_BUT_NOT_ISSUE
        return payments.find { it.payStatus == "PAY_SUCCESS" || it.payStatus == "PAYED_BUT_NOT_ISSUE" }?.payStatus
    }

    // ====================================================================
    //  辅助方法
    // ====================================================================

    fun findFirstSegment(reservation: OrderReservation?): FlightSegment? {
        // The first segment of the first group of the first traveler, or null when any level of
        // that chain is empty.
        if (reservation?.travelers.isNullOrEmpty()) return null
        return findFirstSegmentGroup(reservation)?.flightSegments?.firstOrNull()
    }

    fun findFirstSegmentGroup(reservation: OrderReservation?): FlightSegmentGroup? {
        if (reservation?.travelers.isNullOrEmpty()) return null
        // Uses the first traveler whatever its type, unlike collectOwners and buildTrip, which
        // prefer "ADT".
        return reservation?.travelers?.firstOrNull()?.flightSegmentGroups?.firstOrNull()
    }

    fun collectOwners(reservation: OrderReservation): List<String> {
        // Prefers the first "ADT" traveler, falls back to the first traveler, and returns an empty
        // list when there are no travelers.
        val adultTraveler = reservation.travelers.firstOrNull { it.type == "ADT" }
            ?: reservation.travelers.firstOrNull()
            ?: return emptyList()
        val allSegments = adultTraveler.flightSegmentGroups.flatMap { it.flightSegments }
        // Owners are trimmed and blank ones dropped. Duplicates are kept in segment order across
        // all groups.
        return allSegments.mapNotNull { it.owner?.trim()?.takeIf { owner -> owner.isNotEmpty() } }
    }

    fun findSegmentsByType(
        reservation: OrderReservation?,
        segKey: Int,
        passengerType: String
    ): List<FlightSegment> {
        // Uses the first traveler of the given type and returns an empty list when there is none.
        if (reservation?.travelers.isNullOrEmpty()) return emptyList()
        return reservation?.travelers?.firstOrNull { it.type == passengerType }?.let {
            // segKey must be a valid group index for that traveler; otherwise the access throws.
            it.flightSegmentGroups[segKey]?.flightSegments
        } ?: emptyList()
    }

    /**
     * Emits an origin node, then one node per stopover, then an arrival node. The departure and
     * arrival airport codes must be non-null because of the !! lookups. The first segment's origin
     * is "org" and later origins are "lc-org"; the last segment's arrival is "dst" and earlier
     * arrivals are "lc-dst". With two segments this gives org, lc-dst, lc-org, dst.
     */
    fun buildFlightNodes(segment: FlightSegment, segCount: Int, index: Int, isWideBody: Boolean): List<FlightNode> {
        val nodes = mutableListOf<FlightNode>()

        // 起飞节点
        val orgAirport = airportRepo.getAirportByCode(segment.departureAirportCode!!)
        // The departure date string is parsed in the dashed date-time format and rendered twice,
        // as hour:minute and as an ISO date; a missing date gives "".
        val orgTime = segment.departureDate?.let { HnaDateTimeFormatter.parseLocalDateTime(it,HnaDateTimeFormatter.dashedDateTimeFormat) }?.format(HnaDateTimeFormatter.hourMinuteFormat) ?: ""
        val depDate = segment.departureDate?.let { HnaDateTimeFormatter.parseLocalDateTime(it,HnaDateTimeFormatter.dashedDateTimeFormat) }?.format(HnaDateTimeFormatter.isoDateFormat) ?: ""

        // The plane style prefers displayAircraftName over aircraftName + aircraftCode. wideBody
        // is "1" only when there is no display name and isWideBody is true.
        nodes += FlightNode(
            place = Place(
                airCode = segment.departureAirportCode?:"",
                time = orgTime,
                date = depDate,
                name = orgAirport?.name,
                displayName = orgAirport?.displayName.orEmpty(),
                terminal = segment.departureTerminal
            ),
            plane = Plane(
                fltNo = segment.marketingFlightNumber ?: "",
                airline = segment.marketingAirlineCode,
                airlineName = segment.marketingAirlineName,
                planeStyle = segment.displayAircraftName
                    ?: ((segment.aircraftName ?: "") + (segment.aircraftCode ?: "")),
                cabinCode = segment.bookingClass,
                cabinClassCode = segment.cabinClassCode,
                baseCabinName = segment.cabinClassName ?: segment.fareFamilyName,
                wideBody = if (segment.displayAircraftName.isNullOrBlank() && isWideBody) "1" else "0",
                "",
                isCodeShare = isCodeShare(segment),
                majorityCarrier = segment.operatingAirlineCode,
                majorityCarrierName = segment.operatingAirlineName,
                discount = segment.discount ?: "",
                services = getMealService(segment),
                tip = segment.tip,
                opCarrierLogo = segment.opCarrierLogo
            ),
            type = if (index == 0) {
                "org"
            } else {
                "lc-org"
            }
        )

        // 经停节点
        segment.stopCityInfo?.forEach { stopInfo ->
            val stopAirport = stopInfo.stopAirPortCode?.let(airportRepo::getAirportByCode)
            // Stop nodes carry only the airport code, a display name (from the repo, else the
            // stop's own name) and the stopover time; time and date are left empty.
            nodes += FlightNode(
                place = Place(
                    airCode = stopInfo.stopAirPortCode ?: "",
                    time = "",
                    date = null,
                    name = null,
                    displayName = (stopAirport?.displayName ?: stopInfo.airPortName).orEmpty(),
                    terminal = null,
                    stopoverTime = stopInfo.stopoverTime
                ),
                type = "stop"
            )
        }

        // 到达节点
        val dstAirport = airportRepo.getAirportByCode(segment.arrivalAirportCode!!)
        // The arrival date and time are parsed and formatted in the same way as the departure.
        val arrTime = segment.arrivalDate?.let { HnaDateTimeFormatter.parseLocalDateTime(it,HnaDateTimeFormatter.dashedDateTimeFormat) }?.format(HnaDateTimeFormatter.hourMinuteFormat) ?: ""
        val arrDate = segment.arrivalDate?.let { HnaDateTimeFormatter.parseLocalDateTime(it,HnaDateTimeFormatter.dashedDateTimeFormat) }?.format(HnaDateTimeFormatter.isoDateFormat) ?: ""

        nodes += FlightNode(
            place = Place(
                airCode = segment.arrivalAirportCode?:"",
                time = arrTime,
                date = arrDate,
                name = dstAirport?.name,
                displayName = dstAirport?.displayName.orEmpty(),
                terminal = segment.arrivalTerminal
            ),
            type = if (index == segCount - 1) "dst" else "lc-dst"
        )

        return nodes
    }

    fun buildTransitInfo(
        segments: List<FlightSegment>,
        current: FlightSegment,
        segCount: Int,
        index: Int
    ): TransitInfo? {
        // The last segment has no following connection, so it gets null.
        if (index >= segCount - 1) return null

        val currentOrg = current.arrivalAirportCode
        val nextOrg = segments.getOrNull(index + 1)?.departureAirportCode
        // A change of airport is flagged when this segment's arrival differs from the next
        // segment's departure. Only then are desc and isOffsite set.
        val isTransit = currentOrg != nextOrg

        // The location prefers destination over destinationShortName, and the stopover duration is
        // multiplied by 60 before formatting.
        return TransitInfo(
            airCode = current.arrivalAirportCode,
            location = current.destination
                ?: current.destinationShortName,
            desc = if (isTransit) Utils.getString(R.string.ticket_book__query_transit_same) else null,
            time = current.stopoverDuration?.let { formatDuration(it.toLong() * 60, true) },
            isOffsite = isTransit
        )
    }

    fun isCodeShare(segment: FlightSegment): Boolean {
        // A null code-share flag counts as false.
        return segment.codeShare ?: false
    }

    fun getMealService(segment: FlightSegment): String? {
        return segment.mealService
    }

    /** 费用明细：保险、选座费、付费行李、代金券金额 */
    fun buildFareList(reservation: OrderReservation?): List<InsuranceObj>? {
        // Returns null when the reservation or its price detail is missing.
        if(reservation?.orderPriceDetail == null){
            return null
        }
        val ticketPriceDetail =  reservation.orderPriceDetail.ticketPriceDetail
        ticketPriceDetail?.travelerPrices
        val insurancePrice=getInsurancePrice(reservation)
        val seatPrice=reservation.orderPriceDetail.seatAmount
        val luggage=reservation.orderPriceDetail.bagsAmount
        val coupon=reservation.orderPriceDetail.couponsAmount
        val list=ArrayList<InsuranceObj>()
        // Rows are added only for amounts that parse above zero, in the order insurance, seat,
        // luggage, coupon, each shown with a "¥" prefix. The insurance row also carries one
        // sub-row per merged insurance product. Example: insurance "0" and seat "50" give a single
        // "选座费" row reading "¥50".
        if (insurancePrice.toDouble() > 0) {
            val fare=InsuranceObj()
            fare.name="保险"
            fare.desc="¥$insurancePrice"
            val insurance = collectInsurances(reservation)
            val subFareList=ArrayList<InsuranceObj>()
            insurance.forEach {
                val subFare=InsuranceObj()
                subFare.name=it.name
                subFare.desc=it.saleAmount
                subFareList.add(subFare)
            }
            fare.subFareList=subFareList
            list.add(fare)
          }
        if (seatPrice.toDouble() > 0) {
            val fare=InsuranceObj()
            fare.name="选座费"
            fare.desc="¥$seatPrice"
            list.add(fare)
        }

        if (luggage.toDouble() > 0) {
            val fare=InsuranceObj()
            fare.name="付费行李"
            fare.desc="¥$luggage"
            list.add(fare)
        }
        if (coupon.toDouble() > 0) {
            val fare=InsuranceObj()
            fare.name="代金券金额"
            fare.desc="¥$coupon"
            list.add(fare)
        }
        return list
    }
    fun formatBookingTime(creationDate: String?): String {
        // creationDate is read as epoch milliseconds. Empty input falls back to the current time,
        // and non-numeric input makes toLong throw NumberFormatException.
        if (creationDate.isNullOrEmpty()) return DateUtil.formatIsoDateTime(Date())
        return DateUtil.formatIsoDateTime(Date(creationDate.toLong()))
    }

    // ====================================================================
    //  保险
    // ====================================================================
    fun collectInsurances(reservation: OrderReservation?): MutableList<InsuranceBackUp>{
        // Gathers INSURANCE products from every traveler's productInfos, treating a null list as
        // empty.
        val  insuranceInfo = if (reservation != null && reservation.travelers != null) {
            reservation.travelers.flatMap { it.productInfos ?: emptyList() }
                .filter { it.componentSubTypeCode == "INSURANCE" }
        } else {
            null
        }
        val listIn = mutableListOf<InsuranceBackUp>()

        // Products sharing a sellingComponentCode are merged. The first one creates an entry, and
        // later ones add their sellingPrice to saleAmount, where a null price counts as "0".
        // Example: two travelers each with the same "30" product give one entry of "60". When
        // there is nothing to merge, an empty list is returned rather than null.
        if (!insuranceInfo.isNullOrEmpty()) {
            insuranceInfo.forEach {
                val tem = listIn.find { t->t.sellingComponentCode == it.sellingComponentCode }
                if(tem != null){
                    tem.saleAmount = BigDecimal(tem.saleAmount).add( BigDecimal(it?.sellingPrice ?:"0")).toString()
                } else {
                    InsuranceBackUp().apply {
                        this.code=it.id
                        this.name=it.productLongName
                        this.sellingComponentCode=it.sellingComponentCode
                        this.saleAmount=it?.sellingPrice//金额
                    }.also{
                        listIn.add(it)
                    }
                }
            }

        }
        return listIn
    }
}
