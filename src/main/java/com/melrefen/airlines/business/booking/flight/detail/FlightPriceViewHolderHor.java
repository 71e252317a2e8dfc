/*
 * Binds one fare option of a flight search result into a row view and turns taps on it into
 * listener callbacks, tracking events, a rights popup and a deep-link jump. The constructor binds
 * the views through ButterKnife and reads the flight data and itinerary once from the presenter.
 * bind must then run for each fare before the select button is tapped, because the select handler
 * reads the price point that bind stores. bind sets the price, tax, discount, seat-count and cabin
 * texts, with visibility rules keyed on trip type and on whether the search is international. It
 * also replaces the click handlers for the rights popup and the extra-cabin banner on every call.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.utils.CabinUtils;
import com.melrefen.airlines.common.utils.PointDisplayUtils;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.response.GuessPointFareFamily;
import com.melrefen.airlines.repo.response.config.MemberDayConfig;
import com.melrefen.airlines.repo.response.flightexchange.ServiceCondition;
import com.melrefen.airlines.repo.response.optimize.AdditionalCabinInfo;
import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.melrefen.airlines.repo.response.optimize.BaggageTable;
import com.melrefen.airlines.repo.response.optimize.CabinInfo;
import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.melrefen.airlines.repo.response.optimize.RightTable;
import com.melrefen.airlines.tracker.Tracker2;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.business.ticket_book.endorse_popup.EndorseConditionHelper;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FarePriceItem;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightItemData;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightListPresenter;
import com.zalnolia.melrefen.common.DeepLinkUtil;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views of one price row. The same holder is bound again with other fares as the list
 * scrolls, so every branch in bind sets the visibility of the views it touches instead of relying
 * on earlier state.
 */
public class FlightPriceViewHolderHor extends RecyclerView.ViewHolder {

