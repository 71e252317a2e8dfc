/*
 * Dagger Factory that builds BookAncillaryViewModel from fourteen dependencies. The constructor
 * stores one javax.inject Provider per dependency. Each call to get asks every provider for a
 * value, in the same order as the constructor, and passes the values to newInstance, which calls
 * the view model's constructor directly. create is a static wrapper around the constructor.
 * newInstance can also be called on its own with ready-made objects, to build the view model
 * without any providers.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;

import com.google.gson.Gson;
import com.melrefen.airlines.data.repo.flight.FlightRepo;
import com.melrefen.airlines.domain.book.AncillaryPlus666BannerCase;
import com.melrefen.airlines.domain.book.BookFlightCaseV2;
import com.melrefen.airlines.domain.book.CheckXProductPriceCase;
import com.melrefen.airlines.domain.book.FlightBookXProductUpdateCase;
import com.melrefen.airlines.domain.book.GetAncillaryListCase;
import com.melrefen.airlines.domain.book.GetOrderCabinTipCase;
import com.melrefen.airlines.domain.plus.ObserveIsPlus666UserCase;
import com.melrefen.airlines.repo.airport.BasicLocationRepo;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.ui.flight.result.FlightDataManger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * ScopeMetadata with no value marks the factory as unscoped. QualifierMetadata records that one
 * dependency, the Context, carries Hilt's ApplicationContext qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BookAncillaryViewModel_Factory implements Factory<BookAncillaryViewModel> {
  /**
   * Supplies the Context bound under the ApplicationContext qualifier named above, not an activity
   * context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FlightDataManger> flightDataMangerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<BookFlightCaseV2> bookFlightV2Provider;

  private final Provider<CheckXProductPriceCase> checkXproductPriceProvider;

  /**
   * The delegate is requested as the concrete DefaultBookFlightViewModelDelegate type, so a
   * binding for that exact class must exist in the graph.
   */
  private final Provider<DefaultBookFlightViewModelDelegate> bookFlightViewModelDelegateProvider;

  private final Provider<FlightRepo> flightRepoProvider;

  private final Provider<GetAncillaryListCase> getAncillaryListCaseProvider;

  private final Provider<FlightBookXProductUpdateCase> flightBookXProductUpdateCaseProvider;

  private final Provider<GetOrderCabinTipCase> getOrderCabinTipCaseProvider;

  private final Provider<ObserveIsPlus666UserCase> observeIsPlus666UserCaseProvider;

  private final Provider<AncillaryPlus666BannerCase> ancillaryPlus666BannerCaseProvider;

  private final Provider<BasicLocationRepo> basicLocationRepoProvider;

  /**
   * Providers are only stored here, not called, so no dependency is created until get runs.
   */
  public BookAncillaryViewModel_Factory(Provider<Context> contextProvider,
      Provider<FlightDataManger> flightDataMangerProvider, Provider<CmsManager> cmsManagerProvider,
      Provider<Gson> gsonProvider, Provider<BookFlightCaseV2> bookFlightV2Provider,
      Provider<CheckXProductPriceCase> checkXproductPriceProvider,
      Provider<DefaultBookFlightViewModelDelegate> bookFlightViewModelDelegateProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<GetAncillaryListCase> getAncillaryListCaseProvider,
      Provider<FlightBookXProductUpdateCase> flightBookXProductUpdateCaseProvider,
      Provider<GetOrderCabinTipCase> getOrderCabinTipCaseProvider,
      Provider<ObserveIsPlus666UserCase> observeIsPlus666UserCaseProvider,
      Provider<AncillaryPlus666BannerCase> ancillaryPlus666BannerCaseProvider,
      Provider<BasicLocationRepo> basicLocationRepoProvider) {
    this.contextProvider = contextProvider;
    this.flightDataMangerProvider = flightDataMangerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.bookFlightV2Provider = bookFlightV2Provider;
    this.checkXproductPriceProvider = checkXproductPriceProvider;
    this.bookFlightViewModelDelegateProvider = bookFlightViewModelDelegateProvider;
    this.flightRepoProvider = flightRepoProvider;
    this.getAncillaryListCaseProvider = getAncillaryListCaseProvider;
    this.flightBookXProductUpdateCaseProvider = flightBookXProductUpdateCaseProvider;
    this.getOrderCabinTipCaseProvider = getOrderCabinTipCaseProvider;
    this.observeIsPlus666UserCaseProvider = observeIsPlus666UserCaseProvider;
    this.ancillaryPlus666BannerCaseProvider = ancillaryPlus666BannerCaseProvider;
    this.basicLocationRepoProvider = basicLocationRepoProvider;
  }

  @Override
  public BookAncillaryViewModel get() {
    // Every call resolves all fourteen providers again and returns a new view model. Whether the
    // dependencies themselves are shared between view models depends on how each provider's
    // binding is scoped, not on this factory.
    return newInstance(contextProvider.get(), flightDataMangerProvider.get(), cmsManagerProvider.get(), gsonProvider.get(), bookFlightV2Provider.get(), checkXproductPriceProvider.get(), bookFlightViewModelDelegateProvider.get(), flightRepoProvider.get(), getAncillaryListCaseProvider.get(), flightBookXProductUpdateCaseProvider.get(), getOrderCabinTipCaseProvider.get(), observeIsPlus666UserCaseProvider.get(), ancillaryPlus666BannerCaseProvider.get(), basicLocationRepoProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static BookAncillaryViewModel_Factory create(Provider<Context> contextProvider,
      Provider<FlightDataManger> flightDataMangerProvider, Provider<CmsManager> cmsManagerProvider,
      Provider<Gson> gsonProvider, Provider<BookFlightCaseV2> bookFlightV2Provider,
      Provider<CheckXProductPriceCase> checkXproductPriceProvider,
      Provider<DefaultBookFlightViewModelDelegate> bookFlightViewModelDelegateProvider,
      Provider<FlightRepo> flightRepoProvider,
      Provider<GetAncillaryListCase> getAncillaryListCaseProvider,
      Provider<FlightBookXProductUpdateCase> flightBookXProductUpdateCaseProvider,
      Provider<GetOrderCabinTipCase> getOrderCabinTipCaseProvider,
      Provider<ObserveIsPlus666UserCase> observeIsPlus666UserCaseProvider,
      Provider<AncillaryPlus666BannerCase> ancillaryPlus666BannerCaseProvider,
      Provider<BasicLocationRepo> basicLocationRepoProvider) {
    return new BookAncillaryViewModel_Factory(contextProvider, flightDataMangerProvider, cmsManagerProvider, gsonProvider, bookFlightV2Provider, checkXproductPriceProvider, bookFlightViewModelDelegateProvider, flightRepoProvider, getAncillaryListCaseProvider, flightBookXProductUpdateCaseProvider, getOrderCabinTipCaseProvider, observeIsPlus666UserCaseProvider, ancillaryPlus666BannerCaseProvider, basicLocationRepoProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, with no providers involved.
   * The parameter order mirrors the BookAncillaryViewModel constructor, so changing that
   * constructor means changing this method, get and create together.
   */
  public static BookAncillaryViewModel newInstance(Context context,
      FlightDataManger flightDataManger, CmsManager cmsManager, Gson gson,
      BookFlightCaseV2 bookFlightV2, CheckXProductPriceCase checkXproductPrice,
      DefaultBookFlightViewModelDelegate bookFlightViewModelDelegate, FlightRepo flightRepo,
      GetAncillaryListCase getAncillaryListCase,
      FlightBookXProductUpdateCase flightBookXProductUpdateCase,
      GetOrderCabinTipCase getOrderCabinTipCase,
      ObserveIsPlus666UserCase observeIsPlus666UserCase,
      AncillaryPlus666BannerCase ancillaryPlus666BannerCase, BasicLocationRepo basicLocationRepo) {
    return new BookAncillaryViewModel(context, flightDataManger, cmsManager, gson, bookFlightV2, checkXproductPrice, bookFlightViewModelDelegate, flightRepo, getAncillaryListCase, flightBookXProductUpdateCase, getOrderCabinTipCase, observeIsPlus666UserCase, ancillaryPlus666BannerCase, basicLocationRepo);
  }
}
