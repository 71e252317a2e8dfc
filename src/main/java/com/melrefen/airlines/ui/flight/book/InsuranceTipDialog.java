/*
 * Shows a non-cancelable insurance prompt whose header image, title and description depend on
 * whether the trip is international. The constructor inflates the layout, binds the views, then
 * fills them from cached image data and the common_config preferences. Button clicks reach
 * onClickNextTime or onClickBuyNow through the binding class. Each handler notifies the optional
 * listener, dismisses the dialog and records a tracking event, so callers should call setListener
 * before the dialog can be clicked.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cache.ImageCache;
import com.melrefen.airlines.tracker.Tracker;
import com.zalnolia.melrefen.R;
import dialog.BaseDialog;
import util.BitmapUtil;
import util.DisplayUtil;
import util.PrefsUtil;

/**
 * 提示是否购买保险 Dialog
 */
public class InsuranceTipDialog extends BaseDialog {
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    private Context context;
    private InsuranceTipListener listener;

    public InsuranceTipDialog(final Context context, final boolean isInternational) {
        super(context, R.style.AppTheme_Common__Dialog);
        this.setContentView(this.inflateView(context));
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Binding must come after setContentView, because the dialog is both the target and the
        // view source, and the required views are found in the inflated content.
        ButterKnife.bind(this, this);

        this.context = context;
        // The header is decoded to the screen width by 294dp converted to pixels. A null bitmap
        // leaves the layout's own image in place and skips FIT_XY.
        int topHeight = DisplayUtil.dp2px(context, 294.0F);
        int screenWidth = (int) DisplayUtil.getScreenWidth(context);
        Bitmap bitmap = isInternational
                ? BitmapUtil.decodeBitmap(ImageCache.insuranceTopInter, screenWidth, topHeight, 0)
                : BitmapUtil.decodeBitmap(ImageCache.insuranceTop, screenWidth, topHeight, 0);
        if (bitmap != null) {
            mIvTop.setImageBitmap(bitmap);
            mIvTop.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        String title = isInternational ? PrefsUtil.getString(context, "common_config", "key_insurance_title_inter")
                : PrefsUtil.getString(context, "common_config", "key_insurance_title");
        mTvTitle.setText(title);
        String desc = isInternational ? PrefsUtil.getString(context, "common_config", "key_insurance_desc_inter")
                : PrefsUtil.getString(context, "common_config", "key_insurance_desc");
        mTvDesc.setText(desc);
    }

    @Override
    public void onBackPressed() {
        // With setCancelable(false), the base Dialog.onBackPressed does not cancel, so the
        // explicit dismiss is what closes the dialog on Back.
        super.onBackPressed();
        dismiss();
    }

    @OnClick
    public void onClickNextTime() {
        if (listener != null) {
            listener.onNextTime();
        }
        dismiss();
        Tracker.trackEvent("300943");
    }

    @OnClick
    public void onClickBuyNow() {
        if (listener != null) {
            listener.onBuyNow();
        }
        dismiss();
        Tracker.trackEvent("300942");
    }

    protected View inflateView(final Context context) {
        return View.inflate(context, R.layout.insurance_tip_dialog, null);
    }

    public void setListener(final InsuranceTipListener l) {
        this.listener = l;
    }

    public interface InsuranceTipListener {
        void onNextTime();

        void onBuyNow();
    }
}
