/*
 * Connects the passenger form's views to the PassengerFragment fields and sends confirm-button
 * clicks to onConfirm. The constructor runs once per inflated layout `source`. Each lookup is by
 * resource id, and a required lookup throws when its view is missing or of the wrong class.
 * unbind() undoes this: it nulls every field, removes the click listener, and may be called only
 * once per binding. The fragment must not touch these fields after unbind().
 */
package com.melrefen.airlines.ui.passenger;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.CommonEditItemView;
import com.melrefen.airlines.view.CommonTextItemView;
import com.zalnolia.melrefen.R;

/**
 * The only state shared across calls is `target` and `viewConfirmBtn`, which together decide
 * whether unbind() still has work to do.
 */
public final class PassengerFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind(); unbind() uses null here to detect a second
   * call.
   */
  public PassengerFragment target;

  /**
   * Kept separately because unbind() nulls `target.mConfirmBtn` before it detaches the listener,
   * and it still needs this view to do so.
   */
  public View viewConfirmBtn;

  @UiThread
  public PassengerFragment_ViewBinding(final PassengerFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing under `source` or the
    // view is not the given class; the quoted text names the field in that message.
    target.mPassengerLayout = Utils.findRequiredViewAsType(source, R.id.passengerLayout, "field 'mPassengerLayout'", LinearLayout.class);
    target.passengerScrollView = Utils.findRequiredViewAsType(source, R.id.passengerScrollView, "field 'passengerScrollView'", ScrollView.class);
    target.mTopTipView = Utils.findRequiredViewAsType(source, R.id.topTipView, "field 'mTopTipView'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.scanEntryCard = Utils.findRequiredView(source, R.id.scanEntryCard, "field 'scanEntryCard'");
    target.mFullNameView = Utils.findRequiredViewAsType(source, R.id.fullNameView, "field 'mFullNameView'", CommonEditItemView.class);
    target.mIdTypeView = Utils.findRequiredViewAsType(source, R.id.idTypeView, "field 'mIdTypeView'", CommonEditItemView.class);
    target.mIdTypeNoView = Utils.findRequiredViewAsType(source, R.id.idTypeNoView, "field 'mIdTypeNoView'", CommonEditItemView.class);
    target.mIssuePlaceView = Utils.findRequiredViewAsType(source, R.id.issuePlaceView, "field 'mIssuePlaceView'", CommonEditItemView.class);
    target.mExpiryDateView = Utils.findRequiredViewAsType(source, R.id.expiryDateView, "field 'mExpiryDateView'", CommonEditItemView.class);
    target.mLastNameView = Utils.findRequiredViewAsType(source, R.id.lastNameView, "field 'mLastNameView'", CommonEditItemView.class);
    target.mFirstNameView = Utils.findRequiredViewAsType(source, R.id.firstNameView, "field 'mFirstNameView'", CommonEditItemView.class);
    target.mEnLastNameView = Utils.findRequiredViewAsType(source, R.id.enLastNameView, "field 'mEnLastNameView'", CommonEditItemView.class);
    target.mEnFirstNameView = Utils.findRequiredViewAsType(source, R.id.enFirstNameView, "field 'mEnFirstNameView'", CommonEditItemView.class);
    target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.birthdayView, "field 'mBirthdayView'", CommonEditItemView.class);
    target.mPassengerTypeView = Utils.findRequiredViewAsType(source, R.id.passengerTypeView, "field 'mPassengerTypeView'", CommonTextItemView.class);
    // The gender container is also bound untyped, unlike the RadioGroup inside it.
    target.mGenderLayout = Utils.findRequiredView(source, R.id.genderView, "field 'mGenderLayout'");
    target.mSexRequiredTextView = Utils.findRequiredViewAsType(source, R.id.sex_required, "field 'mSexRequiredTextView'", TextView.class);
    target.mGenderGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mGenderGroup'", RadioGroup.class);
    target.genderWarnLine = Utils.findRequiredView(source, R.id.genderWarnLine, "field 'genderWarnLine'");
    target.genderValidationMessage = Utils.findRequiredViewAsType(source, R.id.genderValidationMessage, "field 'genderValidationMessage'", TextView.class);
    target.mCountryView = Utils.findRequiredViewAsType(source, R.id.countryView, "field 'mCountryView'", CommonEditItemView.class);
    target.mPhoneAreaNoView = Utils.findRequiredViewAsType(source, R.id.phoneAndAreaNoView, "field 'mPhoneAreaNoView'", CommonEditItemView.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.emailView, "field 'mEmailView'", CommonEditItemView.class);
    target.mMemberNoView = Utils.findRequiredViewAsType(source, R.id.memberNoView, "field 'mMemberNoView'", CommonEditItemView.class);
    // The stub is stored before it is inflated; the fragment decides when to inflate it.
    target.mExtraInfoViewStub = Utils.findRequiredViewAsType(source, R.id.extraInfoViewStub, "field 'mExtraInfoViewStub'", ViewStub.class);
    target.warmTipsView = Utils.findRequiredViewAsType(source, R.id.warmTipsView, "field 'warmTipsView'", TextView.class);
    // A single lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'onConfirm'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", Button.class);
    viewConfirmBtn = view;
    // The debouncing listener lets only one of several taps arriving in quick succession through,
    // so a double tap does not call onConfirm twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the constructor's `target` parameter, not `this.target`, so the call does not
        // depend on the field; unbind() removes this listener, so no call arrives after clearing.
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before the fields are cleared, so a
    // second unbind() reaches the check and throws instead of clearing twice.
    PassengerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view releases the fragment's references to the layout, so the views can be
    // collected after the fragment's view is destroyed.
    target.mPassengerLayout = null;
    target.passengerScrollView = null;
    target.mTopTipView = null;
    target.scanEntryCard = null;
    target.mFullNameView = null;
    target.mIdTypeView = null;
    target.mIdTypeNoView = null;
    target.mIssuePlaceView = null;
    target.mExpiryDateView = null;
    target.mLastNameView = null;
    target.mFirstNameView = null;
    target.mEnLastNameView = null;
    target.mEnFirstNameView = null;
    target.mBirthdayView = null;
    target.mPassengerTypeView = null;
    target.mGenderLayout = null;
    target.mSexRequiredTextView = null;
    target.mGenderGroup = null;
    target.genderWarnLine = null;
    target.genderValidationMessage = null;
    target.mCountryView = null;
    target.mPhoneAreaNoView = null;
    target.mEmailView = null;
    target.mMemberNoView = null;
    target.mExtraInfoViewStub = null;
    target.warmTipsView = null;
    target.mConfirmBtn = null;

    // The anonymous listener holds `target`, so it is detached here as well as the field being
    // nulled.
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
