/*
 * Connects a FaceLivenessActivity to its views. The begin-detect button and the protocol text get
 * debounced listeners that call onBeginDetectBtnClicked and onProtocolClicked, while the
 * other-method text, mask view and privacy checkbox are only assigned. The two clickable views are
 * also kept here so unbind can remove their listeners after nulling all five fields, and a second
 * unbind throws.
 */
package com.zalnolia.melrefen.main.face_detect;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class FaceLivenessActivity_ViewBinding implements Unbinder {
	private FaceLivenessActivity target;
	
	private View beginDetectBtnView;
	
	private View protocolTxtView;
	
	public FaceLivenessActivity_ViewBinding(final FaceLivenessActivity target, final View source) {
		this.target = target;
		
		View view = Utils.findRequiredView(source, R.id.beginDetectBtn, "field 'mBeginDetectBtn' and " +
				"method 'onBeginDetectBtnClicked'");
		// Assigned without castView, so the field receives the view as a plain View.
		target.mBeginDetectBtn = view;
		beginDetectBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(final View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				target.onBeginDetectBtnClicked();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		view = Utils.findRequiredView(source, R.id.protocolTxt, "field 'mProtocolTxt' and method " +
				"'onProtocolClicked'");
		target.mProtocolTxt = view;
		protocolTxtView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(final View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				target.onProtocolClicked();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// Views without listeners need no private copy, since unbind has nothing to detach from
		// them.
		target.mOtherMethodTxt = Utils.findRequiredView(source, R.id.liveness_other_method, "field " +
				"'mOtherMethodTxt'");
		target.mMasKView = Utils.findRequiredView(source, R.id.liveness_mask_view, "field 'mMasKView'");
		target.mPrivacyCb = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mPrivacyCb'",
				CheckBox.class);
	}
	
	@Override
	public void unbind() {
		final FaceLivenessActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.mBeginDetectBtn = null;
		target.mProtocolTxt = null;
		target.mOtherMethodTxt = null;
		target.mMasKView = null;
		target.mPrivacyCb = null;
		
		// Removing the listeners drops their captured reference to the activity.
		beginDetectBtnView.setOnClickListener(null);
		beginDetectBtnView = null;
		protocolTxtView.setOnClickListener(null);
		protocolTxtView = null;
	}
}
