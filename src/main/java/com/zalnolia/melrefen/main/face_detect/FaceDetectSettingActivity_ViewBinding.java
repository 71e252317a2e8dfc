/*
 * Fills FaceDetectSettingActivity's switch and hint text from a source view by id, throwing
 * IllegalStateException when either is missing or of the wrong type; unbind nulls both fields.
 */
package com.zalnolia.melrefen.main.face_detect;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FaceDetectSettingActivity_ViewBinding implements Unbinder {
	private FaceDetectSettingActivity target;
	
	public FaceDetectSettingActivity_ViewBinding(final FaceDetectSettingActivity target, final
	View source) {
		this.target = target;
		
		target.mSwitch = Utils.findRequiredViewAsType(source, R.id
				.face_detect__setting_switch, "field 'mSwitch'", Switch.class);
		target.mLastHintTxt = Utils.findRequiredViewAsType(source, R.id.last_warm_hint_txt, "field " +
				"'mLastHintTxt'", TextView.class);
	}
	
	@Override
	public void unbind() {
		final FaceDetectSettingActivity target = this.target;
		// A null target means unbind already ran, so a second call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.mSwitch = null;
		target.mLastHintTxt = null;
		
	}
}
