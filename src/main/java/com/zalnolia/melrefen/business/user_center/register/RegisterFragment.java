/*
 * Runs the first step of sign-up. The user picks a country, then either enters a phone number with
 * an area code and a six-digit SMS captcha, or an email address, with a birthday in the no-phone
 * case. mMode decides which views updateMode shows and which branch onClick takes on confirm, and
 * mInfo collects the values across clicks and activity results. On confirm the input is checked
 * locally, then checked by the server through CaptchaVerifier or EmailVerifier, and passed as JSON
 * to RegisterInputInfoActivity. Sending a captcha first asks PhoneVerifier whether the number is
 * already registered, then asks the user to confirm in a dialog, and a ResendTimer then locks the
 * captcha button for sixty seconds.
 */
package com.zalnolia.melrefen.business.user_center.register;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotro.common.util.CalendarUtil;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.selnotro.common.util.DateUtil;
import com.selnotro.common.util.KeyboardUtil;
import com.selnotro.common.util.ValidateUtil;
import com.selnotro.common.wrap.GsonWrap;
import com.melrefen.airlines.common.areacode.AreaCodeLoader;
import com.melrefen.airlines.common.areacode.AreaCodeManager;
import com.melrefen.airlines.common.areacode.SelectAreaCodeActivity;
import com.melrefen.airlines.tracker.EventTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnolia.melrefen.R;
import com.melrefen.airlines.common.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.ticket_book.common.DatePickerDialog;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.validator.PhoneNumberValidator;
import com.zalnolia.melrefen.business.ticket_book.popup.SelectPopupWindow;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText;
import com.zalnolia.melrefen.business.ticket_book.select_country.SelectCountryActivity;
import com.zalnolia.melrefen.business.ticket_book.select_country.model.CountryItem;
import com.zalnolia.melrefen.business.user_center.callback.CaptchaSendCallback;
import com.zalnolia.melrefen.business.user_center.callback.CaptchaVerifyCallback;
import com.zalnolia.melrefen.business.user_center.callback.EmailVerifyCallback;
import com.zalnolia.melrefen.business.user_center.callback.PhoneVerifyCallback;
import com.zalnolia.melrefen.business.user_center.login.LoginActivity;
import com.zalnolia.melrefen.business.user_center.login.fragment.LoginFragment;
import com.zalnolia.melrefen.business.user_center.model.RegisterInputParamInfo;
import com.zalnolia.melrefen.business.user_center.presenter.CaptchaSender;
import com.zalnolia.melrefen.business.user_center.presenter.CaptchaVerifier;
import com.zalnolia.melrefen.business.user_center.presenter.EmailVerifier;
import com.zalnolia.melrefen.business.user_center.presenter.PhoneVerifier;
import com.zalnolia.melrefen.business.user_center.register.model.RequestInfo;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.data_repo.impl.common.api_util.ApiUtil;
import com.zalnolia.melrefen.data_repo.model.request.GetCaptchaRequest;
import com.zalnolia.melrefen.data_repo.model.request.VerifyCaptchaRequest;
import com.zalnolia.melrefen.data_repo.model.response.VerifyCapchaInfo;
import com.zalnolia.melrefen.data_repo.model.response.VerifyEmailInfo;
import com.zalnolia.melrefen.data_repo.model.response.VerifyPhoneInfo;
import com.zalnolia.melrefen.data_repo.model.response.area.Country;
import com.zalnolia.melrefen.data_repo.model.response.area.CountrySet;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.Calendar;
import java.util.Date;

/**
 * One onClick handles every view registered with this fragment as its listener. The privacy text
 * is the exception: it gets its own anonymous listener in updateMode. The NBSEventTraceEngine
 * enter and exit calls in onClick come with the NBSInstrumented annotation.
 */
