/*
 * Registers AutofillViewModel with Hilt's view model lookup through two modules. KeyModule adds
 * the class-name string to the key set in the activity-retained component. BindsModule maps that
 * same string to the AutofillViewModel binding in the view model component. A view model is found
 * only when the two strings match exactly.
 */
package com.melrefen.airlines.ui.autofill;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AutofillViewModel.class
)
public final class AutofillViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  @SuppressWarnings("CheckReturnValue")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey on binds below, or the key set and the map will
      // disagree.
      return "com.melrefen.airlines.ui.autofill.AutofillViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings("CheckReturnValue")
  public abstract static class BindsModule {
    /**
     * No body is needed: Dagger supplies the AutofillViewModel through its generated factory and
     * files it under this key.
     */
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.autofill.AutofillViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AutofillViewModel vm);

    private BindsModule() {
    }
  }
}
