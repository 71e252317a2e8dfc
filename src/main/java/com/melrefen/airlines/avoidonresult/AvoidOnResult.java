/*
 * Starts activities for a result through a headless fragment attached to the host activity, so
 * each result goes to a callback instead of the activity's own onActivityResult. The constructor
 * finds or adds that fragment under the tag "AvoidOnResult". startForResult and
 * startForResultClass hand the intent and callback to the fragment, which routes the result back
 * by request code. The fragment retains its instance, so registered callbacks outlive activity
 * recreation.
 */
package com.melrefen.airlines.avoidonresult;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * hold activity for start result,avoid recreation while onResult
 */
public class AvoidOnResult {

    /**
     * Receives the result code and the returned Intent for one request.
     */
    public interface Callback {

        void onResult(int resultCode, Intent data);
    }

    public AvoidOnResultFragment fragment;

    public AvoidOnResult(Activity activity) {
        fragment = getOrCreateFragment(activity);
    }
    public AvoidOnResult(Fragment fragment) {
        // Uses the androidx fragment's host activity, so the fragment must already be attached
        // when this runs.
        this(fragment.getActivity());
    }

    public final AvoidOnResultFragment findFragment(Activity activity) {
        // Looks the fragment up in the platform FragmentManager by the same tag
        // getOrCreateFragment adds it under; this is null if it was never added.
        return (AvoidOnResultFragment) activity.getFragmentManager().findFragmentByTag("AvoidOnResult");
    }

    public final AvoidOnResultFragment getOrCreateFragment(Activity activity) {
        AvoidOnResultFragment fragment = findFragment(activity);
        if (fragment == null) {
            fragment = new AvoidOnResultFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            // Adding uses commitAllowingStateLoss so it does not throw after state is saved.
            // executePendingTransactions then attaches the fragment at once, before any launch. If
            // the manager is destroyed, the new fragment is returned without being added.
            if (!fragmentManager.isDestroyed()) {
                fragmentManager.beginTransaction()
                        .add(fragment, "AvoidOnResult")
                        .commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        }
        return fragment;
    }


    public void startForResult(Intent intent, Callback callback, int requestCode) {
        fragment.launchForResult(intent, callback,requestCode);
    }

    public void startForResultClass(Class cls, Callback callback, int requestCode) {
        // Builds an explicit Intent, using the fragment's activity as its context.
        startForResult(new Intent(fragment.getActivity(), cls), callback,requestCode);
    }

}
