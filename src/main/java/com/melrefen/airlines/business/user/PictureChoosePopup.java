/*
 * Popup built from the picture__choose_popup layout that offers taking a photo or choosing one
 * from the gallery. The two picture options pass their type constant to the listener, if one is
 * set, and then dismiss. The cancel item and the shadow background only dismiss. The listener must
 * be set before the user taps, or a tap just closes the popup.
 */
package com.melrefen.airlines.business.user;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

public class PictureChoosePopup extends CommonPopup {
    @BindView(R.id.takePhotoView)
    TextView mTakePhotoView;
    @BindView(R.id.fromPhotosView)
    TextView mFromPhotosView;
    @BindView(R.id.cancelView)
    TextView mCancelView;


    private OnPictureTypeListener listener;

    @OnClick(R.id.tv_popup_bg_shadow)
    public void onHintClick() {
        this.dismiss();
    }

    public static final String TYPE_TAKE_PHOTO = "TYPE_TAKE_PHOTO";
    public static final String TYPE_FROM_PHOTOS = "TYPE_FROM_PHOTOS";
    /**
     * This class never passes TYPE_CANCEL to the listener; cancel only dismisses.
     */
    public static final String TYPE_CANCEL = "TYPE_CANCEL";

    public interface OnPictureTypeListener {

        void onTypeSelected(String type);
    }

    public final void setListener(OnPictureTypeListener l) {
        listener = l;
    }

    public PictureChoosePopup(Context context) {
        super(context, R.layout.picture__choose_popup);
        // Binding follows super, which receives the layout whose views are bound here.
        ButterKnife.bind(this, getPopupView());
    }

    @OnClick(R.id.takePhotoView)
    public void onTakePhotoViewClicked() {
        if (listener != null) {
            listener.onTypeSelected(TYPE_TAKE_PHOTO);
        }
        this.dismiss();
    }

    @OnClick(R.id.fromPhotosView)
    public void onFromPhotosViewClicked() {
        if (listener != null) {
            listener.onTypeSelected(TYPE_FROM_PHOTOS);
        }
        this.dismiss();
    }

    @OnClick(R.id.cancelView)
    public void onCancelViewClicked() {
        this.dismiss();
    }
}