    @BindView(R.id.cabinPlaceholderView)
    View mCabinPlaceholderView;
    @BindView(R.id.tv_ticket_price)
    TextView mTvTicketPrice;
    @BindView(R.id.tv_ticket_member_price)
    TextView mTvTicketMemberPrice;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.addCartText)
    TextView addCartText;
    @BindView(R.id.someRightView)
    TextView mSomeRightView;
    @BindView(R.id.btn_more_right)
    View mBtnMoreRight;
    @BindView(R.id.btn_select)
    View mBtnSelect;
    @BindView(R.id.ly_ticket_w_cabin)
    View mViewWCabin;
    @BindView(R.id.iv_w_cabin_face)
    ImageView mWCabinIcon;
    @BindView(R.id.tx_w_cabin)
    TextView mWCabinName;
    @BindView(R.id.tx_w_cabin_detail)
    TextView mWCabinSubName;
    @BindView(R.id.tv_tax_cost)
    TextView mTvTaxCost;
    @BindView(R.id.pricePrefixView)
    TextView mPricePrefixView;
    @BindView(R.id.priceSuffixView)
    TextView mPriceSuffixView;
    @BindView(R.id.openMoreBtn)
    View openMoreBtn;

    /**
     * Supplies trip type, international flag, last-segment flag, member-day config and member
     * price text. Each visibility rule below asks it for these values on every bind.
     */
    FlightListPresenter resultContext;
    /**
     * Read once in the constructor, so every fare bound into this holder is reported with the same
     * flight key, group and extra data.
     */
    private FlightItemData searchParams;
    AirItinerary itinerary;
    PriceActionListener listener;
    /**
     * When true the more-cabins button stays hidden whatever the fare says, and the select
     * tracking event uses its other event id.
     */
    boolean isMoreCabinsHidden;
    /**
     * Both set by bind. The select and open-more handlers read these fields at click time, so they
     * act on the fare bound most recently.
     */
    FarePriceItem priceItem;
    PricePoint pricePoint;

    /**
     * ButterKnife wires this to openMoreBtn during ButterKnife.bind in the constructor, and it
     * passes the currently bound fare item to the listener.
     */
    @OnClick(R.id.openMoreBtn)
    public void onOpenMorePrice() {
        listener.onMorePriceClick(priceItem);
    }

    public FlightPriceViewHolderHor(View itemView, PriceActionListener listener,
                                    FlightListPresenter resultContext,
                                    boolean isMoreCabinsHidden) {
        super(itemView);
        // Must run before mBtnSelect is used below, because the annotated view fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this, itemView);
        this.resultContext = resultContext;
        //noinspection ConstantConditions
        searchParams = resultContext.getResultData().getFlightItemData();
        itinerary = searchParams.getItinerary();
        this.listener = listener;
        this.isMoreCabinsHidden = isMoreCabinsHidden;
        // Set once here rather than in bind, since it reads the pricePoint field at click time
        // instead of capturing a fare.
        mBtnSelect.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SingleClick
                    public void onClick(View v) {
                        // Bundles the flight key, group, shared itinerary, the currently bound
                        // price point and extra data into the result passed to the listener and
                        // used for tracking.
                        QueryResultInfo queryResultInfo =
                                QueryResultInfo.create(
                                        searchParams.getFlightKey(),
                                        searchParams.getFlightGroup(),
                                        itinerary,
                                        pricePoint,
                                        searchParams.getExtraData()
                                );
                        listener.onPriceSelected(queryResultInfo);
                        // Joins the flight numbers with commas and no trailing comma; for example
                        // ["A1", "B2"] gives "A1,B2", and a single number gives just that number.
                        final StringBuilder fltInfoBuilder = new StringBuilder();
                        final List<String> flightNos = queryResultInfo.itinerary.getFltNosList();
                        final int flightNosSize = flightNos.size();
                        for (int i = 0; i < flightNosSize; i++) {
                            fltInfoBuilder.append(flightNos.get(i));
                            if (i < flightNosSize - 1) {
                                fltInfoBuilder.append(",");
                            }
                        }
                        String price = queryResultInfo.pricePoint.getAdtPrice();
                        // Removes every hyphen from the departure date, so a yyyy-MM-dd value
                        // becomes yyyyMMdd for the tracking call.
                        String date = queryResultInfo.itinerary.getDepDate().replaceAll("-", "");
                        String airCraft = queryResultInfo.pricePoint.getCabins();
                        QueryResultParamInfo queryInfo = resultContext.getResultData().getParamInfo();
                        // The event id sent depends only on isMoreCabinsHidden; origin,
                        // destination and passenger counts come from the presenter's search
                        // parameters.
                        Tracker2.onSelectPrice(
                                isMoreCabinsHidden? "300258" : "300208",
                                queryInfo.orgCode,
                                queryInfo.dstCode,
                                fltInfoBuilder.toString(),
                                price,
                                date,
                                airCraft,
                                String.valueOf(queryInfo.ticketSearchInfo.adultCount),
                                String.valueOf(queryInfo.ticketSearchInfo.childCount)
                        );
                    }
                }
        );
    }

    /**
     * Fills every view of the row from one fare item and stores the item and its price point for
     * the click handlers. It must run before any click, and each call replaces the rights and
     * extra-cabin listeners with ones that capture this call's fare.
     */
    public final void bind(final FarePriceItem priceItem) {
        this.priceItem = priceItem;
        final PricePoint pricePoint = priceItem.getPricePoint();
        this.pricePoint = pricePoint;
        
        // The more-cabins button is shown only when this holder is not in hidden mode and the fare
        // reports more cabins; in every other case it is removed from layout.
        if ((!isMoreCabinsHidden)&&pricePoint.getMoreCabins()){
        	openMoreBtn.setVisibility(View.VISIBLE);
        }else {
        	openMoreBtn.setVisibility(View.GONE);
        }

        final Context context = itemView.getContext();

        // Multi-trip rows show only a placeholder in the cabin area, so the description and
        // discount tag are hidden and none of the text logic below runs for them.
        if (isMultiTrip()) {
            mCabinPlaceholderView.setVisibility(View.VISIBLE);
            mTvDescription.setVisibility(View.GONE);
            mTvDiscount.setVisibility(View.GONE);
        } else {
            mCabinPlaceholderView.setVisibility(View.GONE);
            mTvDescription.setVisibility(View.VISIBLE);
            // A null or empty family name becomes "" so the formatted text never contains "null".
            String familyName = pricePoint.getFamilyName();
            if (TextUtils.isEmpty(familyName)) {
                familyName = "";
            }
            // International round trips show the family name alone. Otherwise the cabin text is
            // appended after a separator, for example family "Eco" and cabin "Y" give "Eco | Y",
            // an empty cabin gives "Eco", and an empty family with cabin "Y" gives " | Y".
            if (resultContext.isInternational() && TripTypeUtils.isRoundTrip(resultContext.getTripType())) {
                mTvDescription.setText(familyName);
            } else {
                String cabinName = CabinUtils.getCabinText(priceItem.getItemData(), pricePoint, true);
                if (!TextUtils.isEmpty(cabinName)) {
                    cabinName = String.format("%s | %s", familyName, cabinName);
                } else {
                    cabinName = familyName;
                }
                mTvDescription.setText(cabinName);
            }

            // The first pass decides the tag: a member-day fare shows the config's tag, a fare of
            // the other special kind hides it without clearing its text, and any other fare clears
            // and hides it.
            if (pricePoint.isMemberDayPrice()) {
                MemberDayConfig memberDayConfig = resultContext.getMemberDayConfig();
                if (memberDayConfig != null) {
                    mTvDiscount.setText(memberDayConfig.getTag());
                } else {
                    // With no member-day config the tag is left visible but empty, and because it
                    // is then not GONE the discount-text fallback below is skipped.
                    mTvDiscount.setText(null);
                }
                mTvDiscount.setBackgroundResource(R.drawable.bg_tag_discount);
                mTvDiscount.setVisibility(View.VISIBLE);
            } else if (pricePoint.isZjPrice()) {
                mTvDiscount.setVisibility(View.GONE);
            } else {
                mTvDiscount.setText(null);
                mTvDiscount.setVisibility(View.GONE);
            }
            // Fallback: whenever the first pass left the tag hidden, the fare's own discount text
            // is shown in its place if it has one.
            if (mTvDiscount.getVisibility() == View.GONE) {
                String discountText = pricePoint.getDiscountText();
                if (!TextUtils.isEmpty(discountText)) {
                    mTvDiscount.setText(discountText);
                    mTvDiscount.setBackgroundResource(R.drawable.bg_tag_discount);
                    mTvDiscount.setVisibility(View.VISIBLE);
                } else {
                    mTvDiscount.setVisibility(View.GONE);
                }
            }
        }

        // A null result means no remaining-seat note; the drawable padding is then set to 0 so an
        // empty label leaves no gap beside its icon.
        String remainTicketStr = FlightListPresenter.getRemainSeatText(pricePoint.getSeatNumber());
        if (remainTicketStr == null) {
            addCartText.setText(null);
            addCartText.setCompoundDrawablePadding(0);
        } else {
            // Builds the note as prefix string + seat text + suffix string, and adds an 8 dp gap,
            // converted to pixels, between the icon and the text.
            String remainTicketNote = context.getString(R.string.ticket_book__query_result__remain_ticket_note_1) +
                    remainTicketStr +
                    context.getString(R.string.ticket_book__query_result__remain_ticket_note_2);
            addCartText.setCompoundDrawablePadding(ClickThrottle.dp2px(8.0F));
            addCartText.setText(remainTicketNote);
        }
        //rightTable
        final List<RightTable> rightTables = pricePoint.getRightTable();
        // Fills the short rights summary from the card right table; it reads the pricePoint field,
        // which is set above, so it must stay after that assignment.
        bindRightTexts();
        final Context popupContext = itemView.getContext();
        // The more-rights button needs both a non-empty right table and the same visibility check
        // used for points display.
        if (!CollectionUtil.isEmpty(rightTables)&&isRightTableVisible()) {
            mBtnMoreRight.setVisibility(View.VISIBLE);
            mBtnMoreRight.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // popup rightTables dialog
                            final List popupItems = new ArrayList();
                            for (RightTable table : rightTables) {
                                // The refund and change entry adds a title and its conditions only
                                // when the helper returns conditions; multi-trip titles get a
                                // second explanatory line after a newline.
                                if ("Tables".equals(table.getCode())) {
                                    //退改签
                                    List<ServiceCondition> conditionList = EndorseConditionHelper
                                            .getServiceConditions(pricePoint);

                                    if (!CollectionUtil.isEmpty(conditionList)) {
                                        StringBuffer stringBuffer = new StringBuffer();
                                        final TripType tripType = resultContext.getTripType();
                                        if (TripType.MULTI_TRIP.equals(tripType)) {
                                            stringBuffer.append(AppContext.getContext()
                                                    .getString(R.string.ticket_book__process3_endorse__detail));
                                            stringBuffer.append("\n");
                                            stringBuffer
                                                    .append(AppContext.getContext().getString(R.string.ticket_book__process3_endorse__detail_multi_trip));

                                        } else {
                                            stringBuffer.append(
                                                    AppContext.getContext().getString(R.string.ticket_book__process3_endorse__detail));
                                        }

                                        popupItems
                                                .add(new TitleItem(table.getName(), stringBuffer.toString()));
                                        popupItems.addAll(conditionList);
                                    }
                                } else if ("baggageTable".equals(table.getCode())) {
                                    //行李额
                                    List<CabinInfo> cabinInfos = pricePoint.getCarbinInfos();
                                    if (!CollectionUtil.isEmpty(cabinInfos)) {
                                        final List<BaggageTable> baggageTables = new ArrayList<>();
                                        for (CabinInfo cabinInfo : cabinInfos) {
                                            final BaggageTable baggageTable = cabinInfo.getBaggageTable();
                                            if (baggageTable != null) {
                                                baggageTables.add(baggageTable);
                                            }
                                        }

                                        if (!CollectionUtil.isEmpty(baggageTables)) {
                                            popupItems.add(new TitleItem(table.getName()));
                                            popupItems.addAll(baggageTables);
                                        }
                                    }
                                } else if ("Integral".equals(table.getCode())) {
                                    // 整合积分值
                                    if (isGuessPointVisible()) {
                                        GuessPointFareFamily guessPointFareFamily = pricePoint.getInnerGuessPointFareFamily();
                                        if (guessPointFareFamily != null) {
                                            TitleItem title = new TitleItem(table.getName());
                                            if (AppComponent.getUserManager().isLiteUser()) {
                                                title.setTag(AppContext.getContext().getString(R.string.member_exclusive_tag));
                                            }
                                            popupItems.add(title);
                                            popupItems.add(guessPointFareFamily);
                                        }

                                    }
                                } else {
                                    // Any other code is shown as the right table entry itself.
                                    popupItems.add(table);
                                }

                            }

                            // Created at click time with the context of the row, and shown at the
                            // bottom center of the window's root view even when no item was added.
                            RightPopup rightPopup = new RightPopup(popupContext);
                            rightPopup.setItems(popupItems);
                            rightPopup.showAtLocation(itemView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
            );
        } else {
            mBtnMoreRight.setVisibility(View.GONE);
        }

        //wcabin
        final AdditionalCabinInfo cabinInfo = pricePoint.getAdditionalCabinInfo();
        if (cabinInfo != null && cabinInfo.isShow()) {
            mViewWCabin.setVisibility(View.VISIBLE);
            mViewWCabin.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the info page through the deep-link helper, then sends a
                            // tracking event only when both price point and itinerary are present.
                            DeepLinkUtil.actionTypeJump(context, "interFloatPage", cabinInfo.getInfoUrl(), null);
                            if (pricePoint != null && itinerary != null) {
                                final StringBuilder fltInfoBuilder = new StringBuilder();
                                final List<String> flightNos = itinerary.getFltNosList();
                                final int flightNosSize = flightNos.size();
                                // Same comma join of flight numbers as the select handler, so both
                                // events report the flights in one format.
                                for (int i = 0; i < flightNosSize; i++) {
                                    fltInfoBuilder.append(flightNos.get(i));
                                    if (i < flightNosSize - 1) {
                                        fltInfoBuilder.append(",");
                                    }
                                }
                                String price=pricePoint.getAdtPrice();
                                String date = itinerary.getDepDate().replaceAll("-","");
                                String airCraft = pricePoint.getCabins();
                                Tracker2.onWCabinClick(itinerary.getDepCode(),itinerary.getArrCode(),fltInfoBuilder.toString(),price,date,airCraft);
                            }
                        }
                    }
            );
            GlideWrap.loadImageWithScale(
                    mWCabinIcon,
                    cabinInfo.getIconUrl(),
                    0,
                    -1
            );
            mWCabinName.setText(cabinInfo.getCabinName());
            mWCabinSubName.setText(cabinInfo.getCabinSubName());
        } else {
            // Cancels any icon load from an earlier bind so a reused holder does not later show
            // another fare's icon in the hidden banner.
            Glide.with(mWCabinIcon).clear(mWCabinIcon);
            mViewWCabin.setVisibility(View.GONE);
        }
        // An empty adult price is shown as "--"; otherwise it is formatted with a yuan sign.
        String mainPriceText = pricePoint.getAdtPrice();
        if (!TextUtils.isEmpty(mainPriceText)) {
            mTvTicketPrice.setText(PriceFormatter.format(mainPriceText, "¥"));
        } else {
            mTvTicketPrice.setText("--");
        }

        // The presenter decides the member price text; an empty result hides the member price
        // line.
        String memberPriceText = resultContext.getMemberPriceText(pricePoint);
        if (!TextUtils.isEmpty(memberPriceText)) {
            mTvTicketMemberPrice.setVisibility(View.VISIBLE);
            mTvTicketMemberPrice.setText(memberPriceText);
        } else {
            mTvTicketMemberPrice.setVisibility(View.GONE);
        }

        // International fares: the "price for" prefix shows for both round-trip legs and for
        // multi-trip, where its text is set to the whole-trip label; one-way has no prefix. Every
        // known trip type gets the tax text.
        if (resultContext.isInternational()) {
            if (isOneWay()) {
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setText(buildTaxText());
            } else if (isRoundTripGo()) {
                mPricePrefixView.setVisibility(View.VISIBLE);
                mTvTaxCost.setText(buildTaxText());
            } else if (isRoundTripBack()) {
                mPricePrefixView.setVisibility(View.VISIBLE);
                mTvTaxCost.setText(buildTaxText());
            } else if (isMultiTrip()) {
                mPricePrefixView.setVisibility(View.VISIBLE);
                mPricePrefixView.setText(R.string.ticket_book__process__all_trip);
                mTvTaxCost.setText(buildTaxText());
            } else {
                // A trip type none of the checks match hides both prefix and tax and clears the
                // tax text.
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setVisibility(View.GONE);
                mTvTaxCost.setText("");
            }
        } else {
            // Domestic fares never show the prefix; the outbound leg of a round trip hides the tax
            // line and clears it, while one-way, return leg and multi-trip get the tax text.
            if (isOneWay()) {
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setText(buildTaxText());
            } else if (isRoundTripGo()) {
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setVisibility(View.GONE);
                mTvTaxCost.setText("");
            } else if (isRoundTripBack()) {
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setText(buildTaxText());
            } else if (isMultiTrip()) {
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setText(buildTaxText());
            } else {
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setVisibility(View.GONE);
                mTvTaxCost.setText("");
            }
        }

        // The price suffix shows only for international fares, on the outbound round-trip leg or
        // on a multi-trip segment that is not the last one; every other case hides it.
        if (resultContext.isInternational()) {
            if (isRoundTripGo()) {
                mPriceSuffixView.setVisibility(View.VISIBLE);
            } else if (isMultiTrip()) {
                if (!resultContext.isLastSegment()) {
                    mPriceSuffixView.setVisibility(View.VISIBLE);
                } else {
                    mPriceSuffixView.setVisibility(View.GONE);
                }
            } else {
                mPriceSuffixView.setVisibility(View.GONE);
            }
        } else {
            mPriceSuffixView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the tax string resource with the fare's tax price formatted with a yuan sign.
     */
    private String buildTaxText() {
        return ClickThrottle.getString(
                R.string.ticket_book__query_result__tax_text_2,
                PriceFormatter.format(pricePoint.getTaxPrice(), "¥")
        );
    }

    /**
     * Builds the multi-line rights summary under the price. Each card table code adds at most one
     * line, and the view is hidden when no line results.
     */
    private void bindRightTexts() {
        final List<RightTable> cardRightTables = pricePoint.getCardRightTable();
        List<String> rightTexts = null;
        // rightTexts stays null when the card table is empty or rights are hidden, and the empty
        // check further down then hides the view.
        if (!CollectionUtil.isEmpty(cardRightTables)&&isRightTableVisible()) {
            rightTexts = new ArrayList<>();
            for (RightTable table : cardRightTables) {
                if (rightTexts.size() < Integer.MAX_VALUE) {
                    final String code = table.getCode();
                    // The three point codes add a line only when points are visible; a missing
                    // family or empty value still adds the line, with "--" as its value.
                    if ("baseIntegral".equals(code)) {
                        if (isGuessPointVisible()) {
                            GuessPointFareFamily guessPointFareFamily = pricePoint.getInnerGuessPointFareFamily();
                            if (guessPointFareFamily != null && !TextUtils.isEmpty(guessPointFareFamily.baseIntegralValue)) {
                                rightTexts.add(ClickThrottle.getString(R.string.ticket_book__detail_consume_point__format_suffix,
                                        guessPointFareFamily.baseIntegralValue));
                            } else {
                                rightTexts.add(ClickThrottle.getString(R.string.ticket_book__detail_consume_point__format_suffix,
                                        "--"));
                            }
                        }
                    }   else if ("gradeSeg".equals(code)) {
                        if (isGuessPointVisible()) {
                            GuessPointFareFamily guessPointFareFamily = pricePoint.getInnerGuessPointFareFamily();
                            if (guessPointFareFamily != null && !TextUtils.isEmpty(guessPointFareFamily.gradeSegValue)) {
                                rightTexts.add(ClickThrottle.getString(R.string.ticket_book__detail_grade_seg__format_suffix,
                                        guessPointFareFamily.gradeSegValue));
                            } else {
                                rightTexts.add(ClickThrottle.getString(R.string.ticket_book__detail_grade_seg__format_suffix,
                                        "--"));
                            }
                        }
                    } else if ("gradeIntegral".equals(code)) {
                        if (isGuessPointVisible()) {
                            GuessPointFareFamily guessPointFareFamily = pricePoint.getInnerGuessPointFareFamily();
                            if (guessPointFareFamily != null && !TextUtils.isEmpty(guessPointFareFamily.gradeIntegralValue)) {
                                rightTexts.add(ClickThrottle.getString(R.string.ticket_book__detail_grade_point__format_suffix,
                                        guessPointFareFamily.gradeIntegralValue));
                            } else {
                                rightTexts.add(ClickThrottle.getString(R.string.ticket_book__detail_grade_point__format_suffix,
                                        "--"));
                            }
                        }
                    } else {
                        // Other codes add their info text and are skipped when it is empty, so a
                        // table of only empty entries hides the view.
                        String info = table.getInfo();
                        if (!TextUtils.isEmpty(info)) {
                            rightTexts.add(info);
                        }
                    }

                } else {
                    break;
                }
            }
        }
        // Joins the lines with newlines and no trailing newline; for example three texts give two
        // line breaks.
        if (!CollectionUtil.isEmpty(rightTexts)) {
            final int num = rightTexts.size();
            final StringBuilder builder = new StringBuilder();
            for (int i = 0; i < num; i++) {
                final String txt = rightTexts.get(i);
                builder.append(txt);
                if (i != num - 1) {
                    builder.append("\n");
                }
            }
            String rightText = builder.toString();

            mSomeRightView.setText(rightText);
            mSomeRightView.setVisibility(View.VISIBLE);
        } else {
            mSomeRightView.setVisibility(View.GONE);
        }
    }

    /**
     * Points are visible according to trip type, international flag and whether this is the last
     * segment; the rights checks use the same rule.
     */
    final boolean isGuessPointVisible() {
        return PointDisplayUtils.isVisible(resultContext.getTripType(), resultContext.isInternational(), resultContext.isLastSegment());
    }

    /**
     * Same rule as isGuessPointVisible, so the rights button, the rights summary and the point
     * lines appear or disappear together.
     */
    private boolean isRightTableVisible() {
        return PointDisplayUtils.isVisible(resultContext.getTripType(), resultContext.isInternational(), resultContext.isLastSegment());
    }

    /**
     * Each trip-type check asks the presenter at call time, so a change of trip type in the
     * presenter affects the next bind.
     */
    private boolean isOneWay() {
        final TripType tripType = resultContext.getTripType();
        return TripType.ONE_WAY.equals(tripType);
    }

    private boolean isRoundTripGo() {
        final TripType tripType = resultContext.getTripType();
        return TripType.ROUND_TRIP_GO.equals(tripType);
    }

    private boolean isRoundTripBack() {
        final TripType tripType = resultContext.getTripType();
        return TripType.ROUND_TRIP_BACK.equals(tripType);
    }

    private boolean isMultiTrip() {
        final TripType tripType = resultContext.getTripType();
        return TripType.MULTI_TRIP.equals(tripType);
    }

}
