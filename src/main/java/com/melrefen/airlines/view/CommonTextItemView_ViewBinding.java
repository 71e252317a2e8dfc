/*
 * Connects CommonTextItemView's six bound fields to child views of the inflated layout;
 * ButterKnife.bind in CommonTextItemView finds this class by its name. Each lookup uses the
 * butterknife helper, which fails with a message naming the field when an id is missing or has the
 * wrong type. unbind nulls the same six fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.melrefen.airlines.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class CommonTextItemView_ViewBinding implements Unbinder {
  public CommonTextItemView target;

  @UiThread
  public CommonTextItemView_ViewBinding(CommonTextItemView target, View source) {
    this.target = target;

    target.mRequired = Utils.findRequiredViewAsType(source, R.id.required, "field 'mRequired'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_itemText, "field 'mTextView'", TextView.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'mIndicatorView'", ImageView.class);
    // warnLine is looked up as a plain View, so no type is checked for it.
    target.mWarnLine = Utils.findRequiredView(source, R.id.warnLine, "field 'mWarnLine'");
    target.mValidationMessageView = Utils.findRequiredViewAsType(source, R.id.validationMessageView, "field 'mValidationMessageView'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonTextItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRequired = null;
    target.mTitleView = null;
    target.mTextView = null;
    target.mIndicatorView = null;
    target.mWarnLine = null;
    target.mValidationMessageView = null;
  }
}
