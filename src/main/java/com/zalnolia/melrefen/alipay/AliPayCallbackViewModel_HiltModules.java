/*
 * Registers AliPayCallbackViewModel with Hilt's view-model lookup. One module binds the class into
 * a string-keyed view-model map, and the other adds the same key to the key set. Both strings must
 * be the identical fully qualified class name for the lookup to find the view model.
 */
package com.zalnolia.melrefen.alipay;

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
    topLevelClass = AliPayCallbackViewModel.class
)
public final class AliPayCallbackViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.zalnolia.melrefen.alipay.AliPayCallbackViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AliPayCallbackViewModel vm);

    /**
     * Private constructors keep both module classes from being instantiated; Dagger uses them only
     * through their annotated methods.
     */
    private BindsModule() {
    }
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zalnolia.melrefen.alipay.AliPayCallbackViewModel";
    }
  }
}
