/*
 * Drives the points-for-cash section of the pay-order screen: whether the order lets points pay
 * part of the price, which points/cash option is chosen, and the password and SMS code the user
 * enters to approve it. bindOrder is the entry point. It reads the order's status, inflates and
 * binds the section once, then pushes the switch state and the option through onPointExCashCheck
 * and onPointExCashSelected, which update the views and notify the change listener. Turning the
 * switch on inflates a password panel on first use and fills it with the balance, masked phone
 * number and tips. It also wires the button that requests a code and starts a sixty-second resend
 * countdown. The option popup reports taps back through onPointExCashSelected, and the screen
 * reads the entered password, the code and the chosen option through the getters.
 */
package com.melrefen.airlines.ui.order;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.api.model.auth.GetCaptchaInfo;
import com.melrefen.airlines.api.model.order.BookTicketInfo;
import com.melrefen.airlines.api.model.order.PointExCash;
import com.melrefen.airlines.common.utils.PhoneNumberUtil;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.data.model.user.UserInfoScope;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.model.order.OrderInfo;
import com.melrefen.airlines.repo.request.GetCaptchaRequest;
import com.melrefen.airlines.repo.smscode.VerifyCodeSendRepo;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Receives option choices from PointExCashOptionPopup through onPointExCashSelected and holds all
 * state of the section for one pay-order screen.
 */
public class PointExCashController implements OnSelectedPointExCashListener {

    /**
     * Owning screen. It supplies the root view holding the section's ViewStub, the context for the
     * popup, tips list and toasts, and the subscriber for code requests.
     */
    public PayOrderFragment fragment;
    public UserManager userManager = AppInjector.getUserManager();


    /**
     * Bound only after bindOrder inflates the section, so these fields stay null until an
     * exchangeable order has been bound.
     */
    @BindView(R.id.passwordSmscodeViewStub) ViewStub mPasswordSmscodeViewStub;
    @BindView(R.id.start) TextView mStartView;
    @BindView(R.id.pointDescView) TextView mPointDescView;
    @BindView(R.id.cashDescView) TextView mCashDescView;
    @BindView(R.id.switchView) Switch mSwitchView;

    /**
     * Inflated section root, null until the first exchangeable order. Its visibility decides
     * whether the switch counts as checked.
     */
    public ViewGroup pointExCashView;
    /**
     * Password and SMS code panel. It is inflated from its stub the first time the switch is
     * turned on and is only shown or hidden after that.
     */
    public ViewGroup passwordView;
    /**
     * Non-null only while a resend countdown is running.
     */
    public OrderRemainTimeCountDownTimer countDownTimer;

    public OrderInfo orderInfo;
    public PasswordViewHolder passwordViewHolder;

    /**
     * Currently chosen option, set from the order in bindOrder or from the popup; may be null.
     */
    public PointExCash pointExCash;

    public PointExCashOptionPopup optionPopup;
    public OnChangePointExCashListener changeListener;

    public PointExCashController(PayOrderFragment fragment) {
        this.fragment = fragment;
    }

