/*
 * Runs a popup where the user picks adult, child and infant counts with plus and minus buttons,
 * and hands the chosen counts back through OnUpdatePassengerNumListener on confirm. The
 * constructor binds the views, reads age limits and a per-tab passenger rule row from config
 * tables, fills the notice texts and seeds the three counters. The counters live only in the three
 * TextViews: canAdjust parses them on every call, and both updateButtonIcons and onClick consult
 * it, so icon state and allowed clicks follow the same rules.
 */
package com.melrefen.airlines.ui.flight.search;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.airlines.config.auto.TableBookPassengerAge;
import com.melrefen.airlines.config.auto.TableBookPassengerNum;
import com.melrefen.airlines.config.auto.TableFactory;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

public class SelectPersonNumPopup extends CommonPopup implements View.OnClickListener {

    public View popupView;
    public ImageView adultAddBtn;
    public ImageView adultMinusBtn;
    public ImageView childAddBtn;
    public ImageView childMinusBtn;
    public ImageView babyAddBtn;
    public ImageView babyMinusBtn;
    public LinearLayout babyLayout;
    public Button confirmBtn;
    public TextView childNumText, adultNumText, babyNumText;
    public TextView firstNoteText, secondNoteText;
    public TextView thirdNoteText;
    public View fourthNoteGroup;
    public TextView fourthNoteText;
    public ImageView closeBtn;
    public Context context;
    /**
     * 可购买儿童儿童或婴儿的下限年龄
     */
    public int childMinAge = 2;
    /**
     * 可购买成人与儿童分界线年龄
     */
    public int childAdultAgeDivision = 12;

    /**
     * 机票最大人数限制
     */
    public int maxPassengerNum = 0;
    /**
     * 其中儿童票最大值（儿童与成人票比例的整数倍）
     */
    public int roundedMaxNum = 0;
    /**
     * 成人与儿童的比例
     */
    public int childToAdultRatio = 0;
    /**
     * 现金账号成人与儿童的比例
     */
    public int cashChildToAdultRatio = 2;
    /**
     * 现金账号登录成人(1个)与儿童的比例
     */
    public int cashLoginChildToAdultRatio = 2;
    /**
     * 积分账号成人与儿童的比例
     */
    public int pointChildToAdultRatio = 2;

    /**
     * 多段成人与儿童的比例
     */
    public int multiChildToAdultRatio = 4;
    /**
     * 成人与婴儿的比例
     */
    public int babyToAdultRatio = 0;
    /**
     * 最大婴儿数量限制
     */
    public int maxBabyNum = 0;

    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * 根据成人与儿童、婴儿的比例规则，检查是否可以对人员数量进行调整
     *
     * @param operation 1：adjustAdCount -> +1>1.成人+儿童的总数不能超过maxPassengerNum；2.成人的总数不能超过maxPassengerNum。
     *                  2：adjustAdCount -> -1>1.成人数量至少为1；2.儿童数量必须小于或等于 (adultNum - 1) * childToAdultRatio
     *                  3：adjustChildCount -> +1>儿童数量范围根据成人数量有如下限制：1.成人+儿童的总数不能超过maxPassengerNum；
     *                  2.其中儿童票最大值（儿童与成人票比例的整数倍），计算方式350/4=87.5>4*87=348；
     *                  3.儿童实例数量不能超过成人实例数量乘以儿童与成人比
     *                  4：adjustChildCount -> -1>1.儿童至少为一个.
     *                  5：adjustBabyCount -> + 1 >1.婴儿数量不能超过成人数量乘以婴儿与成人比; 2.婴儿总数不能超过maxBabyNum;
     *                  6：adjustBabyCount ->-1>1.婴儿至少为一个
     */
    public boolean canAdjust(int operation) {
        // Counts are read back from the TextViews rather than fields, so those texts must always
        // hold plain integers; every setText on them in this class writes one.
        int adultNum = Integer.parseInt(adultNumText.getText().toString());
        int childNum = Integer.parseInt(childNumText.getText().toString());
        int babyNum = Integer.parseInt(babyNumText.getText().toString());

        // An operation code outside 1 to 6 matches no case and is allowed.
        switch (operation) {
            case 1:
                // Adult plus and child plus (see 193) count against the same total. With
                // maxPassengerNum 9, five adults and four children give 9 >= 9, so neither can
                // grow. When no passenger rule row was loaded, maxPassengerNum stays 0 and both
                // additions are refused from the start.
                if (childNum + adultNum >= maxPassengerNum) return false;
                if (adultNum >= maxPassengerNum) return false;
                break;
            case 2:
                if (adultNum <= 1) return false;
                // Removing an adult must leave the children within ratio: with childToAdultRatio
                // 2, two adults and three children give 3 > (2 - 1) * 2, so the adult cannot be
                // removed.
                if (childNum > (adultNum - 1) * childToAdultRatio) return false;
                // The infant limit applies only when a positive ratio was loaded; with ratio 0
                // infants never block removing an adult.
                if (babyToAdultRatio > 0 && babyNum > (adultNum - 1) * babyToAdultRatio) return false;
                break;
            case 3:
                if (adultNum + childNum >= maxPassengerNum) return false;
                if (childNum >= roundedMaxNum) return false;
                // Each adult covers childToAdultRatio children: with ratio 2 and one adult, the
                // count goes 0, 1, 2 and then stops, because 2 >= 1 * 2.
                if (childNum >= adultNum * childToAdultRatio) return false;
                break;
            case 4:
                // Removal stops at 0, so no count goes negative.
                if (childNum <= 0) return false;
                break;
            case 5:
                // maxBabyNum and babyToAdultRatio are loaded only on the cash branch of the
                // constructor; elsewhere both stay 0, so babyNum >= 0 holds and infants can never
                // be added.
                if (babyNum >= maxBabyNum) return false;
                if (babyNum >= adultNum * babyToAdultRatio) return false;
                break;
            case 6:
                if (babyNum <= 0) return false;
                break;
        }

        return true;
    }

