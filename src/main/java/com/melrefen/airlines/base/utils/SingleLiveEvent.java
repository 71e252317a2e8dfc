/*
 * LiveData that delivers each value set through setValue only once. setValue raises the shared
 * pending flag before it dispatches. Each wrapped observer forwards a value only if it can clear
 * that flag, so a re-subscribing observer does not get the last value replayed. With several
 * observers, only the first to run receives it.
 */
package com.melrefen.airlines.base.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    /**
     * Shared by every observer of this instance rather than kept per observer.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                // deliver each value only once
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(T value) {
        // The flag is set before super.setValue, which dispatches at once, so it is already raised
        // when the wrappers run.
        pending.set(true);
        super.setValue(value);
    }
}
