/*
 * Registers the entry activity's injector as an entry point of Hilt's ActivityComponent; the empty
 * class carries only the annotation.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.zalnolia.melrefen.wxapi.WXEntryActivity_GeneratedInjector"
)
public class _com_zalnolia_melrefen_wxapi_WXEntryActivity_GeneratedInjector {
}
