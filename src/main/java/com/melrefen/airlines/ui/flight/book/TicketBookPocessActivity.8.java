package com.melrefen.airlines.ui.flight.book;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryResult;
import com.melrefen.airlines.api.eye.model.flight.GetXProductResult;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.melrefen.airlines.api.model.coupon.CouponInfo;
import com.melrefen.airlines.api.model.insurance.Insurance;
import com.melrefen.airlines.api.model.insurance.InsurancesInfo;
import com.melrefen.airlines.base.Result;
import com.melrefen.airlines.common.LongNameBookingHelper;
import com.melrefen.airlines.common.utils.AnimationHelper;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.config.auto.TableFuncOpenTypeEnum;
import com.melrefen.airlines.config.auto.TableFuncUrlTypeEnum;
import com.melrefen.airlines.config.auto.TableTrailedServiceAirport;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.activity.AvailableActivity;
import com.melrefen.airlines.data.model.activity.AvailableActivityktKt;
import com.melrefen.airlines.data.repo.agreement.AgreementGroupType;
import com.melrefen.airlines.data.repo.agreement.AgreementManager;
import com.melrefen.airlines.data.repo.agreement.AgreementScene;
import com.melrefen.airlines.data.repo.agreement.BookStep;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.recommendcabin.RecommendCabinResult;
import com.melrefen.airlines.ui.flight.book.cost.BookPriceCost;
import com.melrefen.airlines.ui.flight.book.insurance.InsuranceContentUI;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.view.BookButtonLayout;
import com.melrefen.airlines.view.InvoiceAddressView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.CheckManager;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.view.ObservableScrollView;
import com.zalnolia.hnairlib.view.ScrollViewListener;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import dagger.hilt.android.AndroidEntryPoint;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@AndroidEntryPoint
public class TicketBookPocessActivity extends Hilt_TicketBookPocessActivity  implements View.OnClickListener,
        ScrollViewListener, BookingPassengerAdapter.PassengerItemChangeListener, BookingPassengerAdapter.OnBlinkEmptyPassengerLisenter {

    BookFlightViewModel bookFlightViewModel;
    private BookUI bookUI;
    private FlightActivityUI flightActivityUI;

    private List<CouponInfo> mChooseCouponList;
    private View clPlusMemberTip;
    private ImageView ivPlusMemberTip;
    private TextView tvPlusMemberTip;

    private VerifyPriceInfo mVerifyPriceInfo;
    private RecommendCabinResult mRecommendCabinResult;

    private int mActivityPrice = 0;

    private boolean mIsZjBuy = false;

    private InsurancesInfo mInsurancesInfo;
    private CharSequence mGuessPointValue;

    // 订单信息和乘机人信息
    private TicketProcessInfo mTicketProcessInfo;
    private BookPriceCost bookPriceCost;

    private CheckManager mCheckManager = new CheckManager();
    @BindView
    BookButtonLayout bookButtonLayout;
    private ObservableScrollView mSvProcessLayout;
    private InsuranceContentUI insuranceUI;
    private LinearLayout mVsInsuranceLayout;
    private ImageView adView;
    @Inject
    CmsManager cmsManager;
    @Inject
    AgreementManager agreementManager;
    @Inject
    TrackerManager trackerManager;
    private InvoiceAddressView invoiceAddressView;

    private void onRequiredFormError(String error) {
        // The retry action receives the same error text that was shown.
        showRequiredFormError(error, bookUI.getPointExCashView(), () -> retryRequiredForm(error));
    }

    private void onAdClick(final CmsInfo cmsInfo, View view) {
        trackerManager.logEventPlusAdClick("预订确认页", "flightOrderConfirm");
        // A click without a link is only logged.
        if (cmsInfo.getLink() != null) {
            H5Router.createNav(this, cmsInfo.getLink()).start();
        }
    }
    private void onAdInfoLoaded(final CmsInfo cmsInfo) {
        // Nothing is loaded or made clickable without an image URL. The ad becomes visible only
        // after the image loads, and a failed load hides it.
        if (cmsInfo != null && !TextUtils.isEmpty(cmsInfo.getImage())) {
            trackerManager.logEventPlusAdLoad("预订确认页", "flightOrderConfirm");
            GlideWrap.loadImageScaled(adView, cmsInfo.getImage(), adView.getWidth(), adView.getHeight(), new GlideWrap.FinishedLoadImp() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    TicketBookPocessActivity.getAdView(TicketBookPocessActivity.this).setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure() {
                    TicketBookPocessActivity.getAdView(TicketBookPocessActivity.this).setVisibility(View.GONE);
                }
            });
            adView.setOnClickListener(view -> onAdClick(cmsInfo, view));
        }
    }
    private void removeCashAgreement() {
        // Removes the cash agreement record for the confirm step in the extra-active group.
        agreementManager.removeRecord(AgreementScene.BOOK_CASH, BookStep.Confirm.INSTANCE, AgreementGroupType.EXTRA_ACTIVE);
    }

    private void scrollToInsurancePage() {
        try {
            int[] location = new int[2];
            mVsInsuranceLayout.getLocationInWindow(location);
            int[] svLocation = new int[2];
            mSvProcessLayout.getLocationInWindow(svLocation);
            int offset = location[1] - svLocation[1];
            int svHeight = mSvProcessLayout.getHeight();
            int selfHeight = mVsInsuranceLayout.getHeight();
            // Centre the insurance block in the scroll view: current scroll plus the block's
            // offset from the view's top, minus half the view height, plus half the block height.
            // For example, scrollY 400, offset 900, view height 1200 and block height 300 give 400
            // + 900 - 600 + 150 = 850.
            int dest = mSvProcessLayout.getScrollY() + offset - svHeight / 2 + selfHeight / 2;
            // A block near the top would give a negative target, so it is clamped to 0.
            if (dest < 0) {
                dest = 0;
            }
            mSvProcessLayout.scrollToPosition(0, dest);
            // Wait 300 ms so the scroll can settle before flashing the block. The accident choice
            // is applied only when both the content UI and the insurance list are non-null.
            mSvProcessLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationHelper.flashBackground(TicketBookPocessActivity.getVsInsuranceLayout(TicketBookPocessActivity.this));
                    if (TicketBookPocessActivity.getLyInsuranceContent(TicketBookPocessActivity.this) != null
                            && TicketBookPocessActivity.getInsuranceList(TicketBookPocessActivity.this) != null) {
                        TicketBookPocessActivity.getLyInsuranceContent(TicketBookPocessActivity.this)
                                .setChooseAccident(TicketBookPocessActivity.getInsuranceList(TicketBookPocessActivity.this));
                    }
                }
            }, 300);
        } catch (Exception e) {
            int dest = (int) mVsInsuranceLayout.getY() - 200;
            dest = Math.max(dest, 0);
            mSvProcessLayout.scrollToPosition(0, dest);
            mSvProcessLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationHelper.flashBackground(TicketBookPocessActivity.getVsInsuranceLayout(TicketBookPocessActivity.this));
                    if (TicketBookPocessActivity.getLyInsuranceContent(TicketBookPocessActivity.this) != null
                            && TicketBookPocessActivity.getInsuranceList(TicketBookPocessActivity.this) != null) {
                        TicketBookPocessActivity.getLyInsuranceContent(TicketBookPocessActivity.this)
                                .setChooseAccident(TicketBookPocessActivity.getInsuranceList(TicketBookPocessActivity.this));
                    }
                }
            }, 300);
        }
    }

    private Unit onActivitySelected(Boolean selected, AvailableActivity activity) {
        /* select or un-select activity */
        bookFlightViewModel.updateSelectedActivity(selected, activity);
        updateCouponStatus(selected);
        AvailableActivity selectedActivity = flightActivityUI.getFirstSelectedActivity();
        // Only preferential type 0 contributes an activity price, capped against the ticket total.
        // No selection or any other type resets it to 0.
        if (selectedActivity == null || selectedActivity.getPreferentialType() != 0) {
            mActivityPrice = 0;
        } else {
            try {
                // If capping throws, the previous mActivityPrice is kept, because the assignment
                // never runs.
                mActivityPrice = AvailableActivityktKt.capPreferentialValue(selectedActivity, mTicketProcessInfo.ticketTotalPrice).intValue();
            } catch (Exception e) {

            }
        }
        onChangeSelectedActivityPassengers(bookFlightViewModel.getSelectedActivityPassengers());
        // The Kotlin callback expects Unit; returning null is accepted there.
        return null;
    }
    private Unit onInsuranceSelected(Insurance insurance, Boolean insuranceChecked) {
        updateNewGroupInsurance(insurance, insuranceChecked);
        return null;
    }
    private void onInsuranceInfoChanged(final CmsInfo insuranceInfo) {
        if (insuranceUI != null) {
            // Insurance is marked all-checked exactly when CMS insurance info is present.
            insuranceUI.setAllChecked(insuranceInfo != null);
        }
    }
    private void onAncillaryResult(final GetAncillaryResult getAncillaryResult) {
        refreshBookTicketText();
    }

    private void onXProductResult(GetXProductResult xProductResult) {
        refreshBookTicketText();
    }

    private void onSelectionToggled(final Boolean selected) {
        refreshBookTicketText();
        // The button layout is refreshed after its text, so it reflects the new selection.
        bookButtonLayout.refresh();
    }
    private void onInsuranceListResult(final Result insuranceListResult) {
        updateInsuranceListView(insuranceListResult);
    }
    private void onInsurancePriceResult(final Result insurancePriceResult) {
        // 国内保险价格先取打包接口，取不到再取算价接口
        if (mInsurancesInfo != null && !CollectionUtil.isEmpty(mInsurancesInfo.getInsuranceGroups())) {
            getLoadingManager().hideLoading();
            // 在保险打包接口不为null的情况下，就算接口请求失败，也从打包接口拿保险
            updateGroupInsurancePrice();
        } else {
            updateInsurancePriceView(insurancePriceResult);
        }
    }
    private void onBookPriceCostResult(final BookPriceCost bookPriceCost) {
        this.bookPriceCost = bookPriceCost;
        updateBookCostPriceView();
    }
    private void onGuessPointResult(String guessPoint) {
        // Both a non-null value and the view model's flag are needed. Otherwise the last shown
        // guess point stays unchanged.
        if (guessPoint != null && bookFlightViewModel.isShowGuessPoint()) {
            /* reformat guess point and display then */
            mGuessPointValue = Html.fromHtmlWithBreaks(guessPoint);
            updateGuessPoint();
        }
    }
    private void onPlusMemberTipResult(final CmsInfo info) {
        TicketProcessInfo ticketProcessInfo = bookFlightViewModel.getTicketProcessInfo();
        // The tip needs non-empty rich text and a Plus product. The 56 product is checked first,
        // so its style wins if both flags are set.
        if (info != null && !TextUtils.isEmpty(info.getRichText())) {
            tvPlusMemberTip.setText(Html.fromHtmlWithBreaks(info.getRichText()));
            if (ticketProcessInfo.isPlus56Product()) {
                clPlusMemberTip.setBackgroundResource(R.drawable.book__fragment__shape_plus_member_satis_tip_bg);
                ivPlusMemberTip.setImageResource(R.drawable.book__fragment_plus_member_satis_tip_tag);
                clPlusMemberTip.setVisibility(View.VISIBLE);
            } else if (ticketProcessInfo.isPlus666Product()) {
                clPlusMemberTip.setBackgroundResource(R.drawable.book__fragment__shape_plus_member_tip_bg);
                ivPlusMemberTip.setImageResource(R.drawable.book__fragment_plus_member_tip_tag);
                clPlusMemberTip.setVisibility(View.VISIBLE);
            } else {
                clPlusMemberTip.setVisibility(View.GONE);
            }
        } else {
            clPlusMemberTip.setVisibility(View.GONE);
        }
    }

    /**
     * 加载入境需知,国内接口和入境需要分开
     */
    private void loadEntryTerms() {
        Observable.fromCallable(new Callable<List<TableTrailedServiceAirport.Model>>() {
            @Override
            public List<TableTrailedServiceAirport.Model> call() {
                TableTrailedServiceAirport table = (TableTrailedServiceAirport) TableFactory.getsInstance().getTable(TableTrailedServiceAirport.class);
                return table.getList();
            }
        }).flatMap(new Func1<List<TableTrailedServiceAirport.Model>, Observable<TableTrailedServiceAirport.Model>>() {
            @Override
            public Observable<TableTrailedServiceAirport.Model> call(List<TableTrailedServiceAirport.Model> models) {
                // Trailed codes are tried in their own order, and the first code with a matching
                // table row wins. At most one entry is emitted, and no match emits nothing.
                List<String> trailedAirportCodes = TicketBookPocessActivity.getTrailedAirportCodes(TicketBookPocessActivity.this);
                for (int i = 0; i < trailedAirportCodes.size(); i++) {
                    String trailedAirportCode = trailedAirportCodes.get(i);
                    for (TableTrailedServiceAirport.Model model : models) {
                        if (model.code != null && model.code.equals(trailedAirportCode)) {
                            return Observable.just(model);
                        }
                    }
                }
                return Observable.empty();
            }
        }).subscribeOn(Schedulers.io()).compose(RxUtils.observeOnMain()).subscribe(new CommonHandleSubscriber<TableTrailedServiceAirport.Model>() {
            @Override
            public void onHandledNext(TableTrailedServiceAirport.Model model) {
                DynamicServiceBean bean = new DynamicServiceBean();
                bean.serviceId = 0;
                bean.price = R.drawable.ic_entry_info;
                bean.name = model.title;
                bean.count = R.color.hnair_common__card_color_1E1E1F;
                bean.description = model.url;
                bean.minValue = TableFuncOpenTypeEnum.COVER_FLOAT.getIndex();
                bean.maxValue = TableFuncUrlTypeEnum.FULL_URL.getIndex();
                TicketBookPocessActivity.getDynamicServiceBeans(TicketBookPocessActivity.this).add(bean);
                // Each emitted entry is appended to the dynamic services and the service area is
                // laid out again.
                TicketBookPocessActivity.invokeReLayoutService(TicketBookPocessActivity.this);
            }

            @Override
            public boolean onHandledError(Throwable e) {
                // Errors add no entry.
                return true;
            }
        });
    }

    private void logEventClick() {
        trackerManager.logEventTicketBookProcessBookClick(mTicketProcessInfo, mChooseCouponList, isOneWay());
    }

    private void logEventLoad() {
        trackerManager.logEventTicketBookProcessLoad(mTicketProcessInfo, isOneWay());
    }


    private boolean needQueryRecommendCabin() {
        boolean needQueryRecommendCabin = false;
        // Recommended cabins are queried only for domestic, one-way, non-transit, non-codeshare,
        // single-airline trips with verified price info. Member-day, Zj and eye-source bookings
        // are excluded. mTicketProcessInfo and its outbound flight info must already be set.
        if (!isInter() && isOneWay() && !isTransitTrip(mTicketProcessInfo.goFlightMsgInfo.airItineraryInfo)
                && !isCodeShare(mVerifyPriceInfo)
                && mVerifyPriceInfo != null && !mVerifyPriceInfo.crossAirline
                // 如果当前选择的产品是限时抢购或者积分产品, 则没有推舱信息
                && !isMemberDayBuy() && !mIsZjBuy && !isEyeSource()) {
            needQueryRecommendCabin = true;
        }
        return needQueryRecommendCabin;
    }
    private void onBookClick() {
        dissmissAllPop();
        if (!AppInjector.getUserManager().isLogin()) {
            // 未登录
            showToastUpload(getResources().getString(R.string.error__book_login), "null", Utils.getString3(R.string.ticket_book__query_result__not_login_note_text));
            // Request code 208 identifies the login result when it comes back to this activity.
            LoginActivity.startLoginActivityForResult(this, 208, false);
        } else {
            if (isConfirmBook()) {
                //预订流程
                mCheckManager.reset();
                mCheckManager.addCallback(new CheckManager.Callable() {
                    @Override
                    public void call() {
                        // If the long-name tip is shown, the chain stops here. It goes on only
                        // when no tip was needed.
                        if (!LongNameBookingHelper.showLongNameTips(context, cmsManager, getSelectedPassengers())) {
                            TicketBookPocessActivity.getCheckManager(TicketBookPocessActivity.this).next();
                        }
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.invokeIsPassengerIDNameNotChinese(TicketBookPocessActivity.this, getSelectedPassengers());
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.invokeShowInsuranceMatchSegDialog(TicketBookPocessActivity.this);
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.isSupportPassengerMaxNum(TicketBookPocessActivity.this);
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.verifyActivityPassenger(TicketBookPocessActivity.this);
                    }
                });


                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.hasPassengerTypeMismatchWarning(TicketBookPocessActivity.this);
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.checkCredentialsValidityDate(TicketBookPocessActivity.this);
                    }
                });


                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.invokeHasSameNameAndCommit(TicketBookPocessActivity.this);
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        TicketBookPocessActivity.invokeShowBookTip(TicketBookPocessActivity.this);
                    }
                });

                // 当“积分兑换抵现”可以使用的情况下(抵现对应的面板有“可用”标识，false或者true)，判断是否开关开启
                mCheckManager.addCallback(new CheckManager.Callable() {
                    @Override
                    public void call() {
                        PointExCashState state = bookFlightViewModel.getPointExCashState().getValue();
                        // When points-for-cash is shown, enabled and switched on, the insurance
                        // dialog step is skipped. Otherwise that dialog decides whether the chain
                        // continues.
                        if (state.getShow() && state.getEnabled() && state.isOpen()) {
                            // 开启
                            TicketBookPocessActivity.getCheckManager(TicketBookPocessActivity.this).next();
                        } else {
                            TicketBookPocessActivity.invokeShowInsuranceDialog(TicketBookPocessActivity.this);
                        }
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {
                    @Override
                    public void call() {
                        TicketBookPocessActivity.verifyInsuranceTypeHHRB(TicketBookPocessActivity.this);
                    }
                });

                mCheckManager.addCallback(new CheckManager.Callable() {

                    @Override
                    public void call() {
                        // Multi-trip and single bookings go through different calls. The passenger
                        // invite runs after either one.
                        if (bookFlightViewModel.isMultiTrip()) {
                            TicketBookPocessActivity.invokeBookMultiTrip(TicketBookPocessActivity.this);
                        } else {
                            TicketBookPocessActivity.invokeBookTicket(TicketBookPocessActivity.this);
                        }
                        TicketBookPocessActivity.invokeInvitePassenger(TicketBookPocessActivity.this);
                    }
                });
                // Start the chain from its first callback.
                mCheckManager.restart();
            }
        }

        // The click is logged on every tap, whether or not the user is logged in or a booking
        // starts.
        logEventClick();
    }
    private void onChangeSelectedActivityPassengers(List<PassengerInfoWrapper> selectedPassenger) {
        // The total is recomputed with the activity's passengers and the current price deduction
        // before the price is shown again.
        mTicketProcessInfo.countTotalPrice(getSelectVerifyPriceInfo(), selectedPassenger,
                bookFlightViewModel.getPriceDeduction());
        updateTotalPriceShow();
    }

    private void onChangeSelectedPassengers(List<PassengerInfoWrapper> passengerInfoWrappers) {
        // Compare before clearing, because the comparison needs the old selection. A null list
        // leaves the selection empty.
        boolean isSame = isSameSelectedPassengers(getSelectedPassengers(), passengerInfoWrappers);
        getSelectedPassengers().clear();
        if (passengerInfoWrappers != null) {
            getSelectedPassengers().addAll(passengerInfoWrappers);
        }

        // Passenger types are recounted before the views and total price below use them.
        if (supportDynamicPassenger()) {
            mTicketProcessInfo.countPassengerType(getSelectedPassengers());
        }
        updateShowPassengers();

        // Coupons are cleared and reloaded only when the passenger set really changed, so an
        // identical reselection keeps the chosen coupons.
        if (!isSame) {
            //选择优惠券
            clearSelectedCoupons();
            updateCoupons();
        }

        // 推荐舱位
        updateRecommendCabinView(mRecommendCabinResult);

        // 乘机人发生改变的时候也要刷新保险价格(保险的价格跟乘机人有关)
        updateInsurancePriceOnPassengerChanged(true);

        //总价
        mTicketProcessInfo.countTotalPrice(getSelectVerifyPriceInfo(),
                bookFlightViewModel.getSelectedActivityPassengers(),
                bookFlightViewModel.getPriceDeduction());
        updateTotalPriceShow();

        // With more than one passenger the recipient and address items are hidden, unless the
        // selected get-type is "4".
        if (getSelectedPassengers().size() > 1 && !"4".equals(invoiceAddressView.getSelectedGetType())) {
            // 如果乘机人超过1个，隐藏收件人和地址
            invoiceAddressView.setReceiptItemsVisible(false);

        } else {
            invoiceAddressView.setReceiptItemsVisible(true);
        }

        updateInsurancePriceShow();
    }

    /**
     * These static helpers let the anonymous callbacks above reach the instance checks.
     */
    public static boolean checkCanAddPassenger(TicketBookPocessActivity ticketBookPocessActivity) {
        return ticketBookPocessActivity.canAddPassenger();
    }
    public static boolean verifyActivityPassenger(TicketBookPocessActivity ticketBookPocessActivity) {
        return ticketBookPocessActivity.checkActivityPassenger();
    }
    public static boolean verifyInsuranceTypeHHRB(TicketBookPocessActivity ticketBookPocessActivity) {
        return ticketBookPocessActivity.checkInsuranceTypeHHRB();
    }
}
