package com.sybetro.melrefen.Wallet.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The wallet's open screens, so a flow can close the ones it opened (e.g. all wallet screens on "close"). */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen of the given classes. */
    public synchronized void finishActivities(Class<?>... classes) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            for (Class<?> c : classes) {
                if (c.isInstance(activity)) {
                    it.remove();
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                    break;
                }
            }
        }
    }
}
