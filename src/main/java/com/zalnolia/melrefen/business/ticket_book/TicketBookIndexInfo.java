/*
 * Holds the parameters of a ticket booking search as public fields, with counts kept as strings,
 * plus two static checks on the account type code.
 */
package com.zalnolia.melrefen.business.ticket_book;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class TicketBookIndexInfo extends BeanEntity {
    public String tripType;
    public String adultNum; // 成人数
    public String childNum; // 儿童数
    public String babyNum; // 婴儿数
    public String depCode; // 出发地
    public String dstCode; // 目的地
    public String cabinType; //舱等
    public String multiCodes; //多程出发地/目的地
    public String startTime;//起始时间
    public String endTime;//返回时间

    //是否来自深度链接
    public boolean isFromDeepLink = false;
    public String bookType;
    //1 现金 2 积分
    public String  accountType;

    /**
     * Returns true only for exactly "1". Null or any other text, for example "01", gives false,
     * because equals is called on the literal and not on type.
     */
    public static boolean isCash(String type) {
        if ("1".equals(type)) {
            return true;
        }
        return false;
    }

    public static boolean isPoint(String type) {
        if ("2".equals(type)) {
            return true;
        }
        return false;
    }

    public TicketBookIndexInfo() {
    }

    /**
     * Fills only trip type, adult count and destination; every other string field stays null and
     * isFromDeepLink stays false.
     */
    public TicketBookIndexInfo(String tripType, String adultNum, String dstCode) {
        this.tripType = tripType;
        this.adultNum = adultNum;
        this.dstCode = dstCode;
    }
}
