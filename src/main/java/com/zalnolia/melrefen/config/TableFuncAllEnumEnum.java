/*
 * Lists 25 function entries, each fixed to an integer index from 1 to 25 in declaration order,
 * returned by getIndex.
 */
package com.zalnolia.melrefen.config;

public enum  TableFuncAllEnumEnum {


    F_CHECKIN(1),
    F_DYNAMICFLT(2),
    F_GATECHAGEUP(3),
    F_RESCHEDULED(4),
    F_FIND_LUG(5),
    F_SPECIAL_SERVICE(6),
    F_TICKETCHECK(7),
    F_ORDER(8),
    F_MORE(9),
    F_LOW_FARE_GUARANTEE(10),
    F_MY_COLLECT(11),
    F_MEMBER_ARCHIVES(12),
    F_BENEFICIARY_MANAGER(13),
    F_POINT_RECORD(14),
    F_MEMBER_MANUAL(15),
    F_POINT_FILLUP(16),
    F_SETTING(17),
    F_MY_COUPON(18),
    F_CONTACTS(19),
    F_PASSENGERS(20),
    F_MAIL_ADDRESS(21),
    F_CUSTOM_SERVICE(22),
    F_CALL_PHONE(23),
    F_INTERNATIONAL_PHONE(24),
    F_MEAL_RESERVATION(25);

    private int index=0;

    /**
     * The index is one more than ordinal(), e.g. F_ORDER has ordinal 7 and index 8; callers must
     * use getIndex, not ordinal.
     */
    TableFuncAllEnumEnum(int index){
        this.index=index;
    }

    public int getIndex(){
        return index;
    }


}
