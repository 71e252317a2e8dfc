/*
 * Adds, on top of the toast base, a dialog dismiss listener with an empty body, so registering an
 * instance on a dialog changes no state when it closes.
 */
package com.zalnolia.hnairlib.component.impl;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnolia.hnairlib.component.interfacz.UiComponentCommon;

/**
 * 通用UI组件的基础实现
 *
 */
public class UiComponentCommonImpl extends ComponentCommonImpl implements UiComponentCommon,
    DialogInterface.OnDismissListener {

    public UiComponentCommonImpl(Context context) {
        super(context);
    }

    // ----------------------------- 对话框 -----------------------------------

    public interface OnHideLoadingDialogListener {}

    @Override
    public void onDismiss(DialogInterface dialog) {}
}
