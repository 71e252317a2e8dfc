/*
 * Activity base that collects Rx subscriptions in one RxManager and unsubscribes all of them in
 * onDestroy, so anything registered through addSubscription ends with the activity.
 */
package com.zalnolia.hnairlib.common;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnolia.hnairlib.mvp.IViewSubscription;
import com.zalnolia.hnairlib.rx.RxManager;

import rx.Subscription;

public class AbsBaseRxActivity extends AppCompatActivity implements IViewSubscription {

    public RxManager rxManager = new RxManager();

    @Override
    public void addSubscription(Subscription subscription) {
        rxManager.addSubscription(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxManager != null) {
            rxManager.unsubscribeAll();
        }
    }
}
