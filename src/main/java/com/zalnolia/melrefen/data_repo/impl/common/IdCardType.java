/*
 * Holds two families of identity document codes: short codes under ID_CARD_TYPE_ and longer
 * descriptive codes under FFP_ID_CARD_TYPE_. The families spell the same document differently, for
 * example the national ID is "NI" in one and "Id" in the other. A value must therefore be compared
 * against constants from the family it came from.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

public class IdCardType {

    /**
     * 身份证
     */
    public static final String ID_CARD_TYPE_IDCARD = "NI";

    /**
     * 护照
     */
    public static final String ID_CARD_TYPE_PASSPORT = "PP";

    /**
     * 其他
     */
    public static final String ID_CARD_TYPE_OTHER = "ID";


    /**
     * Has no description; unlike the two-letter codes above it, its value is mixed case.
     */
    public static final String ID_CARD_TYPE_FPR = "FPRId";




    /**
     * 军官证
     */
    public static final String FFP_ID_CARD_TYPE_MILITARY_OFFICER = "Military Officer";

    /**
     * 退伍军人证
     */
    public static final String FFP_ID_CARD_TYPE_RETIRED_ARMY_SYNDROME = "Retired Army Syndrome";

    /**
     * 身份证
     */
    public static final String FFP_ID_CARD_TYPE_ID = "Id";

    /**
     * 士兵证
     */
    public static final String FFP_ID_CARD_TYPE_SOLDIERS = "Card Soldiers";
    /**
     * 台胞证
     */
    public static final String FFP_ID_CARD_TYPE_TWCOMPATRIOTS = "TWCompatriots";


    /**
     * 台湾通行证
     */
    public static final String FFP_ID_CARD_TYPE_TWID = "TWId";


    /**
     * 台湾居民来往大陆通行证
     */
    public static final String FFP_ID_CARD_TYPE_TW_ENTRY_PERMIT = "TW Entry Permit";

    /**
     * 港澳居民来往大陆通行证
     */
    public static final String FFP_ID_CARD_TYPE_PERMIT = "Permit";

    /**
     * 大陆居民往来台湾通行证
     **/
    public static final String FFP_ID_CARD_TYPE_REENTRY_PERMIT = "Reentry Permit";

    /**
     * 其它
     */
    public static final String FFP_ID_CARD_TYPE_OTHER = "Other";

    /**
     * 海员证
     */
    public static final String FFP_ID_CARD_TYPE_SEAMAN = "Seaman";



    /**
     * Undescribed, as is the next constant; compare both values exactly, case included.
     */
    public static final String FFP_ID_CARD_TYPE_HKID = "HKId";


    public static final String FFP_ID_CARD_TYPE_MACAUID = "MacauId";

}
