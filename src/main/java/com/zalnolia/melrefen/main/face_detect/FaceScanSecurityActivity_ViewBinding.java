/*
 * Wires the activity's three view fields: the constructor looks each one up by id in the source
 * view, and unbind sets them back to null.
 */
package com.zalnolia.melrefen.main.face_detect;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FaceScanSecurityActivity_ViewBinding implements Unbinder {
    private FaceScanSecurityActivity target;

    public FaceScanSecurityActivity_ViewBinding(FaceScanSecurityActivity target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type makes this call throw, and the quoted field
        // name goes into that error message.
        target.mIDEdit = Utils.findRequiredViewAsType(source, R.id.face_scan_security_edt, "field 'mIDEdit'", EditText.class);
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.face_scan_security_next, "field 'mNextBtn'", TextView.class);
        target.mHintTxt = Utils.findRequiredViewAsType(source, R.id.hint_txt, "field 'mHintTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        FaceScanSecurityActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIDEdit = null;
        target.mNextBtn = null;
        target.mHintTxt = null;
    }
}
