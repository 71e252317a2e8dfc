/*
 * Shows a popup with one or two membership progress blocks added to pointDetailContent. The
 * constructor inflates the popup layout through CommonPopup, binds the annotated views and makes
 * the close icon dismiss the popup. showPointDetail picks blocks by member level: the upgrade
 * block unless the level is PLATINUM, and the keep block unless it is STANDARD, so any other
 * level, or null, gets both. Each block turns two progress percentages into ring angles and fills
 * the matching text.
 */
package com.zalnolia.melrefen.business.user_center.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.repo.user.model.MemberPoint;
import com.melrefen.airlines.repo.user.model.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.fortune.view.ProgressCircleView;
import com.zalnolia.hnairlib.base.CommonPopup;

public class UserPointDetailPopup extends CommonPopup {

    @BindView(R.id.ll__point_detail__content)LinearLayout pointDetailContent;

    @BindView(R.id.iv_close)ImageView close;

    /**
     * These fields hold the views of the most recently built block; building the second block
     * overwrites what the first stored.
     */
    LinearLayout detailLayout;

    private ProgressCircleView pointCircleView;
    private ProgressCircleView segCircleView;

    private TextView pointPctText;
    private TextView pointValueText;
    private TextView pointTotalText;
    private TextView segPctText;
    private TextView segValueText;
    private TextView segTotalText;

    public UserPointDetailPopup(Context context) {
        super(context, R.layout.user__point_detail_popup__layout);
        // Binding must happen before close is used on the next line, or close is still null.
        ButterKnife.bind(this, getPopupView());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * user and memberPoint must be non-null since both are dereferenced; each call appends blocks
     * without clearing pointDetailContent, so a second call shows them twice.
     */
    public final void showPointDetail(User user, MemberPoint memberPoint) {
        if(!"PLATINUM".equals(user.getMemberLevel())) {
            // Inflating with a null parent drops the layout's root layout_ attributes, and addView
            // later gives the block default LinearLayout parameters.
            detailLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.user__point_detail_info__layout, null);

            pointPctText = detailLayout.findViewById(R.id.tv_fortune_gradePointPct);
            segPctText = detailLayout.findViewById(R.id.tv_fortune_gradeSegPct);

            segValueText = detailLayout.findViewById(R.id.tv_fortune_gradeSegValue);
            pointValueText = detailLayout.findViewById(R.id.tv_fortune_gradePointValue);
            segTotalText = detailLayout.findViewById(R.id.tv_fortune_gradeSegValueTotal);
            pointTotalText = detailLayout.findViewById(R.id.tv_fortune_gradePointValueTotal);

            pointCircleView = detailLayout.findViewById(R.id.rl_fortune_process_point_circle);
            // Each ring is reset to zero and given its target before startProgress is called.
            pointCircleView.sweepAngle = 0;
            // The full sweep comes from a string resource that must parse as an int, or
            // NumberFormatException is thrown.
            int sweepAngle = Integer.parseInt(context.getString(R.string.fortune__index__circle_sweepAngle));
            // The progress percentage is scaled onto the sweep and truncated: if the resource read
            // 270 and progress were 50, targetAngle would be (int)(270 * 0.5) = 135.
            pointCircleView.targetAngle = (int)(sweepAngle * (memberPoint.getUpgradePointProgress() / 100.0));
            pointCircleView.startProgress();
            pointPctText.setText(memberPoint.getUpgradePointPct());
            pointValueText.setText(memberPoint.getUpgradePointCurrent());
            // The slash prefix makes the total read after the current value, e.g. a total of 100
            // shows as /100.
            pointTotalText.setText("/" + memberPoint.getUpgradePointTotal());

            segCircleView = detailLayout.findViewById(R.id.rl_fortune_process_seg_circle);
            segCircleView.sweepAngle = 0;
            segCircleView.targetAngle = (int)(sweepAngle * (memberPoint.getUpgradeSegProgress() / 100.0));
            segCircleView.startProgress();
            segPctText.setText(memberPoint.getUpgradeSegPct());
            segValueText.setText(memberPoint.getUpgradeSegCurrent());
            segTotalText.setText("/" + memberPoint.getUpgradeSegTotal());

            TextView detailTitle = detailLayout.findViewById(R.id.tv_point_detail_title_text);
            TextView detailContent = detailLayout.findViewById(R.id.tv_point_detail_title_content);
            detailTitle.setText(context.getString(R.string.fortune__index__grade_process));
            // The format resource takes the point gap first and the segment gap second, and is
            // filled using the default locale.
            detailContent.setText(String.format(context.getString(R.string.fortune__index__point_gap_float), memberPoint.getUpgradePointGap(), memberPoint.getUpgradeSegGap()));

            pointDetailContent.addView(detailLayout);
        }

        // The second block repeats the same layout and steps, fed with the keep values and the
        // relegate title and format instead of the upgrade ones.
        if(!"STANDARD".equals(user.getMemberLevel())) {
            detailLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.user__point_detail_info__layout, null);

            pointPctText = detailLayout.findViewById(R.id.tv_fortune_gradePointPct);
            segPctText = detailLayout.findViewById(R.id.tv_fortune_gradeSegPct);

            segValueText = detailLayout.findViewById(R.id.tv_fortune_gradeSegValue);
            pointValueText = detailLayout.findViewById(R.id.tv_fortune_gradePointValue);
            segTotalText = detailLayout.findViewById(R.id.tv_fortune_gradeSegValueTotal);
            pointTotalText = detailLayout.findViewById(R.id.tv_fortune_gradePointValueTotal);

            pointCircleView = detailLayout.findViewById(R.id.rl_fortune_process_point_circle);
            pointCircleView.sweepAngle = 0;
            int sweepAngle = Integer.parseInt(context.getString(R.string.fortune__index__circle_sweepAngle));
            // Keep progress values are boxed numbers read through floatValue, so a null one throws
            // NullPointerException here.
            pointCircleView.targetAngle = (int)(sweepAngle * (memberPoint.getKeepPointProgress().floatValue() / 100.0));
            pointCircleView.startProgress();
            pointPctText.setText(memberPoint.getKeepPointPct());
            pointValueText.setText(memberPoint.getKeepPointCurrent());
            pointTotalText.setText("/" + memberPoint.getKeepPointTotal());

            segCircleView = detailLayout.findViewById(R.id.rl_fortune_process_seg_circle);
            segCircleView.sweepAngle = 0;
            segCircleView.targetAngle = (int)(sweepAngle * (memberPoint.getKeepSegProgress().floatValue() / 100.0));
            segCircleView.startProgress();
            segPctText.setText(memberPoint.getKeepSegPct());
            segValueText.setText(memberPoint.getKeepSegCurrent());
            segTotalText.setText("/" + memberPoint.getKeepSegTotal());

            TextView detailTitle = detailLayout.findViewById(R.id.tv_point_detail_title_text);
            TextView detailContent = detailLayout.findViewById(R.id.tv_point_detail_title_content);
            detailTitle.setText(context.getString(R.string.fortune__index__relegate_process));
            detailContent.setText(String.format(context.getString(R.string.fortune__index__relegate_gap_float), memberPoint.getKeepPointGap(), memberPoint.getKeepSegGap()));

            pointDetailContent.addView(detailLayout);
        }
    }
}
