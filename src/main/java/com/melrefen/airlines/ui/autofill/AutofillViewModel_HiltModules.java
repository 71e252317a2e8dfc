package com.melrefen.airlines.ui.autofill;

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

    /**
     * Returns AutofillViewModel's fully qualified name. It must match that class exactly, because
     * the view model is registered under this key.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.autofill.AutofillViewModel";
    }
  }

  /**
   * Holds no bindings, and the private constructor keeps it from being instantiated.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings("CheckReturnValue")
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
