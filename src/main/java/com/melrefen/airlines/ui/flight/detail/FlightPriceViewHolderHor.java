/*
 * Renders one fare option (a PricePoint inside a FlightPriceItem) as a card row in a RecyclerView
 * and routes its clicks back to a PricePointListener. The constructor captures the selected
 * flight's itinerary from the shared FlightDataManger once, while bind() runs for each row to fill
 * the description, discount tag, prices, tax line, prefix and suffix labels, wide-body block and
 * right-table rows. The trip type and the manager's flag three and flag four decide which price
 * labels show. Right-table data takes two paths: a short text list on the card through
 * buildRightTexts, and a full popup list through filterRightTables when the more-rights button is
 * tapped.
 */
package com.melrefen.airlines.ui.flight.detail;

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

import com.melrefen.airlines.api.model.flight.GuessPointFareFamily;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.utils.CabinUtils;
import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.common.utils.FlightUtils;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.repo.response.optimize.AdditionalCabinInfo;
import com.melrefen.airlines.data.model.flight.AirItinerary;
import com.melrefen.airlines.data.model.flight.Baggage;
import com.melrefen.airlines.data.model.flight.CabinInfo;
import com.melrefen.airlines.data.model.flight.FlightNode;
import com.melrefen.airlines.data.model.flight.MemberDayConfig;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.data.model.flight.RefundChange;
import com.melrefen.airlines.data.model.flight.RightTable;
import com.melrefen.airlines.data.model.flight.RouteItem;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.book.BaggageCase;
import com.melrefen.airlines.domain.book.RefundChangeCaseV2;
import com.melrefen.airlines.domain.book.RefundWalletRuleTipCase;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.flight.result.FlightDataManger;
import com.melrefen.airlines.ui.flight.result.FlightItem;
import com.melrefen.airlines.ui.flight.result.FlightPriceItem;
import com.melrefen.airlines.ui.rightv2.RightPopupV2;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.wrap.GlideApp;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import java.util.ArrayList;
import java.util.List;

public class FlightPriceViewHolderHor extends RecyclerView.ViewHolder {

    /**
     * Current row's fare, null until bind() runs; getTaxText, getFamilyNameText, buildRightTexts,
     * bindMoreRightButton and filterRightTables read it without a null check, so they are only
     * valid after bind().
     */
    public PricePoint pricePoint;
    /**
     * Set once in the constructor from the manager's selected flight, so every row this holder
     * binds, including after recycling, uses the itinerary that was selected when the holder was
     * created.
     */
    public FlightItem flightItem;
    public AirItinerary airItinerary;
    /**
     * Row model from the latest bind(); the select button hands it to onClickAddCart, so bind()
     * has to run before that button is used.
     */
    public FlightPriceItem flightPriceItem;
    public PricePointListener pricePointListener;
    public FlightDataManger flightDataManager;

    /**
     * 是否隐藏更多舱位按钮
     */
    public boolean hideMoreCabins;

    /**
     * The manager must already hold a selected flight, because requireSelectedFlight is called
     * here. The select-button listener is attached once and reads flightPriceItem and the adapter
     * position at click time, so it follows each rebind.
     */
    public FlightPriceViewHolderHor(View itemView, PricePointListener pricePointListener, FlightDataManger flightDataManager, boolean hideMoreCabins) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.flightDataManager = flightDataManager;
        this.flightItem = flightDataManager.getFlightData().requireSelectedFlight();
        this.airItinerary = flightItem.getAirItinerary();
        this.pricePointListener = pricePointListener;
        this.hideMoreCabins = hideMoreCabins;

        mBtnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Returns early when Utils.isRepeatClick treats this click as a repeat within the
                // 1000L window. This check sits on top of @SingleClick and keeps the item from
                // being added to the cart twice.
                if (Utils.isRepeatClick(v, 1000L)) {
                    return;
                }
                pricePointListener.onClickAddCart(flightPriceItem, getBindingAdapterPosition());
            }
        });
    }

    /**
     * Sends the cabin-select tracking event and is called only from the wide-body click. It does
     * nothing until both pricePoint and airItinerary are set.
     */
    private void trackFlight() {
        if (pricePoint != null && airItinerary != null) {
            // Joins the flight numbers with commas and no trailing separator. For example, [A1,
            // B2] gives A1,B2, and a single number stays as it is.
            StringBuilder flightnos = new StringBuilder();
            List<String> fliNoList = airItinerary.getFlightNoList();
            for (int i = 0; i < fliNoList.size(); i++) {
                flightnos.append(fliNoList.get(i));
                if (i < fliNoList.size() - 1) {
                    flightnos.append(",");
                }
            }
            String adultPrice = pricePoint.getAdtPrice();
            // Removes every dash from the departure date, so the tracker receives the date without
            // separators.
            String depdt = airItinerary.getDepDate().replaceAll("-", "");
            String fareKey = pricePoint.getCabins();

            TrackerUtils.trackFlightCabinSelect(airItinerary.getDepCode(), airItinerary.getArrCode(), flightnos.toString(), adultPrice, depdt, fareKey);
        }
    }

    /**
     * 多程
     */
    private boolean isMultiTrip() {
        return FlightExchangeUtils.isMultiTrip(flightDataManager.getTripType());
    }

    /**
     * 单程
     */
    private boolean isOneWayExchange() {
        return FlightExchangeUtils.isOneWay(flightDataManager.getTripType());
    }

    /**
     * 往返
     */
    private boolean isRoundTripExchange() {
        return FlightExchangeUtils.isRoundTripBack(flightDataManager.getTripType());
    }

    /**
     * 网改
     */
    private boolean isExchangeN() {
        return FlightExchangeUtils.isRoundTripGo(flightDataManager.getTripType());
    }

    /**
     * Shows the card's right rows one per line, joined with newlines and no trailing break, so [a,
     * b] becomes a, newline, b. A null or empty list from buildRightTexts hides the view, so a
     * recycled row keeps no stale text.
     */
    private void updateSomeRightView() {
        List<String> rightTexts = buildRightTexts();
        if (!CollectionUtil.isEmpty(rightTexts)) {
            int size = rightTexts.size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(rightTexts.get(i));
                if (i != size - 1) {
                    sb.append("\n");
                }
            }
            String rightText = sb.toString();
            mSomeRightView.setText(rightText);
            mSomeRightView.setVisibility(View.VISIBLE);
        } else {
            mSomeRightView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads getCardRightTable, not the full getRightTable used by the popup, and keeps table
     * order. Returns null when that table is empty or rights are disabled. When integral is
     * disabled, the three points codes are skipped. Otherwise each of them adds a row, using
     * STR_INVALID when the family or its value is missing. Any other code adds its info only when
     * that info is non-empty.
     */
    private List<String> buildRightTexts() {
        if (CollectionUtil.isEmpty(pricePoint.getCardRightTable()) || !isRightTableEnabled()) {
            return null;
        }
        List<String> rightTexts = new ArrayList<>();

        List<RightTable> rightTables = pricePoint.getCardRightTable();
        for (RightTable rt : rightTables) {
            // With MAX_ROW_COUNT_IN_CARD at Integer.MAX_VALUE this cap does not shorten the list
            // in practice. A lower value would count only rows actually added, because skipped
            // entries never reach the list.
            if (rightTexts.size() >= MAX_ROW_COUNT_IN_CARD) {
                break;
            }
            String code = rt.getCode();
            if ("baseIntegral".equals(code)) {
                // 积分兑换需要单独处理
                if (!isIntegralEnabled()) {
                    continue;
                }
                GuessPointFareFamily family = pricePoint.getInnerGuessPointFareFamily();
                if (family != null && !TextUtils.isEmpty(family.baseIntegralValue)) {
                    // For example, a baseIntegralValue of 500 is formatted into the suffix string,
                    // and a null family puts -- there instead.
                    String s = Utils.getStringFormat(R.string.ticket_book__detail_consume_point__format_suffix, family.baseIntegralValue);
                    rightTexts.add(s);
                } else {
                    String s = Utils.getStringFormat(R.string.ticket_book__detail_consume_point__format_suffix, STR_INVALID);
                    rightTexts.add(s);
                }
            } else if ("gradeSeg".equals(code)) {
                if (!isIntegralEnabled()) {
                    continue;
                }
                GuessPointFareFamily family = pricePoint.getInnerGuessPointFareFamily();
                if (family != null && !TextUtils.isEmpty(family.gradeSegValue)) {
                    String s = Utils.getStringFormat(R.string.ticket_book__detail_grade_seg__format_suffix, family.gradeSegValue);
                    rightTexts.add(s);
                } else {
                    String s = Utils.getStringFormat(R.string.ticket_book__detail_grade_seg__format_suffix, STR_INVALID);
                    rightTexts.add(s);
                }
            } else if ("gradeIntegral".equals(code)) {
                if (!isIntegralEnabled()) {
                    continue;
                }
                GuessPointFareFamily family = pricePoint.getInnerGuessPointFareFamily();
                if (family != null && !TextUtils.isEmpty(family.gradeIntegralValue)) {
                    String s = Utils.getStringFormat(R.string.ticket_book__detail_grade_point__format_suffix, family.gradeIntegralValue);
                    rightTexts.add(s);
                } else {
                    String s = Utils.getStringFormat(R.string.ticket_book__detail_grade_point__format_suffix, STR_INVALID);
                    rightTexts.add(s);
                }
            } else {
                String info = rt.getInfo();
                if (!TextUtils.isEmpty(info)) {
                    rightTexts.add(info);
                }
            }
        }

        return rightTexts;
    }

    /**
     * Passes the manager's flag three, flag four and trip type to FlightUtils.isRequestAllowed.
     * The result decides whether points rows on the card and the Integral section in the popup
     * appear.
     */
    private boolean isIntegralEnabled() {
        boolean rawAllowed = flightDataManager.isFlagThreeEnabled();
        final boolean rawNoMultiTrip = flightDataManager.isFlagFourEnabled();
        return FlightUtils.isRequestAllowed(flightDataManager.getTripType(), rawAllowed, rawNoMultiTrip);
    }

    /**
     * Gates both the card's right rows and the more-rights button. It takes the same inputs as
     * isIntegralEnabled, but the two are separate methods, so a change to one does not reach the
     * other.
     */
    private boolean isRightTableEnabled() {
        boolean rawAllowed = flightDataManager.isFlagThreeEnabled();
        final boolean rawNoMultiTrip = flightDataManager.isFlagFourEnabled();
        return FlightUtils.isRequestAllowed(flightDataManager.getTripType(), rawAllowed, rawNoMultiTrip);
    }

    /**
     * Converts the full right table into popup items and shows the popup at the bottom centre of
     * the window's root view, so it covers the screen rather than just this row.
     */
    private void showRightPopup(Context context, List<RightTable> rightTables) {
        List<Object> items = filterRightTables(rightTables);
        RightPopupV2 popup = new RightPopupV2(context);
        popup.bindItems(items);
        popup.showAtLocation(itemView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Fills every part of the card for one fare. Views are set on both sides of each branch
     * because the holder is recycled and would otherwise keep the previous row's text or
     * visibility.
     */
    public void bind(FlightPriceItem flightPriceItem) {
        this.flightPriceItem = flightPriceItem;
        this.pricePoint = flightPriceItem.getPricePoint();
        // hideMoreCabins takes precedence over the fare's own getMoreCabins flag.
        if (hideMoreCabins) {
            openMoreBtn.setVisibility(View.GONE);
        } else {
            if (pricePoint.getMoreCabins()) {
                openMoreBtn.setVisibility(View.VISIBLE);
            } else {
                openMoreBtn.setVisibility(View.GONE);
            }
        }
        final Context context = itemView.getContext();
        // Multi-trip rows show a placeholder instead of the description and discount tag, so the
        // whole discount logic below is skipped for them.
        if (isMultiTrip()) {
            mCabinPlaceholderView.setVisibility(View.VISIBLE);
            mTvDescription.setVisibility(View.GONE);
            mTvDiscount.setVisibility(View.GONE);
        } else {
            mCabinPlaceholderView.setVisibility(View.GONE);
            mTvDescription.setVisibility(View.VISIBLE);
            String description = getFamilyNameText();

            // With flag three on and a round trip (isSpecialCabin), only the family name shows.
            // Otherwise the cabin text is appended: family Eco and cabin Y give "Eco | Y", and an
            // empty cabin text leaves just "Eco".
            if (flightDataManager.isFlagThreeEnabled() && this.isSpecialCabin()) {
                // 改签下，如果是特殊舱位，则只显示产品名称
                mTvDescription.setText(description);
            } else {
                String cabinText = CabinUtils.getCabinDescriptionOrDefault(flightPriceItem.getParentFlight(), pricePoint, true);
                if (!TextUtils.isEmpty(cabinText)) {
                    description = String.format("%s | %s", description, cabinText);
                }
                mTvDescription.setText(description);
            }

            // The member-day tag takes priority. Because it makes the tag visible, the
            // discount-text fallback below is skipped. With no config, the tag shows empty text on
            // its background.
            if (pricePoint.isMemberDayPrice()) {
                MemberDayConfig config = flightDataManager.getMemberDayConfig();
                if (config != null) {
                    String tag = config.getTag();
                    mTvDiscount.setText(tag);
                } else {
                    mTvDiscount.setText(null);
                }
                mTvDiscount.setBackgroundResource(R.drawable.bg_tag_discount);
                mTvDiscount.setVisibility(View.VISIBLE);
            } else {

                // Both non-member paths leave the tag GONE, so the discount-text check below
                // always runs for them. Only the non-Zj path clears the old text first.
                if (pricePoint.isZjPrice()) {
                    mTvDiscount.setVisibility(View.GONE);
                } else {
                    mTvDiscount.setText(null);
                    mTvDiscount.setVisibility(View.GONE);
                }
            }

            // Falls back to the fare's own discount text. This branch is reached only when no
            // member-day tag was shown.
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

        // Resets the select button's drawables, padding and label on each bind, so a recycled row
        // does not keep another state's icon or text.
        addCartText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        addCartText.setCompoundDrawablePadding(0);
        addCartText.setText(R.string.ticket_select_confirm_text);

        bindRightViews();

        // 宽体
        final AdditionalCabinInfo additionalCabinInfo = pricePoint.getAdditionalCabinInfo();
        // The click listener captures this bind's additionalCabinInfo, so a later bind replaces it
        // with the new row's data.
        if (additionalCabinInfo != null && additionalCabinInfo.isShow()) {
            mViewWCabin.setVisibility(View.VISIBLE);
            mViewWCabin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开宽体舱介绍
                    DeepLinkUtil.openLink(context, "interFloatPage", additionalCabinInfo.getInfoUrl(), null);
                    trackFlight();
                }
            });

            GlideWrap.loadImageWithPlaceholder(mWCabinIcon, additionalCabinInfo.getIconUrl(), 0);

            mWCabinName.setText(additionalCabinInfo.getCabinName());
            mWCabinSubName.setText(additionalCabinInfo.getCabinSubName());
        } else {
            // Clears any Glide load or image on the icon, so a recycled row does not show another
            // fare's wide-body icon while the block is hidden.
            GlideApp.with(mWCabinIcon).clear(mWCabinIcon);
            mViewWCabin.setVisibility(View.GONE);
        }
        // A missing adult price shows -- instead of formatting an empty string.
        String adtPriceText = pricePoint.getAdtPrice();
        if (!TextUtils.isEmpty(adtPriceText)) {
            mTvTicketPrice.setText(PriceUtil.formatYuanPrice(adtPriceText));
        } else {
            mTvTicketPrice.setText("--");
        }
        // The member price line shows only when the manager returns non-empty text for this fare.
        String memberPriceText = flightDataManager.getPriceText(pricePoint);
        if (!TextUtils.isEmpty(memberPriceText)) {
            mTvTicketMemberPrice.setVisibility(View.VISIBLE);
            mTvTicketMemberPrice.setText(memberPriceText);
        } else {
            mTvTicketMemberPrice.setVisibility(View.GONE);
        }
        // Flag three on: the trip-type helpers are checked in this order, and the first match
        // decides. The prefix shows for the go, back and multi-trip cases, and only the multi-trip
        // case sets its text, to the all-trip string. When nothing matches, the tax line is hidden
        // and blanked.
        if (flightDataManager.isFlagThreeEnabled()) {
            // 改签情况
            // 1 单程 2 多程 3 网改
            if (isOneWayExchange()) {
                //单程
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setText(getTaxText());
            } else if (isExchangeN()) {
                //网改
                mPricePrefixView.setVisibility(View.VISIBLE);
                mTvTaxCost.setText(getTaxText());
            } else if (isRoundTripExchange()) {
                //往返
                mPricePrefixView.setVisibility(View.VISIBLE);
                mTvTaxCost.setText(getTaxText());
            } else if (isMultiTrip()) {
                //多程
                mPricePrefixView.setVisibility(View.VISIBLE);
                mPricePrefixView.setText(R.string.ticket_book__process__all_trip);
                mTvTaxCost.setText(getTaxText());
            } else {
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setVisibility(View.GONE);
                mTvTaxCost.setText("");
            }
        } else {
            // Flag three off: the prefix is always hidden. The tax text is set for the one-way,
            // back and multi-trip cases. For the go case the tax line shows only when the fare's
            // apiSource is EYE.
            if (isOneWayExchange()) {
                //单程
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setText(getTaxText());
            } else if (isExchangeN()) {
                //网改
                mPricePrefixView.setVisibility(View.GONE);
                if (pricePoint.getApiSource() == ApiSource.EYE) {
                    mTvTaxCost.setVisibility(View.VISIBLE);
                    mTvTaxCost.setText(getTaxText());
                } else {
                    mTvTaxCost.setVisibility(View.GONE);
                    mTvTaxCost.setText("");
                }
            } else if (isRoundTripExchange()) {
                //往返
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setText(getTaxText());
            } else if (isMultiTrip()) {
                //多程
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setText(getTaxText());
            } else {
                mPricePrefixView.setVisibility(View.GONE);
                mTvTaxCost.setVisibility(View.GONE);
                mTvTaxCost.setText("");
            }
        }
        // The suffix shows only with flag three on, either in the go case or for a multi-trip with
        // flag four off. For example, flag three on, multi-trip and flag four on hides it.
        if (flightDataManager.isFlagThreeEnabled()) {
            // 改签情况
            if (isExchangeN()) {
                mPriceSuffixView.setVisibility(View.VISIBLE);
            } else if (isMultiTrip()) {
                // 多程
                final boolean rawNoMultiTrip = flightDataManager.isFlagFourEnabled();

                if (rawNoMultiTrip) {
                    // 不能多程改签
                    mPriceSuffixView.setVisibility(View.GONE);
                } else {
                    // 可多程改签
                    mPriceSuffixView.setVisibility(View.VISIBLE);
                }
            } else {
                mPriceSuffixView.setVisibility(View.GONE);
            }
        } else {
            mPriceSuffixView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the tax string resource with the fare's tax price, formatted by
     * PriceUtil.formatYuanPrice.
     */
    public final String getTaxText() {
        return Utils.getStringFormat(R.string.ticket_book__query_result__tax_text_2, PriceUtil.formatYuanPrice(pricePoint.getTaxPrice()));
    }

    /**
     * Turns a null or empty family name into an empty string, so the description never shows null.
     */
    public final String getFamilyNameText() {
        String name = pricePoint.getFamilyName();
        return !TextUtils.isEmpty(name) ? name : "";
    }

    /**
     * Uses FlightExchangeUtils.isRoundTrip on the trip type. Together with flag three, it limits
     * the description to the family name.
     */
    public final boolean isSpecialCabin() {
        return FlightExchangeUtils.isRoundTrip(flightDataManager.getTripType());
    }

    /**
     * Wired by the generated binding through a debouncing listener. It hands the current row to
     * the listener so more fares can be shown.
     */
    @OnClick(R.id.openMoreBtn)
    public void onOpenMorePrice() {
        pricePointListener.onPriceItemSelected(flightPriceItem);
    }

    /**
     * Refreshes the card's right rows and the more-rights button. Both read pricePoint and the
     * rights gate, so this runs only after pricePoint is set.
     */
    public final void bindRightViews() {
        final Context context = itemView.getContext();
        updateSomeRightView();
        bindMoreRightButton(context);
    }

    /**
     * Uses the full getRightTable list and hides the button when that list is empty or rights are
     * disabled. The listener captures this bind's list.
     */
    public final void bindMoreRightButton(final Context context) {
        final List<RightTable> rightTables = pricePoint.getRightTable();
        if (CollectionUtil.isEmpty(rightTables) || !isRightTableEnabled()) {
            mBtnMoreRight.setVisibility(View.GONE);
        } else {
            mBtnMoreRight.setVisibility(View.VISIBLE);
            mBtnMoreRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 弹窗显示右侧购票说明
                    showRightPopup(context, rightTables);
                }
            });
        }
    }

    /**
     * Builds the popup's mixed item list in table order. Tables becomes refund sections,
     * baggageTable a title plus baggage items, and Integral a title plus the points family. Any
     * other code passes through as the RightTable itself. A section with no usable data is skipped
     * rather than given an empty title.
     */
    public final List<Object> filterRightTables(List<RightTable> rightTables) {
        List<Object> result = new ArrayList<>();
        for (RightTable rt : rightTables) {
            String code = rt.getCode();
            if ("Tables".equals(code)) {
                // 处理退改签
                List<CabinInfo> cabinInfos = pricePoint.getCarbinInfos();

                if (CollectionUtil.isEmpty(cabinInfos)) {
                    continue;
                }

                // Collects one refund rule for each cabin that has one. Cabins without a rule are
                // dropped, so this list can be shorter than cabinInfos.
                List<RefundChange> refundChanges = new ArrayList<>();
                for (CabinInfo cabinInfo : cabinInfos) {
                    RefundChange refundChange = cabinInfo.getRefundChange();
                    if (refundChange != null) {
                        refundChanges.add(refundChange);
                    }
                }
                // 处理使用钱包退票提示
                String walletTips = "";
                // 同一个apiSource请求包含多个航司
                List<String> airlineCodes = new ArrayList<>();
                // Takes the airline of the first node of each sub-segment, so two segments on
                // airlines X and Y give [X, Y]. Duplicates are kept, and segments without nodes or
                // an airline add nothing.
                if (airItinerary != null && airItinerary.getFlightSubSegs() != null) {
                    for (RouteItem item : airItinerary.getFlightSubSegs()) {
                        if (item != null && item.getFlightNodes() != null && !item.getFlightNodes().isEmpty()) {
                            FlightNode node = item.getFlightNodes().get(0); // Use first node.
                            if (node != null && node.getPlane() != null && !TextUtils.isEmpty(node.getPlane().getAirline())) {
                                airlineCodes.add(node.getPlane().getAirline());
                            }
                        }
                    }
                }
                // The wallet tip depends on the fare's apiSource, these airline codes and flag
                // three. It is then passed to the refund section builder together with the section
                // name.
                walletTips = new RefundWalletRuleTipCase().findRefundWalletTip(pricePoint.getApiSource(), airlineCodes, flightDataManager.isFlagThreeEnabled());
                RefundChangeCaseV2 beanCase = new RefundChangeCaseV2();
                List<Object> changedItems = beanCase.buildRefundSections(refundChanges, rt.getName(), walletTips);
                if (CollectionUtil.isEmpty(changedItems)) {
                    continue;
                }
                if (FlightExchangeUtils.isMultiTrip(flightDataManager.getTripType())) {
                    String pre = Utils.getString3(R.string.ticket_book__process3_endorse__detail_multi_trip);
                }
                result.addAll(changedItems);
            } else if ("baggageTable".equals(code)) {
                List<CabinInfo> cabinInfos = pricePoint.getCarbinInfos();

                if (CollectionUtil.isEmpty(cabinInfos)) {
                    continue;
                }
                List<Baggage> baggages = new ArrayList<>();
                for (CabinInfo cabinInfo : cabinInfos) {
                    Baggage baggage = cabinInfo.getBaggage();
                    if (baggage != null) {
                        baggages.add(baggage);
                    }
                }
                BaggageCase beanCase = new BaggageCase();
                List<Object> baggageItems = beanCase.invoke(baggages);
                // The title is added only when BaggageCase returns items, so an empty baggage
                // result adds no section.
                if (!CollectionUtil.isEmpty(baggageItems)) {
                    result.add(new RightItemTitle(rt.getName()));
                    result.addAll(baggageItems);
                }
            } else if ("Integral".equals(code)) {
                if (!isIntegralEnabled()) {
                    continue;
                }
                GuessPointFareFamily family = pricePoint.getInnerGuessPointFareFamily();
                if (family != null) {
                    RightItemTitle itemTitle = new RightItemTitle(rt.getName());
                    // Lite users get a member-exclusive tag on the points title.
                    if (AppInjector.getUserManager().isLiteUser()) {
                        itemTitle.setTag(Utils.getString3(R.string.member_exclusive_tag));
                    }
                    result.add(itemTitle);
                    result.add(family);
                }
            } else {
                // Unknown codes reach the popup unchanged as RightTable objects, so RightPopupV2
                // has to handle that type too.
                result.add(rt);
            }
        }
        return result;
    }


    private static final int MAX_ROW_COUNT_IN_CARD = Integer.MAX_VALUE;
    /**
     * Placeholder put into a points row when its value or the whole family is missing.
     */
    private static final String STR_INVALID = "--";

    /**
     * These fields are filled by the generated binding when ButterKnife.bind runs in the
     * constructor, and they are usable from then on.
     */
    @BindView(R.id.tv_description)
    TextView mTvDescription;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.someRightView)
    TextView mSomeRightView;
    @BindView(R.id.tv_ticket_price)
    TextView mTvTicketPrice;

    @BindView(R.id.priceSuffixView)
    TextView mPriceSuffixView;

    @BindView(R.id.tv_ticket_member_price)
    TextView mTvTicketMemberPrice;
    @BindView(R.id.tv_tax_cost)
    TextView mTvTaxCost;
    @BindView(R.id.btn_more_right)
    View mBtnMoreRight;
    @BindView(R.id.btn_select)
    View mBtnSelect;
    @BindView(R.id.addCartText)
    TextView addCartText;

    // 宽体。。。
    @BindView(R.id.ly_ticket_w_cabin)
    View mViewWCabin;
    @BindView(R.id.pricePrefixView)
    TextView mPricePrefixView;

    @BindView(R.id.iv_w_cabin_face)
    ImageView mWCabinIcon;
    @BindView(R.id.tx_w_cabin)
    TextView mWCabinName;
    @BindView(R.id.tx_w_cabin_detail)
    TextView mWCabinSubName;
    @BindView(R.id.openMoreBtn)
    View openMoreBtn;
    @BindView(R.id.cabinPlaceholderView)
    View mCabinPlaceholderView;
}
