/*
 * Base fragment that finds the shared title bar views in its layout, routes their clicks and gives
 * subclasses setters for text, icons and visibility. initViews looks up each view by id and keeps
 * a reference that is null when the layout lacks that id, so every setter checks for null and does
 * nothing in that case. A click first goes to an optional external listener. Only when that
 * listener is absent or returns false does the fragment's own handling run: back, news, a menu
 * popup or customer service. The fragment also owns one no-data popup, reused while it is showing
 * and recreated otherwise.
 */
package com.melrefen.airlines.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrefen.airlines.customerservice.CustomerServiceEntry;
import com.melrefen.airlines.customerservice.CustomerServiceManager;
import com.melrefen.airlines.customerservice.CustomerServiceSource;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.domain.badge.BadgeKey;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.melrefen.airlines.ui.flight.search.TicketBookFragment;
import com.melrefen.airlines.ui.message.utils.UnReadMsgUtil;
import com.melrefen.airlines.ui.passenger.PassengerFragment;
import com.zalnolia.hnairlib.base.NoDataPopup;
import com.zalnolia.hnairlib.model.NoDataInfo;
import com.zalnolia.hnairlib.model.NoDataInfoBuilder;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.R;

public class BaseTitleNavigationFragment extends BaseAppFragment {

    private View mLnlyTitleNavigation;
    private TextView mTvLeft;
    private TextView mTvMiddleTitle;
    private LinearLayout mLnlyRight;
    private View mTvMsg;
    private View iconMsg;
    private ImageButton mRightIcon;
    private TextView mTvRight;
    private ImageView mIvRight;
    private ImageView mTvLeftText;
    private NoDataPopup mNoDataPopup;
    private CustomerServiceEntry mCustomerServiceEntry;
    private View rlCustomer;
    private TextView tvCustomer;

