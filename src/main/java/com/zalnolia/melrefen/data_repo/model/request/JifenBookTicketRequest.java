/*
 * Request body for booking a ticket: keys and account fields, origin and destination residence
 * addresses, a contact, a delivery address and a passenger list. ContactInfo links to the saved
 * contacts of QueryFavorContactInfo: create builds one from a saved entry, isEquals compares
 * against one, and toFavorContactInfo turns it back into one. isInit reports whether a contact has
 * an id, a name and a mobile.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import android.text.TextUtils;

import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorAddressInfo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

import java.util.List;

public class JifenBookTicketRequest extends BeanEntity {

    public String shoppingKey;
    public String token;
    public String accountType;
    public String passWord;
    public String codeToken;
    public String goPPKey;
    public String rtPPKey;
    public String orderType;
    public boolean isToAmerica;
    /**
     * Residence addresses for both ends of the trip, held as city, state, nation, street and
     * postcode strings.
     */
    public DestinationResidenceRequestInfo orgDst;
    public ContactInfo contact;
    public String postId;
    public Integer expressMethod;
    /**
     * Reuses the saved address type from DeleteFavorAddressInfo.
     */
    public DeleteFavorAddressInfo.FavorAddressInfo address;
    public List<PassengerOrginDestInfo> passengers;

    public static class DestinationResidenceRequestInfo {
        public String dstCity;
        public String dstState;
        public String dstNation;
        public String dstStreet;
        public String dstPostcode;
        public String originCity;
        public String originState;
        public String originNation;
        public String originStreet;
        public String originPostcode;

    }

    /**
     * Contact details; each constructor fills more of id, name, mobile, areacode and email, and
     * leaves the rest null.
     */
    public static class ContactInfo {
        public Long id;
        public String name;
        public String areacode;
        public String mobile;
        public String email;

        public ContactInfo() {
        }

        public ContactInfo(String name, String mobile) {
            this.name = name;
            this.mobile = mobile;
        }

        public ContactInfo(Long id, String name, String mobile) {
            this.id = id;
            this.name = name;
            this.mobile = mobile;
        }

        public ContactInfo(Long id, String name, String mobile, String areacode) {
            this.id = id;
            this.name = name;
            this.mobile = mobile;
            this.areacode = areacode;
        }

        public ContactInfo(Long id, String name, String mobile, String areacode, String email) {
            this.id = id;
            this.name = name;
            this.mobile = mobile;
            this.areacode = areacode;
            this.email = email;
        }

        /**
         * Copies id, name, mobile and areacode, so isEquals can match the source entry. A null
         * argument throws NullPointerException.
         */
        public static ContactInfo create(QueryFavorContactInfo.FavorContactInfo favorContactInfo) {
            return new ContactInfo(favorContactInfo.id, favorContactInfo.name, favorContactInfo.mobile, favorContactInfo.areacode);
        }


        /**
         * Returns true only when id is non-null and non-zero and both name and mobile are
         * non-empty; areacode and email are not checked. Example: id 5, name "A" and mobile ""
         * give false. The null test runs before id == 0, so the Long is never unboxed while null.
         * Any exception is printed and gives false.
         */
        public boolean isInit() {
            try {
                if (id == null || id == 0) {
                    return false;
                }
                if (TextUtils.isEmpty(name)) {
                    return false;
                }
                if (TextUtils.isEmpty(mobile)) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Rejects a null entry, a null or zero id, or an empty name, mobile or areacode. It then
         * compares name, areacode and mobile with this contact. Ids are never compared, so entries
         * with different ids but the same three strings match. Example: a null this.areacode
         * against "86" gives false, because "86".equals(null) is false.
         */
        public boolean isEquals(QueryFavorContactInfo.FavorContactInfo favorContactInfo) {
            if (favorContactInfo == null) {
                return false;
            }
            if (favorContactInfo.id == null || favorContactInfo.id == 0) {
                return false;
            }
            if (TextUtils.isEmpty(favorContactInfo.name)) {
                return false;
            }
            if (TextUtils.isEmpty(favorContactInfo.mobile)) {
                return false;
            }
            if (TextUtils.isEmpty(favorContactInfo.areacode)) {
                return false;
            }
            return favorContactInfo.name.equals(this.name) && favorContactInfo.areacode.equals(this.areacode) && favorContactInfo.mobile.equals(this.mobile);
        }

        /**
         * Builds a new saved-contact entry from id, name, mobile and areacode; email is not
         * carried over.
         */
        public QueryFavorContactInfo.FavorContactInfo toFavorContactInfo() {
            QueryFavorContactInfo.FavorContactInfo favorContactInfo = new QueryFavorContactInfo.FavorContactInfo();
            try {
                // Any exception from this assignment is swallowed, so the new entry keeps its
                // default id while the remaining fields are still copied.
                favorContactInfo.id = this.id;
            } catch (Exception e) {
            }
            favorContactInfo.name = this.name;
            favorContactInfo.mobile = this.mobile;
            favorContactInfo.areacode = this.areacode;
            return favorContactInfo;
        }
    }

    public static class PassengerOrginDestInfo {
        public String isSelf;
        public String cid;
        public String familyName;
        public String givenName;
        public String familyNameEn;
        public String givenNameEn;
        public String genderTypeCode;
        public String passengerType;
        public String birthday;
        public String passengerCountry;
        public String passengerIdType;
        public String passengerIdNo;
        public String passIssueContryCode;
        public String passExpirationDate;
        /**
         * Starts at 0L rather than null when no id is assigned.
         */
        public Long passengerId = 0L;
    }

}
