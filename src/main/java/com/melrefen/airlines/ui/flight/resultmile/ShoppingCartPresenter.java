/*
 * Decides whether the signed-in member may add a mile-redemption fare to the cart and reports the
 * outcome to a ShoppingCartContract.View. validateAndAddCheck first rejects a return leg whose
 * cabin class name differs from the outbound ticket stored by setPreviousTicketInfo. Otherwise
 * queryUserAndCheck fetches full user info and signals start. On the main thread, runUserChecks
 * then applies the status, restriction, password and contact checks in that order. The first
 * failing check shows its own dialog and ends the chain with onAddCheckFailed; only when all pass
 * does the view get onAddCheckSucceed.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.text.TextUtils;

import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.common.utils.DialogUtils;
import com.melrefen.airlines.config.TableUtil;
import com.melrefen.airlines.config.auto.TableFactory;
import com.melrefen.airlines.config.auto.TableFuncAllEnum;
import com.melrefen.airlines.config.auto.TableFuncAllEnumEnum;
import com.melrefen.airlines.customerservice.CustomerServiceTarget;
import com.melrefen.airlines.customerservice.CustomerServiceTextRenderer;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.data.model.user.UserInfoScope;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo;
import com.melrefen.airlines.ui.flight.detailmile.FlightData;
import com.melrefen.airlines.ui.flight.detailmile.FlightDataManger;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 里程兑换加入购物车前的会员状态检查
 */

public class ShoppingCartPresenter {

    public BaseAppActivity activity;
    public ShoppingCartContract.View view;

    // 之前的单程数据
    public MileBookTicketInfo previousTicketInfo;

    // 查询请求
    public SearchFlightParams searchParams;
    /**
     * Supplies the search parameters, the trip type and the completeness flag that the
     * redemption-restriction check reads.
     */
    public FlightDataManger flightDataManager;
    /**
     * Read once in the constructor, so this presenter does not see a later trip-type change in the
     * manager.
     */
    public TripType tripType;


    /**
     * The primary flight data is cast to SearchFlightParams, so a manager that holds another type
     * throws ClassCastException at construction.
     */
    public ShoppingCartPresenter(BaseAppActivity activity, ShoppingCartContract.View view,
                                 FlightDataManger flightDataManager) {
        this.activity = activity;
        this.view = view;
        this.flightDataManager = flightDataManager;
        this.searchParams = (SearchFlightParams) flightDataManager.getFlightData().getPrimaryData();
        this.tripType = this.flightDataManager.getTripType2();
    }

    /**
     * The cabin check needs a ROUND_TRIP_BACK trip, a stored outbound ticket and a non-null new
     * ticket. Cabin names are compared with Objects.equals, so two null names count as equal.
     * Example: outbound Economy with return Business fails here without querying the user, while a
     * one-way trip always goes on to queryUserAndCheck.
     */
    public void validateAndAddCheck(final FlightPriceItem priceItem, final MileBookTicketInfo ticketInfo) {

        // 往返程单独处理
        if (TripType.ROUND_TRIP_BACK.equals(tripType) && previousTicketInfo != null &&
                null != ticketInfo && !java.util.Objects.equals(previousTicketInfo.getFlightPriceItem().getPricePoint().getCabinClassName(), ticketInfo.getFlightPriceItem().getPricePoint().getCabinClassName())) {
            // This path calls onAddCheckFailed with no earlier onAddCheckStart, so the view has to
            // handle a failure that never had a start.
            activity.showToast(activity.getString(wendu.dsbridge.R.string.ticket_book__query_result__jifen_cabin_type_mismatch_text));
            view.onAddCheckFailed();
            return;
        }

        queryUserAndCheck(priceItem, ticketInfo);
    }

