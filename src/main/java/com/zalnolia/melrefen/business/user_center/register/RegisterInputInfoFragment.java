/*
 * Collects the second registration step's personal details (names, travel document, sex, birthday,
 * phone with area code, email) into one UserRegisterRequest, then checks them with the server
 * before opening the confirmation screen. onFirstCreateView reads the step-one JSON and country
 * from the arguments, fills and locks the fields step one already supplied, and wires listeners
 * that copy each edit into the shared request as it happens. The selected document type lives in
 * cardInfo and drives which fields are editable; ID-card numbers fill in sex and birthday. The
 * confirm button validates locally in a fixed order, then runs an async chain: email check, then
 * phone check, then a beneficiary pre-check. Only a pre-check error code of "0" or "1" leads to
 * RegisterConfirmActivity.
 */
package com.zalnolia.melrefen.business.user_center.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnotro.common.util.CalendarUtil;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.selnotro.common.util.DateUtil;
import com.selnotro.common.util.EditTextUtil;
import com.selnotro.common.util.KeyboardUtil;
import com.selnotro.common.util.ValidateUtil;
import com.selnotro.common.util.idcard.IdCardDetail;
import com.selnotro.common.util.idcard.IdCardUtil;
import com.selnotro.common.wrap.GsonWrap;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.melrefen.airlines.common.areacode.AreaCodeLoader;
import com.melrefen.airlines.common.areacode.AreaCodeManager;
import com.melrefen.airlines.common.areacode.SelectAreaCodeActivity;
import com.melrefen.airlines.tracker.EventTracker;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnolia.melrefen.R;
import com.melrefen.airlines.common.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.ticket_book.common.DatePickerDialog;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.model.IdCardType;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.validator.IdCredentialsValidator;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.validator.NameValidator;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.validator.PhoneNumberValidator;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.widget.IdCardTypePopupWindow;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText;
import com.zalnolia.melrefen.business.ticket_book.select_country.model.CountryItem;
import com.zalnolia.melrefen.business.user_center.callback.BeneficiaryVerifyCallback;
import com.zalnolia.melrefen.business.user_center.callback.EmailVerifyCallback;
import com.zalnolia.melrefen.business.user_center.callback.PhoneVerifyCallback;
import com.zalnolia.melrefen.business.user_center.model.RegisterConfirmParamInfo;
import com.zalnolia.melrefen.business.user_center.model.RegisterInputParamInfo;
import com.zalnolia.melrefen.business.user_center.verifier.BeneficiaryVerifier;
import com.zalnolia.melrefen.business.user_center.presenter.EmailVerifier;
import com.zalnolia.melrefen.business.user_center.presenter.PhoneVerifier;
import com.zalnolia.melrefen.common.ConfirmDialog;
import com.zalnolia.melrefen.data_repo.impl.common.api_util.ApiUtil;
import com.zalnolia.melrefen.data_repo.model.request.UserRegisterRequest;
import com.zalnolia.melrefen.data_repo.model.response.PreCheckBeneficiaryInfo;
import com.zalnolia.melrefen.data_repo.model.response.VerifyEmailInfo;
import com.zalnolia.melrefen.data_repo.model.response.VerifyPhoneInfo;
import com.zalnolia.melrefen.data_repo.model.response.area.Country;
import com.zalnolia.melrefen.data_repo.model.response.area.CountrySet;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 注册页面
 */
@NBSInstrumented
public class RegisterInputInfoFragment extends BaseTitleNavigationFragment implements View.OnClickListener {
    //国家管理
    private static final CountryItem countryManager = CountryItem.getInstance();
    /**
     * Class.toString() puts "class " before the full name, so the key reads "class
     * com.zalnolia.melrefen....RegisterInputInfoFragment_KEY_PARAM". newInstance and onFirstCreateView
     * both use this constant, so they stay in step.
     */
    private static final String keyParam = RegisterInputInfoFragment.class + "_KEY_PARAM";
    /**
     * Parsed from the JSON argument in onFirstCreateView; mode, countryCode, emailInfo and
     * phoneInfo steer which fields are shown, prefilled or locked. Most methods dereference it, so
     * they rely on the early return that happens when parsing gives null.
     */
    private RegisterInputParamInfo paramInfo;
    //证件弹窗
    private IdCardTypePopupWindow idCardPopup;

    /**
     * Country whose area code feeds request.areaCode and the phone rule on confirm. It comes from
     * the arguments, the area-code loader's "86" entry or the picker result; null blocks the phone
     * owner check and fails phone validation when a number is entered.
     */
    Country selectedCountry;

    //所选择的注册证件信息
    private UserRegisterRequest.CardInfo cardInfo;
    //性别生日视图父容器布局
    private LinearLayout sexBirthdayLayout;
    //英文名,英文姓输入布局
    private LinearLayout subNameEnLayout;
    //中文名,中文姓输入布局
    private LinearLayout nameCnLayout;
    //中文名
    private SelectAirportEditText nameCnEdit;
    //中文姓
    private SelectAirportEditText subNameCnEdit;
    //英文名
    private SelectAirportEditText nameEnEdit;
    //英文姓
    private SelectAirportEditText subNameEnEdit;
    //证件类型所在布局
    private LinearLayout credentialLayout;
    //证件类型文本
    private TextView credentialText;
    //证件号
    private SelectAirportEditText credentialNoEdit;
    //性别所在布局
    private LinearLayout sexLayout;
    //性别radio布局
    private RadioGroup sexRadioGroup;
    //性别男
    private RadioButton maleRadio;
    //性别女
    private RadioButton femaleRadio;
    //出生日期所在布局
    private LinearLayout birthdayLayout;
    // 出生日期文本
    private TextView birthdayText;
    //手机区号所在布局
    private LinearLayout areaCodeLayout;
    // 手机区号文本
    private TextView areaCodeText;
    //手机号码位于布局
    private LinearLayout phoneLayout;
    //手机号码编辑
    private SelectAirportEditText phoneEdit;
    //邮箱所在布局
    private LinearLayout emailLayout;
    //邮箱号码编辑
    private SelectAirportEditText emailEdit;
    //确认按钮
    private Button confirmButton;
    //证件信息列表
    private final List<IdCardType> idCardList = new ArrayList<>();
    //注册请求信息
    private UserRegisterRequest request = new UserRegisterRequest();

    /**
     * Packs the step-one JSON under keyParam and the country under a literal key.
     * onFirstCreateView reads both back with the same keys, so a change to either key must be made
     * in both places.
     */
    public static RegisterInputInfoFragment newInstance(String paramInfoJson, Country country) {
        RegisterInputInfoFragment fragment = new RegisterInputInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(keyParam, paramInfoJson);
        bundle.putSerializable("RegisterInputInfoFragment_KEY_PARAM_AREACODE_COUNTRY", country);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the whole form in one pass: binds views, reads arguments, builds the document-type
     * list, returns null early when the JSON cannot be parsed, then installs listeners and applies
     * prefilled data. Listeners are attached before the prefill setText calls, so those calls also
     * run the watchers and keep request in step.
     */
    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.user_center__register__input_info__fragment, container, false);
        sexBirthdayLayout = root.findViewById(R.id.lnly_sex_birthday_layout);
        subNameEnLayout = root.findViewById(R.id.lnly_name_subname_en_layout);
        nameCnLayout = root.findViewById(R.id.lnly_name_cn_layout);

