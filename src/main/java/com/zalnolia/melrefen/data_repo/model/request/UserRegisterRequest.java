/*
 * Collects the fields for a new member registration and offers two helpers. getFullName builds a
 * display name from the name fields. updateCard puts an identity number into id, pass or other
 * according to its card type and clears the rest. A few fields start with fixed channel and
 * language defaults.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.model.IdCardType;

public class UserRegisterRequest {

    public String codeToken;
    public String emailStatus;
    public String addressMode;
    /**
     * This field, language and enrollChannel start with fixed values that are sent unless a caller
     * replaces them.
     */
    public String enrollChannelType = "APP";
    public String mobile;
    public String areaCode;
    public String mobileStatus;
    public String password;
    public String country;
    public String nationality;
    public String province;
    public String city;
    public String gender;
    public String id;
    public String language = "CHS Language";
    public String enrollChannel = "HNAAPP";
    public String fid;
    public String email;
    public String birthday;
    /**
     * 姓
     */
    @SerializedName("lastNameZh")
    public String firstNameZh;
    /**
     * 名
     */
    @SerializedName("firstNameZh")
    public String lastNameZh;
    /**
     * 姓
     */
    @SerializedName("lastNameEn")
    public String firstNameEn;
    /**
     * 名
     */
    @SerializedName("firstNameEn")
    public String lastNameEn;
    /**
     * passport
     */
    public String pass;
    /**
     * Holds the number for any card type outside the national ID and passport groups, with
     * otherIdType naming its type; updateCard sets or clears both together.
     */
    public String other;
    public String otherIdType;

    /**
     * Joins surname and given name with no separator. It uses the Chinese pair first and falls
     * back to the English pair only when both Chinese parts are null or empty. For example, with
     * Zh null and En "Smith","John" it gives "SmithJohn", and all four null gives "". The
     * firstName fields hold the surname and are sent under the lastName JSON keys.
     */
    public String getFullName() {
        String fullName = "";
        fullName += firstNameZh == null ? "" : firstNameZh;
        fullName += lastNameZh == null ? "" : lastNameZh;
        if (TextUtils.isEmpty(fullName)) {
            fullName += firstNameEn == null ? "" : firstNameEn;
            fullName += lastNameEn == null ? "" : lastNameEn;
        }
        return fullName;
    }

    /**
     * 更新证件类型
     */
    public void updateCard(CardInfo cardInfo) {
        // A null card or a null idCardInfo leaves all fields untouched.
        if (cardInfo == null || cardInfo.idCardInfo == null) {
            return;
        }
        // A null cardType would throw NullPointerException in this switch. Matching is
        // case-sensitive: "Id" fills id, while "ID" falls into the other group.
        switch (cardInfo.idCardInfo.cardType) {
            case "NI":
            case "Id":
                id = cardInfo.cardNo;
                pass = null;
                other = null;
                otherIdType = null;
                return;
            case "PP":
                pass = cardInfo.cardNo;
                id = null;
                other = null;
                otherIdType = null;
                return;
            case "ID":
            case "Permit":
            case "TWId":
            case "HKId":
            case "MacauId":
            case "FPRId":
            case "Reentry Permit":
            case "TW Entry Permit":
            case "Retired Army Syndrome":
            case "TWCompatriots":
            case "Seaman":
            case "Military Officer":
            case "Card Soldiers":
            case "Other":
                other = cardInfo.cardNo;
                otherIdType = cardInfo.idCardInfo.cardType;
                id = null;
                pass = null;
                break;
            // Unlisted card types leave id, pass, other and otherIdType as they were.
            default:
        }

    }

    /**
     * Pairs a card type with its number as the input to updateCard.
     */
    public static class CardInfo {
        public CardInfo() {
        }

        public CardInfo(IdCardType idCardInfo, String cardNo) {
            this.idCardInfo = idCardInfo;
            this.cardNo = cardNo;
        }

        public IdCardType idCardInfo;
        /**
         * 证件号码
         */
        public String cardNo;
    }
}
