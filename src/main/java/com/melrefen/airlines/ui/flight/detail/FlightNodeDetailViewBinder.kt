/*
 * Binds one itinerary node (origin, transit or destination) of a flight detail list into a
 * FlightNodeViewHolder row for the multitype adapter. onBindViewHolder fills the date, time, city
 * and airport fields that every node shares, then dispatches on the node type to a bind method
 * that picks which detail sections of the holder are visible and fills them. The origin path also
 * binds the share-flight row, stopover route, network status, cabin, plane style and services.
 * Holders are recycled, so the bind steps set views to GONE as well as VISIBLE and assign click
 * listeners on every bind. The companion object holds the click handlers that open network tip
 * dialogs, the cabin warning dialog and CMS deep links.
 */
package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.base.utils.AirlineUtils
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.common.utils.AirlineLogoUtil
import com.melrefen.airlines.common.utils.OpCarrierLogoUtils
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.domain.airport.AirportDisplay
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.detail.dialog.AirNetWorkTipDialog
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewHolder
import com.melrefen.airlines.ui.flight.detailmile.shouldShowDetail
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.utils.Html as MelrefenHtml
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.wrap.GlideApp
import wendu.dsbridge.R

/**
 * When compact is true, the title-only check-in tip is never shown, and the flag is also passed to
 * the services visibility and detail decisions.
 */
