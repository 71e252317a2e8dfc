/*
 * Builds UniAppPackageManager objects for Dagger from seven providers: context, application
 * coroutine scope, tracker, dispatchers, update-check use case, upgrade store and runtime
 * coordinator. The constructor and create() only store the providers. get() asks each provider for
 * a value at call time and hands the seven values, in a fixed order, to newInstance, which calls
 * the manager's constructor. The annotations record the Singleton scope and the ApplicationContext
 * and ApplicationScope qualifiers that the requested Context and CoroutineScope carry.
 */
package com.melrefen.airlines.h5.mpplugin;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.domain.uniapp.UniAppCheckUpdateCase;
import com.melrefen.airlines.mp.UniAppRuntimeCoordinator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The scope is only recorded here; the factory caches nothing, so each get() builds a new manager,
 * and any single shared instance must be kept by whatever holds this factory.
 */
@ScopeMetadata(value = "javax.inject.Singleton")
@QualifierMetadata(value = {"dagger.hilt.android.qualifiers.ApplicationContext", "com.melrefen.airlines.api.ApplicationScope"})
@DaggerGenerated
public final class UniAppPackageManager_Factory implements Factory<UniAppPackageManager> {
    // Together these providers are queried only inside get(), so no dependency is created while
    // the factory is built.
    private final Provider<Context> contextProvider;

    private final Provider<CoroutineScope> applicationScopeProvider;

    private final Provider<TrackerManager> trackerManagerProvider;

    private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

    private final Provider<UniAppCheckUpdateCase> uniAppCheckUpdateCaseProvider;

    private final Provider<UniAppUpgradeStore> upgradeStoreProvider;

    private final Provider<UniAppRuntimeCoordinator> runtimeCoordinatorProvider;

    // Stores the providers without calling them; each one may be a lazy or scoped provider
    // supplied by the component.
    public UniAppPackageManager_Factory(Provider<Context> contextProvider,
                                        Provider<CoroutineScope> applicationScopeProvider,
                                        Provider<TrackerManager> trackerManagerProvider,
                                        Provider<CoroutinesDispatcherProvider> dispatcherProvider,
                                        Provider<UniAppCheckUpdateCase> uniAppCheckUpdateCaseProvider,
                                        Provider<UniAppUpgradeStore> upgradeStoreProvider,
                                        Provider<UniAppRuntimeCoordinator> runtimeCoordinatorProvider) {
        this.contextProvider = contextProvider;
        this.applicationScopeProvider = applicationScopeProvider;
        this.trackerManagerProvider = trackerManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.uniAppCheckUpdateCaseProvider = uniAppCheckUpdateCaseProvider;
        this.upgradeStoreProvider = upgradeStoreProvider;
        this.runtimeCoordinatorProvider = runtimeCoordinatorProvider;
    }

    @Override
    public UniAppPackageManager get() {
        // Each call queries every provider once, in the same order as newInstance's parameters;
        // the seven parameter types all differ, so a wrong order fails to compile.
        return newInstance(contextProvider.get(), applicationScopeProvider.get(), trackerManagerProvider.get(), dispatcherProvider.get(), uniAppCheckUpdateCaseProvider.get(), upgradeStoreProvider.get(), runtimeCoordinatorProvider.get());
    }

    // Static counterpart of the constructor that returns a new factory over the same providers.
    public static UniAppPackageManager_Factory create(Provider<Context> contextProvider,
                                                      Provider<CoroutineScope> applicationScopeProvider,
                                                      Provider<TrackerManager> trackerManagerProvider,
                                                      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
                                                      Provider<UniAppCheckUpdateCase> uniAppCheckUpdateCaseProvider,
                                                      Provider<UniAppUpgradeStore> upgradeStoreProvider,
                                                      Provider<UniAppRuntimeCoordinator> runtimeCoordinatorProvider) {
        return new UniAppPackageManager_Factory(contextProvider, applicationScopeProvider, trackerManagerProvider, dispatcherProvider, uniAppCheckUpdateCaseProvider, upgradeStoreProvider, runtimeCoordinatorProvider);
    }

    // Lets code that already holds the seven dependencies build a manager without providers; it
    // passes them straight to the constructor.
    public static UniAppPackageManager newInstance(Context context, CoroutineScope applicationScope,
                                                   TrackerManager trackerManager, CoroutinesDispatcherProvider dispatcher,
                                                   UniAppCheckUpdateCase uniAppCheckUpdateCase, UniAppUpgradeStore upgradeStore,
                                                   UniAppRuntimeCoordinator runtimeCoordinator) {
        return new UniAppPackageManager(context, applicationScope, trackerManager, dispatcher, uniAppCheckUpdateCase, upgradeStore, runtimeCoordinator);
    }
}
