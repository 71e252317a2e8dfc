/*
 * Drives the pay-order section that lets a member spend points against cash. updateOrderInfo
 * records the order, inflates the cash layout on the first exchangeable order and syncs it.
 * Turning the switch on inflates and fills a password and SMS-code area, and the option popup
 * reports choices back through onPointExCashSelected. The selected option, the switch and the
 * order's status together decide what getUsedPointExCash returns, and each selection change is
 * passed to the PayResultListener. Views come lazily from two ViewStubs, so bound fields stay null
 * until inflation; a 60-second countdown locks the send-code button after each successful send.
 */
package com.melrefen.airlines.business.order;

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

import androidx.annotation.NonNull;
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
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.remote.VerifyCodeSendRepo;
import com.melrefen.airlines.repo.request.GetCaptchaRequest;
import com.melrefen.airlines.repo.response.BookTicketInfo;
import com.melrefen.airlines.repo.response.GetCaptchaInfo;
import com.melrefen.airlines.repo.response.PointExCash;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.melrefen.airlines.common.utils.PhoneNumberUtil;
import com.zalnolia.melrefen.business.ticket_book.pay_order.PayOrderFragment;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;
import com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window.PointExCashOptionPopup;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.rx.RxLoadingTransformer;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.ClickThrottle;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 会员积分抵扣现金
 */
public class PointExCashController implements PointExCashSelectListener {

    /**
     * Status strings compared with bookTicketInfo.pointExCashStatus; any status other than these
     * two simply hides the cash layout.
     */
    private static final String EXCHANGEABLE = "exchangeable";
    private static final String EXCHANGED = "exchanged";

    @BindView(R.id.start)
    TextView mStartView;

    @BindView(R.id.pointDescView)
    TextView mPointDescView;

    @BindView(R.id.cashDescView)
    TextView mCashDescView;

    @BindView(R.id.switchView)
    Switch mSwitchView;

    @BindView(R.id.passwordSmscodeViewStub)
    ViewStub mPasswordSmscodeViewStub;

    /**
     * Host fragment; supplies the root view holding the stubs, the context for the popup and tip
     * list, and the activity for toasts.
     */
    PayOrderFragment fragment;
    /**
     * Countdown for the send-code button; it is replaced on each successful send, so only one
     * ticks at a time.
     */
    ResendCountdownTimer resendTimer;
    /**
     * Latest order from updateOrderInfo; the switch and click handlers dereference it, so
     * updateOrderInfo must run before they fire.
     */
    private OrderInfo orderInfo;

    /**
     * Current exchange option, written only by onPointExCashSelected; may be null.
     */
    private PointExCash pointExCash;

    /**
     * Created together with the password area on the first switch-on; before that the password and
     * code getters return null.
     */
    private PasswordViewHolder passwordViewHolder;

    /**
     * Inflated from the pointExCashLayout stub on the first exchangeable order; until then it is
     * null, and so are the five fields bound from it.
     */
    private ViewGroup cashLayout;

    /**
     * Inflated from the password stub the first time the switch turns on; later toggles only
     * change its visibility.
     */
    private ViewGroup passwordLayout;

    private PointExCashOptionPopup pointExCashOptionPopup;

    private UserManager userManager = AppInjector.getUserManager();

    private PayResultListener payResultListener;

    public PointExCashController(PayOrderFragment fragment) {
        this.fragment = fragment;
    }

    public final String getPointExCashStatus() {
        return orderInfo != null && orderInfo.bookTicketInfo != null
                ? orderInfo.bookTicketInfo.pointExCashStatus : null;
    }

    /**
     * Does nothing while the cash layout is absent or hidden, so mSwitchView is touched only after
     * it was bound. Unchecking goes through the bound check listener, which runs
     * onPointExCashCheck(false) and hides the password area.
     */
    public final void uncheckSwitch() {
        if (cashLayout != null && cashLayout.getVisibility() == View.VISIBLE) {
            mSwitchView.setChecked(false);
        }
    }

    /**
     * Returns false whenever the cash layout is not inflated or not visible, so a switch left on
     * for an earlier exchangeable order stops counting once the order is no longer exchangeable.
     */
    public final boolean isSwitchChecked() {
        if (cashLayout != null && cashLayout.getVisibility() == View.VISIBLE) {
            return mSwitchView.isChecked();
        } else {
            return false;
        }
    }

