/*
 * Fragment base that gathers Rx subscriptions in one RxManager and unsubscribes them all in
 * onDestroy, tying each subscription added through addSubscription to the fragment's lifetime.
 */
package com.zalnolia.hnairlib.common;

import androidx.fragment.app.Fragment;

import com.zalnolia.hnairlib.mvp.IViewSubscription;
import com.zalnolia.hnairlib.rx.RxManager;

import rx.Subscription;

public class AbsRxFragment extends Fragment implements IViewSubscription {

    private final RxManager mRxManager = new RxManager();

    @Override
    public void addSubscription(Subscription subscription) {
        if (mRxManager != null) {
            mRxManager.addSubscription(subscription);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mRxManager != null) {
            mRxManager.unsubscribeAll();
        }
    }
}
