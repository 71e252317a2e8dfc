package com.selnotro.common.component.impl;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnolia.hnairlib.component.impl.UiComponentCommonImpl;
import com.zalnolia.hnairlib.component.interfacz.UiComponentCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * The UI helper each BaseActivity / BaseFragment keeps: toasts through the common implementation,
 * and a list of listeners told when a loading dialog shown through this helper is dismissed.
 */
public class UiComponentHelper extends UiComponentCommonImpl {

    /** Told when the loading dialog of a helper goes away. */
    public interface UiComponentListener extends UiComponentCommonImpl.OnHideLoadingDialogListener {
        void onLoadingDialogHide(UiComponentCommon uiComponent);
    }

    private final List<UiComponentListener> listeners = new ArrayList<>();

    public UiComponentHelper(Context context) {
        super(context);
    }

    public void register(UiComponentListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(UiComponentListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        for (UiComponentListener listener : new ArrayList<>(listeners)) {
            listener.onLoadingDialogHide(this);
        }
    }
}
