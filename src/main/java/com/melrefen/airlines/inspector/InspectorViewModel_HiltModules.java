/*
 * Registers InspectorViewModel with Hilt's view model support through two nested modules. One
 * binds the class into a string-keyed ViewModel map in the view model component. The other adds
 * the same string to a key set in the activity-retained component.
 */
package com.melrefen.airlines.inspector;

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
    topLevelClass = InspectorViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class InspectorViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The map key must equal the string returned by KeyModule.provide, because the view model is
     * looked up under that name.
     */
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.inspector.InspectorViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(InspectorViewModel vm);

    private BindsModule() {
    }
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the Hilt ViewModel key for {@link InspectorViewModel}.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Returns the class's fully qualified name as a literal. Renaming or moving
      // InspectorViewModel requires updating this string and the map key together.
      return "com.melrefen.airlines.inspector.InspectorViewModel";
    }
  }
}
