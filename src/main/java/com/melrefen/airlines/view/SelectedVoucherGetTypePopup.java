/*
 * Pop-up that lets the user choose how a voucher is delivered. The constructor binds the views,
 * then takes one of two paths. With no CMS entries it fills the four options with built-in
 * strings. Otherwise it hides every option and reveals only those whose visible entry has code 1
 * to 4, showing that entry's name and detail. Each option click looks up the entry with the same
 * code, hands it to the listener and dismisses; tapping the shadow only dismisses.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectedVoucherGetTypePopup extends CommonPopup {

    @BindView(R.id.airportPrintTitleView)
    TextView mAirportPrintTitleView;

    @BindView(R.id.airportPrintDescView)
    TextView mAirportPrintDescView;

    @BindView(R.id.emailView)
    TextView postTitleView;

    @BindView(R.id.emailDescView)
    TextView postTitleDescView;

    @BindView(R.id.postWayTitleView)
    TextView mPostWayTitleView;

    @BindView(R.id.postWayDescView)
    TextView mPostWayDescView;

    @BindView(R.id.noNeedView)
    TextView mNoNeedView;

    @BindView(R.id.noNeedDescView)
    TextView noNeedDescView;

    @BindView(R.id.airportPrintView)
    LinearLayout airportPrint;
    @BindView(R.id.postWayView)
    LinearLayout postWayView;
    @BindView(R.id.emailPrintView)
    LinearLayout emailPrintView;
    @BindView(R.id.noNeedLayout)
    LinearLayout noNeedLayout;

    /**
     * Replaced by the constructor argument, so it may be null or empty; findCmsInfo handles both.
     */
    public List<CmsInfo> cmsInfos = new ArrayList<>();
    public OnSelectedGetTypeListener listener;

    public SelectedVoucherGetTypePopup(Context context, List<CmsInfo> cmsInfoList) {
        super(context, R.layout.ticket_book__wipe_certificate__popup_window);
        ButterKnife.bind(this, getPopupView());

        this.cmsInfos = cmsInfoList;
        // With no entries, row visibility stays as the layout defines it and noNeedDescView gets
        // no text.
        if (CollectionUtil.isEmpty(cmsInfoList)) {
            mAirportPrintTitleView.setText(context.getString(R.string.ticket_book__process3_wipe__detail2));
            mAirportPrintDescView.setText(context.getString(R.string.ticket_book__process3_wipe__detail2_1));
            mPostWayTitleView.setText(context.getString(R.string.ticket_book__process3_wipe__detail));
            mPostWayDescView.setText(context.getString(R.string.ticket_book__process3_wipe__detail_1));
            mNoNeedView.setText(context.getString(R.string.ticket_book__process3_wipe__detail3));
            postTitleView.setText(context.getString(R.string.ticket_book__process3_wipe__post));
            postTitleDescView.setText(context.getString(R.string.ticket_book__process3_wipe__post_desc));
            return;
        }

        // Everything is hidden first so that only codes present in visible entries get shown;
        // noNeedLayout itself is not touched.
        mNoNeedView.setVisibility(View.GONE);
        noNeedDescView.setVisibility(View.GONE);
        airportPrint.setVisibility(View.GONE);
        postWayView.setVisibility(View.GONE);
        emailPrintView.setVisibility(View.GONE);

        // Unknown codes are ignored; if two visible entries share a code, the later one's text
        // wins.
        for (CmsInfo cmsInfo : cmsInfoList) {
            if (!cmsInfo.getVisiable())
                continue;
            switch (cmsInfo.getValValue()) {
                case "1":
                    mNoNeedView.setVisibility(View.VISIBLE);
                    mNoNeedView.setText(cmsInfo.getName());
                    // An empty detail hides the description line instead of leaving a blank gap.
                    String cmsDetail = cmsInfo.getDetail();
                    if (!TextUtils.isEmpty(cmsDetail)) {
                        noNeedDescView.setText(cmsDetail);
                        noNeedDescView.setVisibility(View.VISIBLE);
                    } else {
                        noNeedDescView.setText(null);
                        noNeedDescView.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    airportPrint.setVisibility(View.VISIBLE);
                    mAirportPrintTitleView.setText(cmsInfo.getName());
                    mAirportPrintDescView.setText(cmsInfo.getDetail());
                    break;
                case "3":
                    postWayView.setVisibility(View.VISIBLE);
                    mPostWayTitleView.setText(cmsInfo.getName());
                    mPostWayDescView.setText(cmsInfo.getDetail());
                    break;
                case "4":
                    emailPrintView.setVisibility(View.VISIBLE);
                    postTitleView.setText(cmsInfo.getName());
                    postTitleDescView.setText(cmsInfo.getDetail());
                    break;
            }
        }
    }

    public void setListener(OnSelectedGetTypeListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called before dismiss, and dismiss happens even when no listener is set.
     */
    @OnClick(R.id.noNeedView)
    public void onNoNeedViewClicked() {
        if (listener != null) {
            listener.onGetTypeSelected(findCmsInfo("1"));
        }
        dismiss();
    }

    @OnClick(R.id.airportPrintView)
    public void onAirportPrintViewClicked() {
        if (listener != null) {
            listener.onGetTypeSelected(findCmsInfo("2"));
        }
        dismiss();
    }

    @OnClick(R.id.postWayView)
    public void onPostWayViewClicked() {
        if (listener != null) {
            listener.onGetTypeSelected(findCmsInfo("3"));
        }
        dismiss();
    }

    @OnClick(R.id.emailPrintView)
    public void onEmailView() {
        if (listener != null) {
            listener.onGetTypeSelected(findCmsInfo("4"));
        }
        dismiss();
    }

    /**
     * Returns the first entry whose code equals key, without checking visibility. Returns null
     * when the list is null, empty or lacks the code, so listeners must accept null; that is the
     * case for every click when no entries were given.
     */
    public CmsInfo findCmsInfo(String key) {
        if (!CollectionUtil.isEmpty(cmsInfos)) {
            for (CmsInfo cmsInfo : cmsInfos) {
                if (key.equals(cmsInfo.getValValue())) {
                    return cmsInfo;
                }
            }
        }
        return null;
    }

    @OnClick(R.id.tv_popup_bg_shadow)
    public void onBgViewClicked() {
        dismiss();
    }

    /**
     * Receives the chosen entry, or null when no entry matches the clicked option's code.
     */
    public interface OnSelectedGetTypeListener {
        void onGetTypeSelected(CmsInfo cmsInfo);
    }
}
