package com.melrefen.airlines.ui.flight.book;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.book.VerifyPriceRequest;
import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo;
import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest;
import com.melrefen.airlines.api.model.flight.GuessPointFareFamily;
import com.melrefen.airlines.common.utils.FlightUtils;
import com.melrefen.airlines.common.utils.TicketUtils;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.data.model.flight.AirItinerary;
import com.melrefen.airlines.data.model.flight.FlightNode;
import com.melrefen.airlines.data.model.flight.PricePoint;
import com.melrefen.airlines.data.repo.book.VerifyPriceRepo;
import com.melrefen.airlines.domain.flight.FlightListGuessPointPresenter;
import com.melrefen.airlines.domain.flight.FlightListGuessPointView;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.repo.book.RecommendCabinRepo;
import com.melrefen.airlines.repo.request.RecommendCabinRequest;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabin;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabinResult;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.tracker.bean.FlightInfoBean;
import com.melrefen.airlines.view.BookButtonLayout;
import com.melrefen.airlines.view.BookingSericeView;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.view.ScrollViewListener;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

@AndroidEntryPoint
public class TicketBookPocessActivity extends
        Hilt_TicketBookPocessActivity implements
        View.OnClickListener,
        ScrollViewListener,
        BookingPassengerAdapter.PassengerItemChangeListener,
        BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {
    @BindView
    LinearLayout mDynamicSerLayout;
    @BindView
    ListView mPassengerListView;
    @Inject
    TrackerManager trackerManager;
    private FlightListGuessPointPresenter mFlightListGuessPointPresenter;
    BookFlightViewModel bookFlightViewModel;
    private TicketProcessInfo mTicketProcessInfo;
    @BindView
    BookButtonLayout bookButtonLayout;
    private List<DynamicServiceBean> mDynamicServiceBeans = new ArrayList<>();
    private TextView mBookTicket;
    private TextView mBookTicketAnciallary;
    private VerifyPriceInfo mVerifyPriceInfo;
    /**
     * Holds the verified price of the recommended cabin. mVerifyPriceInfo keeps the original, and
     * onClickUpdateBtn switches the screen between the two.
     */
    private VerifyPriceInfo mRecommendCabinVerifyPriceInfo;
    Button mUpdateBtn;
    private boolean mUpdateRecommendCabin;
    private LinearLayout topNoticeView;

    private void onClickUpdateBtn(RecommendCabin recommendCabin) {
        // The flag flips on every click: true means the recommended cabin is applied, and false
        // means the originally verified price is shown again. recommendCabin is read in both
        // branches, so it must not be null.
        mUpdateRecommendCabin = !mUpdateRecommendCabin;

        if (mUpdateRecommendCabin) {
            showUpdateCabinDialogIfNeed();
            PricePoint pricePoint = findRecommendPricePoint(recommendCabin);
            updateRecommendPricePoint(pricePoint);
            updateViewWithVerifyPrice(mRecommendCabinVerifyPriceInfo);
            mUpdateBtn.setBackgroundResource(wendu.dsbridge.R.drawable
                    .ticket_book__confirm_btn__white_selector);
            mUpdateBtn.setTextColor(getResources().getColor(wendu.dsbridge.R.color.dream_feather_text_red));
            mUpdateBtn.setText(getString(wendu.dsbridge.R.string.ticket_book__update_cabin_cancel));
            FlightInfoBean flightInfoBean = new FlightInfoBean(getOrgCode(), getDstCode(), getCTGoFlightDate());
            flightInfoBean.setFlight_no(getCTGoFlightNos());
            flightInfoBean.setFlight_price(getCTFlightPrice());
            flightInfoBean.setBase_price(getBasePrice());
            flightInfoBean.setRec_price(getRecommandPrice());
            flightInfoBean.setBase_cabin(TicketUtils.getGoLegDescription(mVerifyPriceInfo));
            flightInfoBean.setRec_cabin(recommendCabin.getCabin());
            TrackerUtils.reportFlightCompare(flightInfoBean);
            // Guess points are queried here before the additional rights are rebuilt. In the
            // revert branch below the order is reversed.
            queryGuessPoint(getSelectVerifyPriceInfo());
            initAdditionalRight(pricePoint);
        } else {
            updateRecommendPricePoint(null);
            updateViewWithVerifyPrice(mVerifyPriceInfo);
            mUpdateBtn.setBackgroundResource(wendu.dsbridge.R.drawable.ticket_book__confirm_btn__selector);
            mUpdateBtn.setTextColor(getResources().getColor(wendu.dsbridge.R.color.dream_feather_text_white));
            mUpdateBtn.setText(getString(wendu.dsbridge.R.string.ticket_book__update_cabin_update));
            FlightInfoBean flightInfoBean = new FlightInfoBean(getOrgCode(), getDstCode(), getCTGoFlightDate());
            flightInfoBean.setFlight_no(getCTGoFlightNos());
            flightInfoBean.setFlight_price(getCTFlightPrice());
            flightInfoBean.setBase_price(getBasePrice());
            flightInfoBean.setRec_price(getRecommandPrice());
            flightInfoBean.setBase_cabin(TicketUtils.getGoLegDescription(mVerifyPriceInfo));
            flightInfoBean.setRec_cabin(recommendCabin.getCabin());
            // Reverting reports a different tracking event from upgrading, but with the same field
            // set.
            TrackerUtils.reportFlightShare(flightInfoBean);
            initAdditionalRight(null);
            queryGuessPoint(getSelectVerifyPriceInfo());
        }
    }

    public static boolean hasPassengerTypeMismatchWarning(TicketBookPocessActivity theActivity) {
        return theActivity.checkPassengerTypeMismatchWarning();
    }

    private void parseTransitAirpotCodeToList(
            AirItinerary airItinerary,
            ArrayList<String> strings
    ) {
        // A null itinerary, node list or target list makes this a no-op.
        if (airItinerary == null
                || airItinerary.getFlightNodes() == null
                || strings == null) {
            return;
        }
        // Only nodes of type "lc" with a place are collected. The list is appended to, not
        // cleared, and contains() keeps the first-seen order without duplicates.
        for (FlightNode flightNode : airItinerary.getFlightNodes()) {
            if ("lc".equals(flightNode.getType()) && flightNode.getPlace() != null) {
                String airCode = flightNode.getPlace().getAirCode();
                if (!strings.contains(airCode)) {
                    strings.add(airCode);
                }
            }
        }
    }

    private View passengerValidationTarget(int index) {
        // getChildAt indexes only the rows currently laid out, so a row scrolled off screen
        // returns null. In that case the list itself is returned as the target.
        View passengerView = mPassengerListView.getChildAt(index);
        return passengerView != null ? passengerView :
                mPassengerListView;
    }

    public static boolean hasRobTicketConfirmDialog(TicketBookPocessActivity theActivity) {
        return theActivity.checkRobTicketConfirmDialog();
    }

    private void queryGuessPoint(VerifyPriceInfo verifyPriceInfo) {
        // OTA bookings never send a guess-point request; updateGuessPoint is used instead.
        if (bookFlightViewModel.isOtaBook()) {
            updateGuessPoint();
            return;
        }
        FlightListGuessPointRequest request = FlightUtils.buildVerifiedGuessPointRequest(mTicketProcessInfo, verifyPriceInfo);
        if (mFlightListGuessPointPresenter == null) {
            mFlightListGuessPointPresenter = new FlightListGuessPointPresenter();
        }

        // The presenter is created once and reused, but its view is replaced on every call. Only
        // the callbacks from the latest call update the screen.
        mFlightListGuessPointPresenter.setView(new FlightListGuessPointView() {
            @Override
            public void showGuessPoints(FlightListGuessPointInfo flightListGuessPointInfo) {
                // A null or empty fareFamily leaves whatever text was shown before, such as the
                // counting text set in showLoading. Only the first fare family is displayed.
                if (flightListGuessPointInfo != null && flightListGuessPointInfo.fareFamily != null && flightListGuessPointInfo.fareFamily.size() > 0) {
                    if (bookFlightViewModel.isOtaBook()) {
                        TicketBookPocessActivity.setGuessPointValue(TicketBookPocessActivity.this,
                                getString(wendu.dsbridge.R.string.ticket_book__process_guess_point_not_support_ota));
                    } else {
                        GuessPointFareFamily guessPointFareFamily = flightListGuessPointInfo.fareFamily.get(0);
                        // A space is appended after the first two texts so the formatted string
                        // keeps them apart.
                        String guessPointValue = String.format(getString(wendu.dsbridge.R.string.ticket_book__process_guess_point_value),
                                guessPointFareFamily.gradeIntegralText + " ",
                                guessPointFareFamily.gradeSegText + " ",
                                guessPointFareFamily.baseIntegralText);
                        TicketBookPocessActivity.setGuessPointValue(TicketBookPocessActivity.this, guessPointValue);
                    }
                    TicketBookPocessActivity.setGuessPointTip(TicketBookPocessActivity.this, flightListGuessPointInfo.tip);
                    TicketBookPocessActivity.refreshGuessPoint(TicketBookPocessActivity.this);
                }
            }

            @Override
            public void showError(Throwable e) {
                TicketBookPocessActivity.setGuessPointValue(TicketBookPocessActivity.this,
                        getString(wendu.dsbridge.R.string.ticket_book__process_guess_point_error));
                TicketBookPocessActivity.refreshGuessPoint(TicketBookPocessActivity.this);
            }

            // A cancelled query leaves the counting text from showLoading in place.
            @Override
            public void showCancelled() {

            }

            @Override
            public void showLoading() {
                TicketBookPocessActivity.setGuessPointValue(TicketBookPocessActivity.this,
                        getString(wendu.dsbridge.R.string.ticket_book__process__counting_point));
                TicketBookPocessActivity.refreshGuessPoint(TicketBookPocessActivity.this);
            }

            @Override
            public void hideLoading() {
            }
        });
        mFlightListGuessPointPresenter.queryGuessPoint(request);
    }

    private void queryRecommendCabinIfNeed() {
        if (!needQueryRecommendCabin()) {
            return;
        }

        BookFlightMsgInfo goFlightMsgInfo = mTicketProcessInfo.getGoFlightMsgInfo();
        RecommendCabinRepo recommendCabinRepo = new RecommendCabinRepo();
        RecommendCabinRequest request = new RecommendCabinRequest()
                .setCabin(goFlightMsgInfo.getCabin());
        recommendCabinRepo.recommendCabin(request)
                .flatMap(new Func1<ApiResponse<RecommendCabinResult>, Observable<VerifyPriceInfo>>() {
                    @Override
                    public Observable<VerifyPriceInfo> call(ApiResponse<RecommendCabinResult> apiResponse) {
                        // The result must be stored before findRecommendPricePointFor runs,
                        // because that call reads it back through getRecommendCabinResult.
                        TicketBookPocessActivity.setRecommendCabinResult(TicketBookPocessActivity.this, apiResponse.getData());
                        PricePoint pricePoint = TicketBookPocessActivity.findRecommendPricePointFor(TicketBookPocessActivity.this,
                                TicketBookPocessActivity.getRecommendCabinResult(TicketBookPocessActivity.this));
                        if (pricePoint != null) {
                            VerifyPriceRequest request = new VerifyPriceRequest()
                                    .setShoppingKey(TicketBookPocessActivity.getTicketProcessInfo(TicketBookPocessActivity.this).shoppingKey)
                                    .setGoPPKey(pricePoint.getPricePointKey());
                            ApiSource apiSource = pricePoint.getApiSource();
                            // priceSource and the eye price key come from the outbound flight's
                            // currently selected price point. eyeSearchId, flightId and the API
                            // source come from the recommended point. Unlike queryVerifyPrice, the
                            // eye price key is added even when it is empty.
                            String priceSource = TicketBookPocessActivity.getTicketProcessInfo(TicketBookPocessActivity.this).goFlightMsgInfo
                                    .getSelectedPricePoint().getPriceSource();
                            request.priceSource = priceSource;
                            ArrayList<String> pricePointKeys = new ArrayList<>();
                            String eyePriceKey = TicketBookPocessActivity.getTicketProcessInfo(TicketBookPocessActivity.this).goFlightMsgInfo
                                    .getSelectedPricePoint().getEyePriceKey();
                            pricePointKeys.add(eyePriceKey);
                            request.priceKeys = pricePointKeys;
                            request.isInternational = isInter();
                            request.specialZone = bookFlightViewModel.getSpecialZone();
                            request.eyeSearchId = pricePoint.getEyeSearchId();
                            request.flightId = pricePoint.getFlightId();
                            return new VerifyPriceRepo()
                                    .verifyPrice(request, apiSource);
                        } else {
                            // When no price point matches the recommended cabin, the stream
                            // completes without emitting. onHandledNext is then never called and
                            // the recommended-cabin view is not refreshed.
                            return Observable.empty();
                        }
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new CommonHandleSubscriber<VerifyPriceInfo>(this) {
                    @Override
                    public void onHandledNext(VerifyPriceInfo verifyPriceInfo) {
                        TicketBookPocessActivity.setRecommendCabinVerifyPriceInfo(TicketBookPocessActivity.this, verifyPriceInfo);
                        if (TicketBookPocessActivity.getRecommendCabinVerifyPriceInfo(TicketBookPocessActivity.this) != null) {
                            TicketBookPocessActivity.refreshRecommendCabinView(TicketBookPocessActivity.this,
                                    TicketBookPocessActivity.getRecommendCabinResult(TicketBookPocessActivity.this));
                        }
                    }

                    // Errors are reported as handled and nothing else happens, so a failed lookup
                    // simply leaves the recommended cabin hidden.
                    @Override
                    public boolean onHandledError(Throwable e) {
                        return true;
                    }
                });

    }

    private void queryVerifyPrice() {
        // Once the price is verified, no request is sent. The book button is enabled here only
        // when there is no ancillary step.
        if (mTicketProcessInfo.hasVerifyPrice) {
            if (!bookFlightViewModel.hasAncillaryStep()) {
                bookButtonLayout.enableBook();
            }
            return;
        }
        String shoppingKey = mTicketProcessInfo.getShoppingKey();
        String goPPKey = mTicketProcessInfo.getGoPPKey();
        String rtPPKey = mTicketProcessInfo.getRtPPKey();
        String bigCabin = mTicketProcessInfo.getBigCabin();
        VerifyPriceRequest request = new VerifyPriceRequest()
                .setShoppingKey(shoppingKey);
        request.isInternational = isInter();
        request.specialZone = bookFlightViewModel.getSpecialZone();
        if (bookFlightViewModel.isMultiTrip()) {
            request.setMulPPKeys(getMultiTripPPKeys());
            List<BookFlightMsgInfo> multiFlightMsgInfos = mTicketProcessInfo.getMultiFlightMsgInfos();
            if (!CollectionUtil.isEmpty(multiFlightMsgInfos)) {
                ArrayList<String> pricePointKeys = new ArrayList<>();
                for (BookFlightMsgInfo multiFlightMsgInfo : multiFlightMsgInfos) {
                    PricePoint selectedPricePoint = multiFlightMsgInfo.getSelectedPricePoint();
                    if (selectedPricePoint != null) {
                        String priceSource = selectedPricePoint.getPriceSource();
                        // Only the first non-empty priceSource among the multi-trip legs is used;
                        // later legs never overwrite it. Legs without a selected price point add
                        // neither a source nor a key.
                        if (!TextUtils.isEmpty(priceSource) && TextUtils.isEmpty(request.priceSource)) {
                            request.priceSource = priceSource;
                        }
                        String eyePriceKey = selectedPricePoint.getEyePriceKey();
                        if (!TextUtils.isEmpty(eyePriceKey)) {
                            pricePointKeys.add(eyePriceKey);
                        }
                    }
                }
                request.priceKeys = pricePointKeys;
            }

        } else if (isOneWay()) {
            request.setGoPPKey(goPPKey);
            PricePoint selectedPricePoint = mTicketProcessInfo.goFlightMsgInfo.getSelectedPricePoint();

            request.eyeSearchId = selectedPricePoint.getEyeSearchId();

            request.flightId = selectedPricePoint.getFlightId();
            String priceSource = mTicketProcessInfo.goFlightMsgInfo.getSelectedPricePoint().getPriceSource();

            request.priceSource = priceSource;

            ArrayList<String> pricePointKeys = new ArrayList<>();
            String eyePriceKey = mTicketProcessInfo.goFlightMsgInfo.getSelectedPricePoint().getEyePriceKey();
            if (!TextUtils.isEmpty(eyePriceKey)) {
                pricePointKeys.add(eyePriceKey);
            }
            request.priceKeys = pricePointKeys;
        } else {
            request.setGoPPKey(goPPKey)
                    .setRtPPKey(rtPPKey);
            // For a round trip, eyeSearchId, flightId and priceSource come from the return leg's
            // selected price point, not the outbound one. Both legs must have a selected price
            // point, or this dereference fails.
            PricePoint selectedPricePoint = mTicketProcessInfo.backFlightMsgInfo.getSelectedPricePoint();

            request.eyeSearchId = selectedPricePoint.getEyeSearchId();
            request.flightId = selectedPricePoint.getFlightId();

            String priceSource = mTicketProcessInfo.backFlightMsgInfo.getSelectedPricePoint().getPriceSource();

            request.priceSource = priceSource;

            // Keys are added outbound first, then return, and empty keys are skipped. Two
            // non-empty keys give a two-element list; an empty return key gives a one-element
            // list.
            ArrayList<String> pricePointKeys = new ArrayList<>();
            String eyePriceKey = mTicketProcessInfo.goFlightMsgInfo.getSelectedPricePoint().getEyePriceKey();
            String backEyePriceKey = mTicketProcessInfo.backFlightMsgInfo.getSelectedPricePoint().getEyePriceKey();
            if (!TextUtils.isEmpty(eyePriceKey)) {
                pricePointKeys.add(eyePriceKey);
            }
            if (!TextUtils.isEmpty(backEyePriceKey)) {
                pricePointKeys.add(backEyePriceKey);
            }
            request.priceKeys = pricePointKeys;
        }
        request.setCabin(bigCabin);
        request.setMemberBuy(isMemberDayBuy());
        // An itinerary key is sent only for international bookings that are not multi-trip.
        if (mTicketProcessInfo.isInter && !bookFlightViewModel.isMultiTrip()) {
            request.setItineraryKey(mTicketProcessInfo.getItineraryKey());
        }
        request.setChooseRights(mTicketProcessInfo.getChooseRights());
        new VerifyPriceRepo()
                .verifyPrice(request, getApiSource())
                .compose(RxUtils.doOnTerminate(new Action0() {

                    @Override
                    public void call() {
                        bookButtonLayout.stopLoading();
                    }
                }))
                .compose(RxUtils.applySchedulers())
                .subscribe(new CommonHandleSubscriber<VerifyPriceInfo>(this) {

                    @Override
                    public void onHandledNext(VerifyPriceInfo verifyPriceInfo) {
                        trackerManager.logEventPriceCheck(TicketBookPocessActivity.getTicketProcessInfo(TicketBookPocessActivity.this),
                                bookFlightViewModel.getSpecialZone(),
                                true, null, verifyPriceInfo.verifyChangeInfo != null ? verifyPriceInfo.verifyChangeInfo.changeType : "");

                        // The server result is passed through FixVerifyPrice.fixSegmentOdRph
                        // before it is stored, and it must be stored before the refresh,
                        // change-notice and guess-point calls below, because they read it back
                        // through getVerifyPriceInfo.
                        TicketBookPocessActivity.setVerifyPriceInfo(TicketBookPocessActivity.this,
                                FixVerifyPrice.fixSegmentOdRph(verifyPriceInfo, TicketBookPocessActivity.getTicketProcessInfo(TicketBookPocessActivity.this)));
                        TicketBookPocessActivity.refreshVerifyPriceView(TicketBookPocessActivity.this,
                                TicketBookPocessActivity.getVerifyPriceInfo(TicketBookPocessActivity.this));
                        TicketBookPocessActivity.showChangeIfNeed(TicketBookPocessActivity.this,
                                TicketBookPocessActivity.getVerifyPriceInfo(TicketBookPocessActivity.this));
                        // The recommended-cabin lookup starts only after a verification succeeds,
                        // so it never runs against an unverified price.
                        TicketBookPocessActivity.triggerRecommendCabinQuery(TicketBookPocessActivity.this);
                        bookFlightViewModel.onVerifyPriceSuccess();
                        TicketBookPocessActivity.updateBookTicketText(TicketBookPocessActivity.this);
                        TicketBookPocessActivity.requestGuessPoint(TicketBookPocessActivity.this,
                                TicketBookPocessActivity.getVerifyPriceInfo(TicketBookPocessActivity.this));
                        TicketBookPocessActivity.initResidenceDestinationPlaceShow(TicketBookPocessActivity.this);
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        String errorCode = null;
                        if (e instanceof ApiThrowable) {
                            ApiThrowable apiThrowable = (ApiThrowable) e;
                            errorCode = apiThrowable.getErrorCode();
                        }

                        trackerManager.logEventPriceCheck(TicketBookPocessActivity.getTicketProcessInfo(TicketBookPocessActivity.this)
                                , bookFlightViewModel.getSpecialZone(), false, errorCode, "");
                        TicketBookPocessActivity.handleFailed(TicketBookPocessActivity.this, e);
                        // A NetThrowable does not call onVerifyPriceFailed, so a connection
                        // failure leaves the view model's price-check state as it was. Any other
                        // error, including an ApiThrowable, is reported as a failed price check.
                        if (!(e instanceof NetThrowable)) {
                            bookFlightViewModel.onVerifyPriceFailed();
                        }
                        return true;
                    }

                });
    }

    public static boolean isSupportPassengerMaxNum(TicketBookPocessActivity theActivity) {
        return theActivity.checkSupportPassengerMaxNum();
    }


    /**
     * to layout service
     */
    private void reLayoutService() {
        final int dataCount = mDynamicServiceBeans.size();
        // An empty list returns before removeAllViews, so any rows already in the layout stay
        // visible.
        if (dataCount == 0) {
            return;
        } else {
            mDynamicSerLayout.setVisibility(View.VISIBLE);
        }

        // Services are ordered by ascending serviceId before being laid out.
        Collections.sort(mDynamicServiceBeans, new Comparator<DynamicServiceBean>() {
            @Override
            public int compare(DynamicServiceBean s1, DynamicServiceBean s2) {
                return s1.serviceId - s2.serviceId;
            }
        });
        mDynamicSerLayout.removeAllViews();
        // Each row holds two services. An odd count leaves the last row with only its left half,
        // so 5 services give 3 rows and the right side of the third is hidden.
        for (int i = 0; i < dataCount; i += 2) {
            DynamicServiceBean left = mDynamicServiceBeans.get(i);
            BookingSericeView bookingSericeView = new BookingSericeView(this);
            //fill left
            bookingSericeView.setIconLeft(left.price);
            bookingSericeView.setNameLeft(left.name, left.count);
            bookingSericeView.setLeftOnClickListener(left);
            //fill right
            if (i + 1 < dataCount) {
                DynamicServiceBean right = mDynamicServiceBeans.get(i + 1);
                bookingSericeView.setSplitVisible(View.VISIBLE);
                bookingSericeView.setRightLyVisible(View.VISIBLE);
                bookingSericeView.setIconRight(right.price);
                bookingSericeView.setNameRight(right.name, right.count);
                bookingSericeView.setRightOnClickListener(right);
            } else {
                bookingSericeView.setSplitVisible(View.GONE);
                bookingSericeView.setRightLyVisible(View.GONE);
            }

            mDynamicSerLayout.addView(bookingSericeView);
        }

    }

    private void refreshBookTicketText() {
        // With an ancillary step the button reads as a next step and is not enabled here. The
        // other two branches enable it.
        if (bookFlightViewModel.hasAncillaryStep()) {
            mBookTicket.setText(com.zalnolia.melrefen.R.string.user_center__register__next_text);
            mBookTicketAnciallary.setVisibility(View.VISIBLE);
        } else if (isRobPage()) {
            bookButtonLayout.enableBook();
            mBookTicket.setText(wendu.dsbridge.R.string.ticket_book__query_result__rob_btn);
            mBookTicketAnciallary.setVisibility(View.GONE);
        } else {
            bookButtonLayout.enableBook();
            mBookTicket.setText(wendu.dsbridge.R.string.ticket_book__query_result__tv_pay_text);
            mBookTicketAnciallary.setVisibility(View.GONE);
        }

    }

    private void removeTopNoticeView(@NonNull String tag) {
        // Matching views are collected first and removed afterwards, because removing inside the
        // index loop would shift later children and skip some. A view with no tag never matches.
        List<View> viewToRemove = new ArrayList<>();
        int childCount = topNoticeView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = topNoticeView.getChildAt(i);
            if (tag.equals(view.getTag())) {
                viewToRemove.add(view);
            }
        }
        for (View view : viewToRemove) {
            topNoticeView.removeView(view);
        }
    }
}
