/*
 * Binds a ViewTripItem onto a BookFlightCardView as a multitype list delegate. onCreateView
 * creates a full-width, wrap-height card, and onBindView fills it from the item through the helper
 * builders for places, times, transit text and fallback route nodes. It also wires click callbacks
 * to the two optional listeners. Each step sits in its own try/catch so that a failing field falls
 * back to a default or a hidden view; the outer catch stops any other failure leaving onBindView,
 * which can leave the card only partly bound.
 */
package com.melrefen.airlines.ui.order

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ViewDelegate
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.model.order.ViewTripItem
import com.melrefen.airlines.ui.flight.bookmile.BookFlightCardView
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewItem
import com.melrefen.airlines.ui.flight.route.FlightRouteMapper
import com.melrefen.airlines.view.SegNodeView
import wendu.dsbridge.R

/**
 * Both listeners are nullable and called with ?., so with a null listener the related clicks do
 * nothing.
 */
class TripInfoViewBinder(
    private val rightClickListener: OnRightClickListener?,
    private val tripClickListener: OnTripClickListener?
) : ViewDelegate<ViewTripItem, BookFlightCardView>() {

    interface OnRightClickListener {
        fun onLimitedTimeOfferClicked(item: ViewTripItem)
        fun onRightBtnClicked(item: ViewTripItem)
    }

    interface OnTripClickListener {
        fun onTripBtnClicked()
    }

    override fun onCreateView(context: Context): BookFlightCardView {
        return BookFlightCardView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Always returns three nodes: empty start and end nodes around a middle node with the stop
     * city, transit text and duration. A null item gives empty strings, and the catch returns the
     * same three-node shape. onBindView uses this only when routeSegments is null or empty.
     */
    fun buildNodes(item: ViewTripItem?): List<SegNodeView.Node> {
        return try {
            val nodes = mutableListOf<SegNodeView.Node>()

            // 起点
            nodes += SegNodeView.Node()

            // 经停/中转
            nodes += SegNodeView.Node().apply {
                if (item != null) {
                    mainText = item.stopCity
                    subText = buildTransitText(item)
                    bottomText = item.durationText
                } else {
                    mainText = ""
                    subText = ""
                    bottomText = ""
                }
                imageId = 0
            }

            // 终点
            nodes += SegNodeView.Node()
            nodes
        } catch (e: Exception) {
            // 返回最小化的节点列表
            listOf(
                SegNodeView.Node(),
                SegNodeView.Node().apply { imageId = 0 },
                SegNodeView.Node()
            )
        }
    }

    /**
     * Normalizes a clock time to zero-padded HH:mm, e.g. " 7:5 " becomes "07:05". "24:00" and
     * "7:60" fail the range check and give null, and "12" (a single part) gives null. "1:2:3" uses
     * only the first two parts and gives "01:02".
     */
    fun formatTime(time: String?): String? {
        if (time.isNullOrBlank()) return null

        return try {
            // 尝试解析 HH:mm 或 H:mm 格式
            val timeTrimmed = time.trim()
            if (timeTrimmed.isEmpty()) return null

            // dropLastWhile removes trailing empty parts, so "12:" becomes ["12"] and falls into
            // the size-below-two null branch.
            val timeParts = timeTrimmed.split(Regex(":")).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (timeParts.size >= 2) {
                val hourStr = timeParts[0]
                val minuteStr = timeParts[1]

                // 确保小时和分钟的长度不超过2位
                if (hourStr.length <= 2 && minuteStr.length <= 2) {
                    try {
                        val hour = hourStr.toInt()
                        val minute = minuteStr.toInt()

                        // 验证小时和分钟的范围
                        if (hour in 0..23 && minute in 0..59) {
                            // A negative hour such as "-1" passes the length check but fails the
                            // 0..23 range check, so the result is null.
                            String.format("%02d:%02d", hour, minute)
                        } else null
                    } catch (e: NumberFormatException) {
                        // 数字解析失败，返回原字符串
                        if (hourStr.isNotBlank() && minuteStr.isNotBlank()) {
                            "$hourStr:$minuteStr"
                        } else null
                    }
                } else null
            } else {
                // 无法解析，返回 null
                null
            }
        } catch (e: Exception) {
            // 外层异常捕获
            null
        }
    }

    /**
     * Negative counts are clamped to 0 before summing. For example, transit 2 with stop 1 gives
     * "2次中转|经停", transit 120 with stop 0 gives "多次中转", transit 0 with stop 3 gives "经停", and both
     * 0 give "".
     */
    fun buildTransitText(item: ViewTripItem?): String {
        if (item == null) return ""

        return try {
            val transit = if (item.transitCount < 0) 0 else item.transitCount
            val stop = if (item.stopCount < 0) 0 else item.stopCount
            val total = transit + stop

            if (total <= 0) return ""

            if (transit > 0 && stop > 0) {
                // 20 → "20次中转|经停"，>99 → "多次中转|经停"
                if (transit <= 99) "${transit}次中转|经停" else "多次中转|经停"
            } else if (transit > 0) {
                // >99 → "多次中转"
                if (transit <= 99) "${transit}次中转" else "多次中转"
            } else {
                // 仅经停 → "经停"
                "经停"
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Appends the arrival terminal directly, with no separator, unless the place already contains
     * it. For example, "PVG" with "T2" gives "PVGT2", while "PVG T2" stays unchanged. A blank
     * place gives "" even when a terminal is present.
     */
    fun buildArrivalPlace(item: ViewTripItem?): String {
        if (item == null) return ""

        return try {
            val arrivalPlace = item.arrPlace
            if (arrivalPlace.isNullOrBlank()) return ""

            val sb = StringBuilder(arrivalPlace)
            val terminal = item.arrTerminal
            if (!terminal.isNullOrBlank() && !arrivalPlace.trimEnd().contains(terminal)) {
                sb.append(terminal)
            }

            sb.toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Same rule as buildArrivalPlace, applied to the departure place and terminal.
     */
    fun buildDeparturePlace(item: ViewTripItem?): String {
        if (item == null) return ""

        return try {
            val departurePlace = item.depPlace
            if (departurePlace.isNullOrBlank()) return ""

            val sb = StringBuilder(departurePlace)
            val terminal = item.depTerminal
            if (!terminal.isNullOrBlank() && !departurePlace.trimEnd().contains(terminal)) {
                sb.append(terminal)
            }

            sb.toString()
        } catch (e: Exception) {
            ""
        }
    }

    override fun onBindView(holder: BookFlightCardView, item: ViewTripItem) {
        try {
            holder.setTagAds(item.tagAds)
            holder.setFlightDate(item.depDate ?: "")

            holder.segView.setStartPlace(buildDeparturePlace(item))
            holder.segView.setStartTime(formatTime(item.depTime))
            holder.segView.setEndPlace(buildArrivalPlace(item))
            holder.segView.setEndTime(formatTime(item.arrTime))
            try {
                val acrossDay = item.acrossDay
                // A blank or "0" offset clears the across-day label. Any other value is passed to
                // FlightUtils.formatDayOffset, and an exception there also clears the label.
                holder.segView.setAcrossDay(if (acrossDay.isNullOrBlank() || acrossDay == "0") null else FlightUtils.formatDayOffset(acrossDay))
            } catch (e: Exception) {
                holder.segView.setAcrossDay(null)
            }
            // 使用 routeSegments 构建路线展示；无数据时回退旧节点逻辑
            val segs = item.routeSegments
            // A non-empty routeSegments list is mapped into a route model; only otherwise does the
            // view receive the three nodes from buildNodes.
            if (segs != null && segs.isNotEmpty()) {
                val model = FlightRouteMapper.buildFromSegments(segs, item.durationText)
                holder.segView.setRouteModel(model)
            } else {
                holder.segView.setNodes(buildNodes(item))
            }

            // Flight numbers are joined with a space after each one and blank entries are skipped,
            // so ["AB1", null, "CD2"] gives "AB1 CD2 ". A null list gives an empty label.
            val sb = StringBuilder()
            try {
                val flights = item.fltNosList
                flights?.forEach {
                    if (!it.isNullOrBlank()) sb.append(it).append(" ")
                }
            } catch (e: Exception) {
            }
            holder.setFlightNo(sb)
            holder.flightNoView.setTextColor(holder.context.getColor(R.color.pale_red))
            try {
                val family = item.familyName ?: ""
                val cabin = item.cabin ?: ""
                val cabinText =
                    holder.cabinView.context.getString(
                        R.string.ticket_book__process__flight_detail_family_and_cabin,
                        family, cabin
                    )
                // The formatted string is parsed with Html.fromHtml, so markup in the resource is
                // rendered. The view is hidden only when both family and cabin are blank.
                holder.cabinView.text = Html.fromHtml(cabinText)
                holder.cabinView.visibility =
                    if (family.isBlank() && cabin.isBlank()) View.GONE else View.VISIBLE
            } catch (e: Exception) {
                holder.cabinView.visibility = View.GONE
            }
            // The limited-time-offer entry depends on promotionCodes being non-empty, and its
            // callback receives the bound item.
            holder.setLimitedTimeOffer(!item.promotionCodes.isNullOrEmpty()) {
                rightClickListener?.onLimitedTimeOfferClicked(item)
            }
            // mixedCabin is a plain Boolean here, so this line cannot fail and sits outside any
            // inner try.
            holder.cabinMixedView.visibility = if (item.mixedCabin) View.VISIBLE else View.GONE
            holder.cabinMixedView.setText(R.string.ticket_book_mixed_cabin)
            // 安全处理 rightTable
            try {
                holder.rightView.visibility =
                    if (!item.rightTable.isNullOrEmpty()) View.VISIBLE else View.GONE
                // The click listener is attached even when the view is GONE, which is harmless
                // because a hidden view receives no taps.
                holder.rightView.setOnClickListener {
                    rightClickListener?.onRightBtnClicked(item)
                }
            } catch (e: Exception) {
                holder.rightView.visibility = View.GONE
            }

            // 安全设置行程详情提示
            try {
                holder.baggageTipView.text = holder.context.getString(R.string.ticket_book__trip_detail)
                // The trip-detail tip shows only when detailNodes has entries, and its click
                // reports no item to the listener.
                holder.baggageTipView.visibility =
                    if (!item.detailNodes.isNullOrEmpty()) View.VISIBLE else View.GONE
                holder.baggageTipView.setOnClickListener {
                    tripClickListener?.onTripBtnClicked()
                }
            } catch (e: Exception) {
                holder.baggageTipView.visibility = View.GONE
            }

            // The first FlightNodeViewItem whose unionType is TRN or BUS, matched
            // case-insensitively, decides the icon. For example, types ["FLT", "bus", "TRN"] give
            // the bus icon. With no such type, specialType is null, both equals checks return
            // false, and the icon follows tripType.
            val planeResId = try {
                val nodes = item.detailNodes
                val types = nodes.filterIsInstance<FlightNodeViewItem>()
                    .map { it.flightNode.unionType }
                // 以第一个火车或巴士节点的类型决定图标
                val specialType = types.firstOrNull { it.equals("TRN", true) || it.equals("BUS", true) }
                if (specialType.equals("TRN", true)) {
                    R.drawable.ic_train_flight_logo
                } else if (specialType.equals("BUS", true)) {
                    R.drawable.ic_bus_flight_logo
                } else if (item.tripType == TripType.ROUND_TRIP_BACK) {
                    R.drawable.ic_plane_red_back
                } else {
                    R.drawable.ic_plane_red_go
                }
            } catch (e: Exception) {
                // Any failure while reading the nodes falls back to the outbound plane icon.
                R.drawable.ic_plane_red_go
            }
            holder.planeView.setImageResource(planeResId)
        } catch (e: Exception) {
            // 如果绑定过程中发生崩溃，至少保证基本的界面不崩溃
        }
    }
}
