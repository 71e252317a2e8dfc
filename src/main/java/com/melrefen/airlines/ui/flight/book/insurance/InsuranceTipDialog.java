/*
 * Shows a dialog that cannot be cancelled, suggesting the user buy insurance. It shows a header
 * image decoded from a stored file plus a title and description read from the common_config
 * preferences, picking the international or domestic variant by isInter. Each of its two buttons
 * reports the choice to an optional OnBuyListener, closes the dialog and records a tracking event.
 * setOnBuyListener must be called before a button is pressed, or the choice never reaches the
 * caller.
 */
package com.melrefen.airlines.ui.flight.book.insurance;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.domain.insurance.InsurancePresenter;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.component.BaseDialog;
import com.zalnolia.hnairlib.util.BitmapUtil;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;

public class InsuranceTipDialog extends BaseDialog {
    public OnBuyListener buyListener;
    public Context context;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    public InsuranceTipDialog(Context context, boolean isInter) {
        super(context, R.style.AppTheme_Common__Dialog);
        // The content view must be set before ButterKnife.bind, because binding looks up iv_top,
        // tv_title and tv_desc inside this content.
        setContentView(inflateContentView(context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, this);
        this.context = context;
        // 顶部图片
        int imageH = DensityUtil.dpToPx(context, 294);
        int imageW = (int) DensityUtil.getScreenWidth(context);
        Bitmap bitmap = null;
        if (isInter) {
            bitmap = BitmapUtil.decodeSampledFile(InsurancePresenter.insuranceInterTipPath, imageW, imageH, 0);
        } else {
            bitmap = BitmapUtil.decodeSampledFile(InsurancePresenter.insuranceTipPath, imageW, imageH, 0);
        }
        if (bitmap != null) {
            mIvTop.setImageBitmap(bitmap);
            mIvTop.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // 标题
        String title;
        // The title and description keys differ only by the _inter suffix, so both keys must be
        // stored for each variant.
        if (isInter) {
            title = SharedPreferencesUtil.getString(context, "common_config", "key_insurance_title_inter");
        } else {
            title = SharedPreferencesUtil.getString(context, "common_config", "key_insurance_title");
        }
        mTvTitle.setText(title);
        // 描述
        String desc;
        if (isInter) {
            desc = SharedPreferencesUtil.getString(context, "common_config", "key_insurance_desc_inter");
        } else {
            desc = SharedPreferencesUtil.getString(context, "common_config", "key_insurance_desc");
        }
        mTvDesc.setText(desc);
    }

    public View inflateContentView(Context context) {
        return View.inflate(context, R.layout.insurance_tip_dialog, null);
    }

    public void setOnBuyListener(OnBuyListener buyListener) {
        this.buyListener = buyListener;
    }

    @Override
    public void onBackPressed() {
        // Because the dialog is not cancelable, the superclass call does not close it. The
        // explicit dismiss does, without calling either listener method.
        super.onBackPressed();
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void onClickNextTime() {
        // The listener runs before dismiss, so its callback fires while the dialog is still
        // showing. With no listener set, a press only closes the dialog and records the event.
        if (buyListener != null)
            buyListener.onNextTime();
        dismiss();
        TrackerUtils.trackEventByCode("300943");
    }

    @OnClick(R.id.btn_confirm)
    public void onClickBuyNow() {
        if (buyListener != null)
            buyListener.onBuyNow();
        dismiss();
        TrackerUtils.trackEventByCode("300942");
    }

    public interface OnBuyListener {
        void onBuyNow();

        void onNextTime();
    }
}
