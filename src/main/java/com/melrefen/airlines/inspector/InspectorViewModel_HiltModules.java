package com.melrefen.airlines.inspector;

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
     * Private constructor keeps this abstract module from being subclassed outside the class.
     */
    private BindsModule() {
    }
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Static-only module; the private constructor prevents instances.
     */
    private KeyModule() {
    }

    /**
     * Returns the Hilt ViewModel key for {@link InspectorViewModel}.
     */
    public static String getViewModelKey() {
      // This string must stay equal to the fully qualified name of InspectorViewModel; renaming or
      // moving the class without updating it breaks the key lookup.
      return "com.melrefen.airlines.inspector.InspectorViewModel";
    }
  }
}
