/*
 * Static helpers that offer a back press to the fragments of an activity or fragment manager. At
 * each level the manager's fragments are asked in list order, and the first visible
 * BackEventListener returning true stops the search; true means consumed. A null activity,
 * fragment, manager or list gives false. Child fragments are only reached when a listener itself
 * calls handleChildFragmentsBackEvent, as AbsFragment does.
 */
package com.zalnolia.hnairlib.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * @description: 处理回退键的方法集合
 */
public class BackEventHelper {

    public interface BackEventListener {
        /**
         * Return true to consume the back event and stop the search.
         */
        boolean onCallBackEvent();
    }

    public static boolean handleChildFragmentsBackEvent(Fragment fragment) {
        if (fragment != null) {
            return handleFragmentManagerBackEvent(fragment.getChildFragmentManager());
        }
        return false;
    }

    public static boolean handleBackEvent(Fragment fragment) {
        // Hidden fragments and those that are not listeners give false, so the loop moves on to
        // the next one.
        if (fragment != null && fragment.isVisible() && fragment instanceof BackEventListener) {
            return ((BackEventListener) fragment).onCallBackEvent();
        }

        return false;
    }

    public static boolean handleActivityBackEvent(FragmentActivity activity) {
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            return handleFragmentManagerBackEvent(fragmentManager);
        }

        return false;
    }

    public static boolean handleFragmentManagerBackEvent(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            return handleFragmentsBackEvent(fragments);
        }
        return false;
    }

    public static boolean handleFragmentsBackEvent(List<Fragment> fragments) {
        if (fragments != null) {
            // Example: with [A hidden, B returning false, C returning true], A is skipped, B is
            // asked and declines, C consumes, and any fragment after C is not asked.
            for (Fragment fragment : fragments) {
                if (handleBackEvent(fragment)) {
                    return true;
                }
            }
        }

        return false;
    }
}
