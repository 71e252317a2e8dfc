/*
 * Binds one flight-node row of a MultiType list, filling date, time, city and airport for every
 * node and then branching on the node's type string. "org" and "lc-org" nodes get carrier logo,
 * flight number, cabin, duration, stopovers, code-share, aircraft, services and network details.
 * "lc-dst" nodes get the transit location, stay time and a CMS text line, while "dst" nodes have
 * their detail areas turned off. The three public flags set at construction are read on every
 * bind. Train and bus nodes (union type TRN or BUS) skip the flight-only parts, and click handlers
 * open tip dialogs or pass CmsInfo to DeepLinkUtil.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.api.model.flight.AirNet;
import com.melrefen.airlines.api.model.mile.FlightNode;
import com.melrefen.airlines.api.model.mile.Place;
import com.melrefen.airlines.api.model.mile.Plane;
import com.melrefen.airlines.api.model.mile.TransitInfo;
import com.melrefen.airlines.base.utils.AirlineUtils;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.utils.AirlineLogoUtil;
import com.melrefen.airlines.common.utils.OpCarrierLogoUtils;
import com.melrefen.airlines.data.model.CabinClass;
import com.melrefen.airlines.domain.airport.AirportDisplay;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.ui.flight.detail.AirNetRepo;
import com.melrefen.airlines.ui.flight.detail.RoundedBackgroundSpan;
import com.melrefen.airlines.ui.flight.detail.dialog.AirNetWorkTipDialog;
import com.melrefen.airlines.view.TransferServiceView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.wrap.GlideApp;

import java.util.List;

public class FlightNodeViewBinder
        extends ItemViewBinder<FlightNodeViewItem, FlightNodeViewHolder> {

    /**
     * When false, isLcDstItem is always false, so neither CMS text source can appear in a transit
     * row, and getCabinLabel never adds a cabin-code label.
     */
    public boolean lcDstEnabled;
    /**
     * Blocks the collapsed transit CMS title in shouldShowCmsInfo and is also passed to the
     * holder's service visibility and the service-detail decision in bindOriginNode.
     */
    public boolean cmsHidden;
    /**
     * Read only in bindOriginNode, where it is one input to the decision whether the services text
     * gets the tip badge.
     */
    public boolean highlightServices;

    /**
     * The flags are stored as public mutable fields, so changing one later affects only rows bound
     * after the change.
     */
    public FlightNodeViewBinder(boolean lcDstEnabled, boolean cmsHidden, boolean highlightServices) {
        this.lcDstEnabled = lcDstEnabled;
        this.cmsHidden = cmsHidden;
        this.highlightServices = highlightServices;
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself.
     */
    @Override
    public FlightNodeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new FlightNodeViewHolder(
                inflater.inflate(R.layout.ticket_book__ticket_detail_flight_node__layout, parent, false));
    }

    /**
     * The id comes from the item's hashCode, so two items that hash equally report the same id.
     */
    @Override
    public long getItemId(FlightNodeViewItem item) {
        return item.hashCode();
    }

    /**
     * Place info is bound first for every node type; the type string then picks which extra
     * sections are filled. A type matching none of the four strings gets only the place info.
     */
    @Override
    public void onBindViewHolder(final FlightNodeViewHolder holder, FlightNodeViewItem node) {
        Context context = holder.itemView.getContext();
        FlightNode flightNode = node.getFlightNode();
        bindPlaceInfo(holder, context, node);
        String nodeType = flightNode.getType();
        if ("org".equals(nodeType) || "lc-org".equals(nodeType)) {
            bindOriginNode(holder, node, context);
            // The dotted divider style is used only for "lc-org"; a plain "org" node gets it
            // turned off.
            holder.setDotDividerState("lc-org".equals(nodeType));
            // Network info is bound only on origin nodes, since only those show the aircraft
            // section.
            bindAirNet(holder, context, node);
        } else if ("lc-dst".equals(nodeType)) {
            bindTransitInfo(holder, node, context);
            holder.showFullDividers();
        } else if ("dst".equals(nodeType)) {
            // All three detail flags are cleared so a recycled holder shows no carrier or transit
            // section for a final destination.
            holder.updateDetailVisibility(false, false, false);
            holder.showTopDividerOnly();
        }
    }

    /**
     * Returns true only when every check passes in order: the item is an enabled lc-dst item, its
     * union type is neither TRN nor BUS (case-insensitive), cmsHidden is off, the item is
     * collapsed, it has a CmsInfo, and that CmsInfo carries a non-empty rich text or title. For
     * example an expanded lc-dst flight item returns false even with a title present.
     * bindTransitInfo uses it only as the fallback after the bottom rich text.
     */
    public final boolean shouldShowCmsInfo(FlightNodeViewItem item) {
        if (!isLcDstItem(item)) {
            return false;
        }

        String unionType = item.getFlightNode() != null ? item.getFlightNode().getUnionType() : null;
        boolean isTrainOrBus = "TRN".equalsIgnoreCase(unionType) || "BUS".equalsIgnoreCase(unionType);
        if (isTrainOrBus) {
            return false;
        }

        if (cmsHidden) {
            return false;
        }

        if (item.isExpanded()) {
            return false;
        }

        CmsInfo cmsInfo = item.getCmsInfo();
        if (cmsInfo == null) {
            return false;
        }

        return hasCmsText(cmsInfo);
    }

    /**
     * Only the presence of the bottom CmsInfo is checked here; bindTransitInfo checks its rich
     * text for null separately before using it.
     */
    public final boolean hasRichTextInfo(FlightNodeViewItem item) {
        if (!isLcDstItem(item)) {
            return false;
        }
        return item.getCmsInfoBottom() != null;
    }

    /**
     * Either field being non-empty is enough, so a CmsInfo with only a title counts as having
     * text.
     */
    public final boolean hasCmsText(CmsInfo cmsInfo) {
        if (cmsInfo == null) {
            return false;
        }
        return !TextUtils.isEmpty(cmsInfo.getRichText()) || !TextUtils.isEmpty(cmsInfo.getTitle());
    }

    /**
     * All three conditions must hold: the lcDstEnabled flag, a non-null api source on the item,
     * and a node whose type is exactly "lc-dst". A missing FlightNode yields false instead of
     * throwing.
     */
    public final boolean isLcDstItem(FlightNodeViewItem item) {
        if (!lcDstEnabled) {
            return false;
        }
        if (item.getApiSoruce() == null) {
            return false;
        }
        FlightNode flightNode = item.getFlightNode();
        return flightNode != null && "lc-dst".equals(flightNode.getType());
    }

    /**
     * Hides the whole network block when there is no AirNet or the node is a train or bus,
     * comparing the union type case-sensitively here. Otherwise the no-data hint, Wi-Fi icon, LAN
     * icon and the line between them are each set from the two AirNet flags.
     */
    public final void bindAirNet(FlightNodeViewHolder holder, Context context, FlightNodeViewItem node) {
        AirNet airNet = node.getAirNet();
        if (airNet == null
                || "TRN".equals(node.getFlightNode().getUnionType())
                || "BUS".equals(node.getFlightNode().getUnionType())) {
            holder.setNetInfoVisible(false);
            return;
        }

        holder.getServiceView().setVisibility(View.VISIBLE);
        // The no-data hint appears only when neither internet nor LAN is offered, so it never
        // shows next to an icon.
        if (!airNet.getHasInternet() && !airNet.getHasLAN()) {
            holder.getNoNetDataView().setVisibility(View.VISIBLE);
        } else {
            holder.getNoNetDataView().setVisibility(View.GONE);
        }

        if (airNet.getHasInternet()) {
            holder.getWifiView().setVisibility(View.VISIBLE);
        } else {
            holder.getWifiView().setVisibility(View.GONE);
        }

        if (airNet.getHasLAN()) {
            holder.getLanView().setVisibility(View.VISIBLE);
        } else {
            holder.getLanView().setVisibility(View.GONE);
        }

        // The separator line sits between the two icons, so it is shown only when both are
        // visible.
        if (airNet.getHasInternet() && airNet.getHasLAN()) {
            holder.getNetLineView().setVisibility(View.VISIBLE);
        } else {
            holder.getNetLineView().setVisibility(View.GONE);
        }

        // Listeners are set on every bind so they capture this row's AirNet and replace any
        // listener left from a recycled row.
        holder.getWifiView().setOnClickListener(v -> onWifiTipClick(airNet, context, v));
        holder.getLanView().setOnClickListener(v -> onLanTipClick(airNet, context, v));
    }

    /**
     * A null Place gives empty date, time, city and airport texts rather than failing; the node
     * itself must be non-null.
     */
    public final void bindPlaceInfo(FlightNodeViewHolder holder, Context context, FlightNodeViewItem node) {
        FlightNode flightNode = node.getFlightNode();
        Place place = flightNode.getPlace();
        String time = place != null ? place.getTime() : "";
        holder.getDateView().setText(place != null ? DateUtil.formatDateChinese(place.getDate()) : "");
        holder.getTimeView().setText(time);
        String placeName = getPlaceName(place);
        String terminal = "";
        // A non-empty place name implies a non-null place, because getPlaceName returns "" for
        // null, so the terminal read is guarded.
        if (!TextUtils.isEmpty(placeName)) {
            terminal = place.getTerminal();
        }
        String unionType = flightNode.getUnionType();
        String cityName;
        // All three branches format the city the same way; only the flight branch appends a
        // terminal to the airport name.
        if ("TRN".equals(unionType)) {
            cityName = String.format("%s", getCityName(place));
        } else if ("BUS".equals(unionType)) {
            cityName = String.format("%s", getCityName(place));
        } else {
            cityName = String.format("%s", getCityName(place));
            // Blank, "-" and "--" terminals are skipped via isEmptyValue; otherwise a name such as
            // "Central" with terminal "T2" becomes "Central T2" followed by the terminal suffix
            // string.
            placeName += !isEmptyValue(terminal) ? " " + terminal + context.getString(R.string.ticket_book__detail_terminal__text) : "";
        }
        holder.getCityView().setText(cityName);
        holder.getAirportView().setText(placeName);
    }

    /**
     * Turns on the first and third detail flags, then fills location, stay time, the offsite line
     * and description, the CMS line and the transfer-service match. Nothing below runs when the
     * node has no flight segment, and a segment without TransitInfo shows "--" for both texts.
     */
    public final void bindTransitInfo(FlightNodeViewHolder holder, FlightNodeViewItem node, Context context) {
        holder.updateDetailVisibility(true, false, true);
        boolean isFlightTransit = !"TRN".equals(node.getFlightNode().getUnionType())
                && !"BUS".equals(node.getFlightNode().getUnionType());

        // The transit label is shown only for expanded items; shouldShowCmsInfo also returns false
        // for them.
        holder.getTransitLabelView().setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);

        if (node.getFlightSeg() != null) {
            TransitInfo transitInfo = node.getFlightSeg().getTransitInfo();
            if (transitInfo != null) {
                String location = AirportDisplay.formatAirportName(transitInfo.getAirCode(), transitInfo.getLocation());
                // A fixed prefix is kept even when the formatted airport name is empty, so the row
                // never goes blank.
                holder.getLocationView().setText(String.format("中转%s",
                        TextUtils.isEmpty(location) ? "" : location));
                holder.getStopDurationView().setText(String.format("停留%s",
                        TextUtils.isEmpty(transitInfo.getTime()) ? "" : transitInfo.getTime()));

                // Both branches show the line and description for an offsite transit; only the
                // flight branch also clears the description text when the transit is not offsite.
                if (isFlightTransit) {
                    if (transitInfo.isOffsite()) {
                        holder.getLcLineView().setVisibility(View.VISIBLE);
                        holder.getLcDescView().setText(transitInfo.getDesc());
                        holder.getLcDescView().setVisibility(View.VISIBLE);
                    } else {
                        holder.getLcLineView().setVisibility(View.GONE);
                        holder.getLcDescView().setText("");
                        holder.getLcDescView().setVisibility(View.GONE);
                    }
                } else {
                    if (transitInfo.isOffsite()) {
                        holder.getLcLineView().setVisibility(View.VISIBLE);
                        holder.getLcDescView().setText(transitInfo.getDesc());
                        holder.getLcDescView().setVisibility(View.VISIBLE);
                    } else {
                        holder.getLcLineView().setVisibility(View.GONE);
                        holder.getLcDescView().setVisibility(View.GONE);
                    }
                }

                // The bottom rich text wins whenever it exists and is non-null; the main CmsInfo's
                // title is used only as the fallback chosen by shouldShowCmsInfo.
                CharSequence cmsDisplay = null;
                CmsInfo cmsInfoToUse = null;
                if (hasRichTextInfo(node) && node.getCmsInfoBottom().getRichText() != null) {
                    cmsInfoToUse = node.getCmsInfoBottom();
                    cmsDisplay = cmsInfoToUse.getRichText();
                } else if (shouldShowCmsInfo(node)) {
                    cmsInfoToUse = node.getCmsInfo();
                    cmsDisplay = cmsInfoToUse.getTitle();
                }

                if (cmsInfoToUse != null) {
                    holder.getCheckInDetailView().setVisibility(View.VISIBLE);
                    final CmsInfo linkInfo = cmsInfoToUse;
                    String cmsText = cmsDisplay.toString();
                    // Text containing tags is rendered as HTML, plain text gets the link style
                    if (cmsText.contains("<") && cmsText.contains(">")) {
                        holder.getCheckInDetailView().setText(Html.fromHtmlWithBreaks(cmsText));
                    } else {
                        // The theme color is applied to plain text in every case; the underline is
                        // added only when the chosen CmsInfo has a link.
                        boolean hasLink = !TextUtils.isEmpty(linkInfo.getLink());
                        holder.getCheckInDetailView().setText(applyLinkStyle(context, cmsDisplay, hasLink));
                    }
                    // The click passes the same CmsInfo that supplied the text, so the bottom
                    // info's link is used when its rich text is shown.
                    holder.getCheckInDetailView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkUtil.handleCmsClick(linkInfo, context);
                        }
                    });
                } else {
                    holder.getCheckInDetailView().setVisibility(View.GONE);
                }

                // The listener is set before bindServiceCode so the match result for this airport
                // code is handled here. When it is reported, it overrides the offsite-based line
                // visibility set above.
                holder.getTransferServiceView().setOnMatchTransferServiceListener(new TransferServiceView.OnMatchTransferServiceListener() {
                    @Override
                    public void onMatchResult(boolean hasService) {
                        if (hasService) {
                            holder.getLcLineView().setVisibility(View.VISIBLE);
                        } else {
                            holder.getLcLineView().setVisibility(View.GONE);
                        }
                    }
                });
                holder.getTransferServiceView().bindServiceCode(transitInfo.getAirCode());
            } else {
                holder.getLocationView().setText("--");
                holder.getStopDurationView().setText("--");
            }
        }
    }

    /**
     * Expects a node with a Plane and a flight segment, both dereferenced without null checks.
     * Fills logo, flight number, the airline-and-cabin line, the side CMS button, code-share,
     * stopovers, duration, the cabin row with its tip badge, aircraft type, services and the tip
     * text. Train and bus nodes skip the cabin row, code-share, stopovers, aircraft type and
     * services.
     */
    public final void bindOriginNode(FlightNodeViewHolder holder, FlightNodeViewItem node, Context context) {
        holder.updateDetailVisibility(true, true, false);
        FlightNode flightNode = node.getFlightNode();
        String unionType = flightNode.getUnionType();
        String opCarrierLogo = flightNode.getPlane().getOpCarrierLogo();
        boolean isTrainOrBus = OpCarrierLogoUtils.isBusOrTrain(unionType);
        boolean isFlightTransit = !isTrainOrBus;

        holder.getLogoView().setVisibility(View.VISIBLE);
        Plane plane = flightNode.getPlane();
        // Ground carriers load their logo through OpCarrierLogoUtils from the union type and
        // operator logo; airlines get a fixed logo size and the airline-code logo.
        if (isTrainOrBus) {
            OpCarrierLogoUtils.loadGroundLogo(holder.getLogoView(), unionType, opCarrierLogo);
        } else {
            OpCarrierLogoUtils.applyFixedLogoSize(holder.getLogoView());
            AirlineLogoUtil.loadLogo(plane.getAirline(), holder.getLogoView(), context);
        }

        String fltNo = plane.getFltNo();
        // The flight number is written only when present.
        if (!TextUtils.isEmpty(fltNo)) {
            holder.getFlightCodeView().setText(fltNo);
        }

        String cabinLabel = getCabinLabel(context, node);

        bindCmsButton(holder, node, context);

        // Train, bus and nameless airlines show the cabin label alone, hidden if empty. Otherwise
        // the line is airline name, a space, then the label, all read as HTML, so an empty label
        // leaves a trailing space.
        if (isTrainOrBus || TextUtils.isEmpty(plane.getAirlineName())) {
            if (!TextUtils.isEmpty(cabinLabel)) {
                holder.getAirlineNameView().setText(Html.fromHtmlWithBreaks(cabinLabel));
                holder.getAirlineNameView().setVisibility(View.VISIBLE);
            } else {
                holder.getAirlineNameView().setVisibility(View.GONE);
            }
        } else {
            holder.getAirlineNameView().setText(Html.fromHtmlWithBreaks(plane.getAirlineName() + " " + cabinLabel));
            holder.getAirlineNameView().setVisibility(View.VISIBLE);
        }

        // Code-share and stopover rows are filled only for flights; both methods hide their rows
        // when the flag is false.
        bindCodeShare(holder, context, plane, isFlightTransit);
        bindStopovers(holder, node, context, isFlightTransit);

        if (!isTrainOrBus) {
            holder.getDurationLabel().setText(context.getResources().getString(R.string.ticket_book__query_fly_duration_label));
        } else {
            holder.getDurationLabel().setText(context.getResources().getString(R.string.ticket_book__query_bus_duration_label));
        }

        String duration = node.getFlightSeg().getDurationText();
        if (!TextUtils.isEmpty(duration)) {
            // Any duration text whose first character is 0 is shown as the same "- -" placeholder
            // used for a missing one.
            if (duration.startsWith("0")) {
                duration = "- -";
            }
            holder.getFlightDurationView().setText(duration);
        } else {
            holder.getFlightDurationView().setText("- -");
        }

        // One span instance is shared by the cabin tip and the aircraft-type tip: a light
        // background, an orange text color and a 2dp corner radius converted to pixels.
        final RoundedBackgroundSpan cabinClientSpan = new RoundedBackgroundSpan(
                Color.parseColor("#FFF3EE"),
                context.getColor(R.color.melrefen_common__text_color_ff6d2d),
                DensityUtil.dpToPxValue(context, 2f) * 1f,
                0);
        String cabinName = plane.getBaseCabinName();
        CabinClass cabinClass = plane.getCabinClass();
        // The cabin row needs a base cabin name and a non-train, non-bus union type, compared
        // case-insensitively.
        if (!TextUtils.isEmpty(cabinName) && !"TRN".equalsIgnoreCase(unionType) && !"BUS".equalsIgnoreCase(unionType)) {
            final String cabinShareTips = node.getTitle();
            // The tip badge needs a non-empty share-tips title and is never shown for FIRST
            // cabins, though the underline and dialog below still apply to them.
            boolean showTips = !TextUtils.isEmpty(cabinShareTips) && cabinClass != CabinClass.FIRST;
            String cabinNameStr = context.getString(R.string.ticket_book__process__flight_detail_cabin_name, cabinName, showTips ? Utils.getString3(R.string.ticket_book__process__flight_detail_cabin_name_tip) : "");
            SpannableString spannableString = new SpannableString(cabinNameStr);
            holder.getCabinClassLabel().setVisibility(View.VISIBLE);
            holder.getFlightCabinClassView().setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cabinShareTips)) {
                // The offsets assume the formatted string starts with the cabin name, so only
                // those characters are underlined, and tapping opens the share-tips dialog.
                spannableString.setSpan(new UnderlineSpan(), 0, cabinName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.getFlightCabinClassView().setOnClickListener(v -> onCabinNameClick(holder, cabinShareTips, v));
            } else {
                holder.getFlightCabinClassView().setOnClickListener(null);
            }
            if (showTips) {
                // The badge starts one character after the cabin name to skip the separator; for a
                // cabin name of length 7 it covers index 8 to the end.
                spannableString.setSpan(cabinClientSpan, cabinName.length() + 1, cabinNameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.getFlightCabinClassView().setText(spannableString);
        } else {
            holder.getCabinClassLabel().setVisibility(View.GONE);
            holder.getFlightCabinClassView().setVisibility(View.GONE);
            holder.getFlightCabinClassView().setOnClickListener(null);
        }

        // Services visibility is reset first so a recycled row never keeps a previous row's state
        // before the branches below set it.
        holder.setServicesVisibleDefault(false);
        if (isTrainOrBus) {
            holder.setFlightTypeVisible(false);
            holder.getTipView().setVisibility(View.GONE);
        } else {
            String flightTypeText = plane.getPlaneStyle();
            if (TextUtils.isEmpty(flightTypeText)) {
                flightTypeText = "--";
            }
            // Only the exact string "1" marks a wide body and appends the wide-body suffix to the
            // type text.
            if ("1".equals(plane.getWideBody())) {
                flightTypeText = flightTypeText + context.getString(R.string.ticket_book__query_result__plane_style_width);
            }
            String flightTypeTipText = context.getString(R.string.plane_style_tip);
            String flightType = String.format("%1$s%2$s", flightTypeText, flightTypeTipText);
            SpannableString flightTypeString = new SpannableString(flightType);
            // The badge covers only the trailing tip text: for a type text of length 3 and a tip
            // of length 2 it spans indexes 3 to 5.
            flightTypeString.setSpan(cabinClientSpan, flightTypeString.length() - flightTypeTipText.length(), flightTypeString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.getFlightTypeView().setText(flightTypeString);
            holder.setFlightTypeVisible(true);
            // An empty services value on a node that is not highlighted shows the empty-services
            // message without calling setServicesVisible.
            if (TextUtils.isEmpty(plane.getServices()) && !node.isHighlighted()) {
                holder.getServicesView().setText(context.getString(R.string.flight_services_empty_tip));
            } else {
                String airline = plane.getAirline();
                boolean isDomestic = AirlineUtils.isDomestic(airline);
                // Only the exact placeholder "--" counts as no services; a null services value on
                // a highlighted node still counts as having services.
                boolean hasServices = !"--".equals(plane.getServices());
                holder.setServicesVisible(true, cmsHidden, isDomestic, hasServices);
                // Combines highlight state, service presence, the highlightServices and cmsHidden
                // flags and the domestic check to decide whether the tip badge is added.
                boolean shouldShowDetail = FlightNodeViewHolderKtKt.shouldShowDetail(node.isHighlighted(), hasServices, highlightServices, cmsHidden, isDomestic);
                if (shouldShowDetail) {
                    final RoundedBackgroundSpan services = new RoundedBackgroundSpan(
                            Color.parseColor("#FFF3EE"),
                            context.getColor(R.color.melrefen_common__text_color_ff6d2d),
                            DensityUtil.dpToPxValue(context, 2f) * 1f,
                            0);
                    String serviceTipText = context.getString(R.string.airline_style_tip);
                    SpannableString servicesString;

                    // Services equal to the empty message, "--" or null show the badge alone
                    // across the whole text; otherwise the badge follows the services text and
                    // covers only its own characters.
                    if (context.getString(R.string.flight_services_empty_tip).equals(plane.getServices())
                            || "--".equals(plane.getServices())
                            || plane.getServices() == null) {
                        servicesString = new SpannableString(serviceTipText);
                        servicesString.setSpan(services, 0, servicesString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        String servicesTip = String.format("%1$s%2$s", plane.getServices(), serviceTipText);
                        servicesString = new SpannableString(servicesTip);
                        servicesString.setSpan(services, servicesString.length() - serviceTipText.length(), servicesString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    holder.getServicesView().setText(servicesString);
                } else {
                    holder.getServicesView().setText(plane.getServices());
                }
            }
            String tip = plane.getTip();
            if (!TextUtils.isEmpty(tip)) {
                holder.getTipView().setText(tip);
                holder.getTipView().setVisibility(View.VISIBLE);
            } else {
                holder.getTipView().setText("");
                holder.getTipView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Train and bus return their fixed labels even when lcDstEnabled is off. For flights, the
     * cabin code plus a suffix (for example "Y" plus the suffix string) is returned only with the
     * flag on and a non-empty code; every other case returns "".
     */
    public final String getCabinLabel(Context context, FlightNodeViewItem node) {
        FlightNode flightNode = node.getFlightNode();
        String unionType = flightNode.getUnionType();
        if ("TRN".equals(unionType)) {
            return context.getResources().getString(R.string.ticket_book__query_result__trn_intl);
        } else if ("BUS".equals(unionType)) {
            return context.getResources().getString(R.string.ticket_book__query_result__bus);
        } else if (lcDstEnabled) {
            Plane plane = flightNode.getPlane();
            String cabinClass = plane != null ? plane.getCabinCode() : "";
            if (!TextUtils.isEmpty(cabinClass)) {
                return cabinClass + context.getString(R.string.ticket_book__query_result__cabin_text);
            }
        }
        return "";
    }

    /**
     * Null, empty, "--" and "-" all count as empty, matching the placeholders used elsewhere in
     * this binder.
     */
    public static boolean isEmptyValue(String value) {
        return TextUtils.isEmpty(value) || "--".equals(value) || "-".equals(value);
    }

    /**
     * Each stopover overwrites the location and duration found so far, so when several stopovers
     * have data the last one with a value wins for each text. The row is shown only when a
     * location was found, and it is hidden for non-flights or an empty list.
     */
    public final void bindStopovers(FlightNodeViewHolder holder, FlightNodeViewItem node, Context context, boolean isFlightTransit) {
        List<FlightNode> stopovers = node.getItems();
        if (!isFlightTransit || stopovers == null || stopovers.isEmpty()) {
            holder.setLocationVisible(false);
        } else {
            String stopLocation = "";
            String stopDuration = "";
            for (FlightNode stopNode : stopovers) {
                if (stopNode.getPlace() != null) {
                    List<String> stopNameList = stopNode.getPlace().getNameList();
                    if (!CollectionUtil.isEmpty(stopNameList)) {
                        StringBuilder builder = new StringBuilder();
                        int size = stopNameList.size();
                        // Each name becomes one line with the stop prefix, joined by newlines and
                        // ended with a space. Air codes are matched by index and fall back to null
                        // when the code list is shorter.
                        for (int i = 0; i < size; i++) {
                            List<String> airCodeList = stopNode.getPlace().getAirCodeList();
                            String airCode = (airCodeList != null && i < airCodeList.size()) ? airCodeList.get(i) : null;
                            String stopName = AirportDisplay.formatAirportNameWithFallback(airCode, null, stopNameList.get(i));
                            builder.append(context.getString(R.string.ticket_book__query_result__stop))
                                    .append(stopName);
                            if (i < size - 1) {
                                builder.append("\n");
                            }
                        }
                        stopLocation = builder.append(" ").toString();
                    } else if (!TextUtils.isEmpty(stopNode.getPlace().getCityName())) {
                        stopLocation = context.getString(R.string.ticket_book__query_result__stop)
                                + AirportDisplay.formatAirportNameWithFallback(
                                        stopNode.getPlace().getAirCode(),
                                        stopNode.getPlace().getCityName(),
                                        stopNode.getPlace().getDisplayName())
                                + " ";
                    }
                }
                // The place's stopover time is preferred; the node's own stop-time text is used
                // only when it is missing.
                if (stopNode.getPlace() != null && !TextUtils.isEmpty(stopNode.getPlace().getStopoverTime())) {
                    stopDuration = stopNode.getPlace().getStopoverTime() + " ";
                } else if (!TextUtils.isEmpty(stopNode.getStopTimeText())) {
                    stopDuration = stopNode.getStopTimeText() + " ";
                }
            }

            if (!TextUtils.isEmpty(stopLocation)) {
                holder.getOverStopLocationView().setText(stopLocation);
                if (!TextUtils.isEmpty(stopDuration)) {
                    holder.getOverStopDurationView().setText(context.getString(R.string.ticket_book__query_result__remain) + stopDuration);
                } else {
                    holder.getOverStopDurationView().setText("");
                }
                holder.setLocationVisible(true);
            } else {
                holder.setLocationVisible(false);
            }
        }
    }

    /**
     * The listener is set whenever side CmsInfo exists, even if the button stays hidden. Because
     * the method never turns a hidden button visible, a holder whose button is gone stays gone
     * here.
     */
    public final void bindCmsButton(FlightNodeViewHolder holder, FlightNodeViewItem node, Context context) {
        CmsInfo cmsInfo = node.getCmsInfoSide();
        // Stays visible only if it was already visible and there is content to link to
        boolean showButton = holder.getTrainHelpView().getVisibility() == View.VISIBLE && cmsInfo != null;
        holder.getTrainHelpView().setVisibility(showButton ? View.VISIBLE : View.GONE);
        if (cmsInfo != null) {
            holder.getTrainHelpView().setOnClickListener(v -> DeepLinkUtil.handleCmsClick(cmsInfo, context));
        } else {
            holder.getTrainHelpView().setOnClickListener(null);
        }
    }

    /**
     * Null places and empty names both yield "", which callers use as a visibility and guard test.
     */
    public final String getPlaceName(Place place) {
        return (place != null && !TextUtils.isEmpty(place.getName())) ? place.getName() : "";
    }

    public final String getCityName(Place place) {
        return (place != null && !TextUtils.isEmpty(place.getCityName())) ? place.getCityName() : "";
    }

    /**
     * Does nothing without a Wi-Fi tip. The extra no-Wi-Fi option appears only when a purchase
     * link exists, and buying builds link info from the flight fields, with a null link title
     * passed as "". Both buttons dismiss the dialog.
     */
    public final void onWifiTipClick(AirNet airNet, Context context, View v) {
        if (!TextUtils.isEmpty(airNet.getWifiTip())) {
            final AirNetWorkTipDialog dialog = new AirNetWorkTipDialog(context);
            dialog.setTipText(airNet.getWifiTip());
            if (!TextUtils.isEmpty(airNet.getWifiLink())) {
                dialog.showNoWifiOption();
            }
            dialog.setListener(new AirNetWorkTipDialog.OnClickListener() {
                @Override
                public void onConfirmBtnClick() {
                    dialog.dismiss();
                }

                @Override
                public void onBuyBtnClick() {
                    if (!TextUtils.isEmpty(airNet.getWifiLink())) {
                        DeepLinkUtil.handleCmsClick(AirNetRepo.buildWifiLinkInfo(airNet.getWifiLink(),
                                airNet.getWifiLinkTile() == null ? "" : airNet.getWifiLinkTile(),
                                airNet.getDatop(),
                                airNet.getDepStn(),
                                airNet.getArrStn(),
                                airNet.getFlightNo()), context);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows the LAN tip only when it is non-empty. The buy callback has no body, so only the
     * confirm button dismisses the dialog from this listener.
     */
    public final void onLanTipClick(AirNet airNet, Context context, View v) {
        if (!TextUtils.isEmpty(airNet.getLanTip())) {
            final AirNetWorkTipDialog dialog = new AirNetWorkTipDialog(context);
            dialog.setTipText(airNet.getLanTip());
            dialog.setListener(new AirNetWorkTipDialog.OnClickListener() {
                @Override
                public void onConfirmBtnClick() {
                    dialog.dismiss();
                }

                @Override
                public void onBuyBtnClick() {
                }
            });
            dialog.show();
        }
    }

    /**
     * The dialog uses the cabin view's own context, so it belongs to the window showing the row.
     */
    public final void onCabinNameClick(FlightNodeViewHolder holder, String cabinShareTips, View v) {
        showHintDialog(holder.getFlightCabinClassView().getContext(), cabinShareTips);
    }

    /**
     * The message is set as HTML content, and only the right confirm button is shown.
     */
    private void showHintDialog(Context context, String message) {
        AppDialog dialog = new AppDialog(context);
        dialog.setTitle(context.getString(R.string.easy_user_warm_hint));
        dialog.setHtmlContent(message);
        dialog.setRightText(context.getString(R.string.ticket_book__query_result__ok_text));
        dialog.setLeftVisible(false);
        dialog.show();
    }

    /**
     * Hides the share row and clears its text unless the node is a flight marked code-share with a
     * share flight number. The text is the share number, plus a space and the majority carrier
     * name when present, formatted into a resource string, and the majority carrier's logo is
     * loaded next to it.
     */
    public final void bindCodeShare(FlightNodeViewHolder holder, Context context, Plane plane, boolean isFlightTransit) {
        if (!isFlightTransit || !plane.isCodeShare() || TextUtils.isEmpty(plane.getShareFltNo())) {
            holder.setShareVisible(false);
            holder.getShareFlightCodeView().setText("");
            return;
        }

        String shareFlightNumber = plane.getShareFltNo();
        String inShareCarrierName = plane.getMajorityCarrierName();
        String specialShareFlightText = !TextUtils.isEmpty(inShareCarrierName)
                ? shareFlightNumber + " " + inShareCarrierName
                : shareFlightNumber;
        String shareTips = context.getString(R.string.ticket_book__process__share_code_exchange, specialShareFlightText);

        holder.setShareVisible(true);
        holder.getShareFlightCodeView().setText(shareTips);

        AirlineLogoUtil.loadLogo(plane.getMajorityCarrier(), holder.getShareAirlineLogoView(), context);
        // Glide loads the logo URL into the same view after loadLogo. Returning true from
        // onLoadFailed hides the view and stops Glide from applying its own failure handling;
        // returning false on success lets Glide set the drawable.
        GlideApp.with(holder.getShareAirlineLogoView())
                .load(AirlineLogoUtil.getLogoUrl(plane.getMajorityCarrier()))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.getShareAirlineLogoView().setVisibility(View.GONE);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.getShareAirlineLogoView());
    }

    /**
     * Copies the content so existing spans of a Spanned input are kept while plain input is
     * converted to text. The whole length is then colored with the theme blue, and underlined only
     * when requested.
     */
    public final CharSequence applyLinkStyle(Context context, CharSequence content, boolean underline) {
        SpannableString spannable;
        if (content instanceof Spanned) {
            spannable = new SpannableString(content);
        } else {
            spannable = new SpannableString(String.valueOf(content));
        }
        int linkColor = context.getColor(R.color.common__app_theme_blue_color);
        spannable.setSpan(new ForegroundColorSpan(linkColor), 0, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (underline) {
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
