/*
 * Defines an order body that adds a token, a password, codeToken, accountType and orderType to the
 * usual passengers, contact, addresses, keys and insurance strings. It also defines the passenger,
 * contact and address types it nests. It extends BeanEntity, and Gson's JsonAdapter routes
 * passWord through EncryptSerializer when the body is serialized. ContactInfo here holds the
 * stricter matching rule that BookTicketRequest2.ContactInfo overrides.
 */
package com.melrefen.airlines.repo.request;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.melrefen.airlines.repo.response.DeleteFavorAddressInfo;
import com.melrefen.airlines.repo.response.QueryFavorContactInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.secure.EncryptSerializer;

import java.util.List;

/**
 * 订单创建结构体
 */
public class JifenBookTicketRequest extends BeanEntity {

    /**
     * Uses this file's own passenger type, which has cid and a String isSelf in place of the card
     * id and extra info of BookTicketRequest2.
     */
    public List<PassengerOrginDestInfo> passengers;

    public ContactInfo contact;

    public DestinationResidenceRequestInfo orgDst;

    /**
     * shoppingkey
     */
    public String shoppingKey;
    /**
     * goPPKey
     */
    public String goPPKey;
    /**
     * rtPPKey
     */
    public String rtPPKey;

    public Integer expressMethod;

    /**
     * 地址
     */
    public DeleteFavorAddressInfo.FavorAddressInfo address;

    /**
     * 0不要发票，>0 发票id
     */
    public String invoiceId;

    /**
     * There is only isToAmerica here; this body has no isAmerica flag.
     */
    public boolean isToAmerica;

    /**
     * 保险信息
     */
    public List<String> insurances;

    public String postId;

    /**
     * 用户令牌
     */
    public String token;

    /**
     * 支付密码，序列化时加密
     */
    @JsonAdapter(EncryptSerializer.class)
    public String passWord;

    public String codeToken;

    public String accountType;

    public String orderType;

    /**
     * passengerId starts at 0 rather than null, so an unset id serializes as 0.
     */
    public static class PassengerOrginDestInfo {

        /**
         * 乘机人id
         */
        public Long passengerId = 0L;

        /**
         * 乘机人名字
         */
        public String familyName;
        public String givenName;

        /**
         * 证件类型（NI(中国身份证）、PP(护照），默认PP）
         */
        public String passengerIdType;

        /**
         * 乘机人类型
         */
        public String passengerType;

        /**
         * 护照过期日
         */
        public String passExpirationDate;

        /**
         * 乘机人国籍
         */
        public String passengerCountry;

        /**
         * 乘机人性别
         */
        public String genderTypeCode;

        /**
         * 乘机人证件号
         */
        public String passengerIdNo;

        /**
         * 手机
         */
        public String mobile;

        /**
         * 区号
         */
        public String areaCode;

        /**
         * 姓名拼音
         */
        public String familyNameEn;
        public String givenNameEn;

        /**
         * 乘机人生日
         */
        public String birthday;

        /**
         * 乘机人发证国家
         */
        public String passIssueContryCode;

        public String cid;

        /**
         * isSelf is a String here, while BeneficiaryPassenger uses a boolean of the same name.
         */
        public String isSelf;


    }

    /**
     * Order contact that can be compared with a saved favourite, tested for completeness, turned
     * into a favourite and built from one.
     */
    public static class ContactInfo {
        /**
         * 联系人ID
         */
        public Long id;
        /**
         * 联系人姓名
         */
        public String name;
        /**
         * 联系人邮箱
         */
        public String email;
        /**
         * 联系人手机
         */
        public String mobile;

        /**
         * 区号
         */
        public String areacode;

        public ContactInfo() {

        }

        /**
         * Constructors set name and mobile plus, in turn, id, areacode and email; fields not
         * passed stay null.
         */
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
         * 记录与收藏的联系人是否一致
         */
        public boolean isEquals(QueryFavorContactInfo.FavorContactInfo info) {
            // A favourite matches only if it has a non-zero id and a non-empty name, mobile and
            // areacode, and all three strings equal this contact's. The ids are not compared, so
            // favourite id 7 matches this contact with id 3 when the strings agree.
            if (info != null && info.id != null && info.id != 0L
                    && !TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(info.mobile) && !TextUtils.isEmpty(info.areacode)) {
                // equals is called on the favourite's non-empty strings, so null fields here give
                // false, not an exception.
                if (info.name.equals(name) && info.areacode.equals(areacode) &&
                        info.mobile.equals(mobile)) {
                    return true;
                }
            }
            return false;
        }


        /**
         * 联系人是否已填写完整
         */
        public boolean isInit() {
            try {
                // Short-circuiting stops at id == null before id != 0 unboxes it, so a null id
                // returns false without throwing.
                return id != null && id != 0
                        && !TextUtils.isEmpty(name)
                        && !TextUtils.isEmpty(mobile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public QueryFavorContactInfo.FavorContactInfo toFavorContactInfo() {
            // Email is not copied, and the id copy sits in a try block that ignores any exception.
            QueryFavorContactInfo.FavorContactInfo info = new QueryFavorContactInfo.FavorContactInfo();
            try {
                info.id = id;
            } catch (Exception ignored) {
            }
            info.name = name;
            info.mobile = mobile;
            info.areacode = areacode;
            return info;
        }

        /**
         * Drops email, unlike the subclass factory. info must not be null.
         */
        public static ContactInfo create(QueryFavorContactInfo.FavorContactInfo info) {
            return new ContactInfo(info.id, info.name, info.mobile, info.areacode);
        }
    }

    /**
     * The same ten destination and residence strings, all null until set.
     */
    public static class DestinationResidenceRequestInfo {

        /**
         * 出境目的地居住信息 省:州
         */
        public String dstState;

        /**
         * 出境目的地居住信息 国家
         */
        public String dstNation;

        /**
         * 出境目的地居住信息  邮编
         */
        public String dstPostcode;

        /**
         * 出境目的地居住信息  城市
         */
        public String dstCity;

        /**
         * 出境目的地居住信息 街道
         */
        public String dstStreet;

        /**
         * 中国大陆常住地址 省
         */
        public String originState;

        /**
         * 中国大陆常住地址 国家
         */
        public String originNation;

        /**
         * 中国大陆常住地址 邮编
         */
        public String originPostcode;

        /**
         * 中国大陆常住地址 城市
         */
        public String originCity;

        /**
         * 中国大陆常住地址 街道
         */
        public String originStreet;

    }
}
