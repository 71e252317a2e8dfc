/*
 * Response listing saved passengers, each converted on demand into the QueryFavoritePassengerInfo
 * form. toFavorPassengerInfo2 copies names and contact data and turns the birthday into an
 * integer. It derives ids from hash codes and builds the card list in the order ID card, passport,
 * then the other cards. The isJifenKey flag picks which IdType key set names the ID and passport
 * cards. The other cards always use their own otherIdType string.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.text.TextUtils;

import com.melrefen.airlines.data.model.IdType;
import com.zalnolia.melrefen.data_repo.model.request.AddOrUpdateFavoritePassengerRequest;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JifenQueryFavoritePassengerInfo extends ApiResponseDataTMS {

    /**
     * Extra identity document for a passenger. other fills the same card-number slot that id and
     * pass fill for the ID and passport cards. otherIdType is the type key as text and is resolved
     * through IdType.ofKey during conversion.
     */
    public static class FavorPassengerCardInfo extends BeanEntity {

        public String other;
        public String expirationDate;
        public String issuingCountry;
        public String otherIdType; // String 格式的 idType
    }

    public static class FavorPassengerInfo {

        public FavorPassengerInfo() {}

        /**
         * Fills every field except cid, genderTypeCode, passExpirationDate and
         * passIssueContryCode, which stay null until they are set separately.
         */
        public FavorPassengerInfo(String nationality, String familyNameZh, String givenNameZh,
                                    String familyNameEn, String givenNameEn, String id, String pass,
                                    String mobile, String email, String birthday, boolean self,
                                    List<FavorPassengerCardInfo> otherCardInfs) {
            this.nationality = nationality;
            this.familyNameZh = familyNameZh;
            this.givenNameZh = givenNameZh;
            this.familyNameEn = familyNameEn;
            this.givenNameEn = givenNameEn;
            this.id = id;
            this.pass = pass;
            this.mobile = mobile;
            this.email = email;
            this.birthday = birthday;
            this.self = self;
            this.otherCardInfs = otherCardInfs;
        }

        public String cid;
        public String nationality;
        public String familyNameZh;
        public String givenNameZh;
        public String familyNameEn;
        public String givenNameEn;
        public String id;
        public String pass;
        public String mobile;
        public String email;
        public String birthday;
        public boolean self;
        public String genderTypeCode;
        public String passExpirationDate;// 护照有效期
        public String passIssueContryCode;// 护照发证 国家/地区代码
        public List<FavorPassengerCardInfo> otherCardInfs;


        /**
         * Builds a fresh target object and only reads this one. Each step that can throw is
         * wrapped, so a bad value leaves one target field at its default instead of aborting the
         * whole conversion.
         */
        public QueryFavoritePassengerInfo.FavorPassengerInfo toFavorPassengerInfo2(boolean isJifenKey) {

            QueryFavoritePassengerInfo.FavorPassengerInfo favorPassengerInfo = new QueryFavoritePassengerInfo.FavorPassengerInfo();
            favorPassengerInfo.cid = cid;
            favorPassengerInfo.self = self;

            try {
                // The birthday is parsed and reformatted with DateUtils, and parseInt then needs
                // that text to be plain digits. If the formatted text is empty the birthday stays
                // unset. A parse failure or non-numeric output lands in the catch, which also
                // leaves it unset.
                String birthdayStr = DateUtils.formatDate(DateUtils.parseDate(birthday));
                if (!TextUtils.isEmpty(birthdayStr)) {
                    favorPassengerInfo.birthday = Integer.parseInt(birthdayStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            favorPassengerInfo.email = email;
            favorPassengerInfo.surnameEn = familyNameEn;
            favorPassengerInfo.surnameCn = familyNameZh;
            favorPassengerInfo.nameEn = givenNameEn;
            favorPassengerInfo.nameCn = givenNameZh;
            favorPassengerInfo.mobile = mobile;
            favorPassengerInfo.nation = nationality;

            try {
                // The id is the String hash of this passenger's JSON, so it depends on content.
                // Two passengers with identical fields get the same id, and editing any field,
                // such as the email, gives a different id. It is an int hash widened to long, so
                // it stays within the int range.
                String jsonInfo = GsonWrap.toJsonWithOptions(this, false);
                favorPassengerInfo.id = Long.valueOf(jsonInfo.hashCode());
            } catch (Exception e) {
            }

            favorPassengerInfo.cards = new ArrayList<>();
            if (!TextUtils.isEmpty(id)) {
                // With isJifenKey true the card type is IdType.ID.key; with false it is
                // IdType.ID.ffpKey. No expiry or issuing country is passed for this card.
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo id_card = new AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo(isJifenKey ? IdType.ID.key : IdType.ID.ffpKey, id, null, null);
                id_card.setIdType(IdType.ID);
                try {
                    // The card id is the hash of the ID number itself: a number "abc" gives 97*961
                    // + 98*31 + 99 = 96354.
                    id_card.id = Long.valueOf(id.hashCode());
                } catch (Exception e) {
                }
                favorPassengerInfo.cards.add(id_card);
            }

            if (!TextUtils.isEmpty(pass)) {//护照
                // The expiry is parsed and reformatted into the DateUtils format. When parsing
                // yields null, the card gets a null expiry.
                Date passExpiration = DateUtils.parseDate(passExpirationDate);
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo pass_card = new AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo(isJifenKey ? IdType.PassPort.key : IdType.PassPort.ffpKey, pass,
                        passExpiration != null ? DateUtils.formatDate(passExpiration) : null, passIssueContryCode);
                pass_card.setIdType(IdType.PassPort);
                try {
                    // Same content hash as the ID card, taken from the passport number.
                    pass_card.id = Long.valueOf(pass.hashCode());
                } catch (Exception e) {
                }
                favorPassengerInfo.cards.add(pass_card);
            }

            // 性别
            favorPassengerInfo.gender = genderTypeCode;

            // Other cards are appended after the ID and passport cards, in list order.
            if (!CollectionUtil.isEmpty(otherCardInfs)) {
                for (FavorPassengerCardInfo cardInfo : otherCardInfs) {
                    // Null entries are skipped.
                    if (null != cardInfo) {
                        // Entries whose key resolves to null or UNKNOWN are dropped, so an
                        // unrecognised otherIdType never reaches the card list.
                        IdType idType = IdType.ofKey(cardInfo.otherIdType);
                        if (idType != null && IdType.UNKNOWN != idType) {
                            Date expiration = DateUtils.parseDate(cardInfo.expirationDate);
                            // Unlike the ID and passport cards, the type key here is the raw
                            // otherIdType string whatever isJifenKey says.
                            AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo other_card = new AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo(cardInfo.otherIdType, cardInfo.other,
                                    expiration != null ? DateUtils.formatDate(expiration) : null, cardInfo.issuingCountry);
                            other_card.setIdType(idType);
                            try {
                                // This id hashes the output of GsonWrap.toJsonWithOptions for the
                                // number, not the raw number as the ID and passport cards do.
                                other_card.id = Long.valueOf(GsonWrap.toJsonWithOptions(cardInfo.other, false).hashCode());
                            } catch (Exception e) {
                            }
                            favorPassengerInfo.cards.add(other_card);
                        }
                    }
                }
            }

            return favorPassengerInfo;
        }
    }

    /**
     * Saved passengers from the query; each is converted separately with toFavorPassengerInfo2.
     */
    public List<FavorPassengerInfo> passengers;

}
