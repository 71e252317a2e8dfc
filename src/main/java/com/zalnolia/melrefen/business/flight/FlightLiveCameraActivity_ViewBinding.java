/*
 * Binds the camera activity's layout views into its fields and connects seven clickable views to
 * its handler methods, then reverses all of it in unbind. The constructor looks up each view by
 * resource id inside the source view. A lookup throws if the view is missing or has the wrong
 * type, and its quoted description names the field or method so the error points at the binding.
 * Every click goes through a debouncing listener, with instrumentation enter and exit calls around
 * the activity's handler. Views that carry listeners are kept in private fields so unbind can
 * detach them, and unbind can run only once.
 */
package com.zalnolia.melrefen.business.flight;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class FlightLiveCameraActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a null value is how a second unbind is
   * detected.
   */
  private FlightLiveCameraActivity target;

  /**
   * Views with click listeners are kept here so unbind can remove each listener; plain field
   * bindings need no local copy.
   */
  private View viewFlash;

  private View viewRetry;

  private View viewUse;

  private View viewTake;

  private View viewSwitch;

  private View viewBack;

  private View viewShare;

  public FlightLiveCameraActivity_ViewBinding(final FlightLiveCameraActivity target, View source) {
    this.target = target;

    View view;
    // The flash view is looked up once and used for both a field and a click handler, so the
    // description names both for a failed lookup.
    view = Utils.findRequiredView(source, R.id.flight__camera_img_flash, "field 'mFlashSwtichImg' and method 'onFlashClicked'");
    target.mFlashSwtichImg = Utils.castView(view, R.id.flight__camera_img_flash, "field 'mFlashSwtichImg'", ImageView.class);
    viewFlash = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit instrumentation calls surround the handler call, so the handler's
        // work falls inside the measured click.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onFlashClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Views bound only as fields get no listener, so unbind just sets the activity's field to
    // null.
    target.mPhotoImage = Utils.findRequiredViewAsType(source, R.id.flight__camera_image, "field 'mPhotoImage'", ImageView.class);
    target.mTakeLayout = Utils.findRequiredView(source, R.id.flight__camera_take_layout, "field 'mTakeLayout'");
    target.mPhotoLayout = Utils.findRequiredView(source, R.id.flight__camera_photo_layout, "field 'mPhotoLayout'");
    target.mTvFlightNum = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_flight, "field 'mTvFlightNum'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_date, "field 'mTvDate'", TextView.class);
    target.mTvArrPlace = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_arrive_place, "field 'mTvArrPlace'", TextView.class);
    target.mTvArrTime = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_arrive_time, "field 'mTvArrTime'", TextView.class);
    target.mTvDepPlace = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_depart_place, "field 'mTvDepPlace'", TextView.class);
    target.mTvDepTime = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_depart_time, "field 'mTvDepTime'", TextView.class);
    target.mTvFlightType = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_type, "field 'mTvFlightType'", TextView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    // This is a method-only binding: the view goes into no activity field and is only given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.flight__camera_retry, "method 'onRetryClicked'");
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onRetryClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight__camera_use, "method 'onUsePictureClicked'");
    viewUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onUsePictureClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight__camera_img_take, "method 'onTakePhotoClicked'");
    viewTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onTakePhotoClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight__camera_img_switch, "method 'onSwitchCameraClicked'");
    viewSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onSwitchCameraClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight__camera_img_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onBackClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight__camera_share, "method 'onClickShareView'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClickShareView();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    FlightLiveCameraActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's view fields to null drops its references to the old layout.
    target.mFlashSwtichImg = null;
    target.mPhotoImage = null;
    target.mTakeLayout = null;
    target.mPhotoLayout = null;
    target.mTvFlightNum = null;
    target.mTvDate = null;
    target.mTvArrPlace = null;
    target.mTvArrTime = null;
    target.mTvDepPlace = null;
    target.mTvDepTime = null;
    target.mTvFlightType = null;
    target.mSurfaceView = null;

    // Each listener is removed before the reference is dropped; the anonymous listeners hold the
    // activity, so a view that lives on would otherwise still keep it.
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewUse.setOnClickListener(null);
    viewUse = null;
    viewTake.setOnClickListener(null);
    viewTake = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
