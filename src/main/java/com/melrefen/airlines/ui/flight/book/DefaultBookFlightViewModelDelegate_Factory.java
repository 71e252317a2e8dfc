/*
 * Dagger factory for DefaultBookFlightViewModelDelegate. It stores one provider per constructor
 * dependency: the default-contact and update-contact cases, the contact mapper, the observe and
 * fetch small-shop cases, and the contact validator. get resolves every provider and hands the
 * results to newInstance. newInstance calls the constructor directly, so it can also be used
 * without providers. create is the static entry point that wraps the six providers.
 */
package com.melrefen.airlines.ui.flight.book;

import com.melrefen.airlines.data.mappers.OJContactToContactMapper;
import com.melrefen.airlines.domain.book.FetchSmallShopCase;
import com.melrefen.airlines.domain.book.ObserveSmallShopCase;
import com.melrefen.airlines.domain.contacts.ContactValidator;
import com.melrefen.airlines.domain.contacts.GetDefaultContactCase;
import com.melrefen.airlines.domain.contacts.UpdateContactCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultBookFlightViewModelDelegate_Factory implements Factory<DefaultBookFlightViewModelDelegate> {
  // The six providers are final and set once in the constructor; their order matches the delegate
  // constructor's parameter order throughout this class.
  private final Provider<GetDefaultContactCase> getDefaultContactProvider;

  private final Provider<UpdateContactCase> updateContactProvider;

  private final Provider<OJContactToContactMapper> apiContactToContactMapperProvider;

  private final Provider<ObserveSmallShopCase> _observeSmallShopProvider;

  private final Provider<FetchSmallShopCase> fetchSmallShopProvider;

  private final Provider<ContactValidator> contactValidatorProvider;

  public DefaultBookFlightViewModelDelegate_Factory(
      Provider<GetDefaultContactCase> getDefaultContactProvider,
      Provider<UpdateContactCase> updateContactProvider,
      Provider<OJContactToContactMapper> apiContactToContactMapperProvider,
      Provider<ObserveSmallShopCase> _observeSmallShopProvider,
      Provider<FetchSmallShopCase> fetchSmallShopProvider,
      Provider<ContactValidator> contactValidatorProvider) {
    this.getDefaultContactProvider = getDefaultContactProvider;
    this.updateContactProvider = updateContactProvider;
    this.apiContactToContactMapperProvider = apiContactToContactMapperProvider;
    this._observeSmallShopProvider = _observeSmallShopProvider;
    this.fetchSmallShopProvider = fetchSmallShopProvider;
    this.contactValidatorProvider = contactValidatorProvider;
  }

  @Override
  public DefaultBookFlightViewModelDelegate get() {
    // Each call resolves all six providers again and builds a new delegate; any sharing of
    // instances depends on how the providers themselves are scoped.
    return newInstance(getDefaultContactProvider.get(), updateContactProvider.get(), apiContactToContactMapperProvider.get(), _observeSmallShopProvider.get(), fetchSmallShopProvider.get(), contactValidatorProvider.get());
  }

  public static DefaultBookFlightViewModelDelegate_Factory create(
      Provider<GetDefaultContactCase> getDefaultContactProvider,
      Provider<UpdateContactCase> updateContactProvider,
      Provider<OJContactToContactMapper> apiContactToContactMapperProvider,
      Provider<ObserveSmallShopCase> _observeSmallShopProvider,
      Provider<FetchSmallShopCase> fetchSmallShopProvider,
      Provider<ContactValidator> contactValidatorProvider) {
    // Only stores the providers; no dependency is resolved until get is called.
    return new DefaultBookFlightViewModelDelegate_Factory(getDefaultContactProvider, updateContactProvider, apiContactToContactMapperProvider, _observeSmallShopProvider, fetchSmallShopProvider, contactValidatorProvider);
  }

  public static DefaultBookFlightViewModelDelegate newInstance(GetDefaultContactCase getDefaultContact,
      UpdateContactCase updateContact, OJContactToContactMapper apiContactToContactMapper,
      ObserveSmallShopCase _observeSmallShop, FetchSmallShopCase fetchSmallShop,
      ContactValidator contactValidator) {
    // The argument order must stay the same as the constructor's. Swapping two arguments of the
    // same type would still compile but wire the wrong dependency.
    return new DefaultBookFlightViewModelDelegate(getDefaultContact, updateContact, apiContactToContactMapper, _observeSmallShop, fetchSmallShop, contactValidator);
  }
}
