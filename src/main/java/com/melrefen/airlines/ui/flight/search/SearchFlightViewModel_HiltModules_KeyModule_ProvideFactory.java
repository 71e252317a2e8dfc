/*
 * Supplies the String key returned by SearchFlightViewModel_HiltModules.KeyModule.provide() for
 * Hilt's view-model key set named in the qualifier metadata. Both get() and the static provide()
 * pass it through checkNotNullFromProvides, which fails if the module returns null, and create()
 * always hands out one shared factory instance.
 */
package com.melrefen.airlines.ui.flight.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class SearchFlightViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    public static SearchFlightViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.getInstance();
    }

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(SearchFlightViewModel_HiltModules.KeyModule.provide());
    }

    /**
     * The nested holder defers building the single instance until getInstance first loads this
     * class.
     */
    public static final class InstanceHolder {
        public static final SearchFlightViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchFlightViewModel_HiltModules_KeyModule_ProvideFactory();

        public static SearchFlightViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
            return INSTANCE;
        }
    }
}
