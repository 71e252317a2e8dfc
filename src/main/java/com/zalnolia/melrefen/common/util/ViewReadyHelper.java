package com.zalnolia.melrefen.common.util;

import android.app.Activity;
import android.view.View;

import com.zalnolia.melrefen.business.mask.MaskMoreServicePop;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;

/**
 * Shows the services guide (the mask over the page, {@link MaskMoreServicePop}) once the page's
 * target view is ready, the first time only. The view is asked for through the provider, so a
 * page may hand over a view that is bound later.
 */
public final class ViewReadyHelper {

    private static final String FILE = "common_config";
    /**
     * Set once the guide has been shown.
     */
    private static final String KEY_SHOWN = "mask_more_service_shown";

    public interface TargetViewProvider {
        View getTargetView();
    }

    private ViewReadyHelper() {
    }

    public static void whenReady(final Activity activity, final TargetViewProvider provider) {
        if (activity == null || provider == null || "1".equals(SharedPreferencesUtil.getString(activity, FILE, KEY_SHOWN))) {
            return;
        }
        View target = provider.getTargetView();
        if (target == null) {
            return;
        }
        // Posted to the view, the guide comes once the view is attached and laid out: a popup
        // needs its window.
        target.post(new Runnable() {
            @Override
            public void run() {
                View anchor = provider.getTargetView();
                if (anchor == null || anchor.getWindowToken() == null || activity.isFinishing()) {
                    return;
                }
                new MaskMoreServicePop(activity).showAtLocation(anchor, 0, 0, 0);
                SharedPreferencesUtil.putString(activity, FILE, KEY_SHOWN, "1");
            }
        });
    }
}
