/*
 * Fills the mileShoppingChangeRuleCase field of a RefundChangeFragment2. The injector keeps a
 * Provider, and each injectMembers call takes one value from it and hands it to the static setter.
 * Other code can also call that setter directly with a value it already holds.
 */
package com.melrefen.airlines.ui.flight.changes;

import com.melrefen.airlines.domain.book.MileShoppingChangeRuleCase;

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
public final class RefundChangeFragment2_MembersInjector implements MembersInjector<RefundChangeFragment2> {
  // A Provider is held instead of a value, so each injection obtains its instance at that moment;
  // whether it is new or shared depends on how MileShoppingChangeRuleCase is bound.
  private final Provider<MileShoppingChangeRuleCase> mileShoppingChangeRuleCaseProvider;

  public RefundChangeFragment2_MembersInjector(
      Provider<MileShoppingChangeRuleCase> mileShoppingChangeRuleCaseProvider) {
    this.mileShoppingChangeRuleCaseProvider = mileShoppingChangeRuleCaseProvider;
  }

  public static MembersInjector<RefundChangeFragment2> create(
      Provider<MileShoppingChangeRuleCase> mileShoppingChangeRuleCaseProvider) {
    return new RefundChangeFragment2_MembersInjector(mileShoppingChangeRuleCaseProvider);
  }

  @Override
  public void injectMembers(RefundChangeFragment2 instance) {
    // A single call sets the fragment's only injected field here; calling it again overwrites that
    // field with another value from the provider.
    injectMileShoppingChangeRuleCase(instance, mileShoppingChangeRuleCaseProvider.get());
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.changes.RefundChangeFragment2.mileShoppingChangeRuleCase")
  public static void injectMileShoppingChangeRuleCase(RefundChangeFragment2 instance,
      MileShoppingChangeRuleCase mileShoppingChangeRuleCase) {
    // The assignment writes the field directly, so the field must not be private for this line to
    // compile.
    instance.mileShoppingChangeRuleCase = mileShoppingChangeRuleCase;
  }
}
