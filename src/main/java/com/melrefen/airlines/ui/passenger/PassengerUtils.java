/*
 * Static helpers for the passenger step of booking. They check that a chosen passenger is saved
 * and valid, pick which ID card to use, and work out birthday, age and passenger type. They also
 * copy a passenger and its selected card into request models and build name lists for warnings.
 * Most methods take a PassengerInfoWrapper, which holds a Passenger plus the selected ID type,
 * card id and card. Several results (birthday, type, English-or-Chinese name, validation rules)
 * depend on that selection, so selectIdCard or selectIdCardForType should run before
 * updatePassengerType, the validators and the converters. A passenger counts as saved only when
 * its id is non-zero.
 */
package com.melrefen.airlines.ui.passenger;

import android.text.TextUtils;

import com.melrefen.airlines.api.model.book.BookPassenger;
import com.melrefen.airlines.api.model.book.JifenBookTicketRequest;
import com.melrefen.airlines.api.model.coupon.CouponPassenger;
import com.melrefen.airlines.api.model.passenger.EditPassengerParam;
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.common.id.IdTypeHelper;
import com.melrefen.airlines.common.utils.BirthdayUtil;
import com.melrefen.airlines.common.utils.HnaUtils;
import com.melrefen.airlines.common.utils.PhoneNumberUtil;
import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.data.model.passenger.Passenger;
import com.melrefen.airlines.data.model.passenger.PassengerIdCard;
import com.melrefen.airlines.data.model.passenger.PassengerSource;
import com.melrefen.airlines.ui.flight.book.PlacePassengerInfo;
import com.melrefen.airlines.ui.passenger.rules.PassengerCardRule;
import com.melrefen.airlines.ui.passenger.rules.PassengerField;
import com.melrefen.airlines.ui.passenger.rules.PassengerRule;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stateless: every member is static and works only on the arguments passed in, so calls can be
 * made in any order apart from the card-before-type dependency noted above.
 */
public class PassengerUtils {

    /**
     * Passes null CGS codes, so requiresExtraInfo is false and the extra contact/address block is
     * never demanded on this path.
     */
    public static boolean isPassengerValid(PassengerInfoWrapper passengerInfo, boolean isInternational, boolean isDomestic) {
        return isPassengerValidFor(passengerInfo, isInternational, isDomestic, null);
    }

    /**
     * Stops at the first failed check, in this order: saved passenger, phone, extra info (only for
     * the CDC code and non-infants), passenger type plus selected card, then each field against
     * the rules for the selected card type. An unsaved or unselected passenger is simply invalid
     * and nothing is thrown.
     */
    public static boolean isPassengerValidFor(PassengerInfoWrapper passengerInfo, boolean isInternational, boolean isDomestic, String paxCgsCodes) {
        if (!hasSavedPassenger(passengerInfo)) {
            return false;
        }
        // Field rules depend on both the domestic flag and the passenger's nationality. The card
        // rule is then narrowed by the selected ID type.
        PassengerRule passengerRule = new PassengerRule(isDomestic, passengerInfo.passenger.nation);
        Passenger passenger = passengerInfo.passenger;
        PassengerIdCard card = passengerInfo.getSelectedCard();
        // The card's ID type is passed so that ID and military cards are held to a Chinese area
        // code. A null card gives a null type, which skips that restriction here; the card is
        // rejected a few lines later anyway. The toast flag is false because this is a silent
        // check.
        if (!isValidPhoneNum(passenger.mobile, passenger.areaCode, card == null ? null : card.getIdType(), false)) {
            return false;
        }
        if (requiresExtraInfo(paxCgsCodes, passenger.passengerType)) {
            if (!isExtraInfoComplete(passenger.extraInfo)) {
                return false;
            }
        }
        // Example: isInternational true, isDomestic false and type "INF" gives skipCardNo true.
        // The infant passes without a valid card number, but every other field is still checked.
        boolean isInfant = ("INF").equals(passenger.passengerType);
        boolean skipCardNo = isInternational && !isDomestic && isInfant;
        // hasPassengerType also needs a birthday, which for some ID types is read from the
        // selected card's number.
        if (!hasPassengerType(passengerInfo) || card == null) {
            return false;
        }
        PassengerCardRule cardRule = passengerRule.getCardRule(card.getIdType());
        // Surname and given name share one field rule per script, so both halves of a name must
        // satisfy the same constraint.
        return cardRule.getFieldRule(PassengerField.NAME_CN).isValid(passenger.surnameCn)//中文姓
                && cardRule.getFieldRule(PassengerField.NAME_CN).isValid(passenger.nameCn)//中文名
                && cardRule.getFieldRule(PassengerField.NAME_EN).isValid(passenger.surnameEn)//英文姓
                && cardRule.getFieldRule(PassengerField.NAME_EN).isValid(passenger.nameEn)//英文名
                && cardRule.getFieldRule(PassengerField.GENDER).isValid(passenger.gender)//性别
                && (skipCardNo || cardRule.getFieldRule(PassengerField.CARD_NO).isValid(card.idNo))//证件号
                && cardRule.getFieldRule(PassengerField.CARD_ISSUE).isValid(card.issuingCountry)//签发国
                && cardRule.getFieldRule(PassengerField.CARD_EXPIRE).isValid(card.expirationDate)//有效期
                && cardRule.getFieldRule(PassengerField.NATION).isValid(passenger.nation)//国籍
                && cardRule.getFieldRule(PassengerField.MEMBER_NO).isValid(passenger.cid);//会员卡号
    }

    /**
     * Null-safe on both the wrapper and its passenger; any type other than exactly "INF" is not an
     * infant.
     */
    public static boolean isInfant(PassengerInfoWrapper wrapper) {
        return wrapper != null && wrapper.passenger != null
                && ("INF").equals(wrapper.passenger.passengerType);
    }

