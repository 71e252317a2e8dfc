/*
 * Renders BookFlightCardView, a classic Android view, inside Compose previews through AndroidView
 * so its booking-page and pay-page variants can be seen at several widths and font scales.
 * PreviewContainer takes every display option as a parameter; its defaults describe a direct
 * domestic one-way flight on the booking page. Each @Preview function overrides only the options
 * its case needs. The create…Route helpers build FlightRouteUiModel instances with STOP and
 * TRANSFER nodes for the route strip. A few previews call another preview function so the same
 * content appears under a different width, height or fontScale.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.text.Html
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.isVisible
import com.melrefen.airlines.ui.compose.theme.hnaTheme
import com.melrefen.airlines.ui.flight.route.FlightRouteNodeType
import com.melrefen.airlines.ui.flight.route.FlightRouteNodeUiModel
import com.melrefen.airlines.ui.flight.route.FlightRouteUiModel
import com.zalnolia.hnairlib.utils.Utils
import wendu.dsbridge.R

/**
 * Shared default sample values for PreviewContainer's parameters; every preview that omits an
 * argument renders these, so editing one changes all previews that rely on the default.
 */
private const val PREVIEW_FLIGHT_DATE_WITH_WEEK = "2026-07-15 周三"
private const val PREVIEW_FLIGHT_NO = "HU7801"
private const val PREVIEW_START_PLACE = "北京首都"
private const val PREVIEW_END_PLACE = "海口美兰"
private const val PREVIEW_START_TIME = "08:30"
private const val PREVIEW_END_TIME = "11:45"
/**
 * PREVIEW_DIRECT_DURATION feeds the default direct route, PREVIEW_STOP_ROUTE_DURATION feeds
 * createStopoverRoute and PREVIEW_TRANSFER_ROUTE_DURATION feeds createGuangzhouTransferRoute;
 * other route helpers use literal durations instead.
 */
private const val PREVIEW_DIRECT_DURATION = "3h15m"
private const val PREVIEW_STOP_ROUTE_DURATION = "4h20m"
private const val PREVIEW_TRANSFER_ROUTE_DURATION = "6h35m"
/**
 * The default family name pairs with the default cabin "Y"; the international name is passed
 * together with cabin "C" by the international and business-class previews.
 */
private const val PREVIEW_FAMILY_NAME = "经济舱"
private const val PREVIEW_INTERNATIONAL_FAMILY_NAME = "公务舱"

/**
 * A single TRANSFER node with showLongTransferWarning set, used by the domestic-transfer booking
 * preview; the route duration is the whole trip while the node duration is the time spent at the
 * transfer city.
 */
private fun createGuangzhouTransferRoute(): FlightRouteUiModel {
    return FlightRouteUiModel(
        duration = PREVIEW_TRANSFER_ROUTE_DURATION,
        stopOvers = listOf(
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.TRANSFER,
                city = "广州",
                duration = "2h10m",
                showLongTransferWarning = true
            )
        )
    )
}

/**
 * Mixes a STOP node followed by a TRANSFER node, with only the transfer flagged for a
 * long-transfer warning; used by the stop-plus-transfer previews on both pages and by the narrow
 * cross-day booking preview.
 */
private fun createXianStopRoute(): FlightRouteUiModel {
    return FlightRouteUiModel(
        duration = "8h45m",
        stopOvers = listOf(
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.STOP,
                city = "西安",
                duration = "1h5m"
            ),
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.TRANSFER,
                city = "广州",
                duration = "2h10m",
                showLongTransferWarning = true
            )
        )
    )
}

/**
 * Two TRANSFER nodes where only the second sets showLongTransferWarning, so the view shows a
 * flagged and an unflagged transfer side by side; used by the multi-transfer previews.
 */
private fun createTransferRoute(): FlightRouteUiModel {
    return FlightRouteUiModel(
        duration = "36h30m",
        stopOvers = listOf(
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.TRANSFER,
                city = "布鲁塞尔",
                duration = "2h10m"
            ),
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.TRANSFER,
                city = "罗马",
                duration = "3h20m",
                showLongTransferWarning = true
            )
        )
    )
}

