/*
 * Fills the airportRepo field of an EyeOrderResultMapper that already exists. injectMembers asks
 * the stored provider for a repo on each call and hands it to the static injectAirportRepo. The
 * factory also calls injectAirportRepo directly, with a repo it has already fetched.
 */
package com.melrefen.airlines.data.mappers;

import com.melrefen.airlines.data.repo.airport.AirportRepo;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class EyeOrderResultMapper_MembersInjector implements MembersInjector<EyeOrderResultMapper> {
  private final Provider<AirportRepo> airportRepoProvider;

  public EyeOrderResultMapper_MembersInjector(Provider<AirportRepo> airportRepoProvider) {
    this.airportRepoProvider = airportRepoProvider;
  }

  public static MembersInjector<EyeOrderResultMapper> create(
      Provider<AirportRepo> airportRepoProvider) {
    return new EyeOrderResultMapper_MembersInjector(airportRepoProvider);
  }

  @Override
  public void injectMembers(EyeOrderResultMapper instance) {
    injectAirportRepo(instance, airportRepoProvider.get());
  }

  /**
   * The annotation names the exact field written below. The direct assignment needs that field to
   * be reachable from this class, which sits in the same package. Calling it again on the same
   * mapper overwrites the earlier repo.
   */
  @InjectedFieldSignature("com.melrefen.airlines.data.mappers.EyeOrderResultMapper.airportRepo")
  public static void injectAirportRepo(EyeOrderResultMapper instance, AirportRepo airportRepo) {
    instance.airportRepo = airportRepo;
  }
}
