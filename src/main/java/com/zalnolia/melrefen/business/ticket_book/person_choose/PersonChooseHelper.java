package com.zalnolia.melrefen.business.ticket_book.person_choose;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.Toast;

import com.melrefen.airlines.ui.flight.search.TicketBookPersonView;
import com.zalnolia.melrefen.R;

/**
 * Keeps the passenger counts of the booking search and shows them in the TicketBookPersonView.
 * Cash and points searches keep their own adult and child counts; the infant count is shared. The
 * host tells which pay mode is active.
 */
public class PersonChooseHelper {
    /** At most this many adults and children together. */
    public static final int MAX_PASSENGERS = 9;

    /** The host screen of the counts; every question has a neutral default. */
    public interface PersonChooseListener {
        default boolean isCashPay() {
            return true;
        }

        default boolean isPointPay() {
            return false;
        }

        default boolean isGuestMode() {
            return false;
        }

        default boolean isInternationalRoute() {
            return false;
        }

        default boolean isSingleTrip() {
            return false;
        }

        default boolean isRoundTrip() {
            return false;
        }

        default boolean isMultiTrip() {
            return false;
        }

        default boolean isInternational() {
            return false;
        }
    }

    private final Activity activity;
    private final TicketBookPersonView personView;
    private final CheckBox chooseChild;
    private final CheckBox chooseInfant;
    private PersonChooseListener listener;

    private int cashAdultNum = 1;
    private int cashChildNum;
    private int pointAdultNum = 1;
    private int pointChildNum;
    private int infantNum;

    public PersonChooseHelper(Activity activity, TicketBookPersonView personView, CheckBox chooseChild,
                              CheckBox chooseInfant) {
        this.activity = activity;
        this.personView = personView;
        this.chooseChild = chooseChild;
        this.chooseInfant = chooseInfant;
    }

    public PersonChooseHelper(Activity activity, TicketBookPersonView personView) {
        this(activity, personView, null, null);
    }

    public void setListener(PersonChooseListener listener) {
        this.listener = listener;
    }

    private boolean isCash() {
        return listener == null || !listener.isPointPay() || listener.isCashPay();
    }

    private static int parse(String num, int fallback) {
        if (TextUtils.isEmpty(num)) {
            return fallback;
        }
        try {
            return Math.max(0, Integer.parseInt(num.trim()));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Adults of the active pay mode. */
    public int getAdultNum() {
        return isCash() ? cashAdultNum : pointAdultNum;
    }

    /** Children of the active pay mode. */
    public int getChildNum() {
        return isCash() ? cashChildNum : pointChildNum;
    }

    public int getInfantNum() {
        return infantNum;
    }

    public void setCashAdultNum(String num) {
        cashAdultNum = parse(num, 1);
    }

    public void setPointAdultNum(String num) {
        pointAdultNum = parse(num, 1);
    }

    public void setCashChildNum(String num) {
        cashChildNum = parse(num, 0);
    }

    public void setPointChildNum(String num) {
        pointChildNum = parse(num, 0);
    }

    public void setInfantNum(String num) {
        infantNum = parse(num, 0);
    }

    public void refreshAdult() {
        if (personView != null) {
            personView.setAdultNumView(String.valueOf(getAdultNum()));
        }
    }

    public void refreshChild() {
        if (personView != null) {
            personView.setChildNumView(String.valueOf(getChildNum()));
        }
        if (chooseChild != null && chooseChild.isChecked() != (getChildNum() > 0)) {
            chooseChild.setChecked(getChildNum() > 0);
        }
    }

    public void refreshInfant() {
        if (personView != null) {
            personView.setBabyNum(String.valueOf(infantNum));
        }
        if (chooseInfant != null && chooseInfant.isChecked() != (infantNum > 0)) {
            chooseInfant.setChecked(infantNum > 0);
        }
    }

    /** Shows every count of the active pay mode; infants only in cash mode with some infant. */
    public void refresh() {
        refreshAdult();
        refreshChild();
        refreshInfant();
        if (personView != null) {
            personView.setBabyNumViewShow(isCash() && infantNum > 0);
        }
    }

    /**
     * True when the mix can be booked: at least one adult, at most MAX_PASSENGERS adults and
     * children, at most two children and one infant per adult. Otherwise the reason is toasted.
     */
    public boolean checkPersonNum(int adultNum, int childNum, int infantNum) {
        int message = 0;
        if (adultNum < 1) {
            message = R.string.oldscreens_person_toast_need_adult;
        } else if (adultNum + childNum > MAX_PASSENGERS) {
            message = R.string.oldscreens_person_toast_total_limit;
        } else if (childNum > adultNum * 2) {
            message = R.string.oldscreens_person_toast_child_limit;
        } else if (infantNum > adultNum) {
            message = R.string.oldscreens_person_toast_infant_limit;
        }
        if (message != 0) {
            if (activity != null) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }
}
