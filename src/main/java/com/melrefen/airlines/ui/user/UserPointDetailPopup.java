/*
 * Popup showing a member's grade-progress details. The constructor binds views with ButterKnife
 * and makes the close icon dismiss the popup. It also makes the buy row look up the "mallService"
 * CMS entries and open the one whose value is "F_POINT_BUY". showPointDetail then adds one or two
 * progress cards to the content container, each with two animated ProgressCircleView gauges for
 * points and segments. It adds an upgrade card unless the grade is "PLATINUM" and a retention card
 * unless it is "STANDARD". The shared text and gauge fields end up pointing at the last card
 * added.
 */
package com.melrefen.airlines.ui.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.user.MemberPoint;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.view.HrefTextView;

import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class UserPointDetailPopup extends CommonPopup {

    @BindView(R.id.ll__point_detail__content)
    LinearLayout pointDetailContent;
    @BindView(R.id.iv_close)
    ImageView close;
    public TextView pointValue;
    public TextView pointPct;
    public TextView segValue;
    public TextView segPct;
    public TextView segValueTotal;
    public TextView pointValueTotal;
    public HrefTextView pointDesc;
    public LinearLayout detailView;
    public ProgressCircleView pointCircle;
    public ProgressCircleView segCircle;
    @BindView(R.id.ly_buy_detail)
    LinearLayout lyBuyDetail;


    public UserPointDetailPopup(final Context mContext) {
        super(mContext, R.layout.user__point_detail_popup__layout);
        // Binding must come before the listener setup below, because close and lyBuyDetail are
        // null until ButterKnife fills them.
        ButterKnife.bind(this, getPopupView());

        close.setOnClickListener(v -> dismissOnClick(v));
        lyBuyDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // Ignores a second click on the same view within 1000 ms.
                if (Utils.isRepeatClick(v, 1000L)) return;
                // observeOn(Schedulers.io()) delivers the result on an IO thread, so
                // handleCmsClick is posted to the main thread.
                AppInjector.getCmsManager().getCms(ConfigRequest.create2("mallService"))
                        .observeOn(Schedulers.io())
                        .subscribe(new CommonHandleSubscriber<Map<String, List<CmsInfo>>>() {
                            @Override
                            public void onHandledNext(Map<String, List<CmsInfo>> map) {
                                // A missing key or an empty list leads to no action. Only the
                                // first entry whose value matches is handled, because the loop
                                // breaks after it.
                                if (map.containsKey("mallService") && !CollectionUtil.isEmpty(map.get("mallService"))) {
                                    for (CmsInfo cmsInfo : map.get("mallService")) {
                                        if ("F_POINT_BUY".equals(cmsInfo.getValValue())) {
                                            // The Handler is created on the main looper
                                            // explicitly, so the deep link is handled on the UI
                                            // thread.
                                            new Handler(Looper.getMainLooper()).post(() -> DeepLinkUtil.handleCmsClick(cmsInfo, mContext));
                                            break;
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Method-reference target for the close icon; the clicked view is ignored.
     */
    public final void dismissOnClick(View v) {
        dismiss();
    }

    /**
     * "PLATINUM" skips the upgrade card and "STANDARD" skips the retention card. Any other grade,
     * including null, gets both cards. No grade equals both strings, so at least one card is
     * always inflated and detailView is set before the description is filled in at the end.
     * Calling this again appends more cards rather than replacing the existing ones.
     */
    public void showPointDetail(String gradeText, MemberPoint memberPoint, String pointDetailText) {

        if (!"PLATINUM".equals(gradeText)) {
            // Inflated with a null parent, so root layout attributes in the XML are not applied,
            // and addView below supplies default layout params.
            detailView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.user__point_detail_info__layout, null);

            pointPct = detailView.findViewById(R.id.tv_fortune_gradePointPct);
            segPct = detailView.findViewById(R.id.tv_fortune_gradeSegPct);
            segValue = detailView.findViewById(R.id.tv_fortune_gradeSegValue);
            pointValue = detailView.findViewById(R.id.tv_fortune_gradePointValue);
            segValueTotal = detailView.findViewById(R.id.tv_fortune_gradeSegValueTotal);
            pointValueTotal = detailView.findViewById(R.id.tv_fortune_gradePointValueTotal);

            pointCircle = detailView.findViewById(R.id.rl_fortune_process_point_circle);
            // The gauge starts from an empty arc, because startAnimation does not reset sweepAngle
            // itself.
            pointCircle.setSweepAngle(0);
            int sweepAngle = Integer.parseInt((context.getString(R.string.fortune__index__circle_sweepAngle)));
            // Scales the full sweep by a percentage. For example, a sweep of 300 and a progress of
            // 40 give a targetSweep of 120. Dividing by 100.0 keeps the product fractional until
            // the cast truncates it toward zero.
            pointCircle.targetSweep = (int) (sweepAngle * (memberPoint.getUpgradePointProgress() / 100.0));
            pointCircle.startAnimation();
            pointPct.setText(memberPoint.getUpgradePointPct());
            pointValue.setText(memberPoint.getUpgradePointCurrent());
            // The total is shown after a slash, next to the current value.
            pointValueTotal.setText("/" + memberPoint.getUpgradePointTotal());

            segCircle = detailView.findViewById(R.id.rl_fortune_process_seg_circle);
            segCircle.setSweepAngle(0);
            segCircle.targetSweep = (int) (sweepAngle * (memberPoint.getUpgradeSegProgress() / 100.0));
            segCircle.startAnimation();
            segPct.setText(memberPoint.getUpgradeSegPct());
            segValue.setText(memberPoint.getUpgradeSegCurrent());
            segValueTotal.setText("/" + memberPoint.getUpgradeSegTotal());

            TextView titleText = detailView.findViewById(R.id.tv_point_detail_title_text);
            TextView titleContent = detailView.findViewById(R.id.tv_point_detail_title_content);
            titleText.setText(context.getString(R.string.fortune__index__grade_process));
            // Fills the point gap and the segment gap into the resource format string in that
            // order.
            titleContent.setText(String.format(context.getString(R.string.fortune__index__point_gap_float), memberPoint.getUpgradePointGap(), memberPoint.getUpgradeSegGap()));
            pointDetailContent.addView(detailView);
        }

        // Skipped only for "STANDARD". For "PLATINUM" this retention card is the only one shown.
        if (!("STANDARD".equals(gradeText))) {
            detailView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.user__point_detail_info__layout, null);

            pointPct = detailView.findViewById(R.id.tv_fortune_gradePointPct);
            segPct = detailView.findViewById(R.id.tv_fortune_gradeSegPct);
            segValue = detailView.findViewById(R.id.tv_fortune_gradeSegValue);
            pointValue = detailView.findViewById(R.id.tv_fortune_gradePointValue);
            segValueTotal = detailView.findViewById(R.id.tv_fortune_gradeSegValueTotal);
            pointValueTotal = detailView.findViewById(R.id.tv_fortune_gradePointValueTotal);

            pointCircle = detailView.findViewById(R.id.rl_fortune_process_point_circle);
            pointCircle.setSweepAngle(0);
            int sweepAngle = Integer.parseInt((context.getString(R.string.fortune__index__circle_sweepAngle)));
            // The keep progress values are objects read through floatValue, so they must be
            // non-null here.
            pointCircle.targetSweep = (int) (sweepAngle * (memberPoint.getKeepPointProgress().floatValue() / 100.0));
            pointCircle.startAnimation();
            pointPct.setText(memberPoint.getKeepPointPct());
            pointValue.setText(memberPoint.getKeepPointCurrent());
            pointValueTotal.setText("/" + memberPoint.getKeepPointTotal());

            segCircle = detailView.findViewById(R.id.rl_fortune_process_seg_circle);
            segCircle.setSweepAngle(0);
            segCircle.targetSweep = (int) (sweepAngle * (memberPoint.getKeepSegProgress().floatValue() / 100.0));
            segCircle.startAnimation();
            segPct.setText(memberPoint.getKeepSegPct());
            segValue.setText(memberPoint.getKeepSegCurrent());
            segValueTotal.setText("/" + memberPoint.getKeepSegTotal());

            TextView titleText = detailView.findViewById(R.id.tv_point_detail_title_text);
            TextView titleContent = detailView.findViewById(R.id.tv_point_detail_title_content);
            titleText.setText(context.getString(R.string.fortune__index__relegate_process));
            titleContent.setText(String.format(context.getString(R.string.fortune__index__relegate_gap_float), memberPoint.getKeepPointGap(), memberPoint.getKeepSegGap()));
            pointDetailContent.addView(detailView);
        }

        // Takes the description view from whichever card was inflated last, which is the retention
        // card when both exist. The description text therefore appears only on that card.
        pointDesc = detailView.findViewById(R.id.user_point_des);
        // Converts the HTML text for display, keeping its line breaks.
        pointDesc.setText(Html.fromHtmlWithBreaks(pointDetailText));
    }
}
