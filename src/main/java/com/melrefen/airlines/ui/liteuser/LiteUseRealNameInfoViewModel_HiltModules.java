package com.melrefen.airlines.ui.liteuser;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = LiteUseRealNameInfoViewModel.class
)
public final class LiteUseRealNameInfoViewModel_HiltModules {
  /**
   * Supplies the ViewModel's fully qualified class name as its key. Renaming or moving the class
   * means this string must change too.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.melrefen.airlines.ui.liteuser.LiteUseRealNameInfoViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Has a private constructor and no members, so it is never instantiated.
     */
    private BindsModule() {
    }
  }
}
