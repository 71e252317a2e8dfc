/*
 * Checks whether the signed-in user has enough points for an amount and, when they don't, walks
 * them through dialogs either to buy points or to open the overdraft (loan) feature.
 * queryBalanceAndRetry is the entry point: it fetches user info, runs checkBalance, and reports
 * the outcome to the optional BalanceResultListener. checkBalance picks which dialog to show.
 * showPointNotEnoughDialog can lead to openLoanThenQuery, which calls queryBalanceAndRetry again
 * once the loan opens. All UI work goes through the shared activity, which must be set in the
 * constructor before any call.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.app.Dialog;

import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.data.model.user.UserInfoScope;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.user.OpenLoanPresenter;
import com.melrefen.airlines.domain.user.OpenLoanView;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.response.OpenLoanInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 调用方法：queryBalanceAndRetry(String amount)
 * ##amount 积分数量，例如10，000 积分则是10000
 */

public class CheckBalancePresenter {

    /**
     * Host activity used for loading windows, toasts, strings and dialogs by every method here.
     */
    public BaseAppActivity activity;

    /**
     * Optional receiver of the check result; when null, dialogs still appear but no result is
     * delivered.
     */
    public BalanceResultListener listener;

    public CheckBalancePresenter(BaseAppActivity activity) {
        this.activity = activity;
    }

    public void setListener(BalanceResultListener listener){
        this.listener = listener;
    }