/**
 * The longest route: one STOP then two TRANSFER nodes, combined in the narrow-width previews to
 * check that three stop-overs fit on a 320dp card.
 */
private fun createMultiStopRoute(): FlightRouteUiModel {
    return FlightRouteUiModel(
        duration = "40h",
        stopOvers = listOf(
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.STOP,
                city = "成都",
                duration = "1h5m"
            ),
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.TRANSFER,
                city = "布鲁塞尔",
                duration = "2h10m"
            ),
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.TRANSFER,
                city = "罗马",
                duration = "3h20m",
                showLongTransferWarning = true
            )
        )
    )
}

/**
 * A single STOP node with no transfer, used by the plain stopover booking preview and the
 * full-combo pay preview.
 */
private fun createStopoverRoute(): FlightRouteUiModel {
    return FlightRouteUiModel(
        duration = PREVIEW_STOP_ROUTE_DURATION,
        stopOvers = listOf(
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.STOP,
                city = "西安",
                duration = "1h5m"
            )
        )
    )
}

/**
 * Builds one BookFlightCardView and applies every option to it. All setters run inside the
 * AndroidView factory, which runs when the view is created; with no update block, the values are
 * applied at creation and not re-applied on later recompositions. With all defaults it shows a
 * booking-page card with a one-way plane icon, visible cabin text and hidden mixed-cabin, rights
 * and baggage views.
 */
