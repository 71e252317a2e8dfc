/*
 * Connects PictureChoosePopup to its layout. For each of the three option rows the constructor
 * finds the required view, casts it to TextView for the matching field, and sets a debounced click
 * listener that calls the popup's handler between NBS click-tracing calls. The shadow background
 * gets a listener but no field. Each view is also kept in a private field so unbind can detach its
 * listener.
 */
package com.melrefen.airlines.business.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PictureChoosePopup_ViewBinding implements Unbinder {
    private PictureChoosePopup target;

    private View takePhotoView;
    private View fromPhotosView;
    private View cancelView;
    private View shadowView;

    public PictureChoosePopup_ViewBinding(final PictureChoosePopup target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // and castView fails the same way if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.takePhotoView, "field 'mTakePhotoView' and method 'onTakePhotoViewClicked'");
        target.mTakePhotoView = Utils.castView(view, R.id.takePhotoView, "field 'mTakePhotoView'", TextView.class);
        takePhotoView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been posted
        // back, so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onTakePhotoViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.fromPhotosView, "field 'mFromPhotosView' and method 'onFromPhotosViewClicked'");
        target.mFromPhotosView = Utils.castView(view, R.id.fromPhotosView, "field 'mFromPhotosView'", TextView.class);
        fromPhotosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onFromPhotosViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelView, "field 'mCancelView' and method 'onCancelViewClicked'");
        target.mCancelView = Utils.castView(view, R.id.cancelView, "field 'mCancelView'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onCancelViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The shadow needs only a click handler, so there is no cast and no field.
        view = Utils.findRequiredView(source, R.id.tv_popup_bg_shadow, "method 'onHintClick'");
        shadowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onHintClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        PictureChoosePopup target = this.target;
        // Stops a second unbind from running after the fields were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the popup's fields and then each listener drops every reference between the
        // binding, the popup and its views.
        target.mTakePhotoView = null;
        target.mFromPhotosView = null;
        target.mCancelView = null;

        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        fromPhotosView.setOnClickListener(null);
        fromPhotosView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        shadowView.setOnClickListener(null);
        shadowView = null;
    }
}
