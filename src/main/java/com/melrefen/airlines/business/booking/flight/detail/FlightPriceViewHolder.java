/*
 * Renders one fare row of a flight's price list and turns taps on it into booking, popup and
 * tracking actions. The constructor reads the itinerary and page data once from the presenter.
 * Each bind stores the row's price point, which the click handlers read later. bind fills cabin
 * and description text, discount tag, remaining seats, rights summary, the extra cabin banner,
 * prices and the prefix and suffix labels, choosing visibility from simple mode, trip type,
 * combined mode and last-segment state. Choosing a fare creates a QueryResultInfo and hands it to
 * the PriceActionListener; the more-price button hands back the bound FarePriceItem.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.utils.CabinUtils;
import com.melrefen.airlines.common.utils.PriceDisplayUtils;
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
import com.zalnolia.hnairlib.wrap.GlideRequests;

import java.util.ArrayList;
import java.util.List;

public class FlightPriceViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receives fare selection and more-price callbacks; it is used without a null check, so it
     * must be supplied.
     */
    private PriceActionListener listener;
    /**
     * Source of result data, trip type, combined mode, last-segment state, member pricing and
     * formatting for every bind.
     */
    FlightListPresenter resultPage;
    /**
     * Item of the latest bind, passed back unchanged when the more-price button is tapped.
     */
    FarePriceItem currentItem;
    /**
     * Price point of the latest bind; the select, rights and extra cabin click handlers read this
     * field when they run, not when they are created.
     */
    PricePoint pricePoint;
    /**
     * Read once in the constructor and shared by all binds of this holder, while the price point
     * changes per bind.
     */
    AirItinerary itinerary;
    private FlightItemData pageInfo;
    /**
     * Fixed for the holder's life; hides the cabin name and more button and changes the tracking
     * id sent on selection.
     */
    boolean isSimpleMode;

    @BindView(R.id.openMoreBtn)
    View openMoreBtn;

    @BindView(R.id.btn_select)
    View mBtnSelect;

    @BindView(R.id.iv_w_cabin_face)
    ImageView mWCabinIcon;
    @BindView(R.id.tx_w_cabin)
    TextView mWCabinName;
    @BindView(R.id.tx_w_cabin_detail)
    TextView mWCabinSubName;
    @BindView(R.id.ly_ticket_w_cabin)
    View mViewWCabin;

    @BindView(R.id.cabinNameView)
    TextView cabinNameView;

    @BindView(R.id.addCartText)
    TextView addCartText;

    @BindView(R.id.cabinPlaceholderView)
    View mCabinPlaceholderView;

    @BindView(R.id.tv_discount)
    TextView mTvDiscount;

    @BindView(R.id.tv_description)
    TextView mTvDescription;

    @BindView(R.id.tv_ticket_price)
    TextView mTvTicketPrice;

    @BindView(R.id.tv_ticket_member_price)
    TextView mTvTicketMemberPrice;

    @BindView(R.id.tv_tax_cost)
    TextView mTvTaxCost;

    @BindView(R.id.someRightView)
    TextView mSomeRightView;

    @BindView(R.id.btn_more_right)
    View mBtnMoreRight;

    @BindView(R.id.pricePrefixView)
    TextView mPricePrefixView;

    @BindView(R.id.priceSuffixView)
    TextView mPriceSuffixView;

    @BindView(R.id.lnly_vertical_1)
    LinearLayout mLnlyVertical1;

    public FlightPriceViewHolder(View itemView, FlightListPresenter resultPage, boolean isSimpleMode,
                                 PriceActionListener listener) {
        super(itemView);
        this.listener = listener;
        this.isSimpleMode = isSimpleMode;
        // Views must be bound before the select listener below is attached to mBtnSelect.
        ButterKnife.bind(this, itemView);
        this.resultPage = resultPage;
        // Page data is taken here once, so the presenter's result data must already be loaded when
        // holders are created.
        pageInfo = resultPage.getResultData().getFlightItemData();
        itinerary = pageInfo.getItinerary();
        mBtnSelect.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Combines the shared page data with the price point of the most recent bind.
                QueryResultInfo queryResultInfo = QueryResultInfo.create(
                        pageInfo.getSearchInfo(), pageInfo.getFlightData(), itinerary,
                        pricePoint, pageInfo.getExtraData());

                // The listener is notified before tracking, so the tracking code below runs only
                // if onPriceSelected returns normally.
                listener.onPriceSelected(queryResultInfo);
                // Joins flight numbers with commas and no trailing comma, e.g. ["X1","X2"] gives
                // "X1,X2"; a single flight gives just that number.
                StringBuilder flightNo = new StringBuilder();
                List<String> flightNos = queryResultInfo.flight.getFltNosList();
                for (int i = 0; i < flightNos.size(); i++) {
                    flightNo.append(flightNos.get(i));
                    if (i < flightNos.size() - 1) {
                        flightNo.append(",");
                    }
                }
                String price = queryResultInfo.price.getAdtPrice();
                // Dashes are removed from the departure date before it is sent to tracking.
                String departDate = queryResultInfo.flight.getDepDate().replaceAll("-", "");
                String cabinType = queryResultInfo.price.getCabins();
                QueryResultParamInfo paramInfo = resultPage.getResultData().getParamInfo();
                // The event id depends only on simple mode; passenger counts are sent as strings.
                Tracker2.trackPriceSelect(
                        isSimpleMode ? "300258" : "300208",
                        paramInfo.orgCode,
                        paramInfo.dstCode, flightNo.toString(), price, departDate, cabinType,
                        String.valueOf(paramInfo.ticketSearchInfo.adultCount),
                        String.valueOf(paramInfo.ticketSearchInfo.childCount));
            }
        });
    }

    @OnClick(R.id.openMoreBtn)
    public void onOpenMorePrice() {
        listener.onMorePriceClick(currentItem);
    }

    /**
     * Must run for every recycled row because each branch below sets visibility both ways, so
     * nothing from a previous item is left showing. Call order matters: pricePoint is stored
     * before updateRightTables, which reads the field.
     */
    public final void bind(FarePriceItem item) {
        currentItem = item;
        PricePoint localPricePoint = item.getPricePoint();
        this.pricePoint = localPricePoint;
        if (isSimpleMode) {
            cabinNameView.setVisibility(View.GONE);
            openMoreBtn.setVisibility(View.GONE);
        } else {
            cabinNameView.setText(localPricePoint.getFamilyName());
            // Outside simple mode the cabin name is always visible; only the more-cabins flag
            // decides whether the more button shows.
            if (localPricePoint.getMoreCabins()) {
                cabinNameView.setVisibility(View.VISIBLE);
                openMoreBtn.setVisibility(View.VISIBLE);
            } else {
                cabinNameView.setVisibility(View.VISIBLE);
                openMoreBtn.setVisibility(View.GONE);
            }
        }
        Context context = itemView.getContext();
        // Multi-trip rows show a placeholder instead of description and discount, and skip all
        // discount logic.
        if (isMultiTrip()) {
            mCabinPlaceholderView.setVisibility(View.VISIBLE);
            mTvDescription.setVisibility(View.GONE);
            mTvDiscount.setVisibility(View.GONE);
        } else {
            mCabinPlaceholderView.setVisibility(View.GONE);
            mTvDescription.setVisibility(View.VISIBLE);
            String familyName = pricePoint.getFamilyName();
            if (TextUtils.isEmpty(familyName)) {
                familyName = "";
            }
            // Combined round trips show only the family name; otherwise the cabin description is
            // appended, e.g. family "A" and description "B" give "A | B". An empty family name
            // gives " | B", and an empty description leaves the family name alone.
            if (resultPage.isCombinedMode() && TripTypeUtils.isRoundTrip(resultPage.getTripType())) {
                mTvDescription.setText(familyName);
            } else {
                String str = CabinUtils.getCabinDescription(item.getPriceGroup(), pricePoint, true);
                if (!TextUtils.isEmpty(str)) {
                    familyName = String.format("%s | %s", familyName, str);
                }
                mTvDescription.setText(familyName);
            }
            // Member-day prices always show the tag view, even when no config exists and its text
            // is cleared.
            if (pricePoint.isMemberDayPrice()) {
                MemberDayConfig config = resultPage.getMemberDayConfig();
                if (config != null) {
                    mTvDiscount.setText(config.getTag());
                } else {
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
            // Fallback: when no member-day tag was shown, the price point's own discount text is
            // shown if present.
            if (mTvDiscount.getVisibility() == View.GONE) {
                String discount = pricePoint.getDiscountText();
                if (!TextUtils.isEmpty(discount)) {
                    mTvDiscount.setText(discount);
                    mTvDiscount.setBackgroundResource(R.drawable.bg_tag_discount);
                    mTvDiscount.setVisibility(View.VISIBLE);
                } else {
                    mTvDiscount.setVisibility(View.GONE);
                }
            }
        }
        String cabinNumber = localPricePoint.getSeatNumber();
        // A null result means no seat hint; the drawable padding is reset to zero so a recycled
        // row keeps no gap.
        cabinNumber = FlightListPresenter.formatSeatNumber(cabinNumber);
        if (cabinNumber == null) {
            addCartText.setText(null);
            addCartText.setCompoundDrawablePadding(0);
        } else {
            // The seat count sits between two localized strings, with 8 dp between the text and
            // its drawable.
            String addCart = context.getString(R.string.ticket_book__query_result__remain_ticket_note_1)
                    + cabinNumber
                    + context.getString(R.string.ticket_book__query_result__remain_ticket_note_2);
            addCartText.setCompoundDrawablePadding(ClickThrottle.dpToPx(8.0F));
            addCartText.setText(addCart);
        }
        final Context rightCashContext = itemView.getContext();
        // Fills the one-line rights summary before the popup button is set up; both depend on the
        // same enabled check.
        updateRightTables();
        final List<RightTable> rightTable = this.pricePoint.getRightTable();
        // The button shows only when the price point has a right table and rights are enabled;
        // otherwise it is hidden and keeps any earlier listener.
        if (!CollectionUtil.isEmpty(rightTable) && isRightTableEnabled()) {
            mBtnMoreRight.setVisibility(View.VISIBLE);
            mBtnMoreRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Builds the popup list in right-table order, mixing TitleItem headers with
                    // condition, baggage, points and plain RightTable entries.
                    List<Object> items = new ArrayList<>();
                    for (RightTable table : rightTable) {
                        String code = table.getCode();
                        // Change-condition entries come from EndorseConditionHelper; if there are
                        // none, the whole section, including its title, is left out.
                        if ("Tables".equals(code)) {
                            List<ServiceCondition> conditions =
                                    EndorseConditionHelper.getConditions(pricePoint);
                            if (!CollectionUtil.isEmpty(conditions)) {
                                StringBuffer buffer = new StringBuffer();
                                TripType tripType = resultPage.getTripType();
                                // Multi-trip adds a second explanatory line under the standard
                                // change-condition detail text.
                                if (TripType.MULTI_TRIP.equals(tripType)) {
                                    buffer.append(AppContext.get()
                                            .getString(R.string.ticket_book__process3_endorse__detail));
                                    buffer.append("\n");
                                    buffer.append(AppContext.get()
                                            .getString(R.
                                                    string
                                                    .ticket_book__process3_endorse__detail_multi_trip));
                                } else {
                                    buffer.append(AppContext.get()
                                            .getString(R.string.ticket_book__process3_endorse__detail));
                                }
                                items.add(new TitleItem(table.getName(), buffer.toString()));
                                items.addAll(conditions);
                            }
                        } else if ("baggageTable".equals(code)) {
                            // Collects the baggage table of each cabin, skipping cabins without
                            // one; if none remain, no title is added.
                            List<CabinInfo> cabinInfoList = pricePoint.getCarbinInfos();
                            if (!CollectionUtil.isEmpty(cabinInfoList)) {
                                List<BaggageTable> baggageTables = new ArrayList<>();
                                for (CabinInfo cabinInfo : cabinInfoList) {
                                    BaggageTable baggageTable = cabinInfo.getBaggageTable();
                                    if (baggageTable != null) {
                                        baggageTables.add(baggageTable);
                                    }
                                }
                                if (!CollectionUtil.isEmpty(baggageTables)) {
                                    items.add(new TitleItem(table.getName()));
                                    items.addAll(baggageTables);
                                }
                            }
                        } else if ("Integral".equals(code)) {
                            // The points section needs rights visibility and a points fare family;
                            // lite users see a member-exclusive tag on its title.
                            if (isGuessPointEnabled()) {
                                GuessPointFareFamily familyItem =
                                        pricePoint.getInnerGuessPointFareFamily();
                                if (familyItem != null) {
                                    TitleItem titleItem = new TitleItem(table.getName());
                                    if (AppComponent.userManager().isLiteUser()) {
                                        titleItem.setTag(AppContext.get().getString(R.string.member_exclusive_tag));
                                    }
                                    items.add(titleItem);
                                    items.add(familyItem);
                                }
                            }
                        } else {
                            // Any other code is shown as the raw RightTable entry.
                            items.add(table);
                        }
                    }
                    // The popup is anchored to the root view at the bottom centre with no offset.
                    RightPopup popup = new RightPopup(rightCashContext);
                    popup.setItems(items);
                    popup.showAtLocation(itemView.getRootView(),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        } else {
            mBtnMoreRight.setVisibility(View.GONE);
        }

        final AdditionalCabinInfo cabinInfo = pricePoint.getAdditionalCabinInfo();
        // The extra cabin banner needs both an info object and its show flag.
        if (cabinInfo != null && cabinInfo.isShow()) {
            mViewWCabin.setVisibility(View.VISIBLE);
            mViewWCabin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the banner's info URL through the deep link helper before tracking the
                    // click.
                    DeepLinkUtil.actionTypeJump(context, "interFloatPage", cabinInfo.getInfoUrl(), null);
                    // Tracking is skipped when either the price point or the itinerary is null;
                    // the link is still opened.
                    if (pricePoint != null && itinerary != null) {
                        StringBuilder flightNo = new StringBuilder();
                        List<String> flightNos = itinerary.getFltNosList();
                        // Same comma join of flight numbers as the select handler, but taken from
                        // the shared itinerary.
                        for (int i = 0; i < flightNos.size(); i++) {
                            flightNo.append(flightNos.get(i));
                            if (i < flightNos.size() - 1) {
                                flightNo.append(",");
                            }
                        }
                        String price = pricePoint.getAdtPrice();
                        String departDate = itinerary.getDepDate().replaceAll("-", "");
                        String cabinType = pricePoint.getCabins();
                        Tracker2.trackAdditionalCabinClick(itinerary.getDepCode(), itinerary.getArrCode(), flightNo.toString(), price, departDate, cabinType);
                    }
                }
            });
            GlideWrap.loadImageWithScale(mWCabinIcon, cabinInfo.getIconUrl(), 0, -1);
            mWCabinName.setText(cabinInfo.getCabinName());
            mWCabinSubName.setText(cabinInfo.getCabinSubName());
        } else {
            ((GlideRequests) Glide.with(mWCabinIcon)).clear(mWCabinIcon);
            mViewWCabin.setVisibility(View.GONE);
        }

        String price = pricePoint.getAdtPrice();
        if (!TextUtils.isEmpty(price)) {
            // The adult price is formatted with a yen sign; an empty price shows "--".
            mTvTicketPrice.setText(PriceFormatter.format(price, "\u00a5"));
        } else {
            mTvTicketPrice.setText("--");
        }
        // The member price comes preformatted from the presenter and is shown only when non-empty.
        String memberPrice = resultPage.getMemberPrice(pricePoint);
        if (!TextUtils.isEmpty(memberPrice)) {
            mTvTicketMemberPrice.setVisibility(View.VISIBLE);
            mTvTicketMemberPrice.setText(memberPrice);
        } else {
            mTvTicketMemberPrice.setVisibility(View.GONE);
        }

        // The prefix shows only in combined mode: for round-trip go, round-trip back and
        // multi-trip legs. Only the multi-trip branch sets its text, so the others show whatever
        // text the view already holds.
        if (resultPage.isCombinedMode()) {
            TripType tripType = resultPage.getTripType();
            if (!TripType.ONE_WAY.equals(tripType)) {
                if (isRoundTripGo()) {
                    mPricePrefixView.setVisibility(View.VISIBLE);
                } else {
                    tripType = resultPage.getTripType();
                    if (TripType.ROUND_TRIP_BACK.equals(tripType)) {
                        mPricePrefixView.setVisibility(View.VISIBLE);
                    } else {
                        if (isMultiTrip()) {
                            mPricePrefixView.setVisibility(View.VISIBLE);
                            mPricePrefixView.setText(R.string.
                                    ticket_book__process__all_trip);
                        } else {
                            mPricePrefixView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                mPricePrefixView.setVisibility(View.GONE);
            }
        } else {
            mPricePrefixView.setVisibility(View.GONE);
        }
        String taxPrice = pricePoint.getTaxPrice();
        // The tax text is formatted by the presenter; no empty check is done here.
        mTvTaxCost.setText(resultPage.formatTaxPrice(taxPrice));
        // The suffix shows in combined mode for the outbound leg of a round trip and for every
        // multi-trip leg except the last; all other cases hide it.
        if (!resultPage.isCombinedMode()) {
            mPriceSuffixView.setVisibility(View.GONE);
        } else if (isRoundTripGo()) {
            mPriceSuffixView.setVisibility(View.VISIBLE);
        } else {
            if (isMultiTrip()) {
                if (!resultPage.isLastSegment()) {
                    mPriceSuffixView.setVisibility(View.VISIBLE);
                } else {
                    mPriceSuffixView.setVisibility(View.GONE);
                }
            } else {
                mPriceSuffixView.setVisibility(View.GONE);
            }
        }
    }

    // Shows at most six right entries of the card, three per line when six are present, else two per line.
    private void updateRightTables() {
        // Cap on collected entries; the loop stops adding once six are held, so count below never
        // exceeds six.
        int tableCount = 6;
        List<String> strings = null;
        // Reads the card's rights list, not the popup's list from getRightTable.
        List<RightTable> rightTables = this.pricePoint.getCardRightTable();
        if (!CollectionUtil.isEmpty(rightTables)
                && isRightTableEnabled()) {
            strings = new ArrayList<>();
            for (RightTable rightTable : rightTables) {
                if (strings.size() < tableCount) {
                    String code = rightTable.getCode();
                    // The three points codes add a formatted line when guess-point display is
                    // enabled, using "--" when the fare family or its value is missing; any other
                    // code adds its info text only if non-empty.
                    if ("baseIntegral".equals(code)) {
                        if (isGuessPointEnabled()) {
                            GuessPointFareFamily familyItem =
                                    pricePoint.getInnerGuessPointFareFamily();
                            if (familyItem != null
                                    && !TextUtils.isEmpty(familyItem.baseIntegralValue)) {
                                strings.add(ClickThrottle.getString(R.string.ticket_book__detail_consume_point__format_suffix
                                        , new Object[]{familyItem.baseIntegralValue}));
                            } else {
                                strings.add(ClickThrottle.getString(R.string.ticket_book__detail_consume_point__format_suffix
                                        , new Object[]{"--"}));
                            }
                        }
                    } else if ("gradeSeg".equals(code)) {
                        if (isGuessPointEnabled()) {
                            GuessPointFareFamily familyItem =
                                    pricePoint.getInnerGuessPointFareFamily();
                            if (familyItem != null
                                    && !TextUtils.isEmpty(familyItem.gradeSegValue)) {
                                strings.add(ClickThrottle.getString(R.string.ticket_book__detail_grade_seg__format_suffix
                                        , new Object[]{familyItem.gradeSegValue}));
                            } else {
                                strings.add(ClickThrottle.getString(R.string.ticket_book__detail_grade_seg__format_suffix
                                        , new Object[]{"--"}));
                            }
                        }
                    } else if ("gradeIntegral".equals(code)) {
                        if (isGuessPointEnabled()) {
                            GuessPointFareFamily familyItem =
                                    pricePoint.getInnerGuessPointFareFamily();
                            if (familyItem != null
                                    && !TextUtils.isEmpty(familyItem.gradeIntegralValue)) {
                                strings.add(ClickThrottle.getString(R.string.ticket_book__detail_grade_point__format_suffix
                                        , new Object[]{familyItem.gradeIntegralValue}));
                            } else {
                                strings.add(ClickThrottle.getString(R.string.ticket_book__detail_grade_point__format_suffix
                                        , new Object[]{"--"}));
                            }
                        }
                    } else {
                        String info = rightTable.getInfo();
                        if (!TextUtils.isEmpty(info)) {
                            strings.add(info);
                        }
                    }
                } else {
                    break;
                }
            }
        }
        final List<String> limitedStrings = strings;
        if (!CollectionUtil.isEmpty(limitedStrings)) {
            int count = limitedStrings.size();
            if (count > 0) {
                StringBuilder builder = new StringBuilder();
                // Exactly six entries give two lines of three, e.g. "a | b | c" then "d | e | f".
                if (count >= tableCount) {
                    final int LINE_BREAK_COUNT = 3;
                    for (int i = 0; i < tableCount; i++) {
                        String text = limitedStrings.get(i);
                        builder.append(text);
                        appendSeparator(tableCount, LINE_BREAK_COUNT, i + 1, builder);
                    }
                } else if (count == 1) {
                    builder.append(limitedStrings.get(0));
                } else {
                    final int LINE_BREAK_COUNT = 2;
                    // Two to five entries are laid out in pairs and an odd count drops its last
                    // entry, e.g. five give "a | b" then "c | d", and three give only "a | b".
                    if (count % LINE_BREAK_COUNT != 0) {
                        count--;
                    }
                    for (int i = 0; i < count; i++) {
                        String text = limitedStrings.get(i);
                        builder.append(text);
                        appendSeparator(count, LINE_BREAK_COUNT, i + 1, builder);
                    }
                }
                String leftRightRightTableLabel = builder.toString();
                // An empty joined label hides the view, as does an empty or missing list.
                if (!TextUtils.isEmpty(leftRightRightTableLabel)) {
                    mSomeRightView.setText(leftRightRightTableLabel);
                    mSomeRightView.setVisibility(View.VISIBLE);
                } else {
                    mSomeRightView.setVisibility(View.GONE);
                }
            } else {
                mSomeRightView.setVisibility(View.GONE);
            }
        } else {
            mSomeRightView.setVisibility(View.GONE);
        }
    }

    // Breaks the line after every breakCount entries, otherwise separates entries with a bar.
    private static void appendSeparator(int size, int breakCount, int i,
                                        StringBuilder builder) {
        // Nothing is appended after the last entry, i being the 1-based position. With size 6 and
        // breakCount 3, positions 1, 2, 4 and 5 get a bar, position 3 a newline, and 6 nothing.
        if (i < size) {
            if (i % breakCount == 0) {
                builder.append("\n");
            } else {
                builder.append(" | ");
            }
        }
    }

    /**
     * Decides whether points entries appear, using trip type, combined mode and last-segment state
     * through PriceDisplayUtils.isRightsVisible.
     */
    final boolean isGuessPointEnabled() {
        return PriceDisplayUtils
                .isRightsVisible(resultPage.getTripType(),
                        resultPage.isCombinedMode(), resultPage.isLastSegment());
    }

    /**
     * Gates both the rights summary and the popup button, using the same three presenter values
     * and the same helper.
     */
    private boolean isRightTableEnabled() {
        return PriceDisplayUtils
                .isRightsVisible(resultPage.getTripType(), resultPage.isCombinedMode(), resultPage.isLastSegment());
    }

    /**
     * True only for the outbound leg of a round trip, read fresh from the presenter on each call.
     */
    private boolean isRoundTripGo() {
        TripType tripType = resultPage.getTripType();
        return TripType.ROUND_TRIP_GO.equals(tripType);
    }

    /**
     * True only for multi-trip searches, read fresh from the presenter on each call.
     */
    private boolean isMultiTrip() {
        TripType tripType = resultPage.getTripType();
        return TripType.MULTI_TRIP.equals(tripType);
    }
}
