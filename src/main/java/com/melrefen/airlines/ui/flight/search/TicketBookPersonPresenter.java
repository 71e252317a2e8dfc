/*
 * Keeps the adult, child and infant counts chosen for a flight booking within per-mode limits read
 * from the TableBookPassengerNum table. Counts are stored separately for cash, point and multi
 * modes. setBookPerson must supply an IBookPerson before validation, refresh, the getters or the
 * update methods run. Each of these asks it which mode is active and whether the flight is
 * international, which picks the table row, such as "cash_1" or "cash_0". validatePassengerNum
 * checks and stores a new selection, refreshPassengerNum re-checks the stored one against the
 * current row, and the update methods push the stored counts into TicketBookPersonView and the
 * check boxes.
 */
package com.melrefen.airlines.ui.flight.search;

import android.content.Context;
import android.widget.CheckBox;

import com.melrefen.airlines.config.auto.TableBookPassengerNum;
import com.melrefen.airlines.config.auto.TableFactory;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.utils.Utils;

public class TicketBookPersonPresenter extends MvpPresenter {

    public Context context;
    public TicketBookPersonView personView;
    public IBookPerson bookPerson;
    /**
     * Fetched once from the TableFactory singleton when the presenter is built; each check reads
     * its row from this table by key.
     */
    public TableBookPassengerNum passengerNumTable = TableFactory.getsInstance().getTable(TableBookPassengerNum.class);

    /**
     * Counts start at one adult and no children or infants in each mode, and the adult setters
     * turn a zero into one.
     */
    public int multiAdultNum = 1;
    public int pointAdultNum = 1;
    public int cashAdultNum = 1;
    public int multiChildNum = 0;
    public int pointChildNum = 0;
    public int cashBabyNum = 0;
    public int cashChildNum = 0;

    public CheckBox childCheckBox;
    public CheckBox babyCheckBox;

    public TicketBookPersonPresenter(
            Context context,
            TicketBookPersonView personView) {
        this.context = context;
        this.personView = personView;

    }

    /**
     * Only this constructor supplies the check boxes. updateChildNumView and updateBabyView use
     * them in cash mode, so a presenter built with the two-argument constructor must not call
     * those in cash mode.
     */
    public TicketBookPersonPresenter(
            Context context,
            TicketBookPersonView personView,
            CheckBox childCheckBox,
            CheckBox babyCheckBox) {
        this.context = context;
        this.personView = personView;
        this.childCheckBox = childCheckBox;
        this.babyCheckBox = babyCheckBox;
    }