    /**
     * Shows the loading window when the user-info request is subscribed and handles the result on
     * the main thread. On success it hides the loading window, then checks the balance, which may
     * already have opened a dialog, and only then notifies the listener. On error it shows a toast
     * and hides the loading window, and the listener is not called at all.
     */
    public void queryBalanceAndRetry(String amount) {
        AppInjector.getUserManager().queryUserInfo(true, null, false, UserInfoScope.FFP_ONLY)
                .compose(RxUtils.doOnSubscribe(this::showLoading))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<User>(activity) {
                    @Override
                    public void onHandledNext(User user) {
                        activity.getLoadingManager().hideLoading();
                        // amount must be a plain decimal string such as "10000"; checkBalance
                        // parses it with BigDecimal, so "10,000" or null would throw here.
                        boolean result =  checkBalance(user, amount);
                        if(listener!=null){
                            if(result){
                                listener.onSufficientBalance();
                            }else {
                                listener.onInsufficientBalance();
                            }
                        }
                    }

                    @Override
                    public boolean onHandledError(PromptMessage error) {
                        activity.showToast(error.getMessageText());
                        activity.getLoadingManager().hideLoading();
                        return true;
                    }
                });
    }

    /**
     * 检查余额
     *
     * @return true 表示余额足够
     */
    public final boolean checkBalance(User user, String amountStr) {
        BigDecimal availableDecimal = fetchAvailableBalance(user);
        BigDecimal amount = new BigDecimal(amountStr);
        if (availableDecimal.compareTo(amount) >= 0) {
            // 余额足够
            return true;
        }


        // 余额不足，判断是否真的没积分了？
        if (user.overdraftEnable()) {
            // 开通功能，直接提示购买积分
            String balance = fetchAvailableBalanceIfLoan(user)
                    .subtract(amount)
                    .abs()
                    .setScale(0, RoundingMode.UP)
                    .toPlainString();

            showLackBalanceDialog(balance);
        } else {
            // For users without overdraft, the code checks whether opening it would be enough.
            // Example: available 6000, loan-inclusive 12000, amount 10000 gives withLoan true and
            // a shortfall of "4000". With loan-inclusive 9000 instead, the buy-points dialog shows
            // "4000".
            boolean withLoan = fetchAvailableBalanceIfLoan(user).compareTo(amount) >= 0;
            // 不能开通
            String balance = availableDecimal
                    .subtract(amount)
                    .abs()
                    .setScale(0, RoundingMode.UP)
                    .toPlainString();
            if (withLoan) {
                // 如果开通赊销后余额足够，则展示开通赊销
                showPointNotEnoughDialog(amountStr, balance);
            } else {
                // 如果开通赊销后余额不足，只展示去买向
                showLackBalanceDialog(balance);
            }
        }
        return false;
    }

    /**
     * 查询可用余额 数值
     */
    public final BigDecimal fetchAvailableBalance(User user) {
        return user.getAvailableBalance();
    }

    /**
     * 开通赊销的情况下，可用余额 数值
     */
    public final BigDecimal fetchAvailableBalanceIfLoan(User userInfo) {
        return userInfo.getAvailableBalanceIfLoan();
    }


    /** 显示基础的 loading 窗口 */
    public final void showLoading() {
        activity.getLoadingManager().showLoading(false, null);
    }


    /**
     * Opens the overdraft through OpenLoanPresenter and, once it reports success, re-runs the
     * balance check for the same amount and dismisses the given dialog. Each view callback except
     * showCanceled returns early when the activity can no longer do UI work.
     */
    public final void openLoanThenQuery(final String amount,final Dialog dialog) {
        final OpenLoanPresenter presenter = new OpenLoanPresenter();
        presenter.setView(new OpenLoanView() {

            // Set once the loan is confirmed open. From then on hideLoading leaves the loading
            // window alone, so it doesn't close the window that the re-run queryBalanceAndRetry
            // manages.
            public boolean opened;

            @Override
            public void showLoading() {
                if (!activity.canDoUiOperation()) {
                    return;
                }
                activity.getLoadingManager().showLoading(false, null);
            }

            @Override
            public void hideLoading() {
                if (!activity.canDoUiOperation()) {
                    return;
                }
                if (!opened) {
                    activity.getLoadingManager().hideLoading();
                }
            }

            @Override
            public void showError(Throwable e) {
                if (!activity.canDoUiOperation()) {
                    return;
                }
                activity.showToast(ApiUtil.getThrowableMsg(e));
                activity.getLoadingManager().hideLoading();
            }

            @Override
            public void showOpenLoanInfo(OpenLoanInfo openLoanInfo) {
                if (!activity.canDoUiOperation()) {
                    return;
                }
                // A null info object or loanYN false does nothing here: the dialog stays open and
                // no re-query is made.
                if (openLoanInfo != null && openLoanInfo.loanYN) {
                    // Set before re-querying so that any later hideLoading from the loan presenter
                    // cannot hide the retry's loading window.
                    opened = true;
                    queryBalanceAndRetry(amount);
                    dialog.dismiss();
                    activity.showToast(Utils.getString3(wendu.dsbridge.R.string.ticket_book__open_load_tips));
                }
            }

            @Override
            public void showCanceled() {
                activity.getLoadingManager().hideLoading();
            }
        });
        presenter.openLoan(true);
    }


    /**
     * Builds an HTML dialog from a string resource with the shortfall filled in; the left button
     * just dismisses it.
     */
    public final void showLackBalanceDialog(String balance) {
        String content = activity.getString(wendu.dsbridge.R.string.ticket_book__query_result__choose_account_lack_of_balance_and_show_detail, balance);
        final AppDialog dialog = new AppDialog(activity);
        dialog.setHtmlContent(content);
        dialog.setLeftText(activity.getString(R.string.flight__detial_think));
        dialog.setRightText(activity.getString(R.string.flight__detail_buy_point));
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                // The buy-points button loads the "mallService" CMS config. It uses only the first
                // entry whose value is "F_POINT_BUY": it records the current time in the
                // "common_config" preferences and then opens that entry through DeepLinkUtil. A
                // missing key or an empty list does nothing, and this path does not dismiss the
                // dialog.
                AppInjector.getCmsManager().getCms(ConfigRequest.create2("mallService"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonHandleSubscriber<Map<String, List<CmsInfo>>>() {
                            @Override
                            public void onHandledNext(Map<String, List<CmsInfo>> t) {
                                if (t.containsKey("mallService")
                                        && !CollectionUtil.isEmpty(t.get("mallService"))) {
                                    for (CmsInfo value : t.get("mallService")) {
                                        if ("F_POINT_BUY".equals(value.getValValue())) {
                                            SharedPreferencesUtil.putString(activity, "common_config",
                                                    "CheckBalancePresenter.SHARE_PRE_KEY_GO_TO_BUY_BALANCE_TIME",
                                                    String.valueOf(System.currentTimeMillis()));
                                            DeepLinkUtil.handleCmsClick(value, activity);
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                return true;
            }
        });
        dialog.show();
    }

    /**
     * Asks whether to open overdraft. "No" falls back to the buy-points dialog with the same
     * shortfall, and "Yes" starts openLoanThenQuery, which dismisses this dialog only after the
     * loan opens.
     */
    public final void showPointNotEnoughDialog(final String amount, final String balance) {
        final AppDialog dialog = new AppDialog(activity);
        dialog.setHtmlContent(Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__jifen_not_enough_can_open_text));
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                showLackBalanceDialog(balance);
                dialog.dismiss();
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                openLoanThenQuery(amount, dialog);
                return true;
            }
        });
        // The close button is hidden, so the user has to choose one of the two buttons.
        dialog.setCloseVisible(false);
        dialog.setLeftText(Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__dialog_no_text));
        dialog.setRightText(Utils.getString3(wendu.dsbridge.R.string.ticket_book__query_result__dialog_yes_text));
        dialog.show();
    }

    /**
     * Receives the outcome of queryBalanceAndRetry; neither method is called when fetching user
     * info fails.
     */
    public interface BalanceResultListener {
        void onSufficientBalance();
        void onInsufficientBalance();
    }
}
