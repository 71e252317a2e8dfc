/*
 * Runs the checks between picking mile-priced flights and entering booking, and reports the
 * outcome through the view's onJumpBookSucceed or onJumpBookFailed. submitBooking stores the
 * chosen tickets and price, then checks login, the required leg, cabin class and a child notice.
 * dispatchByAccountType then picks a family or personal path. The personal path goes through the
 * real-name check, price verification and a balance check before startBookCheck. The family path
 * queries the family account and needs its balance to cover totalPrice. goTicket, backTicket,
 * totalPrice and accountType are shared state that must be filled before the later steps read
 * them.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.view.Gravity;

import com.melrefen.airlines.api.model.book.JifenVerifyPriceRequest;
import com.melrefen.airlines.api.model.bookcheck.BookCheckFltInfo;
import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.common.CommonHandleError;
import com.melrefen.airlines.common.bookcheck.BookCheckHelper;
import com.melrefen.airlines.common.utils.DialogUtils;
import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.model.pay.PayNotice;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.family.FamilyAccountRepo;
import com.melrefen.airlines.repo.flight.MileFlightRepo;
import com.melrefen.airlines.repo.response.family.FamilyAccount;
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo;
import com.melrefen.airlines.ui.flight.detailmile.FlightData;
import com.melrefen.airlines.ui.flight.detailmile.FlightDataManger;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.order.PayOrderManager;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.Utils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import wendu.dsbridge.R;

public class JumpBookPresenter implements ChooseAccountPopup.OnSelectedAccountTypeListener {

    public JumpBookContract.View view;
    public BaseAppActivity activity;
    public FlightDataManger flightDataManager;
    public SearchFlightParams searchParams;
    public TripType tripType;
    public MileBookTicketInfo goTicket;
    public MileBookTicketInfo backTicket;
    public MileFlightRepo mileFlightRepo;
    public CheckRealNameHelper realNameHelper;
    /**
     * Starts as "P" and is replaced by onAccountTypeSelected. It is also sent with the
     * price-verification request and passed to the view on a successful book check.
     */
    public String accountType = "P";
    /**
     * Decimal string set by submitBooking. checkBalance passes it on, and hasSufficientBalance
     * parses it with BigDecimal, so it must hold a valid number when compared.
     */
    public String totalPrice;

    /**
     * The primary flight data is cast to SearchFlightParams, so any other type throws
     * ClassCastException here. mileFlightRepo stays null until setMileFlightRepo is called.
     */
    public JumpBookPresenter(BaseAppActivity activity, JumpBookContract.View view, FlightDataManger flightDataManager) {
        this.activity = activity;
        this.view = view;
        this.flightDataManager = flightDataManager;
        FlightData flightData = flightDataManager.getFlightData();
        this.searchParams = (SearchFlightParams) flightData.getPrimaryData();
        this.tripType = flightDataManager.getTripType2();
        realNameHelper = new CheckRealNameHelper(AppInjector.getUserManager(), AppInjector.getCmsManager());
    }

    /**
     * Payability is checked again before routing, so a notice whose order can no longer be paid
     * leads nowhere.
     */
    public final void navigateToUnpaidOrder(PayNotice payNotice) {
        if (PayOrderManager.isOrderPayable(payNotice.pendingOrder)) {
            PayOrderManager.routePayNotice(activity, "home", payNotice, "bookIndex");
        }
    }

    /**
     * Calls showLoading(false, null) and returns Unit so it can be passed as a Kotlin function
     * argument, as checkRealName does.
     */
    public final Unit hideLoadingIndicator() {
        activity.getLoadingManager().showLoading(false, null);
        return Unit.INSTANCE;
    }

    /**
     * Hides loading and returns Unit so it can be used as a Kotlin function argument.
     */
    public final Unit dismissLoadingDialog() {
        activity.getLoadingManager().hideLoading();
        return Unit.INSTANCE;
    }

    /**
     * A null account counts as unable to exchange, so checkFamilyAccountType falls back to the
     * real-name check.
     */
    public final boolean isExchangeAccount(FamilyAccount familyAccount) {
        if (familyAccount != null) {
            return familyAccount.isToExchange();
        }
        return false;
    }

    /**
     * A new CheckBalancePresenter queries the balance for totalPrice. Enough balance continues to
     * the book check, while too little ends the flow as failed.
     */
    public final void checkBalance() {
        CheckBalancePresenter balancePresenter = new CheckBalancePresenter(activity);
        balancePresenter.setListener(new CheckBalancePresenter.BalanceResultListener() {
            @Override
            public void onSufficientBalance() {
                startBookCheck();
            }

            @Override
            public void onInsufficientBalance() {
                view.onJumpBookFailed();
            }
        });
        balancePresenter.queryBalanceAndRetry(this.totalPrice);
    }

    public void setMileFlightRepo(MileFlightRepo mileFlightRepo) {
        this.mileFlightRepo = mileFlightRepo;
    }

    /**
     * The choice is stored before branching so that verifyPrice and startPaymentFlow use it. Any
     * value other than "F" or "P" is stored but starts nothing.
     */
    @Override
    public void onAccountTypeSelected(String accountType) {
        this.accountType = accountType;
        if ("F".equals(accountType)) {
            showFamilyExchangeNotSupportedDialog();
            return;
        }
        if ("P".equals(accountType)) {
            startRealNameCheck();
        }
    }

    /**
     * Sends a book check flagged as an exchange from the shopping flow. Only the action "continue"
     * counts as success; "none", any other action or an error ends the flow as failed. The flight
     * info comes from the first node of the first segment of goTicket, so goTicket must be set
     * with at least one segment and node. Both tickets, a null backTicket included, go into the
     * trip list.
     */
    public final void startBookCheck() {
        view.onJumpBookCheckStart();
        BookCheckRequest bookCheckRequest = new BookCheckRequest();
        bookCheckRequest.setExchange(true);
        bookCheckRequest.setIsFromShoppingFlow("Y");
        // 仅查找去程航班的信息用于bookcheck
        BookCheckFltInfo checkFltInfo = new BookCheckFltInfo();
        checkFltInfo.setOrgCode(goTicket.getFlightPriceItem().getPricePoint().getFlightSegs().get(0).getFlightNodes().get(0).getPlace().getAirCode());
        checkFltInfo.setFltNo(goTicket.getFlightPriceItem().getPricePoint().getFlightSegs().get(0).getFlightNodes().get(0).getPlane().getFltNo());
        checkFltInfo.setDepDate(goTicket.getFlightPriceItem().getPricePoint().getFlightSegs().get(0).getFlightNodes().get(0).getPlace().getDate());
        checkFltInfo.setDepTime(goTicket.getFlightPriceItem().getPricePoint().getFlightSegs().get(0).getFlightNodes().get(0).getPlace().getTime());
        bookCheckRequest.setFltInfo(checkFltInfo);
        List<MileBookTicketInfo> priceInfos = Arrays.asList(goTicket, backTicket);
        bookCheckRequest.setTrips(FlightExchangeUtils.buildBookCheckTrips(priceInfos));
        BookCheckHelper bookCheckHelper = new BookCheckHelper(activity, new BookCheckHelper.ResponseNextActionListener2() {
            @Override
            public void onNext(String action) {
                if ("none".equals(action)) {
                    view.onJumpBookFailed();
                } else if ("continue".equals(action)) {
                    view.onJumpBookSucceed(accountType);
                } else {
                    view.onJumpBookFailed();
                }
            }

            @Override
            public void onReady() {
                // Loading is hidden here; the result still arrives through onNext or onError.
                activity.getLoadingManager().hideLoading();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(activity, errorMsg);
                view.onJumpBookFailed();
            }
        });
        bookCheckHelper.check(bookCheckRequest);
    }

    public final void startRealNameCheck() {
        checkRealName();
    }

    /**
     * Price verification runs only when a repository has been set and the account is personal;
     * every other case goes straight to the balance check.
     */
    public final void startPaymentFlow() {
        if (mileFlightRepo != null && "P".equals(this.accountType)) {
            verifyPrice();
        } else {
            checkBalance();
        }
    }

    /**
     * The tickets and price are stored before any check, so even a rejected attempt leaves them as
     * the presenter's state.
     */
    public void submitBooking(MileBookTicketInfo selectedGoTicket, MileBookTicketInfo selectedBackTicket, String price) {
        this.goTicket = selectedGoTicket;
        this.backTicket = selectedBackTicket;
        this.totalPrice = price;

        if (!AppInjector.getUserManager().isLogin()) {
            activity.showToast(Utils.getString3(R.string.ticket_book__query_result__not_login_note_text));
            // A user who is not logged in is sent to login with request code 101, and booking
            // stops until submitBooking is called again.
            LoginActivity.startLoginActivityForResult(activity, 101, false);
            return;
        }

        // One-way and the go leg of a round trip need a go ticket; the return leg needs a back
        // ticket.
        if (TripType.ONE_WAY.equals(tripType)) {
            if (selectedGoTicket == null) {
                activity.showToast(Utils.getString3(R.string.ticket_book__query_result__no_select_go_ticket_text));
                return;
            }
        } else if (TripType.ROUND_TRIP_GO.equals(tripType)) {
            if (selectedGoTicket == null) {
                activity.showToast(Utils.getString3(R.string.ticket_book__query_result__no_select_go_ticket_text));
                return;
            }
        } else if (TripType.ROUND_TRIP_BACK.equals(tripType)) {
            if (selectedBackTicket == null) {
                activity.showToast(Utils.getString3(R.string.ticket_book__query_result__no_select_back_ticket_text));
                return;
            }
        }
        // When both legs are chosen they must share a cabin class name; two null names count as
        // equal under Objects.equals.
        if (goTicket != null && backTicket != null) {
            if (!java.util.Objects.equals(goTicket.getFlightPriceItem().getPricePoint().getCabinClassName(), backTicket.getFlightPriceItem().getPricePoint().getCabinClassName())) {
                activity.showToast(activity.getString(R.string.ticket_book__query_result__jifen_cabin_type_mismatch_text));
                return;
            }
        }

        // Domestic searches with children on a "multiClass" go ticket must first confirm a notice.
        // The method returns while the dialog is open, and only confirming continues to
        // dispatchByAccountType.
        if (searchParams.getChildNum() > 0 && !searchParams.isInternationalFlight()
                && "multiClass".equals(goTicket.getFlightPriceItem().getPricePoint().getCabinClassName())) {
            final AppDialog childBookPointDialog = new AppDialog(activity);
            childBookPointDialog.setTitle(R.string.ticket_book__process__dialog_title);
            childBookPointDialog.setCloseVisible(false);
            childBookPointDialog.setHtmlContent(activity.getString(R.string.ticket_book__query_result__child_bookPoint_tip));
            childBookPointDialog.setLeftText(activity.getString(R.string.ticket_book__process__cancel_thinking));
            childBookPointDialog.setRightText(activity.getString(R.string.ticket_book__process__confirm_go));
            childBookPointDialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    dispatchByAccountType();
                    return true;
                }

                @Override
                public boolean onCancelBtnClick() {
                    return false;
                }
            });
            childBookPointDialog.show();
            return;
        }
        dispatchByAccountType();
    }

    /**
     * A search made with account type "F" goes straight to the family branch. Any other search
     * first asks the server what kind of family account the user has.
     */
    public final void dispatchByAccountType() {
        if ("F".equals(searchParams.getAccountType())) {
            onAccountTypeSelected("F");
        } else {
            checkFamilyAccountType();
        }
    }

    /**
     * Reports failure as soon as the dialog is shown, before the user chooses. Confirming still
     * queries the family balance, which can then start the book check by itself.
     */
    public final void showFamilyExchangeNotSupportedDialog() {
        AppDialog dialog = new AppDialog(activity);
        dialog.setTitle(R.string.ticket_book__process__dialog_title);
        dialog.setCloseVisible(false);
        dialog.setHtmlContent(activity.getString(
                R.string.ticket_book__query_result__choose_account_family_exchange_not_support_change_online_tip));
        dialog.setLeftText(activity.getString(com.zalnolia.melrefen.R.string.common__dialog_btn_cancel_text));
        dialog.setRightText(activity.getString(com.zalnolia.melrefen.R.string.common__dialog_btn_confirm_text));
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onConfirmBtnClick() {
                queryFamilyAccountBalance();
                return true;
            }

            @Override
            public boolean onCancelBtnClick() {
                return false;
            }
        });
        dialog.show();
        view.onJumpBookFailed();
    }

    /**
     * Loading is shown when the subscription starts. A balance that covers totalPrice proceeds to
     * startBookCheck. Too little balance shows a notice and fails the flow, and so does an error.
     */
    public final void queryFamilyAccountBalance() {
        FamilyAccountRepo repo = new FamilyAccountRepo();
        repo.queryFamilyAccount()
                .compose(RxUtils.withStartAction(new Action0() {
                    @Override
                    public void call() {
                        activity.getLoadingManager().showLoading(false, null);
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<ApiResponse<FamilyAccount>>(view) {

                    @Override
                    public boolean onHandledError(Throwable throwable) {
                        ApiUtil.getThrowableMsg(throwable);
                        view.onJumpBookFailed();
                        return false;
                    }

                    @Override
                    public void onHandledNext(ApiResponse<FamilyAccount> apiResponse) {
                        FamilyAccount account = apiResponse.getData();
                        if (hasSufficientBalance(account)) {
                            startBookCheck();
                        } else {
                            DialogUtils.showKnownDialog(
                                    activity,
                                    activity.getString(R.string.ticket_book__query_result__choose_account_lack_of_balance));
                            view.onJumpBookFailed();
                        }
                    }
                });
    }

    /**
     * Compares with BigDecimal.compareTo, which ignores scale, so a balance of "1500.00" against a
     * price of "1500" gives 0 and counts as sufficient. A null account or null balance counts as
     * insufficient, and a non-numeric string throws NumberFormatException.
     */
    public final boolean hasSufficientBalance(FamilyAccount account) {
        if (account == null) {
            return false;
        }
        String balance = account.getAvailableBalance();
        return balance != null && new BigDecimal(balance).compareTo(new BigDecimal(totalPrice)) >= 0;
    }

    /**
     * A tip or an error from the helper ends the flow as failed, and a verified real name
     * continues to startPaymentFlow. The two lambdas let the helper show and hide loading through
     * this presenter.
     */
    public final void checkRealName() {
        JumpBookPresenter presenter = this;
        realNameHelper.checkRealName(activity,
                new CheckRealNameHelper.RealNameCheckListener() {
                    @Override
                    public void onShowTip() {
                        view.onJumpBookFailed();
                    }

                    @Override
                    public void onRealNameVerified() {
                        startPaymentFlow();
                    }

                    @Override
                    public void onRealNameError(Throwable throwable) {
                        view.onJumpBookFailed();
                    }
                },
                () -> presenter.hideLoadingIndicator(),
                () -> presenter.dismissLoadingDialog(),
                null);
    }

    /**
     * Network errors end the flow as failed. Any other error is treated as having no usable family
     * account and falls back to the real-name check.
     */
    public final void checkFamilyAccountType() {
        FamilyAccountRepo familyAccountRepo = new FamilyAccountRepo();
        familyAccountRepo.queryFamilyAccount()
                .compose(RxUtils.withStartAction(new Action0() {
                    @Override
                    public void call() {
                        activity.getLoadingManager().showLoading(false, null);
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<ApiResponse<FamilyAccount>>(view) {

                    @Override
                    public boolean onHandledError(Throwable e) {
                        if (CommonHandleError.isNetError(e)) {
                            view.onJumpBookFailed();
                            return false;
                        } else {
                            ApiUtil.getThrowableMsg(e);
                            startRealNameCheck();
                            return true;
                        }
                    }

                    @Override
                    public void onHandledNext(ApiResponse<FamilyAccount> apiResponse) {
                        final FamilyAccount account = apiResponse.getData();
                        // An exchange-capable account opens the account chooser at the bottom of
                        // the window and calls onJumpBookFailed at once. The user's pick later
                        // resumes the flow through onAccountTypeSelected. Otherwise the personal
                        // path continues.
                        if (isExchangeAccount(account)) {
                            ChooseAccountPopup popup = new ChooseAccountPopup(activity);
                            popup.setListener(JumpBookPresenter.this);
                            popup.showAtLocation(activity.getWindow().getDecorView(),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            view.onJumpBookFailed();
                        } else {
                            startRealNameCheck();
                        }
                    }
                });
    }

    /**
     * Keys the price check by the display title, the price-point keys of whichever legs are set,
     * and accountType; success moves on to checkBalance. It relies on mileFlightRepo being set,
     * which startPaymentFlow checks before calling.
     */
    public final void verifyPrice() {
        String sysId = flightDataManager.getDisplayTitle();
        String goPricePointKey = null;
        String backPricePointKey = null;
        if (goTicket != null) {
            goPricePointKey = goTicket.getFlightPriceItem().getPricePoint().getPricePointKey();
        }
        if (backTicket != null) {
            backPricePointKey = backTicket.getFlightPriceItem().getPricePoint().getPricePointKey();
        }
        JifenVerifyPriceRequest request = new JifenVerifyPriceRequest(sysId, goPricePointKey, backPricePointKey);
        request.accountType = this.accountType;
        mileFlightRepo.checkRestricted(request)
                .compose(RxUtils.withStartAction(new Action0() {
                    @Override
                    public void call() {
                        activity.getLoadingManager().showLoading(false, null);
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<ApiResponse<Object>>(view) {
                    @Override
                    public boolean onHandledError(Throwable e) {
                        // Network errors fail without a message of their own.
                        if (CommonHandleError.isNetError(e)) {
                            view.onJumpBookFailed();
                            return false;
                        }
                        // Error code "LYPE0007" shows the server's message in a dialog with one
                        // button. Other API errors show that message as a toast, and non-API
                        // errors show ApiUtil's text. Every case then fails the flow.
                        if (e instanceof ApiThrowable) {
                            ApiThrowable ex = (ApiThrowable) e;
                            String errCode = ex.getErrorCode();
                            String tip = ex.getErrorMessage();
                            if ("LYPE0007".equals(errCode)) {
                                final AppDialog dialog = new AppDialog(activity);
                                dialog.setCloseVisible(false);
                                dialog.setHtmlContent(tip);
                                dialog.setLeftVisible(false);
                                dialog.setRightText(activity.getString(R.string.ticket_book__query_result__ok_text));
                                dialog.setClickListener(new AppDialog.OnClickListener() {
                                    @Override
                                    public boolean onConfirmBtnClick() {
                                        return false;
                                    }

                                    @Override
                                    public boolean onCancelBtnClick() {
                                        return false;
                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtil.showToast(activity, tip);
                            }
                        } else {
                            ToastUtil.showToast(activity, ApiUtil.getThrowableMsg(e));
                        }
                        view.onJumpBookFailed();
                        return true;
                    }

                    @Override
                    public void onHandledNext(ApiResponse<Object> objectApiResponse) {
                        checkBalance();
                    }
                });
    }
}