    /**
     * Returns whether the given counts fit the active mode's row, and stores them on success.
     * Modes are tested in the order cash, point, multi, so cash wins if several flags are true;
     * with none set, it returns true without checking. On failure, clearResult chooses between two
     * outcomes: silently resetting the stored counts to one adult and nobody else, or showing the
     * row's toast while leaving the counts unchanged.
     */
    public boolean validatePassengerNum(int adultNum, int childNum, int babyNum, boolean clearResult) {
        if (bookPerson.isXianjin()) {
            int adultAvatar;
            int childAvatar;
            String xianjinToast;
            int xianjinMaxNum;
            int cashBabyToAdultRadio;
            int cashMaxBabyNum;
            if (bookPerson.isInternationalFlight()) {
                TableBookPassengerNum.Model model = passengerNumTable.getModel("cash_1");
                xianjinMaxNum = model.maxNum;
                adultAvatar = model.childToAdultRadio;
                // The child cap scales with adults: with childToAdultRadio 2 and three adults, up
                // to six children pass, provided the adult plus child total stays within maxNum.
                childAvatar = adultAvatar * adultNum;
                xianjinToast = model.toast;

                cashMaxBabyNum = model.maxBabyNum;
                cashBabyToAdultRadio = model.babyToAdultRadio;
            } else {
                TableBookPassengerNum.Model model = passengerNumTable.getModel("cash_0");
                xianjinMaxNum = model.maxNum;
                adultAvatar = model.childToAdultRadio;
                childAvatar = adultAvatar * adultNum;
                xianjinToast = model.toast;
                cashMaxBabyNum = model.maxBabyNum;
                cashBabyToAdultRadio = model.babyToAdultRadio;
            }

            // Infants are capped both by maxBabyNum and by babyToAdultRadio times adults,
            // whichever is lower. For example, a ratio of 1 with two adults and a maxBabyNum of 5
            // allows at most two infants.
            if( adultNum < 1 || adultNum > xianjinMaxNum || childNum > childAvatar || childNum < 0 || babyNum > cashMaxBabyNum || babyNum < 0 || babyNum > (cashBabyToAdultRadio * adultNum ) || adultNum + childNum > xianjinMaxNum){
                if(clearResult) {
                    setCashAdultNum("1");
                    setCashChildNum("0");
                    setCashBabyNum("0");
                }else{
                    Utils.showToast(xianjinToast);
                }
                return false;
            }else{
                setCashAdultNum(String.valueOf(adultNum));
                setCashChildNum(String.valueOf(childNum));
                setCashBabyNum(String.valueOf(babyNum));
                return true;
            }

        } else if (bookPerson.isPoint()) {
            int pointMaxNum;
            int childAvatar;
            String pointToast;

            if (bookPerson.isInternationalFlight()) {
                TableBookPassengerNum.Model model = passengerNumTable.getModel("point_1");
                pointMaxNum = model.maxNum;
                childAvatar = model.childToAdultRadio * adultNum;
                pointToast = model.toast;
            } else {
                TableBookPassengerNum.Model model = passengerNumTable.getModel("point_0");
                pointMaxNum = model.maxNum;
                childAvatar = model.childToAdultRadio * adultNum;
                pointToast = model.toast;
            }

            // Point mode ignores babyNum; the same adult, child and combined limits apply as in
            // cash mode.
            if(adultNum < 1 || childNum < 0 || adultNum > pointMaxNum || childNum > childAvatar || adultNum + childNum > pointMaxNum){
                if(clearResult) {
                    setPointAdultNum("1");
                    setPointChildNum("0");
                }else{
                    Utils.showToast(pointToast);
                }

                return false;
            }else{
                setPointAdultNum(String.valueOf(adultNum));
                setPointChildNum(String.valueOf(childNum));
                return true;
            }
        } else if (bookPerson.isMulti()) {
            int multiMaxNum;
            int childAvatar;
            String multiToast;

            if (bookPerson.isInternationalFlight()) {
                TableBookPassengerNum.Model model = passengerNumTable.getModel("multi_1");
                multiMaxNum = model.maxNum;
                childAvatar = model.childToAdultRadio * adultNum;
                multiToast = model.toast;
            } else {
                TableBookPassengerNum.Model model = passengerNumTable.getModel("multi_0");
                multiMaxNum = model.maxNum;
                childAvatar = model.childToAdultRadio * adultNum;
                multiToast = model.toast;
            }

            // In multi mode a failure shows the toast whatever clearResult says, and a success
            // stores nothing. The multi counts therefore change only through setMultiAdultNum and
            // setMultiChildNum.
            if(adultNum < 1 || adultNum > multiMaxNum || childNum > childAvatar || childNum < 0 || adultNum + childNum > multiMaxNum){
                Utils.showToast(multiToast);
                return false;
            }else{
                if(childNum > childAvatar){
                    Utils.showToast(multiToast);
                    return false;
                }
                return true;
            }
        }
        return true;
    }


    /**
     * Returns the stored adult count of the active mode, or 1 when no mode flag is set.
     */
    public int getAdultNum() {
        if (bookPerson.isXianjin()) {
            return cashAdultNum;
        } else if (bookPerson.isPoint()) {
            return pointAdultNum;
        } else if(bookPerson.isMulti()){
            return multiAdultNum;
        }
        return 1;
    }

    /**
     * Only cash mode carries infants; every other mode reports zero.
     */
    public int getBabyNum() {
        if (bookPerson.isXianjin()) {
            return cashBabyNum;
        } else if (bookPerson.isPoint()) {
            return 0;
        } else if(bookPerson.isMulti()) {
            return 0;
        }
        return 0;
    }