        nameCnEdit = root.findViewById(R.id.et_name_cn);
        subNameCnEdit = root.findViewById(R.id.et_sub_name_cn);
        nameEnEdit = root.findViewById(R.id.et_name_en);
        subNameEnEdit = root.findViewById(R.id.et_sub_name_en);

        credentialLayout = root.findViewById(R.id.lnly_credential);
        credentialText = root.findViewById(R.id.tv_credential);

        credentialNoEdit = root.findViewById(R.id.et_credentials_no);

        sexLayout = root.findViewById(R.id.lnly_sex);
        sexRadioGroup = root.findViewById(R.id.rg_sex);
        maleRadio = root.findViewById(R.id.rbtn_male);
        femaleRadio = root.findViewById(R.id.rbtn_female);

        birthdayLayout = root.findViewById(R.id.lnly_birthday);
        birthdayText = root.findViewById(R.id.tv_birthday);

        phoneLayout = root.findViewById(R.id.lnly_phone);
        phoneEdit = root.findViewById(R.id.et_phone);

        areaCodeLayout = root.findViewById(R.id.areacodeLayout);
        areaCodeText = root.findViewById(R.id.areacodeView);

        emailLayout = root.findViewById(R.id.lnly_email);
        emailEdit = root.findViewById(R.id.et_email);
        confirmButton = root.findViewById(R.id.btn_confirm);

        // Optional; when absent, the area code is later looked up asynchronously.
        selectedCountry = (Country) getArguments().getSerializable("RegisterInputInfoFragment_KEY_PARAM_AREACODE_COUNTRY");
        // A null result leads to the early return further down, after the document list is built
        // but before any listener or RxBus registration.
        paramInfo = GsonWrap.fromJson(getArguments().getString(keyParam), RegisterInputParamInfo.class);
        // Chinese regions start with the English-name row hidden; the Chinese-name focus listeners
        // reveal it once both Chinese fields hold text.
        if (isChineseRegion()) {
            subNameEnLayout.setVisibility(View.GONE);
        }

        // Drops the first entry of the shared type list, then rebuilds the picker order as ID
        // card, passport, the foreign ID outside Chinese regions, and the remaining types. The
        // order matters because index 0 is the default type and index 1 is the type chosen in mode
        // 3.
        List<IdCardType> list = IdCardType.getAllTypes();
        list.remove(0);
        idCardList.add(IdCardType.createIdCard(null));
        idCardList.add(IdCardType.createPassport(null));
        if (!isChineseRegion()) {
            idCardList.add(IdCardType.createForeignId(null));
        }
        // Sources for the default and mode-3 card types below; IdCardTypePopupWindow is built from
        // this same list.
        idCardList.addAll(list);
        //默认选中身份证
        cardInfo = new UserRegisterRequest.CardInfo(idCardList.get(0), null);
        // Stops with no view when the step-one data cannot be read; the user only sees the toast.
        if (paramInfo == null) {
            showToastGetParamFailed();
            return null;
        }

        // The area-code row gets its own anonymous listener further down; these three rows share
        // onClick.
        credentialLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        //区分中文名的输入框,只允许输入汉字
        nameCnEdit.setRegularExpression("[\u4e00-\u9fa5]+");
        // The same CJK-range pattern as the given-name field, so both Chinese fields accept only
        // Han characters.
        subNameCnEdit.setRegularExpression("[\u4e00-\u9fa5]+");
        EditTextUtil.setupEnglishNameInput(nameEnEdit);
        EditTextUtil.setupEnglishNameInput(subNameEnEdit);

        //重新设置证件
        int mode = paramInfo.mode;
        // Mode 3 defaults to the passport, idCardList index 1. Modes other than 2 and 3 hide the
        // sex and birthday row until a valid ID number or a type change shows it again.
        if (3 == mode) {//证件模式
            cardInfo = new UserRegisterRequest.CardInfo(idCardList.get(1), null);
        } else if (2 != mode) {//手机短信模式,隐藏性别生日
            sexBirthdayLayout.setVisibility(View.GONE);
        }

        //证件类型
        credentialText.setText(cardInfo.idCardInfo.name);
        // Pushes the default card into request so validateCredentials, which reads request.id,
        // pass and other, sees the current number from the start.
        request.updateCard(cardInfo);

        //证件号
        EditTextUtil.setupCredentialInput(credentialNoEdit);
        // Needed for onIdCardSelect to receive picks from the document popup; onDestroy
        // unregisters.
        RxBus.get().register(this);

        //注册请求设置基本信息
        request.firstNameZh = nameCnEdit.getText().toString();
        request.lastNameZh = subNameCnEdit.getText().toString();
        request.firstNameEn = nameEnEdit.getText().toString();
        request.lastNameEn = subNameEnEdit.getText().toString();
        request.id = credentialNoEdit.getText().toString();

        // Gender defaults to "M" unless the layout starts with the female button checked, so
        // request.gender is never empty after this line.
        request.gender = sexRadioGroup.getCheckedRadioButtonId() == R.id.rbtn_female ? "F" : "M";
        // Only written when the initial text parses; otherwise request.birthday keeps its prior
        // value.
        Date birthdayDate = DateUtil.parseBirthdayText(birthdayText.getText().toString());
        if (birthdayDate != null) {
            request.birthday = DateUtil.formatForRequest(birthdayDate);
        }

        request.email = emailEdit.getText().toString();

