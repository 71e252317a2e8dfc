/*
 * Connects PictureChoosePopup to its inflated layout. The constructor finds each required view
 * under the source, stores the three option TextViews on the target, and routes clicks on them and
 * on the shadow view to the matching target handler. It keeps its own references to the clicked
 * views so that unbind can detach their listeners and clear the target's fields. Unbind may run
 * only once.
 */
package com.melrefen.airlines.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PictureChoosePopup_ViewBinding implements Unbinder {
  public PictureChoosePopup target;

  public View takePhotoView;

  public View fromPhotosView;

  public View cancelView;

  public View hintShadowView;

  /**
   * Must run on the UI thread. findRequiredView fails if an id is missing from the source layout,
   * and castView fails if the view is not a TextView; the description strings only label those
   * errors.
   */
  @UiThread
  public PictureChoosePopup_ViewBinding(final PictureChoosePopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.takePhotoView, "field 'mTakePhotoView' and method 'onTakePhotoViewClicked'");
    target.mTakePhotoView = Utils.castView(view, R.id.takePhotoView, "field 'mTakePhotoView'", TextView.class);
    takePhotoView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, so one tap
    // leads to one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fromPhotosView, "field 'mFromPhotosView' and method 'onFromPhotosViewClicked'");
    target.mFromPhotosView = Utils.castView(view, R.id.fromPhotosView, "field 'mFromPhotosView'", TextView.class);
    fromPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFromPhotosViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelView, "field 'mCancelView' and method 'onCancelViewClicked'");
    target.mCancelView = Utils.castView(view, R.id.cancelView, "field 'mCancelView'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelViewClicked();
      }
    });
    // This id comes from another resource package. The view is bound only for its click, so the
    // target gets no field for it.
    view = Utils.findRequiredView(source, wendu.dsbridge.R.id.tv_popup_bg_shadow, "method 'onHintClick'");
    hintShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHintClick();
      }
    });
  }

  @Override
  public void unbind() {
    PictureChoosePopup target = this.target;
    // A second unbind throws instead of silently working on already-cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTakePhotoView = null;
    target.mFromPhotosView = null;
    target.mCancelView = null;

    // Removing the listeners drops the anonymous classes' references to the target, so the popup
    // can be freed even if the views outlive it.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    fromPhotosView.setOnClickListener(null);
    fromPhotosView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    hintShadowView.setOnClickListener(null);
    hintShadowView = null;
  }
}
