/*
 * Finds the camera screen's views inside the given root view, stores them in
 * FlightLiveCameraActivity2 fields, and routes seven click targets to the activity's handler
 * methods. The constructor does all of the wiring at once on the UI thread. It throws straight
 * away if a required id is missing from the layout or a view has the wrong type. The seven click
 * views are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind reverses the constructor: it nulls each injected activity field, clears every listener,
 * and can run only once per binding.
 */
package com.melrefen.airlines.ui.trips;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public final class FlightLiveCameraActivity2_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  public FlightLiveCameraActivity2 target;

  /**
   * These view fields exist only so unbind can remove their click listeners; for back, share,
   * retry and use-picture the activity receives no field at all.
   */
  public View viewFlash;

  public View viewTakePhoto;

  public View viewSwitchCamera;

  public View viewBack;

  public View viewShare;

  public View viewRetry;

  public View viewUsePicture;

  @UiThread
  public FlightLiveCameraActivity2_ViewBinding(final FlightLiveCameraActivity2 target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description names both, and
    // ButterKnife puts it in the exception thrown when the id is not found, so the error says what
    // needed the view.
    view = Utils.findRequiredView(source, R.id.flight__camera_img_flash, "field 'mFlashSwitchImg' and method 'onFlashClicked'");
    // castView checks that the found view is an ImageView, so a mismatched layout fails here
    // instead of at the first use of the field.
    target.mFlashSwitchImg = Utils.castView(view, R.id.flight__camera_img_flash, "field 'mFlashSwitchImg'", ImageView.class);
    viewFlash = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it after
    // the current one, so a quick double tap runs onFlashClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashClicked();
      }
    });
    target.mPhotoImage = Utils.findRequiredViewAsType(source, R.id.flight__camera_image, "field 'mPhotoImage'", ImageView.class);
    // mTakeLayout and mPhotoLayout are kept as plain View, so no type check is made for them.
    target.mTakeLayout = Utils.findRequiredView(source, R.id.flight__camera_take_layout, "field 'mTakeLayout'");
    target.mPhotoLayout = Utils.findRequiredView(source, R.id.flight__camera_photo_layout, "field 'mPhotoLayout'");
    target.mTvFlightNum = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_flight, "field 'mTvFlightNum'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_date, "field 'mTvDate'", TextView.class);
    target.mTvArrPlace = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_arrive_place, "field 'mTvArrPlace'", TextView.class);
    target.mTvArrTime = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_arrive_time, "field 'mTvArrTime'", TextView.class);
    target.mTvDepPlace = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_depart_place, "field 'mTvDepPlace'", TextView.class);
    target.mTvDepTime = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_depart_time, "field 'mTvDepTime'", TextView.class);
    target.mTvFlightType = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_type, "field 'mTvFlightType'", TextView.class);
    // The preview is a TextureView here, where FlightLiveCameraActivity_ViewBinding binds a
    // SurfaceView instead.
    target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'cameraPreview'", TextureView.class);
    // The shutter and switch-camera images follow the flash pattern: they are stored on the
    // activity and also given handlers.
    view = Utils.findRequiredView(source, R.id.flight__camera_img_take, "field 'captureImageButton' and method 'onTakePhotoClicked'");
    target.captureImageButton = Utils.castView(view, R.id.flight__camera_img_take, "field 'captureImageButton'", ImageView.class);
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight__camera_img_switch, "field 'switchCameraButton' and method 'onSwitchCameraClicked'");
    target.switchCameraButton = Utils.castView(view, R.id.flight__camera_img_switch, "field 'switchCameraButton'", ImageView.class);
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCameraClicked();
      }
    });
    // The back, share, retry and use-picture views are click targets only, so their descriptions
    // mention just the method.
    view = Utils.findRequiredView(source, R.id.flight__camera_img_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight__camera_share, "method 'onClickShareView'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareView();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight__camera_retry, "method 'onRetryClicked'");
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight__camera_use, "method 'onUsePictureClicked'");
    viewUsePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUsePictureClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so its fields can still be
    // nulled while a repeat call sees null and throws.
    FlightLiveCameraActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the inflated views be released even if the activity
    // object outlives its layout.
    target.mFlashSwitchImg = null;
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
    target.cameraPreview = null;
    target.captureImageButton = null;
    target.switchCameraButton = null;

    // Each listener is removed before its view field is nulled, because the reference is needed
    // for the call; a listener left attached would keep the activity reachable from the view.
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewUsePicture.setOnClickListener(null);
    viewUsePicture = null;
  }
}
