/*
 * Holds a calendar date as year, display month (1 to 12) and day, with an optional label, and
 * converts it to and from Calendar, Date and formatted strings. formatDate and formatDisplayDate
 * go through toDate, so a zero in any field makes all three return null. Equality and hashing use
 * only the three numbers, while parceling also carries the label.
 */
package com.melrefen.airlines.domain.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.calendar.CalendarUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 自定义日期信息，这里的月份为显示意义的月份
 */
public class DateInfo implements Parcelable {

    public int year;

    // 显示意义的月份 [1,12]
    public int month;

    public int day;

    /**
     * Free text carried through parcels; it plays no part in equals, hashCode or toString.
     */
    public String label;

    private DateInfo() {
    }

    public DateInfo(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The time of day is discarded; only the year, month and day-of-month are read.
     */
    public static DateInfo fromCalendar(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        // 取出的数据是显示意义的月份
        int month = DateHelper.toDisplayMonth(calendar);
        int day = calendar.get(Calendar.DATE);
        return new DateInfo(year, month, day);
    }

    /**
     * Same as fromCalendar, using a default-zone Calendar set to the given instant.
     */
    public static DateInfo fromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // 取出的数据是显示意义的月份
        int month = DateHelper.toDisplayMonth(calendar);
        int day = calendar.get(Calendar.DATE);
        return new DateInfo(year, month, day);
    }

    /**
     * Null in gives null out; otherwise a new default-zone Calendar is set to these fields and
     * then passed through CalendarUtils.clearTime.
     */
    public static Calendar toCalendar(DateInfo dateINfo) {
        if (dateINfo == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(dateINfo.year,
                // 从显示意义的月份转为 calendar 的月份
                DateHelper.toCalendarMonth(dateINfo.month),
                dateINfo.day);
        CalendarUtils.clearTime(calendar);
        return calendar;
    }

    public final Date toDate() {
        try {
            // A zero in any field marks the date as unset. The fields are joined without padding,
            // which yyyy-MM-dd still parses. SimpleDateFormat is lenient by default, so day 30 of
            // month 2 rolls into month 3 instead of failing.
            if(this.year == 0 || this.month == 0 || this.day == 0)
                return null;
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.parse(this.year + "-" + this.month + "-" + this.day);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final String formatDate() {
        Date date = toDate();
        if (date != null) {
            return DateHelper.formatDate(date);
        } else {
            return null;
        }
    }

    public final String formatDisplayDate() {
        Date date = toDate();
        if (date != null) {
            return DateHelper.formatDisplayDate(date);
        } else {
            return null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DateInfo)) return false;
        DateInfo dateInfo = (DateInfo) o;
        // The label is ignored, so two dates that differ only in label are equal.
        return year == dateInfo.year && month == dateInfo.month
                && day == dateInfo.day;
    }

    @Override
    public final int hashCode() {
        // Example: year 1, month 2 and day 3 give (1*31+2)*31+3 = 1026; since only these three
        // fields are used, the hash agrees with equals.
        int result = year;
        result = 31 * result + month;
        result = 31 * result + day;
        return result;
    }

    @Override
    public final String toString() {
        return "DateInfo{"
                + "year="
                + year
                + ", month="
                + month
                + ", day="
                + day
                + '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order of year, month, day and label must match the read order in the Parcel
        // constructor.
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeString(this.label);
    }

    protected DateInfo(Parcel in) {
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.label = in.readString();
    }

    public static final Parcelable.Creator<DateInfo> CREATOR = new Parcelable.Creator<DateInfo>() {
        @Override
        public DateInfo createFromParcel(Parcel source) {
            return new DateInfo(source);
        }

        @Override
        public DateInfo[] newArray(int size) {
            return new DateInfo[size];
        }
    };
}
