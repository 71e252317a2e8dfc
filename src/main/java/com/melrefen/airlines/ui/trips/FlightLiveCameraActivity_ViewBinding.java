/*
 * Looks up the camera screen's views in the supplied root, assigns the display views and the
 * SurfaceView preview to FlightLiveCameraActivity fields, and connects seven click targets to the
 * activity's handlers. All wiring happens once in the constructor on the UI thread. A missing id
 * or a wrong view type throws immediately. unbind undoes everything in one pass and refuses to run
 * a second time.
 */
package com.melrefen.airlines.ui.trips;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class FlightLiveCameraActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  public FlightLiveCameraActivity target;

  /**
   * Views held only so their listeners can be detached in unbind.
   */
  public View viewFlash;

  public View viewRetry;

  public View viewUsePicture;

  public View viewTakePhoto;

  public View viewSwitchCamera;

  public View viewBack;

  public View viewShare;

  @UiThread
  public FlightLiveCameraActivity_ViewBinding(final FlightLiveCameraActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup supplies both the flash field and its click target; the description appears
    // in the exception if this id is missing.
    view = Utils.findRequiredView(source, R.id.flight__camera_img_flash, "field 'mFlashSwtichImg' and method 'onFlashClicked'");
    target.mFlashSwtichImg = Utils.castView(view, R.id.flight__camera_img_flash, "field 'mFlashSwtichImg'", ImageView.class);
    viewFlash = view;
    // Repeat clicks are ignored until the main thread re-enables the debounced listener, so the
    // flash handler runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashClicked();
      }
    });
    target.mPhotoImage = Utils.findRequiredViewAsType(source, R.id.flight__camera_image, "field 'mPhotoImage'", ImageView.class);
    // The two layouts are stored as plain View, so no cast or type check applies to them.
    target.mTakeLayout = Utils.findRequiredView(source, R.id.flight__camera_take_layout, "field 'mTakeLayout'");
    target.mPhotoLayout = Utils.findRequiredView(source, R.id.flight__camera_photo_layout, "field 'mPhotoLayout'");
    target.mTvFlightNum = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_flight, "field 'mTvFlightNum'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_date, "field 'mTvDate'", TextView.class);
    target.mTvArrPlace = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_arrive_place, "field 'mTvArrPlace'", TextView.class);
    target.mTvArrTime = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_arrive_time, "field 'mTvArrTime'", TextView.class);
    target.mTvDepPlace = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_depart_place, "field 'mTvDepPlace'", TextView.class);
    target.mTvDepTime = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_depart_time, "field 'mTvDepTime'", TextView.class);
    target.mTvFlightType = Utils.findRequiredViewAsType(source, R.id.flight__camera_tv_type, "field 'mTvFlightType'", TextView.class);
    // The cast fails at bind time if the layout holds something other than a SurfaceView under
    // this id.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'mSurfaceView'", SurfaceView.class);
    // Retry, use-picture, shutter, switch, back and share get handlers only. Here the shutter and
    // switch views are not stored on the activity, unlike in
    // FlightLiveCameraActivity2_ViewBinding.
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
    view = Utils.findRequiredView(source, R.id.flight__camera_img_take, "method 'onTakePhotoClicked'");
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight__camera_img_switch, "method 'onSwitchCameraClicked'");
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCameraClicked();
      }
    });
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
  }

  @Override
  public void unbind() {
    // The target is read into a local before clearing, so a second unbind finds null and throws
    // while this call can still null the activity fields.
    FlightLiveCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every injected reference keeps the activity from holding views after its layout is
    // gone.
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

    // Each listener is removed while the view reference is still held; only then is the reference
    // dropped.
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewUsePicture.setOnClickListener(null);
    viewUsePicture = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
