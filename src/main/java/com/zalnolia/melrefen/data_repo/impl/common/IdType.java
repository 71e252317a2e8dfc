/*
 * Holds uppercase word codes for identity document types. The constant names match those in
 * IdCardType but the values differ, e.g. "IDCARD" here versus "NI" there, so the two classes are
 * not interchangeable.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

public class IdType {

    /**
     * 身份证
     */
    public static final String ID_CARD_TYPE_IDCARD = "IDCARD";

    /**
     * 护照
     */
    public static final String ID_CARD_TYPE_PASSPORT = "PASSPORT";

    /**
     * 其他
     */
    public static final String ID_CARD_TYPE_OTHER = "OTHER";

    /**
     * 军官证
     */
    public static final String ID_CARD_TYPE_OFFICERPASS = "OFFICERPASS";

    /**
     * 台湾通行证
     */
    public static final String ID_CARD_TYPE_T_VISITORPASS = "T_VISITORPASS";

    /**
     * 回乡证
     */
    public static final String ID_CARD_TYPE_HM_VISITORPASS = "HM_VISITORPASS";

}