        // When the Chinese given name loses focus, stores it and fills the English given name with
        // its toneless pinyin in upper case. For example "张" converts to "zhang" and lands as
        // "ZHANG", replacing anything typed in the English field.
        nameCnEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Skipped when the Chinese-name row is hidden, which happens for non-Chinese
                // regions with a prefilled email.
                if (nameCnLayout.getVisibility() == View.VISIBLE) {
                    if (!hasFocus) {
                        // Reveals the English row only once both Chinese parts are present and
                        // only if it is still hidden.
                        if (!TextUtils.isEmpty(nameCnEdit.getText())
                                && !TextUtils.isEmpty(subNameCnEdit.getText())
                                && subNameEnLayout.getVisibility() == View.GONE) {
                            subNameEnLayout.setVisibility(View.VISIBLE);
                        }
                        request.firstNameZh = nameCnEdit.getText().toString();
                        // Conversion runs off the UI thread; the result is applied back on the UI
                        // thread because it touches the EditText.
                        runOnWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String firstNameEn = null;
                                    try {
                                        firstNameEn = PinyinHelper.convertToPinyinString(request.firstNameZh, "", PinyinFormat.WITHOUT_TONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // An empty or failed conversion leaves the English field as
                                    // typed.
                                    if (!TextUtils.isEmpty(firstNameEn)) {
                                        final String fFirstNameEn = firstNameEn;
                                        // Writes the field first; its watcher also uppercases into
                                        // request.firstNameEn, and the direct assignment sets the
                                        // same value.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                nameEnEdit.setText(fFirstNameEn.toUpperCase());
                                                request.firstNameEn = fFirstNameEn.toUpperCase();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });

                    }
                }
            }
        });

        // Mirror of the given-name focus logic for the Chinese family name, filling the English
        // family name with its upper-case pinyin.
        subNameCnEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (nameCnLayout.getVisibility() == View.VISIBLE) {
                    if (!hasFocus) {
                        if (!TextUtils.isEmpty(nameCnEdit.getText())
                                && !TextUtils.isEmpty(subNameCnEdit.getText())
                                && subNameEnLayout.getVisibility() == View.GONE) {
                            subNameEnLayout.setVisibility(View.VISIBLE);
                        }

                        // Captured on the UI thread before the background task, which reads
                        // request.lastNameZh rather than the view.
                        request.lastNameZh = subNameCnEdit.getText().toString();
                        runOnWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String lastNameEn = null;
                                    try {
                                        lastNameEn = PinyinHelper.convertToPinyinString(request.lastNameZh, "", PinyinFormat.WITHOUT_TONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (!TextUtils.isEmpty(lastNameEn)) {
                                        final String fLastNameEn = lastNameEn;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                subNameEnEdit.setText(fLastNameEn.toUpperCase());
                                                request.lastNameEn = fLastNameEn.toUpperCase();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }
            }
        });

        // Keeps request.firstNameEn upper case and makes the field show the same text.
        nameEnEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty value stays empty, so the posted step below just moves the caret to 0.
                String before = s.toString();
                String after = before;
                if (!TextUtils.isEmpty(before)) {
                    after = before.toUpperCase();
                }

                request.firstNameEn = after;
                // Posted so the text is not replaced inside afterTextChanged. The replacement runs
                // this watcher once more; that second pass finds text and request equal and stops.
                // For example typing "li" stores "LI", the post sets "LI", and the next post sees
                // "LI" and does nothing.
                nameEnEdit.post(new Runnable() {

                    @Override
                    public void run() {
                        String str = nameEnEdit.getText().toString();
                        // Moves the caret to the end after replacing, so typing continues after
                        // the last character.
                        if (str == null || !str.equals(request.firstNameEn)) {
                            nameEnEdit.setText(request.firstNameEn);
                            nameEnEdit.setSelection(request.firstNameEn.length());
                        }

                    }
                });
            }
        });

        // Same uppercase round-trip as the given-name watcher, for request.lastNameEn.
        subNameEnEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String before = s.toString();
                String after = before;
                if (!TextUtils.isEmpty(before)) {
                    after = before.toUpperCase();
                }

                request.lastNameEn = after;
                // Posted for the same reason as in the given-name watcher; it ends once the field
                // text equals request.lastNameEn.
                subNameEnEdit.post(new Runnable() {

                    @Override
                    public void run() {
                        String str = subNameEnEdit.getText().toString();
                        if (str == null || !str.equals(request.lastNameEn)) {
                            subNameEnEdit.setText(request.lastNameEn);
                            subNameEnEdit.setText(request.lastNameEn);
                            subNameEnEdit.setSelection(request.lastNameEn.length());
                        }

                    }
                });
            }
        });
        // On blur, commits the number and validates with toasts. If the number passes,
        // fillFromIdCard derives sex and birthday from it.
        credentialNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Copied from the view, since the text watcher may not have run for the latest
                    // edit.
                    String cardNo = credentialNoEdit.getText().toString();
                    cardInfo.cardNo = cardNo;
                    request.updateCard(cardInfo);
                    // isShow true, so a bad number raises a toast here, unlike the silent check in
                    // the text watcher.
                    if (validateCredentials(true)) {
                        fillFromIdCard(cardInfo.cardNo);
                    }
                }
            }
        });
        // Re-validates on every edit without toasts, so the sex and birthday row follows the
        // number's validity while the user types.
        credentialNoEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps cardInfo and request current before validateCredentials reads request.
                cardInfo.cardNo = s.toString();
                request.updateCard(cardInfo);
                if (cardInfo.idCardInfo != null) {
                    // Only the "NI" and "Id" codes derive data from the number; other types just
                    // store it.
                    switch (cardInfo.idCardInfo.code) {//根据证件号填写，必须是合法的证件号
                        case "NI":
                        case "Id": {
                            // A valid number also reveals sexBirthdayLayout inside
                            // validateCredentials, then fills it. An invalid or partial number
                            // hides the row again.
                            if (validateCredentials(false)) {
                                fillFromIdCard(cardInfo.cardNo);
                            } else {
                                sexBirthdayLayout.setVisibility(View.GONE);
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        });

        // Only the two known button ids change request.gender; clearing the group leaves the
        // previous value.
        sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_female) {
                    request.gender = "F";
                } else if (checkedId == R.id.rbtn_male) {
                    request.gender = "M";
                }
            }
        });

        // Copies typed or picked birthdays into the request in request format. Disabled (locked)
        // birthdays are written to request.birthday directly by the code that locks them.
        birthdayText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (birthdayText.isEnabled()) {
                    // Parses the displayed text as a dashed date, the form the date picker writes,
                    // e.g. "1990-5-3".
                    Date date = DateUtil.parseDashedDate(s.toString());
                    request.birthday = DateUtil.formatForRequest(date);
                }
            }
        });

        // request.mobile always mirrors the phone field, including the prefill setText below.
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.mobile = s.toString();
            }
        });

        // request.email always mirrors the email field, so the setText of the prefilled address
        // below rewrites the same value.
        emailEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                request.email = s.toString();
            }
        });
        //设置国籍
        request.nationality = paramInfo.countryCode;

        //设置默认显示生日
        String birthday = paramInfo.emailInfo.birthday;
        // A birthday from step one is copied into the request and the field is locked with the
        // #ededed background, the colour this class uses for read-only rows.
        Date date = DateUtil.parseDate(birthday);
        if (date != null) {
            request.birthday = DateUtil.formatForRequest(date);
            birthdayText.setText(birthday);
            birthdayText.setEnabled(false);
            birthdayLayout.setBackgroundColor(Color.parseColor("#ededed"));
        }
        //设置默认显示邮箱
        String email = paramInfo.emailInfo.email;
        // A prefilled email counts as verified, and outside Chinese regions the Chinese-name row
        // is hidden. That also skips the Chinese-name checks and the pinyin fill on confirm.
        if (!TextUtils.isEmpty(email)) {
            if (!isChineseRegion()) {//非中国地区隐藏中文名
                nameCnLayout.setVisibility(View.GONE);
            }
            request.email = email;
            // Set here so the "Unverified Status" marking before submission, which only fills
            // empty statuses, leaves it alone.
            request.emailStatus = "Verified Status";
        }
        //设置默认邮箱
        emailEdit.setText(request.email);

        //设置默认手机和手机区号
        String phone = paramInfo.phoneInfo.phone;
        // A prefilled phone is "Verified Status" unless step one supplied its own status string,
        // which then takes precedence.
        if (!TextUtils.isEmpty(phone)) {
            request.mobile = phone;
            request.mobileStatus = "Verified Status";
            if (!TextUtils.isEmpty(paramInfo.phoneInfo.status)) {
                request.mobileStatus = paramInfo.phoneInfo.status;
            }
        }
        // Shown as "(+code)", e.g. "86" displays "(+86)".
        if (selectedCountry != null) {
            areaCodeText.setText(String.format("(+%s)", selectedCountry.getAreacode()));
            request.areaCode = selectedCountry.getAreacode();
        } else {
            // Without a country argument, area codes are loaded asynchronously and the entry with
            // area code "86" becomes the default.
            new AreaCodeLoader(new AreaCodeManager.AreaCodeListener() {
                @Override
                public void onLoaded(CountrySet countrySet) {
                    // Re-checked inside the callback so a country the user picked while loading is
                    // not overwritten.
                    if (selectedCountry == null) {
                        if (countrySet.getCountries() != null) {
                            for (Country country : countrySet.getCountries()) {
                                if ("86".equals(country.getAreacode())) {
                                    selectedCountry = country;
                                    updateAreaCode();
                                    break;
                                }
                            }
                        }
                    }
                }
            }).load();
        }
        // Runs after the phone block above, so the field shows the prefilled number, or an empty
        // field when request.mobile is empty.
        phoneEdit.setText(request.mobile);

        // Request code 101 links this launch to the branch in onActivityResult that reads the
        // chosen country.
        areaCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = SelectAreaCodeActivity.createIntent(getContext());
                startActivityForResult(intent, 101);
            }
        });

        // Mode 3 with a known email hides email and shows phone. Mode 2 shows the email read-only
        // and hides phone. Mode 1 with a known phone shows an editable email and hides phone.
        if (3 == paramInfo.mode) {//证件模式
            if (!TextUtils.isEmpty(email)) {
                emailLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.VISIBLE);
            }
        } else if (2 == paramInfo.mode) {//登录名验证邮箱模式
            if (!TextUtils.isEmpty(email)) {
                emailLayout.setVisibility(View.VISIBLE);
                emailLayout.setBackgroundColor(Color.parseColor("#ededed"));

                emailEdit.setDeleteMode(false);
                EditTextUtil.setEditable(emailEdit, false);
                phoneLayout.setVisibility(View.GONE);
            }
        } else if (1 == paramInfo.mode) {//手机号验证短信模式
            if (!TextUtils.isEmpty(phone)) {
                emailLayout.setVisibility(View.VISIBLE);
                emailEdit.setDeleteMode(true);
                EditTextUtil.setEditable(emailEdit, true);
                phoneLayout.setVisibility(View.GONE);
            }
        }
        // Applies the editability rules of the default card type. This runs last so those rules
        // override the birthday lock set above when the type is not an ID card.
        setIdCardInfo(cardInfo.idCardInfo);

        return root;
    }

    /**
     * 是否中文地区
     */
    private boolean isChineseRegion() {
        // With no parsed step-one data it answers true, the Chinese-region layout.
        if (paramInfo != null) {
            String countryCode = paramInfo.countryCode;
            // Case-insensitive, so "cn" and "CN" both count.
            return "CN".equalsIgnoreCase(countryCode) || "HK".equalsIgnoreCase(countryCode)
                    || "TW".equalsIgnoreCase(countryCode) || "MO".equalsIgnoreCase(countryCode);
        }
        return true;
    }

    /**
     * Refreshes the label and request.areaCode from selectedCountry. A null country clears the
     * label but leaves request.areaCode as it was.
     */
    void updateAreaCode() {
        if (selectedCountry != null) {
            areaCodeText.setText(String.format("(+%s)", selectedCountry.getAreacode()));
            request.areaCode = selectedCountry.getAreacode();
        } else {
            areaCodeText.setText(null);
        }
    }


    /**
     * Fills sex and birthday from an ID-card number and locks them. It returns false only when the
     * card's birthday differs from the step-one birthday; an unparseable number or a non-ID type
     * returns true after just re-enabling the fields.
     */
    private boolean fillFromIdCard(String cardNo) {
        // With no step-one birthday, the birthday row is first made editable again (except in mode
        // 2), so a number that no longer parses does not leave it locked.
        String birthdayStr = paramInfo.emailInfo.birthday;
        Date birthdayDate = DateUtil.parseDate(birthdayStr);
        //默认是否可编辑
        //若不能查询到生日,默认可编辑,否则不可编辑
        if (birthdayDate == null) {
            if (paramInfo.mode == 2) {
                //生日不可编辑
                birthdayText.setEnabled(false);
                birthdayLayout.setBackgroundColor(Color.parseColor("#ededed"));
            } else {
                birthdayText.setEnabled(true);
                birthdayLayout.setBackgroundColor(Color.WHITE);
            }
        }
        // Sex is unlocked first and only re-locked below once a birthday has been read from the
        // card.
        maleRadio.setEnabled(true);
        femaleRadio.setEnabled(true);
        sexLayout.setBackgroundColor(Color.WHITE);
        // Other document types carry no parseable sex or birthday, so they stop after the reset
        // above.
        if ("NI".equals(cardInfo.idCardInfo.code) || "Id".equals(cardInfo.idCardInfo.code)) {
            IdCardDetail idResult = IdCardUtil.parse(cardNo);
            if (idResult != null) {
                //性别
                int sex = idResult.getGender();
                // Gender 1 maps to male and any other value to female.
                if (sex == 1) {
                    sexRadioGroup.check(R.id.rbtn_male);
                } else {
                    sexRadioGroup.check(R.id.rbtn_female);
                }
                //生日
                String idBirthdayStr = idResult.getBirthday();
                if (idBirthdayStr != null) {
                    Date idBirthdayDate = DateUtil.parseIdCardDate(idBirthdayStr);
                    if (idBirthdayDate != null) {
                        Calendar idBirthdayDateCalendar = CalendarUtil.now();
                        idBirthdayDateCalendar.setTime(idBirthdayDate);
                        // Returns before the card birthday is written or locked, but after the sex
                        // radio has already been set from the card.
                        if (!checkBirthdayMatch(idBirthdayDate)) {
                            return false;
                        }
                        birthdayText.setText(DateUtil.formatForDisplay(idBirthdayDate));
                        // Assigned after setText so it replaces anything the birthday watcher
                        // wrote while the field was still enabled.
                        request.birthday = DateUtil.formatForRequest(idBirthdayDate);
                        //不可编辑
                        birthdayText.setEnabled(false);
                        maleRadio.setEnabled(false);
                        femaleRadio.setEnabled(false);
                        birthdayLayout.setBackgroundColor(Color.parseColor("#ededed"));
                        sexLayout.setBackgroundColor(Color.parseColor("#ededed"));
                    }
                }
            }
        }
        // Reached both after a successful fill and when nothing could be read.
        return true;

    }

    /**
     * 验证证件上的生日与邮箱上的生日是否一致
     */
    private boolean checkBirthdayMatch(Date idBirthday) {
        // An editable birthday is the user's own input, so no comparison is made against the card.
        if (birthdayText.isEnabled()) {//不校验生日
            return true;
        }
        // Without a step-one birthday there is nothing to compare against.
        Date emailBirthday = DateUtil.parseDate(paramInfo.emailInfo.birthday);
        if (emailBirthday == null) {//不校验生日
            return true;
        }
        Calendar idCalendar = CalendarUtil.now();
        idCalendar.setTime(idBirthday);


        Calendar emailCalendar = CalendarUtil.now();
        emailCalendar.setTime(emailBirthday);

        // Time fields are cleared so only the day is compared; a card birthday and an email
        // birthday on the same day but at different times still match.
        CalendarUtil.clearTime(idCalendar);
        CalendarUtil.clearTime(emailCalendar);

        // Always toasts on mismatch, whatever the caller's own toast setting.
        if (!idCalendar.equals(emailCalendar)) {
            showFieldError(true, getString(R.string.user_center__register__birthday_not__equals_note_text), credentialNoEdit);
            return false;
        }

        return true;
    }

    /**
     * Balances the RxBus registration in onFirstCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * @param editText 提示信息为空时toast显示该输入框的hint
     */
    private void showFieldError(boolean isShow, String tipsMsg, TextView editText) {
        // Shows nothing when isShow is false or the fragment cannot touch the UI. An explicit
        // message wins over the field's hint, and with both null nothing is shown.
        if (isShow && canDoUiOperation()) {
            if (!TextUtils.isEmpty(tipsMsg)) {//设置提示信息
                showToast(tipsMsg);
            } else if (editText != null) {//若是输入框则显示输入框hint
                showToast(editText.getHint());
            }
        }
    }

    /**
     * 验证证件信息
     */
    private boolean validateCredentials(boolean isShow) {
        //验证是否必填
        if (TextUtils.isEmpty(request.id) && TextUtils.isEmpty(request.pass)
                && TextUtils.isEmpty(request.other)) {//证件号不可为空
            // Passing null falls back to the number field's hint as the toast text.
            showFieldError(isShow, null, credentialNoEdit);
            return false;
        }
        //验证最大最小长度
        if (cardInfo.idCardInfo != null) {
            // A null card type skips the type-specific checks and counts as valid.
            switch (cardInfo.idCardInfo.code) {
                case "NI":
                case "Id": {//身份证验证
                    if (!TextUtils.isEmpty(request.id)) {
                        //验证证件号是否合法
                        if (!IdCardUtil.isValid(request.id)) {
                            // Checks the ID number against IdCardUtil.isValid. A valid number also
                            // reveals the sex and birthday row that the text watcher hides for
                            // invalid input.
                            showFieldError(isShow, getString(R.string.user_center__register__id_card_illegal_note_text), credentialNoEdit);
                            return false;
                        }
                        if (sexBirthdayLayout.getVisibility() == View.GONE) {
                            sexBirthdayLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
                // Every type in this list uses one generic rule, and only when both request.other
                // and request.otherIdType are set.
                case "HKId":
                case "MacauId":
                case "TWId":
                case "TWCompatriots":
                case "TW Entry Permit":
                case "Permit":
                case "Reentry Permit":
                case "Card Soldiers":
                case "Military Officer":
                case "Seaman":
                case "Retired Army Syndrome":
                case "ID":
                case "Other": {//其它证件
                    if (!TextUtils.isEmpty(request.other) && !TextUtils.isEmpty(request.otherIdType)) {
                        String otherInfo = request.other;
                        int length = otherInfo.length();
                        // Accepts 5 to 30 characters drawn from the character class shown. For
                        // example a 4-character number fails on length, and "AB123" passes.
                        if (length < 5 || length > 30 || !Pattern.compile("[A-Z,a-z,0-9,()]*").matcher(otherInfo).matches()) {
                            showFieldError(isShow, getString(R.string.user_center__register__card_illegal_note_text), credentialNoEdit);
                            return false;
                        }
                    }
                }
                break;
                //护照验证
                case "PP":
                    // An empty passport number passes this branch; emptiness was already handled
                    // by the check above.
                    if (!TextUtils.isEmpty(request.pass)
                            && !IdCredentialsValidator.isValidPassport(request.pass)) {
                        String passportHintMsg = getResources().getString(R.string.ticket_book__passenger_info__passport_credentials_is_illegal_note_text);
                        // The 5 and 20 fill the placeholders of the passport message. This toast
                        // goes straight to showToast, so it appears even when isShow is false.
                        showToast(String.format(passportHintMsg, 5, 20));
                        return false;
                    }
                    break;
                // Codes not listed above pass without a format check.
                default:
                    return true;
            }
        }
        return true;
    }

    /**
     * Checks request.birthday, not the displayed text. It fails with a toast when the date is
     * missing or unparseable, not before now, or less than two years and one day before now.
     */
    private boolean validateBirthday() {
        //是否选择生日
        Date date = DateUtil.parseRequestDate(request.birthday);
        // The "not selected" toast covers both an empty and an unparseable value.
        if (date == null) {
            boolean empty = TextUtils.isEmpty(request.birthday);
            //判断生日未选择
            showFieldError(true, getString(R.string.user_center__register__birthday_not_select_text), null);
        } else {
            Calendar now = CalendarUtil.now();
            Calendar next = CalendarUtil.now();
            next.setTime(date);
            // A birthday equal to or after the current moment is rejected as in the future.
            if (next.after(now) || next.equals(now)) {
                showFieldError(true, getString(R.string.user_center__register__birthday_is_after_today_text), null);
            } else {
                // The birthday is shifted forward two years and one day; the person is old enough
                // when that moment is not after now. A birthday exactly two years before today
                // moves to tomorrow and fails, while one a day earlier moves to today and passes,
                // provided its time of day is not later than the current time.
                next.add(Calendar.YEAR, 2);
                next.add(Calendar.DATE, 1);
                if (next.after(now)) {
                    showFieldError(true, getString(R.string.user_center__register__age_before_2_text), null);
                } else {
                    // Steps the calendar back one day before returning true.
                    next.add(Calendar.DATE, -1);
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Sets the step title and hides the right-hand and phone buttons of the title bar.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 标题
        setTitleNavigationMiddleTitle(getResources().getString(R.string.user_center__register__step_2_title_text));
        setTitleNavigationRightLayoutVisible(false);
        setTitleNavigationPhoneBtnVisible(false);
    }

    /**
     * 证件类型选择
     */
    @Subscribe(tags = @Tag("SelectIdCardWheelPopupWindow.EVENT_TAG"))
    public void onIdCardSelect(IdCardType idCardInfo) {
        // Applies the new type first, which also dismisses the popup and resets editability.
        setIdCardInfo(idCardInfo);
        // For the "NI" type with no number yet and no step-one birthday, the sex and birthday row
        // is hidden. Any other selection makes it visible.
        boolean isHide = false;

        //根据证件号填写，必须是合法的证件号。若证件号为空，不校验
        if (idCardInfo.code == "NI") {
            //隐藏性别生日控件
            if (TextUtils.isEmpty(cardInfo.cardNo)) {
                // A missing emailInfo is treated like a missing birthday here.
                if (paramInfo.emailInfo == null || TextUtils.isEmpty(paramInfo.emailInfo.birthday)) {
                    isHide = true;
                    sexBirthdayLayout.setVisibility(View.GONE);
                }
            }
        }
        // Every case that did not hide the row shows it.
        if (!isHide) {
            //性别所在布局
            sexBirthdayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes idCardInfo the current type: it reads the number in the field, updates label and
     * request, and sets which of sex and birthday the user may edit. Null is ignored.
     */
    private void setIdCardInfo(IdCardType idCardInfo) {
        if (idCardInfo != null) {//若证件类型未选择则不执行
            //设置选择证件类型信息
            cardInfo.idCardInfo = idCardInfo;
            // Re-reads the field so the number typed before the type change stays attached to the
            // new type.
            cardInfo.cardNo = credentialNoEdit.getText().toString();
            credentialText.setText(cardInfo.idCardInfo.name);
            request.updateCard(cardInfo);

            //若证件类型非身份证,可以编辑生日,否则不可编辑
            if ("NI".equals(idCardInfo.code) || "Id".equals(idCardInfo.code)) {
                // ID-card types lock sex and birthday, since fillFromIdCard fills them from the
                // number.
                birthdayText.setEnabled(false);
                maleRadio.setEnabled(false);
                femaleRadio.setEnabled(false);
                birthdayLayout.setBackgroundColor(Color.parseColor("#ededed"));
                sexLayout.setBackgroundColor(Color.parseColor("#ededed"));
            } else {
                // Other types unlock sex, and unlock birthday unless in mode 2.
                if (paramInfo.mode == 2) {
                    //生日不可编辑
                    birthdayText.setEnabled(false);
                    birthdayLayout.setBackgroundColor(Color.parseColor("#ededed"));
                } else {
                    birthdayText.setEnabled(true);
                    birthdayLayout.setBackgroundColor(Color.WHITE);
                }
                maleRadio.setEnabled(true);
                femaleRadio.setEnabled(true);
                sexLayout.setBackgroundColor(Color.WHITE);

                //设置默认显示生日
                String birthday = paramInfo.emailInfo.birthday;
                // Restores the step-one birthday for non-ID types; the field stays editable
                // outside mode 2.
                Date date = DateUtil.parseDate(birthday);
                if (date != null) {
                    request.birthday = DateUtil.formatForRequest(date);
                    birthdayText.setText(birthday);
                }
            }
            //隐藏弹窗
            if (idCardPopup != null) {
                // The popup is dropped after each selection, so the next click builds a fresh one
                // with the new type preselected.
                if (idCardPopup.isShowing()) {
                    idCardPopup.dismiss();
                }
                idCardPopup = null;
            }
        }
    }

    /**
     * Dispatches the three shared rows. The confirm branch validates every field in a fixed order,
     * stops at the first failure with one toast, then starts the server checks.
     */
    @Override
    public void onClick(View v) {
        // Paired with onClickEventExit at the end; every case exits through break so the exit call
        // is reached.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Starts false and only turns true once the birthday-match check passes; each later step
        // runs only while it stays true.
        Boolean validate = false;
        switch (v.getId()) {
            // The document popup is built lazily from idCardList, preselecting the current type
            // when cardInfo exists.
            case R.id.lnly_credential:
                //选择证件
                int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                View parentView = getView();
                // 证件弹窗
                if (idCardPopup == null) {
                    if (cardInfo != null) {
                        idCardPopup = new IdCardTypePopupWindow(getContext(), idCardList, cardInfo.idCardInfo);
                    } else {
                        idCardPopup = new IdCardTypePopupWindow(getContext(), idCardList, null);
                    }
                }
                // Showing is skipped when already visible, so a double tap does not stack popups.
                if (!idCardPopup.isShowing()) {
                    idCardPopup.showAtLocation(parentView, gravity, 0, 0);
                }
                KeyboardUtil.hideSoftInput(getActivity());
                break;
            case R.id.lnly_birthday: //选择生日

                // A locked birthday ignores taps, so no picker opens for card-derived or step-one
                // birthdays.
                if (!birthdayText.isEnabled()) {
                    break;
                }
                //获取当前日期
                Calendar calendar = CalendarUtil.now();
                int minYear = 0;
                int maxYear = 0;
                // The year range runs from 100 years ago up to the current year; the second add
                // returns the calendar to now.
                calendar.add(Calendar.YEAR, -100);
                minYear = calendar.get(Calendar.YEAR);

                calendar.add(Calendar.YEAR, 100);
                maxYear = calendar.get(Calendar.YEAR);
                // Pre-selects the displayed birthday, or today when the text does not parse.
                Date date = DateUtil.parseDate(birthdayText.getText().toString());
                Calendar initialCalendar = CalendarUtil.fromDate((date == null ? new Date() : date));

                // init is called before setListener and showAtLocation.
                final DatePickerDialog datePicker = new DatePickerDialog(getContext(), minYear, maxYear, initialCalendar);
                datePicker.init();
                datePicker.setListener(new DatePickerDialog.DatePickerListener() {

                    @Override
                    public void onDateSelected(DatePickerDialog.DatePickerResult datePickerResult) {
                        // Keeps the previous value to restore if the picked date fails
                        // validateBirthday.
                        String pre = request.birthday;
                        StringBuilder sb = new StringBuilder();
                        // Builds the dashed form the birthday watcher also parses, e.g. year 1990,
                        // month 5, day 3 gives "1990-5-3".
                        sb.append(datePickerResult.year).append("-").append(datePickerResult.month).append("-").append(datePickerResult.day);
                        birthdayText.setText(sb.toString());
                        Date birthdayDate = DateUtil.parseDashedDate(sb.toString());

                        // Set here as well, so the validation below sees the picked date.
                        request.birthday = DateUtil.formatForRequest(birthdayDate);
                        // On failure the request keeps the old birthday and the picker stays open
                        // for another pick; the text already shows the rejected date.
                        if (!validateBirthday()) {
                            request.birthday = pre;
                        } else {
                            datePicker.dismiss();
                        }
                    }
                });
                datePicker.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                KeyboardUtil.hideSoftInput(getActivity());
                break;
            // Clearing focus first fires the focus-lost listeners, so a number or Chinese name
            // still being edited is committed to request before validation.
            case R.id.btn_confirm: {
                //移除焦点
                getView().clearFocus();

                // 根据不同模式添加跟踪
                if (1 == paramInfo.mode) {
                    // The event id depends on whether the flow is in mode 1.
                    EventTracker.onEvent("300106");
                } else {
                    EventTracker.onEvent("300113");
                }
                //验证生日是否与证件一致
                Boolean birthdayMatch = true;
                // Falls back to the field text if no listener has stored the number yet.
                if (TextUtils.isEmpty(cardInfo.cardNo)) {
                    cardInfo.cardNo = credentialNoEdit.getText().toString();
                }
                // Parsed whatever the selected type is; any number that IdCardUtil can parse gets
                // its birthday compared with the step-one birthday.
                IdCardDetail idResult = IdCardUtil.parse(cardInfo.cardNo);
                if (idResult != null) {
                    String idBirthdayStr = idResult.getBirthday();
                    if (idBirthdayStr != null) {
                        Date idBirthdayDate = DateUtil.parseIdCardDate(idBirthdayStr);
                        if (idBirthdayDate != null) {
                            birthdayMatch = checkBirthdayMatch(idBirthdayDate);
                        }
                    }
                }

                // This is the only place validate becomes true; every later step can only keep it
                // true or make it false.
                if (birthdayMatch) {
                    validate = true;
                }
                //验证中文名中文姓
                if (validate) {
                    boolean validateName = true;
                    // Chinese names are required only while their row is visible, and must have 1
                    // to 50 valid characters.
                    if (nameCnLayout.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(request.firstNameZh)) {
                            validateName = false;
                            showFieldError(true, null, nameCnEdit);
                        } else if (!NameValidator.isValidChineseName(request.firstNameZh, 1, 50)) {
                            validateName = false;
                            showFieldError(true, getString(R.string.user_center__register__chinese_name_is_illegal_note_text), nameCnEdit);
                        }
                    }
                    validate = validateName;
                }

                //验证中文姓
                if (validate) {
                    boolean validateSubName = true;
                    if (nameCnLayout.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(request.lastNameZh)) {
                            validateSubName = false;
                            showFieldError(true, null, subNameCnEdit);
                        } else if (!NameValidator.isValidChineseName(request.lastNameZh, 1, 50)) {
                            validateSubName = false;
                            showFieldError(true, getString(R.string.user_center__register__chinese_sub_name_is_illegal_note_text), subNameCnEdit);
                        }
                    }
                    validate = validateSubName;
                }


                //验证英文名
                if (validate) {
                    // English names are always required and must pass isValidEnglishName with
                    // length 1 to 50.
                    boolean validateEnName = true;
                    if (TextUtils.isEmpty(request.firstNameEn)) {
                        validateEnName = false;
                        showFieldError(true, null, nameEnEdit);
                    } else if (!NameValidator.isValidEnglishName(request.firstNameEn, 1, 50, true)) {
                        validateEnName = false;
                        showFieldError(true, getString(R.string.user_center__register__english_name_is_illegal_note_text), nameEnEdit);
                    }

                    validate = validateEnName;
                }
                // 验证英文姓
                if (validate) {
                    boolean validateEnSubName = true;
                    if (TextUtils.isEmpty(request.lastNameEn)) {
                        validateEnSubName = false;
                        showFieldError(true, null, subNameEnEdit);
                    } else if (!NameValidator.isValidEnglishName(request.lastNameEn, 1, 50, false)) {
                        validateEnSubName = false;
                        showFieldError(true, getString(R.string.user_center__register__english_sub_name_is_illegal_note_text), subNameEnEdit);
                    }
                    validate = validateEnSubName;
                }

                //验证证件信息
                if (validate) {
                    // Runs with toasts, so an empty or malformed number is reported here.
                    validate = validateCredentials(true);
                }

                //验证性别
                if (validate) {
                    // Passing null for both message and field means this failure shows no toast.
                    boolean valid = true;
                    if (TextUtils.isEmpty(request.gender)) {
                        valid = false;
                        showFieldError(true, null, null);
                    }
                    validate = valid;
                }

                //生日
                if (validate) {
                    // The birthday is checked against request.birthday.
                    validate = validateBirthday();
                }
                //验证手机
                if (validate) {
                    boolean valid = true;
                    // Phone is optional: only a visible, enabled, non-empty field is checked. "86"
                    // uses the Chinese number rule and any other area code the foreign rule.
                    if (phoneEdit.isEnabled() && phoneEdit.getVisibility() == View.VISIBLE) {
                        String phone = phoneEdit.getText().toString();
                        if (!TextUtils.isEmpty(phone)) {
                            //手机区号信息
                            if (selectedCountry == null) {
                                valid = false;
                                showToast(getString(R.string.user_center__register__phone_areacode_error_text));
                            } else if ("86".equals(selectedCountry.getAreacode())) {//中国手机号码验证
                                // A number with no selected country fails before this rule is
                                // reached.
                                if (!PhoneNumberValidator.isValidChinesePhone(phone)) {
                                    valid = false;
                                    showToast(getString(R.string.user_center__register__phone_no_error_text));
                                }
                            } else if (!PhoneNumberValidator.isValidForeignPhone(phone)) {//其它地区验证
                                valid = false;
                                showToast(getString(R.string.user_center__register__phone_no_other_error_text));
                            }
                        }
                    }
                    validate = valid;
                }

                //验证邮箱
                if (validate) {
                    boolean valid = true;
                    // Email is optional too; a visible, enabled, non-empty address must be
                    // well-formed and at most 30 characters.
                    if (emailEdit.isEnabled() && emailEdit.getVisibility() == View.VISIBLE) {
                        String email = emailEdit.getText().toString();
                        if (!TextUtils.isEmpty(email)) {
                            if (!ValidateUtil.isEmail(email)) {
                                valid = false;
                                showToast(getString(R.string.user_center__register__email_error_text));
                            } else if (email.length() > 30) {
                                // The length check comes after the format check, so a malformed
                                // long address gets the format toast.
                                valid = false;
                                showToast(getString(R.string.user_center__register__email_than_30_char_text));
                            }
                        }
                    }
                    validate = valid;
                }
                // Exits after the first failed step; that step has already shown its toast.
                if (!validate) {
                    break;
                }
                //验证证件
                if (!fillFromIdCard(cardInfo.cardNo)) {
                    // Re-applied so the card's sex and birthday are written and locked right
                    // before submitting; false means the birthdays disagree.
                    break;
                }

                //1.若输入邮箱,则验证邮箱
                if (!TextUtils.isEmpty(request.email) && TextUtils.isEmpty(paramInfo.emailInfo.email)) {
                    // Only a newly typed email is checked; a prefilled one skips straight to the
                    // phone check.
                    EmailVerifier emailVerifier = new EmailVerifier();
                    emailVerifier.setCallback(new EmailVerifyCallback() {
                        @Override
                        public void onStart() {
                            getLoadingManager().show(false);
                        }

                        @Override
                        public void onSuccess(VerifyEmailInfo data) {
                            if (canDoUiOperation()) {
                                // An email with no existing owners lets the chain continue to the
                                // phone check. Otherwise the user is told it is in use and focus
                                // returns to the field.
                                if (CollectionUtil.isEmpty(data.owners)) {
                                    verifyPhone();
                                } else {
                                    showToast(getString(R.string.user_center__register__email_is_in_use_text));
                                    if (!emailEdit.isFocused()) {
                                        emailEdit.requestFocus();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiThrowable throwable) {
                            if (canDoUiOperation()) {
                                showToast(ApiUtil.getThrowableMsg(throwable, getString(R.string.user_center__register__verify_email_failed_text)));
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (canDoUiOperation()) {
                                getLoadingManager().hide();
                            }
                        }
                    });
                    emailVerifier.verifyEmail(request.email);
                    // The email callback continues the chain, so verifyPhone must not also run
                    // here.
                    break;
                } // 2. 无需校验邮箱时直接校验手机
                else {
                    // With no new email to check, the chain starts at the phone step.
                    verifyPhone();
                }

            }
            break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Second link of the submit chain. A phone is checked only when it was typed here, was not
     * prefilled and has a selected country; otherwise it goes straight to the beneficiary
     * pre-check.
     */
    private void verifyPhone() {
        //验证手机
        if (!TextUtils.isEmpty(request.mobile) && TextUtils.isEmpty(paramInfo.phoneInfo.phone) && selectedCountry != null) {
            // The pre-check runs only from onSuccess with no owners. Failure or an owned number
            // ends the chain with a toast.
            PhoneVerifier phoneVerifier = new PhoneVerifier();
            phoneVerifier.setCallback(new PhoneVerifyCallback() {
                @Override
                public void onStart() {
                    if (canDoUiOperation()) {
                        getLoadingManager().show(false);
                    }
                }

                @Override
                public void onSuccess(VerifyPhoneInfo data) {
                    if (canDoUiOperation()) {
                        // A number with no existing owners lets the chain continue to the
                        // pre-check.
                        if (CollectionUtil.isEmpty(data.owners)) {
                            verifyBeneficiary();
                        } else {
                            showToast(getString(R.string.user_center__register__phone_is_in_use_text));
                            if (!phoneEdit.isFocused()) {
                                phoneEdit.requestFocus();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(ApiThrowable throwable) {
                    if (canDoUiOperation()) {
                        showToast(ApiUtil.getThrowableMsg(throwable, getString(R.string.user_center__register__verify_phone_failed_text)));
                    }
                }

                @Override
                public void onFinish() {
                    if (canDoUiOperation()) {
                        getLoadingManager().hide();
                    }
                }
            });
            phoneVerifier.verifyPhone(request.mobile);
        } else {
            verifyBeneficiary();
        }
    }

    /**
     * Final link of the submit chain: sends the document numbers and full name for a server
     * pre-check. Both success and failure are routed through showError, which decides whether to
     * go on.
     */
    private void verifyBeneficiary() {
        BeneficiaryVerifier beneficiaryVerifier = new BeneficiaryVerifier();
        beneficiaryVerifier.setCallback(new BeneficiaryVerifyCallback() {
            @Override
            public void onStart() {
                if (canDoUiOperation()) {
                    getLoadingManager().show(false);
                }
            }

            @Override
            public void onSuccess(PreCheckBeneficiaryInfo data) {
                if (canDoUiOperation()) {
                    // On success there is no fallback message, so error code "1" with an unlisted
                    // type shows a dialog with a null message.
                    showError(data.getErrorCode(), data.errorType, null);
                }
            }

            @Override
            public void onFailure(ApiThrowable throwable) {
                if (canDoUiOperation()) {
                    String errorCode = throwable.getErrorCode();
                    String errorMessage = throwable.getErrorMessage();

                    // A failed call may still carry the pre-check payload, whose errorType picks
                    // the conflict message in showError.
                    ApiResponse apiResponse = throwable.getApiResponse();
                    String errorType = null;
                    if (apiResponse != null) {
                        // The cast relies on this API returning PreCheckBeneficiaryInfo as its
                        // data.
                        PreCheckBeneficiaryInfo preCheckBeneficiaryInfo = (PreCheckBeneficiaryInfo) apiResponse.getData();
                        if (preCheckBeneficiaryInfo != null) {
                            errorType = preCheckBeneficiaryInfo.errorType;
                        }
                    }
                    showError(errorCode, errorType, errorMessage);
                }
            }

            @Override
            public void onFinish() {
                if (canDoUiOperation()) {
                    getLoadingManager().hide();
                }
            }

            // Maps the pre-check result to the next step: "1" asks for confirmation first, "0"
            // proceeds at once, and any other code toasts the error message or a generic one.
            private void showError(String errorCode, String errorType, String defaultMsg) {
                if ("1".equals(errorCode)) {
                    String showErrorMsg = defaultMsg;
                    // The four conflict types replace the server message with the "credentials in
                    // use" text.
                    if ("IdConflict".equals(errorType)
                            || "PassConflict".equals(errorType)
                            || "OtherConflict".equals(errorType)
                            || "MultiMemberMatch".equals(errorType)) {
                        showErrorMsg = getString(R.string.user_center__register__credentials_is_in_use_text);
                    }
                    // Confirming continues to the confirmation screen; cancelling only closes the
                    // dialog.
                    final ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.setMessage(showErrorMsg);
                    dialog.setCancelText(getString(R.string.home_confirm_cancel_order_no));
                    dialog.setConfirmText(getString(R.string.home_confirm_cancel_order_yes));
                    dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public boolean onConfirmBtnClick() {
                            // Contact details still without a status are marked "Unverified
                            // Status" before handing off; prefilled ones keep the status set in
                            // onFirstCreateView.
                            if (canDoUiOperation()) {
                                //未验证的手机和邮箱标记为未验证状态
                                if (!TextUtils.isEmpty(request.mobile) && TextUtils.isEmpty(request.mobileStatus)) {
                                    request.mobileStatus = "Unverified Status";
                                }
                                if (!TextUtils.isEmpty(request.email) && TextUtils.isEmpty(request.emailStatus)) {
                                    request.emailStatus = "Unverified Status";
                                }
                                Intent intent = new Intent(getActivity(), RegisterConfirmActivity.class);
                                // The next screen receives the mode and the filled request as one
                                // JSON extra.
                                RegisterConfirmParamInfo paramInfo1 = new RegisterConfirmParamInfo(paramInfo.mode, request);
                                intent.putExtra(RegisterConfirmActivity.EXTRA_KEY_PARAM, GsonWrap.toJson(paramInfo1, false));
                                startActivity(intent);
                            }
                            return true;
                        }

                        @Override
                        public boolean onCancelBtnClick() {
                            dialog.dismiss();
                            return true;
                        }
                    });
                    dialog.show();

                } else if ("0".equals(errorCode)) {
                    // Same hand-off as the dialog's confirm path, without asking first.
                    if (canDoUiOperation()) {
                        //未验证的手机和邮箱标记为未验证状态
                        if (!TextUtils.isEmpty(request.mobile) && TextUtils.isEmpty(request.mobileStatus)) {
                            request.mobileStatus = "Unverified Status";
                        }
                        if (!TextUtils.isEmpty(request.email) && TextUtils.isEmpty(request.emailStatus)) {
                            request.emailStatus = "Unverified Status";
                        }
                        Intent intent = new Intent(getActivity(), RegisterConfirmActivity.class);
                        RegisterConfirmParamInfo paramInfo1 = new RegisterConfirmParamInfo(paramInfo.mode, request);
                        intent.putExtra(RegisterConfirmActivity.EXTRA_KEY_PARAM, GsonWrap.toJson(paramInfo1, false));
                        startActivity(intent);
                    }
                } else {//提示错误
                    // An empty server message falls back to the generic verification-failed text.
                    String msg = TextUtils.isEmpty(defaultMsg) ? getString(R.string.user_center__register__verify_info_failed_text) : defaultMsg;
                    showToast(msg);
                }
            }
        });
        // All three number fields are sent; updateCard has filled the one for the current type.
        beneficiaryVerifier.preCheck(request.id, request.pass, request.other, request.getFullName());
    }

    /**
     * Handles the result of the area-code picker launched with request code 101; other codes are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Replaces the selected country only on RESULT_OK with data; cancelling keeps
                    // the current code.
                    selectedCountry = (Country) data.getSerializableExtra("SelectAreaCodeActivity_EXTRA_KEY_RESULT");
                    updateAreaCode();
                }
                break;
            default:
                break;
        }
    }

}