    public int getChildNum() {
        if (bookPerson.isXianjin()) {
            return cashChildNum;
        } else if (bookPerson.isPoint()) {
            return pointChildNum;
        } else if(bookPerson.isMulti()) {
            return multiChildNum;
        }
        return 0;
    }

    /**
     * Non-numeric or null input falls back to 0, and 0 is then raised to 1, so "abc" and "0" both
     * store one adult. Negative numbers are stored as given.
     */
    public void setCashAdultNum(String cashAdultNum) {
        try {
            this.cashAdultNum = Integer.parseInt(cashAdultNum);
        } catch (Exception e) {
            this.cashAdultNum = 0;
        }
        if (this.cashAdultNum == 0) {
            this.cashAdultNum = 1;
        }
    }

    public void setMultiAdultNum(String multiAdultNum) {
        try {
            this.multiAdultNum = Integer.parseInt(multiAdultNum);
        } catch (Exception e) {
            this.multiAdultNum = 0;
        }
        if (this.multiAdultNum == 0) {
            this.multiAdultNum = 1;
        }
    }

    public void setPointAdultNum(String pointAdultNum) {
        try {
            this.pointAdultNum = Integer.parseInt(pointAdultNum);
        } catch (Exception e) {
            this.pointAdultNum = 0;
        }
        if (this.pointAdultNum == 0) {
            this.pointAdultNum = 1;
        }
    }

    /**
     * Unlike the adult setters, a parse failure leaves zero here, which is a valid infant count.
     */
    public void setCashBabyNum(String cashBabyNum) {
        try {
            this.cashBabyNum = Integer.parseInt(cashBabyNum);
        } catch (Exception e) {
            this.cashBabyNum = 0;
        }
    }

    /**
     * Parse failures store zero children; no lower or upper bound is applied here.
     */
    public void setCashChildNum(String cashChildNum) {
        try {
            this.cashChildNum = Integer.parseInt(cashChildNum);
        } catch (Exception e) {
            this.cashChildNum = 0;
        }
    }

    public void setMultiChildNum(String multiChildNum) {
        try {
            this.multiChildNum = Integer.parseInt(multiChildNum);
        } catch (Exception e) {
            this.multiChildNum = 0;
        }
    }

    public void setPointChildNum(String pointChildNum) {
        try {
            this.pointChildNum = Integer.parseInt(pointChildNum);
        } catch (Exception e) {
            this.pointChildNum = 0;
        }
    }

    public void setBookPerson(IBookPerson bookPerson) {
        this.bookPerson = bookPerson;
    }

    /**
     * Writes the active mode's adult count into the view; with no mode flag set, the view is left
     * as it is.
     */
    public void updateAdultNumView() {
        if (bookPerson.isXianjin()) {
            personView.setAdultNumView(String.valueOf(cashAdultNum));
        } else if (bookPerson.isPoint()) {
            personView.setAdultNumView(String.valueOf(pointAdultNum));
        } else if(bookPerson.isMulti()) {
            personView.setAdultNumView(String.valueOf(multiAdultNum));
        }
    }

    /**
     * Cash mode shows the infant row, writes the count and ticks the infant check box when there
     * is at least one infant; point and multi hide the row.
     */
    public void updateBabyView() {
        if (bookPerson.isXianjin()) {
            // 婴儿票
            personView.setBabyNumViewShow(true);
            personView.setBabyNum(String.valueOf(cashBabyNum));
            babyCheckBox.setChecked(cashBabyNum > 0 ? true : false);
        } else if (bookPerson.isPoint()) {
            personView.setBabyNumViewShow(false);
        } else if(bookPerson.isMulti()) {
            personView.setBabyNumViewShow(false);
        }
    }

    /**
     * In cash mode the child check box is also kept in step, ticked only for a positive count.
     */
    public void updateChildNumView() {
        if (bookPerson.isXianjin()) {
            personView.setChildNumView(String.valueOf(cashChildNum));
            childCheckBox.setChecked(cashChildNum > 0 ? true : false);
        } else if (bookPerson.isPoint()) {
            personView.setChildNumView(String.valueOf(pointChildNum));
        } else if(bookPerson.isMulti()) {
            personView.setChildNumView(String.valueOf(multiChildNum));
        }
    }

