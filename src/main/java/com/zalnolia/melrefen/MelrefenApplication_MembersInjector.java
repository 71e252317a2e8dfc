/*
 * Fills two fields of a MelrefenApplication, hnaAppProxy and memoryLeakDiagnostics, from providers
 * given at construction. injectMembers fetches one value from each provider on every call, in that
 * order, and assigns it through the static setters. Those setters can also be called directly with
 * ready-made values, without using the providers.
 */
package com.zalnolia.melrefen;

import com.melrefen.airlines.common.HnaAppProxy;
import com.melrefen.airlines.common.diagnostics.MemoryLeakDiagnostics;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MelrefenApplication_MembersInjector implements MembersInjector<MelrefenApplication> {
  // A value is requested from each provider on every injectMembers call; whether the same instance
  // comes back depends on the provider.
  private final Provider<HnaAppProxy> hnaAppProxyProvider;

  private final Provider<MemoryLeakDiagnostics> memoryLeakDiagnosticsProvider;

  public MelrefenApplication_MembersInjector(Provider<HnaAppProxy> hnaAppProxyProvider,
      Provider<MemoryLeakDiagnostics> memoryLeakDiagnosticsProvider) {
    this.hnaAppProxyProvider = hnaAppProxyProvider;
    this.memoryLeakDiagnosticsProvider = memoryLeakDiagnosticsProvider;
  }

  // Static factory equivalent to the constructor.
  public static MembersInjector<MelrefenApplication> create(
      Provider<HnaAppProxy> hnaAppProxyProvider,
      Provider<MemoryLeakDiagnostics> memoryLeakDiagnosticsProvider) {
    return new MelrefenApplication_MembersInjector(hnaAppProxyProvider, memoryLeakDiagnosticsProvider);
  }

  @Override
  public void injectMembers(MelrefenApplication instance) {
    // HnaAppProxy is fetched and assigned before MemoryLeakDiagnostics, so if a provider throws,
    // the fields that come after it stay unset.
    injectHnaAppProxy(instance, hnaAppProxyProvider.get());
    injectMemoryLeakDiagnostics(instance, memoryLeakDiagnosticsProvider.get());
  }

  @InjectedFieldSignature("com.zalnolia.melrefen.MelrefenApplication.hnaAppProxy")
  public static void injectHnaAppProxy(MelrefenApplication instance, HnaAppProxy hnaAppProxy) {
    // Assigns the field directly, so the field must be visible from this package.
    instance.hnaAppProxy = hnaAppProxy;
  }

  @InjectedFieldSignature("com.zalnolia.melrefen.MelrefenApplication.memoryLeakDiagnostics")
  public static void injectMemoryLeakDiagnostics(MelrefenApplication instance,
      MemoryLeakDiagnostics memoryLeakDiagnostics) {
    // Replaces any value the field already held, for example on a second injectMembers call.
    instance.memoryLeakDiagnostics = memoryLeakDiagnostics;
  }
}
