/*
 * Shows a non-cancelable insurance reminder dialog. The isInter flag picks the international or
 * domestic set of header image, title and description, which come from stored image files and
 * shared preferences. The constructor inflates the layout, binds the views and then fills them. A
 * caller registers an ActionListener with setListener. Each of the two button handlers notifies
 * that listener, closes the dialog and records a tracking event. A back press also closes it, but
 * touching outside the dialog does not.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.popup_window;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.tracker.Tracker2;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.presenter.InsurancePricePresenter;
import android.app.Dialog;
import com.zalnolia.hnairlib.helper.BitmapLoader;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.util.ScreenUtil;

public class InsuranceTipDialog extends Dialog {
    /**
     * Optional; when null, the button handlers only dismiss the dialog and send their tracking
     * event.
     */
    private ActionListener listener;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    private Context context;

    public InsuranceTipDialog(Context context, boolean isInter) {
        super(context, R.style.AppTheme_Common__Dialog);
        setContentView(R.layout.insurance_tip_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Binding must follow setContentView because it looks the views up in the inflated layout,
        // and the image and text steps below depend on those fields.
        ButterKnife.bind(this, this);
        this.context = context;
        // The header bitmap is decoded to fit the full screen width and a fixed height of 294dp.
        int height = ScreenUtil.dpToPx(context, 294.0F);
        int width = (int) ScreenUtil.getScreenWidth(context);
        Bitmap b = isInter
              ? BitmapLoader.loadBitmap(InsurancePricePresenter.internationPicPath, width,
                    height, 0)
              : BitmapLoader.loadBitmap(InsurancePricePresenter.chinaPicPath, width,
                    height, 0);
        // If decoding fails, the image view keeps whatever the layout gives it; FIT_XY stretches
        // the bitmap to the view bounds.
        if (b != null) {
            mIvTop.setImageBitmap(b);
            mIvTop.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        String title = isInter
                ? SharedPreferencesUtil.getString(context, "common_config", "key_insurance_title_inter")
                : SharedPreferencesUtil.getString(context, "common_config", "key_insurance_title");
        mTvTitle.setText(title);
        String desc = isInter ? SharedPreferencesUtil.getString(context, "common_config",
                "key_insurance_desc_inter") :
                SharedPreferencesUtil.getString(context, "common_config",
                        "key_insurance_desc");
        mTvDesc.setText(desc);
    }

    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // With setCancelable(false), the framework's back handling does not cancel the dialog, so
        // the explicit dismiss is what closes it.
        super.onBackPressed();
        dismiss();
    }

    @OnClick
    public void onClickNextTime() {
        // The listener runs first, while the dialog is still showing; the tracking event is sent
        // after dismissal.
        if (listener != null) {
            listener.onNextTime();
        }
        dismiss();
        Tracker2.onEvent("300943");
    }

    @OnClick
    public void onClickBuyNow() {
        if (listener != null) {
            listener.onBuyNow();
        }
        dismiss();
        Tracker2.onEvent("300942");
    }

    public interface ActionListener {
        void onBuyNow();

        void onNextTime();
    }
}
