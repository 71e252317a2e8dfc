/*
 * Collects and checks one passenger's credential number, birthday, passenger type, phone and email
 * for a booking. It then hands the edited passenger back to the calling activity as JSON instead
 * of sending it anywhere. onFirstCreateView parses the passenger from the fragment arguments,
 * binds the views, wires the confirm button, and applies the starting ID type through
 * onIdTypeSelected. That method switches the form between an ID-card mode, where the birthday
 * comes from the card, and picker-based modes. The check methods share favorPassengerInfo: each
 * check that passes writes its field into it, and confirm runs them in a fixed short-circuit order
 * before building the result. ID type, nation and issuing-country choices arrive as RxBus events,
 * received only between onAttach and onDetach.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.passenger_info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotro.common.util.CalendarUtil;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.selnotro.common.util.DateUtil;
import com.selnotro.common.util.EditTextUtil;
import com.selnotro.common.util.KeyboardUtil;
import com.selnotro.common.util.InputFilterUtils;
import com.selnotro.common.util.ValidateUtil;
import com.selnotro.common.util.idcard.IdCardDetail;
import com.selnotro.common.util.idcard.IdCardUtil;
import com.selnotro.common.wrap.GsonWrap;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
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
import com.zalnolia.melrefen.business.ticket_book.passenger_info.model.IdCardType;
import com.melrefen.airlines.model.airport.IssuingCountryInfo;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.service.CountryLoader;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.callback.CountryLoadListener;
import com.melrefen.airlines.ui.passenger.SelectJiFenIdCardWheelPopupWindow;
import com.melrefen.airlines.common.utils.BirthdayUtil;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.TicketProcessPassengerInfo;
import com.zalnolia.melrefen.common.ConfirmDialog;
import com.zalnolia.melrefen.common.ConfirmDialog.ButtonClickListener;
import com.zalnolia.melrefen.data_repo.model.request.AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo;
import com.zalnolia.melrefen.data_repo.model.request.AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo;
import com.melrefen.airlines.repo.response.QueryCountryInfo.NationlInfo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavoritePassengerInfo.FavorPassengerInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.logger.AppLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Built through newInstance, whose arguments onFirstCreateView reads; with no passenger JSON in
 * them no form is built and the returned view is null.
 */
public class PassengerInfoFragment extends BaseTitleNavigationFragment {
    /**
     * Keys carry the class name as a prefix so they stay distinct from other extras in the same
     * Bundle or Intent. This one holds the passenger as JSON.
     */
    public static final String EXTRA_KEY_PASSENGER_INFO =
        PassengerInfoFragment.class.getName() + "_EXTRA_KEY_PASSENGER_INFO";
    /**
     * Travel date as text for DateUtil.parseDate; checkBirthday measures the age that picks child
     * or adult on this date.
     */
    public static final String EXTRA_KEY_TRAVEL_DATE =
        PassengerInfoFragment.class.getName() + "_EXTRA_KEY_TRAVEL_DATE";
    /**
     * Private, so only newInstance can write the card type into the arguments.
     */
    private static final String EXTRA_KEY_ID_CARD_TYPE =
        PassengerInfoFragment.class.getName() + "_EXTRA_KEY_ID_CARD_TYPE";
    public static final String EXTRA_KEY_MEMBER_DAY =
        PassengerInfoFragment.class.getName() + "_EXTRA_KEY_MEMBER_DAY";

    /**
     * Views are bound in onFirstCreateView only when passengerInfo was parsed; otherwise they stay
     * null.
     */
    private TextView tvPassengerIndex;
    private TextView tvName;
    private EditText etNameJifen;
    private TextView tvCredentialsType;
    private ImageView ivCredentialsType;
    EditText etCredentialsNumber;
    private LinearLayout lnlyBirthday;
    private ImageView ivBirthday;
    /**
     * Holds the birthday as compact digit text. Several methods write it, and checkBirthday writes
     * back whatever birthday it checks.
     */
    EditText etBirthday;
    /**
     * Line warning under the birthday; hideWarning clears it and most failed checks show it again.
     */
    TextView tvBirthdayLineWarn;
    /**
     * Written only by checkBirthday (adult label, child label or a single space) and read back by
     * checkPassengerType to pick the type code.
     */
    private EditText etPassengerType;
    private EditText etPhoneNumber;
    private EditText etEmail;
    private Button btnConfirm;

    private IdCardType cardInfo;
    private final List<IdCardType> cardInfos = new ArrayList<>();
    /**
     * Parsed from the passenger JSON argument; when null no form is built. On confirm its
     * favorPassengerInfo is replaced and the whole object is returned as JSON.
     */
    @Nullable TicketProcessPassengerInfo passengerInfo;
    /**
     * Working passenger record shared by the check methods, which write each field as it passes;
     * it is created empty wherever a check or confirm finds it null.
     */
    @Nullable FavorPassengerInfo favorPassengerInfo;
    /**
     * Stored card for the current idType, taken from favorPassengerInfo in onIdTypeSelected;
     * updateFavorCard updates it or replaces it with a new card.
     */
    private FavorPassengerCardInfo favorCardInfo;
    /**
     * Current ID type; it picks both the form mode in onIdTypeSelected and the check chain run on
     * confirm.
     */
    IdType idType;
    /**
     * Options for the chooser popup, filled from IdTypeHelper in onFirstCreateView.
     */
    final List<IdType> idTypes = new ArrayList<>();
    /**
     * Card type from the arguments: 2 or 3 lock the chooser and default to passport, 0 defaults to
     * ID card.
     */
    private int cardType = 0;
    /**
     * Date on which age is measured; it stays now unless the arguments supply a parsable travel
     * date.
     */
    private Date travelDate = CalendarUtil.now().getTime();
    /**
     * Built on the first chooser click and reused for later clicks.
     */
    SelectJiFenIdCardWheelPopupWindow idTypePopupWindow;
    /**
     * True when the passed-in passenger already had favor data; then a missing birthday stays
     * empty rather than taking the 30-years default.
     */
    private boolean hasFavorPassenger = false;
    View rootView;
    /**
     * When true, checkBirthday accepts travellers under 12 instead of refusing them.
     */
    private boolean isMemberDay = false;
    /**
     * Country list from CountryLoader, null until a load succeeds; the nation and issuing-country
     * lookups search it.
     */
    private List<IssuingCountryInfo> issuingCountryInfos;
    /**
     * Created on first use by initIssuingCountries and kept for later loads.
     */
    private CountryLoader issuingCountryPresenter;
    /**
     * Current nation and issuing country. They are set by the lookups, by their defaults or by
     * RxBus picks, and the lookups only fill them while null.
     */
    private CountryInfo selectedNationInfo;
    private IssuingCountryInfo selectedIssuingCountryInfo;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * state comes from the arguments set in newInstance.
     */
    public PassengerInfoFragment() {}

