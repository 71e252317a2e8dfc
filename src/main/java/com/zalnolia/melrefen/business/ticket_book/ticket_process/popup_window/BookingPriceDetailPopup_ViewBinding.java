/*
 * Connects BookingPriceDetailPopup's annotated fields and its close click to views in the layout.
 * The constructor looks up each view in source by ID, writes it into the target's fields, and
 * installs a debouncing click listener on the close icon. That listener calls onClickClose between
 * instrumentation enter and exit calls. unbind reverses all of this: it nulls every field,
 * detaches the listener and may run only once.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.popup_window;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.NoScrollListView;

public class BookingPriceDetailPopup_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as released.
   */
  private BookingPriceDetailPopup target;

  /**
   * Kept so that unbind can remove its listener.
   */
  private View closeView;

  public BookingPriceDetailPopup_ViewBinding(final BookingPriceDetailPopup target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the ID is missing from source or the
    // view has another type; the quoted text names the field in that message.
    target.mAdultText = Utils.findRequiredViewAsType(source, R.id.tv_pay_adult_num, "field 'mAdultText'", TextView.class);
    target.mChildText = Utils.findRequiredViewAsType(source, R.id.tv_pay_child_num, "field 'mChildText'", TextView.class);
    target.mBabyText = Utils.findRequiredViewAsType(source, R.id.tv_pay_baby_num, "field 'mBabyText'", TextView.class);
    target.mTicketDesc = Utils.findRequiredViewAsType(source, R.id.tx_ticketDesc, "field 'mTicketDesc'", TextView.class);
    target.mTvTicketTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail_total, "field 'mTvTicketTotalPrice'", TextView.class);
    target.mTicketListView = Utils.findRequiredViewAsType(source, R.id.lv_pay_detail, "field 'mTicketListView'", NoScrollListView.class);
    target.mInsuranceListView = Utils.findRequiredViewAsType(source, R.id.lv_pay_insurance_list, "field 'mInsuranceListView'", NoScrollListView.class);
    target.mChildMemberTip = Utils.findRequiredViewAsType(source, R.id.tx_child_member_tip, "field 'mChildMemberTip'", TextView.class);
    target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'mTvCouponPrice'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'mTvTotalPrice'", TextView.class);
    // These three are bound as plain View, so only the lookup is checked.
    target.mLyInsurance = Utils.findRequiredView(source, R.id.ll_pay_insurance, "field 'mLyInsurance'");
    target.mLySubInsurance = Utils.findRequiredView(source, R.id.ll_sub_insurance, "field 'mLySubInsurance'");
    target.mInsuranceSlash = Utils.findRequiredView(source, R.id.tv_insurance_slash, "field 'mInsuranceSlash'");
    target.mTvInsurancePrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_insurance_total, "field 'mTvInsurancePrice'", TextView.class);
    target.mLyDetail = Utils.findRequiredViewAsType(source, R.id.ly_detail, "field 'mLyDetail'", LinearLayout.class);
    target.robNotice = Utils.findRequiredViewAsType(source, R.id.tv_rob_detail_notice, "field 'robNotice'", TextView.class);
    // The close icon is not a field; it is looked up only to receive the click.
    view = Utils.findRequiredView(source, R.id.iv_detail_close, "method 'onClickClose'");
    closeView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The enter and exit calls bracket the handler for click instrumentation; exit is skipped
        // if onClickClose throws.
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClickClose(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    BookingPriceDetailPopup target = this.target;
    // A second unbind fails fast instead of clearing an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdultText = null;
    target.mChildText = null;
    target.mBabyText = null;
    target.mTicketDesc = null;
    target.mTvTicketTotalPrice = null;
    target.mTicketListView = null;
    target.mInsuranceListView = null;
    target.mChildMemberTip = null;
    target.mTvCouponPrice = null;
    target.mTvTotalPrice = null;
    target.mLyInsurance = null;
    target.mLySubInsurance = null;
    target.mInsuranceSlash = null;
    target.mTvInsurancePrice = null;
    target.mLyDetail = null;
    target.robNotice = null;

    // Detaching the listener drops its reference to the target.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
