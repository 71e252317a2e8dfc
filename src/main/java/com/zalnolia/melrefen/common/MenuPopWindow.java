/*
 * A popup menu with a close entry and five item entries. Clicking an item dismisses the popup and
 * posts an AllHomeJumpInfo on RxBus under the tag "MenuPopTAG", carrying a type from 100 to 104.
 * When setNeedConfirm(true) has been called, the post waits until the user confirms in a
 * ConfirmDialog, and cancelling drops it. needConfirm is read at click time, so the setter only
 * has to run before the click it should affect.
 */
package com.zalnolia.melrefen.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selnotro.common.bean.BeanEntity;
import com.zalnolia.melrefen.R;

public final class MenuPopWindow extends PopupWindow implements View.OnClickListener {
    private View menuView;
    /**
     * Used as the ConfirmDialog's context and to look up the dialog message string.
     */
    private Activity activity;
    /**
     * False by default, so items post their event at once unless confirmation is switched on.
     */
    private boolean needConfirm = false;

    /**
     * Event payload posted to RxBus; type is the number chosen in onClick for the tapped item.
     */
    public static class AllHomeJumpInfo extends BeanEntity {
        /**
         * The no-arg constructor leaves type at 0 and is callable only from within MenuPopWindow.
         */
        private AllHomeJumpInfo() {
            super();
        }

        private int type;

        public AllHomeJumpInfo(int type) {
            super();
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public MenuPopWindow(Activity activity) {
        super();
        // Keeps the soft keyboard hidden while the menu is shown.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root gets no layout params from the XML; the
        // popup's size is set explicitly below instead.
        menuView = inflater.inflate(R.layout.popup_menu, null);
        setContentView(menuView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setTouchable(true);
        // Together with the non-null background below, focus and outside touch let a tap outside
        // the menu or the back key dismiss it.
        setOutsideTouchable(true);

        // A transparent background satisfies PopupWindow's need for a background drawable without
        // changing the layout's own look.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);

        // All six views must exist in popup_menu, or the setOnClickListener calls below throw a
        // NullPointerException.
        LinearLayout lnlyClose = menuView.findViewById(R.id.lnly_close);
        View lyBook = menuView.findViewById(R.id.ly_book);
        View lyFlight = menuView.findViewById(R.id.ly_flight);
        View lyFortune = menuView.findViewById(R.id.ly_fortune);
        View lyMsg = menuView.findViewById(R.id.ly_msg);
        View lyUser = menuView.findViewById(R.id.ly_user);

        lnlyClose.setOnClickListener(this);
        lyBook.setOnClickListener(this);
        lyFlight.setOnClickListener(this);
        lyFortune.setOnClickListener(this);
        lyMsg.setOnClickListener(this);
        lyUser.setOnClickListener(this);
    }

    public final void showAtView(View view) {
        // The animation style is set before showAsDropDown so it applies to this showing; the menu
        // is anchored below the given view.
        setAnimationStyle(R.style.popwindow_anim_up_down_style);
        showAsDropDown(view);
    }

    private void dismissIfShowing() {
        // The guard avoids calling dismiss on a popup that is already closed.
        if (isShowing()) dismiss();
    }

    public final void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    @Override
    public final void onClick(View v) {
        // Mapping used by each item: book 100, flight 101, fortune 102, msg 103, user 104. The
        // popup closes before any confirm dialog opens, and unmatched ids are ignored.
        switch (v.getId()) {
            case R.id.lnly_close:
                dismissIfShowing();
                break;
            case R.id.ly_book:
                dismissIfShowing();
                jumpWithConfirm(100);
                break;
            case R.id.ly_flight:
                dismissIfShowing();
                jumpWithConfirm(101);
                break;
            case R.id.ly_fortune:
                dismissIfShowing();
                jumpWithConfirm(102);
                break;
            case R.id.ly_msg:
                dismissIfShowing();
                jumpWithConfirm(103);
                break;
            case R.id.ly_user:
                dismissIfShowing();
                jumpWithConfirm(104);
                break;
        }
    }

    /**
     * Builds a new payload for each post, so subscribers never share an instance between clicks.
     */
    private static void postJumpInfo(int type) {
        AllHomeJumpInfo jumpInfo = new AllHomeJumpInfo(type);
        com.hwangjr.rxbus.RxBus.get().post("MenuPopTAG", jumpInfo);
    }

    /**
     * For example, with needConfirm true, tapping flight shows the dialog: confirm dismisses it
     * and posts type 101, while cancel only dismisses it. A new dialog is built on every click.
     */
    private void jumpWithConfirm(final int jumpType) {
        if (needConfirm) {
            final ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setMessage(activity.getString(R.string.allfunc_enter_tips));
            dialog.build();
            dialog.setButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    dialog.dismiss();
                    postJumpInfo(jumpType);
                    return true;
                }

                @Override
                public boolean onCancelBtnClick() {
                    dialog.dismiss();
                    return true;
                }
            });
            dialog.show();
        } else {
            postJumpInfo(jumpType);
        }
    }
}
