/*
 * Shows a drop-down menu whose rows each map to a fixed deep-link type. onClick dismisses the
 * popup and passes the type to onItemSelected, where an optional OnClickItemListener may take it
 * over. Otherwise openPageWithConfirm opens it through DeepLinkBuss, first asking through an
 * AppDialog when enterTipsEnabled is set. The constructor inflates the content and binds the
 * listeners, so the rows respond as soon as the object exists.
 */
package com.melrefen.airlines.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * 首页菜单弹出框
 */

public class MenuPopWindow extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View contentView;
    private OnClickItemListener itemListener;
    /**
     * Off by default, so pages open without the confirmation dialog.
     */
    private boolean enterTipsEnabled = false;

    public MenuPopWindow(Activity context) {
        super();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_menu, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // Focusable and outside-touchable with a transparent background, so taps outside the popup
        // and the back key dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        bindListeners();
    }

    /**
     * 设置popupWindow 按钮点击事件监听
     */
    public void setItemListener(OnClickItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public final void onItemSelected(int deepLinkType) {
        // A listener that returns true has handled the type and the default navigation is skipped;
        // false or no listener falls through.
        if (itemListener != null && itemListener.onClickItem(this, deepLinkType)) {
            return;
        }
        openPageWithConfirm(deepLinkType);
    }

    /**
     * Bypasses the item listener but still honours enterTipsEnabled.
     */
    public void openPage(int deepLinkType) {
        openPageWithConfirm(deepLinkType);
    }

    public final void openPageWithConfirm(int deepLinkType) {
        if (enterTipsEnabled) {
            // The confirm dialog shows the HTML tips text with no close icon. Cancel only
            // dismisses it, while confirm dismisses it and then opens the page.
            final AppDialog dialog = new AppDialog(activity);
            dialog.setHtmlContent(activity.getString(R.string.allfunc_enter_tips));
            dialog.setCloseVisible(false);
            dialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onCancelBtnClick() {
                    dialog.dismiss();
                    return true;
                }

                @Override
                public boolean onConfirmBtnClick() {
                    dialog.dismiss();
                    DeepLinkBuss.openDeepLink(activity, deepLinkType);
                    return true;
                }
            });
            dialog.show();
        } else {
            DeepLinkBuss.openDeepLink(activity, deepLinkType);
        }
    }

    public void setEnterTipsEnabled(boolean enabled) {
        enterTipsEnabled = enabled;
    }

    public boolean isEnterTipsEnabled() {
        return enterTipsEnabled;
    }

    /**
     * 关闭popupWindow
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 显示popupWindow
     */
    public void showAt(View parent) {
        showAsDropDown(parent);
    }

    /**
     * 按钮点击。
     */
    @Override
    public void onClick(View v) {
        // Each item dismisses the popup before dispatching, so it is gone before navigation or the
        // confirm dialog starts; the close row only dismisses.
        switch (v.getId()) {
            case R.id.ly_book:// 预订
                dismissIfShowing();
                onItemSelected(100);
                break;
            case R.id.ly_service:// 服务
                dismissIfShowing();
                onItemSelected(105);
                break;
            case R.id.ly_flight:// 已购机票
                dismissIfShowing();
                onItemSelected(101);
                break;
            case R.id.ly_customer_services:// 客服
                dismissIfShowing();
                onItemSelected(106);
                break;
            case R.id.ly_user:// 我的
                dismissIfShowing();
                onItemSelected(104);
                break;
            case R.id.lnly_close:// 关闭菜单
                dismissIfShowing();
                break;
            default:
                break;
        }

    }

    /**
     * 绑定按钮事件
     */
    public final void bindListeners() {
        // The close row must be a LinearLayout or this cast throws.
        LinearLayout closeImg = (LinearLayout) contentView.findViewById(R.id.lnly_close);
        View rlBook = contentView.findViewById(R.id.ly_book);
        View rlFlight = contentView.findViewById(R.id.ly_flight);
        View rlUser = contentView.findViewById(R.id.ly_user);
        View rlService = contentView.findViewById(R.id.ly_service);
        closeImg.setOnClickListener(this);
        rlBook.setOnClickListener(this);
        rlFlight.setOnClickListener(this);
        rlUser.setOnClickListener(this);
        rlService.setOnClickListener(this);
        // The up/down animation style takes effect from the next show.
        setAnimationStyle(R.style.popwindow_anim_up_down_style);
    }

    /**
     * 所有功能主页跳转栏目
     */
    public static class AllHomeJumpInfo extends BeanEntity {
        private int type;

        public AllHomeJumpInfo(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Return true to claim the tapped type and stop MenuPopWindow from opening it.
     */
    public interface OnClickItemListener {
        boolean onClickItem(MenuPopWindow dialog, int type);
    }
}