@NBSInstrumented
public class RegisterFragment extends BaseTitleNavigationFragment implements
        View.OnClickListener {

    // 默认国家
    private static final CountryItem DEFAULT_COUNTRY = CountryItem.getDefault();

    // UI控件部分
    private View mRootView;
    private LinearLayout mCountryLayout;
    private TextView mCountryText;
    private LinearLayout mAreaCodeLayout;
    private TextView mAreaCodeText;
    private LinearLayout mPhoneLayout;
    /**
     * These SelectAirportEditText fields are used only as plain text inputs. Their contents are
     * read with getText() when a button is tapped, and none of them has a listener here.
     */
    private SelectAirportEditText mPhoneInput;
    private SelectAirportEditText mCaptchaInput;
    private TextView mCaptchaButton;
    private TextView mNoCaptchaButton;
    private TextView mNoPhoneButton;
    private LinearLayout mEmailLayout;
    private SelectAirportEditText mEmailInput;
    private LinearLayout mBirthdayLayout;
    private TextView mBirthdayText;
    private LinearLayout mOtherNoteLayout;
    private Button mConfirmButton;
    /**
     * These three consent fields are not bound in onFirstCreateView. updateMode reassigns them
     * each time it runs, to the consent block for the current mode. The confirm branch reads
     * whichever checkbox was bound last, so updateMode must run before any confirm click.
     */
    private CheckBox mPrivateCheckBox;
    private TextView mPrivateSubText;
    private LinearLayout mPrivateLayout;
    /**
     * Replaced by a new popup every time the privacy text or the captcha help link is tapped.
     */
    SelectPopupWindow popWindow;

    // 数据模型部分
    private boolean mNeedVerify = true;
    private int mMode = 1; //  模式：1：手机模式  2： 邮箱模式（表明没手机） 3：其他国家（邮箱）
    /**
     * The model shared by all steps. countryCode is set at creation and on each country pick.
     * validatePhone fills phoneInfo.areaCode and phone, and the confirm branch fills
     * phoneInfo.captcha. emailInfo is filled by updateMode, the date picker and the confirm
     * branch. mode is copied from mMode on every confirm. goToInputInfo builds the outgoing
     * parameters from it.
     */
    RequestInfo mInfo = new RequestInfo();
    /**
     * Stays null until the area code loader finds the "86" entry or the user picks an area code.
     * While it is null, validatePhone rejects the number and isPhoneValid keeps the captcha button
     * disabled.
     */
    Country mAreaCountry;
    /**
     * Only the most recent countdown is referenced. resetCaptchaButton cancels it before a new one
     * is assigned, so at most one countdown drives the button text.
     */
    ResendTimer mResendTimer;

    /**
     * Attaches an empty Bundle, so getArguments() does not return null. No arguments are read in
     * the code here.
     */
    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Binds every view, registers this fragment as the click listener and applies the default
     * country. mMode keeps its initial value of 1 here. It is not derived from DEFAULT_COUNTRY's
     * code the way onActivityResult derives it from a picked country. updateMode then shows the
     * matching views and binds the consent block.
     */
    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.user_center__register__fragment, container, false);
        mRootView = rootView;
        mCountryLayout = rootView.findViewById(R.id.lnly_register_country);
        mCountryText = rootView.findViewById(R.id.tv_register_country);

        mAreaCodeLayout = rootView.findViewById(R.id.areacodeLayout);
        mAreaCodeText = rootView.findViewById(R.id.areacodeView);

        mPhoneLayout = rootView.findViewById(R.id.lnly_register_phone);
        mPhoneInput  = rootView.findViewById(R.id.et_register_phone);
        mCaptchaInput = rootView.findViewById(R.id.et_register_captcha);
        mCaptchaButton = rootView.findViewById(R.id.btn_captcha);
        mNoCaptchaButton = rootView.findViewById(R.id.btn_can_not_get_captcha);
        mNoPhoneButton = rootView.findViewById(R.id.btn_have_not_phone_num);
        mEmailLayout = rootView.findViewById(R.id.lnly_register_email);
        mEmailInput = rootView.findViewById(R.id.et_register_email);

        mBirthdayLayout = rootView.findViewById(R.id.lnly_birthday);
        mBirthdayText = rootView.findViewById(R.id.tv_register_birthday);

        mOtherNoteLayout = rootView.findViewById(R.id.lnly_other_note);
        mConfirmButton = rootView.findViewById(R.id.btn_confirm);

        // Paint.setFlags replaces the whole flag set, so it also clears anti-aliasing. That is why
        // setAntiAlias(true) is called again right after, for both links.
        mNoCaptchaButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mNoPhoneButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mNoCaptchaButton.getPaint().setAntiAlias(true);
        mNoPhoneButton.getPaint().setAntiAlias(true);

        mNoCaptchaButton.setOnClickListener(this);
        mNoPhoneButton.setOnClickListener(this);
        mCountryLayout.setOnClickListener(this);
        mAreaCodeLayout.setOnClickListener(this);
        mBirthdayLayout.setOnClickListener(this);
        mCaptchaButton.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);

        // Only the country's display name and code are stored here. The area code used for the
        // phone comes separately, from mAreaCountry.
        mCountryText.setText(DEFAULT_COUNTRY.name);
        mInfo.countryCode = DEFAULT_COUNTRY.code;
        updateMode();
        return rootView;
    }
    /**
     * Re-applies the view state for the current mMode. It is called at creation, by the no-phone
     * link, after a country pick, from the age dialog and from backToPhoneMode. Each call starts a
     * new AreaCodeLoader, but that loader's listener acts only while mAreaCountry is null, so an
     * area code the user already picked is never overwritten.
     */
    private void updateMode() {
        Resources res = getResources();
        int imgArrow = R.mipmap.melrefen_common__arrow_right_gray;
        final int drawPadding = res.getDimensionPixelSize(R.dimen.user_center__register__tv_register_country_drawablePadding);
        // Mode 1 uses the ll_register_private block, and modes 2 and 3 use
        // ll_register_private_without_phone. The checkbox and subtext fields below are looked up
        // inside the chosen block, so the confirm branch reads the consent state for this mode.
        if (mMode == 1) {
            mPrivateLayout = mRootView.findViewById(R.id.ll_register_private);
        } else {
            mPrivateLayout = mRootView.findViewById(R.id.ll_register_private_without_phone);
        }
        mPrivateCheckBox = mPrivateLayout.findViewById(R.id.cb_register_private_text);
        mPrivateSubText = mPrivateLayout.findViewById(R.id.tv_register_private_sub_text);
        // Wraps the clause text in span and u tags so Html.fromHtml renders it underlined, like
        // the two links in onFirstCreateView.
        String str = "<span><u>"+getResources().getString(R.string.user_center__register_private_clause1_1__text)+"</u></span>";
        mPrivateSubText.setText(Html.fromHtml(str));
        // Set again on every updateMode call. Setting it on a view that already has a listener
        // just replaces the old one.
        mPrivateSubText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the privacy clause popup at the bottom of the activity's decor view,
                // centered horizontally.
                popWindow = new SelectPopupWindow(getContext(), SelectPopupWindow.TYPE_PRIVACY_CLAUSE);
                if (!popWindow.isShowing()) {
                    popWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
        // Modes 1 and 3 show the right arrow and enable the country text, so a new country can be
        // picked. Mode 2 removes the arrow and its padding and disables the text, and onClick also
        // ignores country taps in mode 2. Mode 2 shows birthday and notes, mode 3 hides them, and
        // both show the email row instead of the phone row.
        switch (mMode) {
            case 1:
                mCountryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgArrow, 0);
                mCountryText.setCompoundDrawablePadding(drawPadding);
                mCountryText.setEnabled(true);

                mPhoneLayout.setVisibility(View.VISIBLE);
                mEmailLayout.setVisibility(View.GONE);
                break;
            case 2:                                 // 邮箱模式
                mCountryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mCountryText.setCompoundDrawablePadding(0);
                mCountryText.setEnabled(false);

                mPhoneLayout.setVisibility(View.GONE);
                mEmailLayout.setVisibility(View.VISIBLE);
                mBirthdayLayout.setVisibility(View.VISIBLE);
                mOtherNoteLayout.setVisibility(View.VISIBLE);

                // Carries an address already typed into the email field over into the model when
                // switching modes. Text that fails ValidateUtil.isEmail is left out here, and the
                // confirm branch re-reads the field anyway.
                String email = mEmailInput.getText().toString();
                if (ValidateUtil.isEmail(email)) {
                    mInfo.emailInfo.email = email;
                }
                break;
            case 3:
                mCountryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgArrow, 0);
                mCountryText.setCompoundDrawablePadding(drawPadding);
                mCountryText.setEnabled(true);

                mPhoneLayout.setVisibility(View.GONE);
                mEmailLayout.setVisibility(View.VISIBLE);
                mBirthdayLayout.setVisibility(View.GONE);
                mOtherNoteLayout.setVisibility(View.GONE);
                String othermail = mEmailInput.getText().toString();
                if (ValidateUtil.isEmail(othermail)) {
                    mInfo.emailInfo.email = othermail;
                }
                break;
        }

        // Walks the loaded country set once and selects the first entry whose area code equals
        // "86", then refreshes the label. If the set has no countries, or no entry matches,
        // mAreaCountry stays null and the user must pick an area code by hand.
        AreaCodeLoader loader = new AreaCodeLoader(
                new AreaCodeManager.AreaCodeListener() {
                    @Override
                    public void onLoaded(CountrySet set) {
                        if (mAreaCountry == null && set.getCountries() != null) {
                            for(Country country : set.getCountries()) {
                                if ("86".equals(country.getAreacode())) {
                                    mAreaCountry = country;
                                    updateAreaCodeText();
                                    break;
                                }
                            }
                        }
                    }
                }
        );
        loader.load();
    }

    /**
     * Sets the step-1 title and hides the navigation bar's right layout and phone button. This
     * runs after the base class has set up its title bar.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleNavigationMiddleTitle(getResources().getString(R.string.user_center__register__step_1_title_text));
        setTitleNavigationRightLayoutVisible(false);
        setTitleNavigationPhoneBtnVisible(false);
    }


    /**
     * Dispatches on the tapped view's id. A break inside the nested switch on mMode in the confirm
     * branch leaves only that inner switch; flow then reaches the outer break and
     * onClickEventExit. The early breaks before that inner switch leave the outer switch directly.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.lnly_register_country:                                                                        // 国家
                // Country picking is blocked in mode 2. The result comes back to onActivityResult
                // under request code 100.
                if (mMode != 2) {
                    Intent intent = new Intent(getActivity(), SelectCountryActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.btn_have_not_phone_num:
                // Switches to email mode without touching mInfo.countryCode. backToPhoneMode or
                // the age dialog can return to mode 1 later.
                mMode = 2;
                updateMode();
                break;
            case R.id.lnly_birthday:
                // The picker's year range runs from a hundred years back to the current year. For
                // a current year N, the first add gives N-100, and adding 100 brings the same
                // calendar back to N.
                int minYear, maxYear;
                Calendar calendar = CalendarUtil.now();
                calendar.add(Calendar.YEAR, -100);
                minYear = calendar.get(Calendar.YEAR);
                calendar.add(Calendar.YEAR, 100);
                maxYear = calendar.get(Calendar.YEAR);

                // Opens at the date shown in the birthday text. An empty or unparsable text gives
                // null from parseDisplayDate, so the picker falls back to today.
                Date dt = DateUtil.parseDisplayDate(mBirthdayText.getText().toString());
                if (null == dt) {
                    dt = new Date();
                }
                Calendar curCalendar = CalendarUtil.fromDate(dt);
                final DatePickerDialog datePicker = new DatePickerDialog(getContext(), minYear, maxYear,
                        curCalendar);
                datePicker.init();

                datePicker.setListener(new DatePickerDialog.DatePickerListener() {

                    @Override
                    public void onDateSelected(DatePickerDialog.DatePickerResult result) {
                        boolean dateValid = true;
                        String oldDate = mInfo.emailInfo.birthday;
                        // Fields are joined with "-" and no zero padding, so single-digit months
                        // and days stay one digit. This string is what DateUtil.parseDate reads
                        // back here and at confirm.
                        final String newDate = result.year + "-" + result.month + "-" + result.day;
                        // 保存临时值，如果校验不成功就回退到上次的值
                        mBirthdayText.setText(newDate);
                        mInfo.emailInfo.birthday = newDate;

                        Date date = DateUtil.parseDate(mInfo.emailInfo.birthday);
                        if (null != date) {
                            Calendar currentCal = CalendarUtil.now();
                            Calendar birthdayCal = CalendarUtil.now();
                            birthdayCal.setTime(date);
                            if (birthdayCal.after(currentCal) || birthdayCal.equals(currentCal)) {
                                dateValid = false;
                                showToast(getString(R.string.user_center__register__birthday_is_after_today_text));
                            } else {
                                birthdayCal.add(Calendar.YEAR, 2);
                                birthdayCal.add(Calendar.DAY_OF_MONTH , + 1);
                                if (birthdayCal.after(currentCal)) {
                                    dateValid = false;
                                    showToast(getString(R.string.user_center__register__age_before_2_text));
                                } else {
                                    birthdayCal.add(Calendar.DAY_OF_MONTH , -1);
                                }
                            }
                        }


                        // A rejected date puts the previous model value back and leaves the picker
                        // open for another choice. Only an accepted date closes it.
                        if (!dateValid) {
                            mInfo.emailInfo.birthday = oldDate;
                        } else {
                            datePicker.dismiss();
                        }
                    }
                });
                // The picker is anchored to this fragment's root view. The soft keyboard is hidden
                // afterwards so it does not cover the picker.
                datePicker.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                KeyboardUtil.hideSoftInput(getActivity());
                break;
            case R.id.btn_confirm:
                // The mode is copied into the model before any check, so goToInputInfo sees the
                // mode of the latest confirm. The tracking event fires on every confirm tap, even
                // when a later check stops the flow.
                mInfo.mode = mMode;
                switch (mMode) {
                    case 1:
                        EventTracker.trackEvent("300105");
                        break;
                    case 2:
                    case 3:
                        EventTracker.trackEvent("300112");
                        break;
                }

                // The consent checkbox is checked first. Without it, no phone, email or captcha
                // check runs.
                boolean privateCheck = mPrivateCheckBox.isChecked();
                if (!privateCheck) {
                    showToast(getString(R.string.user_center__register_private_confirm__text));
                    break;
                }

                // In modes 2 and 3 validatePhone returns true without checks. In mode 1 it stores
                // the area code and, when valid, the phone into mInfo.phoneInfo.
                if (!validatePhone()) {
                    break;
                }

                // In the email modes the address must be non-empty, pass ValidateUtil.isEmail and
                // be at most 30 characters long. For example, a well-formed 31-character address
                // gets the over-30 toast. Only an address that passes all three checks is written
                // to mInfo.emailInfo.email.
                boolean emailValid = true;
                if (mMode == 2 || mMode == 3) {                                         // 邮箱模式邮箱必填
                    String mail = mEmailInput.getText().toString();
                    if (TextUtils.isEmpty(mail)) {
                        emailValid = false;
                        showToast(getString(R.string.user_center__register__email_error_text));
                    } else {
                        if (!ValidateUtil.isEmail(mail)) {
                            emailValid = false;
                            showToast(getString(R.string.user_center__register__email_error_text));
                        } else {
                            int maximumMailMouthLength = 30;
                            if (mail.length() > maximumMailMouthLength) {
                                emailValid = false;
                                showToast(getString(R.string.user_center__register__email_than_30_char_text));
                            } else {
                                mInfo.emailInfo.email = mail;
                            }
                        }
                    }
                }

                if (!emailValid) {
                    break;
                }

                switch (mMode) {
                    case 1:  {                                                          // 手机模式
                        // The captcha is read fresh from the input on each confirm. An empty value
                        // gets the hint toast. Any other length than six gets the length toast, so
                        // "12345" and "1234567" are both stopped before a request.
                        mInfo.phoneInfo.captcha = mCaptchaInput.getText().toString();
                        if (TextUtils.isEmpty(mInfo.phoneInfo.captcha)) {
                            showToast(getString(R.string.user_center__register__captcha_hint_text));
                            break;
                        }

                        String captcha = mInfo.phoneInfo.captcha;
                        int captchaLength = 6;
                        boolean isCaptchaLegal = (captcha != null && captcha.length() == captchaLength);
                        if (!isCaptchaLegal) {
                            showToast(getString(R.string.user_center__register__captcha_length_illegal_text));
                            break;
                        }

                        // When mNeedVerify is false, the server check is skipped and the next
                        // screen opens directly. The field is initialized to true.
                        if (!mNeedVerify) {
                            goToInputInfo();
                            break;
                        }

                        // The loading indicator is shown when the request starts and hidden in
                        // onComplete while the fragment can still touch its views. Only a response
                        // with verified set moves on to goToInputInfo; anything else shows the
                        // verify-failed toast or the server's message.
                        CaptchaVerifier cv = new CaptchaVerifier();
                        cv.setCallback(new CaptchaVerifyCallback() {
                            @Override
                            public void onComplete() {
                                if (canDoUiOperation()) {
                                    getLoadingManager().hideLoading(false);
                                }
                            }

                            @Override
                            public void onSuccess(VerifyCapchaInfo info) {
                                if (canDoUiOperation()) {
                                    if (info.verified) {
                                        goToInputInfo();
                                    } else {
                                        showToast(getString(R.string.user_center__register__verify_captcha_failed_text));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ApiThrowable throwable) {
                                if (canDoUiOperation()) {
                                    String msg = ApiUtil.getThrowableMsg(throwable, getString(R.string.user_center__register__verify_captcha_failed_text));
                                    showToast(msg);
                                }
                            }

                            @Override
                            public void onStart() {
                                getLoadingManager().showLoading();
                            }
                        });
                        // Sends the "register" purpose with the phone and area code that
                        // validatePhone just stored and the captcha typed on this confirm.
                        VerifyCaptchaRequest request = new VerifyCaptchaRequest("register",
                                mInfo.phoneInfo.phone, mInfo.phoneInfo.captcha, mInfo.phoneInfo.areaCode);
                        cv.execute(request);
                        break;
                    }
                    // Modes 2 and 3 share this path. The birthday checks run only while the
                    // birthday row is visible, which updateMode arranges in mode 2 and not in mode
                    // 3.
                    case 3:
                    case 2:   {                     // 邮箱模式
                        if (mBirthdayLayout.getVisibility() == View.VISIBLE) {
                            String birthdayInput = mInfo.emailInfo.birthday;
                            if (TextUtils.isEmpty(birthdayInput)) {
                                showToast(getString(R.string.user_center__register__birthday_not_select_text));
                                break;
                            }

                            // Builds three bounds from now: cal1 is eighteen years back, cal2
                            // sixty years back and cal3 two years back. The under-two test uses
                            // the same one-day shift as the picker, and the day is then taken off
                            // again, so the age window is checked against the real birthday. A
                            // birthday thirty years back is before cal1 and after cal2, so it
                            // opens the use-a-phone dialog. A birthday ten years back passes on to
                            // verification.
                            Date date = DateUtil.parseDate(birthdayInput);
                            Calendar birthdayCal = CalendarUtil.now();
                            birthdayCal.setTime(date);

                            Calendar cal1 = CalendarUtil.now();
                            cal1.add(Calendar.YEAR, -18);
                            Calendar cal2 = CalendarUtil.now();
                            cal2.add(Calendar.YEAR, -60);


                            Calendar cal3 = CalendarUtil.now();
                            cal3.add(Calendar.YEAR, -2);
                            birthdayCal.add(Calendar.DAY_OF_MONTH , + 1);
                            if (birthdayCal.after(cal3)) {
                                showToast(getString(R.string.user_center__register__age_before_2_text));
                                break;
                            }
                            birthdayCal.add(Calendar.DAY_OF_MONTH , -1);

                            // 18到60岁之间需使用手机号注册
                            if (birthdayCal.before(cal1) && birthdayCal.after(cal2)) {
                                // The left button does nothing here. The right button switches to
                                // phone mode and redraws the form. Either way, this confirm stops
                                // at the dialog.
                                final CommonDialog dlg = new CommonDialog(getActivity());
                                dlg.init();
                                dlg.setMessage(getString(R.string.user_center__register__age_need_use_phone_note_text));
                                String left = getString(R.string.user_center__register__cancel_text);
                                String right = getString(R.string.user_center__register__confirm_phone_text);
                                dlg.setLeftButtonText(left);
                                dlg.setRightButtonText(right);
                                dlg.setListener(new CommonDialog.DialogListener() {
                                    @Override
                                    public boolean onLeftClick() {
                                        return false;
                                    }
                                    @Override
                                    public boolean onRightClick() {
                                        mMode = 1;
                                        updateMode();
                                        return true;
                                    }
                                });
                                dlg.show();
                                break;
                            }
                        }

                        // Same shortcut as the phone path: without mNeedVerify the next screen
                        // opens with no server check.
                        if (!mNeedVerify) {
                            goToInputInfo();
                            break;
                        }

                        // Asks the server whether the address already has owners. An empty owners
                        // list opens the next screen. Otherwise a dialog offers login, prefilled
                        // with this email, or clearing the field and the model's email so the user
                        // can type another address.
                        EmailVerifier emailVerifier = new EmailVerifier();
                        emailVerifier.setCallback(new EmailVerifyCallback() {
                            @Override
                            public void onComplete() {
                                if (canDoUiOperation()) {
                                    getLoadingManager().hideLoading(false);
                                }
                            }

                            @Override
                            public void onSuccess(VerifyEmailInfo info) {
                                if (!canDoUiOperation()) {
                                    return;
                                }
                                if (CollectionUtil.isEmpty(info.owners)) { // 邮箱没注册
                                    goToInputInfo();
                                } else {
                                    final CommonDialog dlg = new CommonDialog(getContext());
                                    dlg.init();
                                    dlg.setMessage(getString(R.string.user_center__register__email_has_been_register_text));
                                    String left = getString(R.string.user_center__register__cancel_goto_login_text);
                                    String right = getString(R.string.user_center__register__confirm_change_email_text);
                                    dlg.setLeftButtonText(left);
                                    dlg.setRightButtonText(right);
                                    dlg.setListener(new CommonDialog.DialogListener() {
                                        @Override
                                        public boolean onLeftClick() {
                                            LoginFragment.LoginInfo que = new LoginFragment.LoginInfo(mInfo.emailInfo.email, null);
                                            LoginActivity.startWithInfo(getActivity(), que, false);
                                            return true;
                                        }
                                        @Override
                                        public boolean onRightClick() {
                                            dlg.dismiss();
                                            mEmailInput.requestFocus();
                                            mEmailInput.setText("");
                                            mInfo.emailInfo.email = "";
                                            return true;
                                        }
                                    });
                                    dlg.show();
                                }
                            }

                            @Override
                            public void onFailure(ApiThrowable throwable) {
                                if (canDoUiOperation()) {
                                    String msg = ApiUtil.getThrowableMsg(throwable, getString(R.string.user_center__register__verify_email_failed_text));
                                    showToast(msg);
                                }
                            }

                            @Override
                            public void onStart() {
                                getLoadingManager().showLoading();
                            }
                        });
                        // Verifies the address written to mInfo by the email checks above, not the
                        // live field text.
                        emailVerifier.execute(mInfo.emailInfo.email);
                        break;
                    }
                }
                break;
            // Opens the area code picker. The chosen Country comes back under request code 101.
            case R.id.areacodeLayout:                                                         //区号
                Intent areacodeIntent = SelectAreaCodeActivity.createIntent(getContext());
                startActivityForResult(areacodeIntent, 101);
                break;
            case R.id.btn_can_not_get_captcha:                                                   //收不到验证码
                // Shows the captcha help popup at the bottom of this fragment's root view.
                popWindow = new SelectPopupWindow(getContext(),
                        SelectPopupWindow.TYPE_CAPTCHA_HELP);
                if (!popWindow.isShowing()) {
                    popWindow.showAtLocation(getView(),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            // Requesting a captcha runs in stages: validatePhone, then PhoneVerifier checks
            // ownership, then a confirmation dialog, then CaptchaSender, then the countdown. The
            // dialogs that start a send all use the same CaptchaSendCallback body.
            case R.id.btn_captcha:
                if (!validatePhone()) {
                    break;
                }

                PhoneVerifier verifier = new PhoneVerifier();
                verifier.setCallback(new PhoneVerifyCallback() {
                    @Override
                    public void onComplete() {
                        if (canDoUiOperation()) {
                            getLoadingManager().hideLoading(false);
                        }
                    }

                    @Override
                    public void onSuccess(VerifyPhoneInfo info) {
                        if (canDoUiOperation()) {
                            if (CollectionUtil.isEmpty(info.owners)) { // 手机号未注册
                                final CommonDialog dlg = new CommonDialog(getContext());
                                dlg.init();
                                // Appends the number in "(+area)phone" form to the note. For
                                // example, area code "86" with phone "12345" gives "(+86)12345".
                                String tip = getString(R.string.user_center__register__send_captcha_phone_note_text) + String.format("(+%s)%s", mInfo.phoneInfo.areaCode, mInfo.phoneInfo.phone);
                                dlg.setMessage(tip);
                                String left = getString(R.string.user_center__register__send_captcha_cancel_text);
                                String right = getString(R.string.user_center__register__send_captcha_confirm_text);
                                dlg.setLeftButtonText(left);
                                dlg.setRightButtonText(right);
                                dlg.setListener(new CommonDialog.DialogListener() {
                                    @Override
                                    public boolean onLeftClick() {
                                        return false;
                                    }
                                    @Override
                                    public boolean onRightClick() {
                                        // onComplete hides loading, calls resetCaptchaButton and
                                        // starts a new sixty-second ResendTimer while the fragment
                                        // can still touch its views. The reset cancels any running
                                        // countdown before the new one is stored, so two timers
                                        // never write the button text at once.
                                        CaptchaSender sender = new CaptchaSender();
                                        sender.setCallback(new CaptchaSendCallback() {
                                            @Override
                                            public void onComplete() {
                                                if (canDoUiOperation()) {
                                                    getLoadingManager().hideLoading(false);

                                                    resetCaptchaButton();
                                                    mResendTimer = new ResendTimer();
                                                    mResendTimer.start();
                                                }
                                            }

                                            @Override
                                            public void onSuccess() {
                                                if (canDoUiOperation()) {
                                                    showToast(getString(R.string.user_center__register__send_captcha_succeed_text));
                                                    // Marks the phone info after a successful send.
                                                    // goToInputInfo clears this field for modes 2 and 3.
                                                    mInfo.phoneInfo.verifyStatus = "Verified Status";
                                                }
                                            }

                                            @Override
                                            public void onFailure(ApiThrowable throwable) {
                                                if (canDoUiOperation()) {
                                                    String msg = ApiUtil.getThrowableMsg(throwable, getString(R.string.user_center__register__get_captcha_failed_text));
                                                    showToast(msg);
                                                    resetCaptchaButton();
                                                }
                                            }

                                            @Override
                                            public void onStart() {
                                                if (canDoUiOperation()) {
                                                    getLoadingManager().showLoading();
                                                }
                                            }
                                        });
                                        // The request carries the "register" purpose and the phone
                                        // and area code from the last validatePhone call.
                                        GetCaptchaRequest request = new GetCaptchaRequest("register", mInfo.phoneInfo.phone, mInfo.phoneInfo.areaCode);
                                        sender.execute(request);

                                        dlg.dismiss();
                                        return true;
                                    }
                                });
                                dlg.show();
                            } else {
                                // Non-empty owners mean the number is already registered. The left
                                // button still sends a captcha, with the same callback as the
                                // unregistered path. The right button opens login prefilled with
                                // the phone number.
                                final CommonDialog dlg = new CommonDialog(getActivity());
                                dlg.init();
                                dlg.setMessage(getString(R.string.user_center__register__phone_has_been_registered_text));
                                String left = getString(R.string.user_center__register__i_has_not_register_text);
                                String right = getString(R.string.user_center__register__cancel_goto_login_text);
                                dlg.setLeftButtonText(left);
                                dlg.setRightButtonText(right);
                                dlg.setListener(new CommonDialog.DialogListener() {
                                    @Override
                                    public boolean onLeftClick() {
                                        CaptchaSender sender = new CaptchaSender();
                                        sender.setCallback(new CaptchaSendCallback() {
                                            @Override
                                            public void onComplete() {
                                                if (canDoUiOperation()) {
                                                    getLoadingManager().hideLoading(false);

                                                    resetCaptchaButton();
                                                    mResendTimer = new ResendTimer();
                                                    mResendTimer.start();
                                                }
                                            }

                                            @Override
                                            public void onSuccess() {
                                                if (canDoUiOperation()) {
                                                    showToast(getString(R.string.user_center__register__send_captcha_succeed_text));
                                                    mInfo.phoneInfo.verifyStatus = "Verified Status";
                                                }
                                            }

                                            @Override
                                            public void onFailure(ApiThrowable throwable) {
                                                if (canDoUiOperation()) {
                                                    String msg = ApiUtil.getThrowableMsg(throwable, getString(R.string.user_center__register__get_captcha_failed_text));
                                                    showToast(msg);
                                                    resetCaptchaButton();
                                                }
                                            }

                                            @Override
                                            public void onStart() {
                                                if (canDoUiOperation()) {
                                                    getLoadingManager().showLoading();
                                                }
                                            }
                                        });
                                        GetCaptchaRequest request = new GetCaptchaRequest("register", mInfo.phoneInfo.phone, mInfo.phoneInfo.areaCode);
                                        sender.execute(request);

                                        dlg.dismiss();
                                        return true;
                                    }

                                    @Override
                                    public boolean onRightClick() {
                                        LoginFragment.LoginInfo que = new LoginFragment.LoginInfo(mInfo.phoneInfo.phone, null);
                                        LoginActivity.startWithInfo(getContext(), que, false);
                                        dlg.dismiss();
                                        return true;
                                    }
                                });
                                dlg.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiThrowable throwable) {
                        if (canDoUiOperation()) {
                            // The server error code "E00012" gets the same already-registered
                            // dialog as a non-empty owners list, including the option to send a
                            // captcha anyway. Any other failure only shows the server's message,
                            // or the verify-phone-failed text as a fallback.
                            if ("E00012".equals(throwable.getErrorCode())) {
                                // 手机号已注册
                                final CommonDialog dlg = new CommonDialog(getActivity());
                                dlg.init();
                                dlg.setMessage(getString(R.string.user_center__register__phone_has_been_registered_text));
                                String left = getString(R.string.user_center__register__i_has_not_register_text);
                                String right = getString(R.string.user_center__register__cancel_goto_login_text);
                                dlg.setLeftButtonText(left);
                                dlg.setRightButtonText(right);
                                dlg.setListener(new CommonDialog.DialogListener() {
                                    @Override
                                    public boolean onLeftClick() {
                                        CaptchaSender sender = new CaptchaSender();
                                        sender.setCallback(new CaptchaSendCallback() {
                                            @Override
                                            public void onComplete() {
                                                if (canDoUiOperation()) {
                                                    getLoadingManager().hideLoading(false);

                                                    resetCaptchaButton();
                                                    mResendTimer = new ResendTimer();
                                                    mResendTimer.start();
                                                }
                                            }

                                            @Override
                                            public void onSuccess() {
                                                if (canDoUiOperation()) {
                                                    showToast(getString(R.string.user_center__register__send_captcha_succeed_text));
                                                    mInfo.phoneInfo.verifyStatus = "Verified Status";
                                                }
                                            }

                                            @Override
                                            public void onFailure(ApiThrowable throwable) {
                                                if (canDoUiOperation()) {
                                                    String msg = ApiUtil.getThrowableMsg(throwable, getString(R.string.user_center__register__get_captcha_failed_text));
                                                    showToast(msg);
                                                    resetCaptchaButton();
                                                }
                                            }

                                            @Override
                                            public void onStart() {
                                                if (canDoUiOperation()) {
                                                    getLoadingManager().showLoading();
                                                }
                                            }
                                        });
                                        GetCaptchaRequest request = new GetCaptchaRequest("register", mInfo.phoneInfo.phone, mInfo.phoneInfo.areaCode);
                                        sender.execute(request);

                                        dlg.dismiss();
                                        return true;
                                    }

                                    @Override
                                    public boolean onRightClick() {
                                        LoginFragment.LoginInfo que = new LoginFragment.LoginInfo(mInfo.phoneInfo.phone, null);
                                        LoginActivity.startWithInfo(getContext(), que, false);
                                        dlg.dismiss();
                                        return true;
                                    }
                                });
                                dlg.show();
                            } else {
                                String msg = ApiUtil.getThrowableMsg(throwable, getString(R.string.user_center__register__verify_phone_failed_text));
                                showToast(msg);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        if (canDoUiOperation()) {
                            getLoadingManager().showLoading();
                        }
                    }
                });
                // Looks up the phone that validatePhone just stored in mInfo, not the live input
                // text.
                verifier.execute(mInfo.phoneInfo.phone);
                break;

            default:

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Checks the phone only in mode 1 and returns true in modes 2 and 3. A missing area country,
     * or a number rejected by the validator chosen by area code ("86" selects the mainland rule),
     * shows a toast and returns false. The area code is stored before the number is checked, while
     * the phone is stored only when it passes.
     */
    private boolean validatePhone() {
        boolean validated = false;
        boolean phoneValid = true;
        if (mMode == 1) {
            if (mAreaCountry == null) {                                                             // 区号
                phoneValid = false;
                showToast(getString(R.string.user_center__register__phone_areacode_error_text));
            } else {
                mInfo.phoneInfo.areaCode = mAreaCountry.getAreacode();
                String phone = mPhoneInput.getText().toString();
                if ("86".equals(mAreaCountry.getAreacode())) {
                    if (!PhoneNumberValidator.isValidMainlandPhone(phone)) {
                        phoneValid = false;
                        showToast(getString(R.string.user_center__register__phone_no_error_text));
                    }
                } else {
                    if (!PhoneNumberValidator.isValidOtherPhone(phone)) {
                        phoneValid = false;
                        showToast(getString(R.string.user_center__register__phone_no_other_error_text));
                    }
                }
                if (phoneValid) {
                    mInfo.phoneInfo.phone = phone;
                }
            }
        }

        if (phoneValid) {
            validated = true;
        }

        return validated;
    }


    // 跳转到填写注册信息页面，按模式清空无关字段
    final void goToInputInfo() {
        Intent intent = new Intent(getActivity(), RegisterInputInfoActivity.class);
        // Builds the next step's parameters from mInfo and clears the fields that do not belong to
        // the mode. Mode 1 drops email and birthday and also passes mAreaCountry as an extra. Mode
        // 2 drops the phone fields but keeps email and birthday. Mode 3 drops the phone fields and
        // the birthday and keeps only the email. The result is sent as a JSON string.
        RegisterInputParamInfo newInfo = RegisterInputParamInfo.create(mInfo);
        switch (newInfo.mode) {
            case 1: {
                newInfo.emailInfo.birthday = null;
                newInfo.emailInfo.email = null;
                intent.putExtra("RegisterInputInfoActivity_KEY_PARAM_AREACODE_COUNTRY", mAreaCountry);
                break;
            }
            case 2: {
                newInfo.phoneInfo.phone = null;
                newInfo.phoneInfo.verifyStatus = null;
                newInfo.phoneInfo.captcha = null;
                break;
            }
            case 3: {
                newInfo.emailInfo.birthday = null;
                newInfo.phoneInfo.phone = null;
                newInfo.phoneInfo.verifyStatus = null;
                newInfo.phoneInfo.captcha = null;
            }
        }
        intent.putExtra(RegisterInputInfoActivity.KEY_PARAM_REGISTER_INFO, GsonWrap.toJson(newInfo, false));
        startActivity(intent);
    }

    /**
     * Request 100 is the country picker and 101 the area code picker. Cancelled results and null
     * intents leave the state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 100:                                           // 国家
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // The class loader is set before reading the Parcelable, so the CountryItem
                    // extra can be unmarshalled.
                    intent.setExtrasClassLoader(CountryItem.class.getClassLoader());
                    CountryItem item = intent.getParcelableExtra(SelectCountryActivity.KEY_RESULT);
                    if (item != null) {
                        mInfo.countryCode = item.code;
                        // The country code "CN", in any letter case, selects phone mode, and any
                        // other code selects email mode 3. Picking a country therefore always
                        // leaves mode 2.
                        if ("CN".equalsIgnoreCase(mInfo.countryCode)) {
                            mMode = 1;
                        } else {
                            mMode = 3;
                        }
                        mCountryText.setText(item.name);
                        updateMode();
                    }
                }
                break;
            case 101:                                           // 区号
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // The picker returns a Serializable Country. If the extra is absent,
                    // mAreaCountry becomes null and updateAreaCodeText clears the label.
                    mAreaCountry = (Country) intent.getSerializableExtra("SelectAreaCodeActivity_EXTRA_KEY_RESULT");
                    updateAreaCodeText();
                }
                break;
            default:
        }
    }

    /**
     * Shows the area code as "(+86)" style text, or clears the label when no area country is set.
     */
    final void updateAreaCodeText() {
        if (mAreaCountry != null) {
            mAreaCodeText.setText("(+" + mAreaCountry.getAreacode() + ")");
        } else {
            mAreaCodeText.setText(null);
        }
    }

    /**
     * Cancels a running countdown, so the timer stops updating the captcha button once the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resetCaptchaButton(); // timer关闭
    }

    /**
     * Stops the countdown and restores the button label. The button is enabled only when
     * isPhoneValid accepts the number currently typed.
     */
    final void resetCaptchaButton() {
        if (mResendTimer != null) {
            mResendTimer.cancel();
        }

        if (isPhoneValid()) {
            mCaptchaButton.setEnabled(true);
        } else {
            mCaptchaButton.setEnabled(false);
        }
        mCaptchaButton.setText(getString(R.string.user_center__register__btn_re_get_captcha_text));
    }

    /**
     * Applies the same area-code-dependent rules as validatePhone in mode 1, but shows no toast,
     * writes nothing to mInfo and ignores mMode. A null mAreaCountry counts as invalid.
     */
    private boolean isPhoneValid() {
        boolean valid = true;
        if (mAreaCountry != null) {
            String phone = mPhoneInput.getText().toString();
            if ("86".equals(mAreaCountry.getAreacode())) {
                if (!PhoneNumberValidator.isValidMainlandPhone(phone)) {
                    valid = false;
                }
            } else {
                if (!PhoneNumberValidator.isValidOtherPhone(phone)) {
                    valid = false;
                }
            }
        } else {
            valid = false;
        }
        return valid;
    }

    /**
     * Returns true only when it switched from mode 2 back to phone mode and redrew the form. In
     * modes 1 and 3 nothing changes and it returns false.
     */
    public final boolean backToPhoneMode() {
        boolean handled = true;
        if (mMode == 2) {
            mMode = 1;
            updateMode();
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Counts down sixty seconds in one-second ticks, showing the remaining seconds on the captcha
     * button.
     */
    private final class ResendTimer extends CountDownTimer {
        public ResendTimer() {
            super(60 * 1000, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time. For example, 59400 ms shows "59s". A
            // tick below 1000 ms gives 0 and is skipped, so the last text shown is "1s" and the
            // button stays disabled until onFinish.
            long time = millisUntilFinished / 1000;
            if (time > 0) {
                String showStr  =  time + "s" ;//设置按钮显示读秒
                mCaptchaButton.setEnabled(false);
                mCaptchaButton.setText(showStr);
            }
        }

        @Override
        public final void onFinish() {
            // When the countdown ends, the button is re-enabled only if the phone currently typed
            // passes isPhoneValid, and its label changes to the re-get text.
            if (isPhoneValid()) {
                mCaptchaButton.setEnabled(true);
            } else {
                mCaptchaButton.setEnabled(false);
            }
            mCaptchaButton.setText(getString(R.string.user_center__register__btn_re_get_captcha_text));
        }
    }
}
