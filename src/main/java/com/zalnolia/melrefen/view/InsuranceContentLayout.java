/*
 * A vertical list of insurance rows the user can tick, each inflated from a row layout.
 * setDataView rebuilds all rows from a list, showing name, description, price and count. It wires
 * each checkbox so that ticking or unticking writes into the caller's checkedStates array and
 * reports it through InsuranceListener. Rows marked chooseDay also show an underlined day field;
 * ticking them opens the hosting activity's date popup, and their state is stored only once a day
 * is picked. setListener must be called before setDataView, because handlers are attached only
 * when a listener is already present.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrefen.airlines.repo.response.InsurancesInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.TicketBookPocessActivity;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.popup_window.SelectInsuranceDatePopupWindow;
import com.zalnolia.melrefen.common.util.PriceFormatter;

import java.util.List;

public class InsuranceContentLayout extends LinearLayout {
    private Context context;

    public interface InsuranceListener {
        void onCheckChanged(boolean[] checkedStates);

        void onHelpClicked(String helpUrl, String title);
    }

    InsuranceListener listener;

    public void setListener(InsuranceListener listener) {
        this.listener = listener;
    }

    public InsuranceContentLayout(Context context) {
        this(context, null);
    }

    public InsuranceContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsuranceContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * These are the same array objects the caller passed to setDataView, so every write here is
     * visible to the caller too. Their indexes match positions in the insurance list.
     */
    boolean[] checkedStates;
    String[] dayValues;
    private CheckBox[] checkBoxes;

    /**
     * Preconditions: states and days hold at least insurances.size() entries, and the context is a
     * TicketBookPocessActivity, since date popups are opened through a cast. A null list leaves
     * the layout empty.
     */
    public void setDataView(List<InsurancesInfo.Insurance> insurances,
                            final int count, boolean[] states, final String[] days) {
        removeAllViews();
        if (insurances == null)
            return;
        final int length = insurances.size();
        checkedStates = states;
        dayValues = days;
        checkBoxes = new CheckBox[length];
        for (int index = 0; index < length; index++) {
            final int i = index;
            final InsurancesInfo.Insurance insurance = insurances.get(index);
            View view = View.inflate(context, R.layout.ticket_book_insurance_item, null);
            LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts 15dp to pixels with rounding; at density 2 this gives 30.5, truncated to
            // 30.
            pa.bottomMargin = (int) (15 * context.getResources().getDisplayMetrics().density + 0.5f);
            view.setLayoutParams(pa);
            TextView lineView = (TextView) view.findViewById(R.id.botton_line);
            TextView tvName = (TextView) view.findViewById(R.id.name);
            TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_insurance);
            final TextView tv_money_value = (TextView) view.findViewById(R.id.money_value);
            TextView tv_money_divider_x = (TextView) view.findViewById(R.id.money_divider_x);
            TextView tv_tour_money_num = (TextView) view.findViewById(R.id.tour_money_num);
            final TextView tv_money_num = (TextView) view.findViewById(R.id.money_num);
            ImageView icon_help = (ImageView) view.findViewById(R.id.icon_help);

            tvName.setText(insurance.name);
            tvDesc.setText(insurance.desc);
            // The shown price covers all segments: saleAmount 50 with segCount 2 shows 100.
            tv_money_value.setText(PriceFormatter.format(insurance.saleAmount * insurance.segCount));
            tv_money_num.setText(String.valueOf(count));

            // Only the last row hides its divider line.
            if (i == length - 1) {
                lineView.setVisibility(GONE);
            }
            // With a count of zero every row is forced to unticked, and the caller's array changes
            // with it.
            if (count == 0) {
                checkedStates[i] = false;
            }
            final boolean checked = checkedStates[i];
            final View devideLayout = view.findViewById(R.id.day_layout);
            final TextView textView = (TextView) view.findViewById(R.id.day_num);
            if (insurance.chooseDay) {
                tv_money_value.setVisibility(GONE);
                tv_money_divider_x.setVisibility(GONE);
                String day = dayValues[i];
                // The total line shows only when a day is chosen, the row is ticked and count is
                // non-zero; otherwise the count text is reset to 0.
                if (!TextUtils.isEmpty(day) && checked && count != 0) {
                    tv_tour_money_num.setText(getResources().getString(R.string.ticket_book__insurance_total) + PriceFormatter.format(insurance.saleAmount));
                    tv_tour_money_num.setVisibility(VISIBLE);
                } else {
                    tv_money_num.setText("0");
                    tv_tour_money_num.setVisibility(GONE);
                }
                devideLayout.setVisibility(VISIBLE);
                // The spaces widen the underline past the day text. With no day set, four
                // underlined spaces make a blank field to tap.
                if (day != null)
                    textView.setText(" " + day + " ");
                else {
                    textView.setText("    ");
                }
                textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                textView.getPaint().setAntiAlias(true);
                // Captured when the row is built, so a later setListener call doesn't change how
                // this row's day tap behaves.
                final boolean listenerAttached = listener != null;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box is ticked first, so a day tap on an unticked row acts like
                        // ticking it.
                        boolean wasChecked = checkBox.isChecked();
                        checkBox.setChecked(true);
                        // Unchecked with a listener: its onCheckedChanged already opened the picker.
                        if (!wasChecked && listenerAttached) {
                            return;
                        }
                        ((TicketBookPocessActivity) context).showInsuranceDatePopup(insurance, new SelectInsuranceDatePopupWindow.DateSelectListener() {
                            @Override
                            public void onDateSelected(String day) {
                                checkedStates[i] = true;
                                dayValues[i] = day;
                                listener.onCheckChanged(checkedStates);
                                textView.setText(" " + day + " ");
                            }
                        });
                    }
                });
            } else {
                devideLayout.setVisibility(GONE);
            }
            // Set before the change listener is attached, so restoring the initial state fires no
            // callback and opens no popup.
            checkBox.setChecked(checked);
            checkBoxes[i] = checkBox;
            if (listener != null) {

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, final boolean bChecked) {
                        // Ticking a day-based row defers the state write until a date is picked;
                        // until then checkedStates[i] keeps its old value while the box shows
                        // ticked.
                        if (insurance.chooseDay && bChecked) {
                            tv_money_num.setText(String.valueOf(count));
                            ((TicketBookPocessActivity) context).showInsuranceDatePopup(insurance, new SelectInsuranceDatePopupWindow.DateSelectListener() {
                                @Override
                                public void onDateSelected(String day) {
                                    checkedStates[i] = bChecked;
                                    dayValues[i] = day;
                                    listener.onCheckChanged(checkedStates);
                                    textView.setText(" " + day + " ");
                                }
                            });
                        } else {
                            // Unticking any row, or ticking a row without a day choice, is
                            // recorded and reported at once.
                            checkedStates[i] = bChecked;
                            listener.onCheckChanged(checkedStates);
                        }
                    }
                });
                icon_help.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onHelpClicked(insurance.helpUrl, insurance.name);
                    }
                });
            }
            addView(view);
        }
    }

    /**
     * Needs setDataView to have run with at least as many rows as this list. Each setChecked call
     * also fires the row's change listener if one is attached, so ticking a day-based row here can
     * open the date popup; the state array is then set directly as well.
     */
    public void setChooseAccident(List<InsurancesInfo.Insurance> insruances) {
        for (int j = 0; j < insruances.size(); j++) {
            if (insruances.get(j).selected) {
                checkBoxes[j].setChecked(true);
                checkedStates[j] = true;
            } else {
                checkBoxes[j].setChecked(false);
                checkedStates[j] = false;
            }
        }
    }
}