    /**
     * Start is signalled through doOnStart when the query is subscribed. Results move to the main
     * thread because every later step shows dialogs or calls back into the view.
     */
    public final void queryUserAndCheck(final FlightPriceItem priceItem, final MileBookTicketInfo ticketInfo) {
        AppInjector.getUserManager()
                .queryUserInfo(true, null, false, UserInfoScope.FULL)
                .compose(RxUtils.doOnStart(this::notifyAddCheckStart))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<User>(activity) {
                    @Override
                    public void onHandledNext(User user) {
                        runUserChecks(priceItem, ticketInfo, user);
                    }

                    @Override
                    public boolean onHandledError(PromptMessage promptMessage) {
                        // A failed query shows the prompt's text and reports failure, and none of
                        // the member checks run.
                        activity.showToast(promptMessage.getMessageText());
                        view.onAddCheckFailed();
                        return true;
                    }
                });
    }

    /**
     * The order decides which dialog the user sees when several rules apply: a Freezen member who
     * also has a simple password gets only the status dialog.
     */
    public final void runUserChecks(FlightPriceItem priceItem, MileBookTicketInfo ticketInfo, User user) {
        if (isMemberStatusIllegal(user)) {
            view.onAddCheckFailed();
            return;
        }

        if (isRedemptionRestricted(user)) {
            view.onAddCheckFailed();
            return;
        }

        if (checkSimplePassword(user)) {
            view.onAddCheckFailed();
            return;
        }

        // There is no onAddCheckFailed here because checkContactInfo already calls it whenever it
        // returns true.
        if (checkContactInfo(user)) {
            return;
        }

        view.onAddCheckSucceed(priceItem, ticketInfo);
    }

    /**
     * Blocks only when the status is exactly Restrict Redemption and the flight data manager
     * reports complete; it reuses the illegal-status message.
     */
    public final boolean isRedemptionRestricted(User user) {
        if ("Restrict Redemption".equals(user.getMemberStatus()) &&
                isFlightRestricted()) {
            showErrorDialog(Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__jifen_status_illegal_text));
            return true;
        }
        return false;
    }

    /**
     * These are exact, case-sensitive matches on four status strings; a null status matches none
     * of them, because equals is called on the constants.
     */
    public final boolean isMemberStatusIllegal(User user) {
        String status = user.getMemberStatus();
        if (
                "Merged".equals(status)
                        || "Accrual".equals(status)
                        || "Freezen".equals(status)
                        || "Delete".equals(status)
                ) {
            showErrorDialog(Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__jifen_status_illegal_text));
            return true;
        }
        return false;
    }

    public final boolean isFlightRestricted() {
        return flightDataManager.isComplete();
    }

    public final void notifyAddCheckStart() {
        view.onAddCheckStart();
    }

    /**
     * 检查简单密码
     */
    public final boolean checkSimplePassword(User user) {
        if (user.isSimplePassword()) {
            String message = Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__jifen_pwd_status_is_y_text);
            DialogUtils.showKnownDialog(activity, message);
            return true;
        }
        return false;
    }

    /**
     * Builds a dialog that cannot be cancelled and shows only the left acknowledge button, so back
     * or an outside touch cannot dismiss it. The content is then set to the message as rendered by
     * CustomerServiceTextRenderer for the member target.
     */
    public final void showErrorDialog(String message) {
        AppDialog dialog = AppDialog.create(activity, message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCloseVisible(false);
        dialog.setLeftVisible(true);
        dialog.setLeftText(activity.getString(wendu.dsbridge.R.string.ticket_book__query_result__i_known_text));
        dialog.setRightVisible(false);
        dialog.setContentText(CustomerServiceTextRenderer.renderText(
                activity,
                message, CustomerServiceTarget.MEMBER
        ));
        dialog.show();
    }

    /**
     * Stores the outbound ticket for the round-trip cabin comparison; leaving it null turns that
     * comparison off.
     */
    public void setPreviousTicketInfo(MileBookTicketInfo previousTicketInfo) {
        this.previousTicketInfo = previousTicketInfo;

    }

    /**
     * Triggers when the mobile status is Change Master or the mobile number is empty. A non-empty
     * email with Verified Status or Unverified Status gets a dialog that can open the profile
     * page; any other email state gets a notice only. Either way the method calls onAddCheckFailed
     * and returns true; otherwise it returns false with no view callback. Example: an empty mobile
     * and an empty email lead to the notice dialog.
     */
    public final boolean checkContactInfo(User user) {
        //长期未核实电话 或者电话号码为空
        if ("Change Master".equals(user.getMobileStatus()) || TextUtils.isEmpty(user.getMobile())) {
            //邮箱不为空且状态为已核实或未核实
            if (!TextUtils.isEmpty(user.getEmail()) && ("Verified Status".equals(user.getEmailStatus()) || "Unverified Status".equals(user.getEmailStatus()))) {
                //确认后跳转H5个人资料
                AppDialog dialog = new AppDialog(activity);
                dialog.setHtmlContent(Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__jifen_phone_error));
                dialog.setClickListener(new AppDialog.OnClickListener() {
                    @Override
                    public boolean onCancelBtnClick() {
                        dialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onConfirmBtnClick() {
                        // If the function table or its F_MEMBER_ARCHIVES model is missing,
                        // confirming just closes the dialog without navigating.
                        TableFuncAllEnum tableFuncCallEnum = TableFactory.getsInstance().getTable(TableFuncAllEnum.class);
                        if (tableFuncCallEnum != null) {
                            TableFuncAllEnum.Model model = tableFuncCallEnum.getModel(TableFuncAllEnumEnum.F_MEMBER_ARCHIVES.getIndex());
                            if (model != null) {
                                String url = TableUtil.buildUrl(activity, model.loginUrlType, model.loginURL, null);
                                H5Router.createNav(activity, url).start();
                            }

                        }
                        dialog.dismiss();
                        return true;

                    }
                });
                dialog.setRightVisible(true);
                dialog.setCloseVisible(true);
                dialog.setLeftVisible(true);
                dialog.setRightText(Utils.getString3(com.zalnolia.melrefen.R.string.fortune__index__user_data));
                dialog.setLeftText(Utils.getString3(wendu.dsbridge.R.string.melrefen_common__title_navigation_left_text_default));
                dialog.show();
                // Failure is reported as soon as the dialog is shown, not when the user taps a
                // button.
                view.onAddCheckFailed();
                return true;
            }
            if (!TextUtils.isEmpty(user.getEmail()) && ("Verified Status".equals(user.getEmailStatus()) || "Unverified Status".equals(user.getEmailStatus()))) {
            } else {
                //无可用邮箱，仅提示
                AppDialog dialog = new AppDialog(activity);
                dialog.setHtmlContent(Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__jifen_phone_error_2));
                dialog.setClickListener(new AppDialog.OnClickListener() {
                    @Override
                    public boolean onCancelBtnClick() {
                        dialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onConfirmBtnClick() {
                        dialog.dismiss();
                        return true;
                    }
                });
                dialog.setRightVisible(false);
                dialog.setCloseVisible(false);
                dialog.setLeftVisible(true);
                dialog.setLeftText(Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__i_known_text));
                dialog.show();
                view.onAddCheckFailed();
                return true;
            }
        }
        return false;
    }
}
