/*
 * Shows one fare of the selected flight as a RecyclerView row and reports taps on its select
 * button. The constructor reads the selected flight's itinerary from the FlightDataManger once and
 * wires the select button. bind takes a FlightPriceItem and keeps it and its PricePoint in fields.
 * It then sets the cabin name, the extra-cabin banner, the price, member price, prefix, suffix and
 * tax texts, the rights summary, the more-rights button and the tags. Which labels appear depends
 * on the data manager's trip type and its flag-three and flag-four switches.
 */
package com.melrefen.airlines.ui.flight.detail;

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

import com.google.android.flexbox.FlexboxLayout;
import com.melrefen.airlines.api.model.flight.GuessPointFareFamily;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.common.utils.FlightUtils;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.common.utils.PriceUtils;
import com.melrefen.airlines.repo.response.optimize.AdditionalCabinInfo;
import com.melrefen.airlines.data.model.flight.AirItinerary;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.data.model.flight.RightTable;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.model.flight.FlightTag;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.ui.flight.result.FlightDataManger;
import com.melrefen.airlines.ui.flight.result.FlightItem;
import com.melrefen.airlines.ui.flight.result.FlightPriceItem;
import com.melrefen.airlines.ui.rightv2.RightPopupV2;
import com.melrefen.airlines.view.FlightTagViewUtils;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.wrap.GlideApp;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.R;