@Composable
private fun PreviewContainer(
    isPayPage: Boolean = false,
    topTip: String? = null,
    connectingFlightsTip: String? = null,
    flightDate: String? = PREVIEW_FLIGHT_DATE_WITH_WEEK,
    flightNo: CharSequence? = PREVIEW_FLIGHT_NO,
    startPlace: String? = PREVIEW_START_PLACE,
    startTime: String? = PREVIEW_START_TIME,
    endPlace: String? = PREVIEW_END_PLACE,
    endTime: String? = PREVIEW_END_TIME,
    acrossDay: String? = null,
    route: FlightRouteUiModel? = FlightRouteUiModel(duration = PREVIEW_DIRECT_DURATION),
    isBackTrip: Boolean = false,
    unionType: String? = null,
    familyName: String = PREVIEW_FAMILY_NAME,
    cabin: String = "Y",
    mixedCabin: Boolean = false,
    showRight: Boolean = false,
    showBaggageTip: Boolean = false,
    tipsText: String? = null
) {
    hnaTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            // AndroidView hosts the classic view inside the Compose tree; the outer Box gives it a
            // 12dp margin and full width of the preview frame.
            AndroidView(
                factory = { context ->
                    BookFlightCardView(context).apply {
                        setFlightDate(flightDate)
                        setFlightNo(flightNo)
                        // Both tips are passed together and either may be null; most previews
                        // leave both null, the international booking preview passes only
                        // connectingFlightsTip.
                        setTopTip(topTip, connectingFlightsTip)
                        // setTipsText is called only for a non-null tipsText, so any other preview
                        // keeps whatever the view shows by default.
                        tipsText?.let(this::setTipsText)

                        segView.apply {
                            setStartPlace(startPlace)
                            setStartTime(startTime)
                            setEndPlace(endPlace)
                            setEndTime(endTime)
                            // setAcrossDay is skipped for null or blank input; previews pass the
                            // label exactly as written, for example "+1天" or the shorter "+1".
                            if (!acrossDay.isNullOrBlank()) {
                                setAcrossDay(acrossDay)
                            }
                            // The route is passed as given; the default is a model built from a
                            // duration alone, which stands for a direct flight.
                            setRouteModel(route)
                        }

                        cabinView.apply {
                            // The string resource is formatted with familyName and cabin as its
                            // two arguments and the result is parsed as HTML, so markup in the
                            // resource or in the arguments affects the rendered text; for the
                            // defaults the arguments are "经济舱" and "Y".
                            text = Html.fromHtml(
                                context.getString(
                                    R.string.ticket_book__process__flight_detail_family_and_cabin,
                                    familyName,
                                    cabin
                                )
                            )
                            // The cabin line hides only when both familyName and cabin are blank;
                            // every preview here passes a non-blank value, so it is always shown.
                            isVisible = familyName.isNotBlank() || cabin.isNotBlank()
                        }
                        cabinMixedView.isVisible = mixedCabin
                        rightView.isVisible = showRight
                        baggageTipView.isVisible = showBaggageTip
                        // Branches are tested in order: unionType "TRN" or "BUS", compared
                        // ignoring case, wins over isBackTrip; for example unionType "bus" with
                        // isBackTrip true still picks the bus logo. A null or other unionType
                        // falls through to the back-trip or outbound plane icon.
                        planeView.setImageResource(
                            when {
                                "TRN".equals(unionType, ignoreCase = true) -> {
                                    R.drawable.ic_train_flight_logo
                                }

                                "BUS".equals(unionType, ignoreCase = true) -> {
                                    R.drawable.ic_bus_flight_logo
                                }

                                isBackTrip -> R.drawable.ic_plane_red_back
                                else -> R.drawable.ic_plane_red_go
                            }
                        )

                        // Only the pay page recolors the flight number; booking-page previews keep
                        // the view's own text color.
                        if (isPayPage) {
                            flightNoView.setTextColor(
                                Utils.getColor7(
                                    context,
                                    wendu.dsbridge.R.color.pale_red
                                )
                            )
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Pay-page previews set isPayPage true and, in this file, also showBaggageTip true.
 */
@Preview(name = "支付页 - 普通国内直飞", widthDp = 360, showBackground = true)
@Composable
private fun PreviewPayNormal() {
    PreviewContainer(
        isPayPage = true,
        showBaggageTip = true
    )
}

@Preview(name = "支付页 - 返程国内直飞", widthDp = 360, showBackground = true)
@Composable
private fun PreviewPayBackTrip() {
    PreviewContainer(
        isPayPage = true,
        flightNo = "HU7802",
        startPlace = "海口美兰",
        startTime = "15:30",
        endPlace = "北京首都",
        endTime = "18:45",
        isBackTrip = true,
        showBaggageTip = true
    )
}

@Preview(name = "支付页 - 公务舱券模式", widthDp = 360, showBackground = true)
@Composable
private fun PreviewPayFullCombo() {
    // The most crowded pay-page case: both tips, a next-day arrival, a stopover route, mixed cabin
    // and rights all at once.
    PreviewContainer(
        isPayPage = true,
        topTip = "航班变动提示：因天气原因航班延误",
        connectingFlightsTip = "联程航班，请在目的地换乘",
        flightNo = "HU797",
        startPlace = "海口美兰",
        startTime = "20:15",
        endPlace = "洛杉矶",
        endTime = "18:30",
        acrossDay = "+1天",
        route = createStopoverRoute(),
        familyName = PREVIEW_INTERNATIONAL_FAMILY_NAME,
        cabin = "C",
        mixedCabin = true,
        showRight = true,
        showBaggageTip = true
    )
}

@Preview(name = "支付页 - 经停航班", widthDp = 360, showBackground = true)
@Composable
private fun PreviewPayStopoverTransfer() {
    PreviewContainer(
        isPayPage = true,
        route = createXianStopRoute(),
        showBaggageTip = true
    )
}

@Preview(name = "支付页 - 多段中转", widthDp = 360, showBackground = true)
@Composable
private fun PreviewPayMultipleTransfer() {
    // Pay-page previews separate several flight numbers with spaces while booking previews use " |
    // "; the view receives the CharSequence unchanged either way.
    PreviewContainer(
        isPayPage = true,
        flightDate = "2026-07-25 周六",
        flightNo = "HU7367 HU7971 IB603",
        startPlace = "北京首都",
        startTime = "21:15",
        endPlace = "布鲁塞尔",
        endTime = "22:30",
        acrossDay = "+1天",
        route = createTransferRoute(),
        familyName = "基础经济舱",
        cabin = "P,P,V舱",
        showBaggageTip = true
    )
}

@Preview(name = "支付页 - 普通航班配机建、支付栏", widthDp = 360, showBackground = true)
@Composable
private fun PreviewPayBusUnionWithActions() {
    // unionType "BUS" swaps in the bus logo while the cabin text itself carries the bus label, so
    // both cues appear together.
    PreviewContainer(
        isPayPage = true,
        flightNo = "HU7135 HU7963 9B858",
        unionType = "BUS",
        familyName = "基础经济舱",
        cabin = "P,M舱 | 巴士",
        showRight = true,
        showBaggageTip = true
    )
}

@Preview(name = "支付页 - 多段中转及经停(窄屏)", widthDp = 320, showBackground = true)
@Composable
private fun PreviewPayMultipleTransferAndStopoverNarrow() {
    PreviewContainer(
        isPayPage = true,
        flightDate = "2026-09-12 周六",
        flightNo = "HU482 HU7971 IB601",
        startPlace = "北京首都 T2",
        startTime = "09:00",
        endPlace = "布鲁塞尔",
        endTime = "19:00",
        acrossDay = "+1天",
        route = createMultiStopRoute(),
        showBaggageTip = true
    )
}

@Preview(name = "支付页 - 权益及详情", widthDp = 360, showBackground = true)
@Composable
private fun PreviewPayRightAndDetail() {
    PreviewContainer(
        isPayPage = true,
        showRight = true,
        showBaggageTip = true
    )
}

@Preview(name = "支付页 - 折叠屏展开态多段中转", widthDp = 850, heightDp = 1100, showBackground = true)
@Composable
private fun PreviewPayMultipleTransferFoldableExpanded() {
    // Delegates to PreviewPayMultipleTransfer, so any change there also changes this foldable-size
    // preview at 850 by 1100 dp.
    PreviewPayMultipleTransfer()
}

@Preview(name = "支付页 - 窄屏多段中转(最大字号)", widthDp = 320, showBackground = true, fontScale = 1.5f)
@Composable
private fun PreviewPayMultipleTransferNarrowLargeFont() {
    // Same content at 320dp with fontScale 1.5, checking that enlarged text still fits the narrow
    // card.
    PreviewPayMultipleTransfer()
}

@Preview(name = "支付页 - 公务舱混舱", widthDp = 360, showBackground = true)
@Composable
private fun PreviewPayMixedCabin() {
    PreviewContainer(
        isPayPage = true,
        familyName = "经济舱/公务舱",
        cabin = "Y/C",
        mixedCabin = true,
        showBaggageTip = true
    )
}

/**
 * Booking-page previews leave isPayPage false, so the flight number keeps its default color.
 */
@Preview(name = "预定页 - 普通国内直飞", widthDp = 360, showBackground = true)
@Composable
private fun PreviewBookNormal() {
    // Every parameter at its default: the baseline card the other previews differ from.
    PreviewContainer()
}

@Preview(name = "预定页 - 跨天到达", widthDp = 360, showBackground = true)
@Composable
private fun PreviewBookAcrossDay() {
    // An endTime earlier than the default startTime, so the acrossDay label is the only cue that
    // arrival falls on the next day.
    PreviewContainer(
        endTime = "00:45",
        acrossDay = "+1天"
    )
}

@Preview(name = "预定页 - 窄屏跨天 + 中转情况", widthDp = 320, showBackground = true)
@Composable
private fun PreviewBookNarrowAcrossDayTransfer() {
    PreviewContainer(
        flightNo = "HU7701 | HU7973 | AZ312",
        startPlace = "北京首都 T2",
        startTime = "08:30",
        endPlace = "巴黎戴高乐 2B",
        endTime = "16:00",
        acrossDay = "+1",
        route = createXianStopRoute(),
        familyName = "优惠商务舱",
        cabin = "C,R,Z舱"
    )
}

@Preview(name = "预定页 - 窄屏跨天 + 中转(最大字号)", widthDp = 320, showBackground = true, fontScale = 1.5f)
@Composable
private fun PreviewBookNarrowAcrossDayTransferLargeFont() {
    // Delegates to PreviewBookNarrowAcrossDayTransfer with fontScale 1.5, so both previews change
    // together.
    PreviewBookNarrowAcrossDayTransfer()
}

@Preview(name = "预定页 - 巴士联程", widthDp = 360, showBackground = true)
@Composable
private fun PreviewBookBusUnion() {
    // unionType "BUS" selects the bus logo ahead of the plane icons.
    PreviewContainer(
        flightNo = "BUS001",
        startPlace = "三亚",
        startTime = "17:30",
        endPlace = "海口美兰",
        endTime = "19:45",
        unionType = "BUS"
    )
}

@Preview(name = "预定页 - 国际航班", widthDp = 360, showBackground = true)
@Composable
private fun PreviewBookInternational() {
    // Passes connectingFlightsTip without topTip, exercising setTopTip with a null first argument.
    PreviewContainer(
        connectingFlightsTip = "联程航班，请在目的地换乘",
        flightNo = "HU797",
        startPlace = "海口美兰",
        startTime = "20:15",
        endPlace = "洛杉矶",
        endTime = "18:30",
        familyName = PREVIEW_INTERNATIONAL_FAMILY_NAME,
        cabin = "C"
    )
}

@Preview(name = "预定页 - 多段中转", widthDp = 360, showBackground = true)
@Composable
private fun PreviewBookMultipleTransfer() {
    PreviewContainer(
        flightNo = "HU7703 | HU7973 | AZ312",
        startPlace = "北京首都 T2",
        startTime = "09:30",
        endPlace = "巴黎戴高乐 2B",
        endTime = "16:00",
        acrossDay = "+1天",
        route = createTransferRoute()
    )
}

@Preview(name = "预定页 - 折叠屏展开态多段中转", widthDp = 850, heightDp = 1100, showBackground = true)
@Composable
private fun PreviewBookMultipleTransferFoldableExpanded() {
    PreviewBookMultipleTransfer()
}

@Preview(name = "预定页 - 多段中转及经停(窄屏)", widthDp = 320, showBackground = true)
@Composable
private fun PreviewBookMultipleTransferAndStopoverNarrow() {
    PreviewContainer(
        flightNo = "HU482 | HU7971 | IB601",
        startPlace = "北京首都 T2",
        startTime = "09:00",
        endPlace = "布鲁塞尔",
        endTime = "19:00",
        acrossDay = "+1天",
        route = createMultiStopRoute()
    )
}

@Preview(name = "预定页 - 返程航班", widthDp = 360, showBackground = true)
@Composable
private fun PreviewBookBackTrip() {
    // isBackTrip with no unionType reaches the back-trip plane icon branch.
    PreviewContainer(
        flightNo = "HU7802",
        isBackTrip = true
    )
}

@Preview(name = "预定页 - 公务舱混舱", widthDp = 360, showBackground = true)
@Composable
private fun PreviewBookMixedCabin() {
    PreviewContainer(
        familyName = "经济舱/公务舱",
        cabin = "Y/C",
        mixedCabin = true
    )
}

@Preview(name = "预定页 - 国内经停", widthDp = 360, showBackground = true)
@Composable
private fun PreviewBookStopover() {
    PreviewContainer(
        route = createStopoverRoute()
    )
}

@Preview(name = "预定页 - 经停加中转", widthDp = 360, showBackground = true)
@Composable
private fun PreviewBookStopoverTransfer() {
    PreviewContainer(
        route = createXianStopRoute()
    )
}

@Preview(name = "预定页 - 国内中转", widthDp = 360, showBackground = true)
@Composable
private fun PreviewBookTransfer() {
    PreviewContainer(
        route = createGuangzhouTransferRoute()
    )
}

@Preview(name = "预定页 - 火车联程", widthDp = 360, showBackground = true)
@Composable
private fun PreviewBookTrainUnion() {
    // unionType "TRN" selects the train logo, the first branch of the icon choice.
    PreviewContainer(
        flightNo = "G529",
        startPlace = "海口美兰",
        startTime = "14:20",
        endPlace = "三亚",
        endTime = "16:50",
        unionType = "TRN"
    )
}

@Preview(name = "预定页 - 权益 + 退改签", widthDp = 360, showBackground = true)
@Composable
private fun PreviewBookRightAndTips() {
    // The only preview that passes tipsText, so it is the one case where setTipsText runs.
    PreviewContainer(
        showRight = true,
        tipsText = "最终票价及退改签手续费以实际出票舱位为准"
    )
}
