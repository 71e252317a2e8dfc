/*
 * Connects the result activity's annotated view fields to views in an inflated layout and detaches
 * them again. The constructor looks up every field by id and unbind nulls the same fields, so each
 * field added to one must be added to the other.
 */
package com.zalnolia.melrefen.main.face_detect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FaceRealNameResultActivity_ViewBinding implements Unbinder {
  private FaceRealNameResultActivity target;

  public FaceRealNameResultActivity_ViewBinding(FaceRealNameResultActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, naming the field from
    // the given description, so the layout must contain all of these views.
    target.mSuccessLayout = Utils.findRequiredView(source, R.id.success_layout, "field 'mSuccessLayout'");
    target.mSuccessTitleTxt = Utils.findRequiredViewAsType(source, R.id.successTitleTxt, "field 'mSuccessTitleTxt'", TextView.class);
    target.mSuccessContentTxt = Utils.findRequiredViewAsType(source, R.id.successContentTxt, "field 'mSuccessContentTxt'", TextView.class);
    target.mSuccessHintTxt2 = Utils.findRequiredViewAsType(source, R.id.success_hint2, "field 'mSuccessHintTxt2'", TextView.class);
    target.mSuccessHintTxt3 = Utils.findRequiredViewAsType(source, R.id.success_hint3, "field 'mSuccessHintTxt3'", TextView.class);
    target.mFailedLayout = Utils.findRequiredView(source, R.id.failed_layout, "field 'mFailedLayout'");
    target.mFailedContentText = Utils.findRequiredViewAsType(source, R.id.failed_content_text, "field 'mFailedContentText'", TextView.class);
    target.mFailedTitleText = Utils.findRequiredViewAsType(source, R.id.failed_title_text, "field 'mFailedTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceRealNameResultActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuccessLayout = null;
    target.mSuccessTitleTxt = null;
    target.mSuccessContentTxt = null;
    target.mSuccessHintTxt2 = null;
    target.mSuccessHintTxt3 = null;
    target.mFailedLayout = null;
    target.mFailedContentText = null;
    target.mFailedTitleText = null;
  }
}
