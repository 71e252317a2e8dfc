package com.melrefen.airlines.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Looks up six views under source by id and assigns them to target's fields.
 */
public class UserPointInfoView_ViewBinding implements Unbinder {
  public UserPointInfoView target;

  /**
   * Runs on the UI thread. It must run before any UserPointInfoView method touches these fields.
   */
  @UiThread
  public UserPointInfoView_ViewBinding(UserPointInfoView target, View source) {
    this.target = target;

    target.pointIconView = Utils.b(source, R.id.pointIconView, "field 'pointIconView'");
    target.pointInfoLayout = Utils.b(source, R.id.pointInfoLayout, "field 'pointInfoLayout'");
    target.overdraftView = Utils.c(source, R.id.overdraftView, "field 'overdraftView'", TextView.class);
    target.usablePointView = Utils.c(source, R.id.usablePointView, "field 'usablePointView'", TextView.class);
    target.slashView = Utils.c(source, R.id.slashView, "field 'slashView'", TextView.class);
    target.pointUseHintText = Utils.b(source, R.id.pointUseHintText, "field 'pointUseHintText'");
  }
}
