package com.melrefen.airlines.ui.order;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PayOrderViewModel.class
)
public final class PayOrderViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Lookup key for this view model; it must equal PayOrderViewModel's fully qualified name, so
     * moving or renaming the class means changing it.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.order.PayOrderViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}