class FlightNodeDetailViewBinder(val compact: Boolean) :
    ItemViewBinder<FlightNodeDetail, FlightNodeViewHolder>() {

    /**
     * The id comes from the item's hashCode, so it is only as stable and distinct as
     * FlightNodeDetail's hashCode; two items with equal hash codes get the same id.
     */
    override fun getItemId(item: FlightNodeDetail): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(
        holder: FlightNodeViewHolder,
        item: FlightNodeDetail,
    ) {
        val context = holder.itemView.context
        holder.dateView.text = DateUtil.formatDateChinese(
            item.ticketDate
        )
        holder.timeView.text = item.ticketTime
        holder.cityView.text = item.city
        // A non-blank name on a BUS or TRN node is shown as is. Any other non-blank name shows
        // airportName, a space and terminal, so airportName "X" with terminal "T2" gives "X T2". A
        // blank name shows only the terminal.
        holder.airportView.text =
            if (item.name.isNotBlank()) {
                if ("BUS" == item.unionType || "TRN" == item.unionType) {
                    item.name
                } else {
                    item.airportName + " " + item.terminal
                }
            } else {
                item.terminal
            }
        when {
            "org" == item.type || ("lc" == item.type && "org" == item.lcType) -> {
                // An "lc" node whose lcType is "org" is bound as an origin, and this branch must
                // stay ahead of the plain "lc" branch, which would otherwise catch it. The dotted
                // divider is on only in that lc case. A type that matches none of the three
                // branches gets no node-specific binding.
                bindOriginNode(holder, item, context)
                holder.setDotDividerState("lc" == item.type)
            }

            "lc" == item.type -> {
                bindTransitNode(holder, item, context)
                holder.showFullDividers()
            }

            "dst" == item.type -> {
                bindDestinationNode(holder, item)
                holder.showTopDividerOnly()
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): FlightNodeViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return FlightNodeViewHolder(
            inflater.inflate(
                com.zalnolia.melrefen.R.layout.ticket_book__ticket_detail_flight_node__layout,
                parent,
                false
            )
        )
    }

    fun bindDestinationNode(
        holder: FlightNodeViewHolder,
        item: FlightNodeDetail,
    ) {
        // A destination node shows none of the three detail sections, so only the shared fields
        // and the top divider remain.
        holder.updateDetailVisibility(false, false, false)
    }

    fun bindNodeStatus(
        holder: FlightNodeViewHolder,
        item: FlightNodeDetail,
        context: Context,
    ) {
        // Network status applies only to flight segments. Train, bus and OTA nodes hide the
        // service row and every indicator. The TRN and BUS check here is case-sensitive.
        if (!"TRN".equals(item.unionType) &&
            !"BUS".equals(item.unionType) &&
            !item.ota
        ) {
            holder.serviceView.visibility = View.VISIBLE
            // 是否展示四网状态
            if (!item.hasInternet && !item.hasLAN) {
                // The no-network view appears only when neither internet nor LAN is available.
                holder.noNetDataView.visibility = View.VISIBLE
            } else {
                holder.noNetDataView.visibility = View.GONE
            }
            if (item.hasInternet) {
                holder.wifiView.visibility = View.VISIBLE
            } else {
                holder.wifiView.visibility = View.GONE
            }
            // The separator line is needed only when both the wifi and LAN icons are shown.
            if (item.hasInternet && item.hasLAN) {
                holder.netLineView.visibility = View.VISIBLE
            } else {
                holder.netLineView.visibility = View.GONE
            }
            if (item.hasLAN) {
                holder.lanView.visibility = View.VISIBLE
            } else {
                holder.lanView.visibility = View.GONE
            }
        } else {
            holder.serviceView.visibility = View.GONE
            holder.noNetDataView.visibility = View.GONE
            holder.wifiView.visibility = View.GONE
            holder.netLineView.visibility = View.GONE
            holder.lanView.visibility = View.GONE
        }
        // Both listeners are set even when the icons are hidden. A click opens a dialog only if
        // the matching tip text is non-empty.
        holder.wifiView.setOnClickListener { view ->
            showNetWorkIfNeedWithRetry(item, context, view)
        }
        holder.lanView.setOnClickListener { view -> showNetWorkIfNeed(item, context, view) }
    }

    fun showShareFlightInfo(
        holder: FlightNodeViewHolder,
        item: FlightNodeDetail,
        context: Context,
    ) {
        // 是否展示共享航班信息
        holder.setShareVisible(item.showShare)
        holder.shareStartView.visibility = if (item.showShare) View.VISIBLE else View.GONE
        holder.shareAirlineLogoView.visibility = if (item.showShare) View.VISIBLE else View.GONE
        holder.shareEndView.visibility = if (item.showShare) View.VISIBLE else View.GONE

        if (item.showShare) {
            // Missing values become empty strings. For example, "AB123" with airline name "Name"
            // gives "AB123 Name", and a blank name leaves just "AB123".
            val operatingFlightNo = item.operatingFlightNo.orEmpty()
            val operatingAirlineName = item.operatingAirlineName.orEmpty()
            val flightAndAirlineName = if (operatingAirlineName.isNotBlank()) {
                "$operatingFlightNo $operatingAirlineName"
            } else operatingFlightNo
            holder.shareFlightCodeView.text = context.getString(
                R.string.ticket_book__process__share_code_exchange,
                flightAndAirlineName
            )
            // Besides AirlineLogoUtil.loadLogo, a Glide bitmap load into ShareFlightInfoTarget
            // sets the image on success and hides the logo view if the load fails.
            AirlineLogoUtil.loadLogo(item.operatingAirline, holder.shareAirlineLogoView, context)
            GlideApp.with(holder.shareAirlineLogoView).asBitmap()
                .load(AirlineLogoUtil.getLogoUrl(item.operatingAirline))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transition(
                    BitmapTransitionOptions.withCrossFade()
                ).into(
                    ShareFlightInfoTarget(
                        holder
                    )
                )
        } else {
            // Clearing the text keeps a recycled holder from showing the previous item's share
            // code.
            holder.shareFlightCodeView.text = ""
        }
    }

    fun bindOriginNode(
        holder: FlightNodeViewHolder,
        item: FlightNodeDetail,
        context: Context,
    ) {
        // Origin nodes show the first two detail sections and hide the third.
        holder.updateDetailVisibility(true, true, false)
        holder.logoView.visibility = View.VISIBLE
        // Bus and train nodes get a ground-transport logo from unionType and opCarrierLogo.
        // Flights get the fixed logo size and the airline logo, and the logo load is skipped when
        // airline is null.
        if (OpCarrierLogoUtils.isBusOrTrain(item.unionType)) {
            OpCarrierLogoUtils.loadGroundLogo(
                holder.logoView, item.unionType.orEmpty(),
                item.opCarrierLogo
            )
        } else {
            OpCarrierLogoUtils.applyFixedLogoSize(holder.logoView)
            item.airline?.let { AirlineLogoUtil.loadLogo(it, holder.logoView, context) }
        }
        holder.flightCodeView.text = item.flightNo
        bindInfoLink(holder, item, context)
        // airlineName "Name", cabinText "Y" and discount "8" produce "Name Y8", and a blank
        // airline name falls back to "Y8". The result is parsed as HTML, so any markup in these
        // fields is rendered.
        val flightAndAirlineName = if (item.airlineName.orEmpty().isBlank()) {
            null
        } else {
            "${item.airlineName} ${item.cabinText}${item.discount}"
        }
        holder.airlineCabinView.text =
            Html.fromHtml(
                flightAndAirlineName.orEmpty().ifEmpty { "${item.cabinText}${item.discount}" }
            )
        // The row is hidden only when there is no airline name and cabinText is null or blank.
        holder.airlineCabinView.visibility =
            if (flightAndAirlineName == null && item.cabinText.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // 是否展示共享航班信息
        showShareFlightInfo(holder, item, context)

        bindRouteNode(holder, item, context)
        bindNodeStatus(holder, item, context)

        holder.durationLabel.text = item.durationLabel
        // Any duration text that begins with the character 0 is replaced by "- -".
        holder.flightDurationView.text =
            if (item.duration.startsWith("0")) "- -" else item.duration
        val spanBgColor = Color.parseColor("#FFF3EE")
        val spanTxtColor = context.getColor(R.color.melrefen_common__text_color_ff6d2d)
        val corner = DensityUtil.dpToPxValue(context, 2.0f).toFloat()
        val padding = 0
        // This one rounded span, with a 2dp corner and no padding, highlights both the cabin-name
        // tip and the plane-style suffix.
        val cabinClassBgSpan = RoundedBackgroundSpan(
            spanBgColor,
            spanTxtColor,
            corner,
            padding
        )

        // 当舱位、机型类别不为空且非火车票、汽车票时从数据中获取舱位，否则隐藏
        val cabinName = item.cabinClassName
        // Any non-blank carbinClassTip makes the cabin name underlined and clickable. The
        // highlighted tip suffix is added only for cabins other than CabinClass.FIRST.
        val hasCabinTip = item.carbinClassTip?.isNotBlank() ?: false
        val showCabinNameTip = hasCabinTip && item.cabinClass != CabinClass.FIRST
        // Unlike the network check, the TRN and BUS test here ignores case.
        if (cabinName.isNullOrBlank() ||
            "TRN".equals(item.unionType, true) ||
            "BUS".equals(item.unionType, true)
        ) {
            holder.cabinClassLabel.visibility = View.GONE
            holder.flightCabinClassView.visibility = View.GONE
        } else {
            holder.cabinClassLabel.visibility = View.VISIBLE
            holder.flightCabinClassView.visibility = View.VISIBLE
            val cabinNameSuffix =
                if (showCabinNameTip)
                    Utils.getString3(R.string.ticket_book__process__flight_detail_cabin_name_tip)
                else ""
            // The span offsets below assume the formatted label starts with cabinName, followed by
            // exactly one character before the suffix. For example, cabinName "Economy" (7 chars)
            // gets the underline on 0..7 and the background from index 8 to the end.
            val labelCabinName = context.getString(
                R.string.ticket_book__process__flight_detail_cabin_name,
                cabinName,
                cabinNameSuffix
            )
            val spannableCabinName = SpannableString(labelCabinName)
            if (hasCabinTip) {
                spannableCabinName.setSpan(
                    UnderlineSpan(),
                    0,
                    cabinName.length,
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The listener is replaced or cleared on every bind, so a recycled view never
                // opens the previous item's tip.
                holder.flightCabinClassView.setOnClickListener { view ->  onCabinNameClick(item, this, holder, view) }
            } else {
                holder.flightCabinClassView.setOnClickListener(null)
            }
            if (showCabinNameTip) {
                spannableCabinName.setSpan(
                    cabinClassBgSpan,
                    cabinName.length + 1,
                    labelCabinName.length,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            holder.flightCabinClassView.text = spannableCabinName
        }

        holder.setFlightTypeVisible(item.showPlaneStyle)

        // The suffix is always appended to planeStyle and highlighted, and showPlaneStyle alone
        // decides whether it is seen. A planeStyle of length 4 with a suffix of length 2 puts the
        // span on 4..6.
        val planStyleTipSuffix = context.getString(R.string.plane_style_tip)
        val planeStyleWithSuffix = item.planeStyle + planStyleTipSuffix
        val spannableStringPlane = SpannableString(planeStyleWithSuffix)

        spannableStringPlane.setSpan(
            cabinClassBgSpan,
            planeStyleWithSuffix.length - planStyleTipSuffix.length,
            planeStyleWithSuffix.length,
            SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
        )
        holder.flightTypeView.text = spannableStringPlane

        // 是否展示服务类别
        holder.setServicesVisible(
            item.showServices,
            compact,
            AirlineUtils.isDomestic(item.operatingAirline),
            item.services?.isNotEmpty() == true && item.services != "--"
        )
        // Services count as present only when they are non-empty and not the placeholder "--". The
        // same test feeds both the visibility call and shouldShowDetail, which also receives ota,
        // compact and whether the operating airline is domestic.
        val showServiceDetail =
            shouldShowDetail(
                item.ota,
                item.services?.isNotEmpty() == true && item.services != "--",
                true,
                compact,
                AirlineUtils.isDomestic(item.operatingAirline)
            )
        val planStyleTip = Color.parseColor("#FFF3EE")
        val planStyleTxt = context.getColor(R.color.melrefen_common__text_color_ff6d2d)
        val corner2 = DensityUtil.dpToPxValue(context, 2.0f).toFloat()
        val padding2 = 0
        // A separate span instance, built from the same color, corner and padding values,
        // highlights the services suffix.
        val planStyleBgSpan = RoundedBackgroundSpan(
            planStyleTip,
            planStyleTxt,
            corner2,
            padding2
        )
        if (showServiceDetail) {
            val airTypeString = context.getString(R.string.airline_style_tip)
            // When services equals the empty-services string resource, only the suffix is shown,
            // fully highlighted. Otherwise the suffix is appended to the services text and only
            // the suffix is highlighted. Without the detail, the raw services text is shown.
            if (item.services == context.getString(R.string.flight_services_empty_tip)) {
                val spannableStringServices = SpannableString(airTypeString)
                spannableStringServices.setSpan(
                    planStyleBgSpan,
                    0,
                    spannableStringServices.length,
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
                )
                holder.servicesView.text = spannableStringServices
            } else {
                val servicesString = item.services + airTypeString
                val spannableStringServices = SpannableString(servicesString)
                spannableStringServices.setSpan(
                    planStyleBgSpan,
                    servicesString.length - airTypeString.length,
                    servicesString.length,
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
                )
                holder.servicesView.text = spannableStringServices
            }
        } else {
            holder.servicesView.text = item.services
        }
        holder.tipView.visibility =
            if (item.showTip) View.VISIBLE else View.GONE
        holder.tipView.text = item.tip
    }

    fun bindRouteNode(
        holder: FlightNodeViewHolder,
        item: FlightNodeDetail,
        context: Context,
    ) {
        // Both texts are written before any visibility is decided, because the visibility checks
        // read them back from the views. For example, a blank stopover name with stopDurationTime
        // "1h" leaves the location text empty, yet the location row stays visible because the
        // duration text is non-blank.
        holder.setLocationVisible(item.showStopover)
        val stopStr = context.getString(R.string.ticket_book__query_result__stop)
        val stopName = if (item.stopoverName?.isNotBlank() == true) stopStr + item.stopoverName else null
        holder.overStopLocationView.text = stopName ?: ""
        val remainStr = context.getString(R.string.ticket_book__query_result__remain)
        val duration = if (item.stopDurationTime?.isNotBlank() == true) remainStr + item.stopDurationTime else null
        holder.overStopDurationView.text = duration ?: ""
        holder.overStopDurationView.visibility =
            if (item.showStopover && !holder.overStopDurationView.text.isNullOrBlank()) View.VISIBLE else View.GONE
        // 停留时长或经停地点任一有内容时显示经停地点行
        holder.overStopLocationView.visibility =
            if (item.showStopover &&
                (!holder.overStopDurationView.text.isNullOrBlank() ||
                        !holder.overStopLocationView.text.isNullOrBlank())
            ) View.VISIBLE else View.GONE
    }

    fun bindInfoLink(
        holder: FlightNodeViewHolder,
        item: FlightNodeDetail,
        context: Context,
    ) {
        val trainHelpCms = item.trainHelpCms
        // This can only keep or hide the help view. It stays visible only if it was already
        // visible from earlier binding and trainHelpCms is non-null, and it is never switched on
        // here.
        holder.trainHelpView.visibility =
            if (holder.trainHelpView.visibility == View.VISIBLE && trainHelpCms != null) View.VISIBLE else View.GONE
        if (trainHelpCms != null) {
            holder.trainHelpView.setOnClickListener { view ->  onCmsInfoClick(trainHelpCms, context, view) }
        } else {
            holder.trainHelpView.setOnClickListener(null)
        }
    }

    fun bindTransitNode(
        holder: FlightNodeViewHolder,
        item: FlightNodeDetail,
        context: Context,
    ) {
        // Transit nodes show the first and third detail sections.
        holder.updateDetailVisibility(true, false, true)
        holder.locationView.text =
            context.resources.getString(R.string.ticket_book__query_transit) +
                    AirportDisplay.formatAirportNameWithFallback(item.airCode, item.city, item.name)
        holder.stopDurationView.text =
            "停留" + item.duration
        // lcLineView first follows isWideAirPort. The transfer-service callback below can then
        // overwrite it through setTransferServiceVisible.
        holder.lcLineView.visibility = if (item.isWideAirPort) View.VISIBLE else View.GONE
        holder.lcDescView.visibility = if (item.isWideAirPort) View.VISIBLE else View.GONE

        // The listener is registered before bindServiceCode, so a match reported for this airCode
        // finds it in place.
        holder.transferServiceView.setOnMatchTransferServiceListener { isMatch ->
            setTransferServiceVisible(
                holder,
                isMatch
            )
        }
        holder.transferServiceView.bindServiceCode(item.airCode)
        /**
         * 非卡车陆运过站，且 unionCheckIn 联运字段为 true、unionCheckInDetail 不为空时直接显示该提示，
         * 否则按 CMS 配置的内容显示
         */
        val isFreightTransfer = item.truckAirTruck
        val unionCheckInDetail = item.unionCheckInDetail
        val hasRichText = hasRichTextCms(item)
        // The check-in detail view follows this priority. A non-freight union check-in with a
        // detail string comes first, then throughCheckInTip, then baggageTip, then
        // nonThroughCheckInTip when hasTitleCms allows it. With none of these, the view is hidden
        // and its link handling and click listener are cleared.
        if (!isFreightTransfer && item.unionCheckIn && !unionCheckInDetail.isNullOrBlank()) {
            // Link movement makes anchors in the HTML clickable, and the whole-view click listener
            // is removed so only the links react.
            holder.checkInDetailView.movementMethod =
                LinkMovementMethod.getInstance()
            holder.checkInDetailView.linksClickable = true
            holder.checkInDetailView.setOnClickListener(null)
            holder.checkInDetailView.text =
                Html.fromHtml(item.unionCheckInDetail)
            holder.checkInDetailView.visibility = View.VISIBLE
        } else
            if (hasRichText) {
                val richText = item.throughCheckInTip?.richText
                bindRichText(richText, item.throughCheckInTip, holder, context)
                holder.checkInDetailView.visibility = View.VISIBLE
            } else if (hasGeneralCms(item)) {
                var text = ""
                // The baggageTip richText is preferred, then its name. If both are blank, an empty
                // text is bound.
                if (!item.baggageTip?.richText.isNullOrBlank()) {
                    text = item.baggageTip?.richText ?: ""
                } else if (!item.baggageTip?.name.isNullOrBlank()) {
                    text = item.baggageTip?.name ?: ""
                }
                bindRichText(text, item.baggageTip, holder, context)
                holder.checkInDetailView.visibility = View.VISIBLE
            } else if (hasTitleCms(item)) {
                var text = ""
                if (!item.nonThroughCheckInTip?.title.isNullOrBlank()) {
                    text = item.nonThroughCheckInTip?.title ?: ""
                } else if (!item.nonThroughCheckInTip?.title.isNullOrBlank()) {
                    text = item.nonThroughCheckInTip?.title ?: ""
                }
                bindRichText(text, item.nonThroughCheckInTip, holder, context)
                holder.checkInDetailView.visibility = View.VISIBLE
            } else {
                holder.checkInDetailView.visibility = View.GONE
                holder.checkInDetailView.movementMethod = null
                holder.checkInDetailView.linksClickable = false
                holder.checkInDetailView.setOnClickListener(null)
            }
        /* =========== 显示内容逻辑结束 ============*/
        holder.transitLabelView.visibility =
            if (isFreightTransfer) View.VISIBLE else View.GONE
    }


    fun bindRichText(
        text: String?,
        info: CmsInfo?,
        holder: FlightNodeViewHolder,
        context: Context,
    ) {
        // Content containing both "<" and ">" is treated as HTML and parsed by fromHtmlWithBreaks.
        // Anything else becomes theme-blue link text, underlined only when info has a non-blank
        // link.
        val content = text.toString()
        val builder: CharSequence
        if (content.contains("<") && content.contains(">")) {
            builder = MelrefenHtml.fromHtmlWithBreaks(content)
        } else {
            val hasLink = !info?.link.orEmpty().isNullOrBlank()
            builder = buildLinkText(content, context, hasLink)
        }
        holder.checkInDetailView.text = builder
        // The listener is set even when info is null, and onCmsLinkClick then does nothing.
        holder.checkInDetailView.setOnClickListener { view ->  onCmsLinkClick(info, context, view) }
    }

    fun hasGeneralCms(detail: FlightNodeDetail): Boolean {
        // Any non-null baggageTip counts, even one whose text fields are blank.
        return detail.baggageTip != null
    }

    fun buildLinkText(
        linkText: CharSequence,
        context: Context,
        showUnderline: Boolean,
    ): CharSequence {
        // Copying a Spanned input keeps its existing spans, and the color and optional underline
        // then cover the whole text. Empty input yields zero-length spans.
        val spannable = if (linkText is Spanned) {
            SpannableString(linkText)
        } else {
            SpannableString(linkText.toString())
        }
        val color = ContextCompat.getColor(context, com.zalnolia.melrefen.R.color.common__app_theme_blue_color)
        spannable.setSpan(
            ForegroundColorSpan(color),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (showUnderline) {
            spannable.setSpan(
                UnderlineSpan(),
                0,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    fun hasRichTextCms(detail: FlightNodeDetail): Boolean {
        return detail.throughCheckInTip != null
    }

    fun hasTitleCms(detail: FlightNodeDetail): Boolean {
        // Title tips are excluded for train and bus nodes, in compact mode and for union check-in.
        // Otherwise any non-null nonThroughCheckInTip qualifies.
        if ("TRN".equals(detail.unionType) || "BUS".equals(detail.unionType)) {
            return false
        }
        if (compact) {
            return false
        }
        if (detail.unionCheckIn) {
            return false
        }
        return detail.nonThroughCheckInTip != null
    }

    fun showWarningDialog(context: Context, content: String) {
        // The dialog shows content as HTML and offers only the right-hand confirm button.
        val appDialog = AppDialog(context)
        appDialog.setTitle(context.getString(com.zalnolia.melrefen.R.string.easy_user_warm_hint))
        appDialog.setHtmlContent(content)
        appDialog.setRightText(context.getString(R.string.ticket_book__query_result__ok_text))
        appDialog.setLeftVisible(false)
        appDialog.show()
    }

    companion object {
        @JvmStatic
        fun showNetWorkIfNeedWithRetry(
            detail: FlightNodeDetail,
            context: Context,
            view: View,
        ) {
            // No dialog appears for an empty wifiTip. A non-empty wifiLink adds the no-wifi
            // option, and the buy listener then opens that link.
            if (detail.wifiTip.isNotEmpty()) {
                val dialog =
                    AirNetWorkTipDialog(
                        context
                    )
                dialog.setTipText(detail.wifiTip)
                if (detail.wifiLink.isNotEmpty()) {
                    dialog.showNoWifiOption()
                }
                dialog.setListener(
                    NetWorkBuyClickListener(
                        dialog,
                        detail,
                        context
                    )
                )
                dialog.show()
            }
        }

        @JvmStatic
        fun showNetWorkIfNeed(detail: FlightNodeDetail, context: Context, view: View) {
            // The LAN dialog only shows lanTip, and its listener just dismisses on confirm.
            if (detail.lanTip.isNotEmpty()) {
                val dialog =
                    AirNetWorkTipDialog(
                        context
                    )
                dialog.setTipText(detail.lanTip)
                dialog.setListener(
                    NetWorkCancelClickListener(
                        dialog
                    )
                )
                dialog.show()
            }
        }

        fun onCabinNameClick(
            detail: FlightNodeDetail,
            detailViewBinder: FlightNodeDetailViewBinder,
            holder: FlightNodeViewHolder,
            view: View,
        ) {
            // Nothing happens when carbinClassTip is null. The dialog takes its context from the
            // cabin view.
            val warning = detail.carbinClassTip ?: return
            detailViewBinder.showWarningDialog(
                holder.flightCabinClassView.context,
                warning
            )
        }

        fun onCmsLinkClick(
            info: CmsInfo?,
            context: Context,
            view: View,
        ) {
            // A null info is ignored.
            info?.let {
                DeepLinkUtil.handleCmsClick(it, context)
            }
        }

        fun onCmsInfoClick(info: CmsInfo, context: Context, view: View) {
            DeepLinkUtil.handleCmsClick(info, context)
        }

        @JvmStatic
        fun setTransferServiceVisible(holder: FlightNodeViewHolder, isMatch: Boolean) {
            // Shows or hides lcLineView from the transfer-service match result, overriding the
            // value set from isWideAirPort.
            holder.lcLineView.visibility = if (isMatch) View.VISIBLE else View.GONE
        }
    }
}
