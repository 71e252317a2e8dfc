/*
 * Renders IDE previews of the view-based FlightCardView inside Compose, one preview per card
 * variant. Each preview builds a FlightCard with createFlightCard, overriding only the fields it
 * varies. Some previews also pass a route from one of the sample route builders.
 * FlightCardDetailPreviewContainer then wraps the card in HNATheme and creates the view through
 * AndroidView. In the factory, it binds the base card first and then sets the price, meals,
 * right-side and detail button visibility from the card's fields.
 */
package com.melrefen.airlines.ui.flight.detail

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.flight.route.FlightRouteNodeType
import com.melrefen.airlines.ui.flight.route.FlightRouteNodeUiModel
import com.melrefen.airlines.ui.flight.route.FlightRouteUiModel
import com.zalnolia.melrefen.R

/**
 * Every parameter has a default, so a preview names only what it changes. The defaults give a
 * domestic daytime card with no tips, no price and a route with no nodes passed. The nodes
 * argument goes to FlightCard separately from route, and none of the previews here set it, so it
 * stays an empty list.
 */
private fun createFlightCard(
    topTip: String? = null,
    topCheckInTip: String? = null,
    topCheckInUrl: String? = null,
    connectingFlightsTip: String? = null,
    flightDate: String? = "2026-07-15 周三",
    flightInfo: CharSequence? = "波音737-800 | 经济舱",
    isInternation: Boolean = false,
    startPlace: String? = "北京首都",
    startTime: String? = "08:30",
    endPlace: String? = "海口美兰",
    endTime: String? = "11:45",
    acrossDay: String? = null,
    nodes: List<FlightRouteNodeUiModel>? = emptyList(),
    route: FlightRouteUiModel = FlightRouteUiModel(averageStopTime = "3h15m"),
    isBackTrip: Boolean = false,
    cabin: String? = null,
    baggageTip: String? = null,
    diffRightUrl: String? = null,
    fullPrice: String = "",
    unionType: String? = null,
    mixedCabin: Boolean = false,
): FlightCard {
    // Arguments are passed by name, so connectingFlightsTip can sit in a different place than in
    // the parameter list without changing which field it fills.
    return FlightCard(
        topTip = topTip,
        topCheckInTip = topCheckInTip,
        topCheckInUrl = topCheckInUrl,
        flightDate = flightDate,
        flightInfo = flightInfo,
        isInternation = isInternation,
        startPlace = startPlace,
        startTime = startTime,
        endPlace = endPlace,
        endTime = endTime,
        acrossDay = acrossDay,
        nodes = nodes,
        route = route,
        isBackTrip = isBackTrip,
        cabin = cabin,
        baggageTip = baggageTip,
        diffRightUrl = diffRightUrl,
        fullPrice = fullPrice,
        connectingFlightsTip = connectingFlightsTip,
        unionType = unionType,
        mixedCabin = mixedCabin,
    )
}

/**
 * A single TRANSFER node with the layover bubble enabled. It is used to preview a one-change
 * itinerary.
 */
private fun sampleTransferRoute(): FlightRouteUiModel {
    return FlightRouteUiModel(
        averageStopTime = "6h35m",
        nodes = listOf(
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.TRANSFER,
                place = "广州",
                arrivalTime = "2h10m",
                showTransferLayoverBubble = true,
            ),
        ),
    )
}

/**
 * A single STOP node that leaves showTransferLayoverBubble at its default. This contrasts with the
 * transfer sample, where the flag is set.
 */
private fun sampleStopoverRoute(): FlightRouteUiModel {
    return FlightRouteUiModel(
        averageStopTime = "4h20m",
        nodes = listOf(
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.STOP,
                place = "西安",
                arrivalTime = "1h5m",
            ),
        ),
    )
}

/**
 * The list holds a STOP node followed by a TRANSFER node. Only the transfer node sets
 * showTransferLayoverBubble.
 */
private fun sampleStopoverAndTransferRoute(): FlightRouteUiModel {
    return FlightRouteUiModel(
        averageStopTime = "8h45m",
        nodes = listOf(
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.STOP,
                place = "西安",
                arrivalTime = "1h5m",
            ),
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.TRANSFER,
                place = "广州",
                arrivalTime = "2h10m",
                showTransferLayoverBubble = true,
            ),
        ),
    )
}

/**
 * Two TRANSFER nodes, with the bubble flag set only on the second, so one route shows both a
 * flagged and an unflagged transfer.
 */