    /**
     * Counts are passed as the TextView strings, not as parsed numbers.
     */
    public interface OnUpdatePassengerNumListener {
        void updatePassengerNum(String adultNum, String childNum, String babyNum);
    }

    public OnUpdatePassengerNumListener listener;

    public void setOnUpdatePassengerNumListener(OnUpdatePassengerNumListener listener) {
        this.listener = listener;
    }

    /**
     * 积分与多段不显示婴儿说明
     */
    public final boolean isInfantNoticeNeeded(int currentTabIndex) {
        if (currentTabIndex == 2) {
            return false;
        } else if (currentTabIndex == 3) {
            return false;
        }
        return true;
    }

    /**
     * currentTabIndex selects the rule row: 1 reads "cash_1" or "cash_0" by isLogin, 2 reads
     * "point_1" or "point_0", 3 reads "multi_0"; any other value loads no row.
     */
    public SelectPersonNumPopup(Context context, boolean isLogin,
                                int currentAdultCount, int currentChildCount,
                                int currentBabyCount, int currentTabIndex) {
        super(context, R.layout.ticket_book__passenger_num__popup_window);
        this.context = context;

        popupView = this.getPopupView();

        // Without an inflated view the popup stays unbound: every view field remains null and no
        // listener, text or count is set.
        if (popupView == null) return;

        adultAddBtn = popupView
                .findViewById(R.id.iv_adultAddBtn);
        adultMinusBtn = popupView
                .findViewById(R.id.iv_adultRedBtn);
        childAddBtn = popupView
                .findViewById(R.id.iv_childAddBtn);
        childMinusBtn = popupView
                .findViewById(R.id.iv_childRedBtn);
        babyAddBtn = popupView
                .findViewById(R.id.iv_babyAddBtn);
        babyMinusBtn = popupView
                .findViewById(R.id.iv_babyRedBtn);
        babyLayout = popupView.findViewById(R.id.tv_babyLayout);
        confirmBtn = popupView.findViewById(R.id.bt_confirm_passenger_num);

        childNumText = popupView.findViewById(R.id.tv_addChildNum);
        adultNumText = popupView.findViewById(R.id.tv_addAdultNum);
        babyNumText = popupView.findViewById(R.id.tv_addBabyNum);

        firstNoteText = popupView.findViewById(R.id.pass_first_note);
        secondNoteText = popupView.findViewById(R.id.pass_second_note);
        thirdNoteText = popupView.findViewById(R.id.pass_third_note);
        fourthNoteGroup = popupView.findViewById(R.id.pass_fourth_note_group);
        fourthNoteText = popupView.findViewById(R.id.pass_fourth_note);

        closeBtn = popupView.findViewById(R.id.ivClose);

        // All eight clicks are handled by this popup's own onClick, dispatched by view id.
        adultAddBtn.setOnClickListener(this);
        adultMinusBtn.setOnClickListener(this);
        childAddBtn.setOnClickListener(this);
        childMinusBtn.setOnClickListener(this);
        babyAddBtn.setOnClickListener(this);
        babyMinusBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        // Age bounds for the child notice come from row 2 of the age table; if that row is absent,
        // the defaults 2 and 12 remain.
        TableBookPassengerAge tableBookPassengerAge = TableFactory.getsInstance().getTable(TableBookPassengerAge.class);
        TableBookPassengerAge.Model ageModel = tableBookPassengerAge.getModel(2);
        if (ageModel != null) {
            this.childMinAge = ageModel.childMinAge;
            this.childAdultAgeDivision = ageModel.childAndAdultAgeDivision;
        }

        TableBookPassengerNum tPassengerNum = TableFactory.getsInstance().getTable(TableBookPassengerNum.class);
        TableBookPassengerNum.Model tPassengerNumModel = null;

        // Each branch stores the child ratio into its tab-specific field, used only for the notice
        // text; only the cash branch also loads the infant ratio and cap.
        if (currentTabIndex == 1) {// 现金，判断登录与未登录状态
            if (isLogin) {
                tPassengerNumModel = tPassengerNum.getModel("cash_1");
                if (tPassengerNumModel != null) {
                    cashLoginChildToAdultRatio = tPassengerNumModel.childToAdultRadio;
                    babyToAdultRatio = tPassengerNumModel.babyToAdultRadio;
                    maxBabyNum = tPassengerNumModel.maxBabyNum;
                }
            } else {
                tPassengerNumModel = tPassengerNum.getModel("cash_0");
                if (tPassengerNumModel != null) {
                    cashChildToAdultRatio = tPassengerNumModel.childToAdultRadio;
                    babyToAdultRatio = tPassengerNumModel.babyToAdultRadio;
                    maxBabyNum = tPassengerNumModel.maxBabyNum;
                }
            }
        } else if (currentTabIndex == 2) {// 积分，判断登录与未登录状态
            if (isLogin) {
                tPassengerNumModel = tPassengerNum.getModel("point_1");
                if (tPassengerNumModel != null) {
                    pointChildToAdultRatio = tPassengerNumModel.childToAdultRadio;
                }
            } else {
                tPassengerNumModel = tPassengerNum.getModel("point_0");
                if (tPassengerNumModel != null) {
                    pointChildToAdultRatio = tPassengerNumModel.childToAdultRadio;
                }
            }
        } else if (currentTabIndex == 3) {//多段
            tPassengerNumModel = tPassengerNum.getModel("multi_0");
            if (tPassengerNumModel != null) {
                multiChildToAdultRatio = tPassengerNumModel.childToAdultRadio;
            }
        }

        // The shared limits that canAdjust uses come from whichever row was loaded; with no row
        // they stay 0.
        if (tPassengerNumModel != null) {
            this.maxPassengerNum = tPassengerNumModel.maxNum;
            this.childToAdultRatio = tPassengerNumModel.childToAdultRadio;

            // A non-positive ratio leaves roundedMaxNum 0, which blocks every child addition, and
            // skips all notice texts. Otherwise the total is rounded down to a multiple of the
            // ratio by integer division: total 9, ratio 2 gives 9 / 2 = 4, then 4 * 2 = 8.
            if (childToAdultRatio <= 0) {
                this.roundedMaxNum = 0;
            } else {
                // 保证儿童数量有这3个参数控制 会得出非常特殊的值 需要重新计算一下以后最大限制值 然后才能和其他条件再一次约束才能拥有完美答案
                this.roundedMaxNum = this.maxPassengerNum / this.childToAdultRatio * this.childToAdultRatio;

                if (currentTabIndex == 1) {
                    // Format arguments follow each string resource: the cash notice takes the
                    // total, the login or guest child ratio chosen by isLogin, the infant ratio
                    // and the infant cap.
                    firstNoteText.setText(String.format(this.context.getResources().getString(R.string.notice_cash_config_text_person),
                            this.maxPassengerNum, isLogin ? cashLoginChildToAdultRatio : cashChildToAdultRatio, babyToAdultRatio, maxBabyNum));

                } else if (currentTabIndex == 2) {
                    firstNoteText.setText(String.format(this.context.getResources().getString(R.string.notice_point_config_text_person),
                            this.maxPassengerNum, pointChildToAdultRatio));

                } else if (currentTabIndex == 3) {
                    firstNoteText.setText(String.format(this.context.getResources().getString(R.string.notice_multi_config_text_person),
                            this.maxPassengerNum, multiChildToAdultRatio));
                }
                // The child notice is written with setText first, so the infant line appended
                // below adds to it rather than to old text.
                secondNoteText.setText(String.format(this.context.getResources().getString(R.string.notice_text_child),
                        this.childMinAge, this.childAdultAgeDivision));

                if (isInfantNoticeNeeded(currentTabIndex)) {
                    secondNoteText.append("\n");
                    secondNoteText.append(this.context.getResources().getString(R.string.notice_text_infant));

                    thirdNoteText.setText(this.context.getResources().getString(R.string.notice_text_age18_and_infant));
                } else {
                    thirdNoteText.setText(this.context.getResources().getString(R.string.notice_text_age18));
                }
            }
        }
        // Infant controls are hidden for tabs 2 and 3, matching isInfantNoticeNeeded, yet the
        // infant count is still written and passed to the listener.
        if (currentTabIndex == 3 || currentTabIndex == 2) {
            babyLayout.setVisibility(View.GONE);
        }

        // Counts are written before updateButtonIcons because canAdjust parses these texts; the
        // icons reflect the starting counts only in this order.
        babyNumText.setText(String.valueOf(currentBabyCount));
        childNumText.setText(String.valueOf(currentChildCount));
        adultNumText.setText(String.valueOf(currentAdultCount));

        updateButtonIcons();
    }

