/*
 * Shows one page of a two-page progress card, with two progress circles for points and segments:
 * pageType 1 shows upgrade figures and pageType 2 shows requalify figures. onFirstCreateView binds
 * every view and sets the page's labels. updateData then fills the texts from a QueryPointSegInfo
 * and may start the circle animations. The fields upgradeAnimated and requalifyAnimated are set
 * once an animation starts, after which neither updateData nor, for the requalify page,
 * onFragmentResume starts it again. updateData writes to the views, so it needs onFirstCreateView
 * to have run first.
 */
package com.zalnolia.melrefen.business.fortune;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.fortune.view.ProgressCircleView;
import com.zalnolia.melrefen.business.user_center.UserCenterHelper;
import com.zalnolia.melrefen.data_repo.model.response.QueryPointSegInfo;
import com.zalnolia.melrefen.data_repo.model.response.UserLoginInfo;

public class FortuneViewPageFragment extends BaseTitleNavigationFragment {

    private ProgressCircleView pointCircle;
    private ProgressCircleView segCircle;
    public TextView gradePointPct;
    public TextView gradeSegPct;
    public TextView gradePointValue;
    public TextView gradeSegValue;
    public TextView gradePointText;
    public TextView gradeSegText;
    public RelativeLayout gapLayout;
    public RelativeLayout processLayout;
    public TextView gapText;
    public TextView gradeSegValueTotal;
    public TextView gradePointValueTotal;
    public RelativeLayout viewPagerLayout;
    public TextView cardText;
    /**
     * Page kind: 1 selects the upgrade texts and 2 the requalify texts. onFirstCreateView sets
     * labels only for these two values, while updateData treats every value other than 1 as
     * requalify.
     */
    public int pageType = 1;
    /**
     * Data from the last updateData call, which may be null; onFragmentResume reads it to animate
     * the requalify page.
     */
    public QueryPointSegInfo pointSegInfo;
    /**
     * Becomes true once the upgrade circles have animated; nothing shown here sets it back to
     * false.
     */
    public boolean upgradeAnimated;
    public boolean requalifyAnimated;

    /**
     * The type is stored only in the pageType field of the new instance, not in fragment
     * arguments.
     */
    public static FortuneViewPageFragment newInstance(int type) {
        FortuneViewPageFragment viewPageFragment = new FortuneViewPageFragment();
        viewPageFragment.pageType = type;
        return viewPageFragment;
    }

