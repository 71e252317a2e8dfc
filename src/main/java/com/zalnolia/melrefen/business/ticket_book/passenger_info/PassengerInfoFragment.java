/*
 * Collects and checks one passenger's identity details for a ticket booking, then saves them as a
 * favorite passenger. onFirstCreateView reads the passenger mode, the passenger JSON and the
 * travel date from the arguments, builds the card-type list, picks the starting card type, binds
 * the views, starts the country load and finally calls onIdCardSelect, which lays out and prefills
 * the form for that type. Card type, issuing country and nationality choices come back as RxBus
 * events, so the fragment stays registered on the bus from onAttach to onDetach. The validators
 * share passengerInfo.favorPassengerInfo: on success they write their field into it, and on
 * failure they show a warning and return false. onConfirmClick runs them in a per-type order,
 * builds the request from that shared record and hands it to FavoritePassengerService, whose
 * success closes the activity with RESULT_OK.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnotro.common.util.CalendarUtil;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.selnotro.common.util.DateUtil;
import com.selnotro.common.util.ValidateUtil;
import com.selnotro.common.util.InputFilterUtils;
import com.selnotro.common.util.KeyboardUtil;
import com.selnotro.common.util.idcard.IdCardDetail;
import com.selnotro.common.util.idcard.IdCardUtil;
import com.selnotro.common.wrap.GsonWrap;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.ticket_book.common.DatePickerDialog;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.callback.CountryLoadListener;
import com.melrefen.airlines.model.airport.CountryInfo;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.model.IdCardType;
import com.melrefen.airlines.model.airport.IssuingCountryInfo;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.popup.CountryPopupWindow;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.widget.IdCardTypePopupWindow;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.popup.IssuingCountryPopupWindow;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.service.CountryLoader;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.service.FavoritePassengerService;
import com.melrefen.airlines.common.utils.BirthdayUtil;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.validator.IdCredentialsValidator;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.validator.NameValidator;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.validator.PhoneNumberValidator;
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

public class PassengerInfoFragment extends BaseTitleNavigationFragment {

    /**
     * Each key carries the class name as a prefix, which keeps it apart from other keys in the
     * same Bundle.
     */
    public static final String EXTRA_KEY_PASSENGER_INFO = PassengerInfoFragment.class
            .getName() + "_EXTRA_KEY_PASSENGER_INFO";
    public static final String EXTRA_KEY_TRAVEL_DATE = PassengerInfoFragment.class
            .getName() + "_EXTRA_KEY_TRAVEL_DATE";
    /**
     * Despite its name, this key holds the passenger mode int that newInstance writes and
     * onFirstCreateView reads back into passengerMode.
     */
    private static final String EXTRA_KEY_ID_CARD_TYPE = PassengerInfoFragment.class
            .getName() + "_EXTRA_KEY_ID_CARD_TYPE";
    private TextView tvPassengerIndex;
    private LinearLayout lnlyNameLayoutJifen;
    private EditText etNameJifen;
    private TextView tvCredentialsType;
    private ImageView ivCredentialsType;
    private LinearLayout lnlyCredentialsNumber;
    EditText etCredentialsNumber;
    TextView tvCredentialsNumberLineWarn;
    private LinearLayout lnlyNameLayoutXianjin;
    SelectAirportEditText etLastName;
    TextView tvLastNameLineWarn;
    SelectAirportEditText etFirstName;
    TextView tvFirstNameLineWarn;
    private LinearLayout lnlyBirthday;
    private ImageView ivBirthday;
    EditText etBirthday;
    TextView tvBirthdayLineWarn;
    private EditText etPhoneNumber;
    private EditText etEmail;
    private LinearLayout lnlyCardNumber;
    private EditText etCardNumber;
    private Button btnConfirm;
    /**
     * Filled once in onFirstCreateView and handed to IdCardTypePopupWindow. Its order is ID card,
     * passport, foreign ID (only outside the special mode), other card.
     */
    final List<IdCardType> cardTypeList = new ArrayList<>();
    private EditText etPassengerType;
    private LinearLayout lnlyPassportIssuingCountryAndValidity;
    private LinearLayout lnlyPassportSex;
    private LinearLayout lnlyPassportNationality;
    private EditText etIssuingCountry;
    private ImageView ivIssuingCountry;
    private TextView tvIssuingCountryLineWarn;
    private ImageView ivCredentialsValidity;
    EditText etCredentialsValidity;
    TextView tvCredentialsValidityLineWarn;
    private RadioGroup rgSex;
    private EditText etNationality;
    private TextView tvName;
    private TextView tvLastName;
    private TextView tvFirstName;
    private ImageView ivNationality;
    private TextView tvNationalityLineWarn;
    /**
     * Stays 0 unless the arguments say otherwise. 2 and 3 form the special mode
     * (isSpecialPassengerMode), which fixes the card type, drops the foreign ID from the list and
     * makes issuing country, validity and nationality required. With no favorite data, mode 0
     * starts on the ID card and modes 2 and 3 start on the passport.
     */
    private int passengerMode = 0;
    /**
     * Set by initIssuingCountrySelection or by an issuing-country event. validateIssuingCountry
     * fails while it is null and stores its code otherwise.
     */
    private IssuingCountryInfo selectedIssuingCountry;
    /**
     * Set by initNationSelection or by a country event. validateNation fails while it is null and
     * stores its code otherwise.
     */
    private CountryInfo selectedNation;
    /**
     * True only when the passenger JSON carried a favorPassengerInfo. initIssuingCountrySelection
     * uses it to wait for the country list instead of falling back to a default at once.
     */
    private boolean hasFavorInfo = false;
    /**
     * The current card type. onIdCardSelect swaps in the matching card from the favorite record as
     * its cardInfo, and saveFavoritePassenger updates or replaces that cardInfo before sending.
     */
    IdCardType selectedCardType;
    TicketProcessPassengerInfo passengerInfo;
    /**
     * Starts as now and is replaced from the argument in onFirstCreateView. Ages in
     * validateBirthdayInput and the six-month window in both validity checks are measured from
     * this date.
     */
    Date travelDate = CalendarUtil.now().getTime();
    /**
     * Null until CountryLoader reports success. It feeds both country popups and the code and name
     * lookups in the two init methods.
     */
    List<IssuingCountryInfo> issuingCountryInfos;
    private FavoritePassengerService favoritePassengerService;
    private CountryLoader countryLoader;
    /**
     * Kept until dismissCardTypePopup clears it. The two popups below are handled differently:
     * each is rebuilt on every open that finds it not showing.
     */
    IdCardTypePopupWindow cardTypePopup;
    IssuingCountryPopupWindow issuingCountryPopup;
    CountryPopupWindow countryPopup;
    View rootView;

    /**
     * travelDateStr must be in a form DateUtil.parseDate accepts. Otherwise the current time is
     * used as the travel date.
     */
    public static PassengerInfoFragment newInstance(int passengerMode,
                                                    String passengerInfoJson, String travelDateStr) {
        PassengerInfoFragment fragment = new PassengerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_ID_CARD_TYPE, passengerMode);
        // A null JSON leaves passengerInfo null, so onFirstCreateView shows a toast and returns no
        // view.
        bundle.putString(EXTRA_KEY_PASSENGER_INFO, passengerInfoJson);
        bundle.putString(EXTRA_KEY_TRAVEL_DATE, travelDateStr);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here, before any view exists, lets the @Subscribe methods below receive
        // popup selections. onDetach unregisters, so a detached fragment receives no further
        // events.
        RxBus.get().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RxBus.get().unregister(this);
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Falls back to the field's own starting value of 0 when the argument is absent.
        passengerMode = getArguments().getInt(EXTRA_KEY_ID_CARD_TYPE, passengerMode);

        String passengersInfoJson = getArguments().getString(EXTRA_KEY_PASSENGER_INFO);
        if (passengersInfoJson != null) {
            passengerInfo = GsonWrap.fromJson(
                    passengersInfoJson,
                    TicketProcessPassengerInfo.class
            );
        }

        // The list is built before the null check below, so it is already filled even on the early
        // return.
        cardTypeList.add(IdCardType.createIdCard(null));
        cardTypeList.add(IdCardType.createPassport(null));
        // The special mode offers no foreign ID type, and its picker is disabled further down
        // anyway.
        if (!isSpecialPassengerMode()) {
            cardTypeList.add(IdCardType.createForeignId(null));
        }
        cardTypeList.add(IdCardType.createOtherCard(null));

        // Starts as "NI", but every branch below also needs favorPassengerInfo. Without a favorite
        // record no type is picked here, and the mode-based fallback further down decides.
        String selectedIdType = "NI";
        // Without parsed passenger data the view is not built, so none of the listeners that read
        // passengerInfo are ever set.
        if (passengerInfo == null) {
            showToastGetParamFailed();
            return null;
        }

        if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
            selectedIdType = passengerInfo.selectCardType;
            hasFavorInfo = true;
        }

        // The record's selectCardType picks the type, and withCard receives the record's saved
        // cards. A null or unmatched code leaves selectedCardType null for the fallback below.
        if (selectedIdType != null) {
            if ("NI".equals(selectedIdType)) {
                if (passengerInfo.favorPassengerInfo != null) {
                    selectedCardType = IdCardType.createIdCard(null).withCard(passengerInfo.favorPassengerInfo.cards);
                }
            } else if ("PP".equals(selectedIdType)) {
                if (passengerInfo.favorPassengerInfo != null) {
                    selectedCardType = IdCardType.createPassport(null).withCard(passengerInfo.favorPassengerInfo.cards);
                }
            } else if ("FPRId".equals(selectedIdType)) {
                if (passengerInfo.favorPassengerInfo != null) {
                    selectedCardType = IdCardType.createForeignId(null).withCard(passengerInfo.favorPassengerInfo.cards);
                }
            } else if ("ID".equals(selectedIdType)) {
                if (passengerInfo.favorPassengerInfo != null) {
                    selectedCardType = IdCardType.createOtherCard(null).withCard(passengerInfo.favorPassengerInfo.cards);
                }
            }
        }

        // Example: mode 2 with no favorite record starts on the passport. Modes other than 0, 2
        // and 3 leave the type null, so the type label is blank and the onIdCardSelect call at the
        // end changes nothing.
        if (selectedCardType == null) {
            if (passengerMode == 0) {
                selectedCardType = IdCardType.createIdCard(null);
            } else if (passengerMode == 2
                    || passengerMode == 3) {
                selectedCardType = IdCardType.createPassport(null);
            }
        }

        String travelDateStr = getArguments().getString(EXTRA_KEY_TRAVEL_DATE);
        // A missing argument keeps the initializer's current time.
        if (travelDateStr != null) {
            travelDate = DateUtil.parseDate(travelDateStr);
        }
        if (travelDate == null) {
            travelDate = CalendarUtil.now().getTime();
        }

        // attachToRoot is false because the view is returned to the caller rather than added to
        // container here.
        rootView = inflater.inflate(
                R.layout.ticket_book__passenger_info__fragment, container,
                false);
        tvPassengerIndex = (TextView) rootView
                .findViewById(R.id.tv_passenger_index);

        lnlyNameLayoutJifen = rootView.findViewById(R.id.lnly_name_layout_jifen);
        etNameJifen = rootView.findViewById(R.id.et_name_jifen);

        tvCredentialsType = (TextView) rootView
                .findViewById(R.id.tv_credentials_type);
        ivCredentialsType = (ImageView) rootView
                .findViewById(R.id.iv_credentials_type);

        lnlyCredentialsNumber = (LinearLayout) rootView
                .findViewById(R.id.lnly_credentials_number);
        etCredentialsNumber = (SelectAirportEditText) rootView
                .findViewById(R.id.et_credentials_number);
        tvCredentialsNumberLineWarn = (TextView) rootView
                .findViewById(R.id.tv_credentials_number_line_warn);

        lnlyNameLayoutXianjin = (LinearLayout) rootView
                .findViewById(R.id.lnly_name_layout_xianjin);
        etLastName = (SelectAirportEditText) rootView
                .findViewById(R.id.et_last_name);
        tvLastNameLineWarn = (TextView) rootView
                .findViewById(R.id.tv_last_name_line_warn);
        etFirstName = (SelectAirportEditText) rootView
                .findViewById(R.id.et_first_name);
        tvFirstNameLineWarn = (TextView) rootView
                .findViewById(R.id.tv_first_name_line_warn);

        lnlyBirthday = rootView.findViewById(R.id.lnly_birthday);
        ivBirthday = rootView.findViewById(R.id.iv_birthday);
        etBirthday = rootView.findViewById(R.id.et_birthday);
        tvBirthdayLineWarn = (TextView) rootView
                .findViewById(R.id.tv_birthday_line_warn);

        etPhoneNumber = rootView.findViewById(R.id.et_phone_number);
        etEmail = rootView.findViewById(R.id.et_email);
        lnlyCardNumber = (LinearLayout) rootView
                .findViewById(R.id.lnly_card_number);
        etCardNumber = (SelectAirportEditText) rootView
                .findViewById(R.id.et_card_number);

        btnConfirm = rootView.findViewById(R.id.btn_confirm);
        etPassengerType = (EditText) rootView
                .findViewById(R.id.et_passenger_type);

        lnlyPassportIssuingCountryAndValidity = (LinearLayout) rootView
                .findViewById(R.id.lnly_passport_layout_issuing_country_and_validity);
        lnlyPassportSex = (LinearLayout) rootView
                .findViewById(R.id.lnly_passport_layout_sex);
        lnlyPassportNationality = (LinearLayout) rootView
                .findViewById(R.id.lnly_passport_layout_nationality);

        etIssuingCountry = (EditText) rootView
                .findViewById(R.id.et_issuing_country);
        ivIssuingCountry = (ImageView) rootView
                .findViewById(R.id.iv_issuing_country);
        tvIssuingCountryLineWarn = (TextView) rootView
                .findViewById(R.id.tv_issuing_country_line_warn);
        ivCredentialsValidity = (ImageView) rootView
                .findViewById(R.id.iv_credentials_validity);
        etCredentialsValidity = (EditText) rootView
                .findViewById(R.id.et_credentials_validity);
        tvCredentialsValidityLineWarn = (TextView) rootView
                .findViewById(R.id.tv_credentials_validity_line_warn);
        rgSex = rootView.findViewById(R.id.rg_sex);
        etNationality = rootView.findViewById(R.id.et_nationality);
        ivNationality = rootView.findViewById(R.id.iv_nationality);
        tvNationalityLineWarn = (TextView) rootView
                .findViewById(R.id.tv_nationality_line_warn);
        tvName = rootView.findViewById(R.id.tv_name);
        tvLastName = rootView.findViewById(R.id.tv_last_name);
        tvFirstName = rootView.findViewById(R.id.tv_first_name);

        if (passengerInfo != null) {
            tvPassengerIndex.setText(passengerInfo.tabName);
        } else {
            tvPassengerIndex.setText("乘机人:");
        }

        // In special mode the type is fixed. The arrow is made INVISIBLE, which keeps its space,
        // and both click listeners are removed so the card-type popup cannot open.
        if (isSpecialPassengerMode()) {
            ivCredentialsType.setVisibility(View.INVISIBLE);
            tvCredentialsType.setOnClickListener(null);
            ivCredentialsType.setOnClickListener(null);
        } else {
            ivCredentialsType.setVisibility(View.VISIBLE);
            View.OnClickListener cardTypeClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCardTypePopup(v);
                }
            };
            tvCredentialsType.setOnClickListener(cardTypeClick);
            ivCredentialsType.setOnClickListener(cardTypeClick);
        }
        // Prefills the number from the card that withCard attached, if there is one. A null idNo
        // leaves the field empty.
        final String text = selectedCardType != null ? selectedCardType.name : "";
        tvCredentialsType.setText(text);
        String idNo = null;
        if (selectedCardType != null && selectedCardType.cardInfo != null) {
            idNo = selectedCardType.cardInfo.idNo;
        }
        etCredentialsNumber.setText(idNo);
        String birthdayStr = null;
        if (passengerInfo != null && passengerInfo.favorPassengerInfo != null && passengerInfo.favorPassengerInfo.birthday != null) {
            // The birthday is stored as an Integer such as 19870101. Its decimal string is the
            // same digit form that showBirthdayPicker passes to DateUtil.parseDate as its
            // fallback.
            birthdayStr = "" + passengerInfo.favorPassengerInfo.birthday;
        }
        if (!TextUtils.isEmpty(birthdayStr)) {
        }
        etBirthday.setText(birthdayStr);
        // Quietly derives the passenger type from that birthday. It also creates
        // favorPassengerInfo when the record is absent, so from here on that record is non-null.
        validatePassengerType(false);

        String phoneNumber = null;
        if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
            phoneNumber = passengerInfo.favorPassengerInfo.mobile;
        }
        etPhoneNumber.setText(phoneNumber);

        InputFilterUtils.setEmailFilter(etEmail);
        String email = null;
        if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
            email = passengerInfo.favorPassengerInfo.email;
        }
        etEmail.setText(email);

        String cardNumber = null;
        if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
            cardNumber = passengerInfo.favorPassengerInfo.mileageCard;
        }
        etCardNumber.setText(cardNumber);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick();
            }
        });

        // This is the only place that sets lnlyCardNumber's visibility in this class, so
        // validateMileageCard always reaches its format check.
        lnlyNameLayoutJifen.setVisibility(View.GONE);
        lnlyNameLayoutXianjin.setVisibility(View.VISIBLE);
        lnlyCardNumber.setVisibility(View.VISIBLE);

        // Starts the asynchronous country load. initNationSelection and
        // initIssuingCountrySelection run again when it succeeds.
        loadCountryData();

        // Passes the field itself, so onIdCardSelect re-selects the current type and lays out
        // every row for it. A null type is ignored there.
        onIdCardSelect(selectedCardType);

        return rootView;
    }

    private void showCardTypePopup(View anchor) {
        // The popup keeps the list and selection it was built with. dismissCardTypePopup drops it
        // after each selection, so the next open reflects the new choice.
        if (cardTypePopup == null) {
            cardTypePopup = new IdCardTypePopupWindow(getContext(), cardTypeList, selectedCardType);
        }
        if (!cardTypePopup.isShowing()) {
            // The soft keyboard is hidden first so it does not stay over the bottom-anchored
            // popup.
            KeyboardUtil.hideSoftInput(getActivity());
            cardTypePopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Rebuilt on each open that finds it not showing, with the issuingCountryInfos reference held
     * at that moment, so a list loaded later reaches the next open.
     */
    private void showIssuingCountryPopup(View anchor) {
        if (issuingCountryPopup == null || !issuingCountryPopup.isShowing()) {
            issuingCountryPopup = new IssuingCountryPopupWindow(getContext(), issuingCountryInfos);
        }
        if (!issuingCountryPopup.isShowing()) {
            KeyboardUtil.hideSoftInput(getActivity());
            issuingCountryPopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void showCountryPopup(View anchor) {
        // Built from issuingCountryInfos, the same list the issuing-country popup uses, and
        // rebuilt on each open that finds it not showing.
        if (countryPopup == null || !countryPopup.isShowing()) {
            countryPopup = new CountryPopupWindow(getContext(), issuingCountryInfos);
        }
        if (!countryPopup.isShowing()) {
            KeyboardUtil.hideSoftInput(getActivity());
            countryPopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void showBirthdayPicker() {
        // The year range runs from 200 years back to the current year. If the clock reads year Y,
        // the picker spans Y-200 to Y.
        Calendar calendar = CalendarUtil.now();
        int maxYear = calendar.get(Calendar.YEAR);
        calendar.add(Calendar.YEAR, -200);
        int minYear = calendar.get(Calendar.YEAR);
        Date date = DateUtil.parseDate(etBirthday.getText().toString());
        // An empty or unparseable field opens the picker on 19870101.
        Calendar selectedCalendar = CalendarUtil.toCalendar(date == null ? DateUtil.parseDate("19870101") : date);
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(),
                minYear, maxYear, selectedCalendar);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(DatePickerDialog.DateResult result) {
                // The field holds the birthday as yyyyMMdd, the form validateBirthdayInput stores.
                etBirthday.setText(com.zalnolia.hnairlib.util.DateUtil.formatCompactDate(result.selectedDate.getTime()));
                // Running with showToast true recomputes the passenger type and shows a dialog
                // when the chosen date gives no valid type.
                validatePassengerType(true);
            }
        });
        KeyboardUtil.hideSoftInput(getActivity());
        // Anchored to rootView, not to a particular field.
        datePicker.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void onConfirmClick() {
        // Clears the line warnings left by an earlier attempt, so only the failures from this run
        // are visible.
        hideAllWarnings();

        // The validators write into this record. onFirstCreateView normally creates it through
        // validatePassengerType; this covers any other path.
        if (passengerInfo.favorPassengerInfo == null) {
            passengerInfo.favorPassengerInfo = new QueryFavoritePassengerInfo.FavorPassengerInfo();
        }

        // Each chain stops at the first failing step, which has already shown its own message.
        // Passing steps leave their values in favorPassengerInfo.
        if ("NI".equals(selectedCardType.code)) {
            // Runs first because it records idType "NI" and the trimmed number.
            if (!validateIdCardNumber()) {
                return;
            }

            // The order matters here. fillEnglishNameFromPinyin reads the nameCn and surnameCn
            // that validateChineseName has just stored. validateIdCard then writes the card's
            // birthday into etBirthday through validateBirthdayInput, before validatePassengerType
            // reads that field.
            if (!validateChineseName() || !fillEnglishNameFromPinyin() || !validateIdCard(true)
                    || !validatePassengerType(true)) {
                return;
            }

            // This must stay after validateIdCard, which requires a parse result.
            // IdCardUtil.parse(...).getBirthday() below is dereferenced without a null check.
            if (!validateIdCardBirthday()) {
                return;
            }

            // The gender comes from the card, not from rgSex, because the sex row is hidden for
            // this type.
            if (!fillGenderFromIdCard() || !validatePhone() || !validateEmail() || !validateMileageCard()) {
                return;
            }
        } else if ("PP".equals(selectedCardType.code)) {
            // In special mode the number and the issuing country must pass before validity is
            // checked, and passportValid then holds the validity result. Example: the number and
            // country are fine but the expiry is five months after travelDate, so passportValid
            // turns false and the chain stops at the next check.
            boolean passportValid = validatePassport();
            if (isSpecialPassengerMode()) {
                if (!passportValid || !validateIssuingCountry()) {
                    return;
                }
                passportValid = validatePassportValidity();
            }

            if (!passportValid || !validateEnglishName() || !validateBirthdayField()
                    || !validatePassengerType(true)) {
                return;
            }

            // validateGender only ever returns true. In special mode the nationality check takes
            // its place in the condition; outside it the gender result is used.
            boolean genderValid = validateGender();
            if ((isSpecialPassengerMode() ? !validateNation() : !genderValid)
                    || !validatePhone() || !validateEmail() || !validateMileageCard()) {
                return;
            }
        } else if ("FPRId".equals(selectedCardType.code)) {
            // Stores idType "FPRId" on success.
            if (!validateOtherCredentialsNumber("FPRId", "外国人永久居留证证件号验证通过:")) {
                return;
            }

            // The special mode adds the issuing country and validity checks, run in that order.
            if (isSpecialPassengerMode() && (!validateIssuingCountry() || !validateOtherCredentialsValidity())) {
                return;
            }

            if (!validateEnglishName() || !validateBirthdayField() || !validatePassengerType(true)) {
                return;
            }

            // Sets the gender from rgSex. Its result is not needed here because it cannot fail.
            validateGender();
            if ((isSpecialPassengerMode() && !validateNation())
                    || !validatePhone() || !validateEmail() || !validateMileageCard()) {
                return;
            }
        } else if ("ID".equals(selectedCardType.code)) {
            // Same shape as the passport branch, with the other-card number rule and the
            // other-card validity check.
            boolean credentialsValid = validateOtherCredentialsNumber("ID", "其它证件号验证通过:");
            if (isSpecialPassengerMode()) {
                if (!credentialsValid || !validateIssuingCountry()) {
                    return;
                }
                credentialsValid = validateOtherCredentialsValidity();
            }

            if (!credentialsValid) {
                return;
            }

            // Names for this type go through the Chinese-name check, with no pinyin fill
            // afterwards.
            if (!validateChineseName() || !validateBirthdayField() || !validatePassengerType(true)) {
                return;
            }

            boolean genderValid = validateGender();
            if ((isSpecialPassengerMode() ? !validateNation() : !genderValid)
                    || !validatePhone() || !validateEmail() || !validateMileageCard()) {
                return;
            }
        }

        // Built after the chain has passed, so it carries every value the validators stored. Only
        // the names are adjusted per type below.
        final AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo requestInfo =
                AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo
                        .createByFavorPassengerInfo(passengerInfo.favorPassengerInfo);
        // Read from favorPassengerInfo, not from requestInfo, so nulling requestInfo's names below
        // does not affect it. The English comparison ignores case: surname "LI" and given name
        // "li" count as equal.
        boolean sameName = passengerInfo.favorPassengerInfo.nameCn != null
                && passengerInfo.favorPassengerInfo.nameCn.equals(passengerInfo.favorPassengerInfo.surnameCn);
        boolean sameNameEn = passengerInfo.favorPassengerInfo.nameEn != null
                && passengerInfo.favorPassengerInfo.nameEn.equalsIgnoreCase(passengerInfo.favorPassengerInfo.surnameEn);

        // NI and ID send only the Chinese names, while PP and FPRId send only the English ones.
        // sameName follows the language that is actually sent.
        if ("NI".equals(selectedCardType.code)) {
            requestInfo.nameEn = null;
            requestInfo.surnameEn = null;
        } else if ("PP".equals(selectedCardType.code)) {
            requestInfo.nameCn = null;
            requestInfo.surnameCn = null;
            sameName = sameNameEn;
        } else if ("FPRId".equals(selectedCardType.code)) {
            requestInfo.nameCn = null;
            requestInfo.surnameCn = null;
            sameName = sameNameEn;
        } else if ("ID".equals(selectedCardType.code)) {
            requestInfo.nameEn = null;
            requestInfo.surnameEn = null;
        } else {
            sameName = false;
        }

        // Ask for confirmation when the first name equals the last name
        if (sameName) {
            final ConfirmDialog tipDialog = new ConfirmDialog(getContext());
            tipDialog.setContent(getString(R.string.ticket_book__passenger_info__first_name_is_the_same_with_last_name_note_text));
            // Confirm dismisses the dialog and saves. The cancel path never calls
            // saveFavoritePassenger, so nothing is sent.
            tipDialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    tipDialog.dismiss();
                    saveFavoritePassenger(requestInfo);
                    return true;
                }

                @Override
                public boolean onCancelBtnClick() {
                    return false;
                }
            });
            tipDialog.show();
        } else {
            saveFavoritePassenger(requestInfo);
        }
    }

    /**
     * Trims the number and requires IdCardUtil.isValid. It records idType "NI" and the trimmed
     * number.
     */
    private boolean validateIdCardNumber() {
        Editable credentialsText = etCredentialsNumber.getText();
        String credentials = null;
        if (credentialsText != null) {
            credentials = credentialsText.toString().trim();
        }

        // Whitespace-only input trims to empty and gets the empty warning, not the illegal one.
        if (TextUtils.isEmpty(credentials)) {
            showWarning(getString(R.string.ticket_book__passenger_info__id_card_credentials_is_empty_note_text), tvCredentialsNumberLineWarn);
            return false;
        }

        if (!IdCardUtil.isValid(credentials)) {
            showWarning(getString(R.string.ticket_book__passenger_info__id_card_credentials_is_illegal_note_text), tvCredentialsNumberLineWarn);
            return false;
        }

        AppLogger.log("wlf", "身份证号验证通过:" + credentials);
        passengerInfo.favorPassengerInfo.idType = "NI";
        passengerInfo.favorPassengerInfo.idNo = credentials;

        return true;
    }

    /**
     * Shared by the FPRId and ID branches. The idType argument is the value that gets stored, and
     * passedLogMessage only goes to the log. Empty input reuses the passport empty-number message.
     */
    private boolean validateOtherCredentialsNumber(String idType, String passedLogMessage) {
        Editable credentialsText = etCredentialsNumber.getText();
        String credentials = null;
        if (credentialsText != null) {
            credentials = credentialsText.toString().trim();
        }

        if (TextUtils.isEmpty(credentials)) {
            showWarning(getString(R.string.ticket_book__passenger_info__passport_credentials_is_empty_note_text), tvCredentialsNumberLineWarn);
            return false;
        }

        if (!IdCredentialsValidator.isValidOtherCredentials(credentials)) {
            showWarning(getString(R.string.ticket_book__passenger_info__other_credentials_is_illegal_note_text), tvCredentialsNumberLineWarn);
            return false;
        }

        AppLogger.log("wlf", passedLogMessage + credentials);
        passengerInfo.favorPassengerInfo.idType = idType;
        passengerInfo.favorPassengerInfo.idNo = credentials;

        return true;
    }

    /**
     * No character check is made here; the allowed characters are set on the fields by
     * onIdCardSelect. The last name is checked first, so with both fields empty only its warning
     * line shows.
     */
    private boolean validateChineseName() {
        Editable lastNameText = etLastName.getText();
        String lastName = null;
        if (lastNameText != null) {
            lastName = lastNameText.toString().trim();
        }
        Editable firstNameText = etFirstName.getText();
        String firstName = null;
        if (firstNameText != null) {
            firstName = firstNameText.toString().trim();
        }

        if (TextUtils.isEmpty(lastName)) {
            showWarning(getString(R.string.ticket_book__passenger_info__name_is_empty_note_text), tvLastNameLineWarn);
            return false;
        }

        if (TextUtils.isEmpty(firstName)) {
            showWarning(getString(R.string.ticket_book__passenger_info__name_is_empty_note_text), tvFirstNameLineWarn);
            return false;
        }

        String fullName = lastName + firstName;
        AppLogger.log("wlf", "中文姓名验证通过:" + fullName);
        // The first-name field goes to nameCn and the last-name field to surnameCn.
        passengerInfo.favorPassengerInfo.nameCn = firstName;
        passengerInfo.favorPassengerInfo.surnameCn = lastName;

        return true;
    }

    private boolean validateIdCardBirthday() {
        Editable editableText = etBirthday.getText();
        String inputBirthday = null;
        if (editableText != null) {
            inputBirthday = editableText.toString().trim();
        }

        if (TextUtils.isEmpty(inputBirthday)) {
            showWarning(getString(R.string.ticket_book__passenger_info__birthday_is_empty_note_text), tvBirthdayLineWarn);
            return false;
        }

        Date date = DateUtil.parseDate(inputBirthday);

        if (date == null) {
            showWarning(getString(R.string.ticket_book__passenger_info__birthday_illegal_text), tvBirthdayLineWarn);
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Compared with the current moment including time of day, unlike validateBirthdayInput,
        // which clears the time on both sides first.
        if (calendar.after(Calendar.getInstance())) {
            showWarning(getString(R.string.ticket_book__passenger_info__birthday_is_bigger_than_cur_note_text), tvBirthdayLineWarn);
            return false;
        }

        Editable cardText = etCredentialsNumber.getText();
        String idCardBirthday = IdCardUtil.parse(cardText != null ? cardText.toString().trim() : null)
                .getBirthday();
        // A card that yields no birthday skips the comparison. Otherwise the two strings must
        // match exactly, so the same day written in another form still fails.
        if (idCardBirthday != null && !idCardBirthday.equals(inputBirthday)) {
            showWarning(getString(R.string.ticket_book__passenger_info__input_birthday_and_id_card_birthday_are_not_text), tvBirthdayLineWarn);
            return false;
        }

        // This cannot fail on a date that parsed, as long as DateUtil.parseDate accepts only
        // digit-only text.
        Integer birth = Integer.parseInt(inputBirthday);

        AppLogger.log("wlf", "身份证乘机人生日验证通过,idCardAnalyse:" + idCardBirthday
                + ",inputBirthday:" + inputBirthday + ",birth:" + birth);
        passengerInfo.favorPassengerInfo.birthday = birth;

        return true;
    }

    private boolean fillGenderFromIdCard() {
        Editable cardText = etCredentialsNumber.getText();
        String idCardNumber = null;
        if (cardText != null) {
            idCardNumber = cardText.toString().trim();
        }

        // Null only when the field has no Editable. An empty string goes on to IdCardUtil.parse.
        if (idCardNumber == null) {
            return false;
        }

        // A null parse result fails quietly, with no warning shown.
        IdCardDetail idCardInfo = IdCardUtil.parse(idCardNumber);
        if (idCardInfo == null) {
            return false;
        }

        AppLogger.log("wlf", "通过身份证识别性别验证通过:" + idCardNumber);
        // A gender value of 1 maps to "M", and any other value maps to "F".
        if (idCardInfo.getGender() == 1) {
            passengerInfo.favorPassengerInfo.gender = "M";
        } else {
            passengerInfo.favorPassengerInfo.gender = "F";
        }

        return true;
    }

    private boolean validatePassportValidity() {
        Editable credentialsDueDateText = etCredentialsValidity.getText();
        String credentialsDueDate = null;
        if (credentialsDueDateText != null) {
            // Not trimmed, unlike the number fields, and the raw text is what gets stored as
            // expirationDate.
            credentialsDueDate = credentialsDueDateText.toString();
        }

        if (TextUtils.isEmpty(credentialsDueDate)) {
            showWarning(getString(R.string.ticket_book__passenger_info__credentials_validity_is_empty_note_text), tvCredentialsValidityLineWarn);
            return false;
        }

        Date inputCredentialsDueDate = DateUtil.parseDate(credentialsDueDate);
        if (inputCredentialsDueDate == null) {
            showWarning(getString(R.string.ticket_book__passenger_info__credentials_validity_is_illegal_note_text), tvCredentialsValidityLineWarn);
            return false;
        }

        Calendar credentialsValidityDate = Calendar.getInstance();
        credentialsValidityDate.setTime(inputCredentialsDueDate);
        // Example: with travel date T, an expiry five months after T fails with the close warning,
        // while one seven months after T passes.
        Calendar calendarDateDueToBeClose = Calendar.getInstance();
        calendarDateDueToBeClose.setTime(travelDate);
        calendarDateDueToBeClose.add(Calendar.MONTH, 6);

        // Yesterday at the current time of day. Anything earlier counts as already expired and
        // gets the illegal message rather than the close one.
        Calendar yesterdayCalendar = CalendarUtil.now();
        yesterdayCalendar.add(Calendar.DATE, -1);

        if (credentialsValidityDate.before(yesterdayCalendar)) {
            showWarning(getString(R.string.ticket_book__passenger_info__credentials_validity_is_illegal_note_text), tvCredentialsValidityLineWarn);
            return false;
        } else if (credentialsValidityDate.before(calendarDateDueToBeClose)) {
            showWarning(getString(R.string.ticket_book__passenger_info__credentials_validity_is_close_note_text), tvCredentialsValidityLineWarn);
            return false;
        }

        AppLogger.log("wlf", "护照有效期验证通过:" + credentialsDueDate);
        passengerInfo.favorPassengerInfo.expirationDate = credentialsDueDate;

        return true;
    }

    final boolean isSpecialPassengerMode() {
        return passengerMode == 2
                || passengerMode == 3;
    }

    final boolean validatePassport() {
        Editable credentialsText = etCredentialsNumber.getText();
        String credentials = null;

        if (credentialsText != null) {
            credentials = credentialsText.toString()
                    .trim();
        }

        if (TextUtils.isEmpty(credentials)) {
            showWarning(getString(R.string.ticket_book__passenger_info__passport_credentials_is_empty_note_text), tvCredentialsNumberLineWarn);
            return false;
        }

        if (!IdCredentialsValidator.isValidPassport(credentials)) {
            // String.format fills the message resource's placeholders with 5 and 20. A resource
            // with more than two placeholders would throw at this point.
            String toastFormat = getResources()
                    .getString(
                            R.string.ticket_book__passenger_info__passport_credentials_is_illegal_note_text);
            showWarning(String.format(toastFormat, 5, 20), tvCredentialsNumberLineWarn);
            return false;
        }

        AppLogger.log("wlf", "护照号验证通过:" + credentials);
        // Records idType "PP" with the trimmed number.
        passengerInfo.favorPassengerInfo.idType = "PP";
        passengerInfo.favorPassengerInfo.idNo = credentials;

        return true;
    }

    final boolean validateEnglishName() {
        Editable lastNameText = etLastName.getText();
        String lastName = null;
        if (lastNameText != null) {
            lastName = lastNameText.toString()
                    .trim();
        }
        Editable firstNameText = etFirstName.getText();
        String firstName = null;
        if (firstNameText != null) {
            firstName = firstNameText.toString()
                    .trim();
        }

        if (TextUtils.isEmpty(lastName)) {
            showWarning(getString(R.string.ticket_book__passenger_info__name_is_empty_note_text), tvLastNameLineWarn);
            return false;
        }

        if (TextUtils.isEmpty(firstName)) {
            showWarning(getString(R.string.ticket_book__passenger_info__name_is_empty_note_text), tvFirstNameLineWarn);
            return false;
        }

        // The CHD test runs on the uppercased name, so any name containing those letters in any
        // case fails; "Achdar" becomes "ACHDAR" and is refused. The surname is passed bounds 2 and
        // 20, the given name 1 and 20.
        if (!NameValidator.isValidEnglishName(lastName, 2, 20, true)
                || lastName.toUpperCase()
                .contains("CHD")) {
            showWarnings(getString(R.string.ticket_book__passenger_info__english_name_is_illegal_note_text),
                    new View[]{tvLastNameLineWarn});
            return false;
        }

        if (!NameValidator.isValidEnglishName(firstName, 1, 20, true)
                || firstName.toUpperCase()
                .contains("CHD")) {
            showWarnings(getString(R.string.ticket_book__passenger_info__english_name_is_illegal_note2_text),
                    new View[]{tvFirstNameLineWarn});
            return false;
        }

        String fullName = lastName + "/" + firstName;
        AppLogger.log("wlf", "英文姓名验证通过:" + fullName);
        // The first-name field goes to nameEn and the last-name field to surnameEn, matching
        // validateChineseName.
        passengerInfo.favorPassengerInfo.nameEn = firstName;
        passengerInfo.favorPassengerInfo.surnameEn = lastName;

        return true;
    }

    final boolean validateBirthdayField() {
        // Uses the same empty, parse and future checks as validateIdCardBirthday, but without the
        // comparison against the card.
        Editable editableText = etBirthday.getText();
        String inputBirthday = null;
        if (editableText != null) {
            inputBirthday = editableText.toString().trim();
        }

        if (TextUtils.isEmpty(inputBirthday)) {
            showWarning(getString(R.string.ticket_book__passenger_info__birthday_is_empty_note_text), tvBirthdayLineWarn);
            return false;
        }

        Date date = DateUtil.parseDate(inputBirthday);

        if (date == null) {
            showWarning(getString(R.string.ticket_book__passenger_info__birthday_illegal_text), tvBirthdayLineWarn);
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        if (calendar.after(Calendar.getInstance())) {
            showWarning(getString(R.string.ticket_book__passenger_info__birthday_is_bigger_than_cur_note_text), tvBirthdayLineWarn);
            return false;
        }

        Integer birth = Integer.parseInt(inputBirthday);

        AppLogger.log("wlf", "乘机人生日验证通过,inputBirthday:" + inputBirthday + ",birth:" + birth);
        passengerInfo.favorPassengerInfo.birthday = birth;

        return true;
    }

    private boolean validatePassengerType(boolean showToast) {
        // Creates the record because this method also runs from onFirstCreateView and
        // onIdCardSelect, before any confirm.
        if (passengerInfo.favorPassengerInfo == null) {
            passengerInfo.favorPassengerInfo = new QueryFavoritePassengerInfo.FavorPassengerInfo();
        }
        Editable editableText = etBirthday.getText();
        String inputBirthday = null;
        if (editableText != null) {
            inputBirthday = editableText.toString().trim();
        }

        // validateBirthdayInput both checks the birthday and writes the matching label into
        // etPassengerType, so the label read below comes from that call.
        if (!validateBirthdayInput(inputBirthday, showToast)) {
            return false;
        }

        Editable typeText = etPassengerType.getText();
        String typeStr = null;
        if (typeText != null) {
            typeStr = typeText.toString().trim();
        }
        // On failure validateBirthdayInput writes a single space, which trims to empty here.
        if (TextUtils.isEmpty(typeStr)) {
            if (showToast) {
                showToast("乘机人类型不能为空");
            }
            return false;
        }

        String type = null;
        // After a true return the field holds one of the two labels, giving "CHD" or "ADT". Any
        // other text would store a null type.
        if (typeStr.equals(getString(R.string.ticket_book__passenger_info__children_text))) {
            type = "CHD";
        } else if (typeStr.equals(getString(R.string.ticket_book__passenger_info__grow_up_text))) {
            type = "ADT";
        }

        AppLogger.log("wlf", "乘机人类型验证通过:" + type);
        passengerInfo.favorPassengerInfo.passengerType = type;

        return true;
    }

    final boolean validateGender() {
        String sex = null;
        // An unchecked group leaves sex null, and that null is stored. The method returns true in
        // every case.
        if (rgSex.getCheckedRadioButtonId() == R.id.rbtn_male) {
            sex = "M";
        } else if (rgSex.getCheckedRadioButtonId() == R.id.rbtn_female) {
            sex = "F";
        }

        AppLogger.log("wlf", "乘机人性别验证通过:" + sex);
        passengerInfo.favorPassengerInfo.gender = sex;

        return true;
    }

    final boolean validatePhone() {
        Editable editableText = etPhoneNumber.getText();
        String inputPhoneNumber = null;
        if (editableText != null) {
            inputPhoneNumber = editableText.toString().trim();
        }

        // Optional field: only non-empty input is checked, and it must both pass the mainland rule
        // and start with "1". Failure is reported by toast alone, with no line warning.
        if (!TextUtils.isEmpty(inputPhoneNumber)
                && (!PhoneNumberValidator.isValidMainlandPhone(inputPhoneNumber) || !inputPhoneNumber
                .startsWith("1"))) {
            showToast(getString(R.string.ticket_book__passenger_info__phone_number_is_illegal_note_text));
            return false;
        }

        AppLogger.log("wlf", "手机号码校验通过:" + inputPhoneNumber);
        // Empty input stores its empty or null value, which clears any earlier number.
        passengerInfo.favorPassengerInfo.mobile = inputPhoneNumber;

        return true;
    }

    /**
     * Optional. A non-empty address must pass ValidateUtil.isEmail and have at most 30
     * characters, so 31 is refused.
     */
    final boolean validateEmail() {
        Editable emailText = etEmail.getText();
        String inputEmail = null;
        if (emailText != null) {
            inputEmail = emailText.toString().trim();
        }

        if (!TextUtils.isEmpty(inputEmail)) {
            if (!ValidateUtil.isEmail(inputEmail)) {
                showToast(getString(R.string.ticket_book__passenger_info__tv_email_illegal_text));
                return false;
            } else if (inputEmail.length() > 30) {
                showToast(getString(R.string.ticket_book__passenger_info__tv_email_illegal_length_text));
                return false;
            }
        }

        AppLogger.log("wlf", "邮箱校验通过:" + inputEmail);
        // Empty input stores its empty or null value, which clears any earlier address.
        passengerInfo.favorPassengerInfo.email = inputEmail;

        return true;
    }

    final boolean validateMileageCard() {
        // A hidden row means the number is not collected, and the stored value is left untouched.
        if (lnlyCardNumber.getVisibility() != View.VISIBLE) {
            return true;
        }

        Editable cardNumberText = this.etCardNumber.getText();
        String inputCardNumber = null;
        if (cardNumberText != null) {
            inputCardNumber = cardNumberText.toString().trim();
        }

        // A non-empty number must be exactly 10 characters long and must not start with "0".
        // "1234567890" passes, while "0123456789" and any 9-character number fail. Digits are not
        // checked here.
        if (!TextUtils.isEmpty(inputCardNumber)
                && (inputCardNumber.length() != 10 || inputCardNumber
                .startsWith("0"))) {
            showToast(getString(R.string.ticket_book__passenger_info__tv_card_number_illegal_text));
            return false;
        }

        AppLogger.log("wlf", "金鹏卡号校验通过:" + inputCardNumber);
        passengerInfo.favorPassengerInfo.mileageCard = inputCardNumber;

        return true;
    }

    final boolean validateOtherCredentialsValidity() {
        Editable credentialsDueDateText = etCredentialsValidity.getText();
        String credentialsDueDate = null;
        if (credentialsDueDateText != null) {
            // Not trimmed, and the raw text is stored as expirationDate.
            credentialsDueDate = credentialsDueDateText.toString();
        }

        if (TextUtils.isEmpty(credentialsDueDate)) {
            showWarning(getString(R.string.ticket_book__passenger_info__credentials_validity_is_empty_note_text), tvCredentialsValidityLineWarn);
            return false;
        }

        Date inputCredentialsDueDate = DateUtil.parseDate(credentialsDueDate);
        if (inputCredentialsDueDate == null) {
            showWarning(getString(R.string.ticket_book__passenger_info__credentials_validity_is_illegal_note_text), tvCredentialsValidityLineWarn);
            return false;
        }

        Calendar credentialsValidityDate = Calendar.getInstance();
        credentialsValidityDate.setTime(inputCredentialsDueDate);
        // Uses the same thresholds as validatePassportValidity: before yesterday counts as
        // expired, and before travelDate plus six months counts as close. Only the close message
        // differs.
        Calendar calendarDateDueToBeClose = Calendar.getInstance();
        calendarDateDueToBeClose.setTime(travelDate);
        calendarDateDueToBeClose.add(Calendar.MONTH, 6);

        Calendar yesterdayCalendar = CalendarUtil.now();
        yesterdayCalendar.add(Calendar.DATE, -1);

        if (credentialsValidityDate.before(yesterdayCalendar)) {
            showWarning(getString(R.string.ticket_book__passenger_info__credentials_validity_is_illegal_note_text), tvCredentialsValidityLineWarn);
            return false;
        } else if (credentialsValidityDate.before(calendarDateDueToBeClose)) {
            showWarning(getString(R.string.ticket_book__passenger_info__other_credentials_validity_is_close_note_text), tvCredentialsValidityLineWarn);
            return false;
        }

        AppLogger.log("wlf", "其它证件有效期验证通过:" + credentialsDueDate);
        passengerInfo.favorPassengerInfo.expirationDate = credentialsDueDate;

        return true;
    }

    final boolean validateIssuingCountry() {
        // Only the object is checked, so a default chosen by initIssuingCountrySelection counts as
        // a selection.
        if (selectedIssuingCountry == null) {
            showWarning(getString(R.string.ticket_book__passenger_info__issuing_country_is_empty_note_text), tvIssuingCountryLineWarn);
            return false;
        }

        AppLogger.log("wlf", "签发国验证通过:" + selectedIssuingCountry.name);
        // Stores the code, while the field shows the name.
        passengerInfo.favorPassengerInfo.issuingCountry = selectedIssuingCountry
                .getCode();

        return true;
    }

    final boolean validateNation() {
        if (selectedNation == null) {
            showWarning(getString(R.string.ticket_book__passenger_info__country_is_empty_note_text), tvNationalityLineWarn);
            return false;
        }

        AppLogger.log("wlf", "国籍验证通过:" + selectedNation.name);
        // Stores the code, while the field shows the name.
        passengerInfo.favorPassengerInfo.nation = selectedNation.getCode();

        return true;
    }

    final boolean fillEnglishNameFromPinyin() {
        try {
            String nameCn = passengerInfo.favorPassengerInfo.nameCn;
            String surnameCn = passengerInfo.favorPassengerInfo.surnameCn;
            // Runs only when both English names are empty, so an English name already in the
            // record is kept even if the Chinese name changed.
            if (TextUtils.isEmpty(passengerInfo.favorPassengerInfo.nameEn) && TextUtils
                    .isEmpty(passengerInfo.favorPassengerInfo.surnameEn)) {
                // Converted without a separator or tones and then uppercased, so a two-character
                // given name becomes one uppercase run of both syllables. An empty result leaves
                // that field as it was.
                String nameEn = PinyinHelper.convertToPinyinString(nameCn, "", PinyinFormat.WITHOUT_TONE);
                String surnameEn = PinyinHelper.convertToPinyinString(surnameCn, "", PinyinFormat.WITHOUT_TONE);
                if (!TextUtils.isEmpty(nameEn)) {
                    nameEn = nameEn.toUpperCase();
                    passengerInfo.favorPassengerInfo.nameEn = nameEn;
                }
                if (!TextUtils.isEmpty(surnameEn)) {
                    surnameEn = surnameEn.toUpperCase();
                    passengerInfo.favorPassengerInfo.surnameEn = surnameEn;
                }
            }
            return true;

        } catch (Exception e) {
            // Any conversion error stops the NI chain with a toast.
            e.printStackTrace();
            showToast("英文名无法解析");
            return false;
        }
    }

    private void saveFavoritePassenger(
            AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo addOrUpdateFavorPassengerInfo) {
        // These values were stored by the validators of the chain that has just passed.
        String idNo = passengerInfo.favorPassengerInfo.idNo;
        String expirationDate = passengerInfo.favorPassengerInfo.expirationDate;
        String issuingCountry = passengerInfo.favorPassengerInfo.issuingCountry;

        boolean found = false;
        AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo foundData = null;
        if (passengerInfo.favorPassengerInfo.cards == null) {
            passengerInfo.favorPassengerInfo.cards = new ArrayList<>();
        }
        // Looks for a saved card whose idType equals the selected card's. On a match the selected
        // card gets the new number, expiry and issuing country, while the list entry gets only the
        // number.
        if (selectedCardType.cardInfo != null) {
            for (AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo data : passengerInfo.favorPassengerInfo.cards) {
                if (data != null && data.idType != null && data.idType
                        .equals(selectedCardType.cardInfo.idType)) {
                    found = true;
                    foundData = data;
                    selectedCardType.cardInfo.idNo = idNo;
                    selectedCardType.cardInfo.expirationDate = expirationDate;
                    selectedCardType.cardInfo.issuingCountry = issuingCountry;
                    foundData.idNo = idNo;
                    break;
                }
            }
        }

        // With no selected card or no match, a new card is built from the selected code and
        // appended, and it replaces selectedCardType.cardInfo.
        if (!found) {
            selectedCardType.cardInfo = new AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo(selectedCardType.code, idNo, expirationDate, issuingCountry);
            passengerInfo.favorPassengerInfo.cards.add(
                    selectedCardType.cardInfo
            );
            foundData = selectedCardType.cardInfo;
        }

        // Only the single matched or new card is sent, not the whole list.
        List<AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo> cards = new ArrayList<>();
        cards.add(foundData);

        if (favoritePassengerService == null) {
            favoritePassengerService = new FavoritePassengerService();
        }

        // The service is created once per fragment, and its listener is set again on every save.
        favoritePassengerService
                .setListener(
                        new FavoritePassengerService.ModifyFavoritePassengerListener() {
                            @Override
                            public void modifyFavoritePassengerSuccess(AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo requestInfo) {
                                // Skips the UI work when canDoUiOperation reports that the
                                // fragment can no longer update its screen by the time the
                                // response arrives.
                                if (!canDoUiOperation()) {
                                    return;
                                }

                                Activity activity = getActivity();
                                if (activity != null) {
                                    activity.setResult(Activity.RESULT_OK);
                                    activity.finish();
                                }
                            }

                            @Override
                            public void modifyFavoritePassengerFailed(ApiThrowable apiThrowable) {
                                if (!canDoUiOperation()) {
                                    return;
                                }
                                showToast(apiThrowable.getMessage());
                            }
                        });

        favoritePassengerService
                .addOrUpdate(addOrUpdateFavorPassengerInfo, cards);
    }

    /**
     * Hides the seven line warnings. Toasts that are already shown are not affected.
     */
    final void hideAllWarnings() {
        tvCredentialsNumberLineWarn.setVisibility(View.GONE);
        tvCredentialsValidityLineWarn.setVisibility(View.GONE);
        tvLastNameLineWarn.setVisibility(View.GONE);
        tvFirstNameLineWarn.setVisibility(View.GONE);
        tvBirthdayLineWarn.setVisibility(View.GONE);
        tvIssuingCountryLineWarn.setVisibility(View.GONE);
        tvNationalityLineWarn.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleNavigationMiddleTitle(
                getString(R.string.ticket_book__passenger_info__title_text));
    }

    /**
     * Returns true only when the field is non-empty, IdCardUtil.parse gives a result, and that
     * result has a birthday accepted by validateBirthdayInput. The text is not trimmed here,
     * unlike in validateIdCardNumber. Empty input returns false without any message.
     */
    final boolean validateIdCard(boolean showToast) {
        Editable cardText = etCredentialsNumber.getText();
        String idCardNumber = null;
        if (cardText != null) {
            idCardNumber = cardText.toString();
        }

        if (!TextUtils.isEmpty(idCardNumber)) {
            IdCardDetail idCardInfo = IdCardUtil.parse(idCardNumber);
            if (idCardInfo == null) {
                if (showToast) {
                    final ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.setMessage(getString(R.string.ticket_book__passenger_info__age_illegal_note_text));
                    dialog.setCancelBtnVisible(false);
                    // Both buttons clear the number and move focus back to it, so a new number can
                    // be typed.
                    dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public boolean onConfirmBtnClick() {
                            dialog.dismiss();
                            etCredentialsNumber.setText("");
                            etCredentialsNumber.requestFocus();
                            return true;
                        }

                        @Override
                        public boolean onCancelBtnClick() {
                            etCredentialsNumber.setText("");
                            etCredentialsNumber.requestFocus();
                            return false;
                        }
                    });
                    dialog.show();
                }
            } else {
                // A parsed card with no birthday also ends in false, with no message.
                String birth = idCardInfo.getBirthday();
                if (birth != null) {
                    // Writes the card's birthday into etBirthday and sets the passenger type as
                    // side effects.
                    return validateBirthdayInput(birth, showToast);
                }
            }
        }

        return false;
    }

    /**
     * Holds the central birthday rule, used by validatePassengerType and validateIdCard. It writes
     * the text into etBirthday, stores the integer birthday, works out the age at travelDate and
     * sets etPassengerType. showToast only decides whether dialogs or warnings pop up; the
     * returned result is the same either way.
     */
    private boolean validateBirthdayInput(String inputBirthday, boolean showToast) {
        if (inputBirthday == null) {
            if (showToast) {
                showWarning(getString(R.string.ticket_book__passenger_info__birthday_is_empty_note_text), tvBirthdayLineWarn);
            } else {
                showView(tvBirthdayLineWarn);
            }
            return false;
        }

        // The text is written back before parsing, so even an invalid value replaces what the
        // field showed.
        etBirthday.setText(inputBirthday);
        Date date = DateUtil.parseDate(inputBirthday);
        if (date != null) {
            // Stored before the age rules, so even a rejected date ends up in the record.
            Integer birth = Integer.parseInt(inputBirthday);
            passengerInfo.favorPassengerInfo.birthday = birth;
            int age = BirthdayUtil.getAgeOnDate(
                    date, travelDate);
            AppLogger.d("wlf", "age:" + age);
            // Example: age 11 at travelDate gives a child, age 12 an adult, and age 1 a rejection
            // in the last branch. The future-date test runs first and measures against today, not
            // travelDate.
            boolean isChild = age >= 2;
            boolean highChild = age < 12;
            boolean isAdult = age >= 12;

            Calendar calendarBirth = Calendar.getInstance();
            calendarBirth.setTime(date);
            Calendar calendarNow = Calendar.getInstance();

            // Clearing the times makes a birthday of today compare equal to now, so it is
            // rejected.
            CalendarUtil.clearTime(calendarBirth);
            CalendarUtil.clearTime(calendarNow);

            // 出生日期不早于当前日期
            if (calendarBirth.after(calendarNow) || calendarBirth
                    .equals(calendarNow)) {
                // A single space marks that no type is set; validatePassengerType trims it to
                // empty.
                etPassengerType.setText(" ");
                if (showToast) {
                    final ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.setMessage(getString(R.string.ticket_book__passenger_info__birthday_is_bigger_than_cur_note_text));
                    dialog.setCancelBtnVisible(false);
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
                showView(tvBirthdayLineWarn);
                return false;
            }
            // 2周岁到12周岁，选儿童
            else if (isChild && highChild) {
                etPassengerType.setText(getString(R.string.ticket_book__passenger_info__children_text));
                return true;
            }
            // 12周岁以上，选成人
            else if (isAdult) {
                etPassengerType.setText(getString(R.string.ticket_book__passenger_info__grow_up_text));
                return true;
            } else {
                // Under two years old: no type is set, and unlike the future-date case no warning
                // line is shown.
                etPassengerType.setText(" ");
                if (showToast) {
                    final ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.setMessage(getString(R.string.ticket_book__passenger_info__birthday_illegal_text));
                    dialog.setCancelBtnVisible(false);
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

                return false;
            }

        } else {
            if (showToast) {
                final ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.setMessage(getString(R.string.ticket_book__passenger_info__birthday_illegal_text));
                dialog.setCancelBtnVisible(false);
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
            showView(tvBirthdayLineWarn);
            return false;
        }

    }

    /**
     * Shows a toast plus the field's warning line. A null view shows only the toast.
     */
    private void showWarning(String msg, View v) {
        showToast(msg);

        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the line without a toast, for the quiet checks.
     */
    private static void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows one toast, then reveals every non-null view in the array.
     */
    private void showWarnings(String msg, View[] vs) {
        showToast(msg);

        for (int i = 0; i <= vs.length - 1; i++) {
            View v = vs[i];
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadCountryData() {
        // The loader and its listener are made once. Later calls from onIdCardSelect, made while
        // the list is still empty, just call load again.
        if (countryLoader == null) {
            countryLoader = new CountryLoader();
            countryLoader
                    .setListener(new CountryLoadListener() {
                        @Override
                        public void onStart() {
                            if (!canDoUiOperation()) {
                            }
                        }

                        @Override
                        public void onSuccess(List<IssuingCountryInfo> issuingCountryInfos) {
                            // Stored before the UI check, so a list that arrives when the UI
                            // cannot be updated is still kept for later popups.
                            PassengerInfoFragment.this.issuingCountryInfos = issuingCountryInfos;
                            AppLogger.d("wlf", "初始化mIssuingCountryInfos:" + String.valueOf(PassengerInfoFragment.this.issuingCountryInfos));

                            if (!canDoUiOperation()) {
                                return;
                            }

                            // Runs the selections again now that the lookups have data to search.
                            initNationSelection();
                            initIssuingCountrySelection();
                        }

                        @Override
                        public void onFailed(ApiThrowable apiThrowable) {
                            if (!canDoUiOperation()) {
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (!canDoUiOperation()) {
                            }
                        }
                    });
        }
        countryLoader.load();
    }

    private void initNationSelection() {
        // Fills in only when nothing is selected yet, so an earlier choice is never overwritten by
        // this method. The stored nation is tried as a code first, then as a name; no match leaves
        // both the selection and the text unchanged.
        if (selectedNation == null && passengerInfo != null
                && passengerInfo.favorPassengerInfo != null) {
            selectedNation = IssuingCountryInfo.findCountryByCode(passengerInfo.favorPassengerInfo
                    .nation, issuingCountryInfos);
            if (selectedNation == null) {
                selectedNation = IssuingCountryInfo.findCountryByName(passengerInfo.favorPassengerInfo
                        .nation, issuingCountryInfos);
            }

            if (selectedNation != null) {
                etNationality.setText(selectedNation.name);
            }
        }
    }

    private void initIssuingCountrySelection() {
        // Skipped only when a favorite record exists, the selected card is known and the list has
        // not loaded yet; it then waits for onSuccess instead of showing the default. A new
        // passenger, with hasFavorInfo false, gets the default at once, before any list arrives.
        if (!hasFavorInfo || selectedCardType.cardInfo == null || !CollectionUtil.isEmpty(
                issuingCountryInfos)) {
            if (selectedIssuingCountry == null && passengerInfo != null
                    && passengerInfo.favorPassengerInfo != null && selectedCardType != null
                    && selectedCardType.cardInfo != null) {
                // The card's stored issuing country is tried as a code, then as a name.
                selectedIssuingCountry = IssuingCountryInfo.findCountryByCode(selectedCardType.cardInfo
                        .issuingCountry, issuingCountryInfos);
                if (selectedIssuingCountry == null) {
                    selectedIssuingCountry = IssuingCountryInfo.findCountryByName(selectedCardType.cardInfo.issuingCountry, issuingCountryInfos);
                }

                if (selectedIssuingCountry != null) {
                    etIssuingCountry.setText(selectedIssuingCountry.name);
                }
            }

            // With no match, the value from IssuingCountryInfo.getDefault is selected and shown.
            if (selectedIssuingCountry == null) {
                selectedIssuingCountry = IssuingCountryInfo.getDefault();
            }

            etIssuingCountry.setText(selectedIssuingCountry.name);
        }
    }

    /**
     * Receives the nationality choice on this tag. A null payload is ignored.
     */
    @Subscribe(tags = {@Tag("SelectCountryPopupWindow.EVENT_TAG")})
    public void onCountrySelect(CountryInfo countryInfo) {
        if (countryInfo != null) {
            selectedNation = countryInfo;

            etNationality.setText(selectedNation.name);
        }
    }

    /**
     * Receives the issuing-country choice on this tag. A null payload is ignored.
     */
    @Subscribe(tags = {@Tag("SelectIssuingCountryPopupWindow.EVENT_TAG")})
    public void onIssuingCountrySelect(
            IssuingCountryInfo issuingCountryInfo) {
        if (issuingCountryInfo != null) {
            selectedIssuingCountry = issuingCountryInfo;

            etIssuingCountry.setText(selectedIssuingCountry.name);
        }
    }

    private void fillBirthdayFromPassenger() {
        Integer birth = passengerInfo.favorPassengerInfo.birthday;
        // A missing birthday shows an empty field.
        String birthStr = birth != null ? String.valueOf(birth) : "";
        etBirthday.setText(birthStr);
    }

    /**
     * Handles both card-type popup selections and the initial call from onFirstCreateView. It
     * first fills the fields from the favorite record for the new type, inside try blocks that
     * only catch exceptions. It then sets listeners, input filters and row visibility, and finally
     * marks empty required fields and drops the card-type popup.
     */
    @Subscribe(tags = {@Tag("SelectIdCardWheelPopupWindow.EVENT_TAG")})
    public void onIdCardSelect(IdCardType data) {
        if (data != null) {
            selectedCardType = data;

            tvCredentialsType.setText(selectedCardType.name);
            if ("NI".equals(selectedCardType.code)) {
                tvName.setText(R.string.ticket_book__passenger_info__tv_name_text);
                tvLastName.setText(R.string.ticket_book__passenger_info__tv_last_name_text);
                tvFirstName.setText(R.string.ticket_book__passenger_info__tv_first_name_text);

                // The names are cleared first so a type without favorite data does not inherit the
                // previous type's names.
                etFirstName.setText("");
                etLastName.setText("");

                try {
                    if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
                        // cardInfo is replaced with the record's ID card, which may be null.
                        selectedCardType.cardInfo = passengerInfo.favorPassengerInfo.getIdCard();

                        etFirstName.setText(passengerInfo.favorPassengerInfo.nameCn);
                        etLastName.setText(passengerInfo.favorPassengerInfo.surnameCn);

                        if (selectedCardType.cardInfo != null) {
                            etCredentialsNumber.setText(selectedCardType.cardInfo.idNo);
                        } else {
                            etCredentialsNumber.setText("");
                        }

                        fillBirthdayFromPassenger();
                        // Quietly copies the card's birthday into etBirthday and sets the
                        // passenger type.
                        validateIdCard(false);
                    }

                } catch (Exception e) {
                    AppLogger.d("PassengerInfoFragment", "切换到身份证异常了");
                    e.printStackTrace();
                }

                if (passengerInfo != null) {
                    passengerInfo.selectCardType = "NI";
                }
            } else if ("PP".equals(selectedCardType.code)) {
                tvName.setText(R.string.ticket_book__passenger_info__tv_name_en_text);
                tvLastName.setText(R.string.ticket_book__passenger_info__tv_last_name_en_text);
                tvFirstName.setText(R.string.ticket_book__passenger_info__tv_first_name_en_text);

                etFirstName.setText("");
                etLastName.setText("");

                try {
                    if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
                        selectedCardType.cardInfo = passengerInfo.favorPassengerInfo.getPassport();

                        etFirstName.setText(passengerInfo.favorPassengerInfo.nameEn);
                        etLastName.setText(passengerInfo.favorPassengerInfo.surnameEn);

                        if (selectedCardType.cardInfo != null) {
                            etCredentialsNumber.setText(selectedCardType.cardInfo.idNo);
                        } else {
                            etCredentialsNumber.setText("");
                        }

                        if (selectedCardType.cardInfo != null) {
                            etCredentialsValidity.setText(selectedCardType.cardInfo.expirationDate);
                        }
                        fillBirthdayFromPassenger();
                        validatePassengerType(false);

                        if (selectedCardType.cardInfo != null) {
                            // Shows the stored issuing-country value as it is.
                            // initIssuingCountrySelection later replaces it with the looked-up
                            // country's name when it runs.
                            etIssuingCountry.setText(selectedCardType.cardInfo.issuingCountry);
                        }
                        // Shows the raw stored nation. initNationSelection shows the country name
                        // instead only if it finds a match and nothing was selected before.
                        etNationality.setText(passengerInfo.favorPassengerInfo.nation);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.d("PassengerInfoFragment", "切换到护照异常了");
                }

                if (passengerInfo != null) {
                    passengerInfo.selectCardType = "PP";
                }
            } else if ("FPRId".equals(selectedCardType.code)) {
                tvName.setText(R.string.ticket_book__passenger_info__tv_name_en_text);
                tvLastName.setText(R.string.ticket_book__passenger_info__tv_last_name_en_text);
                tvFirstName.setText(R.string.ticket_book__passenger_info__tv_first_name_en_text);

                etFirstName.setText("");
                etLastName.setText("");

                try {
                    if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
                        selectedCardType.cardInfo = passengerInfo.favorPassengerInfo.getFpr();

                        etFirstName.setText(passengerInfo.favorPassengerInfo.nameEn);
                        etLastName.setText(passengerInfo.favorPassengerInfo.surnameEn);

                        if (selectedCardType.cardInfo != null) {
                            etCredentialsNumber.setText(selectedCardType.cardInfo.idNo);
                        } else {
                            etCredentialsNumber.setText("");
                        }

                        if (selectedCardType.cardInfo != null) {
                            etCredentialsValidity.setText(selectedCardType.cardInfo.expirationDate);
                        }
                        fillBirthdayFromPassenger();
                        validatePassengerType(false);

                        if (selectedCardType.cardInfo != null) {
                            etIssuingCountry.setText(selectedCardType.cardInfo.issuingCountry);
                        }
                        etNationality.setText(passengerInfo.favorPassengerInfo.nation);
                    }

                } catch (Exception e) {
                    Object[] logArgs = {"切换到外国人证件异常", e};
                }

                if (passengerInfo != null) {
                    passengerInfo.selectCardType = "FPRId";
                }
            } else if ("ID".equals(selectedCardType.code)) {
                tvName.setText(R.string.ticket_book__passenger_info__tv_name_text);
                tvLastName.setText(R.string.ticket_book__passenger_info__tv_last_name_text);
                tvFirstName.setText(R.string.ticket_book__passenger_info__tv_first_name_text);

                etFirstName.setText("");
                etLastName.setText("");

                try {
                    if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
                        selectedCardType.cardInfo = passengerInfo.favorPassengerInfo.getOtherCard();

                        etFirstName.setText(passengerInfo.favorPassengerInfo.nameCn);
                        etLastName.setText(passengerInfo.favorPassengerInfo.surnameCn);

                        if (selectedCardType.cardInfo != null) {
                            etCredentialsNumber.setText(selectedCardType.cardInfo.idNo);
                        } else {
                            etCredentialsNumber.setText("");
                        }

                        if (selectedCardType.cardInfo != null) {
                            etCredentialsValidity.setText(selectedCardType.cardInfo.expirationDate);
                        }
                        fillBirthdayFromPassenger();
                        validatePassengerType(false);

                        if (selectedCardType.cardInfo != null) {
                            etIssuingCountry.setText(selectedCardType.cardInfo.issuingCountry);
                        }

                        etNationality.setText(passengerInfo.favorPassengerInfo.nation);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.d("PassengerInfoFragment", "切换到其它证件异常了");
                }

                if (passengerInfo != null) {
                    passengerInfo.selectCardType = "ID";
                }
            }

            // Clears the warnings from the previous type before the markers below are recomputed.
            hideAllWarnings();

            if (selectedCardType != null) {
                // 更新身份证
                if ("NI".equals(selectedCardType.code)) {
                    // Leaving the number field re-checks the card with dialogs, which refreshes
                    // the birthday and the passenger type.
                    validateIdCard(false);
                    etCredentialsNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                validateIdCard(true);
                            }
                        }
                    });
                    // The birthday for this type is read from the card, so its row is greyed and
                    // the picker icon is removed.
                    lnlyBirthday.setBackgroundColor(Color.parseColor("#ededed"));
                    ivBirthday.setVisibility(View.GONE);
                    ivBirthday.setOnClickListener(null);
                    lnlyPassportIssuingCountryAndValidity.setVisibility(View.GONE);
                    lnlyPassportSex.setVisibility(View.GONE);
                    lnlyPassportNationality.setVisibility(View.GONE);
                    InputFilterUtils.setIdCardFilter(etCredentialsNumber);
                    etLastName.setRegularExpression("[\u4e00-\u9fa5A-Za-z]+");
                    etFirstName.setRegularExpression("[\u4e00-\u9fa5A-Za-z]+");
                    InputFilterUtils.setChineseNameFilter(etLastName);
                    InputFilterUtils.setChineseNameFilter(etFirstName);

                    if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
                        etLastName.setText(passengerInfo.favorPassengerInfo.surnameCn);

                        etFirstName.setText(passengerInfo.favorPassengerInfo.nameCn);

                        etNameJifen.setText(passengerInfo.favorPassengerInfo.getIdCardFullName());
                    }

                    AppLogger.d("wlf", "更新身份证显示");
                }
                // 更新护照
                else if ("PP".equals(selectedCardType.code)) {
                    // Leaving the number field re-runs the passenger-type check with dialogs,
                    // which re-checks the birthday.
                    etCredentialsNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                validatePassengerType(true);
                            }
                        }
                    });
                    lnlyBirthday.setBackgroundColor(Color.WHITE);
                    ivBirthday.setVisibility(View.VISIBLE);
                    ivBirthday.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            showBirthdayPicker();
                        }
                    });
                    // The sex row is always shown. The issuing country, validity and nationality
                    // rows appear only in special mode.
                    lnlyPassportSex.setVisibility(View.VISIBLE);
                    if (isSpecialPassengerMode()) {
                        lnlyPassportIssuingCountryAndValidity.setVisibility(View.VISIBLE);
                        lnlyPassportNationality.setVisibility(View.VISIBLE);
                    } else {
                        lnlyPassportIssuingCountryAndValidity.setVisibility(View.GONE);
                        lnlyPassportNationality.setVisibility(View.GONE);
                    }

                    InputFilterUtils.setCredentialsFilter(etCredentialsNumber);
                    // Clears the Chinese-name pattern left by a previous type before the English
                    // filter applies.
                    etLastName.setRegularExpression(null);
                    etFirstName.setRegularExpression(null);
                    InputFilterUtils.setEnglishNameFilter(etLastName);
                    InputFilterUtils.setEnglishNameFilter(etFirstName);

                    View.OnClickListener issuingCountryClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showIssuingCountryPopup(v);
                        }
                    };
                    etIssuingCountry.setOnClickListener(issuingCountryClick);
                    ivIssuingCountry.setOnClickListener(issuingCountryClick);

                    View.OnClickListener nationClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCountryPopup(v);
                        }
                    };
                    etNationality.setOnClickListener(nationClick);
                    ivNationality.setOnClickListener(nationClick);

                    initNationSelection();
                    initIssuingCountrySelection();

                    // Empty when the card has no saved expiry, so a previous type's value does not
                    // remain.
                    String credentialsValidity = selectedCardType.cardInfo != null && !TextUtils.isEmpty(selectedCardType.cardInfo.expirationDate)
                                    ? selectedCardType.cardInfo.expirationDate
                                    : "";
                    etCredentialsValidity.setText(credentialsValidity);
                    ivCredentialsValidity.setOnClickListener(new PassengerInfoFragment$5(this));

                    if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
                        etLastName.setText(passengerInfo.favorPassengerInfo.surnameEn);

                        etFirstName.setText(passengerInfo.favorPassengerInfo.nameEn);

                        etNameJifen.setText(passengerInfo.favorPassengerInfo.getPassportFullName());
                    }

                    // Starts another load while the list is still absent, whether the first load
                    // failed or is still running.
                    if (CollectionUtil.isEmpty(
                            issuingCountryInfos)) {
                        loadCountryData();
                    }

                    // A stored "M" selects male and any other stored gender selects female.
                    // Without a record, male is the default.
                    int sexId;
                    if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
                        sexId = "M".equals(passengerInfo.favorPassengerInfo.gender) ?
                                R.id.rbtn_male : R.id.rbtn_female;
                    } else {
                        sexId = R.id.rbtn_male;
                    }
                    rgSex.check(sexId);

                    AppLogger.d("wlf", "更新护照显示");
                } else if ("FPRId".equals(selectedCardType.code)) {
                    // No focus check is attached to the number; for this type it is only checked
                    // on confirm.
                    etCredentialsNumber.setOnFocusChangeListener(null);
                    lnlyBirthday.setBackgroundColor(Color.WHITE);
                    ivBirthday.setVisibility(View.VISIBLE);
                    ivBirthday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showBirthdayPicker();
                        }
                    });
                    lnlyPassportSex.setVisibility(View.VISIBLE);
                    if (isSpecialPassengerMode()) {
                        lnlyPassportIssuingCountryAndValidity.setVisibility(View.VISIBLE);
                        lnlyPassportNationality.setVisibility(View.VISIBLE);
                    } else {
                        lnlyPassportIssuingCountryAndValidity.setVisibility(View.GONE);
                        lnlyPassportNationality.setVisibility(View.GONE);
                    }

                    InputFilterUtils.setCredentialsFilter(etCredentialsNumber);
                    etLastName.setRegularExpression(null);
                    etFirstName.setRegularExpression(null);
                    InputFilterUtils.setEnglishNameFilter(etLastName);
                    InputFilterUtils.setEnglishNameFilter(etFirstName);

                    View.OnClickListener issuingCountryClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showIssuingCountryPopup(v);
                        }
                    };
                    etIssuingCountry.setOnClickListener(issuingCountryClick);
                    ivIssuingCountry.setOnClickListener(issuingCountryClick);

                    View.OnClickListener nationClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCountryPopup(v);
                        }
                    };
                    etNationality.setOnClickListener(nationClick);
                    ivNationality.setOnClickListener(nationClick);

                    initNationSelection();
                    initIssuingCountrySelection();

                    String credentialsValidity = selectedCardType.cardInfo != null && !TextUtils
                            .isEmpty(
                            selectedCardType.cardInfo.expirationDate)
                            ? selectedCardType.cardInfo.expirationDate
                            : "";
                    etCredentialsValidity.setText(credentialsValidity);
                    ivCredentialsValidity.setOnClickListener(new PassengerInfoFragment$9(this));

                    if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
                        etLastName.setText(passengerInfo.favorPassengerInfo.surnameEn);
                        etFirstName.setText(passengerInfo.favorPassengerInfo.nameEn);
                    }

                    if (CollectionUtil.isEmpty(issuingCountryInfos)) {
                        loadCountryData();
                    }

                    int sexId;
                    if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
                        sexId = "M".equals(passengerInfo.favorPassengerInfo.gender) ? R.id.rbtn_male : R.id.rbtn_female;
                    } else {
                        sexId = R.id.rbtn_male;
                    }
                    rgSex.check(sexId);

                    AppLogger.d("wlf", "更新外国人证件显示");
                } else if ("ID".equals(selectedCardType.code)) {
                    etCredentialsNumber.setOnFocusChangeListener(null);
                    lnlyBirthday.setBackgroundColor(Color.WHITE);
                    ivBirthday.setVisibility(View.VISIBLE);
                    ivBirthday.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            showBirthdayPicker();
                        }
                    });
                    lnlyPassportSex.setVisibility(View.VISIBLE);
                    if (isSpecialPassengerMode()) {
                        lnlyPassportIssuingCountryAndValidity.setVisibility(View.VISIBLE);
                        lnlyPassportNationality.setVisibility(View.VISIBLE);
                    } else {
                        lnlyPassportIssuingCountryAndValidity.setVisibility(View.GONE);
                        lnlyPassportNationality.setVisibility(View.GONE);
                    }

                    // This type uses the general credentials filter for its number but the
                    // Chinese-name rules for its names, matching the Chinese-name check in
                    // onConfirmClick.
                    InputFilterUtils.setCredentialsFilter(etCredentialsNumber);
                    etLastName.setRegularExpression("[\u4e00-\u9fa5A-Za-z]+");
                    etFirstName.setRegularExpression("[\u4e00-\u9fa5A-Za-z]+");
                    InputFilterUtils.setChineseNameFilter(etLastName);
                    InputFilterUtils.setChineseNameFilter(etFirstName);

                    View.OnClickListener issuingCountryClick = new View.OnClickListener() {
                        public void onClick(View v) {
                            showIssuingCountryPopup(v);
                        }
                    };
                    etIssuingCountry.setOnClickListener(issuingCountryClick);
                    ivIssuingCountry.setOnClickListener(issuingCountryClick);

                    View.OnClickListener nationClick = new View.OnClickListener() {
                        public void onClick(View v) {
                            showCountryPopup(v);
                        }
                    };
                    etNationality.setOnClickListener(nationClick);
                    ivNationality.setOnClickListener(nationClick);

                    initNationSelection();
                    initIssuingCountrySelection();

                    String credentialsValidity = selectedCardType.cardInfo != null && !TextUtils.isEmpty(selectedCardType.cardInfo.expirationDate)
                            ? selectedCardType.cardInfo.expirationDate
                            : "";
                    etCredentialsValidity.setText(credentialsValidity);
                    ivCredentialsValidity.setOnClickListener(new PassengerInfoFragment$23(this));

                    if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
                        etLastName.setText(passengerInfo.favorPassengerInfo.surnameCn);

                        etFirstName.setText(passengerInfo.favorPassengerInfo.nameCn);

                        etNameJifen.setText(passengerInfo.favorPassengerInfo.getOtherCredentialsFullName());
                    }

                    if (CollectionUtil.isEmpty(issuingCountryInfos)) {
                        loadCountryData();
                    }

                    int sexId;
                    if (passengerInfo != null && passengerInfo.favorPassengerInfo != null) {
                        sexId = "M".equals(passengerInfo.favorPassengerInfo.gender) ?
                                R.id.rbtn_male :
                                R.id.rbtn_female;
                    } else {
                        sexId = R.id.rbtn_male;
                    }
                    rgSex.check(sexId);

                    AppLogger.d("wlf", "更新护照显示");
                }
            }

            // Marks required fields left empty, without toasts, so the user can see what is
            // missing after a switch.
            if (etCredentialsNumber.getText().toString().length() == 0) {
                showView(tvCredentialsNumberLineWarn);
            }
            if (etLastName.getText().toString().length() == 0) {
                showView(tvLastNameLineWarn);
            }
            if (etFirstName.getText().toString().length() == 0) {
                showView(tvFirstNameLineWarn);
            }

            // Only PP and ID get these markers. In special mode the validity, issuing-country and
            // nationality markers are added, and the birthday marker applies in every mode.
            if (selectedCardType != null && ("PP".equals(selectedCardType.code) || "ID".equals(selectedCardType.code))) {
                if (isSpecialPassengerMode()) {
                    if (etCredentialsValidity.getText().toString().length() == 0) {
                        showView(tvCredentialsValidityLineWarn);
                    }
                    if (etIssuingCountry.getText().toString().length() == 0) {
                        showView(tvIssuingCountryLineWarn);
                    }
                    if (etNationality.getText().toString().length() == 0) {
                        showView(tvNationalityLineWarn);
                    }
                }

                if (etBirthday.getText().toString().length() == 0) {
                    showView(tvBirthdayLineWarn);
                }
            }

            // Drops the cached popup so its next open is built with the new selection.
            dismissCardTypePopup();
        }
    }

    final void dismissCardTypePopup() {
        if (cardTypePopup != null) {
            if (cardTypePopup.isShowing()) {
                cardTypePopup.dismiss();
            }
            cardTypePopup = null;
        }
    }
}
