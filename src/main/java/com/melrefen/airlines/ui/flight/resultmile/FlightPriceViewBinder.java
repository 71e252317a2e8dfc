/*
 * Binds one fare entry (a FlightPriceItem) into a RecyclerView row through the multitype
 * ItemViewBinder. onCreateViewHolder inflates the row and builds a FlightPriceViewHolder whose
 * fields ButterKnife fills. onBindViewHolder then derives the row from the item's PricePoint:
 * cabin text, price and original-price texts, promotion and remaining-seat notes, mixed-cabin and
 * flight tags. It also installs click handlers that open the luggage, benefit and refund/change
 * popups or call the two listeners passed to the constructor. Most views get their visibility set
 * in both branches, so a recycled holder does not keep an earlier row's state.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.google.android.flexbox.FlexboxLayout;
import com.melrefen.airlines.api.model.mile.FlightNode;
import com.melrefen.airlines.api.model.mile.FlightSeg;
import com.melrefen.airlines.api.model.mile.Plane;
import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.data.utils.MileMealBenefitUtils;
import com.melrefen.airlines.domain.flight.LuggageRuleFlightTagCms;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.model.flight.CabinInfos;
import com.melrefen.airlines.model.flight.FlightTag;
import com.melrefen.airlines.model.flight.PricePoint;
import com.melrefen.airlines.ui.flight.baggage.LuggagePopupV2;
import com.melrefen.airlines.ui.flight.changes.RefundChangeFragment2;
import com.melrefen.airlines.ui.rightv2.RightPopupV2;
import com.melrefen.airlines.view.FlightTagViewUtils;
import com.melrefen.airlines.view.OnClickAddCartListener;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.ContextUtilsKt;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wendu.dsbridge.R;

public class FlightPriceViewBinder extends ItemViewBinder<FlightPriceItem, FlightPriceViewBinder.FlightPriceViewHolder> {
    /**
     * Receives add-to-cart taps with the item and its adapter position; when it is null, the tap
     * does nothing.
     */
    public OnClickAddCartListener addCartListener;
    /**
     * Receives rights-button and limited-offer taps and supplies the luggage rule links; each use
     * checks it for null first.
     */
    public OnRightClickListener rightClickListener;

    public FlightPriceViewBinder(OnClickAddCartListener addCartListener,
                                 OnRightClickListener rightClickListener) {
        this.addCartListener = addCartListener;
        this.rightClickListener = rightClickListener;
    }

    @Override
    public FlightPriceViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates with the parent's context rather than the supplied inflater, and with
        // attachToRoot false, because RecyclerView attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(com.zalnolia.melrefen.R.layout.ticket_book__query_result__layout_child_jifen_v2, parent, false);
        return new FlightPriceViewHolder(root);
    }

    @Override
    public void onBindViewHolder(FlightPriceViewHolder holder, FlightPriceItem flightPriceItem) {
        // isInternational holds isInternal(). When it is combined with a go segment, cabin codes
        // are dropped, the original-price view shows a fixed label and the change-ticket entry is
        // hidden.
        boolean isInternational = flightPriceItem.isInternal();
        boolean isGoSegment = FlightExchangeUtils.isRoundTripGoKey(flightPriceItem.getTripType());
        boolean isBackSegment = FlightExchangeUtils.isRoundTripBackKey(flightPriceItem.getTripType());
        PricePoint pricePoint = flightPriceItem.getPricePoint();
        holder.mTicketPriceView.setText(pricePoint.getPrice());
        // The cabin text joins group name, fare family and cabin codes with " | ". Example:
        // "Economy", "Basic" and "Y" give "Economy | Basic | Y". With an empty group name, the
        // text starts with " | ".
        StringBuilder cabins = new StringBuilder();
        String groupName = pricePoint.getGroupName();
        if (TextUtils.isEmpty(groupName) == false) {
            cabins.append(groupName);
        }
        String fareFamilyName = pricePoint.getFareFamilyName();
        if (TextUtils.isEmpty(fareFamilyName) == false) {
            cabins.append(" | ");
            cabins.append(fareFamilyName);
        }
        String cabinCodes = null;
        // Codes are skipped only for an international go segment. Otherwise the server's cabin
        // show text wins, and buildCabinCodes is the fallback when that text is empty.
        if (isInternational == false || isGoSegment == false) {
            cabinCodes = pricePoint.getCabinShowText();
            if (TextUtils.isEmpty(cabinCodes)) {
                cabinCodes = buildCabinCodes(pricePoint);
            }
        }
        if (TextUtils.isEmpty(cabinCodes) == false) {
            cabins.append(" | ");
            cabins.append(cabinCodes);
        }
        holder.mCabinDescView.setText(cabins.toString());
        // The prefix view shows only on an international return segment.
        if (isInternational && isBackSegment) {
            holder.mPrefixView.setVisibility(View.VISIBLE);
        } else {
            holder.mPrefixView.setVisibility(View.GONE);
        }
        // On an international go segment the unit and original-price views get fixed strings
        // instead of values computed from the price.
        if (isInternational && isGoSegment) {
            holder.mUnitView.setText(R.string.ticket_book__query_result__jifen_from_text);
            holder.mTicketOrgPriceView.setText(R.string.ticket_book__query_result__orig_jifen_go_trip_text);
            holder.mTicketOrgPriceView.setVisibility(View.VISIBLE);
        } else {
            holder.mUnitView.setText(R.string.ticket_book__query_result__jifen_text);
            String orgPriceStr = pricePoint.getOriginalPrice();
            String priceStr = pricePoint.getPrice();
            // When no original price is given, this view is hidden.
            if (orgPriceStr != null) {
                // Both prices are parsed as doubles. A null or non-numeric price throws into the
                // catch, which hides the view. Example: original "12000" and price "10000" show
                // the formatted original; equal values hide it.
                try {
                    double orgPrice = Double.parseDouble(orgPriceStr);
                    double price = Double.parseDouble(priceStr);
                    if (orgPrice > price) {
                        String text = AppHelper.getApplication().getString(R.string.ticket_book__query_result__orig_jifen_text);
                        holder.mTicketOrgPriceView.setText(String.format(text, orgPriceStr));
                        holder.mTicketOrgPriceView.setVisibility(View.VISIBLE);
                    } else {
                        holder.mTicketOrgPriceView.setText("");
                        holder.mTicketOrgPriceView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    holder.mTicketOrgPriceView.setVisibility(View.GONE);
                }
            } else {
                holder.mTicketOrgPriceView.setVisibility(View.GONE);
            }
        }
        String discount = pricePoint.getDiscount();
        boolean isDiscountEmpty = TextUtils.isEmpty(discount);
        if (isDiscountEmpty == false) {
            String dText = AppHelper.getApplication().getString(R.string.ticket_book__query_result__discount_text);
            holder.mDiscountTagView.setText(String.format(dText, discount));
            holder.mDiscountTagView.setVisibility(View.VISIBLE);
        } else {
            holder.mDiscountTagView.setVisibility(View.GONE);
        }
        // Any non-empty promotion code string shows the limited-time offer entry.
        boolean limitText = TextUtils.isEmpty(pricePoint.getPromotionCodes()) == false;
        if (limitText) {
            holder.mLimitedTimeOfferView.setVisibility(View.VISIBLE);
            holder.mLimitedTimeOfferView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // Returns early when Utils.isRepeatClick reports a repeat tap on this view
                    // within the 1000 ms window.
                    if (Utils.isRepeatClick(v, 1000L)) {
                        return;
                    }
                    if (rightClickListener != null) {
                        rightClickListener.onLimitedTimeOfferClicked(flightPriceItem);
                    }
                }
            });
        } else {
            holder.mLimitedTimeOfferView.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from reporting an earlier item's offer.
            holder.mLimitedTimeOfferView.setOnClickListener(null);
        }
        // The promotion container hides only when both the discount tag and the offer entry are
        // absent.
        holder.mPromotionTagLayout.setVisibility(isDiscountEmpty && !limitText ? View.GONE : View.VISIBLE);
        String seatNum = pricePoint.getSeatNumber();
        // Any seat number other than empty or "A" shows a remaining-seat note, built as note 1,
        // then the number, then note 2; "A" is treated like an empty value.
        boolean isAdd2Cart = TextUtils.isEmpty(seatNum) == false &&
                seatNum.equals("A") == false;

        if (isAdd2Cart) {
            StringBuilder str = new StringBuilder();
            str.append(holder.itemView.getContext().getString(R.string.ticket_book__query_result__remain_ticket_note_1));
            str.append(seatNum);
            str.append(holder.itemView.getContext().getString(R.string.ticket_book__query_result__remain_ticket_note_2));
            holder.mAddCartText.setText(String.format("%s", str));
            holder.mAddCartText.setVisibility(View.VISIBLE);
        } else {
            holder.mAddCartText.setText("");
            holder.mAddCartText.setVisibility(View.GONE);
        }
        if (isInternational && isGoSegment) {
            holder.mLnlyChangeTicket.setVisibility(View.GONE);
        } else {
            holder.mLnlyChangeTicket.setVisibility(View.VISIBLE);
        }
        // The benefit summary depends only on the right table, not on the international flag used
        // for the rights button below.
        bindBenefitSummary(holder, pricePoint);
        // The rights button appears only for an international item whose right table is not empty.
        if (isInternational && !CollectionUtil.isEmpty(pricePoint.getRightTable())) {
            holder.mRightInfoView.setVisibility(View.VISIBLE);
            holder.mRightInfoView.setOnClickListener((View v) -> {
                notifyRightButtonClicked(flightPriceItem, v);
            });
        } else {
            holder.mRightInfoView.setVisibility(View.GONE);
        }

        // Baggage tables are collected once per bind. The click listener captures them, so the
        // popup shows this item's data.
        final List baggageList = collectBaggageTables(pricePoint);
        if (!baggageList.isEmpty()) {
            holder.luggageInfoView.setVisibility(View.VISIBLE);
            holder.luggageInfoView.setOnClickListener(new OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    if (Utils.isRepeatClick(v, 1000L)) {
                        return;
                    }
                    // A new popup is built on each tap. Rule links are added only when a
                    // rightClickListener exists to supply them.
                    LuggagePopupV2 luggagePopupV2 = new LuggagePopupV2(holder.itemView.getContext());
                    luggagePopupV2.showLuggageList(baggageList);
                    if (rightClickListener != null) {
                        luggagePopupV2.showRuleLinks(rightClickListener.getLuggageRuleCms(pricePoint));
                    }
                    luggagePopupV2.showAt(holder.itemView.getRootView());
                }
            });
        } else {
            holder.luggageInfoView.setVisibility(View.GONE);
        }

        // This listener is set on every bind, including rows where the view was hidden above for
        // an international go segment.
        holder.mLnlyChangeTicket.setOnClickListener(new OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (Utils.isRepeatClick(v, 1000L)) {
                    return;
                }
                showRefundChange(holder, flightPriceItem);
            }
        });
        holder.mAddCartBtn.setOnClickListener(new OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                if (Utils.isRepeatClick(view, 1000L)) return;
                if (addCartListener != null) {
                    // The position is read at tap time, so it reflects moves since binding. It is
                    // RecyclerView.NO_POSITION if the row has already been removed.
                    addCartListener.onClickAddCart(flightPriceItem, holder.getBindingAdapterPosition());
                }
            }
        });

        // 标记多个不同舱位
        List<FlightSeg> flightSegs = flightPriceItem.getPricePoint().getFlightSegs();
        // Collects the distinct non-empty base cabin names over all nodes of all segments. Two or
        // more distinct names show the mixed-cabin tag. Example: nodes with Y, Y and C give a set
        // of size 2, so the tag is visible.
        Set<String> cabins2 = new HashSet<>();
        for (FlightSeg segment : flightSegs) {
            List<FlightNode> flightNodes = segment.getFlightNodes();
            for (FlightNode node : flightNodes) {
                Plane plane = node.getPlane();
                if (plane != null) {
                    String cabinName = plane.getBaseCabinName();
                    if (!TextUtils.isEmpty(cabinName)) {
                        cabins2.add(cabinName);
                    }
                }
            }
        }
        bindMixedCabinTag(holder, cabins2.size() <= 1 ? false : true);

        bindFlightTags(holder, flightPriceItem.getFlightTags());
    }

    public final void bindMixedCabinTag(FlightPriceViewHolder holder, boolean visible) {
        holder.mixedCabinTag.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the tag row from scratch. Old tag views are removed first so a recycled row does
     * not accumulate tags; one solid tag view is added per FlightTag. The flexbox is hidden when
     * the list is empty.
     */
    public final void bindFlightTags(FlightPriceViewHolder holder, List<FlightTag> flightTags) {
        holder.flexboxLayout.removeAllViews();
        Context context = holder.itemView.getContext();
        for (FlightTag flightTag : flightTags) {
            TextView tagView = FlightTagViewUtils.createTagView(context);
            FlightTagViewUtils.bindSolidTag(tagView, flightTag);
            holder.flexboxLayout.addView(tagView);
        }

        holder.flexboxLayout.setVisibility(flightTags.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the text that firstNonBlankInfo returns for the meal entries filtered from the right
     * table, with " >" appended. Tapping it opens a RightPopupV2 that lists those same entries.
     * With no text, both the view and its listener are cleared.
     */
    public final void bindBenefitSummary(FlightPriceViewHolder holder, PricePoint pricePoint) {
        MileMealBenefitUtils mileMealBenefitUtils = MileMealBenefitUtils.INSTANCE;
        List meals =  mileMealBenefitUtils.filterMealTables(pricePoint.getRightTable());
        String info =  mileMealBenefitUtils.firstNonBlankInfo(meals);
        if (TextUtils.isEmpty(info)) {
            holder.benefitSummaryView.setVisibility(View.GONE);
            holder.benefitSummaryView .setOnClickListener(null);
            return;
        }
        holder.benefitSummaryView.setVisibility(View.VISIBLE);
        holder.benefitSummaryView.setText(info + " >" );
        holder.benefitSummaryView.setOnClickListener(new OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (Utils.isRepeatClick(v, 1000L)) {
                    return;
                }
                RightPopupV2 rightPopupV2 = new RightPopupV2(holder.itemView.getContext());
                rightPopupV2.bindItems(meals);
                rightPopupV2.setTitle(holder.itemView.getContext().getString(R.string.ticket_book__more_right));
                rightPopupV2.showAtLocation(holder.itemView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * Opens RefundChangeFragment2 for the item on the activity found from the row's context. The
     * cast requires that activity to be a FragmentActivity.
     */
    public final void showRefundChange(FlightPriceViewHolder holder, FlightPriceItem item) {
        FragmentActivity activity = (FragmentActivity) ContextUtilsKt.findActivity(holder.itemView.getContext());
        RefundChangeFragment2 rc = RefundChangeFragment2.newInstance(item);
        rc.show(activity, "RefundChangeFragment2");
    }

    /**
     * 从CabinInfos里收集行李额信息
     */
    public final List collectBaggageTables(PricePoint pricePoint) {
        // Returns a new list, empty when there are no CabinInfos, holding each non-null baggage
        // table in cabin order.
        List result = new ArrayList<>();
        List<CabinInfos> cabinInfos = pricePoint.getCabinInfos();
        if (!CollectionUtil.isEmpty(cabinInfos)) {
            for (CabinInfos cabinInfo : cabinInfos) {
                if (null != cabinInfo.getBaggageTable()) {
                    result.add(cabinInfo.getBaggageTable());
                }
            }
        }
        return result;
    }

    /**
     * Gives one comma-separated entry per CabinInfos with a non-empty cabin code. An entry is the
     * segment base cabin name plus the code when findBaseCabinName finds one; otherwise the
     * CabinInfos' own base cabin plus the code; otherwise the code followed by 舱. Example: codes Y
     * and B with segment base name "Eco" give "EcoY,EcoB".
     */
    public final String buildCabinCodes(PricePoint pricePoint) {
        List<CabinInfos> cabinInfos = pricePoint.getCabinInfos();
        // Returns an empty string rather than null, so the caller's isEmpty check skips appending
        // codes.
        if (CollectionUtil.isEmpty(cabinInfos)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cabinInfos.size(); i++) {
            CabinInfos info = cabinInfos.get(i);
            String orgCabinFamily = info.getCabinCode();
            if (TextUtils.isEmpty(orgCabinFamily)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            //优先用外层的舱等
            String baseCabin = findBaseCabinName(pricePoint);
            if (!TextUtils.isEmpty(baseCabin)) {
                builder.append(baseCabin);
                builder.append(orgCabinFamily);
                continue;
            }
            baseCabin = info.getBaseCabin();
            if (!TextUtils.isEmpty(baseCabin)) {
                builder.append(baseCabin);
                builder.append(orgCabinFamily);
            } else {
                builder.append(orgCabinFamily);
                builder.append("舱");
            }
        }
        return builder.toString();
    }

    // 从segments >>> nodes >>> plane 中获取第一个baseCabin
    public final String findBaseCabinName(PricePoint pricePoint) {
        // Scans segments and their nodes in order and stops at the first plane with a non-empty
        // base cabin name. Null node lists and nodes without a plane are skipped. available stays
        // true until a name is found, and both loops break then.
        String baseCabinName = null;
        List<FlightSeg> flightSegs = pricePoint.getFlightSegs();
        if (CollectionUtil.isEmpty(flightSegs)) {
            return baseCabinName;
        }
        boolean available = true;
        for (FlightSeg segment : flightSegs) {
            List<FlightNode> flightNodes = segment.getFlightNodes();
            if (flightNodes == null) {
                continue;
            }
            for (FlightNode node : flightNodes) {
                Plane plane = node.getPlane();
                if (plane != null) {
                    baseCabinName = plane.getBaseCabinName();
                    if (!TextUtils.isEmpty(baseCabinName)) {
                        available = false;
                        break;
                    }
                }
            }
            if (!available) {
                break;
            }
        }
        // When nothing non-empty was found, returns null rather than an empty name left over from
        // the last plane.
        return available ? null : baseCabinName;
    }

    /**
     * Forwards a rights-button tap to rightClickListener when one is set.
     */
    public final void notifyRightButtonClicked(FlightPriceItem item, View button) {
        if (rightClickListener != null) {
            rightClickListener.onRightButtonClicked(item);
        }
    }

    /**
     * Callbacks for the row's rights and offer entries, plus the source of the rule links shown in
     * the luggage popup.
     */
    public interface OnRightClickListener {
        void onRightButtonClicked(FlightPriceItem item);

        void onLimitedTimeOfferClicked(FlightPriceItem item);

         LuggageRuleFlightTagCms getLuggageRuleCms(PricePoint pricePoint);
    }

    public static class FlightPriceViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.zalnolia.melrefen.R.id.cabinDescView)
        TextView mCabinDescView;
        @BindView(com.zalnolia.melrefen.R.id.luggageInfoView)
        View luggageInfoView;
        @BindView(com.zalnolia.melrefen.R.id.promotionTagLayout)
        View mPromotionTagLayout;
        @BindView(com.zalnolia.melrefen.R.id.discountTagView)
        TextView mDiscountTagView;
        @BindView(com.zalnolia.melrefen.R.id.limitedTimeOfferView)
        View mLimitedTimeOfferView;
        @BindView(com.zalnolia.melrefen.R.id.lnly_change_ticket)
        View mLnlyChangeTicket;
        @BindView(com.zalnolia.melrefen.R.id.rightInfoView)
        View mRightInfoView;
        @BindView(com.zalnolia.melrefen.R.id.prefixView)
        TextView mPrefixView;
        @BindView(com.zalnolia.melrefen.R.id.ticketPriceView)
        TextView mTicketPriceView;
        @BindView(com.zalnolia.melrefen.R.id.unitView)
        TextView mUnitView;
        @BindView(com.zalnolia.melrefen.R.id.priceLayout)
        LinearLayout mPriceLayout;
        @BindView(com.zalnolia.melrefen.R.id.ticketOrgPriceView)
        TextView mTicketOrgPriceView;
        @BindView(com.zalnolia.melrefen.R.id.addCartBtn)
        View mAddCartBtn;
        @BindView(com.zalnolia.melrefen.R.id.addCartText)
        TextView mAddCartText;
        @BindView(com.zalnolia.melrefen.R.id.flexboxlayout)
        FlexboxLayout flexboxLayout;
        @BindView(com.zalnolia.melrefen.R.id.tv_mixed_cabin_tag)
        TextView mixedCabinTag;
        @BindView(com.zalnolia.melrefen.R.id.benefitSummaryView)
        TextView benefitSummaryView;

        public FlightPriceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
