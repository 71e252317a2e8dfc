/*
 * Binds the fifteen views of one BookingPassengerAdapter passenger row into the fields of a
 * BookingPassengerAdapter.ViewHolderItem, and releases them later under ButterKnife's Unbinder
 * contract. The constructor looks up each view by id in the inflated row and stores it on the
 * holder. unbind clears those same fields and the stored target. Construction comes first, and
 * unbind may run only once per instance.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class BookingPassengerAdapter$ViewHolderItem_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It becomes null once unbind has run, which is how a second unbind
     * call is detected.
     */
    private BookingPassengerAdapter.ViewHolderItem target;

    public BookingPassengerAdapter$ViewHolderItem_ViewBinding(BookingPassengerAdapter.ViewHolderItem target, View source) {
        this.target = target;

        // Each lookup is required: ButterKnife throws if the id is missing from source or the view
        // has another class. The quoted field name appears in that error, so a layout edit that
        // drops one of these ids fails here when the row is created.
        target.passengerTitleTab = Utils.findRequiredViewAsType(source, R.id.ll_passenger_tab, "field 'passengerTitleTab'", LinearLayout.class);
        target.passengerTab = Utils.findRequiredViewAsType(source, R.id.tv_passenger_add_tab, "field 'passengerTab'", TextView.class);
        target.passengerAddName = Utils.findRequiredViewAsType(source, R.id.tv_passenger_add_name, "field 'passengerAddName'", TextView.class);
        target.passengerAddType = Utils.findRequiredViewAsType(source, R.id.tv_passenger_add_type, "field 'passengerAddType'", TextView.class);
        target.passengerAddId = Utils.findRequiredViewAsType(source, R.id.tv_passenger_add_id, "field 'passengerAddId'", TextView.class);
        target.rlPassengerEditLayout = Utils.findRequiredViewAsType(source, R.id.rl_passenger_edit_layout, "field 'rlPassengerEditLayout'", RelativeLayout.class);
        target.passengerEditTag = Utils.findRequiredViewAsType(source, R.id.iv_passenger_edit_tag, "field 'passengerEditTag'", ImageView.class);
        target.passengerFood = Utils.findRequiredViewAsType(source, R.id.tv_passenger_food, "field 'passengerFood'", TextView.class);
        target.passengerItem = Utils.findRequiredViewAsType(source, R.id.ll_passenger_item, "field 'passengerItem'", LinearLayout.class);
        target.passengerMsgNotice = Utils.findRequiredViewAsType(source, R.id.ll_passenger_msg_notice, "field 'passengerMsgNotice'", LinearLayout.class);
        target.babyAdultPassengerItem = Utils.findRequiredViewAsType(source, R.id.ll_baby_adult_passenger_item, "field 'babyAdultPassengerItem'", LinearLayout.class);
        target.babyAdultPassengerIndex = Utils.findRequiredViewAsType(source, R.id.tv_baby_adult_passenger_index, "field 'babyAdultPassengerIndex'", TextView.class);
        target.babyAdultPassengerDown = Utils.findRequiredViewAsType(source, R.id.iv_baby_adult_passenger_down, "field 'babyAdultPassengerDown'", ImageView.class);
        target.passengerLayout = Utils.findRequiredViewAsType(source, R.id.ll_passenger_layout, "field 'passengerLayout'", LinearLayout.class);
        // placeholderTipView is looked up without a type check because the holder field is a plain
        // View.
        target.placeholderTipView = Utils.findRequiredView(source, R.id.placeholderTipView, "field 'placeholderTipView'");
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are cleared, so
        // a repeated call reaches the IllegalStateException instead of clearing twice.
        BookingPassengerAdapter.ViewHolderItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the holder outlive the row without keeping its views
        // alive. This list must match the fields set in the constructor.
        target.passengerTitleTab = null;
        target.passengerTab = null;
        target.passengerAddName = null;
        target.passengerAddType = null;
        target.passengerAddId = null;
        target.rlPassengerEditLayout = null;
        target.passengerEditTag = null;
        target.passengerFood = null;
        target.passengerItem = null;
        target.passengerMsgNotice = null;
        target.babyAdultPassengerItem = null;
        target.babyAdultPassengerIndex = null;
        target.babyAdultPassengerDown = null;
        target.passengerLayout = null;
        target.placeholderTipView = null;
    }
}