    private void startCountDown() {
        cancelCountDown();
        // cancelCountDown leaves the field null, so this always starts a fresh timer, and a
        // repeated successful send restarts the count from sixty.
        if (countDownTimer == null) {
            // 60000 ms in total with a tick every 1000 ms, so the button counts down about sixty
            // seconds before it can be pressed again.
            countDownTimer = new OrderRemainTimeCountDownTimer(60 * 1000, 1000);
            countDownTimer.start();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Inner class so each tick can reach passwordViewHolder; it only starts after a code was sent,
     * by which time the panel has been inflated.
     */
    public class OrderRemainTimeCountDownTimer extends CountDownTimer {

        public OrderRemainTimeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 59400 ms left gives 59 and the button reads "59s".
            long remainSeconds = (millisUntilFinished / 1000);
            passwordViewHolder.mBtVerifyCodeBtn.setText(remainSeconds + "s");
            // Disabled again on every tick so the button cannot be pressed during the countdown.
            passwordViewHolder.mBtVerifyCodeBtn.setEnabled(false);
            passwordViewHolder.mBtVerifyCodeBtn.setTextColor(
                    Utils.getColorApp(wendu.dsbridge.R.color.hnair_common__text_color_9B9B9B));
        }

        /**
         * Restores the button's enabled state, colour and retry text once the full minute has
         * passed.
         */
        @Override public void onFinish() {
            passwordViewHolder.mBtVerifyCodeBtn.setEnabled(true);
            passwordViewHolder.mBtVerifyCodeBtn.setTextColor(Utils
                    .getColorApp(wendu.dsbridge.R.color.melrefen_common__card_color_E1514c));
            passwordViewHolder.mBtVerifyCodeBtn.setText(
                    Utils.getString(wendu.dsbridge.R.string.ticket_book__process3_input_verify_code_retry));
        }
    }


    /**
     * Builds prefix + balance + full-width comma + note, e.g. balance "1200" gives
     * prefix1200，note. The raw balance is kept as the view's tag and returned by getPasswordTag.
     */
    private void showPasswordTitle(String balance) {
        String title = String.format("%s%s，%s",
                Utils.getString(wendu.dsbridge.R.string.ticket_book__process3_input_card_password_note_now_point_text),
                balance,
                Utils.getString(wendu.dsbridge.R.string.ticket_book__process3_input_card_password_note_text));
        passwordViewHolder.mPasswordTitleView.setText(title);
        passwordViewHolder.mPasswordTitleView.setTag(balance);
    }

    /**
     * Runs on every switch-on, so it queries the user again, wires the send button again and
     * rebuilds the tips adapter each time.
     */
    private void setupPasswordView() {
        List<String> pointexchangeCashTips = orderInfo.bookTicketInfo.pointExCashTips;
        // Without an inflated panel there is nothing to fill.
        if (passwordViewHolder == null) {
            return;
        }

        // query user info
        userManager.queryUserInfo(true, null, true, UserInfoScope.FFP_ONLY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<User>(this) {

                    // Errors are swallowed: returning true marks them handled, so a failed refresh
                    // leaves the title showing the cached balance.
                    @Override public boolean onHandledError(PromptMessage promptMessage) {
                        return true;
                    }

                    // Redraws the title once fresh user data arrives. Until then, the direct call
                    // below shows the cached balance, or "--" when there is no user.
                    @Override public void onHandledNext(User user) {
                        showPasswordTitle(getAccountBalance());
                    }
                });

        // show point balance
        showPasswordTitle(getAccountBalance());

        String verifyCodeNote =
                Utils.getString(wendu.dsbridge.R.string.ticket_book__process3_input_verify_code_note_text);
        // Captured as finals during setup, so later clicks send these values even if the user's
        // phone changes before setup runs again.
        final String mobile = userManager.getMobile();
        String tempMobile = PhoneNumberUtil.maskPhoneNumber(mobile);
        final String areaCodeTemp;

        // A missing user gives an empty area code; that skips the prefix below and is also sent
        // as-is in the request.
        User user = AppInjector.getUserManager().user();
        if (user != null) {
            areaCodeTemp = user.getAreaCode();
        } else {
            areaCodeTemp = "";
        }
        // The area code is added only when both parts are non-empty, e.g. area code 86 and masked
        // number M become "(86)M".
        if (!TextUtils.isEmpty(tempMobile) && !TextUtils.isEmpty(areaCodeTemp)) {
            tempMobile = String.format("(%s)%s", areaCodeTemp, tempMobile);
        }
        passwordViewHolder.mTvVerifyCodeConfirm.setText(
                String.format(verifyCodeNote, tempMobile));

        passwordViewHolder.mBtVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override public void onClick(View v) {
                // Ignores taps on this button repeated within 1000 ms.
                if (Utils.isRepeatClick(v, 1000L)) {
                    return;
                }
                // Any tag stored earlier on the code field is dropped before each new request.
                setVerifyCodeTag(null);
                GetCaptchaRequest request = new GetCaptchaRequest();
                request.areaCode = areaCodeTemp;
                request.mob = mobile;
                request.type = "pointExCash";
                new VerifyCodeSendRepo(AppInjector.getHnaApiService()).send(request)
                        .compose(RxUtils.applySchedulers())
                        .subscribe(
                                new CommonHandleSubscriber<ApiResponse<GetCaptchaInfo>>(fragment) {
                                    // Shows the error text and returns true so no further handling
                                    // runs. The countdown is not started, so the button stays
                                    // usable.
                                    @Override public boolean onHandledError(Throwable e) {
                                        Utils.showToast(e.getMessage());
                                        return true;
                                    }

                                    @Override public void onHandledNext(
                                            ApiResponse<GetCaptchaInfo> getCaptchaInfoApiResponse) {
                                        GetCaptchaInfo data = getCaptchaInfoApiResponse.getData();
                                        // The server's tip is shown only when present; the
                                        // countdown starts either way once the call succeeds.
                                        if (data != null && !TextUtils.isEmpty(data.tipMsg)) {
                                            ToastUtil.showToast(fragment.getActivity(),
                                                    data.tipMsg);
                                        }
                                        startCountDown();
                                    }
                                });
            }
        });