    /**
     * Packs the four values into the arguments: the card type, the passenger as JSON, the travel
     * date as text and the member-day flag.
     */
    public static PassengerInfoFragment newInstance(int cardType, String text, String travelDate, boolean isMemberDay) {
        PassengerInfoFragment fragment = new PassengerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_ID_CARD_TYPE, cardType);
        bundle.putString(EXTRA_KEY_PASSENGER_INFO, text);
        bundle.putString(EXTRA_KEY_TRAVEL_DATE, travelDate);
        bundle.putBoolean(EXTRA_KEY_MEMBER_DAY, isMemberDay);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        RxBus.get().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RxBus.get().unregister(this);
    }

    /**
     * Returns the form view, or null after a toast when the arguments hold no passenger JSON. The
     * order matters: fields come from the arguments first, then views are bound and listeners
     * attached. Only then does onIdTypeSelected apply the starting mode, because it fills those
     * views and runs the checks that read them.
     */
    @Override
    public View onFirstCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        String email = null;
        String mobile = null;
        View view = null;

        // Missing keys keep the current field values, 0 and false.
        cardType = getArguments().getInt(EXTRA_KEY_ID_CARD_TYPE, cardType);
        isMemberDay = getArguments().getBoolean(EXTRA_KEY_MEMBER_DAY, isMemberDay);

        // A missing JSON string leaves passengerInfo null, which skips the whole form below.
        String passengerInfoJson = getArguments().getString(EXTRA_KEY_PASSENGER_INFO);
        Object[] objArr = {"乘机人信息=", passengerInfoJson};
        if (passengerInfoJson != null) {
            passengerInfo = GsonWrap.fromJson(passengerInfoJson, TicketProcessPassengerInfo.class);
        }
        // Every type from IdTypeHelper is offered in the chooser, whatever cardType is; the popup
        // takes this list when it is first built.
        idTypes.addAll(IdTypeHelper.INSTANCE.getAllIdTypes());
        if (passengerInfo != null) {
            favorPassengerInfo = passengerInfo.favorPassengerInfo;
            idType = passengerInfo.selectIdType;
            if (favorPassengerInfo != null) {
                hasFavorPassenger = true;
            }
            // The type stored on the passenger wins. Otherwise cardType 0 gives ID, 2 or 3 gives
            // PassPort, and any other value leaves idType null. A null type skips every check in
            // the confirm handler, and onIdTypeSelected does nothing with it.
            if (idType == null) {
                if (cardType == 0) {
                    idType = IdType.ID;
                } else if (cardType == 2 || cardType == 3) {
                    idType = IdType.PassPort;
                }
            }
            // A missing travel date, or one DateUtil.parseDate turns into null, falls back to now,
            // so ages are then taken on today's date.
            String travelDateStr = getArguments().getString(EXTRA_KEY_TRAVEL_DATE);
            if (travelDateStr != null) {
                travelDate = DateUtil.parseDate(travelDateStr);
            }
            if (travelDate == null) {
                travelDate = CalendarUtil.now().getTime();
            }

            // Inflating with attach set to false lets the framework attach the returned view
            // itself.
            rootView = layoutInflater.inflate(R.layout.ticket_book__passenger_info__fragment_jifen, viewGroup, false);
            // The local copy shadows the field for the lookups below; both refer to the same
            // inflated view.
            View rootView = this.rootView;
            tvPassengerIndex = rootView.findViewById(R.id.tv_passenger_index);
            tvName = rootView.findViewById(R.id.tv_name);
            etNameJifen = rootView.findViewById(R.id.et_name_jifen);
            tvCredentialsType = rootView.findViewById(R.id.tv_credentials_type);
            ivCredentialsType = rootView.findViewById(R.id.iv_credentials_type);
            etCredentialsNumber = (SelectAirportEditText) rootView.findViewById(R.id.et_credentials_number);
            lnlyBirthday = rootView.findViewById(R.id.lnly_birthday);
            ivBirthday = rootView.findViewById(R.id.iv_birthday);
            etBirthday = rootView.findViewById(R.id.et_birthday);
            tvBirthdayLineWarn = rootView.findViewById(R.id.tv_birthday_line_warn);
            etPassengerType = rootView.findViewById(R.id.et_passenger_type);
            etPhoneNumber = rootView.findViewById(R.id.et_phone_number);
            etEmail = rootView.findViewById(R.id.et_email);
            btnConfirm = rootView.findViewById(R.id.btn_confirm);

            // The tab name from the passenger heads the form.
            if (passengerInfo != null) {
                tvPassengerIndex.setText(passengerInfo.tabName);
            } else {
                tvPassengerIndex.setText("乘机人:");
            }
            // For these card types the ID type can't be changed
            boolean idTypeFixed = cardType == 2 || cardType == 3;
            if (idTypeFixed) {
                ivCredentialsType.setVisibility(View.INVISIBLE);
                tvCredentialsType.setOnClickListener(null);
                ivCredentialsType.setOnClickListener(null);
            } else {
                ivCredentialsType.setVisibility(View.VISIBLE);
                // One listener serves both the label and its arrow. The popup is built on the
                // first click with idTypes and the idType current at that moment, then reused. Its
                // choice comes back through the RxBus tag handled by onIdTypeSelected.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // A popup already showing is dismissed first, so the isShowing test below
                        // finds it hidden and shows it again. A second tap re-opens the popup
                        // rather than closing it.
                        if (idTypePopupWindow != null && idTypePopupWindow.isShowing()) {
                            idTypePopupWindow.dismiss();
                        }
                        if (idTypePopupWindow == null) {
                            idTypePopupWindow = new SelectJiFenIdCardWheelPopupWindow(getContext(), idTypes, idType);
                        }
                        if (!idTypePopupWindow.isShowing()) {
                            // The soft keyboard is hidden before the popup appears.
                            KeyboardUtil.hideSoftInput(getActivity());
                            idTypePopupWindow.showAtLocation(PassengerInfoFragment.this.rootView, 81, 0, 0);
                        }
                    }
                };
                tvCredentialsType.setOnClickListener(clickListener);
                ivCredentialsType.setOnClickListener(clickListener);
            }
            // Shows idType.value as the label; a null type leaves the layout's text.
            showIdTypeLabel(idType);

            // The number is seeded from cardInfo's card when both are present, and setText with
            // null leaves the field empty. onIdTypeSelected later refills the field from
            // favorCardInfo.
            String idNoText = null;
            if (!(cardInfo == null || cardInfo.cardInfo == null)) {
                idNoText = cardInfo.cardInfo.idNo;
            }
            etCredentialsNumber.setText(idNoText);

            // The stored birthday is an Integer and is shown as its digits. If none is stored and
            // the passenger had no favor data, the default of 30 years before today is used. A
            // favor passenger without a birthday keeps an empty field.
            String birthdayText = null;
            if (!(favorPassengerInfo == null || favorPassengerInfo.birthday == null)) {
                birthdayText = "" + favorPassengerInfo.birthday;
            }
            if (TextUtils.isEmpty(birthdayText) && !hasFavorPassenger) {
                birthdayText = "" + getDefaultBirthday();
            }
            etBirthday.setText(birthdayText);
            // A silent pass: checkBirthday rewrites etBirthday, fills etPassengerType and may show
            // the line warning, but shows no dialog or toast.
            checkPassengerType(false);

            if (favorPassengerInfo != null) {
                mobile = favorPassengerInfo.mobile;
            }
            etPhoneNumber.setText(mobile);
            // The email input filter is attached before the stored email is written in.
            InputFilterUtils.setEmailFilter(etEmail);

            if (favorPassengerInfo != null) {
                email = favorPassengerInfo.email;
            }
            etEmail.setText(email);

            // Confirm runs the checks for the current idType in a short-circuit chain. The
            // credential number is tested first: empty text shows a one-button dialog and skips
            // the chain. Any failing check returns without a result. When every check up to the
            // mobile passes, checkEmail decides whether the passenger is packed and returned.
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Editable idNoEdit;
                    Date date;
                    boolean uploadFavorPassenger;
                    // Earlier line warnings are cleared so that only the checks of this press can
                    // show the warning again.
                    hideWarning();
                    // The check methods write straight into this object, so it must exist before
                    // they run.
                    if (favorPassengerInfo == null) {
                        favorPassengerInfo = new FavorPassengerInfo();
                    }
                    // With no ID type chosen no check runs, and the passenger is returned as it
                    // stands.
                    if (idType != null) {
                        switch (idType) {
                            // ID mode trusts the card. checkIdNumber parses it and copies its
                            // birthday into etBirthday, checkPassengerType then re-derives the
                            // type, and finally the birthday text is checked again and compared
                            // with the card.
                            case ID: {
                                boolean checkRequestSuccess = true;
                                idNoEdit = etCredentialsNumber.getText();
                                String idNoText = idNoEdit != null ? idNoEdit.toString().trim() : null;
                                if (TextUtils.isEmpty(idNoText)) {
                                    checkRequestSuccess = false;
                                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                                    // The shared empty-number message is filled with the ID-card
                                    // type name.
                                    dialog.setMessage(String.format(PassengerInfoFragment.this.getString(R.string.ticket_book__passenger_info__passport_credentials_is_empty_note2_text), new Object[]{getString(R.string.ticket_book__passenger_info__tv_credentials_type_id_card_text)}));
                                    dialog.setCancelButtonVisible(false);
                                    dialog.setConfirmText(getString(R.string.user_center__login_i_known));
                                    // Only the confirm button is visible, and it dismisses the
                                    // dialog itself.
                                    dialog.setButtonClickListener(new ButtonClickListener() {
                                        @Override
                                        public final boolean onConfirmBtnClick() {
                                            dialog.dismiss();
                                            return true;
                                        }

                                        @Override
                                        public final boolean onCancelBtnClick() {
                                            return false;
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    // The type key and number are stored as soon as the number is
                                    // non-empty, so a later failing check still leaves them in
                                    // favorPassengerInfo.
                                    AppLogger.info("devlog", "身份证号验证通过:" + idNoText);
                                    favorPassengerInfo.idType = idType.ffpKey;
                                    favorPassengerInfo.idNo = idNoText;
                                }
                                // checkIdNumber goes before checkPassengerType because it puts the
                                // card's birthday into etBirthday, which checkPassengerType reads.
                                if (checkRequestSuccess && checkIdNumber(true) && checkPassengerType(true)) {
                                    checkRequestSuccess = true;
                                    idNoEdit = etBirthday.getText();
                                    String birthdayText = idNoEdit != null ? idNoEdit.toString().trim() : null;
                                    // These repeat checkBirthdayInput's empty, parse and future
                                    // tests but report mostly by toast; only the unparsable case
                                    // also shows the line warning.
                                    if (TextUtils.isEmpty(birthdayText)) {
                                        checkRequestSuccess = false;
                                        showToast(getString(R.string.ticket_book__passenger_info__birthday_is_empty_note_text));
                                    } else {
                                        date = DateUtil.parseDate(birthdayText);
                                        if (date == null) {
                                            checkRequestSuccess = false;
                                            showWarning(getString(R.string.ticket_book__passenger_info__birthday_illegal2_text), tvBirthdayLineWarn);
                                        } else {
                                            Calendar inputDate = Calendar.getInstance();
                                            inputDate.setTime(date);
                                            if (inputDate.after(Calendar.getInstance())) {
                                                checkRequestSuccess = false;
                                                showToast(getString(R.string.ticket_book__passenger_info__birthday_is_bigger_than_cur_note_text));
                                            } else {
                                                idNoEdit = etCredentialsNumber.getText();
                                                String idNo = idNoEdit != null ? idNoEdit.toString().trim() : null;
                                                // The typed birthday text must equal the card's
                                                // birthday string; when the card yields no birthday
                                                // the comparison is skipped.
                                                String idCardBirthday = IdCardUtil.parse(idNo).getBirthday();
                                                if (idCardBirthday != null && !idCardBirthday.equals(birthdayText)) {
                                                    checkRequestSuccess = false;
                                                    showToast(getString(R.string.ticket_book__passenger_info__input_birthday_and_id_card_birthday_are_not_text));
                                                } else {
                                                    // DateUtil.parseDate has already accepted the text, so the
                                                    // stored birthday is the yyyyMMdd digits as one int.
                                                    // For example, the text 19900315 is stored as
                                                    // 19900315.
                                                    Integer birthday = Integer.parseInt(birthdayText);
                                                    AppLogger.info("devlog", "身份证乘机人生日验证通过,idCardAnalyse:" + idCardBirthday + ",inputBirthday:" + birthdayText + ",birth:" + birthday);
                                                    favorPassengerInfo.birthday = birthday;
                                                }
                                            }
                                        }
                                    }
                                    // Mobile is checked last but one. The email result becomes
                                    // uploadFavorPassenger, so a bad email stops the return even
                                    // after everything else passed.
                                    if (checkRequestSuccess && checkMobile()) {
                                        uploadFavorPassenger = checkEmail();
                                        break;
                                    }
                                }
                                // Reached by every failed check in this branch, which leaves the
                                // form open.
                                return;
                            }
                            // Passport mode checks the typed birthday with checkBirthdayInput.
                            // checkPassengerType then checks it again through checkBirthday, this
                            // time with dialogs, and derives the type.
                            case PassPort: {
                                boolean checkRequestSuccess = true;
                                idNoEdit = etCredentialsNumber.getText();
                                String passportNo = idNoEdit != null ? idNoEdit.toString().trim() : null;
                                if (TextUtils.isEmpty(passportNo)) {
                                    checkRequestSuccess = false;
                                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                                    dialog.setMessage(String.format(PassengerInfoFragment.this.getString(R.string.ticket_book__passenger_info__passport_credentials_is_empty_note2_text), new Object[]{getString(R.string.ticket_book__passenger_info__tv_credentials_type_passport_text)}));
                                    dialog.setCancelButtonVisible(false);
                                    dialog.setConfirmText(getString(R.string.user_center__login_i_known));
                                    dialog.setButtonClickListener(new ButtonClickListener() {
                                        @Override
                                        public final boolean onConfirmBtnClick() {
                                            dialog.dismiss();
                                            return true;
                                        }

                                        @Override
                                        public final boolean onCancelBtnClick() {
                                            return false;
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    AppLogger.info("devlog", "护照号验证通过:" + passportNo);
                                    favorPassengerInfo.idType = idType.ffpKey;
                                    favorPassengerInfo.idNo = passportNo;
                                }
                                if (checkRequestSuccess && checkBirthdayInput() && checkPassengerType(true) && checkMobile()) {
                                    uploadFavorPassenger = checkEmail();
                                    break;
                                }
                                return;
                            }
                            // Same chain as PassPort, with the other-document label in the
                            // empty-number message.
                            case Other: {
                                boolean checkRequestSuccess = true;
                                idNoEdit = etCredentialsNumber.getText();
                                String otherIdNo = idNoEdit != null ? idNoEdit.toString().trim() : null;
                                if (TextUtils.isEmpty(otherIdNo)) {
                                    checkRequestSuccess = false;
                                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                                    dialog.setMessage(String.format(PassengerInfoFragment.this.getString(R.string.ticket_book__passenger_info__passport_credentials_is_empty_note2_text), new Object[]{getString(R.string.ticket_book__passenger_info__tv_credentials_type_other_text)}));
                                    dialog.setCancelButtonVisible(false);
                                    dialog.setConfirmText(getString(R.string.user_center__login_i_known));
                                    dialog.setButtonClickListener(new ButtonClickListener() {
                                        @Override
                                        public final boolean onConfirmBtnClick() {
                                            dialog.dismiss();
                                            return true;
                                        }

                                        @Override
                                        public final boolean onCancelBtnClick() {
                                            return false;
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    AppLogger.info("devlog", "其它证件号验证通过:" + otherIdNo);
                                    favorPassengerInfo.idType = idType.ffpKey;
                                    favorPassengerInfo.idNo = otherIdNo;
                                }
                                if (checkRequestSuccess && checkBirthdayInput() && checkPassengerType(true) && checkMobile()) {
                                    uploadFavorPassenger = checkEmail();
                                    break;
                                }
                                return;
                            }
                            // Any remaining type uses its own display value in the empty-number
                            // message.
                            default: {
                                boolean checkRequestSuccess = true;
                                idNoEdit = etCredentialsNumber.getText();
                                String idNoDefaultText = idNoEdit != null ? idNoEdit.toString().trim() : null;
                                if (TextUtils.isEmpty(idNoDefaultText)) {
                                    checkRequestSuccess = false;
                                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                                    dialog.setMessage(String.format(PassengerInfoFragment.this.getString(R.string.ticket_book__passenger_info__passport_credentials_is_empty_note2_text), new Object[]{idType.value}));
                                    dialog.setCancelButtonVisible(false);
                                    dialog.setConfirmText(getString(R.string.user_center__login_i_known));
                                    dialog.setButtonClickListener(new ButtonClickListener() {
                                        @Override
                                        public final boolean onConfirmBtnClick() {
                                            dialog.dismiss();
                                            return true;
                                        }

                                        @Override
                                        public final boolean onCancelBtnClick() {
                                            return false;
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    AppLogger.info("devlog", "其它证件号验证通过:" + idNoDefaultText);
                                    favorPassengerInfo.idType = idType.ffpKey;
                                    favorPassengerInfo.idNo = idNoDefaultText;
                                }
                                if (checkRequestSuccess && checkBirthdayInput() && checkPassengerType(true) && checkMobile()) {
                                    uploadFavorPassenger = checkEmail();
                                    break;
                                }
                                return;
                            }
                        }
                    } else {
                        uploadFavorPassenger = true;
                    }

                    FavorPassengerCardInfo newCardInfo;
                    if (uploadFavorPassenger) {
                        // The request object is built from favorPassengerInfo before
                        // updateFavorCard touches its card list; only its conversion back to a
                        // FavorPassengerInfo is used below.
                        AddOrUpdateFavorPassengerInfo requestInfo =
                                AddOrUpdateFavorPassengerInfo.createByFavorPassengerInfo(favorPassengerInfo);
                        // The current type's card gets the confirmed number; the expiry and
                        // issuing country come from favorPassengerInfo's own fields.
                        newCardInfo = updateFavorCard(favorPassengerInfo.idNo, favorPassengerInfo.expirationDate, favorPassengerInfo.issuingCountry);
                        List<FavorPassengerCardInfo> allCardInfo = new ArrayList<>();
                        allCardInfo.add(newCardInfo);
                        // The new card goes first, followed by stored cards of other types. Null
                        // cards, cards without a type and any card of the same type are dropped.
                        // Example: stored passport and ID cards, with ID confirmed, give the ID
                        // card and then the passport card. updateFavorCard has just made cards
                        // non-null.
                        for (FavorPassengerCardInfo card : favorPassengerInfo.cards) {
                            if (!(card == null || card.idType == null || card.getIdType().equals(newCardInfo.getIdType()))) {
                                allCardInfo.add(card);
                            }
                        }
                        FavorPassengerInfo info = requestInfo.toFavorPassengerInfo();
                        info.cards.addAll(allCardInfo);

                        // The rebuilt passenger replaces the one inside passengerInfo, and
                        // updateShow2 runs on it before the whole object is serialized.
                        passengerInfo.favorPassengerInfo = info;
                        passengerInfo.updateShow2();
                        String text = GsonWrap.toJson(passengerInfo, false);
                        Intent data = new Intent();
                        data.putExtra(PassengerInfoActivity.EXTRA_KEY_RESULT, text);
                        AppLogger.debug("PassengerInfoFragment", "不提交到服务器,返回给调用者:" + text);
                        // The edited passenger is handed back as JSON to the calling activity, not
                        // sent to a server.
                        PassengerInfoFragment.this.getActivity().setResult(Activity.RESULT_OK, data);
                        PassengerInfoFragment.this.getActivity().finish();
                    }
                }
            });
            // The country list starts loading while the form is first built, so the passport-type
            // modes can look up countries once it arrives.
            initIssuingCountries();
            // Applying the starting type last lets it fill the bound views and run the silent
            // checks; a null type changes nothing.
            onIdTypeSelected(idType);
            view = this.rootView;
        } else {
            // With no passenger JSON, a toast reports the failure and null is returned as the
            // view.
            showToastGetParamFailed();
        }
        return view;
    }

    /**
     * Sets up the picker-based mode for Other and for any type without its own case. It drops the
     * ID-card focus check, turns on the birthday picker and configures the number field. It also
     * picks a default nation and issuing country and starts the country load when no list is held.
     * Unlike the PassPort case it keeps the Chinese full name and fills in no pinyin.
     */
    private void setupPassportMode() {
        etCredentialsNumber.setOnFocusChangeListener(null);
        lnlyBirthday.setBackgroundColor(-1);
        ivBirthday.setVisibility(View.VISIBLE);
        ivBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Calendar field 1 is YEAR, so the picker allows the current year down to 200
                // years earlier.
                Calendar nowDate = CalendarUtil.now();
                int maxYear = nowDate.get(1);
                nowDate.add(1, -200);
                int minYear = nowDate.get(1);
                // An unparsable birthday opens the picker on the current date.
                String birthdayText = etBirthday.getText().toString();
                Date birthdayDate = DateUtil.parseDate(birthdayText);
                if (birthdayDate == null) {
                    birthdayDate = new Date();
                }
                Calendar birthdayCal = CalendarUtil.fromDate(birthdayDate);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), minYear, maxYear, birthdayCal);
                datePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public final void onDateSelected(DatePickerDialog.DateResult result) {
                        Date date = result.selectedDate.getTime();
                        // Only dates BirthdayValidator accepts are written back as compact text,
                        // and the type is then re-derived with dialogs.
                        if (BirthdayValidator.isValid(PassengerInfoFragment.this, date)) {
                            etBirthday.setText(com.zalnolia.hnairlib.util.DateUtil.formatCompactDate(date));
                            checkPassengerType(true);
                        }
                    }
                });
                KeyboardUtil.hideSoftInput(getActivity());
                datePickerDialog.showAtLocation(rootView, 81, 0, 0);
            }
        });
        EditTextUtil.setupCredentialInput(etCredentialsNumber);
        initNationInfo();
        initIssuingCountryInfo();
        // The name label and field are set to the Chinese name, overwriting what the caller
        // showed.
        if (favorPassengerInfo != null) {
            tvName.setText(R.string.ticket_book__passenger_info__tv_name_text);
            etNameJifen.setText(favorPassengerInfo.getFullNameCn());
        }
        // A country load starts only when no list is held yet.
        if (CollectionUtil.isEmpty(issuingCountryInfos)) {
            initIssuingCountries();
        }
        AppLogger.debug("devlog", "更新护照显示");
    }

    /**
     * Checks the typed birthday without parsing any card. Empty, unparsable, or later than this
     * moment each show a toast plus the line warning and return false. On success the text is
     * stored as an Integer in favorPassengerInfo.birthday. Unlike checkBirthday it derives no
     * passenger type and writes nothing back to the field.
     */
    final boolean checkBirthdayInput() {
        Editable birthdayEdit = etBirthday.getText();
        String birthdayText = birthdayEdit != null ? birthdayEdit.toString().trim() : null;
        if (TextUtils.isEmpty(birthdayText)) {
            showWarning(getString(R.string.ticket_book__passenger_info__birthday_is_empty_note_text), tvBirthdayLineWarn);
            return false;
        }
        Date date = DateUtil.parseDate(birthdayText);
        if (date == null) {
            showWarning(getString(R.string.ticket_book__passenger_info__birthday_illegal2_text), tvBirthdayLineWarn);
            return false;
        }
        Calendar inputDate = Calendar.getInstance();
        inputDate.setTime(date);
        if (inputDate.after(Calendar.getInstance())) {
            showWarning(getString(R.string.ticket_book__passenger_info__birthday_is_bigger_than_cur_note_text), tvBirthdayLineWarn);
            return false;
        }
        Integer birthday = Integer.parseInt(birthdayText);
        AppLogger.info("devlog", "乘机人生日验证通过,inputBirthday:" + birthdayText + ",birth:" + birthday);
        favorPassengerInfo.birthday = birthday;
        return true;
    }

    /**
     * Runs checkBirthday on the field's trimmed text, which also writes etPassengerType, then maps
     * that label to a code. The child label gives CHD and the adult label ADT; any other non-empty
     * text stores null and still returns true. Example: a traveller aged 30 on the travel date
     * gets the adult label, so ADT is stored.
     */
    private boolean checkPassengerType(boolean showErrorDialog) {
        if (favorPassengerInfo == null) {
            favorPassengerInfo = new FavorPassengerInfo();
        }
        Editable editable = etBirthday.getText();
        if (!checkBirthday(editable != null ? editable.toString().trim() : null, showErrorDialog)) {
            return false;
        }
        String passengerTypeStr = null;
        Editable passengerTypeEdit = etPassengerType.getText();
        String passengerType = passengerTypeEdit != null ? passengerTypeEdit.toString().trim() : null;
        // checkBirthday writes a single space when it finds no usable type, and trimmed that is
        // empty and fails here. So an under-2 traveller on a member day passes checkBirthday but
        // fails this test.
        if (TextUtils.isEmpty(passengerType)) {
            if (showErrorDialog) {
                showToast("乘机人类型不能为空");
            }
            return false;
        }
        if (passengerType.equals(getString(R.string.ticket_book__passenger_info__children_text))) {
            passengerTypeStr = "CHD";
        } else if (passengerType.equals(getString(R.string.ticket_book__passenger_info__grow_up_text))) {
            passengerTypeStr = "ADT";
        }
        AppLogger.info("devlog", "乘机人类型验证通过:" + passengerTypeStr);
        favorPassengerInfo.passengerType = passengerTypeStr;
        return true;
    }

    /**
     * Mobile is optional. When given, only its length is checked, 6 to 20 characters inclusive,
     * with no test on the characters themselves. Example: 5 characters fail, 6 pass, 21 fail. The
     * trimmed value, even empty, is stored.
     */
    final boolean checkMobile() {
        Editable phoneEdit = etPhoneNumber.getText();
        String mobile = phoneEdit != null ? phoneEdit.toString().trim() : null;
        if (TextUtils.isEmpty(mobile) || (mobile.length() >= 6 && mobile.length() <= 20)) {
            AppLogger.info("devlog", "手机号码校验通过:" + mobile);
            favorPassengerInfo.mobile = mobile;
            return true;
        }
        showToast(getString(R.string.ticket_book__passenger_info__phone_number_is_illegal_note2_text));
        return false;
    }

    /**
     * The email is optional. When given it must match ValidateUtil.isEmail and be at most 30
     * characters. The trimmed value, even empty, is stored.
     */
    final boolean checkEmail() {
        // Example: a well-formed address of 31 characters passes isEmail but fails the length
        // test.
        Editable emailEdit = etEmail.getText();
        String email = emailEdit != null ? emailEdit.toString().trim() : null;
        if (!TextUtils.isEmpty(email)) {
            if (!ValidateUtil.isEmail(email)) {
                showToast(getString(R.string.ticket_book__passenger_info__tv_email_illegal_text));
                return false;
            } else if (email.length() > 30) {
                showToast(getString(R.string.ticket_book__passenger_info__tv_email_illegal_length_text));
                return false;
            }
        }
        AppLogger.info("devlog", "邮箱校验通过:" + email);
        favorPassengerInfo.email = email;
        return true;
    }

    // Updates the stored card of the current ID type, or adds a new card when there is none
    final FavorPassengerCardInfo updateFavorCard(String idNo, String expirationDate, String nationInfo) {
        // Matches on favorCardInfo's type, not directly on idType. With no favorCardInfo, or no
        // stored card of its type, a new card of idType is built from idType.key and appended, and
        // favorCardInfo then points to it. On a match, favorCardInfo takes the number, expiry and
        // issuing country, while the list card receives only the number and is the one returned.
        boolean isCardExist = false;
        // A missing card list is created so the passenger can hold the new card.
        if (favorPassengerInfo.cards == null) {
            favorPassengerInfo.cards = new ArrayList<>();
        }
        FavorPassengerCardInfo result = null;
        if (favorCardInfo != null) {
            for (FavorPassengerCardInfo card : favorPassengerInfo.cards) {
                if (!(card == null || card.idType == null || !card.getIdType().equals(favorCardInfo.getIdType()))) {
                    isCardExist = true;
                    favorCardInfo.idNo = idNo;
                    favorCardInfo.expirationDate = expirationDate;
                    favorCardInfo.issuingCountry = nationInfo;
                    card.idNo = idNo;
                    result = card;
                    break;
                }
            }
        }
        if (!isCardExist) {
            favorCardInfo = new FavorPassengerCardInfo(idType.key, idNo, expirationDate, nationInfo);
            favorCardInfo.setIdType(idType);
            favorPassengerInfo.cards.add(favorCardInfo);
            result = favorCardInfo;
        }
        return result;
    }

    /**
     * GONE also gives up the warning's layout space until it is shown again.
     */
    final void hideWarning() {
        tvBirthdayLineWarn.setVisibility(View.GONE);
    }

    /**
     * Reads the number untrimmed. Empty input fails silently. A number IdCardUtil can't parse
     * shows a dialog that clears the field and refocuses it on either button. A parsed number with
     * no birthday fails silently. Otherwise the card's birthday goes through checkBirthday, which
     * also copies it into etBirthday.
     */
    final boolean checkIdNumber(final boolean showErrorDialog) {
        Editable idNoEditable = etCredentialsNumber.getText();
        String idNoText = idNoEditable != null ? idNoEditable.toString() : null;
        if (TextUtils.isEmpty(idNoText)) {
            return false;
        }
        IdCardDetail idNoAnalyse = IdCardUtil.parse(idNoText);
        if (idNoAnalyse == null) {
            if (showErrorDialog) {
                final ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.setMessage(getString(R.string.ticket_book__passenger_info__age_illegal_note_text));
                dialog.setCancelButtonVisible(false);
                dialog.setButtonClickListener(new ButtonClickListener() {
                    @Override
                    public final boolean onConfirmBtnClick() {
                        dialog.dismiss();
                        etCredentialsNumber.setText("");
                        etCredentialsNumber.requestFocus();
                        return true;
                    }

                    @Override
                    public final boolean onCancelBtnClick() {
                        etCredentialsNumber.setText("");
                        etCredentialsNumber.requestFocus();
                        return false;
                    }
                });
                dialog.show();
            }
            return false;
        }
        String birthday = idNoAnalyse.getBirthday();
        if (birthday == null) {
            return false;
        }
        return checkBirthday(birthday, showErrorDialog);
    }

    // Checks the birthday and derives the passenger type from the age at the travel date
    private boolean checkBirthday(String birthday, final boolean showErrorDialog) {
        // Returns true only for an adult, or for a younger traveller on a member day. The text is
        // written into etBirthday first, so the field shows exactly what was checked.
        boolean isAgeValid = false;
        // A null birthday shows a toast only when dialogs are requested; in the silent case it
        // just shows the line warning.
        if (birthday == null) {
            if (showErrorDialog) {
                showWarning(getString(R.string.ticket_book__passenger_info__birthday_is_empty_note_text), tvBirthdayLineWarn);
            } else {
                setWarningVisible(tvBirthdayLineWarn);
            }
            return false;
        }
        etBirthday.setText(birthday);
        Date date = DateUtil.parseDate(birthday);
        final ConfirmDialog dialog;
        // Unparsable text shows a dialog if requested, then the line warning, and returns false.
        if (date == null) {
            if (showErrorDialog) {
                dialog = new ConfirmDialog(getContext());
                dialog.setMessage(getString(R.string.ticket_book__passenger_info__birthday_illegal2_text));
                dialog.setCancelButtonVisible(false);
                dialog.setButtonClickListener(new ButtonClickListener() {
                    @Override
                    public final boolean onConfirmBtnClick() {
                        dialog.dismiss();
                        return true;
                    }

                    @Override
                    public final boolean onCancelBtnClick() {
                        return false;
                    }
                });
                dialog.show();
            }
            setWarningVisible(tvBirthdayLineWarn);
            return false;
        }
        // The birthday is stored before the age checks, so a rejected age still leaves it in
        // favorPassengerInfo.
        Integer birth = Integer.parseInt(birthday);
        favorPassengerInfo.birthday = birth;
        // Age comes from BirthdayUtil.getAgeOnDate with the travel date. The three flags split it
        // into under 2, under 12, and 12 or more. Examples: age 1 sets isAgeInvalid and
        // isChildren, age 5 sets only isChildren, age 12 sets only isAdult.
        int age = BirthdayUtil.getAgeOnDate(date, travelDate);
        AppLogger.debug("devlog", "age:" + age);
        boolean isAgeInvalid = age < 2;
        boolean isChildren = age < 12;
        boolean isAdult = age >= 12;
        // Both calendars are cut to the day, so a birth date of today counts as not yet born. This
        // test uses the current date, not the travel date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar curCal = Calendar.getInstance();
        CalendarUtil.truncateToDay(cal);
        CalendarUtil.truncateToDay(curCal);
        if (cal.after(curCal) || cal.equals(curCal)) {
            // The type field is blanked to a single space, which checkPassengerType treats as
            // empty.
            etPassengerType.setText(" ");
            if (showErrorDialog) {
                dialog = new ConfirmDialog(getContext());
                dialog.setMessage(getString(R.string.ticket_book__passenger_info__birthday_is_bigger_than_cur_note_text));
                dialog.setCancelButtonVisible(false);
                dialog.setButtonClickListener(new ButtonClickListener() {
                    @Override
                    public final boolean onConfirmBtnClick() {
                        dialog.dismiss();
                        return true;
                    }

                    @Override
                    public final boolean onCancelBtnClick() {
                        return false;
                    }
                });
                dialog.show();
            }
            setWarningVisible(tvBirthdayLineWarn);
            return false;
        } else if (isAgeInvalid || !isChildren) {
            if (isAdult) {
                isAgeValid = true;
                etPassengerType.setText(getString(R.string.ticket_book__passenger_info__grow_up_text));
            } else {
                etPassengerType.setText(" ");
                if (isMemberDay) {
                    isAgeValid = true;
                } else {
                    if (showErrorDialog) {
                        dialog = new ConfirmDialog(getContext());
                        dialog.setMessage(getString(R.string.ticket_book__passenger_info__sorry_children_not_support_text));
                        dialog.setCancelButtonVisible(false);
                        dialog.setButtonClickListener(new ButtonClickListener() {
                            @Override
                            public final boolean onConfirmBtnClick() {
                                dialog.dismiss();
                                return true;
                            }

                            @Override
                            public final boolean onCancelBtnClick() {
                                return false;
                            }
                        });
                        dialog.show();
                    }
                }
            }
        } else {
            // Ages 2 to 11 get the child label. They pass only on a member day, and otherwise fail
            // with an optional dialog and the line warning.
            etPassengerType.setText(getString(R.string.ticket_book__passenger_info__children_text));
            if (isMemberDay) {
                isAgeValid = true;
            } else {
                if (showErrorDialog) {
                    dialog = new ConfirmDialog(getContext());
                    dialog.setMessage(getString(R.string.ticket_book__passenger_info__sorry_children_not_support_text));
                    dialog.setCancelButtonVisible(false);
                    dialog.setButtonClickListener(new ButtonClickListener() {
                        @Override
                        public final boolean onConfirmBtnClick() {
                            dialog.dismiss();
                            return true;
                        }

                        @Override
                        public final boolean onCancelBtnClick() {
                            return false;
                        }
                    });
                    dialog.show();
                }
                setWarningVisible(tvBirthdayLineWarn);
            }
        }
        return isAgeValid;
    }

    /**
     * Shows a toast plus the given line warning; a null view gives just the toast.
     */
    private void showWarning(String str, @Nullable View warningView) {
        showToast(str);
        if (warningView != null) {
            warningView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the line warning with no toast; the silent check paths use it.
     */
    private static void setWarningVisible(@Nullable View warningView) {
        if (warningView != null) {
            warningView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title is set after the base class has handled the created view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleNavigationMiddleTitle(getString(R.string.ticket_book__passenger_info__title_text));
    }

    /**
     * The loader and its listener are made once, and every call runs load(). onSuccess stores the
     * list even when the UI can't be touched, and reruns the nation and issuing-country lookups
     * only when it can. Both lookups keep a value already chosen, so a default picked before the
     * list arrived stays.
     */
    private void initIssuingCountries() {
        if (issuingCountryPresenter == null) {
            issuingCountryPresenter = new CountryLoader();
            issuingCountryPresenter.setListener(new CountryLoadListener() {
                @Override
                public final void onStart() {
                    if (!canDoUiOperation()) {
                    }
                }

                @Override
                public final void onSuccess(List<IssuingCountryInfo> list) {
                    issuingCountryInfos = list;
                    AppLogger.debug("devlog", "初始化mIssuingCountryInfos:" + String.valueOf(issuingCountryInfos));
                    if (canDoUiOperation()) {
                        initNationInfo();
                        initIssuingCountryInfo();
                    }
                }

                @Override
                public final void onFailed(ApiThrowable apiThrowable) {
                    if (!canDoUiOperation()) {
                    }
                }

                @Override
                public final void onFinish() {
                    if (!canDoUiOperation()) {
                    }
                }
            });
        }
        issuingCountryPresenter.load();
    }

    /**
     * While no nation is selected, looks up the passenger's nation in the loaded country list,
     * first by code and then by name. Without a match, a fixed CN entry built from literals is
     * used.
     */
    private void initNationInfo() {
        if (selectedNationInfo == null && favorPassengerInfo != null) {
            selectedNationInfo = IssuingCountryInfo.findCountryByCode(favorPassengerInfo.nation, issuingCountryInfos);
            if (selectedNationInfo == null) {
                selectedNationInfo = IssuingCountryInfo.findCountryByName(favorPassengerInfo.nation, issuingCountryInfos);
            }
        }
        if (selectedNationInfo == null) {
            NationlInfo info = new NationlInfo();
            info.code = "CN";
            info.name = "CHINA中国";
            info.pinyin = "CHN";
            CountryInfo nation = new CountryInfo();
            nation.name = info.name;
            nation.nationlInfo = info;
            selectedNationInfo = nation;
        }
    }

    /**
     * Same lookup for the issuing country of cardInfo's card, by code and then by name. Otherwise
     * IssuingCountryInfo.getDefault() is used.
     */
    private void initIssuingCountryInfo() {
        if (selectedIssuingCountryInfo == null && !(favorPassengerInfo == null || cardInfo == null || cardInfo.cardInfo == null)) {
            selectedIssuingCountryInfo = IssuingCountryInfo.findCountryByCode(cardInfo.cardInfo.issuingCountry, issuingCountryInfos);
            if (selectedIssuingCountryInfo == null) {
                selectedIssuingCountryInfo = IssuingCountryInfo.findCountryByName(cardInfo.cardInfo.issuingCountry, issuingCountryInfos);
            }
        }
        if (selectedIssuingCountryInfo == null) {
            selectedIssuingCountryInfo = IssuingCountryInfo.getDefault();
        }
    }

    /**
     * Country picks arrive by RxBus tag and replace the selection; a null event keeps the current
     * one.
     */
    @Subscribe(tags = {@Tag("SelectCountryPopupWindow.EVENT_TAG")})
    public void onCountrySelect(CountryInfo nationInfo) {
        if (nationInfo != null) {
            selectedNationInfo = nationInfo;
        }
    }

    @Subscribe(tags = {@Tag("SelectIssuingCountryPopupWindow.EVENT_TAG")})
    public void onIssuingCountrySelect(IssuingCountryInfo countryInfo) {
        if (countryInfo != null) {
            selectedIssuingCountryInfo = countryInfo;
        }
    }

    /**
     * Takes today minus 30 years (Calendar field 1 is YEAR), formats it as compact date digits and
     * parses that as an int. If formatting yields empty text or parsing throws, the literal
     * fallback is returned.
     */
    private static int getDefaultBirthday() {
        int i = 19860101;
        Calendar calendar = CalendarUtil.now();
        calendar.add(1, -30);
        String dateStr = com.zalnolia.hnairlib.util.DateUtil.formatCompactDate(calendar.getTime());
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                i = Integer.parseInt(dateStr);
            } catch (Exception e) {
            }
        }
        return i;
    }

    /**
     * Refills the birthday field from favorPassengerInfo, which must be non-null; every caller
     * checks that first. The 30-years default applies only when no birthday is stored and the
     * passenger had no favor data. Otherwise a missing birthday gives an empty field.
     */
    private void updateBirthdayText() {
        String text = "";
        Integer birth = favorPassengerInfo.birthday;
        if (birth == null && !hasFavorPassenger) {
            birth = getDefaultBirthday();
        }
        if (birth != null) {
            text = String.valueOf(birth);
        }
        etBirthday.setText(text);
    }

    private void showIdTypeLabel(IdType idType) {
        if (idType != null) {
            tvCredentialsType.setText(idType.value);
        }
    }

    /**
     * Called once directly at creation and again for each type picked in the popup. It records the
     * type, also on passengerInfo so it travels back in the returned JSON and is restored from
     * selectIdType next time. It then looks up the stored card of that type and rebuilds the form.
     * Each case first resets the name label and field, then fills the name, number and birthday
     * from favorPassengerInfo.
     */
    @Subscribe(tags = {@Tag("SelectJiFenIdCardWheelPopupWindow.EVENT_TAG")})
    public void onIdTypeSelected(IdType type) {
        if (type != null) {
            Object[] objArr = {type, type.value, type.key, type.ffpKey};
            idType = type;
            if (passengerInfo != null) {
                passengerInfo.selectIdType = idType;
            }
            // favorCardInfo becomes the stored card for the new type, possibly null;
            // updateFavorCard relies on it at confirm time.
            favorCardInfo = favorPassengerInfo.getCard(idType);
            showIdTypeLabel(idType);
            switch (idType) {
                // In ID mode the birthday comes from the card, so checkIdNumber copies it into
                // etBirthday without dialogs.
                case ID:
                    tvName.setText(R.string.ticket_book__passenger_info__tv_name_text);
                    etNameJifen.setText("");
                    if (favorPassengerInfo != null) {
                        etNameJifen.setText(favorPassengerInfo.getFullNameCn());
                        if (favorCardInfo != null) {
                            etCredentialsNumber.setText(favorCardInfo.idNo);
                        } else {
                            etCredentialsNumber.setText("");
                        }
                        updateBirthdayText();
                        checkIdNumber(false);
                    }
                    // Runs again whether or not favorPassengerInfo is present.
                    checkIdNumber(false);
                    // Leaving the number field re-runs the card check with dialogs, which may
                    // clear and refocus the field.
                    etCredentialsNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public final void onFocusChange(View view, boolean hasFocus) {
                            if (!hasFocus) {
                                checkIdNumber(true);
                            }
                        }
                    });
                    // The birthday row gets a fixed background and loses its picker, since the
                    // card supplies the date.
                    lnlyBirthday.setBackgroundColor(Color.parseColor("#ededed"));
                    ivBirthday.setVisibility(View.GONE);
                    ivBirthday.setOnClickListener(null);
                    InputFilterUtils.setIdCardFilter(etCredentialsNumber);
                    if (favorPassengerInfo != null) {
                        tvName.setText(R.string.ticket_book__passenger_info__tv_name_text);
                        etNameJifen.setText(favorPassengerInfo.getFullNameCn());
                    }
                    AppLogger.debug("devlog", "更新身份证显示");
                    break;
                // PassPort mode uses the English name label and full English name, an editable
                // birthday with a picker, and country defaults.
                case PassPort:
                    tvName.setText(R.string.ticket_book__passenger_info__tv_name_en_text);
                    etNameJifen.setText("");
                    if (favorPassengerInfo != null) {
                        etNameJifen.setText(favorPassengerInfo.getFullNameEn());
                        if (favorCardInfo != null) {
                            etCredentialsNumber.setText(favorCardInfo.idNo);
                        } else {
                            etCredentialsNumber.setText("");
                        }
                        updateBirthdayText();
                        checkPassengerType(false);
                    }
                    // Removing the focus listener stops the ID-card check from firing when this
                    // field loses focus.
                    etCredentialsNumber.setOnFocusChangeListener(null);
                    lnlyBirthday.setBackgroundColor(-1);
                    ivBirthday.setVisibility(View.VISIBLE);
                    ivBirthday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Same picker as setupPassportMode: it offers the current year down to
                            // 200 years earlier, and a valid date re-derives the type with
                            // dialogs.
                            Calendar nowDate = CalendarUtil.now();
                            int maxYear = nowDate.get(1);
                            nowDate.add(1, -200);
                            int minYear = nowDate.get(1);
                            String birthdayText = etBirthday.getText().toString();
                            Date birthdayDate = DateUtil.parseDate(birthdayText);
                            if (birthdayDate == null) {
                                birthdayDate = new Date();
                            }
                            Calendar birthdayCal = CalendarUtil.fromDate(birthdayDate);
                            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), minYear, maxYear, birthdayCal);
                            datePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                                @Override
                                public final void onDateSelected(DatePickerDialog.DateResult result) {
                                    Date date = result.selectedDate.getTime();
                                    if (BirthdayValidator.isValid(PassengerInfoFragment.this, date)) {
                                        etBirthday.setText(com.zalnolia.hnairlib.util.DateUtil.formatCompactDate(date));
                                        checkPassengerType(true);
                                    }
                                }
                            });
                            KeyboardUtil.hideSoftInput(getActivity());
                            datePickerDialog.showAtLocation(rootView, 81, 0, 0);
                        }
                    });
                    EditTextUtil.setupCredentialInput(etCredentialsNumber);
                    initNationInfo();
                    initIssuingCountryInfo();
                    if (favorPassengerInfo != null) {
                        // Fill in missing English names from the Chinese ones as pinyin
                        if ((TextUtils.isEmpty(favorPassengerInfo.surnameEn) || TextUtils.isEmpty(favorPassengerInfo.nameEn)) && !TextUtils.isEmpty(favorPassengerInfo.surnameCn) && !TextUtils.isEmpty(favorPassengerInfo.nameCn)) {
                            // Both English parts are overwritten whenever either is missing and
                            // both Chinese parts exist, and a conversion error sets both to empty
                            // strings. Example: with surnameEn set and nameEn empty, surnameEn is
                            // regenerated too.
                            try {
                                favorPassengerInfo.surnameEn = PinyinHelper.convertToPinyinString(favorPassengerInfo.surnameCn, "", PinyinFormat.WITHOUT_TONE);
                                favorPassengerInfo.nameEn = PinyinHelper.convertToPinyinString(favorPassengerInfo.nameCn, "", PinyinFormat.WITHOUT_TONE);
                            } catch (Exception e) {
                                favorPassengerInfo.surnameEn = "";
                                favorPassengerInfo.nameEn = "";
                            }
                        }
                        etNameJifen.setText(favorPassengerInfo.getFullNameEn());
                    }
                    // A country load starts only when no list is held yet.
                    if (CollectionUtil.isEmpty(issuingCountryInfos)) {
                        initIssuingCountries();
                    }
                    AppLogger.debug("devlog", "更新护照显示");
                    break;
                // FPRId is handled exactly like PassPort, including the pinyin fill and the
                // picker.
                case FPRId:
                    tvName.setText(R.string.ticket_book__passenger_info__tv_name_en_text);
                    etNameJifen.setText("");
                    if (favorPassengerInfo != null) {
                        etNameJifen.setText(favorPassengerInfo.getFullNameEn());
                        if (favorCardInfo != null) {
                            etCredentialsNumber.setText(favorCardInfo.idNo);
                        } else {
                            etCredentialsNumber.setText("");
                        }
                        updateBirthdayText();
                        checkPassengerType(false);
                    }
                    etCredentialsNumber.setOnFocusChangeListener(null);
                    lnlyBirthday.setBackgroundColor(-1);
                    ivBirthday.setVisibility(View.VISIBLE);
                    ivBirthday.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Calendar nowDate = CalendarUtil.now();
                            int maxYear = nowDate.get(1);
                            nowDate.add(1, -200);
                            int minYear = nowDate.get(1);
                            String birthdayText = etBirthday.getText().toString();
                            Date birthdayDate = DateUtil.parseDate(birthdayText);
                            if (birthdayDate == null) {
                                birthdayDate = new Date();
                            }
                            Calendar birthdayCal = CalendarUtil.fromDate(birthdayDate);
                            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), minYear, maxYear, birthdayCal);
                            datePickerDialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                                @Override
                                public final void onDateSelected(DatePickerDialog.DateResult result) {
                                    Date date = result.selectedDate.getTime();
                                    if (BirthdayValidator.isValid(PassengerInfoFragment.this, date)) {
                                        etBirthday.setText(com.zalnolia.hnairlib.util.DateUtil.formatCompactDate(date));
                                        checkPassengerType(true);
                                    }
                                }
                            });
                            KeyboardUtil.hideSoftInput(getActivity());
                            datePickerDialog.showAtLocation(rootView, 81, 0, 0);
                        }
                    });
                    EditTextUtil.setupCredentialInput(etCredentialsNumber);
                    initNationInfo();
                    initIssuingCountryInfo();
                    if (favorPassengerInfo != null) {
                        // Fill in missing English names from the Chinese ones as pinyin
                        if ((TextUtils.isEmpty(favorPassengerInfo.surnameEn) || TextUtils.isEmpty(favorPassengerInfo.nameEn)) && !TextUtils.isEmpty(favorPassengerInfo.surnameCn) && !TextUtils.isEmpty(favorPassengerInfo.nameCn)) {
                            try {
                                favorPassengerInfo.surnameEn = PinyinHelper.convertToPinyinString(favorPassengerInfo.surnameCn, "", PinyinFormat.WITHOUT_TONE);
                                favorPassengerInfo.nameEn = PinyinHelper.convertToPinyinString(favorPassengerInfo.nameCn, "", PinyinFormat.WITHOUT_TONE);
                            } catch (Exception e) {
                                favorPassengerInfo.surnameEn = "";
                                favorPassengerInfo.nameEn = "";
                            }
                        }
                        etNameJifen.setText(favorPassengerInfo.getFullNameEn());
                    }
                    if (CollectionUtil.isEmpty(issuingCountryInfos)) {
                        initIssuingCountries();
                    }
                    AppLogger.debug("devlog", "更新护照显示");
                    break;
                // Other mode shows the Chinese name, then setupPassportMode adds the picker and
                // country setup without pinyin filling.
                case Other:
                    tvName.setText(R.string.ticket_book__passenger_info__tv_name_text);
                    etNameJifen.setText("");
                    if (favorPassengerInfo != null) {
                        etNameJifen.setText(favorPassengerInfo.getFullNameCn());
                        if (favorCardInfo != null) {
                            etCredentialsNumber.setText(favorCardInfo.idNo);
                        } else {
                            etCredentialsNumber.setText("");
                        }
                        updateBirthdayText();
                        checkPassengerType(false);
                    }
                    setupPassportMode();
                    break;
                // Any other type is set up like Other.
                default:
                    tvName.setText(R.string.ticket_book__passenger_info__tv_name_text);
                    etNameJifen.setText("");
                    if (favorPassengerInfo != null) {
                        etNameJifen.setText(favorPassengerInfo.getFullNameCn());
                        if (favorCardInfo != null) {
                            etCredentialsNumber.setText(favorCardInfo.idNo);
                        } else {
                            etCredentialsNumber.setText("");
                        }
                        updateBirthdayText();
                        checkPassengerType(false);
                    }
                    setupPassportMode();
                    break;
            }
            // The silent checks above may have shown the line warning. It is cleared here and
            // shown again only when the birthday field is empty.
            hideWarning();
            if (etBirthday.getText().toString().length() == 0) {
                setWarningVisible(tvBirthdayLineWarn);
            }
        }
    }
}
