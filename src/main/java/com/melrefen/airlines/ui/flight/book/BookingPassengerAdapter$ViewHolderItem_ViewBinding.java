/*
 * Looks up each view of one booking passenger row by resource id and stores it in the matching
 * field of a BookingPassengerAdapter.ViewHolderItem. The constructor does every lookup at once, so
 * a layout missing any listed id fails at bind time rather than when the field is first used.
 * unbind reverses this by nulling the same fields. It works only once, because it clears target
 * first and a second call then throws.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Implements ButterKnife's Unbinder, so ButterKnife.bind on a ViewHolderItem hands back this
 * object as the handle for releasing the row's views.
 */
public class BookingPassengerAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null means the bindings were already cleared.
   */
  public BookingPassengerAdapter.ViewHolderItem target;

  @UiThread
  public BookingPassengerAdapter$ViewHolderItem_ViewBinding(BookingPassengerAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the description string names the field in that error.
    target.selfTag = Utils.findRequiredViewAsType(source, R.id.selfTag, "field 'selfTag'", TextView.class);
    // Fields declared as plain View use findRequiredView, which only checks that the id exists.
    target.deleteButton = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton'");
    target.passengerAddName = Utils.findRequiredViewAsType(source, R.id.tv_passenger_add_name, "field 'passengerAddName'", TextView.class);
    target.passengerAddType = Utils.findRequiredViewAsType(source, R.id.iv_passenger_add_type, "field 'passengerAddType'", ImageView.class);
    target.passengerAddDkh = Utils.findRequiredViewAsType(source, R.id.iv_passenger_add_dkh, "field 'passengerAddDkh'", ImageView.class);
    target.passengerPlusTagView = Utils.findRequiredViewAsType(source, R.id.tv_passenger_add_plus, "field 'passengerPlusTagView'", TextView.class);
    target.passengerAddId = Utils.findRequiredViewAsType(source, R.id.tv_passenger_add_id, "field 'passengerAddId'", TextView.class);
    target.rlPassengerEditLayout = Utils.findRequiredViewAsType(source, R.id.rl_passenger_edit_layout, "field 'rlPassengerEditLayout'", RelativeLayout.class);
    target.passengerEditTag = Utils.findRequiredViewAsType(source, R.id.iv_passenger_edit_tag, "field 'passengerEditTag'", ImageView.class);
    target.passengerItem = Utils.findRequiredViewAsType(source, R.id.ll_passenger_item, "field 'passengerItem'", LinearLayout.class);
    target.errorTip = Utils.findRequiredViewAsType(source, R.id.errorTip, "field 'errorTip'", TextView.class);
    target.babyAdultPassengerItem = Utils.findRequiredViewAsType(source, R.id.ll_baby_adult_passenger_item, "field 'babyAdultPassengerItem'", LinearLayout.class);
    target.babyAdultPassengerIndex = Utils.findRequiredViewAsType(source, R.id.tv_baby_adult_passenger_index, "field 'babyAdultPassengerIndex'", TextView.class);
    target.babyAdultValidation = Utils.findRequiredViewAsType(source, R.id.tv_baby_adult_validation, "field 'babyAdultValidation'", TextView.class);
    target.babyAdultPassengerDown = Utils.findRequiredViewAsType(source, R.id.iv_baby_adult_passenger_down, "field 'babyAdultPassengerDown'", ImageView.class);
    target.passengerLayout = Utils.findRequiredView(source, R.id.ll_passenger_layout, "field 'passengerLayout'");
    target.placeholderTipView = Utils.findRequiredView(source, R.id.placeholderTipView, "field 'placeholderTipView'");
    target.tipChildTicketView = Utils.findRequiredView(source, R.id.tip_child_ticket_pay, "field 'tipChildTicketView'");
    target.tipChildTicketText = Utils.findRequiredViewAsType(source, R.id.tip_child_ticket_pay_text, "field 'tipChildTicketText'", TextView.class);
    target.inviteCheckbox = Utils.findRequiredViewAsType(source, R.id.invite_checkbox, "field 'inviteCheckbox'", CheckBox.class);
    target.inviteText = Utils.findRequiredViewAsType(source, R.id.invite_text, "field 'inviteText'", TextView.class);
    target.inviteGroup = Utils.findRequiredView(source, R.id.ll_invite_group, "field 'inviteGroup'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the holder can still be reached to
    // null its views below.
    BookingPassengerAdapter.ViewHolderItem target = this.target;
    // Guards against a double unbind; after the first call this.target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the inflated row's views.
    target.selfTag = null;
    target.deleteButton = null;
    target.passengerAddName = null;
    target.passengerAddType = null;
    target.passengerAddDkh = null;
    target.passengerPlusTagView = null;
    target.passengerAddId = null;
    target.rlPassengerEditLayout = null;
    target.passengerEditTag = null;
    target.passengerItem = null;
    target.errorTip = null;
    target.babyAdultPassengerItem = null;
    target.babyAdultPassengerIndex = null;
    target.babyAdultValidation = null;
    target.babyAdultPassengerDown = null;
    target.passengerLayout = null;
    target.placeholderTipView = null;
    target.tipChildTicketView = null;
    target.tipChildTicketText = null;
    target.inviteCheckbox = null;
    target.inviteText = null;
    target.inviteGroup = null;
    target.divider = null;
  }
}