private fun sampleTwoTransferRoute(): FlightRouteUiModel {
    return FlightRouteUiModel(
        averageStopTime = "36h30m",
        nodes = listOf(
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.TRANSFER,
                place = "布鲁塞尔",
                arrivalTime = "2h10m",
            ),
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.TRANSFER,
                place = "罗马",
                arrivalTime = "3h20m",
                showTransferLayoverBubble = true,
            ),
        ),
    )
}

/**
 * Three nodes mixing one STOP with two TRANSFERs, again with the bubble only on the last. Used for
 * the narrow multi-stop preview.
 */
private fun sampleMultipleTransferRoute(): FlightRouteUiModel {
    return FlightRouteUiModel(
        averageStopTime = "40h",
        nodes = listOf(
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.STOP,
                place = "成都",
                arrivalTime = "1h5m",
            ),
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.TRANSFER,
                place = "布鲁塞尔",
                arrivalTime = "2h10m",
            ),
            FlightRouteNodeUiModel(
                type = FlightRouteNodeType.TRANSFER,
                place = "罗马",
                arrivalTime = "3h20m",
                showTransferLayoverBubble = true,
            ),
        ),
    )
}

@Composable
private fun FlightCardDetailPreviewContainer(item: FlightCard) {
    // The theme wraps the AndroidView, so theme values from HNATheme are available to the Compose
    // side of the preview.
    HNATheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
        ) {
            // All binding happens in factory, which Compose calls when it creates the view. No
            // update lambda is given, so a new item on recomposition would not rebind an existing
            // view.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    FlightCardView(context).apply {
                        // Base fields are bound before the extra controls below are adjusted.
                        bindBaseCard(baseCardView, item)
                        val price = item.fullPrice
                        // A blank price hides the label with INVISIBLE rather than GONE, so the
                        // view keeps its space. For example, fullPrice "1280" is formatted into
                        // the ticket_book__economy_price string and shown, while the default ""
                        // hides it.
                        if (price.isNotBlank()) {
                            setFullPrice(
                                String.format(context.getString(R.string.ticket_book__economy_price), price)
                            )
                            setFullPriceVisibility(View.VISIBLE)
                        } else {
                            setFullPriceVisibility(View.INVISIBLE)
                        }
                        // The meals button appears only for international cards, so isInternation
                        // true gives VISIBLE and false gives GONE.
                        setMealsBtnVisibility(if (item.isInternation) View.VISIBLE else View.GONE)
                        setRightVisibility(if (!item.diffRightUrl.isNullOrBlank()) View.VISIBLE else View.GONE)
                        // The detail button is set visible for every preview, whatever the card's
                        // data.
                        setDetailBtnVisibility(View.VISIBLE)
                    }
                },
            )
        }
    }
}

@Preview(name = "FlightCard - 普通 ")
@Composable
fun FlightCardDetailPreviewNormal() {
    // All defaults: the baseline that the other variants are compared against.
    FlightCardDetailPreviewContainer(createFlightCard())
}

@Preview(name = "FlightCard - 国际航线")
@Composable
fun FlightCardDetailPreviewInternational() {
    // Setting isInternation to true also turns on the meals button through the container.
    FlightCardDetailPreviewContainer(
        createFlightCard(
            flightInfo = "波音787-9 | 经济舱",
            isInternation = true,
            endPlace = "洛杉矶",
            endTime = "06:20",
        ),
    )
}

@Preview(name = "FlightCard - 中转")
@Composable
fun FlightCardDetailPreviewTransfer() {
    FlightCardDetailPreviewContainer(createFlightCard(route = sampleTransferRoute()))
}

@Preview(name = "FlightCard - 经停")
@Composable
fun FlightCardDetailPreviewStopover() {
    FlightCardDetailPreviewContainer(createFlightCard(route = sampleStopoverRoute()))
}

@Preview(name = "FlightCard - 中转+经停")
@Composable
fun FlightCardDetailPreviewStopoverAndTransfer() {
    FlightCardDetailPreviewContainer(createFlightCard(route = sampleStopoverAndTransferRoute()))
}

@Preview(name = "FlightCard - 多次中转")
@Composable
fun FlightCardDetailPreviewMultipleTransfer() {
    // Adds terminals to both places and a "+1天" acrossDay next to the two-transfer route.
    FlightCardDetailPreviewContainer(
        createFlightCard(
            startPlace = "北京首都 T2",
            startTime = "09:30",
            endPlace = "巴黎戴高乐 2B",
            endTime = "16:00",
            acrossDay = "+1天",
            route = sampleTwoTransferRoute(),
        ),
    )
}

