/*
 * Response listing frequent passengers in one field layout; toFavorPassengerInfo2 converts each of
 * them into the QueryFavoritePassengerInfo.FavorPassengerInfo layout. The conversion copies names,
 * contact data, nation, self, cid and gender, and re-parses the birthday into a number. It derives
 * a numeric id from a hash of the object's JSON. It builds a card list with one card for id, one
 * for pass, and one for each other card whose type resolves to a known IdType. The isDstKey flag
 * picks either IdType.key or IdType.ffpKey as the type string, but only for the ID and passport
 * cards.
 */
package com.melrefen.airlines.repo.response;

import android.text.TextUtils;

import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JifenQueryFavoritePassengerInfo extends ApiResponseDataTMS {
    public List<FavorPassengerInfo> passengers;


    public static class FavorPassengerInfo {
        /**
         * 证件有限期 年月日 例如 20190709
         */
        public String passExpirationDate;
        /**
         * 证件归属国 ISO国家三字码
         */
        public String passIssueContryCode;
        public String nationality;
        public String familyNameZh;
        public String givenNameZh;
        public String familyNameEn;
        public String givenNameEn;
        public String id;
        public String birthday;                 //生日,若返回空则不在处理date
        public String mobile;
        public String email;
        public boolean self;
        public String pass;
        //cid不为空则代表用户新易国际选择的常用乘机人，可以使用以上乘机人信息填写
        public String cid;
        public String genderTypeCode;
        public List<FavorPassengerCardInfo> otherCardInfs;

        /**
         * Leaves cid, genderTypeCode, passExpirationDate and passIssueContryCode unset, so they
         * stay null until assigned.
         */
        public FavorPassengerInfo(String nationality, String familyNameZh, String givenNameZh, String familyNameEn, String givenNameEn, String id, String pass, String mobile, String email, String birthday, boolean self, List<FavorPassengerCardInfo> otherCardInfs) {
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

        public FavorPassengerInfo() {

        }

        /**
         * Builds a new object on each call and never changes this one. isDstKey true gives the ID
         * and passport cards IdType.key, and false gives them IdType.ffpKey. Other cards keep
         * their raw otherIdType string either way.
         */
        public QueryFavoritePassengerInfo.FavorPassengerInfo toFavorPassengerInfo2(boolean isDstKey) {    //转化重新下发
            QueryFavoritePassengerInfo.FavorPassengerInfo result = new QueryFavoritePassengerInfo.FavorPassengerInfo();

            result.cid = cid;
            result.self = self;

            // The birthday goes through parseDate, then formatDate, then parseInt. Any exception,
            // including a formatted string that is not numeric, is caught and printed, and
            // result.birthday is left unassigned. An empty formatted string also skips the
            // assignment.
            try {
                Date postDate = DateUtils.parseDate(birthday);
                String timeStr = DateUtils.formatDate(postDate);
                if (!TextUtils.isEmpty(timeStr)) {
                    result.birthday = Integer.parseInt(timeStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.email = email;

            result.surnameEn = familyNameEn;
            result.surnameCn = familyNameZh;
            result.nameEn = givenNameEn;
            result.nameCn = givenNameZh;
            result.mobile = mobile;
            result.nation = nationality;

            try {
                // The id is the String hashCode of this object's JSON, cast to long. It therefore
                // fits in 32 bits and changes whenever any serialized field changes, including
                // cards, names or birthday. A failure leaves the id unassigned.
                result.id = (long) GsonWrap.toJsonWithOptions(this, false).hashCode();
            } catch (Exception e) {}

            // cards is always a fresh list; it is empty when there is no id, no pass and no other
            // card of a known type.
            result.cards = new ArrayList<>();
            // A null or empty id adds no ID card; the same check guards pass below.
            if (!TextUtils.isEmpty(id)) {
                String type = isDstKey ? IdType.ID.key : IdType.ID.ffpKey;

                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo card = new AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo(
                        type,
                        id,
                        null,
                        null);

                card.setIdType(IdType.ID);
                try {
                    // The card id is the hash of the number itself, so equal ID numbers give equal
                    // card ids.
                    card.id = (long) id.hashCode();
                } catch (Exception e) {}
                result.cards.add(card);
            }
            if (!TextUtils.isEmpty(pass)) {
                String type = isDstKey ? IdType.PassPort.key : IdType.PassPort.ffpKey;

                // passTime stays null when parseDate gives null, and the card is then built with a
                // null expiry.
                Date passDate = DateUtils.parseDate(passExpirationDate);
                String passTime = null;
                if (passDate != null) {
                    passTime = DateUtils.formatDate(passDate);
                }
                AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo card = new AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo(
                        type,
                        pass,
                        passTime,
                        passIssueContryCode);

                card.setIdType(IdType.PassPort);
                try {
                    card.id = (long) pass.hashCode();
                } catch (Exception e) {}

                result.cards.add(card);
            }
            result.gender = genderTypeCode;

            // Null items and types that map to IdType.UNKNOWN are skipped silently; only known
            // types become cards.
            if (!CollectionUtil.isEmpty(otherCardInfs)) {
                for (FavorPassengerCardInfo item : otherCardInfs) {
                    if (item == null) {
                        continue;
                    }
                    // The lookup always goes by ffp key, whatever isDstKey is.
                    IdType idType = IdType.ofFfpKey(item.otherIdType);
                    if (idType != null && idType != IdType.UNKNOWN) {
                        String tmpCardType = item.otherIdType;
                        "===>>>Other ... idType ===>>> ".concat(String.valueOf(tmpCardType));
                        String tmpCardNum = item.other;
                        Date otherDate = DateUtils.parseDate(item.expirationDate);
                        String tmpDate = null;
                        if (otherDate != null) {
                            tmpDate = DateUtils.formatDate(otherDate);
                        }
                        String tmpCode = item.issuingCountry;

                        AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo card = new AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo(
                                tmpCardType,
                                tmpCardNum,
                                tmpDate,
                                tmpCode);

                        card.setIdType(idType);
                        try {
                            // This id hashes the JSON text produced for item.other, not item.other
                            // itself as the ID and passport cards do. The same number can
                            // therefore give different ids along the two paths.
                            card.id = (long) GsonWrap.toJsonWithOptions(item.other, false).hashCode();
                        } catch (Exception e) {}
                        result.cards.add(card);
                    }
                }
            }

            return result;
        }
    }

    public static class FavorPassengerCardInfo extends BeanEntity {
        public String issuingCountry;               //颁证国
        public String other;                        //证件号
        public String expirationDate;               //有限期
        /**
         * toFavorPassengerInfo2 resolves this value with IdType.ofFfpKey and drops the card when
         * the result is null or UNKNOWN.
         */
        public String otherIdType;                  //证件类型  P：其他证件 AC：港澳通行证 L：往来台湾通行证 GL：大陆台湾通行证
    }
}
