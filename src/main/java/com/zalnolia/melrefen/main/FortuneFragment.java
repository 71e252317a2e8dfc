/*
 * Shows the member's account screen: a tier card header, point balance, loan status, a two-page
 * child pager, and menu entries that open local H5 pages. refreshData starts two presenter
 * queries. Their callbacks store fortuneInfo and pointSegInfo, then call updateViews, which
 * redraws the header from whichever result is present. When both results are null, updateViews
 * falls back to the cached login details. The loan switch sends requests through loadOpenLoanInfo
 * and redraws the loan rows from the reply. A logout event delivered over RxBus clears the stored
 * results and resets the pager, and onDestroy drops the bus registration made when the view is
 * first created.
 */
package com.zalnolia.melrefen.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.kyleduo.switchbutton.SwitchButton;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment;
import com.zalnolia.melrefen.business.fortune.FortuneViewPageFragment;
import com.zalnolia.melrefen.business.fortune.popup.FortunePopup;
import com.zalnolia.melrefen.business.user_center.UserCenterHelper;
import com.zalnolia.melrefen.business.user_center.presenter.OpenLoanPresenter;
import com.zalnolia.melrefen.business.user_center.presenter.PointSegPresenter;
import com.zalnolia.melrefen.business.user_center.presenter.UserInfoPresenter;
import com.zalnolia.melrefen.business.user_center.callback.FortuneInfoCallback;
import com.zalnolia.melrefen.business.user_center.callback.LoanOpenCallback;
import com.zalnolia.melrefen.business.user_center.callback.PointSegListener;
import com.zalnolia.melrefen.cordova.CordovaHtml5Manager;
import com.zalnolia.melrefen.cordova.MelrefenCordovaActivity;
import com.zalnolia.melrefen.data_repo.impl.common.GradeType;
import com.zalnolia.melrefen.data_repo.model.response.LogoutInfo;
import com.zalnolia.melrefen.data_repo.model.response.OpenLoanInfo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFortuneInfo;
import com.zalnolia.melrefen.data_repo.model.response.QueryPointSegInfo;
import com.zalnolia.melrefen.data_repo.model.response.UserLoginInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.logger.AppLogger;

import java.util.ArrayList;

import org.wlf.action_tab_pager.v4.FragmentActionTabPager;
import org.wlf.action_tab_pager.view.ActionTabViewPager;

/**
 * Acts as the click listener for the header and menu views. The public fields hold views,
 * presenters and the last fetched results, which the presenter callbacks, updateViews and the
 * logout handler all read and write.
 */
@NBSInstrumented
public class FortuneFragment extends BaseTitleNavigationFragment implements View.OnClickListener {
    /**
     * Child pages in pager order: index 0 is the page built with argument 1 and index 1 the page
     * built with argument 2, so setCurrentPage(0) and setCurrentPage(1) choose between them.
     */
    public ArrayList<Fragment> pageFragments = new ArrayList<Fragment>();
    private ActionTabViewPager viewPager;
    private FragmentActionTabPager pagerAdapter;
    public int defaultPage = 1;
    private RadioGroup gradeRadioGroup;
    private RadioButton gradePointRadio;

    private RelativeLayout flightPointLayout;
    private RelativeLayout affiliateCardLayout;
    private RelativeLayout benefitLayout;
    private RelativeLayout profileLayout;
    private RelativeLayout manualLayout;
    private LinearLayout menuLayout;
    /**
     * True between onFragmentResume and onFragmentPause; it is set only after the refresh started
     * in onFragmentResume.
     */
    public boolean fragmentResumed = false;

    public RelativeLayout bgLayout;
    public TextView nameText;
    public TextView cardText;
    public TextView gradeText;
    public TextView limitDateText;

    public TextView pointText;
    public TextView pointLimitDateText;
    public TextView loanPointText;
    public TextView loanSumText;
    public RelativeLayout loanPointLayout;
    public RelativeLayout loanSumLayout;
    public RelativeLayout loanOpenLayout;

    public ImageView showCardImage;
    public SwitchButton loanSwitch;