    /**
     * Optional hook consulted before any built-in click handling; returning true from its onClick
     * consumes the click.
     */
    private BaseTitleNavigationActivity.OnButtonClickListener mOnButtonClickListener;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks on iconMsg and mTvLeftText also arrive here, but no branch below matches
            // them, so only the external listener can act on them.
            if (!(null != mOnButtonClickListener && mOnButtonClickListener.onClick(v))) {
                if (v == mTvLeft) {
                    onTitleNavigationLeftBtnClick();
                } else if (v == mTvMsg) {
                    onTitleNavigationPhoneBtnClick(v);
                } else if (v == mLnlyRight || v == mTvRight || v == mIvRight) {
                    onTitleNavigationRightBtnClick();
                } else if (v == tvCustomer && mCustomerServiceEntry != null) {
                    CustomerServiceManager.openCustomerService(
                            getContext(),
                            mCustomerServiceEntry,
                            getCustomerServiceSource()
                    );
                }
            }
        }
    };

    public void setOnButtonClickListener(BaseTitleNavigationActivity.OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    public TextView getTvLeft() {
        return mTvLeft;
    }

    public ImageView getTvLeftText() {
        return mTvLeftText;
    }

    public TextView getTvRightText() {
        return mTvRight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view is bound here and again in onViewCreated; repeating initViews only re-reads the
        // same ids and sets the same listener again.
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    public void onTitleNavigationLeftBtnClick() {
        if (null != getActivity()) {
            // Goes through the activity's back dispatcher, so registered back callbacks run before
            // the default back behaviour; nothing happens once the fragment has no activity.
            getActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @SingleClick
    public void onTitleNavigationPhoneBtnClick(View v) {
        // Returns early when Utils.isRepeatClick reports a repeat for this view within the 1000 ms
        // window.
        if (Utils.isRepeatClick(v, 1000L)) {
            return;
        }
        BaseTitleNavigationActivity.showNews();
    }

    public void onTitleNavigationRightBtnClick() {
        onTitleNavigationRightBtnClick(false);
    }

    /**
     * True forces the menu's enter tips on, while false leaves the choice to isEditFragment. A new
     * MenuPopWindow is built on each click and shown before the flag is applied.
     */
    public void onTitleNavigationRightBtnClick(boolean isShowSharePopupSync) {
        MenuPopWindow selectPopupWindow = new MenuPopWindow(getActivity());
        selectPopupWindow.showAt(mTvRight);

        boolean isSync = isShowSharePopupSync;
        if (isSync) {
            selectPopupWindow.setEnterTipsEnabled(true);
        } else {
            boolean isShow = isEditFragment();
            selectPopupWindow.setEnterTipsEnabled(isShow);
        }
    }

    /**
     * Matches the runtime class's canonical name exactly against the two listed fragments, so a
     * subclass of either returns false. An anonymous or local class has a null canonical name,
     * which equals no entry.
     */
    public boolean isEditFragment() {
        List<String> list = new ArrayList<>();
        list.add(TicketBookFragment.class.getCanonicalName());
        list.add(PassengerFragment.class.getCanonicalName());

        String fragmentName = this.getClass().getCanonicalName();
        for (String name : list) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (name.equals(fragmentName)) {
                return true;
            }
        }
        return false;
    }

    public final void setTitleNativetionLeftTextVisible(boolean visible) {
        if (null != mTvLeftText) {
            if (visible) {
                mTvLeftText.setVisibility(View.VISIBLE);
            } else {
                mTvLeftText.setVisibility(View.GONE);
            }
        }
    }


    public final void setTitleNavigationLayoutVisible(boolean visible) {
        // Only the right text view is toggled; a title bar without one is left as it is.
        if (null != mLnlyTitleNavigation && null != mTvRight) {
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
                mTvLeft.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Showing the message button makes the left image INVISIBLE, so it keeps its space in the row,
     * while hiding the message button removes the left image with GONE.
     */
    public final void setTitleNavigationPhoneBtnVisible(boolean visible) {
        if (null != mTvMsg) {
            if (visible) {
                mTvMsg.setVisibility(View.VISIBLE);
                if (mTvLeftText != null) {
                    mTvLeftText.setVisibility(View.INVISIBLE);
                }
            } else {
                mTvMsg.setVisibility(View.GONE);
                if (mTvLeftText != null) {
                    mTvLeftText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A null entry clears the stored entry and hides the button, so later taps on it do nothing.
     */
    public final void setCustomerServiceEntry(@Nullable CustomerServiceEntry entry) {
        mCustomerServiceEntry = entry;
        if (entry == null) {
            setTitleNavigationCustomerBtnVisible(false);
        } else {
            setTitleNavigationCustomerBtnVisible(true);
        }
    }

    /**
     * rlCustomer is toggled only when tvCustomer exists; without tvCustomer this call changes
     * nothing.
     */
    public final void setTitleNavigationCustomerBtnVisible(boolean visible) {
        if (null != tvCustomer) {
            if (visible) {
                tvCustomer.setVisibility(View.VISIBLE);
                if (null != rlCustomer) {
                    rlCustomer.setVisibility(View.VISIBLE);
                }
            } else {
                tvCustomer.setVisibility(View.GONE);
                if (null != rlCustomer) {
                    rlCustomer.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void setIconMsgVisible(boolean visible) {
        if (null != iconMsg) {
            if (visible) {
                iconMsg.setVisibility(View.VISIBLE);
            } else {
                iconMsg.setVisibility(View.GONE);
            }
        }
    }

    public final void setRightIconListener(View.OnClickListener listener) {
        if (null != mRightIcon) {
            mRightIcon.setOnClickListener(listener);
        }
    }

    public final void setRightIconResource(@DrawableRes int resId) {
        if (null != mRightIcon) {
            mRightIcon.setImageResource(resId);
        }
    }

    public final void setRightIconVisible(boolean visible) {
        if (null != mRightIcon) {
            if (visible) {
                mRightIcon.setVisibility(View.VISIBLE);
            } else {
                mRightIcon.setVisibility(View.GONE);
            }
        }
    }

    public final void setTitleNavigationLeftText(int resId) {
        if (mTvLeft != null) {
            mTvLeft.setText(resId);
        }
    }

    public final void setTitleNavigationLeftText(String leftText) {
        if (mTvLeft != null) {
            mTvLeft.setText(leftText);
        }
    }

    public final void setTitleNavigationMiddleTitle(int resId) {
        if (mTvMiddleTitle != null) {
            mTvMiddleTitle.setText(this.getString(resId));
        }
    }

    public final void setTitleNavigationMiddleTitle(String text) {
        if (mTvMiddleTitle != null) {
            mTvMiddleTitle.setText(text);
        }
    }

    public final void setTitleNavigationRightText(int resId) {
        if (mTvRight != null) {
            // A positive id forces the right text visible before it is set. Every call also resets
            // the background to the common button selector, which replaces any drawable set
            // through setTitleNavigationRightBg.
            if (resId > 0 && mTvRight.getVisibility() != View.VISIBLE) {
                mTvRight.setVisibility(View.VISIBLE);
            }
            mTvRight.setText(resId);
            mTvRight.setBackgroundResource(R.drawable.melrefen_common__selector_btn_bg);
        }
    }

    /**
     * Turns the right text view into an image-like button: its text is cleared and resId becomes
     * its background.
     */
    public final void setTitleNavigationRightBg(int resId) {
        if (mTvRight != null) {
            if (resId > 0 && mTvRight.getVisibility() != View.VISIBLE) {
                mTvRight.setVisibility(View.VISIBLE);
            }
            mTvRight.setText("");
            mTvRight.setBackgroundResource(resId);
        }
    }

    public final void setTitleNavigationRightText(String text) {
        if (mTvRight != null) {
            // Empty or null text leaves the visibility as it is rather than hiding the view.
            if (!TextUtils.isEmpty(text) && mTvRight.getVisibility() != View.VISIBLE) {
                mTvRight.setVisibility(View.VISIBLE);
            }
            mTvRight.setText(text);
        }
    }

    public final void setTitleNavigationRightLayoutVisible(boolean visible) {
        if (null != mLnlyRight) {
            if (visible) {
                mLnlyRight.setVisibility(View.VISIBLE);
            } else {
                mLnlyRight.setVisibility(View.GONE);
            }
        }
    }

    public final void setTitleNavigationRightImageVisible(boolean visible) {
        if (null != mIvRight) {
            if (visible) {
                mIvRight.setVisibility(View.VISIBLE);
            } else {
                mIvRight.setVisibility(View.GONE);
            }
        }
    }

    public void setTitleNavigationBackgroundResource(int resId) {
        if (null != mLnlyTitleNavigation) {
            mLnlyTitleNavigation.setBackgroundResource(resId);
        }
    }

    /**
     * Public so subclasses with their own layout can bind it; a null view is ignored. Each lookup
     * yields null when the layout lacks that id, and only the views that are found get the shared
     * click listener.
     */
    public final void initViews(View view) {
        if (null == view) {
            return;
        }

        mLnlyTitleNavigation = view.findViewById(R.id.lnly_title_navigation);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvLeftText = view.findViewById(R.id.tv_left_text);
        mTvMiddleTitle = view.findViewById(R.id.tv_middle_title);
        mLnlyRight = view.findViewById(R.id.lnly_right);
        mTvMsg = view.findViewById(R.id.tv_msg);
        mRightIcon = view.findViewById(coil.gif.R.id.right_icon);
        mTvRight = view.findViewById(R.id.tv_right);
        mIvRight = view.findViewById(R.id.iv_right);
        iconMsg = view.findViewById(R.id.ly_icon_msg);
        rlCustomer = view.findViewById(R.id.rl_customer);
        tvCustomer = view.findViewById(R.id.tv_customer);

        if (null != mTvLeft) {
            mTvLeft.setOnClickListener(mOnClickListener);
        }
        if (null != mTvMsg) {
            mTvMsg.setOnClickListener(mOnClickListener);
        }
        if (null != iconMsg) {
            iconMsg.setOnClickListener(mOnClickListener);
        }
        if (null != mLnlyRight) {
            mLnlyRight.setOnClickListener(mOnClickListener);
        }
        if (null != mTvRight) {
            mTvRight.setOnClickListener(mOnClickListener);
        }
        if (null != mIvRight) {
            mIvRight.setOnClickListener(mOnClickListener);
        }
        if (null != mTvLeftText) {
            mTvLeftText.setOnClickListener(mOnClickListener);
        }
        if (null != tvCustomer) {
            tvCustomer.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Returns null by default; overriding it changes the source handed to CustomerServiceManager
     * when the customer service button is tapped.
     */
    public @Nullable
    CustomerServiceSource getCustomerServiceSource() {
        return null;
    }


    /**
     * The red point is looked up in root before the UI check, so root must be non-null. The unread
     * count goes to the badge manager even when it is 0, so a cleared count also reaches the
     * Message badge. A count of 3 shows the dot, and 0 removes it with GONE.
     */
    public void checkShowUnRead(View root) {
        TextView mTvMsgRedPoint = root.findViewById(R.id.tv_msg_red_point);
        if (canDoUiOperation()) {
            int unReadCount = UnReadMsgUtil.getUnReadMsgCount();
            AppInjector.getBadgeManager().setBadges(BadgeKey.Message, unReadCount);
            if (unReadCount > 0) {
                mTvMsgRedPoint.setBackgroundResource(R.drawable.red_point_shape);
                mTvMsgRedPoint.setVisibility(View.VISIBLE);
            } else {
                mTvMsgRedPoint.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds a NoDataInfo that holds only the button listener and shows it below the title bar.
     */
    public void showNoDataPopupWindow(NoDataInfo.OnBtnClickListener OnButtonClick) {
        NoDataInfoBuilder noDataInfoBuilder = new NoDataInfoBuilder();
        noDataInfoBuilder.setOnBtnClickListener(OnButtonClick);
        showNoDataPopupWindow(noDataInfoBuilder.build());
    }

    public void showNoDataPopupWindow(NoDataInfo noDataInfo) {
        showNoDataPopupWindow(mLnlyTitleNavigation, noDataInfo);
    }

    public void showNoDataPopupWindow(View v, NoDataInfo noDataInfo) {
        // A popup that is still showing is reused and bound to the new info; otherwise a fresh
        // NoDataPopup replaces the field, so this field tracks at most one visible popup.
        if (mNoDataPopup == null || !mNoDataPopup.isShowing()) {
            mNoDataPopup = new NoDataPopup(getContext());
        }
        mNoDataPopup.bindInfo(noDataInfo);
        // Anchored directly below v with no offset.
        mNoDataPopup.showAsDropDown(v, 0, 0);
    }

    /**
     * Does nothing when no popup was created or it is already dismissed.
     */
    public void hideNoDataPopupWindow() {
        if (mNoDataPopup != null && mNoDataPopup.isShowing()) {
            mNoDataPopup.dismiss();
        }
    }
}
