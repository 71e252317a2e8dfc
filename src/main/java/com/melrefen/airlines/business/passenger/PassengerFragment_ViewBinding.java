/*
 * Connects the passenger detail form to PassengerFragment. The constructor resolves twenty-four
 * required views into the fragment's fields: name, identity document, birthday, gender, contact
 * and membership rows, a view stub for extra info, tip texts and the confirm button. It also
 * installs one debounced click handler that calls onConfirm. unbind, allowed once, nulls the same
 * twenty-four fields and removes the handler, so the fragment keeps no view references after its
 * view is destroyed.
 */
package com.melrefen.airlines.business.passenger;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.CommonEditItemView;
import com.melrefen.airlines.view.CommonTextItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public final class PassengerFragment_ViewBinding  implements Unbinder {

    private PassengerFragment target;

    /**
     * The confirm button is also stored in the fragment as mConfirmBtn. This separate reference
     * lets unbind remove the listener after that field is nulled.
     */
    private View confirmBtnView;

    /**
     * Throws at the first id that is missing from source or has the wrong view type, and fields
     * assigned before that point stay set.
     */
    public PassengerFragment_ViewBinding(final PassengerFragment target, View source) {
        this.target = target;

        target.mPassengerLayout = Utils.findRequiredViewAsType(source, R.id.passengerLayout, "field 'mPassengerLayout'", LinearLayout.class);
        target.mIndexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'mIndexView'", TextView.class);
        target.mTopTipView = Utils.findRequiredViewAsType(source, R.id.topTipView, "field 'mTopTipView'", TextView.class);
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
        // The passenger type row is a CommonTextItemView, not an edit row like the rows around it.
        target.mPassengerTypeView = Utils.findRequiredViewAsType(source, R.id.passengerTypeView, "field 'mPassengerTypeView'", CommonTextItemView.class);
        // mGenderLayout is bound to the id genderView and mGenderGroup to radioGroup, so field and
        // id names differ here.
        target.mGenderLayout = Utils.findRequiredView(source, R.id.genderView, "field 'mGenderLayout'");
        target.mGenderGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mGenderGroup'", RadioGroup.class);
        target.genderWarnLine = Utils.findRequiredView(source, R.id.genderWarnLine, "field 'genderWarnLine'");
        target.mCountryView = Utils.findRequiredViewAsType(source, R.id.countryView, "field 'mCountryView'", CommonEditItemView.class);
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'mPhoneView'", CommonEditItemView.class);
        target.mEmailView = Utils.findRequiredViewAsType(source, R.id.emailView, "field 'mEmailView'", CommonEditItemView.class);
        target.mMemberNoView = Utils.findRequiredViewAsType(source, R.id.memberNoView, "field 'mMemberNoView'", CommonEditItemView.class);
        // A ViewStub is bound rather than the extra-info content itself, and that content only
        // exists after the fragment inflates the stub.
        target.mExtraInfoViewStub = Utils.findRequiredViewAsType(source, R.id.extraInfoViewStub, "field 'mExtraInfoViewStub'", ViewStub.class);
        target.warmTipsView = Utils.findRequiredViewAsType(source, R.id.warmTipsView, "field 'warmTipsView'", TextView.class);
        View view;
        // One lookup serves both the field and the click method, so the same view is cast to
        // Button for the field and kept as a plain View for the listener.
        view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'onConfirm'");
        // castView checks that the found view is a Button and throws otherwise.
        target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", Button.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                // Clicks reach onConfirm only after the debounce check, bracketed by the
                // instrumentation enter and exit calls.
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onConfirm();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public final void unbind() {
        PassengerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeat call fail at the check above instead of clearing the
        // fields twice.
        this.target = null;

        target.mPassengerLayout = null;
        target.mIndexView = null;
        target.mTopTipView = null;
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
        target.mGenderGroup = null;
        target.genderWarnLine = null;
        target.mCountryView = null;
        target.mPhoneView = null;
        target.mEmailView = null;
        target.mMemberNoView = null;
        target.mExtraInfoViewStub = null;
        target.warmTipsView = null;
        // mConfirmBtn is cleared with the other fields, and its listener is detached below through
        // confirmBtnView.
        target.mConfirmBtn = null;

        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
