/*
 * Registers the view model's key module for installation into Hilt's ActivityRetainedComponent;
 * the empty class only carries this annotation.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.zalnolia.melrefen.alipay.AliPayCallbackViewModel_HiltModules.KeyModule"
)
public class _com_zalnolia_melrefen_alipay_AliPayCallbackViewModel_HiltModules_KeyModule {
}