    /**
     * 统一更新加减号图标
     */
    public void updateButtonIcons() {
        // Each icon is chosen by the same operation code its click branch checks, so an off icon
        // marks a click that will do nothing.
        if (!this.canAdjust(1)) {
            adultAddBtn.setImageResource(R.drawable.ic_plus_off);
        } else adultAddBtn.setImageResource(R.drawable.ic_plus_on);

        if (!this.canAdjust(2)) {
            adultMinusBtn.setImageResource(R.drawable.ic_minus_off);
        } else adultMinusBtn.setImageResource(R.drawable.ic_minus_on);

        if (!this.canAdjust(3)) {
            childAddBtn.setImageResource(R.drawable.ic_plus_off);
        } else childAddBtn.setImageResource(R.drawable.ic_plus_on);

        if (!this.canAdjust(4)) {
            childMinusBtn.setImageResource(R.drawable.ic_minus_off);
        } else childMinusBtn.setImageResource(R.drawable.ic_minus_on);

        if (!this.canAdjust(5)) {
            babyAddBtn.setImageResource(R.drawable.ic_plus_off);
        } else babyAddBtn.setImageResource(R.drawable.ic_plus_on);
        if (!this.canAdjust(6)) {
            babyMinusBtn.setImageResource(R.drawable.ic_minus_off);
        } else babyMinusBtn.setImageResource(R.drawable.ic_minus_on);
    }