@Preview(name = "FlightCard - 含经停+多次中转")
@Composable
fun FlightCardDetailPreviewMultipleTransferAndStopoverNarrow() {
    FlightCardDetailPreviewContainer(
        createFlightCard(
            startPlace = "北京首都 T2",
            startTime = "09:00",
            endPlace = "布鲁塞尔",
            endTime = "19:00",
            acrossDay = "+1天",
            route = sampleMultipleTransferRoute(),
        ),
    )
}

/**
 * Reuses the two-transfer preview body unchanged; only this annotation differs, adding a
 * background.
 */
@Preview(name = "FlightCard 多次中转(同一行展示)", showBackground = true)
@Composable
fun FlightCardDetailPreviewMultipleTransferNarrowLargeFont() {
    FlightCardDetailPreviewMultipleTransfer()
}

/**
 * The same content as the two-transfer preview in a fixed 673 by 841 dp frame, to check the layout
 * at a wider width.
 */
@Preview(name = "FlightCard 多次中转(横向折叠屏展开)", widthDp = 673, heightDp = 841, showBackground = true)
@Composable
fun FlightCardDetailPreviewMultipleTransferFoldableExpanded() {
    FlightCardDetailPreviewMultipleTransfer()
}

@Preview(name = "FlightCard - 显示票价")
@Composable
fun FlightCardDetailPreviewFullPrice() {
    // The only preview besides the full combo that sets a non-blank price, so the price label is
    // visible.
    FlightCardDetailPreviewContainer(createFlightCard(fullPrice = "1280"))
}

@Preview(name = "FlightCard - 顶部提示")
@Composable
fun FlightCardDetailPreviewTopTip() {
    FlightCardDetailPreviewContainer(createFlightCard(topTip = "航班变动提示：因天气原因航班延误"))
}

@Preview(name = "FlightCard - 联程航班提示")
@Composable
fun FlightCardDetailPreviewConnectingTip() {
    FlightCardDetailPreviewContainer(createFlightCard(connectingFlightsTip = "联程航班，请在目的地换乘"))
}

@Preview(name = "FlightCard - 回程航班")
@Composable
fun FlightCardDetailPreviewBackTrip() {
    FlightCardDetailPreviewContainer(createFlightCard(isBackTrip = true))
}

@Preview(name = "FlightCard - 混合舱位")
@Composable
fun FlightCardDetailPreviewMixedCabin() {
    FlightCardDetailPreviewContainer(createFlightCard(cabin = "经济舱/公务舱", mixedCabin = true))
}

@Preview(name = "FlightCard - 跨天航班")
@Composable
fun FlightCardDetailPreviewAcrossDay() {
    FlightCardDetailPreviewContainer(createFlightCard(endTime = "00:45", acrossDay = "+1天"))
}

@Preview(name = "FlightCard - 行李额度 右侧")
@Composable
fun FlightCardDetailPreviewRightCompare() {
    FlightCardDetailPreviewContainer(createFlightCard(diffRightUrl = "https://example.com/compare"))
}

/**
 * Only topCheckInTip is set here, while topCheckInUrl stays null.
 */
@Preview(name = "FlightCard - Branch 真实图标")
@Composable
fun FlightCardDetailPreviewCheckInTip() {
    FlightCardDetailPreviewContainer(createFlightCard(topCheckInTip = "值机已开放，点击办理"))
}

@Preview(name = "FlightCard - 联合运输-TRN")
@Composable
fun FlightCardDetailPreviewTrainUnion() {
    // unionType is passed as a raw string, so the exact values "TRN" and "BUS" are what the card
    // receives.
    FlightCardDetailPreviewContainer(createFlightCard(unionType = "TRN"))
}

@Preview(name = "FlightCard - 联合运输-BUS")
@Composable
fun FlightCardDetailPreviewBusUnion() {
    FlightCardDetailPreviewContainer(createFlightCard(unionType = "BUS"))
}

@Preview(name = "FlightCard - 全功能组合")
@Composable
fun FlightCardDetailPreviewFullCombo() {
    // Combines a top tip, an international flight, a day crossing, a stopover route, the
    // right-side URL and a price. Together these make the meals, right and price views all visible
    // at once.
    FlightCardDetailPreviewContainer(
        createFlightCard(
            topTip = "航班变动提示：因天气原因航班延误",
            flightInfo = "波音787-9 | 经济舱",
            isInternation = true,
            endPlace = "洛杉矶",
            endTime = "06:20",
            acrossDay = "+1天",
            route = sampleStopoverRoute(),
            diffRightUrl = "https://example.com/compare",
            fullPrice = "1280",
        ),
    )
}
