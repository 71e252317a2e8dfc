/*
 * Drives a flight search form held by a fragment: ButterKnife click handlers and picker results
 * write the user's choices into SearchFlightViewModel, and the Observers set up in bindViews
 * repaint SearchFlightViews from the view model's values. Airport and date pickers are launched
 * from the fragment with request codes 200, 300, 100 and 101. Their results reach the view model
 * only when the fragment passes its onActivityResult calls to this class's method of the same
 * name. A search tap calls checkSearch; when the query result becomes a Result.Success, cash mode
 * runs the remind handler chain built at the end of bindViews and mile mode goes through
 * searchPointResult, and both can end in showQueryResult, which opens QueryResultActivity or
 * FlightExchangeListActivity. RxBus events for location and booking reminders also feed the view
 * model or showQueryResult.
 */
package com.melrefen.airlines.business.booking.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melrefen.airlines.business.booking.flightexchange.search.FlightExchangeListActivity;
import com.melrefen.airlines.business.pricecalendar.SelectDateActivity;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.utils.CabinUtils;
import com.melrefen.airlines.base.Result;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.RequireLogin;
import com.zalnolia.melrefen.aspect.annotation.RequireUserType;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.business.remind_pop.BookRemindBean;
import com.zalnolia.melrefen.business.remind_pop.PointRemindHandler;
import com.zalnolia.melrefen.business.remind_pop.CabinRemindHandler;
import com.zalnolia.melrefen.business.remind_pop.RemindDialogHandler;
import com.zalnolia.melrefen.business.remind_pop.RemindHandler;
import com.zalnolia.melrefen.business.remind_pop.RemindPopupHandler;
import com.zalnolia.melrefen.business.ticket_book.CabinChoosePopup;
import com.zalnolia.melrefen.business.ticket_book.TicketBookActivity;
import com.zalnolia.melrefen.business.ticket_book.passenger.PassengerPopup;
import com.zalnolia.melrefen.business.ticket_book.query_result.QueryResultActivity;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportActivity;
import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo;
import com.zalnolia.melrefen.business.ticket_book.date.dateinfo.FlightDate;
import com.zalnolia.melrefen.main.mvp_model.LocationBean;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.zalnolia.hnairlib.wrap.GsonWrap;

/**
 * Implements PassengerPopupListener so the passenger popup can hand the chosen counts back through
 * onPassengerNumChanged.
 */
public class SearchFlight implements androidx.lifecycle.h, PassengerPopup.PassengerPopupListener {
  /**
   * Replaced by a new popup on every allowed tap on the passenger row, so it holds only the latest
   * one.
   */
  public PassengerPopup passengerPopup;
  /**
   * Built in bindViews from the bound root view; every observer and click handler reaches widgets
   * through it.
   */
  public SearchFlightViews views;
  SearchFlightViewModel viewModel;
  /**
   * Head of the remind handler chain; the cash-mode branch of the query-result observer calls only
   * this handler, and the others are reached through setNext.
   */
  RemindHandler pointRemindHandler;
  /**
   * Taken from the fragment at construction, so the fragment must already be attached; otherwise
   * getActivity returns null and later intents and popups would have no activity.
   */
  AppCompatActivity activity;
  private RemindHandler cabinRemindHandler;
  private RemindHandler popupRemindHandler;
  private RemindHandler dialogRemindHandler;
  private Fragment fragment;

  public SearchFlight(Fragment fragment, SearchFlightViewModel searchFlightViewModel) {
    this.fragment = fragment;
    activity = (AppCompatActivity) fragment.getActivity();
    viewModel = searchFlightViewModel;
    fragment.getLifecycle().a(this);
  }