    // 按当前配置校验已选人数并刷新显示
    public void refreshPassengerNum(){
        // These defaults apply when the mode is neither cash nor point: one adult at most and no
        // children. The selection area is then hidden and counts are pulled back to one adult.
        int adultMax = 1;
        int childAvatar = 0;
        int babyAvatar = 0;
        int babyMax = 0;
        String toastStr = "";
        int adultNum;
        int childNum;
        if (bookPerson.isXianjin()) {
            if (bookPerson.isInternationalFlight()) {
                TableBookPassengerNum.Model model = passengerNumTable.getModel("cash_1");
                adultMax = model.maxNum;
                childAvatar = model.childToAdultRadio;
                toastStr = model.toast;
                babyMax = model.maxBabyNum;
                babyAvatar = model.babyToAdultRadio;
            } else {
                TableBookPassengerNum.Model model = passengerNumTable.getModel("cash_0");
                adultMax = model.maxNum;
                childAvatar = model.childToAdultRadio;
                toastStr = model.toast;
                babyMax = model.maxBabyNum;
                babyAvatar = model.babyToAdultRadio;
            }
        } else if (bookPerson.isPoint()) {
            if (bookPerson.isInternationalFlight()) {
                TableBookPassengerNum.Model model = passengerNumTable.getModel("point_1");
                adultMax = model.maxNum;
                childAvatar = model.childToAdultRadio;
                toastStr = model.toast;
            } else {
                TableBookPassengerNum.Model model = passengerNumTable.getModel("point_0");
                adultMax = model.maxNum;
                childAvatar = model.childToAdultRadio;
                toastStr = model.toast;
            }
        }
        // The full adult, child and infant selector is shown only when the row allows more than
        // one adult; otherwise the single-adult label is shown.
        if (adultMax > 1 ){
            personView.showSelectPerson(true);
        }else {
            personView.showSelectPerson(false);
        }
        adultNum = getAdultNum();
        childNum = getChildNum();
        // 一旦超过了最大人数，那么重置为1个成人
        if(adultNum > adultMax || adultNum <= 0){
            adultNum = 1;
            ToastUtil.showToast(context, toastStr);
        }
        // Computed after the adult reset above, so the child cap uses the adult count after any
        // reset.
        int childMax = adultNum * childAvatar;

        // Example: with maxNum 9 and childToAdultRadio 2, four adults and six children give
        // childMax 8. The total of ten exceeds 9, so children drop to zero and the toast is shown.
        // When adults were also reset, the toast appears twice.
        if(childNum  > childMax || adultNum + childNum > adultMax ){
            childNum = 0;
            ToastUtil.showToast(context, toastStr);
        }

        if (bookPerson.isXianjin()) {
            setCashAdultNum(String.valueOf(adultNum));
            setCashChildNum(String.valueOf(childNum));
        } else {
            setPointAdultNum(String.valueOf(adultNum));
            setPointChildNum(String.valueOf(childNum));
        }

        if (bookPerson.isXianjin()) {
            // 婴儿票
            int babyNum = getBabyNum();
            // Infants above the adult-scaled ratio or above maxBabyNum are reset to zero without a
            // toast. They are checked against the adult count after its possible reset.
            if((adultNum * babyAvatar) < babyNum || babyNum > babyMax) {
                setCashBabyNum(String.valueOf(0));
            }
        }
        // The views are refreshed last so they show the counts after all resets.
        updateAdultNumView();
        updateChildNumView();
        updateBabyView();

    }

    /**
     * Supplies the booking mode and route type the presenter branches on. Every check reads these
     * flags afresh, so a mode change takes effect on the next call.
     */
    public interface IBookPerson {
        boolean isXianjin();

        boolean isPoint();

        boolean isMulti();

        boolean isInternationalFlight();
    }

}
