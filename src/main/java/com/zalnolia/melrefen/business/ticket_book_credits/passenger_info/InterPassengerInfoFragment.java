/*
 * Lets the user edit one passenger's passport details for an international booking and returns the
 * result to the calling activity as JSON. The arguments carry a JSON TicketProcessPassengerInfo
 * and a compact travel date. onFirstCreateView decodes them and fills each field, showing a
 * warning marker where a value is missing. It also wires the date pickers and the two country
 * popups, then starts a country load whose list feeds the issuing-country and nationality lookups.
 * Between onAttach and onDetach the fragment is registered on RxBus, so popup selections arrive in
 * onCountrySelect and onIssuingCountrySelect as country codes. The confirm button runs its checks
 * in a fixed order and stops at the first failure; when all pass it rebuilds the card list and
 * finishes the activity with RESULT_OK, without contacting a server.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.passenger_info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnotro.common.util.CalendarUtil;
import com.selnotro.common.util.InputFilterUtils;
import com.zalnolia.hnairlib.util.DateUtil;
import com.selnotro.common.util.EditTextUtil;
import com.selnotro.common.util.KeyboardUtil;
import com.selnotro.common.util.ValidateUtil;
import com.selnotro.common.wrap.GsonWrap;
import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.common.id.IdTypeHelper;
import com.melrefen.airlines.common.validator.BirthdayValidator;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.ticket_book.common.DatePickerDialog;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.PassengerInfoActivity;
import com.melrefen.airlines.model.airport.CountryInfo;
import com.melrefen.airlines.model.airport.IssuingCountryInfo;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.service.CountryLoader;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.callback.CountryLoadListener;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.popup.CountryPopupWindow;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.popup.IssuingCountryPopupWindow;
import com.melrefen.airlines.common.utils.BirthdayUtil;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.validator.NameValidator;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.TicketProcessPassengerInfo;
import com.zalnolia.melrefen.common.ConfirmDialog;
import com.zalnolia.melrefen.data_repo.model.request.AddOrUpdateFavoritePassengerRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavoritePassengerInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.logger.AppLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InterPassengerInfoFragment extends BaseTitleNavigationFragment {

    /**
     * Bundle key under which newInstance stores the passenger JSON; the class-name prefix makes
     * the key specific to this fragment's arguments.
     */
    public static final String passengerInfoKey = InterPassengerInfoFragment.class.getName()
            + "_EXTRA_KEY_PASSENGER_INFO";

    /**
     * Bundle key for the travel date text, which onFirstCreateView reads back with
     * DateUtil.parseCompactDate.
     */
    public static final String travelDateKey = InterPassengerInfoFragment.class.getName()
            + "_EXTRA_KEY_TRAVEL_DATE";

    /**
     * Filled once in onFirstCreateView with every id type IdTypeHelper reports.
     */
    private final List<IdType> idTypes = new ArrayList<>();
    private TextView passengerIndexText;
    SelectAirportEditText lastNameEdit;
    TextView lastNameWarn;
    SelectAirportEditText firstNameEdit;
    TextView firstNameWarn;
    private TextView credentialsTypeText;
    private TextView credentialsTypeWarn;
    private ImageView credentialsTypeIcon;
    SelectAirportEditText credentialsNumberEdit;
    private TextView credentialsNumberWarn;
    private EditText issuingCountryEdit;
    private ImageView issuingCountryIcon;
    TextView issuingCountryWarn;
    EditText credentialsValidityEdit;
    private ImageView credentialsValidityIcon;
    TextView credentialsValidityWarn;
    RadioGroup sexGroup;
    TextView sexWarn;
    EditText birthdayEdit;
    private ImageView birthdayIcon;
    TextView birthdayWarn;
    EditText passengerTypeEdit;
    TextView passengerTypeWarn;
    private EditText nationalityEdit;
    private ImageView nationalityIcon;
    TextView nationalityWarn;
    SelectAirportEditText phoneNumberEdit;
    SelectAirportEditText emailEdit;
    private Button confirmButton;
    /**
     * Decoded from the arguments; on a successful confirm its favorPassengerInfo is replaced by a
     * rebuilt copy and the whole object is serialized back to the caller.
     */
    TicketProcessPassengerInfo passengerInfo;
    /**
     * Working record of the passenger, the same object as passengerInfo.favorPassengerInfo until
     * confirm succeeds; each confirm step writes its checked value here, and the popup events
     * write nation and issuingCountry codes here.
     */
    QueryFavoritePassengerInfo.FavorPassengerInfo favorPassengerInfo;
    /**
     * The passport card being edited: either the one getFfpPassport returns or a blank passport
     * card appended to cards; updateCardInfo may replace it with a newly appended card.
     */
    private AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo favorCardInfo;
    /**
     * Both popups stay null until their icon is first clicked, and the country loader resets them
     * to null so the next click builds them over the loaded list.
     */
    private IssuingCountryPopupWindow issuingCountryPopup;
    private CountryPopupWindow nationPopup;
    /**
     * Picker for the passport validity, built on the first icon click and reused afterwards, so it
     * is not rebuilt with the date typed later; the birthday picker, by contrast, is created fresh
     * on each click.
     */
    DatePickerDialog datePicker;
    View contentView;

    /**
     * Defaults to now and is overwritten from the arguments; it anchors both the six-month
     * passport rule and the age that decides the passenger type.
     */
    Date travelDate = CalendarUtil.now().getTime();
    /**
     * Empty until the loader's onSuccess replaces it; findIssuingCountry and findNation both
     * search this list, and the popups are built from it.
     */
    List<IssuingCountryInfo> countries = new ArrayList<>();

    /**
     * The passenger string is expected to be TicketProcessPassengerInfo JSON and the travel date
     * compact date text; a null or unparsable date makes the fragment fall back to the current
     * time.
     */
    public static InterPassengerInfoFragment newInstance(String passengerInfo, String travelDate) {
        InterPassengerInfoFragment informListFragment = new InterPassengerInfoFragment();
        Bundle args = new Bundle();
        args.putString(passengerInfoKey, passengerInfo);
        args.putString(travelDateKey, travelDate);
        informListFragment.setArguments(args);
        return informListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is what lets RxBus deliver the two @Subscribe methods; onDetach
        // unregisters, so selections only arrive while the fragment is attached.
        RxBus.get().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RxBus.get().unregister(this);
    }

    /**
     * Accepts either a country code or a country name: the code match is tried first and the name
     * match only when that fails, and null comes back when neither matches.
     */
    private IssuingCountryInfo findIssuingCountry(String key) {
        IssuingCountryInfo countryInfo = IssuingCountryInfo.findCountryByCode(key, countries);
        if (countryInfo == null) {
            countryInfo = IssuingCountryInfo.findCountryByName(key, countries);
        }
        return countryInfo;
    }

    /**
     * Searches the same issuing-country list as findIssuingCountry, code first and then name, and
     * returns the match typed as CountryInfo for the nationality field.
     */
    private CountryInfo findNation(String key) {
        CountryInfo countryInfo = IssuingCountryInfo.findCountryByCode(key, countries);
        if (countryInfo == null) {
            countryInfo = IssuingCountryInfo.findCountryByName(key, countries);
        }
        return countryInfo;
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        idTypes.addAll(IdTypeHelper.INSTANCE.getAllIdTypes());

        // The arguments bundle is the one newInstance set up.
        String passengerInfoJson = getArguments().getString(passengerInfoKey);
        if (passengerInfoJson != null) {
            passengerInfo = GsonWrap.fromJson(passengerInfoJson, TicketProcessPassengerInfo.class);
        }
        // Returning null leaves the fragment with no content view after the toast; the same
        // happens when the decoded object has no favorPassengerInfo.
        if (null == passengerInfo) {
            showToastGetParamFailed();
            return null;
        } else {
            favorPassengerInfo = passengerInfo.favorPassengerInfo;
        }
        if (favorPassengerInfo == null) {
            showToastGetParamFailed();
            return null;
        }

        // When the passenger has no passport card, a blank passport card is appended to cards, so
        // the field setup and updateCardInfo below can read favorCardInfo without null checks.
        favorCardInfo = favorPassengerInfo.getFfpPassport();
        if (favorCardInfo == null) {
            favorCardInfo = new AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo(IdType.PassPort.key,
                    "", "", "");
            favorCardInfo.setIdType(IdType.PassPort);
            favorPassengerInfo.cards.add(favorCardInfo);
        }

        String travelDateText = getArguments().getString(travelDateKey);
        if (travelDateText != null) {
            // parseCompactDate can return null for text it cannot read, which the next check
            // replaces with the current time.
            travelDate = DateUtil.parseCompactDate(travelDateText);
        }
        if (travelDate == null) {
            travelDate = CalendarUtil.now().getTime();
        }

        // With attachToRoot false, inflate returns the layout root itself, which is kept in
        // contentView as the anchor for every popup and picker.
        contentView = inflater
                .inflate(R.layout.ticket_book__passenger_info__fragment_jifen_internal, container,
                        false);
        passengerIndexText = contentView.findViewById(R.id.tv_passenger_index);
        lastNameEdit = contentView.findViewById(R.id.et_last_name);
        lastNameWarn = contentView.findViewById(R.id.tv_last_name_line_warn);
        firstNameEdit = contentView.findViewById(R.id.et_first_name);
        firstNameWarn = contentView.findViewById(R.id.tv_first_name_line_warn);

        credentialsTypeText = contentView.findViewById(R.id.tv_credentials_type);
        credentialsTypeWarn = contentView.findViewById(R.id.tv_credentials_type_line_warn);
        credentialsTypeIcon = contentView.findViewById(R.id.iv_credentials_type);

        credentialsNumberEdit =
                (SelectAirportEditText) contentView.findViewById(R.id.et_credentials_number);
        credentialsNumberWarn =
                (TextView) contentView.findViewById(R.id.tv_credentials_number_line_warn);

        issuingCountryEdit = contentView.findViewById(R.id.et_issuing_country);
        issuingCountryIcon = contentView.findViewById(R.id.iv_issuing_country);
        issuingCountryWarn = contentView.findViewById(R.id.tv_issuing_country_line_warn);

        credentialsValidityEdit =
                (EditText) contentView.findViewById(R.id.et_credentials_validity);
        credentialsValidityIcon =
                (ImageView) contentView.findViewById(R.id.iv_credentials_validity);
        credentialsValidityWarn =
                (TextView) contentView.findViewById(R.id.tv_credentials_validity_line_warn);

        sexGroup = contentView.findViewById(R.id.rg_sex);
        sexWarn = contentView.findViewById(R.id.tv_sex_line_warn);

        birthdayEdit = contentView.findViewById(R.id.et_birthday);
        birthdayIcon = contentView.findViewById(R.id.iv_birthday);
        birthdayWarn = contentView.findViewById(R.id.tv_birthday_line_warn);

        passengerTypeEdit = contentView.findViewById(R.id.et_passenger_type);
        passengerTypeWarn = contentView.findViewById(R.id.tv_passenger_type_line_warn);

        nationalityEdit = contentView.findViewById(R.id.et_nationality);
        nationalityIcon = contentView.findViewById(R.id.iv_nationality);
        nationalityWarn = contentView.findViewById(R.id.tv_nationality_line_warn);

        phoneNumberEdit = contentView.findViewById(R.id.et_phone_number);
        emailEdit = contentView.findViewById(R.id.et_email);

        confirmButton = contentView.findViewById(R.id.btn_confirm);

        // 初始化数据
        {
            // passengerInfo is already known to be non-null here because of the early return, so
            // the fixed label branch only serves as a fallback.
            if (passengerInfo != null) {
                passengerIndexText.setText(passengerInfo.tabName);
            } else {
                passengerIndexText.setText("乘机人:");
            }

            // 姓
            {
                // Each field block follows one pattern: the warning marker is shown when the
                // stored value is empty and hidden otherwise, and the text is set in either case.
                String lastName = favorPassengerInfo.surnameEn;
                if (TextUtils.isEmpty(lastName)) {
                    lastNameWarn.setVisibility(View.VISIBLE);
                } else {
                    lastNameWarn.setVisibility(View.GONE);
                }
                lastNameEdit.setText(lastName);
            }

            // 名
            {
                String firstName = favorPassengerInfo.nameEn;
                if (TextUtils.isEmpty(firstName)) {
                    firstNameWarn.setVisibility(View.VISIBLE);
                } else {
                    firstNameWarn.setVisibility(View.GONE);
                }
                firstNameEdit.setText(firstName);
            }
            // 证件类型
            {
                // Only the passport id type is recognised; any other type keeps the layout's
                // default label and shows the warning.
                if (IdType.PassPort.ffpKey.equals(favorCardInfo.idType)) {
                    credentialsTypeText.setText(
                            getString(R.string.ticket_book__passenger_info__tv_credentials_type_passport_text));
                    credentialsTypeWarn.setVisibility(View.GONE);
                } else {
                    credentialsTypeWarn.setVisibility(View.VISIBLE);
                }
            }

            // 证件号
            {
                String credentialNo = favorCardInfo.idNo;
                if (TextUtils.isEmpty(credentialNo)) {
                    credentialsNumberWarn.setVisibility(View.VISIBLE);
                } else {
                    credentialsNumberWarn.setVisibility(View.GONE);
                }
                credentialsNumberEdit.setText(credentialNo);
            }

            // 签发国
            setupIssuingCountry();

            // 证件有效期
            {
                String validDate = favorCardInfo.expirationDate;
                if (TextUtils.isEmpty(validDate)) {
                    credentialsValidityWarn.setVisibility(View.VISIBLE);
                } else {
                    credentialsValidityWarn.setVisibility(View.GONE);
                }
                credentialsValidityEdit.setText(validDate);
                // The picker opens on the current text: blank or unparsable text starts on today,
                // and the selected date is written back as compact text with no range check, since
                // confirm checks the range.
                credentialsValidityIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String validDate = credentialsValidityEdit.getText().toString();
                        Date pickDate = DateUtil.parseCompactDate(validDate);
                        if (pickDate == null) {
                            pickDate = new Date(); // 初始选的是当天
                        }

                        Calendar initDate = CalendarUtil.fromDate(pickDate);

                        // Built only once, with the initial date of the first click.
                        if (datePicker == null) {
                            datePicker = new DatePickerDialog(getActivity(), initDate);
                        }
                        // The listener is bound again before each show, and the isShowing guard
                        // keeps a second tap from reopening a picker that is already visible.
                        if (!datePicker.isShowing()) {
                            datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                                @Override
                                public void onDateSelected(DatePickerDialog.DateResult result) {
                                    Date selectedDate = result.selectedDate.getTime();
                                    String targetDateText = DateUtil.formatCompactDate(selectedDate);
                                    credentialsValidityEdit.setText(targetDateText);
                                }
                            });
                            // The keyboard is hidden before the bottom-anchored picker is shown
                            // over contentView.
                            KeyboardUtil.hideKeyboard(getActivity());
                            datePicker.showAtLocation(contentView,
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                });
            }

            // 性别
            {
                // Only the codes "M" and "F" select a button; any other value, null included,
                // clears the group and shows the warning.
                if ("M".equals(favorPassengerInfo.gender)) {
                    sexGroup.check(R.id.rbtn_male);
                    sexWarn.setVisibility(View.GONE);
                } else if ("F".equals(favorPassengerInfo.gender)) {
                    sexGroup.check(R.id.rbtn_female);
                    sexWarn.setVisibility(View.GONE);
                } else {
                    sexGroup.clearCheck();
                    sexWarn.setVisibility(View.VISIBLE);
                }
            }

            // 生日
            {
                // The birthday is stored as a number and shown as its digits, for example 19870101
                // becomes "19870101"; a null birthday leaves the text null, so the warning shows.
                String birthday = null;
                if (favorPassengerInfo.birthday != null) {
                    birthday = "" + favorPassengerInfo.birthday;
                }

                if (TextUtils.isEmpty(birthday)) {
                    birthdayWarn.setVisibility(View.VISIBLE);
                } else {
                    birthdayWarn.setVisibility(View.GONE);
                }
                birthdayEdit.setText(birthday);

                birthdayIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The allowed years run from 200 years back up to the current year, so a
                        // current year Y gives a picker range of Y-200 through Y.
                        Calendar current = CalendarUtil.now();

                        int nowYear = current.get(Calendar.YEAR);
                        // 最小生日
                        current.add(Calendar.YEAR, -200);
                        int beginYear = current.get(Calendar.YEAR); // 出生年份不可小于今年-200年

                        String birthDate = birthdayEdit.getText().toString();
                        Date initDate = DateUtil.parseCompactDate(birthDate);
                        // Empty or unreadable text makes the picker start on 1987-01-01.
                        if (initDate == null) { // 默认从1987.1.1开始选择
                            initDate = DateUtil.parseCompactDate("19870101");
                        }
                        Calendar calendar = CalendarUtil.fromDate(initDate);

                        // A new dialog is built on every click, so it always starts on the date
                        // currently in the edit text.
                        DatePickerDialog datePicker =
                                new DatePickerDialog(getActivity(), beginYear, nowYear, calendar);
                        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(DatePickerDialog.DateResult result) {
                                Date selectedDate = result.selectedDate.getTime();
                                // The date is kept only if BirthdayValidator accepts it. The
                                // passenger type is then recomputed, with dialogs.
                                if (BirthdayValidator.isValid(
                                        InterPassengerInfoFragment.this, selectedDate)) {
                                    String targetDateText = DateUtil.formatCompactDate(selectedDate);
                                    birthdayEdit.setText(targetDateText);
                                    checkBirthday(targetDateText, true);
                                }

                            }
                        });
                        KeyboardUtil.hideKeyboard(getActivity());
                        datePicker.showAtLocation(contentView,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    }
                });
            }

            // 乘机人类别
            {
                // A stored "ADT" shows the adult label and a stored "CHD" shows the child label
                // with the warning; any other value has the type derived from the birthday without
                // dialogs.
                if ("ADT".equals(favorPassengerInfo.passengerType)) {
                    passengerTypeEdit
                            .setText(getString(R.string.ticket_book__passenger_info__grow_up_text));
                    passengerTypeWarn.setVisibility(View.GONE);
                } else if ("CHD".equals(favorPassengerInfo.passengerType)) {
                    passengerTypeEdit.setText(
                            getString(R.string.ticket_book__passenger_info__children_text));
                    passengerTypeWarn.setVisibility(View.VISIBLE);
                } else {
                    // Concatenation turns a null birthday into the text "null", which
                    // checkBirthday then tries to parse.
                    String inputBirthday = favorPassengerInfo.birthday + "";
                    checkBirthday(inputBirthday, false);
                }
            }

            // 国籍
            setupNation();

            // 手机号
            {
                // Phone and email are optional here; the text is set from the stored value, and a
                // null value leaves the field empty.
                String phoneNumber = null;
                if (favorPassengerInfo != null) {
                    phoneNumber = favorPassengerInfo.mobile;
                }
                phoneNumberEdit.setText(phoneNumber);
            }

            // 邮箱
            {
                String email = null;
                if (favorPassengerInfo != null) {
                    email = favorPassengerInfo.email;
                }
                emailEdit.setText(email);
                // The email filter is installed after the initial text is set.
                InputFilterUtils.setEmailFilter(emailEdit);
            }

            // Each numbered step runs only while hasToastError is still false, so one tap reports
            // at most one problem. A step that passes has already written its value into
            // favorPassengerInfo, so a later failure leaves the earlier fields updated.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*
                     * 逻辑如下: 1. 校验英文姓名， 1.1 英文姓名不能有误，姓名有一个不对，则返回。
                     *
                     * 2. 校验证件id,签发国，有效期
                     *
                     * 3. 检查手机号码
                     *
                     * 4. 检查邮箱
                     */
                    boolean hasToastError = false;
                    {
                        // start to check
                        // 1. 英文姓名
                        {
                            // Names are trimmed before checking, so surrounding spaces are neither
                            // validated nor stored.
                            String surnameEn = null;
                            {
                                Editable editable = lastNameEdit.getText();
                                if (editable != null) {
                                    surnameEn = editable.toString().trim();
                                }
                            }
                            String nameEn = null;
                            {
                                Editable editable = firstNameEdit.getText();
                                if (editable != null) {
                                    nameEn = editable.toString().trim();
                                }
                            }
                            // The order is: empty surname, empty first name, surname format,
                            // first-name format. Surnames must be 2 to 20 characters and first
                            // names 1 to 20, as judged by NameValidator; a name whose upper-case
                            // form contains "CHD" is also refused, for example "LiChd".
                            if (TextUtils.isEmpty(surnameEn)) {
                                hasToastError = true;
                                String msg = getString(
                                        R.string.ticket_book__passenger_info__name_is_empty_note_text);
                                showWarning(msg, lastNameWarn);
                            } else if (TextUtils.isEmpty(nameEn)) {
                                hasToastError = true;
                                String msg = getString(
                                        R.string.ticket_book__passenger_info__name_is_empty_note_text);
                                showWarning(msg, firstNameWarn);
                            } else if (!NameValidator.isValidEnglishName(surnameEn, 2, 20, true)
                                    || surnameEn.toUpperCase().contains("CHD")) {
                                hasToastError = true;
                                String msg =
                                        getString(
                                                R.string.ticket_book__passenger_info__english_name_is_illegal_note_text);
                                showWarning(msg, lastNameWarn);
                            } else if (!NameValidator.isValidEnglishName(nameEn, 1, 20, true)
                                    || nameEn.toUpperCase().contains("CHD")) {
                                hasToastError = true;
                                String msg =
                                        getString(
                                                R.string.ticket_book__passenger_info__english_name_is_illegal_note2_text);
                                showWarning(msg, firstNameWarn);
                            } else {
                                // Both names are stored only when both pass, through
                                // passengerInfo.favorPassengerInfo, which is the same object as
                                // favorPassengerInfo at this point.
                                String nameEnStr = surnameEn + "/" + nameEn;
                                AppLogger.info("kzp", "英文姓名验证通过:" + nameEnStr);
                                { // 合格后存入
                                    passengerInfo.favorPassengerInfo.nameEn = nameEn;
                                    passengerInfo.favorPassengerInfo.surnameEn = surnameEn;
                                    hideView(lastNameWarn);
                                    hideView(firstNameWarn);
                                }
                            }
                        }

                        if (!hasToastError) {
                            // 2. 校验拼证件id
                            String credentialsNo = null;
                            {
                                Editable editable = credentialsNumberEdit.getText();
                                if (editable != null) {
                                    credentialsNo = editable.toString().trim();
                                }
                            }
                            // An empty passport number is reported with a one-button dialog
                            // instead of a toast and marker; any non-empty text passes, with no
                            // format check here.
                            if (TextUtils.isEmpty(credentialsNo)) {
                                ConfirmDialog dialog = new ConfirmDialog(getContext());
                                // The passport label is substituted into the message's format
                                // placeholder.
                                String msg = String.format(
                                        getString(R.string.ticket_book__passenger_info__passport_credentials_is_empty_note2_text),
                                        getString(
                                                R.string.ticket_book__passenger_info__tv_credentials_type_passport_text));
                                dialog.setMessage(msg);
                                dialog.setShowCancelButton(false);
                                dialog.setConfirmText(
                                        getString(R.string.user_center__login_i_known));
                                dialog.setButtonClickListener(
                                        new ConfirmDialog.ButtonClickListener() {
                                            @Override
                                            public boolean onConfirmBtnClick() {
                                                dialog.dismiss();
                                                return true;
                                            }

                                            @Override
                                            public boolean onCancelBtnClick() {
                                                return false;
                                            }
                                        });
                                dialog.show();
                                hasToastError = true;
                            } else {
                                AppLogger.info("kzp", "护照号验证通过:" + credentialsNo);
                                hasToastError = false;
                                { // 合格后存入
                                    // On success the passenger is marked with the passport type
                                    // and the trimmed number, which updateCardInfo later copies
                                    // into the card.
                                    favorPassengerInfo.idType = IdType.PassPort.ffpKey;
                                    favorPassengerInfo.idNo = credentialsNo;
                                }
                            }
                        }

                        // 3. 签发国
                        if (!hasToastError) {
                            // The lookup uses favorPassengerInfo.issuingCountry, which only the
                            // popup event or earlier data sets, not the edit text; when it is
                            // empty, the passport card's issuing country is used. A name match is
                            // stored back as the code.
                            IssuingCountryInfo targetIssuing =
                                    findIssuingCountry(TextUtils.isEmpty(favorPassengerInfo.issuingCountry)
                                            ? favorCardInfo.issuingCountry
                                            : favorPassengerInfo.issuingCountry);
                            if (targetIssuing == null) {
                                String msg = getString(
                                        R.string.ticket_book__passenger_info__issuing_country_is_empty_note_text);
                                showWarning(msg, issuingCountryWarn);
                                hasToastError = true;
                            } else {
                                AppLogger.info("kzp", "签发国验证通过:" + targetIssuing.name);
                                { // 合格后存入
                                    // Whatever matched, by code or by name, is stored back as the
                                    // code.
                                    favorPassengerInfo.issuingCountry = targetIssuing.getCode();
                                    hideView(issuingCountryWarn);
                                }
                            }
                        }

                        // 4. 证件有效期校验
                        if (!hasToastError) {
                            // The validity text is not trimmed, so it must parse exactly as it is
                            // shown.
                            String dateResult = null;
                            {
                                Editable editable = credentialsValidityEdit.getText();
                                if (editable != null) {
                                    dateResult = editable.toString();
                                }
                            }
                            if (TextUtils.isEmpty(dateResult)) {
                                String msg = getString(
                                        R.string.ticket_book__passenger_info__credentials_validity_is_empty_note_text);
                                showWarning(msg, credentialsValidityWarn);
                                hasToastError = true;
                            } else if (DateUtil.parseCompactDate(dateResult) == null) {
                                String msg = getString(
                                        R.string.ticket_book__passenger_info__credentials_validity_is_illegal_note_text);
                                showWarning(msg, credentialsValidityWarn);
                                hasToastError = true;
                            } else {
                                {
                                    // Two limits apply: the expiry may not be earlier than
                                    // yesterday, and it may not be earlier than the travel date
                                    // plus six months, so with travel on day D of month M, an
                                    // expiry before day D of month M+6 fails.
                                    Date inputDate = DateUtil.parseCompactDate(dateResult);
                                    Calendar inputDateCA = Calendar.getInstance();
                                    inputDateCA.setTime(inputDate);

                                    Calendar minValidDate = Calendar.getInstance();
                                    {
                                        minValidDate.setTime(travelDate);
                                        minValidDate.add(Calendar.MONTH, 6);
                                    }

                                    // curDateCA keeps the current time of day; for a date-only
                                    // expiry, today therefore passes and yesterday, at midnight,
                                    // falls before it and is refused.
                                    Calendar curDateCA = CalendarUtil.now();
                                    curDateCA.add(Calendar.DATE, -1);

                                    if (inputDateCA.before(curDateCA)) { // 证件已过期
                                        String msg = getString(
                                                R.string.ticket_book__passenger_info__credentials_validity_is_illegal_note_text);
                                        showWarning(msg, credentialsValidityWarn);
                                        hasToastError = true;
                                    } else if (inputDateCA.before(minValidDate)) { // 距出行日不足6个月
                                        String msg = getString(
                                                R.string.ticket_book__passenger_info__credentials_validity_is_close_note_text);
                                        showWarning(msg, credentialsValidityWarn);
                                        hasToastError = true;
                                    } else {
                                        AppLogger.info("kzp", "护照有效期验证通过:" + dateResult);
                                        { // 合格后存入
                                            favorPassengerInfo.expirationDate = dateResult;
                                            hideView(credentialsValidityWarn);
                                        }
                                    }
                                }
                            }
                        }

                        // 5.性别校验
                        if (!hasToastError) {
                            // The radio selection maps back to the same "M" and "F" codes used
                            // when the form was filled.
                            if (sexGroup.getCheckedRadioButtonId() == R.id.rbtn_male) {
                                hasToastError = false;
                                { // 合格后存入
                                    favorPassengerInfo.gender = "M";
                                    hideView(sexWarn);
                                }
                            } else if (sexGroup.getCheckedRadioButtonId() == R.id.rbtn_female) {
                                hasToastError = false;
                                { // 合格后存入
                                    favorPassengerInfo.gender = "F";
                                    hideView(sexWarn);
                                }
                            } else {
                                showWarning("请选择性别", sexWarn);
                                hasToastError = true;
                            }

                        }

                        // 6.生日校验
                        if (!hasToastError) {
                            // The birthday is re-checked here from the edit text, so typed text
                            // and picker text follow the same path.
                            String inputBirthday = null;
                            {
                                Editable editable = birthdayEdit.getText();
                                if (editable != null) {
                                    inputBirthday = editable.toString().trim();
                                }
                            }
                            if (TextUtils.isEmpty(inputBirthday)) {
                                showWarning(getString(
                                        R.string.ticket_book__passenger_info__birthday_is_empty_note_text),
                                        birthdayWarn);
                                hasToastError = true;
                            } else {
                                // checkBirthday runs with dialogs and returns true only for a
                                // passenger aged 12 or more on the travel date whose birthday is
                                // before today; it also rewrites the passenger-type text that step
                                // 7 reads.
                                if (!checkBirthday(inputBirthday, true)) {
                                    hasToastError = true;
                                } else {
                                    Date inputDate = DateUtil.parseCompactDate(inputBirthday);
                                    if (inputDate == null) {
                                        showWarning(getString(
                                                R.string.ticket_book__passenger_info__birthday_illegal2_text),
                                                birthdayWarn);
                                        hasToastError = true;
                                    } else {
                                        Calendar birthCA = Calendar.getInstance();
                                        birthCA.setTime(inputDate);
                                        Calendar curCA = Calendar.getInstance();
                                        if (birthCA.after(curCA)) {
                                            showWarning(getString(
                                                    R.string.ticket_book__passenger_info__birthday_is_bigger_than_cur_note_text),
                                                    birthdayWarn);
                                            hasToastError = true;
                                        } else {
                                            // The compact text becomes the stored number, for
                                            // example "19870101" becomes 19870101, the same form
                                            // the field setup turns back into text.
                                            Integer birth = Integer.parseInt(inputBirthday);
                                            AppLogger.info("kzp",
                                                    "乘机人生日验证通过,inputBirthday:" + inputBirthday + ","
                                                            + "birth:" + birth);
                                            { // 合格后存入
                                                favorPassengerInfo.birthday = birth;
                                                hideView(birthdayWarn);
                                            }

                                        }
                                    }
                                }
                            }
                        }

                        // 7.乘机人类型校验
                        if (!hasToastError) {
                            // The passenger type is read from its display text, which
                            // checkBirthday just rewrote; the single space it writes for rejected
                            // ages trims to empty and gets the empty-type toast.
                            String inputPasType = null;
                            {
                                Editable editable = passengerTypeEdit.getText();
                                if (editable != null) {
                                    inputPasType = editable.toString().trim();
                                }
                            }
                            // Children are refused here with a toast even when the birthday step
                            // passed, because the child label may still be in the field from
                            // earlier data.
                            if (TextUtils.isEmpty(inputPasType)) {
                                String msg = "乘机人类型不能为空";
                                showToast(msg);
                                hasToastError = true;
                            } else if (inputPasType.equals(getString(
                                    R.string.ticket_book__passenger_info__children_text))) {
                                String msg = getString(
                                        R.string.ticket_book__passenger_info__sorry_children_not_support_text);
                                showToast(msg);
                                hasToastError = true;
                            } else {

                                // Only the adult label maps to "ADT"; any other non-empty label is
                                // stored as null.
                                String passtype = null;
                                if (inputPasType.equals(getString(
                                        R.string.ticket_book__passenger_info__grow_up_text))) {
                                    passtype = "ADT";
                                }

                                AppLogger.info("kzp", "乘机人类型验证通过:" + passtype);
                                { // 合格后存入
                                    favorPassengerInfo.passengerType = passtype;
                                    hideView(passengerTypeWarn);
                                }
                            }
                        }
                        // 8.国籍
                        if (!hasToastError) {
                            // The nationality is looked up from favorPassengerInfo.nation, which
                            // only the initial data or the popup event sets, not the edit text;
                            // the matched code is stored back.
                            CountryInfo targetCountry = findNation(favorPassengerInfo.nation);
                            if (targetCountry == null) {
                                hasToastError = true;
                                String msg = getString(
                                        R.string.ticket_book__passenger_info__country_is_empty_note_text);
                                showWarning(msg, nationalityWarn);
                            } else {
                                AppLogger.info("kzp", "国籍验证通过:" + targetCountry.name);
                                { // 合格后存入
                                    favorPassengerInfo.nation = targetCountry.getCode();
                                    hideView(nationalityWarn);
                                }
                            }
                        }
                        //9.手机号校验
                        if (!hasToastError) {
                            // A phone number is optional; when present its trimmed length must be
                            // 6 to 20, so "12345" with 5 characters fails and a blank entry is
                            // stored as it is.
                            String phoneNo = null;
                            {
                                Editable editable = phoneNumberEdit.getText();
                                if (editable != null) {
                                    phoneNo = editable.toString().trim();
                                }
                            }
                            if (!TextUtils.isEmpty(phoneNo)
                                    && (phoneNo.length() < 6 || phoneNo.length() > 20)) {
                                String msg = getString(
                                        R.string.ticket_book__passenger_info__phone_number_is_illegal_note2_text);
                                showToast(msg);
                                hasToastError = true;
                            } else {
                                AppLogger.info("kzp", "手机号码校验通过:" + phoneNo);
                                { // 合格后存入
                                    favorPassengerInfo.mobile = phoneNo;
                                }
                            }
                        }
                        //10.邮箱校验
                        if (!hasToastError) {
                            String email = null;
                            {
                                Editable editable = emailEdit.getText();
                                if (editable != null) {
                                    email = editable.toString().trim();
                                }
                            }
                            // An empty email passes, and so does a non-empty one that ValidateUtil
                            // accepts and that is at most 30 characters; a valid 31-character
                            // address gets the length toast.
                            if (TextUtils.isEmpty(email)
                                    || ValidateUtil.isEmail(email)) {
                                if (!TextUtils.isEmpty(email)
                                        && email.length() > 30) {
                                    String msg = getString(
                                            R.string.ticket_book__passenger_info__tv_email_illegal_length_text);
                                    showToast(msg);
                                    hasToastError = true;
                                } else {
                                    AppLogger.info("kzp", "邮箱校验通过:" + email);
                                    { // 合格后存入
                                        favorPassengerInfo.email = email;
                                    }
                                }
                            } else {
                                String msg = getString(
                                        R.string.ticket_book__passenger_info__tv_email_illegal_text);
                                showToast(msg);
                                hasToastError = true;
                            }
                        }
                    }

                    // 11. 检查通过了吧！
                    if (!hasToastError) {
                        {
                            // The passenger is converted to the request form and back, which gives
                            // a fresh FavorPassengerInfo whose cards list is filled here rather
                            // than copied from the old object.
                            AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo newFavorPassengerInfo =
                                    AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo
                                            .createByFavorPassengerInfo(favorPassengerInfo);
                            {
                                // updateCardInfo writes the checked number, expiry and issuing
                                // code into the passport card, appending a new one when no card of
                                // that type exists.
                                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo newFavorCardInfo =
                                        updateCardInfo(favorPassengerInfo.idNo,
                                                favorPassengerInfo.expirationDate,
                                                favorPassengerInfo.issuingCountry);

                                List<AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo> updatedCards =
                                        new ArrayList<>();
                                updatedCards.add(newFavorCardInfo);

                                // The edited card goes first; every other non-null card follows
                                // only when its type differs, so at most the one edited card of
                                // the passport's type is kept.
                                for (final AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo satelliteCard : favorPassengerInfo.cards) {
                                    if (satelliteCard != null
                                            && satelliteCard.idType != null
                                            && !satelliteCard.getIdType()
                                                    .equals(newFavorCardInfo.getIdType())) {
                                        updatedCards.add(satelliteCard);
                                    }
                                }

                                QueryFavoritePassengerInfo.FavorPassengerInfo newFavorPassengerInfo1 =
                                        newFavorPassengerInfo.toFavorPassengerInfo();
                                newFavorPassengerInfo1.cards.addAll(updatedCards);
                                passengerInfo.favorPassengerInfo = newFavorPassengerInfo1;
                            }
                            // Called on passengerInfo after the new record is attached and before
                            // it is serialized.
                            passengerInfo.updateShow2();
                            String passengerJson = GsonWrap.toJson(passengerInfo, false);
                            Intent intent = new Intent();
                            intent.putExtra(PassengerInfoActivity.EXTRA_KEY_PASSENGER_INFO, passengerJson);
                            AppLogger.debug("PassengerInfoFragment",
                                    "不提交到服务器,返回给调用者:" + passengerJson);
                            // The caller reads the JSON under
                            // PassengerInfoActivity.EXTRA_KEY_PASSENGER_INFO; finishing the
                            // activity ends the form.
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }

                }
            });

            // The country load starts only after every view and listener is set up, since its
            // callbacks call setupIssuingCountry and setupNation, which use those views.
            CountryLoader countryLoader = new CountryLoader();
            countryLoader.setListener(new CountryLoadListener() {
                @Override
                public void onStart() {
                    // Each callback returns early when the fragment can no longer touch its UI,
                    // since the load may finish after the user has left.
                    if (!canDoUiOperation()) {
                        return;
                    }
                    // Showing the loading indicator is posted to the decor view, so it runs on the
                    // UI thread's queue after the current work finishes.
                    Runnable startRunnable = new Runnable() {
                        @Override
                        public void run() {
                            getLoadingManager().showLoading(true, getDefaultLoadingNote());
                        }
                    };

                    Activity activity = getActivity();
                    View rootView = activity.getWindow().getDecorView();
                    rootView.post(startRunnable);
                }

                @Override
                public void onSuccess(List<IssuingCountryInfo> countryInfos) {
                    if (!canDoUiOperation()) {
                        return;
                    }
                    // A null list is replaced by an empty one, so both lookups and the popups
                    // always have a list to search.
                    if (countryInfos == null) {
                        countries = new ArrayList<>();
                    } else {
                        countries = countryInfos;
                    }
                    // Popups built before loading hold the old list, so they are rebuilt on the
                    // next click.
                    issuingCountryPopup = null;
                    nationPopup = null;
                    // Re-running both setups now shows the names for codes that could not be
                    // matched against the empty list earlier.
                    setupIssuingCountry();
                    setupNation();
                }

                @Override
                public void onFailed(ApiThrowable throwable) {
                    // On failure the list stays empty; only the loading indicator is cleared, by
                    // onFinish.
                    if (!canDoUiOperation()) {
                        return;
                    }
                }

                @Override
                public void onFinish() {
                    if (!canDoUiOperation()) {
                        return;
                    }
                    // Hiding is posted to the same view as showing, so the queue runs it after the
                    // show request.
                    Runnable endRunnable = new Runnable() {
                        @Override
                        public void run() {
                            getLoadingManager().hideLoading();
                        }
                    };
                    Activity activity = getActivity();
                    View rootView = activity.getWindow().getDecorView();
                    rootView.post(endRunnable);
                }
            });
            // The load starts from the view-creation path, so it runs again whenever
            // onFirstCreateView builds the view.
            countryLoader.load();
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set once the view exists, after onFirstCreateView has returned it.
        setTitleNavigationMiddleTitle(
                getString(R.string.ticket_book__passenger_info__title_text));
    }

    /**
     * 初始化签发国信息
     */
    final void setupIssuingCountry() {
        {
            // The displayed issuing country comes from the passport card, while the confirm step
            // validates favorPassengerInfo.issuingCountry, or the card's when that is empty.
            IssuingCountryInfo issuingCountryInfo = findIssuingCountry(favorCardInfo.issuingCountry);
            // A card code or name that matches shows the country's name; no match keeps the
            // current text and shows the warning.
            if (issuingCountryInfo != null) {
                issuingCountryEdit.setText(issuingCountryInfo.getName());
                issuingCountryWarn.setVisibility(View.GONE);
            } else {
                issuingCountryWarn.setVisibility(View.VISIBLE);
            }
        }
        // Each call replaces the icon's listener, so calling this again after loading leaves one
        // handler.
        issuingCountryIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is built on the first click after each country load, with the list
                // countries points to then.
                if (issuingCountryPopup == null) {

                    issuingCountryPopup = new IssuingCountryPopupWindow(getContext(), countries);
                }
                // The isShowing guard keeps a second tap from showing the popup twice.
                if (!issuingCountryPopup.isShowing()) {
                    KeyboardUtil.hideKeyboard(getActivity());
                    issuingCountryPopup.showAtLocation(contentView,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    /**
     * 初始化国籍信息
     */
    final void setupNation() {
        {
            // Uses the passenger's nation code, or a name, against the same loaded list; no match
            // keeps the current text and shows the warning.
            CountryInfo nationInfo = findNation(favorPassengerInfo.nation);
            if (nationInfo != null) {
                nationalityEdit.setText(nationInfo.getName());
                nationalityWarn.setVisibility(View.GONE);
            } else {
                nationalityWarn.setVisibility(View.VISIBLE);
            }
        }
        nationalityIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Built lazily like the issuing popup, over whichever list countries holds at the
                // time of the click.
                if (nationPopup == null) {

                    nationPopup = new CountryPopupWindow(getContext(), countries);
                }
                if (!nationPopup.isShowing()) {
                    KeyboardUtil.hideKeyboard(getActivity());
                    nationPopup.showAtLocation(contentView,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    /**
     * 更新一下国际的证件信息
     *
     * @return 当前操作的证件信息
     */
    final AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo updateCardInfo(String idNo,
            String expirationDate,
            String issuingCountry) {
        // Looks for a card in cards whose id type equals favorCardInfo's. On a match, all three
        // values go into favorCardInfo, the matched card gets the number, and the matched card is
        // returned. When favorCardInfo is itself that element, as with the blank card created in
        // onFirstCreateView, the returned card carries all three values.
        AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo result = null;

        boolean needAppendCard = true;
        {
            // A null list is replaced first, so the loop and the append below can rely on it.
            if (favorPassengerInfo.cards == null) {
                favorPassengerInfo.cards = new ArrayList<>();
            }

            // With no current card the loop is skipped and a new passport card is appended below.
            if (favorCardInfo != null) {
                for (final AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo card : favorPassengerInfo.cards) {
                    if (card != null && card.idType != null && card.getIdType()
                            .equals(favorCardInfo.getIdType())) {
                        needAppendCard = false;
                        result = card;
                        favorCardInfo.idNo = idNo;
                        favorCardInfo.expirationDate = expirationDate;
                        favorCardInfo.issuingCountry = issuingCountry;

                        card.idNo = idNo;
                        break;
                    }
                }
            }

        }
        // No card of that type was found, so a new passport card is built from the three values,
        // appended to cards and made the current card.
        if (needAppendCard) { // 以前没这张卡
            favorCardInfo = new AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo(IdType.PassPort.key, idNo,
                    expirationDate, issuingCountry);
            favorCardInfo.setIdType(IdType.PassPort);
            favorPassengerInfo.cards.add(favorCardInfo);
            result = favorCardInfo;
        }

        return result;
    }

    /**
     * Shows the message as a toast and also reveals the field's marker when one is given.
     */
    private void showWarning(String msg, View warnView) {
        showToast(msg);
        if(warnView != null) {
            warnView.setVisibility(View.VISIBLE);
        }
    }



    private static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

    }

    private static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 根据生日计算乘机人类型
     *
     * @param inputBirthday 生日
     * @param showToast 需要显示Toast么
     * @return 是否是有效类型
     */
    private boolean checkBirthday(String inputBirthday, boolean showToast) {
        // Runs in two phases. First, null or unparsable text shows the birthday warning, with a
        // toast only when showToast is set, and returns false. Second, the age on the travel date
        // picks the type. A birthday of today or later, or an age under 2, clears the type; ages 2
        // to 11 show the child label; 12 or more shows the adult label. Only the adult case
        // returns true.
        boolean result = false;

        // 先解析出生日
        Date inputDate = null;
        boolean checkPassed = false;
        // The do-while(false) block lets each failed check leave with break instead of nesting the
        // later checks.
        do { // 1.第一个检查点,只检查不能为空
            if (inputBirthday == null) {
                if (showToast) {
                    showWarning(getString(
                            R.string.ticket_book__passenger_info__birthday_is_empty_note_text),
                            birthdayWarn);
                } else {
                    showView(birthdayWarn);
                }
                break;
            }
            inputDate = DateUtil.parseCompactDate(inputBirthday);
            if (inputDate == null) {
                if (showToast) {
                    showWarning(getString(
                            R.string.ticket_book__passenger_info__birthday_is_empty_note_text),
                            birthdayWarn);
                } else {
                    showView(birthdayWarn);
                }
                break;
            }
            checkPassed = true;
        } while (false);

        if (!checkPassed) {
            return result;
        }

        do {
            // Age is measured on the travel date, not today, so a passenger who turns 12 before
            // travelling counts as an adult.
            int age = BirthdayUtil.getAgeOnDate(inputDate, travelDate);
            AppLogger.debug("kzp", "age:" + age);

            // For example, an age of 11 sets child and bigChild, giving the child branch, while 12
            // sets adult and 1 sets none of the three.
            boolean child = age >= 2;
            boolean bigChild = age < 12;
            boolean adult = age >= 12;

            Calendar birthDay = Calendar.getInstance();
            birthDay.setTime(inputDate);
            Calendar curDate = Calendar.getInstance();
            // Both calendars lose their time of day, so the comparison below is by date only and a
            // birthday of today counts as not yet past.
            CalendarUtil.clearTime(birthDay);
            CalendarUtil.clearTime(curDate);

            // This future check uses today rather than the travel date; the type field gets a
            // single space, which the confirm step trims to empty.
            if (birthDay.after(curDate) || birthDay.equals(curDate)) {
                checkPassed = false;
                passengerTypeEdit.setText(" ");
                if (showToast) {
                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.setMessage(
                            getString(
                                    R.string.ticket_book__passenger_info__birthday_is_bigger_than_cur_note_text));
                    dialog.setShowCancelButton(false);
                    dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public boolean onConfirmBtnClick() {
                            dialog.dismiss();
                            return true;
                        }

                        @Override
                        public boolean onCancelBtnClick() {
                            return false;
                        }
                    });
                    dialog.show();
                }
                showView(birthdayWarn);
                break;
            }

            // Both flags together mean an age from 2 up to 11 on the travel date; the label is set
            // but the result stays false, so confirm stops here.
            if (child && bigChild) { // 2-12岁为儿童


                {
                    passengerTypeEdit
                            .setText(getString(R.string
                                    .ticket_book__passenger_info__children_text));
                    if (showToast) {
                        ConfirmDialog dialog = new ConfirmDialog(getContext());
                        dialog.setMessage(
                                getString(
                                        R.string.ticket_book__passenger_info__sorry_children_not_support_text));
                        dialog.setShowCancelButton(false);
                        dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                            @Override
                            public boolean onConfirmBtnClick() {
                                dialog.dismiss();
                                return true;
                            }

                            @Override
                            public boolean onCancelBtnClick() {
                                return false;
                            }
                        });
                        dialog.show();
                    }
                    showView(birthdayWarn);
                }

            } else if (adult) { // 成人
                passengerTypeEdit
                        .setText(getString(R.string.ticket_book__passenger_info__grow_up_text));
                // checkPassed is still true from the first phase here, so an adult always returns
                // true.
                if (checkPassed) {
                    result = true;
                }
            } else { // 不满2周岁
                // Ages under 2 clear the type field and, when showToast is set, show the same
                // not-supported dialog as children.
                passengerTypeEdit.setText(" ");
                if (showToast) {
                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.setMessage(
                            getString(
                                    R.string.ticket_book__passenger_info__sorry_children_not_support_text));
                    dialog.setShowCancelButton(false);
                    dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public boolean onConfirmBtnClick() {
                            dialog.dismiss();
                            return true;
                        }

                        @Override
                        public boolean onCancelBtnClick() {
                            return false;
                        }
                    });
                    dialog.show();
                }
                showView(birthdayWarn);
            }
        } while (false);

        return result;
    }

    /**
     * Delivered by RxBus for the nationality popup's tag while the fragment is registered; it
     * stores the code that confirm looks up and shows the name, and a null country is ignored.
     */
    @Subscribe(tags = {@Tag("SelectCountryPopupWindow.EVENT_TAG")})
    public void onCountrySelect(final CountryInfo country) {
        if (country != null) {
            favorPassengerInfo.nation = country.getCode();
            nationalityEdit.setText(country.name);
        }
    }

    /**
     * Delivered for the issuing-country popup's tag; the stored code is what confirm validates
     * first, before falling back to the card's issuing country.
     */
    @Subscribe(tags = {@Tag("SelectIssuingCountryPopupWindow.EVENT_TAG")})
    public void onIssuingCountrySelect(final IssuingCountryInfo country) {
        if (country != null) {
            favorPassengerInfo.issuingCountry = country.getCode();
            issuingCountryEdit.setText(country.name);
        }
    }
}
