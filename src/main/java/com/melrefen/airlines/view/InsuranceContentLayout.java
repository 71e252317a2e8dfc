/*
 * Renders a vertical list of insurance rows, one inflated ticket_book_insurance_item per
 * Insurance. Each row has a checkbox, a price and a passenger count, and date-based products also
 * get a tappable date. setDataView builds the rows and keeps the caller's selectedFlags and
 * selectedDates arrays as shared state; it writes into them as boxes are checked or dates picked,
 * and hands them back through onItemChecked. setListener must run before setDataView, because
 * listeners are attached only while rows are built. Date picking goes through
 * TicketBookPocessActivity, so the context must be that activity.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melrefen.airlines.api.model.insurance.Insurance;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.ui.flight.book.SelectInsuranceDatePopupWindow;
import com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.melrefen.R;

import java.util.List;

public class InsuranceContentLayout extends LinearLayout {

    /**
     * Callbacks for a row's check change and for a tap on its description.
     */
    public interface OnItemClickListener {
        void onItemChecked(boolean[] selectedFlags, String[] selectedDates, CheckBox checkBox, int position);
        void onHelpClicked(String helpUrl, String name);
    }

    public Context context;
    /**
     * Caller-owned arrays indexed by row position; setDataView stores the references, so writes
     * here are seen by the caller.
     */
    public boolean[] selectedFlags;
    public String[] selectedDates;
    /**
     * One checkbox per row, rebuilt by each setDataView call with non-null data. clearSelection,
     * setChooseAccident and setChooseInsurance index it, so setDataView must run first.
     */
    public CheckBox[] checkBoxes;

    public OnItemClickListener itemClickListener;

    public InsuranceContentLayout(Context context) {
        this(context, null);
    }

    public InsuranceContentLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsuranceContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    public final void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * clear selected Position
     * @param position
     */
    public void clearSelection(int position) {
        // If the box was checked and a listener was attached, setChecked(false) also fires the
        // row's change listener, which writes false again and calls onItemChecked.
        selectedFlags[position] = false;
        checkBoxes[position].setChecked(false);
    }

    /**
     * select Insurance Date
     * @param bChecked
     * @param insurance
     * @param pos
     * @param box
     * @param tvContent
     */
    public final void selectInsuranceDate(final boolean bChecked, final Insurance insurance, final int pos, final CheckBox box, final TextView tvContent) {

        // The cast throws ClassCastException unless the layout was created with a
        // TicketBookPocessActivity context.
        TicketBookPocessActivity activity = (TicketBookPocessActivity) context;
        activity.showInsuranceDateDialog(insurance, new SelectInsuranceDatePopupWindow.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String dateStr) {
                        // The flag and date are written only once the dialog returns a date, so a
                        // checked box alone does not mark a date-based row selected.
                        selectedFlags[pos] = bChecked;
                        selectedDates[pos] = dateStr;
                        itemClickListener.onItemChecked(selectedFlags, selectedDates, box, pos);
                        // Pads the date with a space on each side, the same format setDataView
                        // uses.
                        tvContent.setText(" " + dateStr + " ");
                    }
        });
    }

    public void setChooseAccident(List<Insurance> insuranceLists) {
        // List positions map one-to-one to rows, so the list must not be longer than checkBoxes.
        // Turning a date-based row from unchecked to checked here fires its change listener, which
        // opens the date dialog when a listener was attached.
        for (int j = 0; j < insuranceLists.size(); j++) {
            if (insuranceLists.get(j).getSelected()) {
                checkBoxes[j].setChecked(true);
                selectedFlags[j] = true;
            } else {
                checkBoxes[j].setChecked(false);
                selectedFlags[j] = false;
            }
        }
    }

    /**
     * check the insurance whose code and name match the given one
     * @param insuranceLists
     * @param insuranceInfo
     */
    public void setChooseInsurance(List<Insurance> insuranceLists, Insurance insuranceInfo) {
        // Any exception, such as a null code or name, ends the loop silently; rows already visited
        // keep their new state.
        try {
            for(int j = 0; j < insuranceLists.size(); j++) {

                Insurance insurance = insuranceLists.get(j);

                // Both code and name must match, ignoring case. For example, code "ab1" matches
                // "AB1" only if the names also match.
                if(insurance.getCode().equalsIgnoreCase(insuranceInfo.getCode())
                        && insurance.getName().equalsIgnoreCase(insuranceInfo.getName())) {
                    checkBoxes[j].setChecked(true);
                    selectedFlags[j] = true;
                } else {
                    checkBoxes[j].setChecked(false);
                    selectedFlags[j] = false;
                }
            }
        } catch (Exception e) {

        }
    }

    public void setDataView(List<Insurance> dataSet, int passengerNum
            , boolean[] selectedFlags, String[] selectedDates) {
        // Old rows go first, so a null dataSet leaves the layout empty while selectedFlags,
        // selectedDates and checkBoxes keep their previous values.
        removeAllViews();
        if (dataSet == null) {
            return;
        }
        int size = dataSet.size();
        // Both arrays must hold at least size entries; they are read and written by row index.
        this.selectedFlags = selectedFlags;
        this.selectedDates = selectedDates;
        checkBoxes = new CheckBox[size];
        for (int i = 0; i < size; i++) {
            final Insurance insurance = dataSet.get(i);
            View contentView = View.inflate(context, R.layout.ticket_book_insurance_item, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DensityUtil.dpToPx(context, 15f);
            contentView.setLayoutParams(layoutParams);
            View buttomLine = contentView.findViewById(R.id.botton_line);
            TextView tvHint = (TextView) contentView.findViewById(R.id.tv_hint);
            TextView itemNameTv = (TextView) contentView.findViewById(R.id.name); // 保险名称

            View nameDivider = contentView.findViewById(R.id.name_divider);
            TextView itemDescTv = (TextView) contentView.findViewById(R.id.tv_desc); // 保险描述
            CheckBox itemCheckBox = (CheckBox) contentView.findViewById(R.id.cb_insurance);// 是否选择保险的单选框
            TextView moneyValueRightTv = (TextView) contentView.findViewById(R.id.money_value_right);//（￥15.0）
            TextView dividerTv = (TextView) contentView.findViewById(R.id.money_divider_x); // 分隔线
            TextView moneyNumTv = (TextView) contentView.findViewById(R.id.tour_money_num);//￥15.0
            TextView tvMoneyNum = (TextView) contentView.findViewById(R.id.money_num); // 人数
            TextView moneyPeopleTv = (TextView) contentView.findViewById(R.id.money_people);//人
            TextView moneySymbolRightTv = (TextView) contentView.findViewById(R.id.money_symbol_right);//￥
            TextView moneyUnitRightTv = (TextView) contentView.findViewById(R.id.money_unit_right);//（15.0）

            itemNameTv.setText(insurance.getName());
            itemDescTv.setText(insurance.getDesc() + "  >");
            moneyValueRightTv.setText(insurance.getSaleAmount() + "");
            tvMoneyNum.setText(String.valueOf(passengerNum));

            // Only the last row hides its bottom divider line.
            if (i == size - 1) {
                buttomLine.setVisibility(View.GONE);
            }

            // With no passengers a row cannot start selected, and the caller's flag is cleared as
            // well.
            if (passengerNum == 0) {
                this.selectedFlags[i] = false;
            }
            final boolean bChecked = this.selectedFlags[i];

            final View dayLayout = contentView.findViewById(R.id.day_layout);
            final TextView tvDayNum = (TextView) contentView.findViewById(R.id.day_num);

            // Date-based product: the unit price and divider are hidden and a date field is shown.
            if (insurance.getChooseDay()) {

                // 设置 单价
                moneySymbolRightTv.setVisibility(View.GONE);
                moneyUnitRightTv.setVisibility(View.GONE);
                moneyValueRightTv.setVisibility(View.GONE); // 原来的单价

                // 分隔线
                dividerTv.setVisibility(View.GONE);

                // 设置 总价
                String dateStr = this.selectedDates[i];
                // A total is shown only when a date is stored, the row is selected and there are
                // passengers. Otherwise the count reads 0 and the total is hidden; for example,
                // checked with 2 passengers but no date gives a count of 0.
                if (TextUtils.isEmpty(dateStr) || !bChecked || passengerNum == 0) {

                    tvMoneyNum.setText("0");

                    moneyNumTv.setVisibility(View.GONE);

                } else {
                    // Shows the label followed by the sale amount as formatted by
                    // PriceUtil.formatIntPrice.
                    moneyNumTv.setText(getResources().getString(wendu.dsbridge.R.string.ticket_book__insurance_total) + PriceUtil.formatIntPrice(insurance.getSaleAmount()));
                    moneyNumTv.setVisibility(View.VISIBLE);
                }

                // 设置 时间
                dayLayout.setVisibility(View.VISIBLE); // 设置时间的显示
                if(dateStr != null) {
                    tvDayNum.setText(" " + dateStr + " "); // 设置选择的时间
                } else {
                    // Four spaces give the underlined field visible width before a date is picked.
                    tvDayNum.setText("    "); // 设置选择的时间
                }
                //设置下划线
                tvDayNum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvDayNum.getPaint().setAntiAlias(true);

                final int pos = i;
                // Captured at build time, so a listener set later does not change what this click
                // handler does.
                final boolean listenerAttached = this.itemClickListener != null;
                tvDayNum.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean wasChecked = itemCheckBox.isChecked();
                        itemCheckBox.setChecked(true);
                        // If the box was unchecked and a change listener exists, setChecked(true)
                        // has already opened the date dialog through that listener. The direct
                        // call covers the cases where no change event fires (the box was already
                        // checked) or no change listener exists, so the dialog opens once.
                        if (wasChecked || !listenerAttached) {
                            selectInsuranceDate(true, insurance, pos, itemCheckBox, tvDayNum);
                        }
                    }
                });
            } else {
                // Plain product: only the name, description, price and checkbox stay visible.
                tvHint.setVisibility(View.GONE);
                dividerTv.setVisibility(View.GONE);
                tvMoneyNum.setVisibility(View.GONE);
                moneyPeopleTv.setVisibility(View.GONE);

                nameDivider.setVisibility(View.GONE);

                dayLayout.setVisibility(View.GONE); // 隐藏时间
            }
            // Set before the change listener is attached, so restoring the saved state raises no
            // callback.
            itemCheckBox.setChecked(bChecked);
            checkBoxes[i] = itemCheckBox;

            // Rows built while no listener is set get no change or help handlers.
            if (this.itemClickListener != null) {
                final TextView finalTvDayNum = tvDayNum;
                final CheckBox finalItemCheckBox = itemCheckBox;
                final int tPos = i;
                itemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {

                        new StringBuilder().append("===>>>bChecked = ").append(bChecked);
                        // Checking a date-based row restores the passenger count and defers the
                        // flag and date until the dialog returns a date. Unchecking, or any change
                        // on a plain row, updates the flag and notifies at once. An unchecked row
                        // keeps its old date in selectedDates.
                        if (insurance.getChooseDay() && bChecked) {

                            tvMoneyNum.setText(String.valueOf(passengerNum));

                            selectInsuranceDate(bChecked, insurance, tPos, finalItemCheckBox, finalTvDayNum);
                        } else {
                            selectedFlags[tPos] = bChecked;
                            itemClickListener.onItemChecked(selectedFlags, selectedDates, finalItemCheckBox, tPos);
                        }
                    }
                });

                itemDescTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the description sends the product's help URL and name.
                        itemClickListener.onHelpClicked(insurance.getHelpUrl(), insurance.getName());
                    }
                });
            }
            addView(contentView);
        }
    }

    /**
     * Must be called before setDataView to affect the rows it builds.
     */
    public void setListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
