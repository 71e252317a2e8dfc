/*
 * Fills LoginFragment's pager, tab layout, login image, privacy controls and other-login container
 * from the fragment's root view, and nulls them on unbind.
 */
package com.zalnolia.melrefen.business.user_center.login.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.EnhanceTabLayout;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Each typed lookup throws when the id is missing or the view is not of the declared class;
    // otherLoginLayout is fetched as a plain View with no type check.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", EnhanceTabLayout.class);
    target.wechatLoginBtn = Utils.findRequiredViewAsType(source, R.id.img_wechat_login, "field 'wechatLoginBtn'", ImageView.class);
    target.privacyCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'privacyCheckBox'", CheckBox.class);
    target.privacyText = Utils.findRequiredViewAsType(source, R.id.tv_confirm_privacy, "field 'privacyText'", TextView.class);
    target.otherLoginLayout = Utils.findRequiredView(source, R.id.other_login_layout, "field 'otherLoginLayout'");
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Clearing target first makes a repeated unbind throw, and this object no longer holds the
    // fragment after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.wechatLoginBtn = null;
    target.privacyCheckBox = null;
    target.privacyText = null;
    target.otherLoginLayout = null;
  }
}
