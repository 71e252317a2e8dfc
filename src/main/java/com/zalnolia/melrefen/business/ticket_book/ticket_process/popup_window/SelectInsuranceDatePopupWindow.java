/*
 * Offers a bottom popup with a wheel of insurance durations from startDay to endDay and reports
 * the chosen number of days. The constructor titles the popup with the formatted minDate, builds
 * parallel label and value arrays, and feeds the labels to the wheel. The wheel callback stores
 * the selected index. The confirm handler passes the matching value to the DateSelectListener and
 * closes the popup.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.popup_window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.DateUtils;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.Arrays;
import java.util.Date;

/**
 * 选择保险时间弹框
 */

public class SelectInsuranceDatePopupWindow extends CommonPopup
      implements WheelPicker.OnWheelChangeListener {
   @BindView(R.id.wcp_insurance_day)
   WheelPicker mWcpSelectDate;
   @BindView(R.id.tv_title)
   TextView mTvTitle;

   /**
    * labels[i] is what the wheel shows and values[i] is what the listener receives; both arrays
    * have one slot per day in the range.
    */
   private final String[] labels;
   private final String[] values;

   private DateSelectListener listener;

   /**
    * Stays 0 until the wheel reports a selection, so confirming without scrolling returns
    * values[0].
    */
   private int selectedIndex;

   public final void setListener(DateSelectListener listener) {
      this.listener = listener;
   }

   public SelectInsuranceDatePopupWindow(Context context, int startDay, int endDay, String minDate) {
      super(context, R.layout.ticket_book__insurance_dates_select__popup_window);
      ButterKnife.bind(this, getPopupView());
      // init title
      String title = "";
      Date date = DateUtils.parseDate(minDate);
      // An unparseable minDate leaves the title empty.
      if (date != null) {
         String dateStr = DateUtils.formatDate(date);
         title = String.format(context.getResources().getString(
               R.string.ticket_book__process_select_insurance_date),
               dateStr);
      }
      mTvTitle.setText(title);
      // init data
      int size = endDay - startDay + 1;
      labels = new String[size];
      values = new String[size];
      int index = 0;
      while (startDay <= endDay) {
         values[index] = String.valueOf(startDay);
         labels[index] = values[index] + context.getString(R.string.insurance_day);
         startDay++;
         index++;
      }
      mWcpSelectDate.setData(Arrays.asList(labels));
      mWcpSelectDate.setOnWheelChangeListener(this);
   }

   @Override
   public final void onWheelSelected(int index) {
      selectedIndex = index;
   }

   @Override
   public void onWheelScrolled(int offset) {
   }

   @Override
   public void onWheelScrollStateChanged(int state) {
   }

   public final void showAtBottom(View parent) {
      super.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
   }

   @Override
   public void dismiss() {
      super.dismiss();
   }

   @OnClick
   void onConfirmBtnClicked() {
      if (listener != null) {
         // The listener receives the day count as a string, not the label text.
         listener.onDateSelected(values[selectedIndex]);
      }
      dismiss();
   }

   public interface DateSelectListener {
      void onDateSelected(String details);
   }
}
