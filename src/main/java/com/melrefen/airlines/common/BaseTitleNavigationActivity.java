/*
 * Provides a base activity that wires up a shared title bar. In onCreate it looks up the left,
 * middle, right and customer-service views and sends their clicks through one shared listener.
 * That listener first offers each click to an optional OnButtonClickListener, and only when that
 * returns false does it call the left, customer or right handler, which subclasses may override.
 * The customer-service button is shown or hidden by the entry that CustomerServiceManager delivers
 * to setCustomerServiceEntry, and the right button opens a MenuPopWindow whose item clicks come
 * back to onClickItem. Views are resolved only in onCreate, so the setters do nothing until then,
 * and most of them also skip a view the layout lacks.
 */
package com.melrefen.airlines.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.melrefen.airlines.customerservice.CustomerServiceEntry;
import com.melrefen.airlines.customerservice.CustomerServiceManager;
import com.melrefen.airlines.customerservice.CustomerServiceSource;
import com.melrefen.airlines.customerservice.CustomerServiceTarget;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.ui.coupon.CouponSelectActivity;
import com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity;
import com.melrefen.airlines.ui.message.NewsActivity;
import com.melrefen.airlines.ui.passenger.PassengerActivity;
import com.zalnolia.hnairlib.base.NoDataPopup;
import com.zalnolia.hnairlib.component.BaseActivity;
import com.zalnolia.hnairlib.model.NoDataInfo;
import com.zalnolia.hnairlib.model.NoDataInfoBuilder;
import com.zalnolia.hnairlib.utils.EdgeToEdgeUtils;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.R;

