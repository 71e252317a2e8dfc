/*
 * Builds UniAppUpgradeStore objects for Dagger from one provider of an
 * ApplicationContext-qualified Context. The constructor and create() only keep the provider, and
 * get() reads it on each call and passes the context to newInstance. The Singleton scope is only
 * recorded in metadata; this factory keeps no instance between calls.
 */
package com.melrefen.airlines.h5.mpplugin;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata(value = "javax.inject.Singleton")
@QualifierMetadata(value = "dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UniAppUpgradeStore_Factory implements Factory<UniAppUpgradeStore> {
    private final Provider<Context> contextProvider;

    public UniAppUpgradeStore_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public UniAppUpgradeStore get() {
        return newInstance(contextProvider.get());
    }

    public static UniAppUpgradeStore_Factory create(Provider<Context> contextProvider) {
        return new UniAppUpgradeStore_Factory(contextProvider);
    }

    public static UniAppUpgradeStore newInstance(Context context) {
        return new UniAppUpgradeStore(context);
    }
}