    /**
     * What the points-exchange tracking sends beside the points: the order's exchange tip
     * (bookTicketInfo.exchangeTip), or null before an order is bound.
     */
    public final String getTrackValue() {
        return orderInfo != null && orderInfo.bookTicketInfo != null
                ? orderInfo.bookTicketInfo.exchangeTip : null;
    }

    /**
     * Returns the selection when the order is exchangeable and the switch is on, or when the order
     * is already exchanged whatever the switch shows. For example, status exchangeable with the
     * switch off returns null.
     */
    public final PointExCash getUsedPointExCash() {
        if (EXCHANGEABLE.equals(getPointExCashStatus()) && isSwitchChecked()) {
            return pointExCash;
        } else if (EXCHANGED.equals(getPointExCashStatus())) {
            return pointExCash;
        } else {
            return null;
        }
    }

    /**
     * Returns null until the password area exists and an empty string when nothing was typed;
     * getVerifyCode behaves the same.
     */
    public final String getPassword() {
        return passwordViewHolder == null ? null : passwordViewHolder.mEtPasswordConfirm.getText().toString();
    }

    public final String getVerifyCode() {
        return passwordViewHolder == null ? null : passwordViewHolder.mEtVerifyCodeConfirm.getText().toString();
    }

    /**
     * Returns whatever setVerifyCodeTag last stored on the code field; SingleListener resets it to
     * null before each send.
     */
    public final String getVerifyCodeTag() {
        return passwordViewHolder == null ? null : (String) passwordViewHolder.mEtVerifyCodeConfirm.getTag();
    }

    public final void setVerifyCodeTag(String verifyCodeTag) {
        if (passwordViewHolder != null) {
            passwordViewHolder.mEtVerifyCodeConfirm.setTag(verifyCodeTag);
        }
    }

    /**
     * The order must be non-null because its bookTicketInfo is read at once. Its status then picks
     * one of three paths: exchangeable, exchanged, or anything else.
     */
    public final void updateOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        BookTicketInfo bookTicketInfo = orderInfo.bookTicketInfo;