  /**
   * Needs the fragment's view to exist, since getViewLifecycleOwner throws when there is none;
   * each Observer below is passed together with that view lifecycle owner rather than the
   * fragment.
   */
  public final void bindViews(View view) {
    ButterKnife.bind(this, view);
    LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
    viewModel.getTripType().a(viewLifecycleOwner, new Observer() {
      @Override
      public final void onChanged(Object o) {
        TripType tripType = (TripType) o;
        // Any value other than ROUND_TRIP, including null, takes the one-way styling: the chosen
        // radio gets size 18 bold, the other size 14 normal, and the return-date row is set GONE
        // so it takes no space.
        if (TripType.ROUND_TRIP.equals(tripType)) {
          views.tripTypeGroup.check(R.id.rbtn_round_trip_trip);
          views.roundTripRadio.setTextSize(18);
          views.roundTripRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          views.oneWayRadio.setTextSize(14);
          views.oneWayRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
          views.roundTripLayout.setVisibility(View.VISIBLE);
        } else {
          views.tripTypeGroup.check(R.id.rbtn_one_way_trip);
          views.oneWayRadio.setTextSize(18);
          views.oneWayRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          views.roundTripRadio.setTextSize(14);
          views.roundTripRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
          views.roundTripLayout.setVisibility(View.GONE);
        }
        // The indicator moves to one third for ONE_WAY and two thirds for ROUND_TRIP; any other
        // value leaves it where it was, even though the radios above were styled as one-way.
        if (TripType.ONE_WAY.equals(tripType)) {
          views.tripIndicator.setPercentPosition(1f / 3, true);
        } else if (TripType.ROUND_TRIP.equals(tripType)) {
          views.tripIndicator.setPercentPosition(2f / 3, true);
        }
      }
    });
    viewModel.getDepartAirport().a(viewLifecycleOwner, new Observer<AirportInfo>() {
      @Override
      public final void onChanged(AirportInfo airportInfo) {
        // Prefers shortName and falls back to name when shortName is null or empty, so an airport
        // with shortName "" and name "X" shows "X"; a null airport clears the text.
        String text = (airportInfo != null)
            ? TextUtils.isEmpty(airportInfo.shortName) ? airportInfo.name : airportInfo.shortName : "";
        if (airportInfo != null) {
          // Only departure airport changes write TicketBookActivity.pendingTag, and a null airport
          // leaves the previous code in place.
          TicketBookActivity.pendingTag = airportInfo.code;
        }
        views.departAirportText.setText(text);
      }
    });
    viewModel.getArriveAirport().a(viewLifecycleOwner, new Observer<AirportInfo>() {
      @Override
      public final void onChanged(AirportInfo airportInfo) {
        String text = (airportInfo != null)
            ? TextUtils.isEmpty(airportInfo.shortName) ? airportInfo.name : airportInfo.shortName : "";
        views.arriveAirportText.setText(text);
      }
    });
    viewModel.getDepartDate().a(viewLifecycleOwner, new Observer<FlightDate>() {
      @Override
      public final void onChanged(FlightDate flightDate) {
        // Expects a non-null FlightDate; the text is month, month label, day, day label, two
        // spaces, the week text and four trailing spaces, so month 5 and day 20 read "5", label,
        // "20", label, then the weekday.
        SpannableString spannableString = new SpannableString(
            flightDate.month + AppContext.getContext().getString(R.string.bookfragment_monthtext) + flightDate.day
                + AppContext.getContext().getString(R.string.bookfragment_daytext) + "  "
                + CalendarUtils.getWeekText(FlightDate.toDate(flightDate)) + "    ");
        Drawable drawable =
            AppContext.getContext().getResources().getDrawable(R.drawable.ic_calendar_red, null);
        // Without explicit bounds the drawable would measure 0 by 0 and the ImageSpan would draw
        // nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // the calendar icon replaces the last trailing space
        spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), 1);
        views.departDateText.setText(spannableString);
      }
    });
    viewModel.getReturnDate().a(viewLifecycleOwner, new Observer<FlightDate>() {
      @Override
      public final void onChanged(FlightDate flightDate) {
        // Same text and icon layout as the departure date, written to the return-date view
        // instead.
        SpannableString spannableString = new SpannableString(
            flightDate.month + AppContext.getContext().getString(R.string.bookfragment_monthtext) + flightDate.day
                + AppContext.getContext().getString(R.string.bookfragment_daytext) + "  "
                + CalendarUtils.getWeekText(FlightDate.toDate(flightDate)) + "    ");
        Drawable drawable =
            AppContext.getContext().getResources().getDrawable(R.drawable.ic_calendar_red, null);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // the calendar icon replaces the last trailing space
        spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), 1);
        views.returnDateText.setText(spannableString);
      }
    });
    viewModel.getSearchType().a(viewLifecycleOwner, new Observer<SearchType>() {
      @Override
      public final void onChanged(SearchType searchType) {
        // The selected search type's radio gets a fixed width of ClickThrottle.dpToPx(86.0F) with
        // weight 0, while the other radio goes to WRAP_CONTENT with weight 1 and takes the space
        // left over; a radio whose layout params are null is not resized.
        if (searchType == SearchType.CASH) {
          views.searchTypeGroup.check(R.id.rbtn_xianjin);
          View findViewById = views.searchTypeGroup.findViewById(R.id.rbtn_xianjin);
          LinearLayout.LayoutParams layoutParams =
              (LinearLayout.LayoutParams) findViewById.getLayoutParams();
          if (layoutParams != null) {
            layoutParams.width = ClickThrottle.dpToPx(86.0F);
            layoutParams.weight = 0;
            findViewById.setLayoutParams(layoutParams);
          }
          View findViewById2 = views.searchTypeGroup.findViewById(R.id.rbtn_jifen);
          LinearLayout.LayoutParams layoutParams2 =
              (LinearLayout.LayoutParams) findViewById2.getLayoutParams();
          if (layoutParams2 != null) {
            layoutParams2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams2.weight = 1;
            findViewById2.setLayoutParams(layoutParams2);
          }
        } else if (searchType == SearchType.MILE) {
          views.searchTypeGroup.check(R.id.rbtn_jifen);
          View findViewById3 = views.searchTypeGroup.findViewById(R.id.rbtn_xianjin);
          LinearLayout.LayoutParams layoutParams3 =
              (LinearLayout.LayoutParams) findViewById3.getLayoutParams();
          if (layoutParams3 != null) {
            layoutParams3.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams3.weight = 1;
            findViewById3.setLayoutParams(layoutParams3);
          }
          View findViewById4 = views.searchTypeGroup.findViewById(R.id.rbtn_jifen);
          LinearLayout.LayoutParams layoutParams4 =
              (LinearLayout.LayoutParams) findViewById4.getLayoutParams();
          if (layoutParams4 != null) {
            layoutParams4.width = ClickThrottle.dpToPx(86.0F);
            layoutParams4.weight = 0;
            findViewById4.setLayoutParams(layoutParams4);
          }
        }

        // beginDelayedTransition must run before the visibility changes so the transition can
        // compare the old and new layout; the scene root is the parent of rootView, the Fade IN is
        // built with the layout being shown and the Fade OUT with the one being hidden. A
        // SearchType other than CASH or MILE changes nothing here.
        if (searchType == SearchType.CASH) {
          TransitionSet transitionSet = new TransitionSet()
              .a(new ChangeBounds().c(views.cashLayout).c(views.mileLayout))
              .a(new Fade(Fade.IN).c(views.cashLayout))
              .a(new Fade(Fade.OUT).c(views.mileLayout));
          TransitionManager.beginDelayedTransition((ViewGroup) views.rootView.getParent(), transitionSet);
          views.cashLayout.setVisibility(View.VISIBLE);
          views.mileLayout.setVisibility(View.GONE);
        } else if (searchType == SearchType.MILE) {
          TransitionSet transitionSet2 = new TransitionSet()
              .a(new ChangeBounds().c(views.cashLayout).c(views.mileLayout))
              .a(new Fade(Fade.OUT).c(views.cashLayout))
              .a(new Fade(Fade.IN).c(views.mileLayout));
          TransitionManager.beginDelayedTransition((ViewGroup) views.rootView.getParent(), transitionSet2);
          views.mileLayout.setVisibility(View.VISIBLE);
          views.cashLayout.setVisibility(View.GONE);
        }
      }
    });
    viewModel.getCabinTypeLive().a(viewLifecycleOwner, new Observer<String>() {
      @Override
      public final void onChanged(String str) {
        // Shows the text CabinUtils.getCabinName returns for the stored cabin code.
        views.cabinText.setText(CabinUtils.getCabinName(str));
      }
    });
    viewModel.getPassengerCount().a(viewLifecycleOwner, new Observer<PassengerCount>() {
      @Override
      public final void onChanged(PassengerCount passengerCount) {
        // Cash mode shows only two checkboxes, each checked when its count is above zero, so 2
        // children checks childCheck; mile mode writes all three counts as strings into
        // passengerView along with the baby-row visibility and view state.
        if (viewModel.isCashMode()) {
          views.childCheck.setChecked(passengerCount.getChildNum() > 0);
          views.infantCheck.setChecked(passengerCount.getBabyNum() > 0);
        } else {
          views.passengerView.setAdultNumView(String.valueOf(passengerCount.getAdultNum()));
          views.passengerView.setChildNumView(String.valueOf(passengerCount.getChildNum()));
          views.passengerView.setBabyNum(String.valueOf(passengerCount.getBabyNum()));
          views.passengerView.setBabyNumViewShow(passengerCount.isBabyNumViewShow());
          views.passengerView.setViewState(passengerCount.getViewState());
        }
      }
    });
    viewModel.getQueryResult().a(viewLifecycleOwner, new Observer<Result<QueryResultParamInfo>>() {
      @Override
      public final void onChanged(Result<QueryResultParamInfo> result) {
        // Only Success and Error are acted on; any other value, such as null, leaves the screen
        // unchanged.
        if (result instanceof Result.Success) {
          ((Result.Success) result).getData();
          if (viewModel.isCashMode()) {
            BookRemindBean bookRemindBean = new BookRemindBean();
            // The bean handed to the chain carries only the hasBothAirports() flag, set through
            // setInter.
            bookRemindBean.setInter(viewModel.hasBothAirports());
            // show the results directly when no remind handler takes over
            if (!pointRemindHandler.handle(activity, bookRemindBean)) {
              showQueryResult();
            }
            return;
          }
          // Mile mode skips the remind chain and goes straight to searchPointResult.
          searchPointResult();
        } else if (result instanceof Result.Error) {
          // An Error shows its message as a toast and opens nothing.
          ClickThrottle.showToast(((Result.Error) result).getErrorMassage(), 1);
        }
      }
    });
    // Wraps the same root view that ButterKnife bound above.
    views = new SearchFlightViews(view);
    viewModel.clearQueryResult();
    pointRemindHandler = new PointRemindHandler();
    cabinRemindHandler = new CabinRemindHandler();
    popupRemindHandler = new RemindPopupHandler();
    dialogRemindHandler = new RemindDialogHandler();
    // remind handlers form a chain, each passing on to the next
    pointRemindHandler.setNext(cabinRemindHandler);
    cabinRemindHandler.setNext(popupRemindHandler);
    popupRemindHandler.setNext(dialogRemindHandler);
  }

  private FlightDate getStartDate() {
    return viewModel.getDepartDate().c();
  }

  private FlightDate getEndDate() {
    return viewModel.getReturnDate().c();
  }

  private AirportInfo getBeginAirport() {
    return viewModel.getDepartAirport().c();
  }

  private AirportInfo getEndAirport() {
    return viewModel.getArriveAirport().c();
  }

  @OnClick(R.id.rbtn_xianjin)
  void onCashBtnClicked() {
    viewModel.setSearchType(SearchType.CASH);
  }

  @OnClick(R.id.rbtn_jifen)
  void onPointBtnClicked() {
    viewModel.setSearchType(SearchType.MILE);
  }

  /**
   * Multi-city does not change the trip type here; it saves preferences through
   * savePreferencesAsync and opens TicketBookActivity with tab extra 3 instead.
   */
  @OnClick(R.id.rbtn_mul_trip_trip)
  void onCheckedeMulBtn() {
    viewModel.savePreferencesAsync();
    Intent intent = new Intent(activity, TicketBookActivity.class);
    intent.putExtra(TicketBookActivity.EXTRA_KEY_TRIP_TYPE_TAB, 3);
    fragment.startActivity(intent);
  }

  @OnClick(R.id.rbtn_one_way_trip)
  void onCheckedOneBtn() {
    viewModel.setTripType(TripType.ONE_WAY);
  }

  @OnClick(R.id.rbtn_round_trip_trip)
  void onCheckedRoundBtn() {
    viewModel.setTripType(TripType.ROUND_TRIP);
  }

  @OnClick(R.id.ly_person)
  void onPersonBtnClicked() {
    // Does nothing when passengerView.canSelect() is false; otherwise both airports must be chosen
    // first, because the popup is built from hasBothAirports() and the current adult, child and
    // baby counts, with a last argument of 1 in cash mode and 2 otherwise.
    if (views.passengerView.canSelect()) {
      if (!(getBeginAirport() != null && getEndAirport() != null)) {
        ClickThrottle.showToast(AppContext.getContext().getString(R.string.bookfragment_toast_select_airport_first),
            1);
        return;
      }
      passengerPopup =
          new PassengerPopup(activity, viewModel.hasBothAirports(),
              viewModel.getPassengerCount().c().getAdultNum(), viewModel.getPassengerCount().c().getChildNum(),
              viewModel.getPassengerCount().c().getBabyNum(), viewModel.isCashMode() ? 1 : 2);
      // The listener is set before the popup is shown so onPassengerNumChanged receives its
      // counts.
      passengerPopup.listener = this;
      passengerPopup.showAtLocation(views.rootView.getRootView(), 81, 0, 0);
    }
  }

  @OnCheckedChanged
  void onChooseChild(boolean isChecked) {
    // A checked box sets exactly one child and an unchecked box sets zero, so this control can
    // only give 0 or 1 children.
    viewModel.setChildNum(isChecked ? 1 : 0);
  }

  @OnCheckedChanged
  void chooseInfant(boolean isChecked) {
    // Same rule for infants: checked sets 1, unchecked sets 0.
    viewModel.setInfantNum(isChecked ? 1 : 0);
  }

  @OnClick(R.id.et_beg)
  void onBeginCityClicked() {
    Intent intent = new Intent();
    intent.setClass(activity, SelectAirportActivity.class);
    // Location 0 with request code 200 marks the departure pick; onActivityResult uses that code
    // to store the returned AirportInfo as the departure airport.
    intent.putExtra("EXTRA_AIRPORT_LOCATION", 0);
    fragment.startActivityForResult(intent, 200);
  }

  @OnClick(R.id.et_end)
  void onEndCityClicked() {
    Intent intent = new Intent();
    intent.setClass(activity, SelectAirportActivity.class);
    // Location 1 with request code 300 marks the arrival pick, routed to setArriveAirport in
    // onActivityResult.
    intent.putExtra("EXTRA_AIRPORT_LOCATION", 1);
    fragment.startActivityForResult(intent, 300);
  }

  @OnClick(R.id.et_beg_date)
  void onBeginDateClicked() {
    // Both airports are checked with the same toast because the picker intent needs both codes;
    // reading .code on a null airport below would throw.
    if (getBeginAirport() == null) {
      ClickThrottle.showToast(AppContext.getContext().getString(R.string.ticket_book__index__place_not_select_text), 1);
      return;
    }
    if (getEndAirport() == null) {
      ClickThrottle.showToast(AppContext.getContext().getString(R.string.ticket_book__index__place_not_select_text), 1);
      return;
    }
    // Round trip opens createIntent with both dates and index 0, one way opens createOneWayIntent
    // with only the start date; isCashMode() is passed twice in each call.
    Intent intent = viewModel.isRoundTrip()
        ? SelectDateActivity.createIntent(activity, getStartDate(), getEndDate(), getBeginAirport().code,
            getEndAirport().code, viewModel.getCabinType(), viewModel.isCashMode(), 0,
            viewModel.hasBothAirports(), viewModel.isCashMode())
        : SelectDateActivity.createOneWayIntent(activity, getStartDate(), getBeginAirport().code,
            getEndAirport().code, viewModel.getCabinType(), viewModel.isCashMode(), viewModel.isCashMode(),
            false);
    // Request code 100 tells onActivityResult to read one or two dates depending on isRoundTrip().
    fragment.startActivityForResult(intent, 100);
  }

  @OnClick(R.id.et_end_date)
  void onEndDateClicked() {
    if (getBeginAirport() == null) {
      ClickThrottle.showToast(AppContext.getContext().getString(R.string.ticket_book__index__place_not_select_text), 1);
      return;
    }
    if (getEndAirport() == null) {
      ClickThrottle.showToast(AppContext.getContext().getString(R.string.ticket_book__index__place_not_select_text), 1);
      return;
    }
    // Always opens the two-date picker with index 1, whatever the trip type, and code 101 makes
    // onActivityResult set both dates.
    Intent intent = SelectDateActivity.createIntent(activity, getStartDate(), getEndDate(),
        getBeginAirport().code, getEndAirport().code, viewModel.getCabinType(), viewModel.isCashMode(), 1,
        viewModel.hasBothAirports(), viewModel.isCashMode());
    fragment.startActivityForResult(intent, 101);
  }

  @OnClick(R.id.iv_beg_btnExchange)
  void onAirportSwitchClicked() {
    // Spins the switch button one full turn over the same 300 ms as the text slide.
    ObjectAnimator animator = ObjectAnimator.ofFloat(views.switchButton, "rotation", 0f, 360f);
    animator.setDuration(300);
    animator.start();

    // calculate start and target position of both airport text view
    int[] location1 = new int[2];
    // Example: depart text at x=40 and arrive text at x=280 gives targetX2 = 240, so the depart
    // text slides 240 px right and the arrive text 240 px left into each other's spots; only x
    // changes, so rows stay level.
    views.departAirportText.getLocationOnScreen(location1);
    int startX1 = location1[0];
    int[] location2 = new int[2];
    views.arriveAirportText.getLocationOnScreen(location2);
    float targetX2 = location2[0] - startX1;
    float startX2 = -targetX2;
    TranslateAnimation translate1 = new TranslateAnimation(0, targetX2, 0, 0);
    translate1.setDuration(300);
    TranslateAnimation translate2 = new TranslateAnimation(0, startX2, 0, 0);
    translate2.setDuration(300);
    // Only translate2 has a listener; both animations last 300 ms, so its end marks the end of
    // both.
    translate2.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public final void onAnimationStart(Animation animation) {
        // A disabled button ignores clicks, so a second tap cannot start another swap mid-slide.
        views.switchButton.setEnabled(false);
      }

      @Override
      public final void onAnimationRepeat(Animation animation) {
      }

      @Override
      public final void onAnimationEnd(Animation animation) {
        views.switchButton.setEnabled(true);
        // TranslateAnimation does not move the views, so they would snap back to their old spots
        // when it ends; hiding them covers the gap until the swap is done.
        views.departAirportText.setVisibility(View.INVISIBLE);
        views.arriveAirportText.setVisibility(View.INVISIBLE);
        // The swap is posted to the current thread's Handler and runs on a later loop pass; both
        // airports are read before either is set, so A and B become B and A instead of both
        // becoming B.
        new Handler().post(new Runnable() {
          @Override
          public final void run() {
            AirportInfo departAirport = viewModel.getDepartAirport().c();
            AirportInfo arriveAirport = viewModel.getArriveAirport().c();
            viewModel.setDepartAirport(arriveAirport);
            viewModel.setArriveAirport(departAirport);
            views.departAirportText.setVisibility(View.VISIBLE);
            views.arriveAirportText.setVisibility(View.VISIBLE);
          }
        });
      }
    });
    views.departAirportText.startAnimation(translate1);
    views.arriveAirportText.startAnimation(translate2);
  }

  @OnClick(R.id.chooseCabin)
  @SingleClick
  void onClickChooseCabin(View clickedView) {
    CabinChoosePopup choosePopup = new CabinChoosePopup(activity);
    // The super economy option is hidden, the current cabin is highlighted, and the user's choice
    // returns through onCabinSelected.
    choosePopup.setSuperEconomyVisible(false);
    choosePopup.highlightCabin(viewModel.getCabinType());
    choosePopup.setListener(this::onCabinSelected);
    choosePopup.showAtLocation(views.rootView.getRootView(), 81, 0, 0);
  }

  @OnClick(R.id.bt_searchTicket)
  @SingleClick
  void onSearchBtnClicked(View clickedView) {
    // Only asks the view model to check the search; results arrive later through the query-result
    // observer.
    viewModel.checkSearch();
  }

  private void onCabinSelected(String cabin) {
    viewModel.setCabinType(cabin);
  }

  @Override
  public final void onPassengerNumChanged(String adultNum, String childNum, String babyNum) {
    // Counts arrive as strings and Integer.parseInt throws NumberFormatException on non-numeric
    // text; "2", "1", "0" sets 2 adults, 1 child and 0 infants.
    int intAdultNum = Integer.parseInt(adultNum);
    int intChildNum = Integer.parseInt(childNum);
    int intBabyNum = Integer.parseInt(babyNum);
    viewModel.setPassengers(intAdultNum, intChildNum, intBabyNum);
  }

  /**
   * Each case reads the intent only for RESULT_OK, so a cancelled picker leaves all values
   * unchanged, and an unknown request code falls through the switch doing nothing.
   */
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    switch (requestCode) {
      case 200:
        if (resultCode == Activity.RESULT_OK) {
          // The AirportInfo class loader is set before reading the Parcelable extra so the bundle
          // can rebuild that class.
          intent.setExtrasClassLoader(AirportInfo.class.getClassLoader());
          AirportInfo departAirport =
              intent.getParcelableExtra(SelectAirportActivity.SELECT_AIRPORT_RESULT_KEY);
          viewModel.setDepartAirport(departAirport);
        }
        break;
      case 300:
        if (resultCode == Activity.RESULT_OK) {
          intent.setExtrasClassLoader(AirportInfo.class.getClassLoader());
          AirportInfo arriveAirport =
              intent.getParcelableExtra(SelectAirportActivity.SELECT_AIRPORT_RESULT_KEY);
          viewModel.setArriveAirport(arriveAirport);
        }
        break;
      case 100:
        if (resultCode == Activity.RESULT_OK) {
          // onBeginDateClicked opened the two-date picker only when isRoundTrip() was true; the
          // same check here decides whether an end date is also read.
          if (viewModel.isRoundTrip()) {
            intent.setExtrasClassLoader(FlightDate.class.getClassLoader());
            FlightDate startDate = intent.getParcelableExtra("result_key_start_date");
            FlightDate endDate = intent.getParcelableExtra("result_key_end_date");
            viewModel.setDepartDate(startDate);
            viewModel.setReturnDate(endDate);
          } else {
            intent.setExtrasClassLoader(FlightDate.class.getClassLoader());
            FlightDate startDate = intent.getParcelableExtra("result_key_start_date");
            viewModel.setDepartDate(startDate);
          }
        }
        break;
      case 101:
        if (resultCode == Activity.RESULT_OK) {
          // Code 101 always came from the two-date picker, so both dates are read without checking
          // the trip type.
          intent.setExtrasClassLoader(FlightDate.class.getClassLoader());
          FlightDate startDate = intent.getParcelableExtra("result_key_start_date");
          FlightDate endDate = intent.getParcelableExtra("result_key_end_date");
          viewModel.setDepartDate(startDate);
          viewModel.setReturnDate(endDate);
        }
        break;
    }
  }

  /**
   * Reached from the query-result observer in mile mode; its body only forwards to
   * showQueryResult, and it differs from the two cash-side wrappers below only in its annotation
   * attributes.
   */
  @RequireLogin(userType = @RequireUserType(authUsers = "JP"), showSuccessToast = true)
  private void searchPointResult() {
    showQueryResult();
  }

  @Subscribe(tags = {@Tag("LocationBean.EVENT_TAG")})
  public void updateLocation(LocationBean location) {
    viewModel.selectNearbyAirport(location);
  }

  @Override
  public final void b() {
    RxBus.get().a(this);
  }

  @Override
  public final void e() {
    RxBus.get().b(this);
  }

  /**
   * Reads the stored query result again instead of taking a parameter, so the observer, the remind
   * chain and the RxBus paths all act on the same value; only a Success with non-null data opens a
   * screen, anything else shows the query-failed toast.
   */
  final void showQueryResult() {
    Result<QueryResultParamInfo> result = viewModel.getQueryResult().c();
    QueryResultParamInfo queryResultParamInfo = null;
    if (result instanceof Result.Success) {
      queryResultParamInfo = ((Result.Success<QueryResultParamInfo>) result).getData();
    }
    if (queryResultParamInfo != null) {
      if (viewModel.isCashMode()) {
        Intent intent = new Intent(activity, QueryResultActivity.class);
        // The param info is passed as a JSON string made by GsonWrap.toJson.
        intent.putExtra("QueryResultActivity_EXTRA_INPUT_KEY_PARAMINFO",
            GsonWrap.toJson(queryResultParamInfo, false));
        boolean hasNearByAirport = viewModel.hasBothAirports();
        // Q_KEY_SEARCH_NEAR is added only for a one-way search where hasBothAirports() is false; a
        // round trip, or a one-way search with both airports set, leaves it out.
        if (!(viewModel.isRoundTrip() || hasNearByAirport)) {
          intent.putExtra("Q_KEY_SEARCH_NEAR", true);
        }
        fragment.startActivity(intent);
      } else {
        // Mile mode converts the data through the credits QueryResultParamInfo.create and opens
        // FlightExchangeListActivity.
        fragment.startActivity(FlightExchangeListActivity.createIntent(activity,
            com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo
                .create(queryResultParamInfo)));
      }
    } else {
      ClickThrottle.showToast(AppContext.getContext().getString(R.string.ticket_book__index__query_faild2), 1);
    }
  }

  @RequireLogin(userType = @RequireUserType(guide = 16, guideUsers = "LIGHT"),
      showSuccessToast = true)
  private void searchCashResultRequireLogin() {
    showQueryResult();
  }

  /**
   * Calls checkSearch again instead of showing results, for reminders of type "0" that need a
   * login.
   */
  @RequireLogin(userType = @RequireUserType(guide = 16, guideUsers = "LIGHT"),
      showSuccessToast = true)
  private void prepareSearchRequireLogin() {
    viewModel.checkSearch();
  }

  @Subscribe(tags = {@Tag("BookRemind_TAG")})
  public void handleCashMsg(BookRemindBean bookRemindBean) {
    // Four outcomes: type "0" with login goes back through prepareSearchRequireLogin, any other
    // type with login through searchCashResultRequireLogin, and without login both show results
    // directly; a null type counts as not "0".
    String type = bookRemindBean.getType();
    boolean needLogin = bookRemindBean.isNeedLogin();
    if ("0".equals(type)) {
      if (needLogin) {
        prepareSearchRequireLogin();
      } else {
        showQueryResult();
      }
    } else {
      if (needLogin) {
        searchCashResultRequireLogin();
      } else {
        showQueryResult();
      }
    }
  }

}
