/*
 * Popup offering take-photo, choose-from-photos and cancel actions. Its views and click handlers
 * are wired by PictureChoosePopup_ViewBinding. Each photo action reports a fixed type string to
 * the optional listener and then dismisses the popup, while cancel and the shadow view only
 * dismiss it.
 */
package com.melrefen.airlines.ui.user;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.melrefen.R;

/**
 * 选择照片/拍照
 */
public class PictureChoosePopup extends CommonPopup {


    @BindView(R.id.takePhotoView)
    TextView mTakePhotoView;
    @BindView(R.id.fromPhotosView)
    TextView mFromPhotosView;
    @BindView(R.id.cancelView)
    TextView mCancelView;

    /**
     * Optional; when it is null the photo actions still dismiss the popup but report nothing.
     */
    public OnItemChooseListener onItemChooseListener;

    protected PictureChoosePopup() {
        super(null, 0);
    }

    public interface OnItemChooseListener {
        /**
         * Receives either "TYPE_TAKE_PHOTO" or "TYPE_FROM_PHOTOS", depending on which option was
         * tapped.
         */
        void onItemChoose(String type);
    }

    @OnClick
    public void onTakePhotoViewClicked() {
        if (onItemChooseListener != null) {
            onItemChooseListener.onItemChoose("TYPE_TAKE_PHOTO");
        }
        dismiss();
    }

    @OnClick
    public void onFromPhotosViewClicked() {
        if (onItemChooseListener != null) {
            onItemChooseListener.onItemChoose("TYPE_FROM_PHOTOS");
        }
        dismiss();
    }

    @OnClick
    public void onCancelViewClicked() {
        dismiss();
    }

    /**
     * Bound by the view binding to the popup's shadow view, so tapping that view closes the popup
     * the same way cancel does.
     */
    @OnClick
    public void onHintClick() {
        dismiss();
    }

}