    @Override
    public void onClick(View v) {
        // Every counter branch re-checks canAdjust before changing the text, so clicks on buttons
        // showing the off icon are ignored, and then refreshes all six icons, since one change can
        // enable or disable other buttons: adding an adult can re-enable child plus.
        int num = 0;
        switch (v.getId()) {
            case R.id.iv_adultAddBtn:
                if (!this.canAdjust(1)) break;
                num = Integer.parseInt(adultNumText.getText().toString());
                adultNumText.setText("" + (num + 1));
                updateButtonIcons();
                break;
            case R.id.iv_childAddBtn:
                if (!this.canAdjust(3)) break;
                num = Integer.parseInt(childNumText.getText().toString());
                childNumText.setText("" + (num + 1));
                updateButtonIcons();
                break;
            case R.id.iv_babyAddBtn:
                if (!this.canAdjust(5)) break;
                num = Integer.parseInt(babyNumText.getText().toString());
                babyNumText.setText("" + (num + 1));
                updateButtonIcons();
                break;
            case R.id.iv_adultRedBtn:
                if (!this.canAdjust(2)) break;
                num = Integer.parseInt(adultNumText.getText().toString());
                adultNumText.setText("" + (num - 1));
                updateButtonIcons();
                break;
            case R.id.iv_childRedBtn:
                if (!this.canAdjust(4)) break;
                num = Integer.parseInt(childNumText.getText().toString());
                childNumText.setText("" + (num - 1));
                updateButtonIcons();
                break;
            case R.id.iv_babyRedBtn:
                if (!this.canAdjust(6)) break;
                num = Integer.parseInt(babyNumText.getText().toString());
                babyNumText.setText("" + (num - 1));
                updateButtonIcons();
                break;

            case R.id.bt_confirm_passenger_num:
                // The listener is called without a null check, so it has to be set before the
                // confirm button is tapped; it receives the counts before the popup closes.
                listener.updatePassengerNum(
                        adultNumText.getText().toString(),
                        childNumText.getText().toString(),
                        babyNumText.getText().toString());

                dismiss();
                break;
            case R.id.ivClose:
                // Closing skips the listener, so any changes made in the popup are discarded.
                dismiss();
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

    }

}