public class BaseTitleNavigationActivity extends BaseAppActivity implements MenuPopWindow.OnClickItemListener {
    private View mLnlyTitleNavigation;
    private NoDataPopup mNoDataPopup;
    private TextView mTvLeft;
    private ImageView mTvLeftText;
    private TextView mTvMiddleTitle;
    private TextView mTvRight;
    private LinearLayout mLnlyRight;
    private ImageView mIvRight;
    private ImageView mTvHelp;
    private ImageButton mBtnHelp;
    private View rlCustomer;
    private TextView tvCustomer;
    private CustomerServiceEntry mCustomerServiceEntry;
    /**
     * Shared by every clickable title bar view. The handler is chosen by comparing the clicked
     * view with the cached fields, and a view that matches none of them is ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        /**
         *   如果OnClick事件交由ButtonClickListener处理则不再由本OnClickListener处理
         */
        @Override
        public void onClick(View v) {
            // An external listener that returns true consumes the click, so the built-in left,
            // customer and right handlers never run for it.
            if (mOnButtonClickListener != null) {
                if (mOnButtonClickListener.onClick(v)) {
                    return;
                }
            }

            if (v == mTvLeft) {
                onTitleNavigationLeftBtnClick();
            } else if (v == tvCustomer) {
                onTitleNavigationCustomerBtnClick();
            } else if (v == mIvRight||v == mLnlyRight||v ==mTvRight) {
                onTitleNavigationRightBtnClick();
            }
        }
    };
    /**
     * When null, every click goes straight to the built-in handlers.
     */
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * Empty hook that does nothing at this level.
     */
    public void initLoadingProgress(View rootView) {
    }


    @Override
    public void setStatusBarTransparent() {
        // Any failure while making the window edge-to-edge is swallowed, so status bar setup
        // cannot interrupt the activity and the window keeps its previous look.
        try {
            EdgeToEdgeUtils.makeWindowEdgeToEdge(getWindow(), true);
        } catch (Throwable ignore) {

        }
    }

    /**
     * 点击 启用新版在线客服 后触发
     *
     */
    @SingleClick
    public void onTitleNavigationCustomerBtnClick() {
        // Repeat clicks within 1000 ms are dropped. The guard is keyed by a fixed id rather than
        // by the view, so every path into this method shares the same window.
        if (Utils.isRepeatClickById(2077904575, 1000L)) {
            return;
        }
        // The entry arrives asynchronously from observeEntry. Until one is delivered, or after a
        // null one, the click opens nothing.
        if (mCustomerServiceEntry != null) {
            CustomerServiceManager.openCustomerService(
                    this,
                    mCustomerServiceEntry,
                    getCustomerServiceSource()
            );
        }
    }

    /**
     * 点击 导航栏左侧 按钮后触发
     *
     */
    public void onTitleNavigationLeftBtnClick() {
        dispatchBackPressed();
    }

    /**
     * 点击 客服热线 按钮后触发
     *
     */
    @SingleClick
    public void onTitleNavigationPhoneBtnClick(View phone) {
        // This guard is keyed by the clicked view, so only taps on that view within 1000 ms are
        // dropped.
        if (Utils.isRepeatClick(phone, 1000L)) {
            return;
        }
        showNews();

    }

    /**
     * 点击 导航栏右侧 按钮后触发
     *
     */
    public void onTitleNavigationRightBtnClick() {
        // Passing false leaves the enter-tips setting to isEditAcitivity.
        onTitleNavigationRightBtnClick(false);
    }

    @Nullable
    public CustomerServiceSource getCustomerServiceSource() {
        // The default is no source; subclasses override this to tag what they pass to
        // openCustomerService.
        return null;
    }

    /**
     * 标题设置此属性，可以禁用掉“新版本热线”入口
     */
    public boolean isTitleNavigationCustomerServiceEnabled() {
        // Read only once, in onCreate. An override must already return false at that point to stop
        // the entry from being observed.
        return true;
    }


    public final void setCustomerServiceEntry(@Nullable CustomerServiceEntry entry) {
        mCustomerServiceEntry = entry;
        // The button's visibility follows the entry: null hides both the customer text and its
        // container, and non-null shows them.
        setTitleNavigationCustomerBtnVisible(entry != null);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLnlyTitleNavigation = findViewById(R.id.lnly_title_navigation);
        if (mLnlyTitleNavigation != null) {
            mLnlyTitleNavigation = mLnlyTitleNavigation.findViewById(R.id.lnly_title_navigation);
            mTvLeft = mLnlyTitleNavigation.findViewById(R.id.tv_left);
            // The left text image and the right container are searched in the whole activity
            // layout, not only inside the title bar.
            mTvLeftText = findViewById(R.id.tv_left_text);
            mTvMiddleTitle = mLnlyTitleNavigation.findViewById(R.id.tv_middle_title);
            mLnlyRight = findViewById(R.id.lnly_right);
            mTvRight = mLnlyTitleNavigation.findViewById(R.id.tv_right);
            mIvRight = mLnlyTitleNavigation.findViewById(R.id.iv_right);
            mTvHelp = mLnlyTitleNavigation.findViewById(R.id.iv_help);
            rlCustomer = mLnlyTitleNavigation.findViewById(R.id.rl_customer);
            tvCustomer = mLnlyTitleNavigation.findViewById(R.id.tv_customer);
            // If the title bar holds no customer view, a separate right-side title layout is
            // searched as a fallback for both customer views.
            if (tvCustomer == null) {
                View layoutRightTitleNavigation = findViewById(R.id.ll_melrefen_common__layout_right_title_navigation);
                if (layoutRightTitleNavigation != null) {
                    rlCustomer = layoutRightTitleNavigation.findViewById(R.id.rl_customer);
                    tvCustomer = layoutRightTitleNavigation.findViewById(R.id.tv_customer);
                }
            }

            // A listener is attached only to views that exist. If the title bar itself is missing,
            // no view gets one and all the cached views stay null.
            if (mTvLeft != null) {
                mTvLeft.setOnClickListener(mOnClickListener);
            }
            if (mLnlyRight != null) {
                mLnlyRight.setOnClickListener(mOnClickListener);
            }
            if (mTvRight != null) {
                mTvRight.setOnClickListener(mOnClickListener);
            }

            if (mIvRight != null) {
                mIvRight.setOnClickListener(mOnClickListener);
            }
            if (tvCustomer != null) {
                tvCustomer.setOnClickListener(mOnClickListener);
            }
        }

        // Observation starts only when the customer button exists and the feature is enabled. Each
        // delivered entry goes through setCustomerServiceEntry, which updates both the entry and
        // the button's visibility.
        if (tvCustomer != null && isTitleNavigationCustomerServiceEnabled()) {
            CustomerServiceManager.observeEntry(
                    this,
                    CustomerServiceTarget.AIRLINE,
                    this::setCustomerServiceEntry
            );
        }
    }

    public final void setTitleNavigationBackgroundColor(int color) {
        if (mLnlyTitleNavigation != null) {
            mLnlyTitleNavigation.setBackgroundColor(color);
        }
    }

    public final void setTitleNavigationCustomerBtnVisible(boolean visible) {
        if (tvCustomer != null) {
            if (visible) {
                tvCustomer.setVisibility(View.VISIBLE);
                if (rlCustomer != null) {
                    rlCustomer.setVisibility(View.VISIBLE);
                }
            } else {
                tvCustomer.setVisibility(View.GONE);
                if (rlCustomer != null) {
                    rlCustomer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only the right text view is toggled; the title bar container keeps its visibility. A title
     * bar without a right text view is left as it is.
     */
    public final void setTitleNavigationLayoutVisible(boolean visible) {
        if (mLnlyTitleNavigation != null && mTvRight != null) {
            if (visible) {
                mTvRight.setVisibility(View.VISIBLE);
            } else {
                mTvRight.setVisibility(View.GONE);
            }
        }
    }

    public final void setTitleNavigationLeftBtnVisible(boolean visible) {
        if (mTvLeft != null) {
            if (visible) {
                mTvLeft.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the button's space, so the title does not shift, unlike the GONE
                // used by the other visibility setters.
                mTvLeft.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void setTitleNavigationLeftIcon(@DrawableRes int leftIcon) {
        if (mTvLeft != null) {
            // The three zeros clear the top, right and bottom drawables, so only the given left
            // icon remains.
            mTvLeft.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
        }
    }

    public final void setTitleNavigationLeftText(String text) {
        if (mTvLeft != null) {
            mTvLeft.setText(text);
        }
    }

    public final void setTitleNavigationLeftText(@StringRes int resId) {
        if (mTvLeft != null) {
            mTvLeft.setText(resId);
        }
    }

    public final void setTitleNavigationMiddleTitle(String text) {
        if (mTvMiddleTitle != null) {
            mTvMiddleTitle.setText(text);
        }
    }

    public final void setTitleNavigationMiddleTitle(@StringRes int resId) {
        if (mTvMiddleTitle != null) {
            mTvMiddleTitle.setText(getString(resId));
        }
    }

    public final void setTitleNavigationMiddleTitleColor(@ColorInt int color) {
        if (mTvMiddleTitle != null) {
            mTvMiddleTitle.setTextColor(color);
        }
    }

    public final void setTitleNavigationRightImage(@DrawableRes int resId) {
        if (mIvRight != null) {
            mIvRight.setImageResource(resId);
        }
    }

    public final void setTitleNavigationRightImageVisible(boolean visible) {
        if (mIvRight != null) {
            if (visible) {
                mIvRight.setVisibility(View.VISIBLE);
            } else {
                mIvRight.setVisibility(View.GONE);
            }
        }
    }

    public final void setTitleNavigationRightLayoutVisible(boolean visible) {
        if (mLnlyRight != null) {
            if (visible) {
                mLnlyRight.setVisibility(View.VISIBLE);
            } else {
                mLnlyRight.setVisibility(View.GONE);
            }
        }
    }

    public final void setTitleNavigationRightText(String text) {
        if (mTvRight != null) {
            // Non-empty text makes the view visible. Empty or null text is set as is but never
            // hides the view.
            if (!TextUtils.isEmpty(text) && mTvRight.getVisibility() != View.VISIBLE) {
                mTvRight.setVisibility(View.VISIBLE);
            }
            mTvRight.setText(text);
        }
    }

    public final void setTitleNavigationRightText(@StringRes int resId) {
        if (mTvRight != null) {
            // Only a positive resource id forces the view visible; otherwise its visibility is
            // left unchanged.
            if (resId > 0 && mTvRight.getVisibility() != View.VISIBLE) {
                mTvRight.setVisibility(View.VISIBLE);
            }
            mTvRight.setText(resId);
        }
    }

    public final void setTitleNavigationRightTextToHelpIcon() {
        // Shows the help icon next to the right text, whose own text and visibility are left
        // untouched.
        mTvHelp.setVisibility(View.VISIBLE);
        mTvHelp.setImageResource(R.drawable.ic_help);
    }

    public void onTitleNavigationRightBtnClick(boolean enterTips) {
        // A new popup is built on every click and always anchored to the right text view, even
        // when the click came from the right image or its container.
        MenuPopWindow menuPopWindow = new MenuPopWindow(activity);
        menuPopWindow.setItemListener(this);
        menuPopWindow.showAt(mTvRight);
        if (enterTips) {
            menuPopWindow.setEnterTipsEnabled(true);
        } else {
            // When the caller does not force enter tips, they are enabled only for the activities
            // listed in isEditAcitivity.
            menuPopWindow.setEnterTipsEnabled(isEditAcitivity());
        }
    }

    public boolean isEditAcitivity() {
        // The list is rebuilt on each call. Matching uses exact canonical class names, so a
        // subclass of a listed activity yields false. The two TicketBookPocessActivity classes
        // from different packages are told apart by their package-qualified names.
        List<String> editActivitys = new ArrayList<>();
        editActivitys.add(CouponSelectActivity.class.getCanonicalName());
        editActivitys.add(TicketBookPocessActivity.class.getCanonicalName());
        editActivitys.add(com.melrefen.airlines.ui.flight.bookmile.TicketBookPocessActivity.class.getCanonicalName());
        editActivitys.add(PassengerActivity.class.getCanonicalName());
        String className = this.getClass().getCanonicalName();
        for (String clazz : editActivitys) {
            // The empty check skips null names, which Java returns as the canonical name of local
            // and anonymous classes.
            if (!TextUtils.isEmpty(clazz) && clazz.equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return true from onClick to consume a title bar click and stop the built-in handling.
     */
    public interface OnButtonClickListener {
        boolean onClick(View view);
    }

    @Override
    public boolean onClickItem(MenuPopWindow menuPopWindow, int position) {
        // By default no menu item is handled here and false is returned; subclasses override this
        // to react to items.
        return false;
    }

    public ImageView getIvRight() {
        // Null when the layout has no right image or onCreate has not run yet.
        return mIvRight;
    }

    public void hideNoDataPopupWindow() {
        if (mNoDataPopup != null && mNoDataPopup.isShowing()) {
            mNoDataPopup.dismiss();
        }
    }

    public void showNoDataPopupWindow(View anchor, NoDataInfo noDataInfo) {
        // A popup that is still showing is reused and only rebound with the new info. Otherwise a
        // fresh one replaces the old field.
        if (mNoDataPopup == null || !mNoDataPopup.isShowing()) {
            mNoDataPopup = new NoDataPopup(context);
        }
        mNoDataPopup.bindInfo(noDataInfo);
        mNoDataPopup.showAsDropDown(anchor, 0, 0);
    }

    public void showNoDataPopupWindow(NoDataInfo noDataInfo) {
        // Drops the popup just below the title bar container.
        showNoDataPopupWindow(mLnlyTitleNavigation, noDataInfo);
    }

    public void showNoDataPopupWindow(NoDataInfo.OnBtnClickListener onBtnClickListener) {
        // Only the button listener is set; every other field of the info keeps the builder's
        // defaults.
        NoDataInfoBuilder builder = new NoDataInfoBuilder();
        builder.setOnBtnClickListener(onBtnClickListener);
        showNoDataPopupWindow(builder.build());
    }

    /**
     * Static, so it opens NewsActivity from whatever activity is on top, passing 0, rather than
     * from this instance.
     */
    public static void showNews(){
        NewsActivity.startActivity(BaseActivity.getTopActivity(),0);
    }
}