        if (isPointExCashExchangeable()) {
            // A ViewStub can be inflated only once, so later exchangeable orders reuse the layout.
            // Binding here wires the fields and the click and check listeners.
            if (cashLayout == null) {
                ViewStub viewStub = fragment.getView().findViewById(R.id.pointExCashLayout);
                cashLayout = (ViewGroup) viewStub.inflate();
                ButterKnife.bind(this, cashLayout);
            }
            cashLayout.setVisibility(View.VISIBLE);
            // Replays the current switch state so the password area and the point text's enabled
            // state match the new order. This also reports the old selection to the listener once.
            this.onPointExCashCheck(mSwitchView.isChecked());

            // The order's own option then replaces the selection and is reported again, so the
            // listener's last call carries the order's option.
            this.onPointExCashSelected(bookTicketInfo.pointExCash);
            Tracker.trackEvent("300248", new BehaviourInfoBean("300248", Tracker2.getInfo()));
        } else {
            // For an exchanged order the switch is hidden but the order's option is still stored,
            // so getUsedPointExCash returns it. The labels are left alone because the order is not
            // exchangeable.
            if (bookTicketInfo != null && EXCHANGED.equals(bookTicketInfo.pointExCashStatus)) {
                if (cashLayout != null) {
                    cashLayout.setVisibility(View.GONE);
                }

                this.onPointExCashSelected(bookTicketInfo.pointExCash);
            } else {
                if (cashLayout != null) {
                    cashLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Dereferences orderInfo, so updateOrderInfo must have run first.
     */
    private boolean isPointExCashExchangeable() {
        BookTicketInfo bookTicketInfo = orderInfo.bookTicketInfo;
        return bookTicketInfo != null && EXCHANGEABLE.equals(bookTicketInfo.pointExCashStatus);
    }

    public final void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    @OnClick(R.id.pointDescView)
    void onClickPointDescView() {
        // The popup is built once and reports choices back to onPointExCashSelected through this
        // controller.
        if (pointExCashOptionPopup == null) {
            pointExCashOptionPopup = new PointExCashOptionPopup(fragment.getContext());
            pointExCashOptionPopup.setSelectListener(this);
        }
        // Options are reloaded from the order on every tap and passed along with the current
        // selection.
        pointExCashOptionPopup.updateOptions(orderInfo.bookTicketInfo.pointExCashOption, pointExCash);
        pointExCashOptionPopup.showAtLocation(fragment.getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Called by the switch's check listener and by updateOrderInfo. Turning on shows and fills the
     * password area, turning off hides it, and either way the current selection is reported again.
     */
    @OnCheckedChanged(R.id.switchView)
    void onPointExCashCheck(boolean isChecked) {
        // The point text opens the option popup, so it is clickable only while the switch is on.
        mPointDescView.setEnabled(isChecked);
        if (isChecked) {
            if (passwordLayout == null) {
                // Stub inflation and holder creation happen once; later toggles reuse both.
                passwordLayout = (ViewGroup) mPasswordSmscodeViewStub.inflate();
                passwordViewHolder = new PasswordViewHolder(passwordLayout);
            }

            if (passwordLayout != null) {
                TransitionSet transitionSet = new TransitionSet();
                transitionSet.addTransition(new ChangeBounds());
                transitionSet.addTransition((new Fade(Fade.IN)).setDuration(700));
                // The transition must begin before the visibility change so it captures the old
                // bounds. It animates inside the cash layout's parent, and the fade-in lasts 700
                // ms.
                TransitionManager.beginDelayedTransition((ViewGroup) cashLayout.getParent(), transitionSet);
                passwordLayout.setVisibility(View.VISIBLE);
            }

            final List<String> pointExCashTips = orderInfo.bookTicketInfo.pointExCashTips;
            if (passwordViewHolder != null) {
                // The title appears at once with the cached balance and again when the user-info
                // query emits, so a fresher balance replaces it. Query errors are swallowed by
                // returning true, which leaves the first title in place.
                userManager
                        .queryUserInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonHandleSubscriber<Object>(
                                PointExCashController.this) {

                            @Override public boolean onHandledError(
                                    PromptMessage apiError) {
                                return true;
                            }

                            @Override
                            public void onHandledNext(Object response) {
                                showPasswordTitle(getBalanceText());
                            }
                        });
                showPasswordTitle(getBalanceText());
                String verifyCodeHintFormat = AppContext.get().getString(
                        R.string.ticket_book__process3_input_verify_code_note_text);
                String originMobile = userManager.getMobile();
                String formatMobile = PhoneNumberUtil.maskPhoneNumber(originMobile);
                User user = userManager.user();
                // With no user the area code is empty, so the hint falls back to the masked number
                // alone. With area code 86 the hint reads (86) followed by the masked number.
                String areaCode = user != null ? user.getAreaCode() : "";
                String verifyCodeHint;
                if (!TextUtils.isEmpty(formatMobile) && !TextUtils.isEmpty(areaCode)) {
                    verifyCodeHint = String.format("(%s)%s", areaCode, formatMobile);
                } else {
                    verifyCodeHint = formatMobile;
                }
                passwordViewHolder.mTvVerifyCodeConfirm.setText(String.format(
                        verifyCodeHintFormat, verifyCodeHint));

                // A new listener is set on each switch-on and captures the unmasked mobile and
                // area code that the send request needs.
                passwordViewHolder.mBtVerifyCodeBtn
                        .setOnClickListener(new SingleListener(areaCode, originMobile));
                // The tip list is hidden when empty; otherwise a fresh adapter with a single
                // String binder shows one row per tip.
                if (CollectionUtil.isEmpty(pointExCashTips)) {
                    passwordViewHolder.mPointExCashTipsView.setVisibility(View.GONE);
                } else {
                    passwordViewHolder.mPointExCashTipsView.setVisibility(View.VISIBLE);
                    passwordViewHolder.mPointExCashTipsView.setLayoutManager(
                            new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.VERTICAL,
                                    false));
                    MultiTypeAdapter adapter = new MultiTypeAdapter();
                    adapter.register(String.class, new PointExCashTipItemViewBinder());
                    passwordViewHolder.mPointExCashTipsView.setAdapter(adapter);
                    adapter.setItems(pointExCashTips);
                    adapter.notifyDataSetChanged();
                }
            }
            Tracker.trackEvent("300249", new BehaviourInfoBean("300249", Tracker2.getInfo()));
        } else if (passwordLayout != null) {
            // Uses the same bounds change with a fade-out; this branch runs only if the password
            // area was ever inflated.
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.addTransition(new ChangeBounds());
            transitionSet.addTransition(new Fade(Fade.OUT));
            TransitionManager.beginDelayedTransition((ViewGroup) cashLayout.getParent(), transitionSet);
            passwordLayout.setVisibility(View.GONE);
        }

        // Reports the unchanged selection again so the labels and the listener reflect the new
        // switch state.
        this.onPointExCashSelected(pointExCash);
    }

    /**
     * Builds the title from the note text, the balance text, a full-width comma and the password
     * note. The balance text is also stored as the view's tag, so getPasswordTitleTag returns the
     * shown balance. passwordViewHolder must already exist.
     */
    void showPasswordTitle(String balanceText) {
        String nowPointNote = AppContext.get()
                .getString(R.string.ticket_book__process3_input_card_password_note_now_point_text);
        String passwordNote = AppContext.get()
                .getString(R.string.ticket_book__process3_input_card_password_note_text);
        String title = String.format("%s%s，%s", nowPointNote, balanceText, passwordNote);

        passwordViewHolder.mPasswordTitleView.setText(title);
        passwordViewHolder.mPasswordTitleView.setTag(balanceText);
    }

    String getBalanceText() {
        // Formats the account balance held by UserManager through PriceFormatter.
        return PriceFormatter.format(this.userManager.getAccountBalanceDouble());
    }

    public final String getPasswordTitleTag() {
        return passwordViewHolder == null ? null : (String) passwordViewHolder.mPasswordTitleView.getTag();
    }

    /**
     * Entry point for the popup, the switch handler and updateOrderInfo.
     */
    @Override
    public final void onPointExCashSelected(PointExCash pointExCash) {
        this.pointExCash = pointExCash;
        // Labels change only for an exchangeable order with a non-null option; the exchanged and
        // null cases go straight to the listener.
        if (pointExCash != null && isPointExCashExchangeable()) {
            if (isSwitchChecked()) {
                // Switch on: the sentence is split across views so the point amount sits in its
                // own clickable view. For example, getPoint() 1000 and getCash() 10 put 1000 into
                // the point text and 10 after the ¥ in the cash text.
                mStartView.setText("用");
                mPointDescView.setText(String.format("%s金鹏会员积分", pointExCash.getPoint()));
                mCashDescView.setText(String.format("抵扣¥%s", pointExCash.getCash()));
                mPointDescView.setVisibility(View.VISIBLE);
                mCashDescView.setVisibility(View.VISIBLE);
            } else {
                // Switch off: a single sentence in the start view holds both numbers, and the two
                // other views are hidden.
                mStartView.setText(String.format("用%s金鹏会员积分抵扣¥%s", pointExCash.getPoint(),
                        pointExCash.getCash()));
                mPointDescView.setVisibility(View.GONE);
                mCashDescView.setVisibility(View.GONE);
            }
        }

        // The listener is told even when the option is null, with the switch state as the used
        // flag and the order's status.
        if (this.payResultListener != null) {
            this.payResultListener.onPayResult(pointExCash, isSwitchChecked(),
                    this.getPointExCashStatus());
        }
    }

    /**
     * Receives the selected option, whether the switch is on, and the order's exchange status
     * after each selection.
     */
    public interface PayResultListener {

        void onPayResult(PointExCash pointExCash, boolean used, String exchangeStatus);
    }

    /**
     * Binds one tip string per row. Only String items are registered with it, so the casts in
     * onBindViewHolder hold.
     */
    final class PointExCashTipItemViewBinder extends ItemViewBinder {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.ticket_book__pay_order_point_exchange_cash_tip_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
            ViewHolder viewHolder = (ViewHolder) holder;
            String tip = (String) item;
            viewHolder.mContentView.setText(tip);
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.contentView)
            TextView mContentView;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Send-code click handler holding the area code and unmasked mobile captured when the switch
     * was turned on.
     */
    class SingleListener implements View.OnClickListener {

        private final String areaCode;
        private final String mobile;

        SingleListener(String areaCode, String mobile) {
            this.areaCode = areaCode;
            this.mobile = mobile;
        }


        @Override
        @SingleClick
        public void onClick(View v) {
            // The old code tag is dropped first, so getVerifyCodeTag returns null until something
            // stores a new one.
            setVerifyCodeTag(null);

            GetCaptchaRequest getCaptchaRequest = new GetCaptchaRequest();

            getCaptchaRequest.areaCode = areaCode;
            getCaptchaRequest.mob = mobile;
            getCaptchaRequest.type = "pointExCash";

            new VerifyCodeSendRepo()
                    .send(getCaptchaRequest)
                    .compose(RxLoadingTransformer.create())
                    .subscribe(new CommonHandleSubscriber<ApiResponse<GetCaptchaInfo>>(
                            fragment) {

                        @Override
                        public void onHandledNext(
                                ApiResponse<GetCaptchaInfo> getCaptchaInfoApiResponse) {
                            // A non-empty tip message from the server is shown as a toast before
                            // the countdown starts.
                            if (!TextUtils.isEmpty(getCaptchaInfoApiResponse.getData().tipMsg)) {
                                ToastUtil.showToast(fragment.getActivity(),
                                        getCaptchaInfoApiResponse.getData().tipMsg);
                            }
                            // 计时显示
                            if (resendTimer != null) {
                                // Any running countdown is cancelled before a new one starts, so
                                // two timers never write to the button at once.
                                resendTimer.cancel();
                                resendTimer = null;
                            }
                            if (resendTimer == null) {
                                resendTimer = new ResendCountdownTimer();
                                resendTimer.start();
                            }
                        }

                        @Override
                        public boolean onHandledError(Throwable throwable) {
                            // Shows the throwable's message and returns true to mark the error as
                            // handled.
                            ClickThrottle.showToast(throwable.getMessage(), 1);
                            return true;
                        }
                    });
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks on the send-code button.
     */
    private final class ResendCountdownTimer extends CountDownTimer {

        public ResendCountdownTimer() {
            super(60 * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows "59s". The button stays disabled
            // and grey while ticking.
            long nextCountDown = millisUntilFinished / 1000;
            passwordViewHolder.mBtVerifyCodeBtn.setText(nextCountDown + "s");
            passwordViewHolder.mBtVerifyCodeBtn.setEnabled(false);
            passwordViewHolder.mBtVerifyCodeBtn
                    .setTextColor(ClickThrottle.getColor(R.color.hnair_common__text_color_9B9B9B));
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button is enabled again, recoloured and given the retry
            // label.
            passwordViewHolder.mBtVerifyCodeBtn.setEnabled(true);
            passwordViewHolder.mBtVerifyCodeBtn
                    .setTextColor(ClickThrottle.getColor(R.color.melrefen_common__card_color_E1514c));
            passwordViewHolder.mBtVerifyCodeBtn.setText(AppContext.get().getString(
                    R.string.ticket_book__process3_input_verify_code_retry));
        }
    }

    /**
     * Holds the password area's views; they are bound once in the constructor when the area is
     * first inflated.
     */
    class PasswordViewHolder {

        @BindView(R.id.passwordTitleView)
        TextView mPasswordTitleView;

        @BindView(R.id.et_password_confirm)
        EditText mEtPasswordConfirm;

        @BindView(R.id.tv_verify_code_confirm)
        TextView mTvVerifyCodeConfirm;

        @BindView(R.id.et_verify_code_confirm)
        EditText mEtVerifyCodeConfirm;

        @BindView(R.id.bt_verify_code_btn)
        Button mBtVerifyCodeBtn;

        @BindView(R.id.lnly_verify_code_confirm)
        LinearLayout mLnlyVerifyCodeConfirm;

        @BindView(R.id.pointExCashTipsView)
        RecyclerView mPointExCashTipsView;

        PasswordViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
