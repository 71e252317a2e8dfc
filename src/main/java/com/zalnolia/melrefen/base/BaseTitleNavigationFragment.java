/*
 * Base fragment that binds the same shared title bar from its root view and routes back, message
 * and right-side clicks to handlers that subclasses can override. Helpers change the title text
 * and the visibility of the left, right and message parts, and show a red point when any fetched
 * news category carries one. A thin progress bar can be attached to a title layout and then shown
 * at a fixed percent or animated between two percents. The fragment also tracks whether it is both
 * resumed and not hidden, and calls onUiVisibleChanged only when that state flips.
 */
package com.zalnolia.melrefen.base;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrefen.airlines.business.passenger.PassengerFragment;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.response.NewsCommentCategoryResponse;
import com.melrefen.airlines.repo.response.NewsCommentResponse;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.business.ticket_book.TicketBookFragment;
import com.zalnolia.melrefen.common.ActivityHost;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseTitleNavigationFragment extends BaseFragment {

    private View titleNavigationLayout;

    private TextView middleTitle;
    private TextView leftButton;
    private ImageView leftTextIcon;
    private LinearLayout rightLayout;
    private ImageButton rightButton;
    private TextView rightText;
    private ImageView rightIcon;
    private View msgButton;
    private View redDotLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens as soon as the base has built the root view, so the fields are set
        // before onViewCreated runs.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The second binding looks up the same ids again and reassigns the fields and listeners;
        // with the same root view the result does not change.
        bindViews(view);

    }

    /**
     * The search covers the whole fragment view, not just the title bar, so the first view with
     * each id wins. Any id that is missing leaves its field null.
     */
    private void bindViews(View view) {
        if (view != null) {
            titleNavigationLayout = view.findViewById(R.id.lnly_title_navigation);
            leftButton = view.findViewById(R.id.tv_left);
            leftTextIcon = view.findViewById(R.id.tv_left_text);
            middleTitle = view.findViewById(R.id.tv_middle_title);
            rightLayout = view.findViewById(R.id.lnly_right);
            msgButton = view.findViewById(R.id.btn_msg);
            rightButton = view.findViewById(R.id.right_icon);
            rightText = view.findViewById(R.id.tv_right);
            rightIcon = view.findViewById(R.id.iv_right);
            redDotLayout = view.findViewById(R.id.ly_icon_msg);
            if (leftButton != null) {
                leftButton.setOnClickListener(clickListener);
            }
            if (msgButton != null) {
                msgButton.setOnClickListener(clickListener);
            }
            if (rightLayout != null) {
                rightLayout.setOnClickListener(clickListener);
            }
            if (rightText != null) {
                rightText.setOnClickListener(clickListener);
            }
            if (rightIcon != null) {
                rightIcon.setOnClickListener(clickListener);
            }
            // The left text also gets the shared listener, but onClick has no branch for it, so
            // its clicks have no default action.
            if (leftTextIcon != null) {
                leftTextIcon.setOnClickListener(clickListener);
            }
        }
    }

    public final void setMiddleTitle(String title) {
        if (middleTitle != null) {
            middleTitle.setText(title);
        }
    }

    protected final void setLeftVisible(boolean visible) {
        if (leftButton != null) {
            if (visible) {
                leftButton.setVisibility(View.VISIBLE);
            } else {
                leftButton.setVisibility(View.GONE);
            }
        }
    }

    protected final void setMsgVisible(boolean visible) {
        if (msgButton != null) {
            // Showing the message button makes the left text INVISIBLE so it keeps its space.
            // Hiding the button removes the text with GONE.
            if (visible) {
                msgButton.setVisibility(View.VISIBLE);
                if (leftTextIcon != null) {
                    leftTextIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                msgButton.setVisibility(View.GONE);
                if (leftTextIcon != null) {
                    leftTextIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    protected final void setRightButtonIcon(int res) {
        if (rightButton != null) {
            rightButton.setImageResource(res);
        }
    }

    /**
     * The right button keeps its own listener, given through setRightButtonClickListener, and
     * clickListener does not handle it.
     */
    protected final void setRightButtonVisible(boolean visible) {
        if (rightButton != null) {
            if (visible) {
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }
    }

    protected final void setRightButtonClickListener(View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }


    /**
     * This handles the message button and uses the activity base's static helper to open the news
     * screen.
     */
    @SingleClick
    protected void onTitleNavigationPhoneBtnClick(View v) {
        BaseTitleNavigationActivity.openNewsActivity();
    }


    private BaseTitleNavigationActivity.ClickInterceptor clickInterceptor;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Left clicks go to onTitleNavigationLeftBtnClick and right-side clicks to
            // onTitleNavigationRightBtnClick. Subclasses can override both, whereas the activity
            // base calls onBackClick and showMenu directly.
            if (clickInterceptor == null || !clickInterceptor.intercept(v)) {
                if (v == leftButton) {
                    onTitleNavigationLeftBtnClick();
                } else if (v == msgButton) {
                    onTitleNavigationPhoneBtnClick(v);
                } else if (v == rightIcon || v == rightLayout || v == rightText) {
                    onTitleNavigationRightBtnClick();
                }
            }
        }
    };

    public final void hideRedDot() {
        if (redDotLayout != null) {
            redDotLayout.setVisibility(View.GONE);
        }
    }

    protected final void setRightVisible(boolean visible) {
        if (rightLayout != null) {
            if (visible) {
                rightLayout.setVisibility(View.VISIBLE);
            } else {
                rightLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The red point shows only when the user is logged in and at least one category in the news
     * manager's last response has its flag set. For example, flags [false, true] stop the loop at
     * the second category and show the point. No response, an empty list or a logged-out user hide
     * it.
     */
    public final void updateRedPoint(View view) {
        // The point is looked up inside the given view, which must contain tv_msg_red_point.
        TextView redPoitTV = view.findViewById(R.id.tv_msg_red_point);
        boolean flag = false;
        if (isLoggedIn()) {
            if (view != null) {
                // The categories the news manager fetched last (null before its first answer).
                NewsCommentResponse categoryHolder = AppInjector.getNewsManager().getNewsCommentResponse();
                if (categoryHolder != null && !CollectionUtil.isEmpty(categoryHolder.getCategories())) {
                    for (NewsCommentCategoryResponse category : categoryHolder.getCategories()) {
                        if (category.getRedPoint()) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
        }
        if (flag) {
            redPoitTV.setBackgroundResource(R.drawable.red_point_shape);
            redPoitTV.setVisibility(View.VISIBLE);
        } else {
            redPoitTV.setVisibility(View.GONE);
        }
    }

    protected final void showMenu() {
        // Unlike the activity base, this menu gets no item click listener.
        ActivityHost menu = new ActivityHost(getActivity());
        menu.showAsDropDown(rightText);
        List<String> resModes = new ArrayList<String>();
        // The match is on the exact canonical name, so only TicketBookFragment and
        // PassengerFragment themselves mark the menu as in the booking flow; their subclasses do
        // not.
        resModes.add(TicketBookFragment.class.getCanonicalName());
        resModes.add(PassengerFragment.class.getCanonicalName());
        boolean flag = false;
        String className = this.getClass().getCanonicalName();
        for (String name : resModes) {
            if (!TextUtils.isEmpty(name) && name.equals(className)) {
                flag = true;
                break;
            }
        }
        menu.setInBookingFlow(flag);
    }

    /** Back in the title bar; subclasses may first try their own history. */
    protected void onTitleNavigationLeftBtnClick() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /** The right items of the title bar; by default the page menu. */
    protected void onTitleNavigationRightBtnClick() {
        onTitleNavigationRightBtnClick(false);
    }

    /** Opens the page menu; a key page of a flow opens it the same way. */
    protected void onTitleNavigationRightBtnClick(boolean isKeyPage) {
        showMenu();
    }

    public final void setTitleNavigationMiddleTitle(String title) {
        setMiddleTitle(title);
    }

    /** Shows or hides the left text (the "close" beside back). */
    protected final void setTitleNativetionLeftTextVisible(boolean visible) {
        if (leftTextIcon != null) {
            leftTextIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected final View getTvLeftText() {
        return leftTextIcon;
    }

    protected final TextView getTvRightText() {
        return rightText;
    }

    /** Shows or hides the right part of the title bar (its menu or share entry). */
    protected final void setTitleNavigationLayoutVisible(boolean visible) {
        if (rightLayout != null) {
            rightLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Puts an icon behind the right text of the title bar and shows it. */
    protected final void setTitleNavigationRightBg(int res) {
        if (rightText != null) {
            // The text is cleared so that only the background drawable shows. The right layout is
            // also made visible in case it was hidden.
            rightText.setText("");
            rightText.setBackgroundResource(res);
            rightText.setVisibility(View.VISIBLE);
        }
        if (rightLayout != null) {
            rightLayout.setVisibility(View.VISIBLE);
        }
    }

    private ProgressBar titleLoadingProgress;
    private ObjectAnimator titleLoadingAnimator;

    /**
     * Puts a thin horizontal progress bar at the bottom of the given title bar (once per bar),
     * hidden until {@link #showTitleLoadingProgress(int)}.
     */
    protected final void initLoadingProgress(View titleLayout) {
        // Only a ViewGroup can hold the bar, so any other view is ignored.
        if (!(titleLayout instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) titleLayout;
        // A bar already inside this group is kept, so repeated calls with the same layout add
        // nothing.
        if (titleLoadingProgress != null && titleLoadingProgress.getParent() == group) {
            return;
        }
        // A bar attached to a different layout is detached first and then replaced, because a view
        // can have only one parent.
        if (titleLoadingProgress != null && titleLoadingProgress.getParent() instanceof ViewGroup) {
            ((ViewGroup) titleLoadingProgress.getParent()).removeView(titleLoadingProgress);
        }
        ProgressBar bar = new ProgressBar(group.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setVisibility(View.GONE);
        // This converts 2dp to pixels, with a floor of 1px. Density 1.5 gives round(3.0) = 3px,
        // and density 0.2 gives round(0.4) = 0, which is raised to 1.
        int height = Math.max(1, Math.round(2 * group.getResources().getDisplayMetrics().density));
        // The bar is added as the last child and fills the width; setMax(100) above makes its
        // progress a percent.
        group.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        titleLoadingProgress = bar;
    }

    /** Shows the title progress at the given percent. */
    public void showTitleLoadingProgress(int progress) {
        if (titleLoadingProgress == null) {
            return;
        }
        // Any running animation is cancelled first, so it does not keep overwriting the value set
        // below.
        if (titleLoadingAnimator != null) {
            titleLoadingAnimator.cancel();
            titleLoadingAnimator = null;
        }
        titleLoadingProgress.setVisibility(View.VISIBLE);
        titleLoadingProgress.setProgress(progress);
    }

    /** Shows the title progress running from one percent to another over the given milliseconds. */
    public void showTitleLoadingProgress(int from, int to, int durationMs) {
        if (titleLoadingProgress == null) {
            return;
        }
        // This goes through the single-value form, so any older animation is cancelled and the bar
        // is visible at from before the animation starts.
        showTitleLoadingProgress(from);
        // This animates the bar's progress property, for example from 10 to 90 over 500 ms. A
        // later show or hide call cancels it.
        titleLoadingAnimator = ObjectAnimator.ofInt(titleLoadingProgress, "progress", from, to);
        titleLoadingAnimator.setDuration(durationMs);
        titleLoadingAnimator.start();
    }

    public void hideTitleLoadingProgress() {
        // This also works before initLoadingProgress has run, because both fields are checked for
        // null.
        if (titleLoadingAnimator != null) {
            titleLoadingAnimator.cancel();
            titleLoadingAnimator = null;
        }
        if (titleLoadingProgress != null) {
            titleLoadingProgress.setVisibility(View.GONE);
        }
    }

    /** Whether the page draws its own title bar (an H5 page that controls its title). */
    public boolean hasH5ControlTitle() {
        return false;
    }

    /** True while the title progress is showing. */
    public boolean isShow() {
        return titleLoadingProgress != null && titleLoadingProgress.getVisibility() == View.VISIBLE;
    }

    /**
     * Holds the last visibility reported to onUiVisibleChanged. It starts false, so the first
     * resume of a shown fragment reports true.
     */
    private boolean uiVisible;

    /** True while the page is resumed and not hidden. */
    public boolean isUiVisible() {
        return uiVisible;
    }

    /** Called when the page comes into sight or leaves it (resume/pause, shown/hidden). */
    public void onUiVisibleChanged(boolean visible) {
    }

    private void updateUiVisible() {
        // Visible means resumed and not hidden. For example, a resumed fragment that gets hidden
        // flips to false, and onUiVisibleChanged(false) runs once.
        boolean visible = isResumed() && !isHidden();
        // The callback fires only on a change, so repeated lifecycle events that give the same
        // result do not call it again.
        if (visible != uiVisible) {
            uiVisible = visible;
            onUiVisibleChanged(visible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle hook here re-evaluates visibility after super has run, so the result
        // follows the fragment's current resumed and hidden flags.
        updateUiVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateUiVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateUiVisible();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