        // With no tips the list is hidden and setup ends here, after the title, phone text and
        // button are already done.
        if (CollectionUtil.isEmpty(pointexchangeCashTips)) {
            passwordViewHolder.mPointExCashTipsView.setVisibility(View.GONE);
            return;
        }
        passwordViewHolder.mPointExCashTipsView.setVisibility(View.VISIBLE);
        passwordViewHolder.mPointExCashTipsView
                .setLayoutManager(new LinearLayoutManager(fragment.getContext(),
                        RecyclerView.VERTICAL, false));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Each String item is drawn as one tip row.
        adapter.register(String.class, new PointExCashTipItemViewBinder());
        passwordViewHolder.mPointExCashTipsView.setAdapter(adapter);

        adapter.setItems(pointexchangeCashTips);
        adapter.notifyDataSetChanged();
    }

    /**
     * The popup is created once and reused, but its option list and highlighted choice are
     * refreshed from the current order on every tap.
     */
    @OnClick(R.id.pointDescView) public void onClickPointDescView() {
        if (optionPopup == null) {
            optionPopup = new PointExCashOptionPopup(fragment.getContext());
            optionPopup.setOnSelectedListener(this);
        }
        optionPopup.setOptions(orderInfo.bookTicketInfo.pointExCashOption, pointExCash);
        optionPopup.showAtLocation(fragment.getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnCheckedChanged(R.id.switchView) public void onPointExCashCheck(boolean checked) {
        // The description is tappable only while the switch is on, so the option popup opens only
        // then.
        mPointDescView.setEnabled(checked);
        if (checked) {
            // A ViewStub can be inflated only once, so the panel and its holder are created on the
            // first switch-on and reused afterwards.
            if (passwordView == null) {
                passwordView = (ViewGroup) mPasswordSmscodeViewStub.inflate();
                passwordViewHolder = new PasswordViewHolder(passwordView);
            }
            if (passwordView != null) {
                TransitionSet transitionSet = new TransitionSet()
                        .addTransition(new ChangeBounds())
                        .addTransition(new Fade(Fade.IN).setDuration(700));
                // Animates the change under the section's parent: bounds change plus a 700 ms
                // fade-in of the panel.
                TransitionManager
                        .beginDelayedTransition((ViewGroup) pointExCashView.getParent(), transitionSet);
                passwordView.setVisibility(View.VISIBLE);
            }
            // Runs after the panel is shown and on every switch-on, so the balance, phone and tips
            // reflect the latest data.
            setupPasswordView();
            TrackerUtils.trackEvent300249();
        } else {
            if (passwordView != null) {
                TransitionSet transitionSet = new TransitionSet().addTransition(new ChangeBounds())
                        .addTransition(new Fade(Fade.OUT));
                TransitionManager
                        .beginDelayedTransition((ViewGroup) pointExCashView.getParent(), transitionSet);
                passwordView.setVisibility(View.GONE);
            }
        }
        // Re-applies the current option so the texts match the new switch state and the listener
        // hears of the change. With no option chosen, only the listener call happens.
        onPointExCashSelected(getPointExCash());
    }

    public final PointExCash getPointExCash() {
        return pointExCash;
    }

    /**
     * Stores the option even when the order is not exchangeable, so getAvailablePointExCash can
     * return it for an exchanged order.
     */
    @Override public void onPointExCashSelected(PointExCash pointExCash) {
        this.pointExCash = pointExCash;
        if (pointExCash != null && isExchangeable()) {
            // Checked: the sentence is split across three views, e.g. point 5000 and cash 50 put
            // 5000 in mPointDescView and ¥50 in mCashDescView. Unchecked: the whole sentence with
            // both numbers goes into mStartView and the other two views are hidden.
            if (isPointExCashChecked()) {
                mStartView.setText("用");
                mPointDescView.setText(String.format("%s金鹏会员积分", pointExCash.getPoint()));
                mCashDescView.setText(String.format("抵扣¥%s", pointExCash.getCash()));
                mPointDescView.setVisibility(View.VISIBLE);
                mCashDescView.setVisibility(View.VISIBLE);
            } else {
                mStartView.setText(
                        String.format("用%s金鹏会员积分抵扣¥%s", pointExCash.getPoint(), pointExCash.getCash()));
                mPointDescView.setVisibility(View.GONE);
                mCashDescView.setVisibility(View.GONE);
            }
        }
        // The listener is told on every call, including null or non-exchangeable cases, together
        // with the checked state and the order's raw status.
        if (changeListener != null) {
            changeListener.onChangePointExCash(pointExCash, isPointExCashChecked(),
                    getPointExCashStatus());
        }
    }

    /**
     * A hidden or never-inflated section counts as unchecked whatever the switch holds, e.g. after
     * bindOrder hides it for an exchanged order.
     */
    public boolean isPointExCashChecked() {
        if (pointExCashView != null && pointExCashView.getVisibility() == View.VISIBLE) {
            return mSwitchView.isChecked();
        }
        return false;
    }

    /**
     * Requires orderInfo to be set. A missing bookTicketInfo or any status other than
     * "exchangeable" gives false.
     */
    public final boolean isExchangeable() {
        return orderInfo.bookTicketInfo != null &&
                "exchangeable".equals(orderInfo.bookTicketInfo.pointExCashStatus);
    }

    /**
     * Three cases. An exchangeable order shows the section. An exchanged order hides it but keeps
     * the server's option. Any other order just hides it.
     */
    public void bindOrder(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        final BookTicketInfo bookTicketInfo = orderInfo.bookTicketInfo;
        if (isExchangeable()) {
            // Inflated and bound once per controller; binding also wires the switch and
            // description listeners.
            if (pointExCashView == null) {
                ViewStub viewStub = fragment.getView().findViewById(R.id.pointExCashLayout);
                pointExCashView = (ViewGroup) viewStub.inflate();
                ButterKnife.bind(this, pointExCashView);
            }
            pointExCashView.setVisibility(View.VISIBLE);
            // Replays the switch state so the description's enabled state and the password panel
            // match it. This also notifies the listener once with the previous option.
            onPointExCashCheck(mSwitchView.isChecked());
            // The order's own option then replaces any earlier choice, and the listener is
            // notified a second time.
            onPointExCashSelected(bookTicketInfo.pointExCash);
            TrackerUtils.trackEvent300248();
        } else if (bookTicketInfo != null &&
                "exchanged".equals(bookTicketInfo.pointExCashStatus)) {
            if (pointExCashView != null) {
                pointExCashView.setVisibility(View.GONE);
            }
            // No views change here because isExchangeable is false; only pointExCash is updated
            // and the listener is called.
            onPointExCashSelected(bookTicketInfo.pointExCash);
        } else if (pointExCashView != null) {
            pointExCashView.setVisibility(View.GONE);
        }
    }

    /**
     * Turning the switch off runs onPointExCashCheck(false) through the bound listener, which
     * hides the password panel and notifies the change listener. A hidden section is left alone.
     */
    public void uncheckSwitch() {
        if (pointExCashView != null && pointExCashView.getVisibility() == View.VISIBLE) {
            mSwitchView.setChecked(false);
        }
    }

    /**
     * Null before the panel was ever inflated; otherwise the field's text, which may be empty.
     */
    public String getPasswordText() {
        if (passwordViewHolder != null) {
            return passwordViewHolder.mEtPasswordConfirm.getText().toString();
        } else {
            return null;
        }
    }

    public String getVerifyCodeText() {
        if (passwordViewHolder != null) {
            return passwordViewHolder.mEtVerifyCodeConfirm.getText().toString();
        } else {
            return null;
        }
    }

    /**
     * The balance shown in the title, or null before the panel exists. The balance may be "--"
     * when no user was loaded.
     */
    public String getPasswordTag() {
        if (passwordViewHolder != null) {
            return (String) passwordViewHolder.mPasswordTitleView.getTag();
        } else {
            return null;
        }
    }

    /**
     * Null before the panel exists, and after each new code request clears the tag.
     */
    public String getVerifyCodeTag() {
        if (passwordViewHolder != null) {
            return (String) passwordViewHolder.mEtVerifyCodeConfirm.getTag();
        } else {
            return null;
        }
    }

    public void setVerifyCodeTag(String tag) {
        if (passwordViewHolder != null) {
            passwordViewHolder.mEtVerifyCodeConfirm.setTag(tag);
        }
    }

    /**
     * Null when no order or booking info is bound.
     */
    public String getPointExCashStatus() {
        return orderInfo != null && orderInfo.bookTicketInfo != null
                ? orderInfo.bookTicketInfo.pointExCashStatus
                : null;
    }

    /**
     * An option counts only if the order is exchangeable and the switch is on and visible, or the
     * order is already exchanged; otherwise the result is null.
     */
    public PointExCash getAvailablePointExCash() {
        if ("exchangeable".equals(getPointExCashStatus())
                && isPointExCashChecked()) {
            return pointExCash;
        } else if ("exchanged"
                .equals(getPointExCashStatus())) {
            return pointExCash;
        }
        return null;
    }

    public void setOnChangePointExCashListener(
            OnChangePointExCashListener onChangePointExCashListener) {
        this.changeListener = onChangePointExCashListener;
    }

    /**
     * Called from onPointExCashSelected after every change of option or switch state.
     */
    public interface OnChangePointExCashListener {

        void onChangePointExCash(PointExCash pointExCash, boolean checked,
                String pointExchangeCashStatus);
    }

    /**
     * Reads the cached user only, with "--" in place of the balance when there is none.
     */
    public final String getAccountBalance() {
        User user = userManager.user();
        return user != null ? user.getAccountBalance() : "--";
    }


    /**
     * Holds the views of the inflated password panel. The constructor binds them right away, so
     * the panel must contain every id below.
     */
    public static class PasswordViewHolder {
        @BindView(R.id.passwordTitleView) public TextView mPasswordTitleView;
        @BindView(R.id.et_password_confirm) public EditText mEtPasswordConfirm;
        @BindView(R.id.tv_verify_code_confirm) public TextView mTvVerifyCodeConfirm;
        @BindView(R.id.et_verify_code_confirm) public EditText mEtVerifyCodeConfirm;
        @BindView(R.id.bt_verify_code_btn) public Button mBtVerifyCodeBtn;
        @BindView(R.id.lnly_verify_code_confirm) public LinearLayout mLnlyVerifyCodeConfirm;
        @BindView(R.id.pointExCashTipsView) public RecyclerView mPointExCashTipsView;

        public PasswordViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Renders each tip String as one row of the tips list.
     */
    public static class PointExCashTipItemViewBinder extends
            ItemViewBinder<String, PointExCashTipItemViewBinder.ViewHolder> {

        @Override public ViewHolder onCreateViewHolder
                (
                        LayoutInflater layoutInflater,
                        ViewGroup viewGroup) {
            // Inflated without attaching, so the RecyclerView adds the row itself.
            View view = layoutInflater.inflate(
                    R.layout.ticket_book__pay_order_point_exchange_cash_tip_item,
                    viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, String s) {
            viewHolder.mContentView.setText(s);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.contentView) TextView mContentView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