    public UserInfoPresenter userInfoPresenter;
    // 贷款状态（开通状态和已贷款余额）
    public OpenLoanPresenter openLoanPresenter;
    // 积分、升降级历史
    public PointSegPresenter pointSegPresenter;

    /**
     * Last fortune query result. It is null before the first reply, after a failed query, while
     * logged out, and after a logout event; while it and pointSegInfo are both null, updateViews
     * draws from login info instead.
     */
    public QueryFortuneInfo fortuneInfo;
    public QueryPointSegInfo pointSegInfo;
    public ImageView ruleImage;

    public FortuneViewPageFragment firstPageFragment;
    public FortuneViewPageFragment secondPageFragment;

    public FortunePopup fortunePopup;
    /**
     * Set to true in onFragmentResume before refreshing, and handed to each child page's
     * updateData.
     */
    public boolean pageVisible;

    public static FortuneFragment newInstance() {
        return new FortuneFragment();
    }

    @Override
    public View onFirstCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fortune__index__layout, container, false);
        gradeRadioGroup = view.findViewById(R.id.rg_fortune_viewpager);
        firstPageFragment = FortuneViewPageFragment.newInstance(1);
        secondPageFragment = FortuneViewPageFragment.newInstance(2);
        pageFragments.add(firstPageFragment);
        pageFragments.add(secondPageFragment);

        viewPager = view.findViewById(R.id.vp_fortune_viewPage);
        // The adapter binds the radio group to the pager, so checking a radio button and switching
        // pages follow each other.
        pagerAdapter = new FragmentActionTabPager(getChildFragmentManager(), pageFragments);
        pagerAdapter.setup(gradeRadioGroup, viewPager, true, true);

        // With only two pages, a limit of 2 keeps the page that is not shown alive instead of
        // rebuilding it on every swipe.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setSlip(true);

        gradePointRadio = view.findViewById(R.id.rg_fortune_viewpager_grade_point);

        bgLayout = view.findViewById(R.id.ll_fortune_bg);
        nameText = view.findViewById(R.id.tv_fortune_name);
        cardText = view.findViewById(R.id.tv_fortune_card);
        gradeText = view.findViewById(R.id.tv_fortune_grade);
        limitDateText = view.findViewById(R.id.tv_fortune_limit_date);
        pointText = view.findViewById(R.id.tv_fortune_point);
        pointLimitDateText = view.findViewById(R.id.tv_fortune_point_limit_date);
        loanPointText = view.findViewById(R.id.tv_fortune_loan_point);
        loanSumText = view.findViewById(R.id.tv_fortune_loan_sum);
        loanPointLayout = view.findViewById(R.id.rl_fortune_loan_point);
        loanSumLayout = view.findViewById(R.id.rl_fortune_loan_sum);
        loanOpenLayout = view.findViewById(R.id.rl_fortune_loan_open);
        ruleImage = view.findViewById(R.id.iv_fortune_rule);
        loanSwitch = view.findViewById(R.id.sw_open_loan);
        showCardImage = view.findViewById(R.id.iv_fortune_show_card);

        // 下方的菜单按钮区域
        flightPointLayout = view.findViewById(R.id.rl_flight_point);
        // 用户手册
        manualLayout = view.findViewById(R.id.rl_fortune_manual);
        // 联名卡申办
        affiliateCardLayout = view.findViewById(R.id.rl_af_card_reg);
        // 会员权益
        benefitLayout = view.findViewById(R.id.rl_benefit_layout);
        // 个人资料
        profileLayout = view.findViewById(R.id.rl_profile_layout);
        // 菜单
        menuLayout = view.findViewById(R.id.ll_fortune_menu);

        // 设置点击监听
        flightPointLayout.setOnClickListener(this);
        manualLayout.setOnClickListener(this);
        affiliateCardLayout.setOnClickListener(this);
        benefitLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
        ruleImage.setOnClickListener(this);
        showCardImage.setOnClickListener(this);

        // The loan switch is driven from touch rather than a checked-change listener, so the
        // setChecked calls made by updateViews and the loan callbacks do not send new requests.
        loanSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the finger-up event acts; down and move events are ignored, so one tap
                // sends at most one request.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Requests the opposite of the current state and flips the switch at once. The
                // reply handled in loadOpenLoanInfo then sets the switch to the server's state.
                // Returning false leaves the event unconsumed.
                if (loanSwitch.isChecked()) {
                    loadOpenLoanInfo(false);
                    loanSwitch.setChecked(false);
                }else {
                    loadOpenLoanInfo(true);
                    loanSwitch.setChecked(true);
                }
                return false;
            }
        });

        // Registers for bus events so removePageCash receives logout messages; the matching
        // unregister is in onDestroy.
        RxBus.get().register(this);
        return view;
    }

    @Override
    public void onResume() {
        // Refreshes before calling super; onFragmentResume also calls refreshData, so both resume
        // paths start the queries.
        refreshData();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onFragmentResume() {
        AppLogger.d("","");
        // Setting pageVisible before refreshData makes any updateViews run by this refresh pass
        // true to the child pages.
        pageVisible = true;
        refreshData();
        super.onFragmentResume();

        fragmentResumed = true;

    }

    /**
     * While logged in, this draws the stored state immediately and then starts the fortune and
     * point/tier-history queries. Each query ends in its callback's finish step, which calls
     * updateViews again. While logged out, it clears both results without redrawing.
     */
    private void refreshData() {
        UserCenterHelper.getInstance(getContext());
        if (UserCenterHelper.isLogin()) {
            // This first draw uses whatever was stored from the previous refresh, or the login
            // fallback when nothing is stored, so the header is filled before any reply arrives.
            updateViews();

            // 获取用户信息
            UserCenterHelper.getInstance(getContext());
            String userId = UserCenterHelper.getUserId();
            // The user-info presenter and its callback are created once and reused by later
            // refreshes. Each callback step does nothing once canDoUiOperation reports false.
            if (userInfoPresenter == null) {
                userInfoPresenter = new UserInfoPresenter();
                userInfoPresenter.setFortuneCallback(new FortuneInfoCallback() {
                    @Override
                    public void onStart() {
                        if (!canDoUiOperation()) {
                            return;
                        }
                    }

                    @Override
                    public void onFortuneLoaded(QueryFortuneInfo fortune) {
                        if (!canDoUiOperation()) {
                            return;
                        }
                        // Only stores the result; the drawing happens in onFinish, after either a
                        // success or a failure.
                        fortuneInfo = fortune;
                    }

                    @Override
                    public void onFortuneFailed(ApiThrowable e) {
                        if (!canDoUiOperation()) {
                            return;
                        }
                        // A failed query clears the old result, so the next updateViews stops
                        // showing stale fortune data. If pointSegInfo is also null, updateViews
                        // uses the login fallback.
                        fortuneInfo = null;
                    }

                    @Override
                    public void onFinish() {
                        if (!canDoUiOperation()) {
                            return;
                        }
                        updateViews();
                    }

                    @Override
                    public void onRetry() {

                    }
                });
            }
            // With no user id, no fortune query is sent and the views keep what the first
            // updateViews drew.
            if(userId!=null) {
                userInfoPresenter.queryFortuneInfo(userId);
            }

            // 获取升降级，积分历史
            UserCenterHelper.getInstance(getContext());
            String segUserId = UserCenterHelper.getUserId();
            // Unlike userInfoPresenter, a new point-history presenter and listener are built on
            // every refresh.
            pointSegPresenter = new PointSegPresenter();
            pointSegPresenter.setPointSegListener(new PointSegListener() {
                @Override
                public void onQueryStart() {
                    if (!canDoUiOperation()) {
                        return;
                    }
                }

                @Override
                public void onQuerySuccess(QueryPointSegInfo pointSegInfo) {
                    if (!canDoUiOperation()) {
                        return;
                    }
                    FortuneFragment.this.pointSegInfo = pointSegInfo;
                }

                @Override
                public void onQueryFailed() {
                    if (!canDoUiOperation()) {
                        return;
                    }
                    FortuneFragment.this.pointSegInfo = null;
                }

                @Override
                public void onQueryFinish() {
                    if (!canDoUiOperation()) {
                        return;
                    }
                    // Redraws after either a success or a failure. The child pages receive the new
                    // pointSegInfo through updateViews, including null after a failure.
                    updateViews();
                }
            });
            if(segUserId!=null) {
                pointSegPresenter.queryPointSeg(segUserId);
            }
        } else {
            // 非登录状态
            pagerAdapter.setCurrentPage(0);
            // Logged out: after resetting the pager to the first page, this drops both results and
            // checks the grade/point radio button. updateViews is not called here.
            fortuneInfo = null;
            pointSegInfo = null;
            gradePointRadio.setChecked(true);
        }
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        AppLogger.d("","");

        fragmentResumed = false;

    }

    /**
     * "PLATINUM" gets its own text colour for the four header texts; every other tier name,
     * including null, gets the shared colour.
     */
    private void setTierTextColor(String name) {
        if("PLATINUM".equals(name)) {
            // 如果是白金
            int color = getResources().getColor(R.color.fortune_tier_text_platinum);
            nameText.setTextColor(color);
            cardText.setTextColor(color);
            gradeText.setTextColor(color);
            limitDateText.setTextColor(color);
        } else {
            // 其他三种
            int color = getResources().getColor(R.color.fortune_tier_text);
            nameText.setTextColor(color);
            cardText.setTextColor(color);
            gradeText.setTextColor(color);
            limitDateText.setTextColor(color);
        }

    }

    /**
     * Draws in layers, and later layers overwrite earlier ones. Login info is used only when both
     * results are null. pointSegInfo then sets the limit date, and fortuneInfo sets points, loan
     * rows, grade and background. Finally each resumed child page gets pointSegInfo. Example: with
     * only pointSegInfo present, the header keeps its previous texts apart from the limit date.
     */
    public final void updateViews() {
        // 登录取不到数据的情况下才会走这个
        if (fortuneInfo == null && pointSegInfo==null) {
            // Fallback path, used only while neither query result is stored; it needs both a login
            // info and its userDetailInfo.
            UserCenterHelper.getInstance(getContext());
            if(UserCenterHelper.isLogin()){
                // 获取登录数据
                UserCenterHelper.getInstance(getContext());
                UserLoginInfo loginInfo = UserCenterHelper.getUserLoginInfo();
                if (loginInfo != null && loginInfo.userDetailInfo != null) {
                    UserLoginInfo.UserDetailInfo userDetailInfo = loginInfo.userDetailInfo;

                    // "STANDARD" shows the club text with no date; any other tier formats the
                    // limit-date string with tierEndDate.
                    if ("STANDARD".equals(userDetailInfo.tier.tierName)) {
                        limitDateText.setText(getString(R.string.fortune__index__club));
                    } else {
                        String limitDateTextContent = getString(R.string.fortune__index__limit_data);
                        limitDateText.setText(String.format(limitDateTextContent,userDetailInfo.tier.tierEndDate));
                    }

                    String gender = "";

                    // An empty gender string picks the first label resource; any other value,
                    // including a non-empty one, picks the second.
                    if ("".equals(userDetailInfo.gender)) {
                        // 先生
                        gender = getString(R.string.fortune__index__member_man);
                    } else {
                        // 女士
                        gender = getString(R.string.fortune__index__member_woman);
                    }

                    nameText.setText(userDetailInfo.name+" "+gender );
                    cardText.setText(userDetailInfo.cid);
                    gradeText.setText(userDetailInfo.tier.tierDisplayName);

                    // GradeType maps the tier name to a background drawable, and setTierTextColor
                    // then matches the text colour to it.
                    Drawable drawable = getContext().getResources().getDrawable(GradeType.getGradeBg(userDetailInfo.tier.tierName));
                    bgLayout.setBackground(drawable);
                    setTierTextColor(userDetailInfo.tier.tierName);

                    // "GOLDEN", "SELECT" and "SILVER" show both pages with swiping enabled. Any
                    // other tier hides the radio group and locks swiping; "PLATINUM" also jumps to
                    // index 1. For example, a "PLATINUM" member sees only the second page, while
                    // "STANDARD" stays on whichever page is current.
                    if("GOLDEN".equals(userDetailInfo.tier.tierName) || "SELECT".equals(userDetailInfo.tier.tierName)|| "SILVER".equals(userDetailInfo.tier.tierName)) {
                        // 是金卡，银卡，精英
                        viewPager.setSlip(true);
                        gradePointRadio.setChecked(true);
                        gradeRadioGroup.setVisibility(View.VISIBLE);
                    } else {
                        // 标准和白金,就只有一页
                        if("PLATINUM".equals(userDetailInfo.tier.tierName)) {
                            // 是白金就要强制复位了
                            pagerAdapter.setCurrentPage(1);
                        }
                        gradeRadioGroup.setVisibility(View.GONE);
                        viewPager.setSlip(false);
                    }
                }
            }
        }

        // 过期日期，需要处理下
        if (pointSegInfo!=null) {
            // Point-history data overrides the limit date drawn by the login fallback, using the
            // same STANDARD/other rule.
            if ("STANDARD".equals(pointSegInfo.tierName)) {
                limitDateText.setText(getString(R.string.fortune__index__club));
            } else {
                String limitDateTextContent = getString(R.string.fortune__index__limit_data);
                limitDateText.setText(String.format(limitDateTextContent,pointSegInfo.tierEndDate));
            }
        }

        // 获取荣誉信息数据
        if (fortuneInfo != null) {
            // Overwrites the card number from the login fallback with the fortune card text.
            pointText.setText(fortuneInfo.accountBalance);
            cardText.setText(fortuneInfo.cidText);

            // A balance of exactly "0" hides the expiry line. A balance of "1200" shows it, filled
            // with accountExpireDateText.
            if ("0".equals(fortuneInfo.accountBalance)) {
                pointLimitDateText.setVisibility(View.GONE);
            } else {
                pointLimitDateText.setVisibility(View.VISIBLE);
                String pointDeadLine = getString(R.string.fortune__index__point_data);
                pointLimitDateText.setText(String.format(pointDeadLine, ""+fortuneInfo.accountExpireDateText));
            }

            // The current-loan row appears only for a non-empty value other than "0"; an empty
            // string or "0" hides it.
            if (!TextUtils.isEmpty(fortuneInfo.sumCurrentLoan) && !("0".equals(fortuneInfo.sumCurrentLoan))) {
                loanPointLayout.setVisibility(View.VISIBLE);
                loanPointText.setText(fortuneInfo.sumCurrentLoan);
            } else {
                loanPointLayout.setVisibility(View.GONE);
            }

            // The grade name, background and text colour follow memberRealTimeTier, replacing the
            // tier name from login info.
            gradeText.setText(GradeType.getGradeName(fortuneInfo.memberRealTimeTier.tierName));
            Drawable fortuneBg = getContext().getResources().getDrawable(GradeType.getGradeBg(fortuneInfo.memberRealTimeTier.tierName));
            bgLayout.setBackground(fortuneBg);
            setTierTextColor(fortuneInfo.memberRealTimeTier.tierName);

            // Only "PLATINUM" and "GOLDEN" show the loan switch. When loanYN is true, the
            // remaining loan amount is shown as well; for any other tier, both loan rows are
            // hidden.
            if("PLATINUM".equals(fortuneInfo.memberRealTimeTier.tierName) || "GOLDEN".equals(fortuneInfo.memberRealTimeTier.tierName) ) {
                loanOpenLayout.setVisibility(View.VISIBLE);
                if (fortuneInfo.loanYN) {
                    // 用户选择了开通
                    loanSwitch.setChecked(true);
                    loanSumLayout.setVisibility(View.VISIBLE);
                    loanSumText.setText(fortuneInfo.surplusLoan);
                } else {
                    loanSwitch.setChecked(false);
                    loanSumLayout.setVisibility(View.GONE);
                }

            } else {
                // 白金、金卡以外的等级
                loanSumLayout.setVisibility(View.GONE);
                loanOpenLayout.setVisibility(View.GONE);
            }
        }


        // 更新两个子界面
        if(firstPageFragment.isResumed())
            firstPageFragment.updateData(pointSegInfo,pageVisible);

        // Each child page is updated only if it is resumed. Both pages receive the same
        // pointSegInfo, which may be null, and the same pageVisible flag.
        if(secondPageFragment.isResumed())
            secondPageFragment.updateData(pointSegInfo,pageVisible);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Title bar setup: a middle title, no left or right buttons, and the message entry shown.
        setTitleNavigationMiddleTitle(getString(R.string.fortune__index__title));
        setLeftVisible(false);
        setRightVisible(false);
        setMsgVisible(true);
    }


    /**
     * The presenter is created once. The callback is replaced on every call, so replies are
     * handled by the callback set most recently.
     */
    public final void loadOpenLoanInfo(boolean open) {
        if (openLoanPresenter == null) {
            openLoanPresenter = new OpenLoanPresenter();
        }

        openLoanPresenter.setOpenLoanCallback(new LoanOpenCallback() {
            // The switch and the remaining-amount row follow the reply's loanYN. A null reply
            // unchecks the switch and hides the row, and the amount row also needs a non-empty
            // surplusLoan.
            @Override
            public void onOpenLoanSuccess(OpenLoanInfo openLoanInfo) {
                // 根据开通状态设置开关
                if (openLoanInfo != null&&openLoanInfo.loanYN) {
                    loanSwitch.setChecked(true);
                } else {
                    loanSwitch.setChecked(false);
                }
                // 已开通且剩余额度不为空时显示剩余额度
                if (openLoanInfo != null&&openLoanInfo.loanYN && !TextUtils.isEmpty(openLoanInfo.surplusLoan)) {
                    loanSumLayout.setVisibility(View.VISIBLE);
                    loanSumText.setText(openLoanInfo.surplusLoan);
                } else {
                    loanSumLayout.setVisibility(View.GONE);
                }

                // The current-loan row is only shown or updated here, never hidden, so an empty or
                // "0" value leaves the row as it was.
                if (openLoanInfo != null&& !TextUtils.isEmpty(openLoanInfo.sumCurrentLoan) && !("0").equals(openLoanInfo.sumCurrentLoan)) {
                    loanPointText.setText(openLoanInfo.sumCurrentLoan);
                    loanPointLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onOpenLoanFailed(ApiThrowable e) {
                // On failure, shows the error message and resets the switch to unchecked with the
                // amount row hidden, whichever state was requested.
                showToast(e.getErrorMessage());
                // 恢复为未开通情况
                loanSwitch.setChecked(false);
                loanSumLayout.setVisibility(View.GONE);
            }
        });



        // The request goes out only after the callback above is in place.
        openLoanPresenter.openLoan(open);
    }

    @Override
    public void onClick(View v) {
        // The trace engine is entered once per click, and every path, including ones that match no
        // case, reaches the exit call once.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_fortune_bg:
            case R.id.iv_fortune_show_card:
                // 弹出卡片框框
                String level = "STANDARD";
                // Placeholders used by the card popup when the user is not logged in or has no
                // detail info; the level default is "STANDARD".
                String gender = "--";
                String name = "--";
                String carNumber = "--";

                UserCenterHelper.getInstance(getContext());
                if (UserCenterHelper.isLogin()) {
                    // 获取登录数据
                    UserCenterHelper.getInstance(getContext());
                    UserLoginInfo loginInfo = UserCenterHelper.getUserLoginInfo();
                    if (loginInfo != null && loginInfo.userDetailInfo != null) {
                        UserLoginInfo.UserDetailInfo userDetailInfo = loginInfo.userDetailInfo;

                        // Gender uses the same rule as updateViews: an empty string picks the
                        // first label and anything else the second.
                        if ("".equals(userDetailInfo.gender)) {
                            // 先生
                            gender = getString(R.string.fortune__index__member_man);
                        } else {
                            // 女士
                            gender = getString(R.string.fortune__index__member_woman);
                        }
                        level = userDetailInfo.tier.tierName;
                        name = userDetailInfo.name;
                        carNumber = userDetailInfo.cid;
                    }
                }


                // A new popup is built on every tap, with the values read from login info rather
                // than from fortuneInfo.
                fortunePopup = new FortunePopup(getContext(),level,gender,name,carNumber);

                // Passing 0 for both specs measures the content unconstrained before it is shown.
                fortunePopup.getContentView().measure(0,0);

                // Anchored to the fragment's root view, bottom and horizontally centred, with no
                // offset.
                fortunePopup.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                NBSEventTraceEngine.onClickEventExit();
                break;
            case R.id.iv_fortune_rule:

                //跳转到H5界面
                String memberUrl = CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/user/memberRuleDesc";
                // Each menu entry opens the bundled www index file plus a hash route in the
                // Cordova activity, using the "file" mode and false as the last argument.
                MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(), "file", memberUrl, false);
                NBSEventTraceEngine.onClickEventExit();
                break;

            //会员资料
            case R.id.rl_profile_layout:
                String profileUrl = "#/user/profile";
                String urlProfile = CordovaHtml5Manager.getWwwIndexHtmlFile() + profileUrl;
                MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(), "file", urlProfile, false);
                NBSEventTraceEngine.onClickEventExit();
                break;

            //联名卡申办
            case R.id.rl_af_card_reg:
            	String applyUrl = "#/user/apply";
            	String urlapply = CordovaHtml5Manager.getWwwIndexHtmlFile() + applyUrl;
            	MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(), "file", urlapply, false);
                NBSEventTraceEngine.onClickEventExit();
            	break;

            //用户手册
            case R.id.rl_fortune_manual:
            	String  manualUrl= "#/user/manual";
            	String urlManual = CordovaHtml5Manager.getWwwIndexHtmlFile() + manualUrl;
            	MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(), "file", urlManual, false);
                NBSEventTraceEngine.onClickEventExit();
            	break;
            //会员权益
            case R.id.rl_benefit_layout:
                //会员权益url
                String  benefitUrl = "#/user/benefitIndex";
                String  benefitUrl1 = CordovaHtml5Manager.getWwwIndexHtmlFile() + benefitUrl;
                //跳转到H5界面
                MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(), "file", benefitUrl1, false);
                NBSEventTraceEngine.onClickEventExit();
                break;

            //里程账户
            case R.id.rl_flight_point:
            	String  FlyPointUrl = "#/user/flyPoint";
            	String  FlyPointUrl1 = CordovaHtml5Manager.getWwwIndexHtmlFile() + FlyPointUrl;
                //跳转到H5界面
                MelrefenCordovaActivity.startMelrefenCordovaActivity(getActivity(), "file", FlyPointUrl1, false);
            // The flyPoint case has no break and falls into this default, so its trace exit is
            // recorded here, once.
            default:
                NBSEventTraceEngine.onClickEventExit();
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onFirstCreateView, so logout events stop reaching
        // this instance.
        RxBus.get().unregister(this);
    }

    /**
     * Receives the logout event published under this tag and drops everything tied to the previous
     * user.
     */
    @Subscribe(
            tags = @Tag("LogoutMsgPresenter.EVENT_TAG")
    )
    public void removePageCash(LogoutInfo info) {
        // Clears both results and returns to the first page with the grade/point radio button
        // checked, matching the logged-out branch of refreshData.
        fortuneInfo = null;
        pointSegInfo = null;
        pagerAdapter.setCurrentPage(0);
        gradePointRadio.setChecked(true);
        // 需要处理子fragment

        firstPageFragment.upgradeAnimated = false;
        secondPageFragment.requalifyAnimated = false;

        secondPageFragment.pointSegInfo = null;
        firstPageFragment.pointSegInfo = null;

        // Hides all three loan rows, because updateViews only touches them when fortuneInfo is
        // non-null.
        loanOpenLayout.setVisibility(View.GONE);
        loanSumLayout.setVisibility(View.GONE);
        loanPointLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