    @Override
    public View onFirstCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // The container supplies the layout params, but the view is not attached, because the
        // fragment framework attaches the returned view itself.
        View view = mInflater.inflate(R.layout.fortune__index__viewpagr_layout, container, false);
        gapLayout = view.findViewById(R.id.rl_fortune_gap);
        gradePointPct = view.findViewById(R.id.tv_fortune_gradePointPct);
        gradeSegPct = view.findViewById(R.id.tv_fortune_gradeSegPct);
        gradeSegValue = view.findViewById(R.id.tv_fortune_gradeSegValue);
        gradePointValue = view.findViewById(R.id.tv_fortune_gradePointValue);
        gradeSegText = view.findViewById(R.id.tv_fortune_gradeSegText);
        gradePointText = view.findViewById(R.id.tv_fortune_gradePointText);
        gapText = view.findViewById(R.id.tv_fortune_gap);
        processLayout = view.findViewById(R.id.rl_fortune_process);
        pointCircle = view.findViewById(R.id.rl_fortune_process_point_circle);
        segCircle = view.findViewById(R.id.rl_fortune_process_seg_circle);
        gradeSegValueTotal = view.findViewById(R.id.tv_fortune_gradeSegValueTotal);
        gradePointValueTotal = view.findViewById(R.id.tv_fortune_gradePointValueTotal);
        cardText = view.findViewById(R.id.tv_fortune_card_text);
        viewPagerLayout = view.findViewById(R.id.fortune_index_viewpager);
        // Replaces the label texts for the two known page types; any other pageType keeps the
        // texts from the layout.
        if (pageType == 2) {
            gradeSegText.setText(getString(R.string.fortune__index__relegate_seg));
            gradePointText.setText(getString(R.string.fortune__index__relegate_point));
            cardText.setText(getString(R.string.fortune__index__relegate_process));
        } else if (pageType == 1) {
            cardText.setText(getString(R.string.fortune__index__grade_process));
            gradeSegText.setText(getString(R.string.fortune__index__grade_seg));
            gradePointText.setText(getString(R.string.fortune__index__grade_point));
        }
        return view;
    }

    @Override
    protected void onFragmentResume() {
        // Animates the requalify page on resume only once, and only if updateData has already
        // stored data; unlike updateData, this path does not check the member tier.
        if (pageType == 2 && !requalifyAnimated) {
            if (pointSegInfo != null) {
                // The full sweep is parsed from a string resource, so that resource must hold an
                // integer or parseInt throws NumberFormatException.
                int angle = Integer.parseInt(getResources().getString(R.string.fortune__index__circle_sweepAngle));
                // Both circles restart from an empty arc before growing to their targets.
                pointCircle.sweepAngle = 0;
                segCircle.sweepAngle = 0;
                // Progress is divided by 100D, which keeps the division in double; for example, a
                // sweep of 300 and a progress of 45 give (int) (300 * 0.45) = 135, while integer
                // division would give 0.
                pointCircle.targetAngle = (int) (angle * (pointSegInfo.requalifyGradeQpProgress / 100D));
                segCircle.targetAngle = (int) (angle * (pointSegInfo.requalifyGradeSegProgress / 100D));
                pointCircle.startProgress();
                segCircle.startProgress();
                requalifyAnimated = true;
            }
        }
        super.onFragmentResume();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The info argument is stored even when it is null, but then no view changes, so the page
     * keeps showing the previous values.
     */
    public final void updateData(QueryPointSegInfo info, boolean isAnimate) {
        pointSegInfo = info;
        if (info != null) {
            if (pageType == 1) {
                gradePointPct.setText(info.upgradeQpPct);
                gradeSegPct.setText(info.upgradeSegPct);
                // The current value ends with a slash and the total sits in its own view, so
                // together they read, for example, 1200/ followed by 3000.
                gradePointValue.setText(info.upgradeQpCurrent + "/");
                gradeSegValue.setText(info.upgradeSegCurrent + "/");
                gradePointValueTotal.setText(info.upgradeQpTotal + "");
                gradeSegValueTotal.setText(info.upgradeSegTotal + "");

                String str = getString(R.string.fortune__index__point_gap);
                String qpNeed = info.upgradePointGap;
                String segNeed = info.upgradeSegGap;
                // The format string receives the point gap first and the segment gap second, so
                // the order of its placeholders must match.
                gapText.setText(String.format(str, qpNeed, segNeed));
                int angle = Integer.parseInt(getResources().getString(R.string.fortune__index__circle_sweepAngle));
                // Animates only when the caller asks for it and this page has not animated before;
                // the texts above are refreshed on every call.
                if (isAnimate && !upgradeAnimated) {
                    pointCircle.sweepAngle = 0;
                    segCircle.sweepAngle = 0;
                    pointCircle.targetAngle = (int) (angle * (info.upgradeQpProgress / 100D));
                    segCircle.targetAngle = (int) (angle * (info.upgradeSegProgress / 100D));
                    pointCircle.startProgress();
                    segCircle.startProgress();
                    upgradeAnimated = true;
                }
            } else {
                gradePointPct.setText(info.requalifyGradeQpPct);
                gradeSegPct.setText(info.requalifyGradeSegPct);
                gradePointValue.setText(info.requalifyGradeQpCurrent + "/");
                gradeSegValue.setText(info.requalifyGradeSegCurrent + "/");
                gradePointValueTotal.setText(info.requalifyGradeQpTotal);
                gradeSegValueTotal.setText(info.requalifyGradeSegTotal);

                String str = getString(R.string.fortune__index__relegate_gap);
                String qpNeed = info.requalifyPointGap;
                String segNeed = info.requalifySegGap;
                gapText.setText(String.format(str, qpNeed, segNeed));

                // Initialised with the fragment's context before the stored login info is read.
                UserCenterHelper.init(getContext());
                UserLoginInfo userLoginInfo = UserCenterHelper.getUserLoginInfo();
                // the requalify progress is only animated for platinum members
                if (userLoginInfo != null && userLoginInfo.userDetailInfo != null && "PLATINUM".equals(userLoginInfo.userDetailInfo.tier.tierName) && isAnimate && !requalifyAnimated) {
                    // The login checks short-circuit from left to right, so userDetailInfo is read
                    // only when login info exists, and tier only when userDetailInfo is not null.
                    int angle = Integer.parseInt(getResources().getString(R.string.fortune__index__circle_sweepAngle));
                    pointCircle.sweepAngle = 0;
                    segCircle.sweepAngle = 0;
                    pointCircle.targetAngle = (int) (angle * (info.requalifyGradeQpProgress / 100D));
                    segCircle.targetAngle = (int) (angle * (info.requalifyGradeSegProgress / 100D));
                    pointCircle.startProgress();
                    segCircle.startProgress();
                    requalifyAnimated = true;
                }
            }

        }
    }

}