    /**
     * A null wrapper counts as unsaved, but a non-null wrapper must hold a Passenger because its
     * id is read directly.
     */
    public static boolean isUnsaved(PassengerInfoWrapper passenger) {
        return passenger == null || passenger.passenger.id == 0;
    }

    /**
     * Returns false when any input is null. Otherwise it compares against the card's own number
     * and type.
     */
    public static boolean isSameIdCard(String idNo, IdType idType, PassengerIdCard card) {
        if (idNo == null || idType == null || card == null) {
            return false;
        }

        return isSameIdNumber(idNo, idType, card.idNo, card.getIdType());
    }

    /**
     * Empty numbers or null types never match, so two blank entries are not treated as the same
     * card. Only the ID type compares case-insensitively; for example "…123x" and "…123X" match
     * for IdType.ID but not for any other type.
     */
    public static boolean isSameIdNumber(String idNo1, IdType idType1, String idNo2, IdType idType2) {
        if (TextUtils.isEmpty(idNo1) || idType1 == null || TextUtils.isEmpty(idNo2)
                || idType2 == null) {
            return false;
        }
        if (!idType1.equals(idType2)) {
            return false;
        }
        if (idType1 == IdType.ID) {
            return idNo1.equalsIgnoreCase(idNo2);
        }
        return idNo1.equals(idNo2);
    }

