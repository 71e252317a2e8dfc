/*
 * Produces CheckXProductPriceCase instances from a single BookGetXProductRepo. The constructor
 * stores the repository provider, get resolves it and forwards the repository to newInstance, and
 * create builds this factory from that provider.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.data.repo.book.BookGetXProductRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckXProductPriceCase_Factory implements Factory<CheckXProductPriceCase> {
  private final Provider<BookGetXProductRepo> bookGetXProductRepoProvider;

  public CheckXProductPriceCase_Factory(
      Provider<BookGetXProductRepo> bookGetXProductRepoProvider) {
    this.bookGetXProductRepoProvider = bookGetXProductRepoProvider;
  }

  @Override
  public CheckXProductPriceCase get() {
    // A new case object is made on each call; whether the repository is shared depends on how its
    // provider is bound.
    return newInstance(bookGetXProductRepoProvider.get());
  }

  public static CheckXProductPriceCase_Factory create(
      Provider<BookGetXProductRepo> bookGetXProductRepoProvider) {
    return new CheckXProductPriceCase_Factory(bookGetXProductRepoProvider);
  }

  public static CheckXProductPriceCase newInstance(BookGetXProductRepo bookGetXProductRepo) {
    return new CheckXProductPriceCase(bookGetXProductRepo);
  }
}
