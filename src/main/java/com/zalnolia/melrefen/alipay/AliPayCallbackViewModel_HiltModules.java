package com.zalnolia.melrefen.alipay;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AliPayCallbackViewModel.class
)
public final class AliPayCallbackViewModel_HiltModules {
  /**
   * Empty module. The private constructor means it is never instantiated.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the view model's fully qualified class name, which is its entry in the view model
     * key set. Renaming the class means changing this string too.
     */
    public static String provide() {
      return "com.zalnolia.melrefen.alipay.AliPayCallbackViewModel";
    }
  }
}