public class FlightPriceViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.addCartText)
  TextView addCartText;

  @BindView(R.id.cabinNameView)
  TextView cabinNameView;

  @BindView(R.id.flexboxlayout)
  FlexboxLayout flexboxLayout;

  @BindView(R.id.btn_more_right)
  View mBtnMoreRight;

  @BindView(R.id.btn_select)
  View mBtnSelect;

  @BindView(R.id.cabinPlaceholderView)
  View mCabinPlaceholderView;

  @BindView(R.id.lnly_vertical_1)
  LinearLayout mLnlyVertical1;

  @BindView(R.id.pricePrefixView)
  TextView mPricePrefixView;

  @BindView(R.id.priceSuffixView)
  TextView mPriceSuffixView;

  @BindView(R.id.someRightView)
  TextView mSomeRightView;

  @BindView(R.id.tv_description)
  TextView mTvDescription;

  @BindView(R.id.tv_discount)
  TextView mTvDiscount;

  @BindView(R.id.tv_tax_cost)
  TextView mTvTaxCost;

  @BindView(R.id.tv_ticket_member_price)
  TextView mTvTicketMemberPrice;

  @BindView(R.id.tv_ticket_price)
  TextView mTvTicketPrice;

  @BindView(R.id.ly_ticket_w_cabin)
  View mViewWCabin;

  @BindView(R.id.iv_w_cabin_face)
  ImageView mWCabinIcon;

  @BindView(R.id.tx_w_cabin)
  TextView mWCabinName;

  @BindView(R.id.tx_w_cabin_detail)
  TextView mWCabinSubName;

  /**
   * When true, bind hides the cabin name instead of showing the fare family name.
   */
  public boolean cabinNameHidden;

  public FlightDataManger dataManager;

  /**
   * flightItem and itinerary come from the flight selected when the holder is created, and bind
   * does not change them.
   */
  public FlightItem flightItem;

  public AirItinerary itinerary;

  /**
   * pricePoint and priceItem stay null until the first bind and then hold the row bound last.
   * buildRightTexts dereferences pricePoint, so it must not run before bind.
   */
  public PricePoint pricePoint;

  public FlightPriceItem priceItem;
  public PricePointListener listener;

  public FlightPriceViewHolder(
    View view,
    FlightDataManger flightDataManger,
    boolean hideCabinName,
    final PricePointListener priceClickListener
  ) {
    super(view);
    this.listener = priceClickListener;
    this.cabinNameHidden = hideCabinName;
    ButterKnife.bind(this, view);
    this.dataManager = flightDataManger;
    // requireSelectedFlight is read only here, so choosing another flight later does not update an
    // existing holder.
    FlightItem item = flightDataManger.getFlightData().requireSelectedFlight();
    this.flightItem = item;
    this.itinerary = item.getAirItinerary();
    this.mBtnSelect.setOnClickListener(new View.OnClickListener() {
      @Override
      @SingleClick
      public void onClick(View view) {
        // A tap on the same view within 1000 ms of the previous one is dropped, in addition to the
        // SingleClick annotation.
        if (Utils.isRepeatClick(view, 1000)) {
          return;
        }
        // priceItem is read at tap time, so the listener gets the item from the most recent bind.
        // getBindingAdapterPosition returns RecyclerView.NO_POSITION if the holder is no longer
        // tied to an adapter position.
        priceClickListener.onClickAddCart(priceItem, getBindingAdapterPosition());
      }
    });
  }

  /**
   * Appends the separator that follows the count-th entry: nothing once count reaches limit, a
   * line break after every perLine-th entry, and a spaced vertical bar otherwise. With limit 6 and
   * perLine 3, counts 1 to 6 give bar, bar, line break, bar, bar and nothing, so six entries form
   * two rows of three.
   */
  public final void appendSeparator(int limit, int perLine, int count, StringBuilder sb) {
    if (count >= limit) {
      return;
    }
    if (count % perLine == 0) {
      sb.append("\n");
    } else {
      sb.append(" | ");
    }
  }

  /**
   * Turns the price point's card right table into at most six display strings, keeping the table's
   * order. It returns null when the table is empty or canShowRightTable is false. Three codes
   * yield points or grade texts from the inner guess-point fare family, with -- when the family or
   * its value is missing, and are skipped when canShowGuessPoint is false.
   */
  public final List<String> buildRightTexts() {
    List<RightTable> cardRightTable = this.pricePoint.getCardRightTable();
    if (CollectionUtil.isEmpty(cardRightTable) || !canShowRightTable()) {
      return null;
    }
    ArrayList texts = new ArrayList();
    for (RightTable rightTable : cardRightTable) {
      // Six is also the most updateSomeRightView lays out; later table rows are ignored.
      if (texts.size() >= 6) {
        break;
      }
      String code = rightTable.getCode();
      if ("baseIntegral".equals(code)) {
        if (canShowGuessPoint()) {
          GuessPointFareFamily innerGuessPointFareFamily = this.pricePoint.getInnerGuessPointFareFamily();
          if (innerGuessPointFareFamily == null || TextUtils.isEmpty(innerGuessPointFareFamily.baseIntegralValue)) {
            texts.add(Utils.getStringFormat(
              com.zalnolia.melrefen.R.string.ticket_book__detail_consume_point__format_suffix,
              "--"
            ));
          } else {
            texts.add(Utils.getStringFormat(
              com.zalnolia.melrefen.R.string.ticket_book__detail_consume_point__format_suffix,
              new Object[]{innerGuessPointFareFamily.baseIntegralValue}
            ));
          }
        }
      } else if ("gradeSeg".equals(code)) {
        if (canShowGuessPoint()) {
          GuessPointFareFamily innerGuessPointFareFamily = this.pricePoint.getInnerGuessPointFareFamily();
          if (innerGuessPointFareFamily == null || TextUtils.isEmpty(innerGuessPointFareFamily.gradeSegValue)) {
            texts.add(Utils.getStringFormat(
              com.zalnolia.melrefen.R.string.ticket_book__detail_grade_seg__format_suffix,
              "--"
            ));
          } else {
            texts.add(Utils.getStringFormat(
              com.zalnolia.melrefen.R.string.ticket_book__detail_grade_seg__format_suffix,
              new Object[]{innerGuessPointFareFamily.gradeSegValue}
            ));
          }
        }
      } else if ("gradeIntegral".equals(code)) {
        if (canShowGuessPoint()) {
          GuessPointFareFamily innerGuessPointFareFamily = this.pricePoint.getInnerGuessPointFareFamily();
          if (innerGuessPointFareFamily == null || TextUtils.isEmpty(
            innerGuessPointFareFamily.gradeIntegralValue
          )) {
            texts.add(Utils.getStringFormat(
              com.zalnolia.melrefen.R.string.ticket_book__detail_grade_point__format_suffix,
              "--"
            ));
          } else {
            texts.add(Utils.getStringFormat(
              com.zalnolia.melrefen.R.string.ticket_book__detail_grade_point__format_suffix,
              new Object[]{innerGuessPointFareFamily.gradeIntegralValue}
            ));
          }
        }
      } else {
        // Any other code contributes its info text, and rows with empty info are dropped, so the
        // result can hold fewer entries than the table.
        String info = rightTable.getInfo();
        if (!TextUtils.isEmpty(info)) {
          texts.add(info);
        }
      }
    }
    return texts;
  }

  /**
   * Reports the cabin selection with the departure and arrival codes and the flight numbers joined
   * by commas (A1 and B2 give A1,B2). It also sends the adult price, the departure date without
   * dashes and the cabins. It does nothing until both pricePoint and itinerary are set.
   */
  public final void trackFlight() {
    if (this.pricePoint == null || this.itinerary == null) {
      return;
    }
    StringBuilder sb = new StringBuilder();
    List<String> flightNoList = this.itinerary.getFlightNoList();
    for (int i = 0; i < flightNoList.size(); i++) {
      sb.append(flightNoList.get(i));
      if (i < flightNoList.size() - 1) {
        sb.append(",");
      }
    }
    TrackerUtils.trackFlightCabinSelect(
      this.itinerary.getDepCode(),
      this.itinerary.getArrCode(),
      sb.toString(),
      this.pricePoint.getAdtPrice(),
      this.itinerary.getDepDate().replaceAll("-", ""),
      this.pricePoint.getCabins()
    );
  }

  public final String formatTaxPrice(String str) {
    return this.dataManager.formatTaxPrice(str);
  }

  /**
   * bind tests these four trip checks in a fixed order, so a trip type that satisfies more than
   * one check takes the first matching branch.
   */
  public final boolean isAllTripType() {
    return FlightExchangeUtils.isMultiTrip(this.dataManager.getTripType());
  }

  public final boolean isOneWayType() {
    return FlightExchangeUtils.isOneWay(this.dataManager.getTripType());
  }

  public final boolean isRoundTripType() {
    return FlightExchangeUtils.isRoundTripBack(this.dataManager.getTripType());
  }

  public final boolean isMultiCityType() {
    return FlightExchangeUtils.isRoundTripGo(this.dataManager.getTripType());
  }

  /**
   * Old tag views are removed first because holders are reused across rows. The list must be
   * non-null; an empty list hides the layout.
   */
  public final void renderTags(Context context, List<FlightTag> list) {
    this.flexboxLayout.removeAllViews();
    for (FlightTag flightTag : list) {
      TextView tagView = FlightTagViewUtils.createTagView(context);
      FlightTagViewUtils.bindSolidTag(tagView, flightTag);
      this.flexboxLayout.addView(tagView);
    }
    this.flexboxLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
  }

  /**
   * Lays out the rights texts as one string. Six entries become two lines of three, a single entry
   * stands alone, and two to five entries are trimmed to an even count and shown two per line. The
   * view is hidden when nothing remains.
   */
  public final void updateSomeRightView() {
    List<String> rightTexts = buildRightTexts();
    if (CollectionUtil.isEmpty(rightTexts)) {
      this.mSomeRightView.setVisibility(View.GONE);
      return;
    }
    int size = rightTexts.size();
    if (size <= 0) {
      this.mSomeRightView.setVisibility(View.GONE);
      return;
    }
    StringBuilder sb = new StringBuilder();
    // buildRightTexts stops at six, so this branch always handles exactly six entries.
    if (size >= 6) {
      int count = 0;
      for (int i = 0; i < 6; i++) {
        sb.append(rightTexts.get(i));
        count++;
        appendSeparator(6, 3, count, sb);
      }
    } else if (size == 1) {
      sb.append(rightTexts.get(0));
    } else {
      // Only an even number of entries is shown, two per line
      if (size % 2 != 0) {
        // Five entries drop to four, giving two lines of two joined by a bar; three entries drop
        // to two on a single line.
        size--;
      }
      int count = 0;
      for (int i = 0; i < size; i++) {
        sb.append(rightTexts.get(i));
        count++;
        appendSeparator(size, 2, count, sb);
      }
    }
    String text = sb.toString();
    if (TextUtils.isEmpty(text)) {
      this.mSomeRightView.setVisibility(View.GONE);
    } else {
      this.mSomeRightView.setText(text);
      this.mSomeRightView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Fills the row from one FlightPriceItem. The item and its price point are stored first because
   * the rights, tracking and click code read them from these fields.
   */
  public void bind(FlightPriceItem flightPriceItem) {
    this.priceItem = flightPriceItem;
    this.pricePoint = flightPriceItem.getPricePoint();
    if (this.cabinNameHidden) {
      this.cabinNameView.setVisibility(View.GONE);
    } else {
      this.cabinNameView.setText(this.pricePoint.getFamilyName());
      this.pricePoint.getMoreCabins();
      this.cabinNameView.setVisibility(View.VISIBLE);
    }
    final Context context = this.itemView.getContext();
    if (isAllTripType()) {
      this.mCabinPlaceholderView.setVisibility(View.GONE);
      this.mTvDescription.setVisibility(View.GONE);
      this.mTvDiscount.setVisibility(View.GONE);
    } else {
      this.mTvDescription.setVisibility(View.GONE);
      this.mTvDiscount.setVisibility(View.GONE);
    }
    this.addCartText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    this.addCartText.setCompoundDrawablePadding(0);
    // ticket_select_confirm_text is used while getHasNextTrip is true, ticket_select_booking_text
    // otherwise.
    this.addCartText.setText(this.dataManager.getHasNextTrip() ? R.string.ticket_select_confirm_text : R.string.ticket_select_booking_text);
    bindRightTables(flightPriceItem);
    final AdditionalCabinInfo additionalCabinInfo = this.pricePoint.getAdditionalCabinInfo();
    if (additionalCabinInfo == null || !additionalCabinInfo.isShow()) {
      // Clearing the Glide request cancels any pending load into this ImageView, so an icon from
      // an earlier row cannot appear after the banner is hidden.
      GlideApp.with(this.mWCabinIcon).clear(this.mWCabinIcon);
      this.mViewWCabin.setVisibility(View.GONE);
    } else {
      this.mViewWCabin.setVisibility(View.VISIBLE);
      this.mViewWCabin.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          DeepLinkUtil.openLink(
            context,
            "interFloatPage",
            additionalCabinInfo.getInfoUrl(),
            null
          );
          trackFlight();
        }
      });
      GlideWrap.loadImageWithPlaceholder(this.mWCabinIcon, additionalCabinInfo.getIconUrl(), 0);
      this.mWCabinName.setText(additionalCabinInfo.getCabinName());
      this.mWCabinSubName.setText(additionalCabinInfo.getCabinSubName());
    }
    String adtPrice = this.pricePoint.getAdtPrice();
    if (TextUtils.isEmpty(adtPrice)) {
      this.mTvTicketPrice.setText("--");
    } else {
      String taxPrice = this.pricePoint.getTaxPrice();
      // With flag three on and a tax price present, the price is the adult and tax prices combined
      // by PriceUtils.sumPrices and formatted plainly. Otherwise it is the adult price alone,
      // through PriceUtil.formatYuanPrice.
      this.mTvTicketPrice.setText((!this.dataManager.isFlagThreeEnabled() ||
        TextUtils.isEmpty(taxPrice)) ? PriceUtil.formatYuanPrice(adtPrice) : PriceUtils.formatPlainPrice(PriceUtils
        .sumPrices(adtPrice, taxPrice)));
    }
    String priceText = this.dataManager.getPriceText(this.pricePoint);
    if (TextUtils.isEmpty(priceText)) {
      this.mTvTicketMemberPrice.setVisibility(View.GONE);
    } else {
      this.mTvTicketMemberPrice.setVisibility(View.VISIBLE);
      this.mTvTicketMemberPrice.setText(priceText);
    }
    // The prefix is hidden when flag three is off or the trip is one way, and shown for the
    // isMultiCityType and isRoundTripType cases. For isAllTripType it is shown with the all-trip
    // text. Only that branch sets the text, so the other visible cases keep whatever text the view
    // already holds.
    if (!this.dataManager.isFlagThreeEnabled()) {
      this.mPricePrefixView.setVisibility(View.GONE);
    } else if (isOneWayType()) {
      this.mPricePrefixView.setVisibility(View.GONE);
    } else if (isMultiCityType()) {
      this.mPricePrefixView.setVisibility(View.VISIBLE);
    } else if (isRoundTripType()) {
      this.mPricePrefixView.setVisibility(View.VISIBLE);
    } else if (isAllTripType()) {
      this.mPricePrefixView.setVisibility(View.VISIBLE);
      this.mPricePrefixView.setText(R.string.ticket_book__process__all_trip);
    } else {
      this.mPricePrefixView.setVisibility(View.GONE);
    }
    this.mTvTaxCost.setText(formatTaxPrice(this.pricePoint.getTaxPrice()));
    // The suffix is hidden when flag three is off, shown for isMultiCityType, and shown for
    // isAllTripType unless flag four is on; it is hidden in every other case.
    if (!this.dataManager.isFlagThreeEnabled()) {
      this.mPriceSuffixView.setVisibility(View.GONE);
    } else if (isMultiCityType()) {
      this.mPriceSuffixView.setVisibility(View.VISIBLE);
    } else if (isAllTripType()) {
      if (this.dataManager.isFlagFourEnabled()) {
        this.mPriceSuffixView.setVisibility(View.GONE);
      } else {
        this.mPriceSuffixView.setVisibility(View.VISIBLE);
      }
    } else {
      this.mPriceSuffixView.setVisibility(View.GONE);
    }
    // filterIsInstance keeps only the FlightTag elements of the item's tags and returns a new
    // list, meeting renderTags' need for a non-null list.
    renderTags(context, kotlin.collections.CollectionsKt.filterIsInstance(flightPriceItem.getFlightTags(), FlightTag.class));
  }

  /**
   * canShowGuessPoint and canShowRightTable make the same FlightUtils.isRequestAllowed check on
   * the trip type and both flags, so they agree while the data manager's state is unchanged.
   */
  public final boolean canShowGuessPoint() {
    return FlightUtils.isRequestAllowed(
      this.dataManager.getTripType(),
      this.dataManager.isFlagThreeEnabled(),
      this.dataManager.isFlagFourEnabled()
    );
  }

  public final boolean canShowRightTable() {
    return FlightUtils.isRequestAllowed(
      this.dataManager.getTripType(),
      this.dataManager.isFlagThreeEnabled(),
      this.dataManager.isFlagFourEnabled()
    );
  }

  public final void bindRightTables(FlightPriceItem flightPriceItem) {
    Context context = this.itemView.getContext();
    updateSomeRightView();
    bindMoreRightButton(context, flightPriceItem);
  }

  /**
   * The button is hidden when the item has no basic rights. Otherwise its listener captures this
   * bind's list, and the next bind replaces the listener along with the list.
   */
  public final void bindMoreRightButton(final Context context, FlightPriceItem flightPriceItem) {
    final List<Object> basicRightTables = flightPriceItem.getBasicRightTables();
    if (CollectionUtil.isEmpty(basicRightTables)) {
      this.mBtnMoreRight.setVisibility(View.GONE);
      return;
    }
    this.mBtnMoreRight.setVisibility(View.VISIBLE);
    this.mBtnMoreRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showRightPopup(context, basicRightTables);
      }
    });
  }

  public final void showRightPopup(Context context, List<Object> list) {
    // A new popup is built on each tap and filled with the list captured by the more-rights
    // listener.
    RightPopupV2 rightPopupV2 = new RightPopupV2(context);
    rightPopupV2.bindItems(list);
    // At the bottom, centred horizontally, anchored to the row's root view with no offset.
    rightPopupV2.showAtLocation(this.itemView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }
}