    /**
     * Checks only that each entry and its Passenger are non-null, not that fields are filled. An
     * empty list returns true and a null list returns false.
     */
    public static boolean areAllPassengersComplete(List<PassengerInfoWrapper> infoList) {
        if (infoList == null) {
            return false;
        }

        final int count = infoList.size();
        for (int i = 0; i < count; ++i) {
            PassengerInfoWrapper pi = infoList.get(i);
            if (pi == null || pi.passenger == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null or empty allowed list means no restriction, so every type passes. The wrapper itself
     * must be non-null.
     */
    public static boolean isIdTypeAllowed(PassengerInfoWrapper passenger, List<IdType> allowedIdTypes) {
        if (allowedIdTypes == null || allowedIdTypes.isEmpty()) {
            return true;
        }
        return allowedIdTypes.contains(passenger.selectedIdType);
    }

    /**
     * With no ID type selected, the answer falls back to the domestic flag itself. Otherwise it is
     * the "required" flag of the English-name field rule for that card type and nationality.
     */
    public static boolean isEnglishNameRequired(boolean forDomestic, IdType idType, String nation) {
        if (idType == null) {
            return forDomestic;
        }
        PassengerRule passengerRule = new PassengerRule(forDomestic, nation);
        return passengerRule.getCardRule(idType).getFieldRule(PassengerField.NAME_EN).isRequired();
    }

    public static boolean isCdcCode(String paxCgsCodes) {
        return "CDC".equals(paxCgsCodes);
    }

    /**
     * Extra info is demanded only when the code is exactly "CDC" and the passenger is not an
     * infant. Every other code, including null, returns false.
     */
    public static boolean requiresExtraInfo(String paxCgsCodes, String passengerType) {
        if (isCdcCode(paxCgsCodes)) {
            return !("INF").equals(passengerType);
        }
        return false;
    }

    /**
     * False when the birthday cannot be derived or the date is empty. Otherwise the age on that
     * date is compared with 12 (inclusive) using BirthdayUtil.
     */
    public static boolean isOver12AtDate(PassengerInfoWrapper passenger, String date) {
        String birthday = getBirthdayString(passenger);
        return birthday != null && !TextUtils.isEmpty(date)
                && BirthdayUtil.getAgeOnDate(
                DateUtil.parseCompactDate(birthday), DateUtil.parseCompactDate(date)) >= 12;
    }

    /**
     * Same as isOver12AtDate with a threshold of 18 inclusive, written as an early return instead
     * of one expression.
     */
    public static boolean isOver18AtDate(PassengerInfoWrapper passenger, String date) {
        String birthday = getBirthdayString(passenger);
        if (birthday == null || TextUtils.isEmpty(date)) {
            return false;
        }
        int age = BirthdayUtil.getAgeOnDate(
                DateUtil.parseCompactDate(birthday), DateUtil.parseCompactDate(date));
        return age >= 18;
    }

    /**
     * Uses the card type's key rather than its ffpKey for the ID-type field.
     */
    public static BookPassenger toBookPassenger(PassengerInfoWrapper passenger, String lastSegDepartDate) {
        return toBookPassengerWith(passenger, lastSegDepartDate, false);
    }

    /**
     * Returns null for an unsaved passenger or when no card is selected. useFAId chooses between
     * the ID type's ffpKey and its key. Age is measured on the last segment's departure date and
     * stays 0 when that date or the birthday is missing. Server ids are sent only for entries
     * whose source is NORMAL or COMBINE, and are otherwise null.
     */
    public static BookPassenger toBookPassengerWith(PassengerInfoWrapper passenger, String lastSegDepartDate, boolean useFAId) {
        if (!hasSavedPassenger(passenger)) {
            return null;
        }
        List<PassengerIdCard> cards = passenger.passenger.cards;
        PassengerIdCard card = passenger.getSelectedCard();
        Passenger pn = passenger.passenger;
        if (card == null) {
            return null;
        }
        // The birthday string depends on the selected card (ID-card types read it from the card
        // number), so the card must be selected before this call.
        Date birthdayDate = DateUtil.parseCompactDate(getBirthdayString(passenger));
        int age = 0;
        if (!TextUtils.isEmpty(lastSegDepartDate) && birthdayDate != null) {
            age = BirthdayUtil.getAgeOnDate(birthdayDate,
                    DateUtil.parseCompactDate(lastSegDepartDate));
        }
        BookPassenger result = new BookPassenger();
        result.key = pn.key;
        result.benefit = card.isBeneficiary();
        // The caller decides which key set the receiving request expects.
        if (useFAId) {
            result.passengerIdType = card.getIdType().ffpKey;
        } else {
            result.passengerIdType = card.getIdType().key;
        }
        // Passengers or cards from any other source have no server-side record to reference, so
        // their ids are sent as null.
        PassengerSource pnSource = pn.getSource();
        //来源是常旅客
        if (pnSource == PassengerSource.NORMAL || pnSource == PassengerSource.COMBINE) {
            result.passengerId = passenger.passenger.id;
        } else {
            result.passengerId = null;
        }
        PassengerSource cardSource = card.getSource();
        //来源是常旅客证件
        if (cardSource == PassengerSource.NORMAL || cardSource == PassengerSource.COMBINE) {
            result.passengerCardId = card.id;
        } else {
            result.passengerCardId = null;
        }

        result.age = age;
        result.passengerType = passenger.passenger.passengerType;
        result.areaCode = pn.areaCode;
        result.mobile = pn.mobile;
        result.passengerIdNo = card.idNo;
        result.familyName = pn.surnameCn;
        result.givenName = pn.nameCn;
        result.familyNameEn = pn.surnameEn;
        result.givenNameEn = pn.nameEn;
        if (birthdayDate != null) {
            result.birthday = DateUtil.formatUsDate(birthdayDate);
        }
        result.genderTypeCode = pn.gender;
        result.passengerCountry = pn.nation;
        result.passIssueContryCode = card.issuingCountry;
        result.mileageCard = pn.mileageCard;
        result.extraInfo = pn.extraInfo;
        result.self = pn.self;
        result.donatePax = passenger.isDonatePax();
        result.ctUserId = passenger.passenger.ctUserId;

        // Only overwrites when present, leaving BookPassenger's default untouched otherwise.
        String psgCode = card.getPsgCode();
        if (psgCode != null) {
            result.psgCode = psgCode;
        }

        // A malformed expiry date is swallowed and the field is left unset, so one bad date does
        // not block the whole booking conversion.
        if (!TextUtils.isEmpty(card.expirationDate)) {
            try {
                result.passExpirationDate = DateUtil
                        .formatIsoDate(DateUtil.parseCompactDate(card.expirationDate));
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    /**
     * Returns null unless the passenger is saved and the selected card is saved (non-zero id and a
     * non-empty number). The ID type always uses ffpKey. Only one name pair is filled: English
     * when the rule requires English names, otherwise Chinese.
     */
    public static JifenBookTicketRequest.PassengerOrginDestInfo toOrigDestInfo(PassengerInfoWrapper passenger,
                                                                               boolean isDomesticFlight) {
        if (!hasSavedPassenger(passenger)) {
            return null;
        }
        PassengerIdCard card = passenger.getSelectedCard();
        if (isCardSaved(card)) {
            Passenger pn = passenger.passenger;

            JifenBookTicketRequest.PassengerOrginDestInfo pao = new JifenBookTicketRequest.PassengerOrginDestInfo();
            pao.cid = pn.cid;

            String birthday = getBirthdayString(passenger);
            // Parse or format failures leave the birthday unset instead of aborting the
            // conversion.
            try {
                pao.birthday = DateUtil.formatUsDate(DateUtil.parseCompactDate(birthday));
            } catch (Exception e) {
            }
            // The self flag is sent as the string form of the boolean.
            pao.isSelf = String.valueOf(pn.self);
            pao.passengerCountry = pn.nation;
            pao.passengerType = pn.passengerType;
            pao.passengerIdNo = card.idNo;
            pao.passengerIdType = card.getIdType().ffpKey;
            pao.areaCode = pn.areaCode;
            pao.mobile = pn.mobile;
            // The English-name rule is evaluated from the wrapper's selectedIdType, not from the
            // card's own type.
            if (isEnglishNameRequired(isDomesticFlight, passenger.selectedIdType, passenger.passenger.nation)) {
                pao.familyNameEn = pn.surnameEn;
                pao.givenNameEn = pn.nameEn;
            } else {
                pao.familyName = pn.surnameCn;
                pao.givenName = pn.nameCn;
            }
            pao.passIssueContryCode = card.issuingCountry;
            // Same tolerance as the birthday: a missing or bad expiry date leaves the field unset.
            try {
                pao.passExpirationDate = DateUtil
                        .formatUsDate(DateUtil.parseCompactDate(card.expirationDate));
            } catch (Exception e) {
            }
            pao.genderTypeCode = pn.gender;

            return pao;
        }
        return null;
    }

    /**
     * All-or-nothing: one passenger that cannot be converted makes the whole result null. A null
     * input list gives an empty list. The list is untyped but holds PassengerOrginDestInfo items.
     */
    public static List toOrigDestInfoList(List<PassengerInfoWrapper> passengers, boolean isDomesticFlight) {
        List result = new ArrayList<>();
        if (passengers != null) {
            final int count = passengers.size();
            for (int i = 0; i < count; ++i) {
                JifenBookTicketRequest.PassengerOrginDestInfo pao = toOrigDestInfo(passengers.get(i), isDomesticFlight);
                if (pao != null) {
                    result.add(pao);
                } else {
                    // Returning early discards entries already converted, so callers see null
                    // rather than a partial list.
                    return null;
                }
            }
        }
        return result;
    }

    /**
     * Needs a saved passenger, a selected card and a non-empty passenger type, and otherwise
     * returns null. Ids are sent as strings only for NORMAL or COMBINE sources and are left unset
     * otherwise. Dates use the ISO format here, and unlike toBookPassengerWith the expiry parsing
     * is not wrapped in a try.
     */
    public static CouponPassenger toCouponPassenger(PassengerInfoWrapper passenger) {
        if (!hasSavedPassenger(passenger)) {
            return null;
        }

        Passenger pax = passenger.passenger;
        PassengerIdCard idCard = passenger.getSelectedCard();
        if (idCard == null || TextUtils.isEmpty(pax.passengerType)) {
            return null;
        }
        CouponPassenger result = new CouponPassenger();
        PassengerSource paxSource = pax.getSource();
        //来源是常旅客
        if (paxSource == PassengerSource.NORMAL || paxSource == PassengerSource.COMBINE) {
            result.passengerId = String.valueOf(pax.id);
        }
        PassengerSource cardSource = idCard.getSource();
        //来源是常旅客证件
        if (cardSource == PassengerSource.NORMAL || cardSource == PassengerSource.COMBINE) {
            result.passengerCardId = String.valueOf(idCard.id);
        }
        result.key = pax.key;
        result.passengerType = pax.passengerType;
        result.idType = idCard.getIdType().key;
        result.idNo = idCard.idNo;
        result.surnameCn = pax.surnameCn;
        result.nameCn = pax.nameCn;
        result.surnameEn = pax.surnameEn;
        result.nameEn = pax.nameEn;

        String birthday = getBirthdayString(passenger);
        if (birthday != null) {
            result.birthday =
                    DateUtil.formatIsoDate(DateUtil.parseCompactDate(birthday));
        }

        result.nation = pax.nation;
        if (!TextUtils.isEmpty(idCard.expirationDate)) {
            result.expirationDate =
                    DateUtil.formatIsoDate(DateUtil.parseCompactDate(idCard.expirationDate));
        }
        result.issuingCountry = idCard.issuingCountry;
        result.genderTypeCode = pax.gender;
        return result;
    }

    /**
     * Does nothing when the wrapper, its passenger or the date is null. When no birthday can be
     * derived, the type is cleared to null, which later makes hasPassengerType and
     * isPassengerValidFor fail. Because the birthday can come from the selected card, the card
     * should be chosen first.
     */
    public static void updatePassengerType(PassengerInfoWrapper passenger, String date) {
        if (passenger != null && passenger.passenger != null && date != null) {
            String birthday = getBirthdayString(passenger);
            if (birthday != null) {
                passenger.passenger.passengerType =
                        PassengerTypeUtil.getPassengerType(birthday, date);
            } else {
                passenger.passenger.passengerType = null;
            }
        }
    }

    /**
     * Applies updatePassengerType to each entry; null entries are ignored there.
     */
    public static void updatePassengerTypes(List<PassengerInfoWrapper> passengers, String date) {
        if (passengers != null) {
            final int count = passengers.size();
            for (int i = 0; i < count; ++i) {
                updatePassengerType(passengers.get(i), date);
            }
        }
    }

    public static boolean isSaved(Passenger pax) {
        return pax != null && pax.id != 0;
    }

    /**
     * Null wrapper, null passenger and id 0 all count as not saved.
     */
    public static boolean hasSavedPassenger(PassengerInfoWrapper wrapper) {
        return wrapper != null && isSaved(wrapper.passenger);
    }

    /**
     * An already-chosen ID type is kept and nothing changes. Only saved passengers get a default
     * card; an unsaved one, or a saved one with no matching card, has its selection reset to no
     * type, id -1 and no card. forDomestic is passed on to findDefaultCard as its isDomestic
     * argument.
     */
    public static void selectIdCard(PassengerInfoWrapper passenger,
                                    IdType existingIdType, List<IdType> allowedIdTypes, boolean forDomestic, String nation, List<PlacePassengerInfo> passengers) {
        if (passenger == null) {
            return;
        }
        if (passenger.selectedIdType != null) {
            return;
        }

        PassengerIdCard card = null;
        if (isSaved(passenger.passenger)) {
            card = findDefaultCard(passenger, allowedIdTypes, forDomestic, nation, passengers);
        }
        if (card != null) {
            passenger.selectedIdType = card.getIdType();
            passenger.setSelectedId(card.id);
            passenger.setSelectedCard(card);
        } else {
            passenger.selectedIdType = null;
            passenger.setSelectedId(-1L);
            passenger.setSelectedCard(null);
        }
    }

    /**
     * Narrows the candidate types through IdTypeHelper using the domestic flag, nationality and
     * allowed list. The card is then chosen against that resolved list rather than against
     * allowedIdTypes directly.
     */
    public static void selectIdCardForType(PassengerInfoWrapper passenger,
                                           IdType existingIdType, boolean isDomestic,
                                           String nation, List<IdType> allowedIdTypes, boolean isFavor, List<PlacePassengerInfo> maskIdNoPassengers) {
        if (passenger != null) {
            List<IdType> types = IdTypeHelper.resolveIdTypes(isDomestic, nation, allowedIdTypes);
            selectIdCard(passenger, types.contains(existingIdType) ? existingIdType : null,
                    types, isFavor, nation, maskIdNoPassengers);
        }
    }

    /**
     * A card counts as saved only with a non-zero id and a non-empty number; toOrigDestInfo relies
     * on both.
     */
    public static boolean isCardSaved(PassengerIdCard card) {
        return card != null && card.id != 0 && !TextUtils.isEmpty(card.idNo);
    }

    /**
     * Needs both a derivable birthday and a non-blank type. A type made only of spaces is treated
     * as missing.
     */
    public static boolean hasPassengerType(PassengerInfoWrapper passengerInfo) {
        if (passengerInfo == null) return false;
        Passenger passenger = passengerInfo.passenger;
        String birthday = getBirthdayString(passengerInfo);
        return passenger != null && birthday != null
                && passenger.passengerType != null
                && !TextUtils.isEmpty(passenger.passengerType.trim());
    }

    /**
     * Counts only saved passengers whose type equals the given one exactly. A null type returns 0.
     */
    public static int countPassengersOfType(List<PassengerInfoWrapper> passengers,
                                            String passengerType) {
        int count = 0;
        if (passengers != null) {
            final int N = passengers.size();
            for (int i = 0; i < N; ++i) {
                PassengerInfoWrapper info = passengers.get(i);
                if (hasSavedPassenger(info) && passengerType != null &&
                        passengerType.equals(info.passenger.passengerType)) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Unsaved and null entries are skipped, so the count can be lower than the list size.
     */
    public static int countSavedPassengers(List<PassengerInfoWrapper> passengers) {
        int count = 0;
        if (passengers != null) {
            final int N = passengers.size();
            for (int i = 0; i < N; ++i) {
                if (hasSavedPassenger(passengers.get(i))) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * out must hold at least three slots: index 0 adults ("ADT"), 1 children ("CHD"), 2 infants
     * ("INF"). Unsaved passengers and other types are not counted. With a null list, out is left
     * untouched rather than zeroed.
     */
    public static void countPassengersByType(List<PassengerInfoWrapper> passengers, int[] out) {
        int ca = 0;
        int ch = 0;
        int in = 0;

        if (passengers != null) {
            final int N = passengers.size();
            for (int i = 0; i < N; ++i) {
                PassengerInfoWrapper info = passengers.get(i);
                if (hasSavedPassenger(info)) {
                    if ("ADT".equals(info.passenger.passengerType)) {
                        ++ca;
                    } else if ("CHD".equals(info.passenger.passengerType)) {
                        ++ch;
                    } else if ("INF".equals(info.passenger.passengerType)) {
                        ++in;
                    }
                }
            }

            out[0] = ca;
            out[1] = ch;
            out[2] = in;
        }
    }

    /**
     * Lists passengers whose selected card has a required expiry date that falls before returnTime
     * (compared by day). Re-entry permits inside the policy period are skipped. English names are
     * written "SURNAME/GIVEN" and Chinese names are concatenated, joined with "、". Returns null
     * when nobody is listed. A one-item input returns "您" instead of a name; otherwise the text is
     * prefixed with "乘机人" and upper-cased, for example "乘机人ZHANG/SAN".
     */
    public static String buildPassengerNameList(List<PassengerInfoWrapper> passengers, boolean isDomesticFlight, String departTime, String returnTime) {
        if (passengers == null) {
            return null;
        }

        StringBuilder sbNames = new StringBuilder();
        final int N = passengers.size();
        for (int i = 0; i < N; ++i) {
            PassengerInfoWrapper item = passengers.get(i);
            if (item == null) {
                continue;
            }

            IdType idType = item.selectedIdType;
            // Reads item.passenger.nation without a null check, so every non-null wrapper in the
            // list must hold a Passenger.
            PassengerRule passengerRule = new PassengerRule(isDomesticFlight, item.passenger.nation);
            // The selected card is read only when a type is chosen and its rule requires an
            // expiry, so types without an expiry requirement are never checked.
            if (idType != null && passengerRule.getCardRule(idType).getFieldRule(PassengerField.CARD_EXPIRE).isRequired()) {
                Passenger pax = item.passenger;
                PassengerIdCard card = item.getSelectedCard();
                if (idType == IdType.ReentryPermit && com.melrefen.airlines.domain.passenger.PassengerUtils.isWithinPolicyPeriod(card.expirationDate, departTime, returnTime)) {
                    continue;
                }
                // The "now" date is really the return time: a card must stay valid through the end
                // of the trip, not just today.
                Date now = DateUtil.parseCompactDate(returnTime);
                Date expDate = DateUtil.parseCompactDate(card.expirationDate);
                if (isDateBefore(expDate, now)) {
                    if (isEnglishNameRequired(isDomesticFlight, idType, item.passenger.nation)) {
                        String name = pax.nameEn;
                        sbNames.append(pax.surnameEn + "/" + name);
                        sbNames.append("、");
                    } else {
                        String name = pax.nameCn;
                        sbNames.append(pax.surnameCn + name);
                        sbNames.append("、");
                    }
                }
            }
        }

        // remove trailing separator
        int last = sbNames.lastIndexOf("、");
        // Removes the separator only when it is the very last character, so a "、" inside a name is
        // kept.
        if (last != -1 && last == sbNames.length() - 1) {
            sbNames.deleteCharAt(last);
        }

        String names = null;
        if (!TextUtils.isEmpty(sbNames)) {
            // N is the size of the input list, not the number of names found. A single passenger
            // is addressed as "you" and never named.
            if (N == 1) {
                names = "您";
            } else {
                sbNames.insert(0, "乘机人");
                names = sbNames.toString().toUpperCase();
            }
        }

        return names;
    }

    /**
     * Both dates are cut to midnight before comparing, so two times on the same day give false.
     * The result is strictly "earlier day", and equal days are not before.
     */
    public static boolean isDateBefore(Date date, Date compareDate) {
        Calendar today = Calendar.getInstance();
        today.setTime(date);
        CalendarUtils.clearTime(today);
        Calendar expDate = Calendar.getInstance();
        expDate.setTime(compareDate);
        CalendarUtils.clearTime(expDate);
        if (today.before(expDate)) {
            return true;
        }
        return false;

    }

    /**
     * All ten contact and address fields must be non-empty. A null object fails.
     */
    public static boolean isExtraInfoComplete(PassengerExtraInfo extraInfo) {

        return extraInfo != null
                && !TextUtils.isEmpty(extraInfo.getAreacode())
                && !TextUtils.isEmpty(extraInfo.getMobile())
                && !TextUtils.isEmpty(extraInfo.getEmail())
                && !TextUtils.isEmpty(extraInfo.getTelAreacode())
                && !TextUtils.isEmpty(extraInfo.getTel())
                && !TextUtils.isEmpty(extraInfo.getCountry())
                && !TextUtils.isEmpty(extraInfo.getProvince())
                && !TextUtils.isEmpty(extraInfo.getCity())
                && !TextUtils.isEmpty(extraInfo.getStreet())
                && !TextUtils.isEmpty(extraInfo.getPostcode());
    }

    /**
     * Three checks in order: both area code and number present, a Chinese area code for ID,
     * soldier and military-officer cards, and a mobile-number format whenever the area code is
     * Chinese. Numbers with a non-Chinese area code are otherwise accepted as long as they are
     * non-empty. A toast explains each failure only when isShowToast is true.
     */
    public static boolean isValidPhoneNum(String telephone, String areaCode, IdType idType, boolean isShowToast) {
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(telephone)) {
            if (isShowToast) {
                ToastUtil.showToast(AppHelper.getApplication(), AppHelper.getApplication()
                        .getString(R.string.ticket_book__passenger_info__phone_number_is_empty_note_text));
            }
            return false;
        }
        // 身份证、军人证件只能使用中国区号
        if ((IdType.ID == idType) || (IdType.CardSoldiers == idType) || (IdType.MilitaryOfficer == idType)) {
            if (!PhoneNumberUtil.isChinaCountryCode(areaCode)) {
                if (isShowToast) {
                    String msg = String.format(AppHelper.getApplication().getString(R.string.ticket_book__passenger_info__area_no_error), idType.value);
                    ToastUtil.showToast(AppHelper.getApplication(), msg);
                }
                return false;
            }
        }
        // When showing a toast, an 11-character number is treated as a wrong number and any other
        // length as a length error.
        if (PhoneNumberUtil.isChinaCountryCode(areaCode) && !PhoneNumberUtil.isMobileNumber(telephone)) {
            if (isShowToast) {
                if (!TextUtils.isEmpty(telephone) && telephone.length() == 11) {
                    ToastUtil.showToast(AppHelper.getApplication(), "请输入正确的手机号码");
                } else {
                    ToastUtil.showToast(AppHelper.getApplication(), "手机号码必须为11位数字");
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns a quoted name only when the surname equals the given name, so a possible duplicated
     * entry can be flagged. English names compare case-insensitively and Chinese names exactly.
     * Example: surnameEn "LI", nameEn "li" gives "“LI/li”". Any other case, including empty parts,
     * returns null.
     */
    public static String formatEditPassengerName(EditPassengerParam passenger,
                                                 boolean isDomesticFlight, IdType idType) {
        if (passenger == null || idType == null) {
            return null;
        }

        if (isEnglishNameRequired(isDomesticFlight, idType, passenger.nation)) {
            String nameEn = passenger.nameEn;
            String surnameEn = passenger.surnameEn;
            if (!TextUtils.isEmpty(nameEn) && !TextUtils.isEmpty(surnameEn)
                    && nameEn.toLowerCase().equals(surnameEn.toLowerCase())) {
                return "“" + surnameEn + "/" + nameEn + "”";
            }
        } else {
            String nameCn = passenger.nameCn;
            String surnameCn = passenger.surnameCn;
            if (!TextUtils.isEmpty(nameCn) && !TextUtils.isEmpty(surnameCn)
                    && nameCn.equals(surnameCn)) {
                return "“" + surnameCn + nameCn + "”";
            }
        }
        return null;
    }

    /**
     * Same warning logic as formatEditPassengerName, but taken from a wrapper and its selected ID
     * type. No selected type means no warning.
     */
    public static String formatPassengerName(PassengerInfoWrapper passenger,
                                             boolean isDomesticFlight) {
        if (passenger == null || passenger.passenger == null || passenger.selectedIdType == null) {
            return null;
        }

        Passenger pn = passenger.passenger;
        IdType idType = passenger.selectedIdType;
        if (isEnglishNameRequired(isDomesticFlight, idType, pn.nation)) {
            String nameEn = pn.nameEn;
            String surnameEn = pn.surnameEn;
            if (!TextUtils.isEmpty(nameEn) && !TextUtils.isEmpty(surnameEn)
                    && nameEn.toLowerCase().equals(surnameEn.toLowerCase())) {
                return "“" + surnameEn + "/" + nameEn + "”";
            }
        } else {
            String nameCn = pn.nameCn;
            String surnameCn = pn.surnameCn;
            if (!TextUtils.isEmpty(nameCn) && !TextUtils.isEmpty(surnameCn)
                    && nameCn.equals(surnameCn)) {
                return "“" + surnameCn + nameCn + "”";
            }
        }
        return null;
    }

    /**
     * Joins each passenger's duplicate-name warning with "、". Returns an empty string, never null,
     * when nothing is flagged or the list is null.
     */
    public static String formatPassengerNames(List<PassengerInfoWrapper> passengers,
                                              boolean isDomesticFlight) {
        StringBuilder sbWarnings = new StringBuilder();
        if (passengers != null) {
            final int count = passengers.size();
            for (int i = 0; i < count; ++i) {
                String warning = formatPassengerName(passengers.get(i), isDomesticFlight);
                if (!TextUtils.isEmpty(warning)) {
                    sbWarnings.append(warning);
                    sbWarnings.append("、");
                }
            }
            // delete trailing separator
            int last = sbWarnings.lastIndexOf("、");
            if (last != -1 && last == sbWarnings.length() - 1) {
                sbWarnings.deleteCharAt(last);
            }
        }

        return sbWarnings.toString();
    }

    /**
     * 将常用乘机人列表中同一乘机人的选中状态拷贝过来，并替换列表中的该项
     * 若此乘机人不存在于列表中，什么也不发生。
     */
    public static boolean copySelectionFrom(PassengerInfoWrapper favored, List<PassengerInfoWrapper> usualPassengers) {
        // Matches by passenger key, so both the favored passenger and each list item must have a
        // non-null Passenger and key. If favored is already marked favored, the list is left alone
        // but true is still returned. The card selection is copied only when favored already has a
        // selected card, while selectedIndex is always copied before the list entry is replaced by
        // favored.
        if (usualPassengers == null) {
            return false;
        }
        for (int i = 0, size = usualPassengers.size(); i < size; ++i) {
            PassengerInfoWrapper item = usualPassengers.get(i);
            if (item == null) {
                continue;
            }
            if (item.passenger.key.equals(favored.passenger.key)) {
                if (!favored.isFavored()) {
                    if (favored.getSelectedCard() != null) {
                        favored.selectedIdType = item.selectedIdType;
                        // The card is looked up on favored's own passenger by the list item's
                        // selected id, so the copied id and the card stay consistent.
                        favored.setSelectedCard(favored.passenger.findCard(item.getSelectedId()));
                        favored.setSelectedId(item.getSelectedId());
                    }
                    favored.selectedIndex = item.selectedIndex;
                    usualPassengers.set(i, favored);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Lists passengers whose card will not remain valid for six months past returnTime. Unlike
     * buildPassengerNameList, it does not check whether the card rule requires an expiry, and adds
     * no "乘机人" or "您" wording. Returns an empty upper-cased string when nobody is listed and an
     * empty string for a null list.
     */
    public static String buildValidPassengerNames(List<PassengerInfoWrapper> passengers,
                                                  boolean isDomesticFlight, String departTime, String returnTime) {
        StringBuilder sbNames = new StringBuilder();

        if (passengers != null) {
            final int N = passengers.size();
            for (int i = 0; i < N; ++i) {
                PassengerInfoWrapper item = passengers.get(i);
                if (item == null || item.selectedIdType == null) {
                    continue;
                }
                Passenger pax = item.passenger;
                PassengerIdCard card = item.getSelectedCard();
                // A selected type is assumed to come with a selected card, because
                // card.expirationDate is read without a null check.
                if (item.selectedIdType == IdType.ReentryPermit && com.melrefen.airlines.domain.passenger.PassengerUtils.isWithinPolicyPeriod(card.expirationDate, departTime, returnTime)) {
                    continue;
                }
                Date now = DateUtil.parseCompactDate(returnTime);
                Date expDate = DateUtil.parseCompactDate(card.expirationDate);
                // A card with no expiry date on record (an ID card) is not judged.
                if (expDate == null || isValidForSixMonths(expDate, now)) {
                    continue;
                }
                if (isEnglishNameRequired(isDomesticFlight, item.selectedIdType, item.passenger.nation)) {
                    String name = pax.nameEn;
                    sbNames.append(pax.surnameEn + "/" + name);
                    sbNames.append("、");
                } else {
                    String name = pax.nameCn;
                    sbNames.append(pax.surnameCn + name);
                    sbNames.append("、");
                }
            }
            // remove trailing separator
            int last = sbNames.lastIndexOf("、");
            if (last != -1 && last == sbNames.length() - 1) {
                sbNames.deleteCharAt(last);
            }
        }

        return sbNames.toString().toUpperCase();
    }

    /**
     * True when the expiry day is on or after returnDate plus six months, both cut to midnight. If
     * adding the months clamps the day of month, one extra day is added. Example: a return on the
     * 31st whose sixth following month has only 30 days lands on the 30th; the day differs, so the
     * threshold becomes the 1st of the month after.
     */
    public static boolean isValidForSixMonths(Date expiryDate, Date returnDate) {


        Calendar today = Calendar.getInstance();
        today.setTime(expiryDate);
        CalendarUtils.clearTime(today);

        Calendar afterSixMonths = Calendar.getInstance();
        afterSixMonths.setTime(returnDate);
        CalendarUtils.clearTime(afterSixMonths);
        int day = afterSixMonths.get(Calendar.DAY_OF_MONTH);
        afterSixMonths.add(Calendar.MONTH, 6);
        int afterSixMonthsday = afterSixMonths.get(Calendar.DAY_OF_MONTH);

        // Comparing day-of-month before and after detects clamping, so a short target month does
        // not make the threshold a day early.
        if (afterSixMonthsday != day) {
            afterSixMonths.add(Calendar.DATE, 1);
        }

        // Expiry strictly before the threshold fails; expiry on the threshold day passes.
        if (today.before(afterSixMonths)) {
            return false;
        }
        return true;
    }

    /**
     * 根据place passenger信息中的关联的卡id来匹配乘机人
     */
    public static PassengerIdCard findMatchingCard(PassengerInfoWrapper passengerInfo,
                                                   List<IdType> allowedIdTypes,
                                                   List<PlacePassengerInfo> mPassengerIdInfoList) {
        // Returns null, not "any card", when there is no place-passenger info or no allowed type,
        // so findDefaultCard moves on to its type-based search.
        if (mPassengerIdInfoList == null || mPassengerIdInfoList.isEmpty()) {
            return null;
        }

        if (allowedIdTypes == null || allowedIdTypes.isEmpty()) {
            return null;
        }

        if (passengerInfo == null || passengerInfo.passenger == null || passengerInfo.passenger.cards == null) {
            return null;
        }
        // Passenger ids are compared as decimal strings because PlacePassengerInfo carries them as
        // strings. Only the first matching entry is used.
        String paxId = Long.toString(passengerInfo.passenger.id);
        String cardId = null;
        for (PlacePassengerInfo item : mPassengerIdInfoList) {
            if (paxId.equals(item.getPassengerId())) {
                cardId = item.getCardId();
                break;
            }
        }
        if (TextUtils.isEmpty(cardId)) return null;
        for (PassengerIdCard card : passengerInfo.passenger.cards) {
            if (cardId.equals(Long.toString(card.id))) {
                final PassengerIdCard selectedCard;
                // A linked card whose type is not allowed yields null instead of searching further
                // among the other cards.
                if (allowedIdTypes.contains(card.getIdType())) {
                    selectedCard = card;
                } else {
                    selectedCard = null;
                }
                return selectedCard;
            }
        }
        return null;
    }

    /**
     * Shows the type's display value and the number joined by a full-width colon. Returns null
     * without a passenger or selected card.
     */
    public static String formatIdCardText(PassengerInfoWrapper pw) {
        if (pw == null || pw.passenger == null) return null;
        PassengerIdCard card = pw.getSelectedCard();
        if (card == null) return null;

        return card.getIdType().value + "：" + card.idNo;
    }

    /**
     * 有英文-> 显示英文
     * 无英文，有证件号 ->仍取英文
     * 无英文，无证件号 ->取中文
     */
    public static String getDisplayName(PassengerInfoWrapper passengerInfo, boolean isDomestic) {
        // The other script is used only when the preferred full name is empty and the card has no
        // number. When a number exists, the preferred name is returned even if empty. With no
        // selected type, English is preferred exactly when isDomestic is true, because of
        // isEnglishNameRequired's fallback.
        if (passengerInfo == null || passengerInfo.passenger == null) {
            return null;
        }
        Passenger pn = passengerInfo.passenger;
        boolean isEnRequired = isEnglishNameRequired(isDomestic, passengerInfo.selectedIdType, passengerInfo.passenger.nation);
        PassengerIdCard card = passengerInfo.getSelectedCard();
        boolean hasIdNo = true;
        if (card == null || TextUtils.isEmpty(card.idNo)) {
            hasIdNo = false;
        }
        if (isEnRequired) {
            String fullNameEn = pn.getFullNameEn();
            if (TextUtils.isEmpty(fullNameEn) && !hasIdNo) {
                return pn.getFullNameCn();
            }
            return fullNameEn;
        } else {
            String fullNameCn = pn.getFullNameCn();
            if (TextUtils.isEmpty(fullNameCn) && !hasIdNo) {
                return pn.getFullNameEn();
            }
            return fullNameCn;
        }
    }

    /**
     * 获取全名
     */
    public static String getFullName(PassengerInfoWrapper passengerInfo, boolean isDomestic) {
        // Unlike getDisplayName, it falls back to the other script whenever the preferred full
        // name is empty, whatever the card holds.
        if (passengerInfo == null || passengerInfo.passenger == null) {
            return null;
        }
        Passenger pn = passengerInfo.passenger;
        boolean isEnRequired = isEnglishNameRequired(isDomestic, passengerInfo.selectedIdType, passengerInfo.passenger.nation);
        if (isEnRequired) {
            String fullNameEn = pn.getFullNameEn();
            if (TextUtils.isEmpty(fullNameEn)) {
                return pn.getFullNameCn();
            }
            return fullNameEn;
        } else {
            String fullNameCn = pn.getFullNameCn();
            if (TextUtils.isEmpty(fullNameCn)) {
                return pn.getFullNameEn();
            }
            return fullNameCn;
        }
    }

    /**
     * For ID cards the birthday is read from the card number, falling back to the stored value
     * when there is no card or number. Hkmtprid cards, and FPRId cards with an 18-character
     * number, also read it from the card. Every other type uses the stored Integer turned into a
     * string. Returns null when nothing applies, for example Hkmtprid with no card selected.
     */
    public static String getBirthdayString(PassengerInfoWrapper passengerInfo) {
        if (passengerInfo == null || passengerInfo.passenger == null) {
            return null;
        }
        Passenger pn = passengerInfo.passenger;
        Integer rawBirthday = pn.birthday;

        // 如果证件为身份证，则使用证件号码中的生日信息
        if (passengerInfo.selectedIdType == IdType.ID) {
            PassengerIdCard card = passengerInfo.getSelectedCard();
            String idNo;
            if (card == null || TextUtils.isEmpty(card.idNo)) {
                idNo = rawBirthday == null ? null : String.valueOf(rawBirthday);
                return idNo;
            }
            return HnaUtils.getBirthdayFromIdNumber(card.idNo);
        } else if (passengerInfo.selectedIdType == IdType.Hkmtprid || (passengerInfo.selectedIdType == IdType.FPRId && passengerInfo.getSelectedCard() != null && passengerInfo.getSelectedCard().idNo != null && passengerInfo.getSelectedCard().idNo.length() == 18)) {
            PassengerIdCard card = passengerInfo.getSelectedCard();
            if (card != null) {
                return HnaUtils.getBirthdayFromIdCard(card.idNo);
            }
        } else {
            return rawBirthday == null ? null : String.valueOf(rawBirthday);
        }
        return null;
    }

    /**
     * 选择默认的证件
     */
    public static PassengerIdCard findDefaultCard(PassengerInfoWrapper passengerInfoWrapper, List<IdType> allowedIdTypes, boolean isDomestic, String nation, List<PlacePassengerInfo> mPassengerIdInfoList) {
        // Prefers the card linked through place-passenger info. Otherwise it searches the
        // passenger's cards by allowed type, with isDomestic passed as the China-ID-card flag and
        // the all-types flag false. The wrapper must hold a Passenger because its cards are read
        // directly on the fallback path.
        PassengerIdCard card = PassengerUtils.findMatchingCard(passengerInfoWrapper, allowedIdTypes, mPassengerIdInfoList);
        if (card != null) {
            return card;
        } else {
            return com.melrefen.airlines.ui.passenger.PassengerUtils.findCardByTypes(passengerInfoWrapper.passenger.cards, allowedIdTypes, isDomestic, false);
        }
    }

    /**
     * Searches for one type with both extra flags off.
     */
    public static PassengerIdCard findCardByType(List<PassengerIdCard> cards, IdType idType) {
        return findCardByTypeWithOptions(cards, idType, false, false);
    }

    /**
     * Wraps the single type in a list so that all searching goes through findCardByTypes.
     */
    public static PassengerIdCard findCardByTypeWithOptions(List<PassengerIdCard> cards, IdType idType, boolean findChinaIdCard, boolean isFindAllIdType) {
        return findCardByTypes(cards, Arrays.asList(idType), findChinaIdCard, isFindAllIdType);
    }

    /**
     * Null or empty cards or a null type list return null before delegating. An empty type list is
     * still passed on to the domain helper.
     */
    public static PassengerIdCard findCardByTypes(List<PassengerIdCard> cards, List<IdType> idType, boolean findChinaIdCard, boolean isFindAllIdType) {
        if (cards == null || cards.isEmpty() || idType == null) {
            return null;
        }

        return com.melrefen.airlines.domain.passenger.PassengerUtils.findMatchingIdCard(cards, idType, findChinaIdCard, isFindAllIdType);
    }
}
