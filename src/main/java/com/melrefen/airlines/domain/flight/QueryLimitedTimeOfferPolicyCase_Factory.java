/*
 * Creates QueryLimitedTimeOfferPolicyCase objects for Dagger from two providers, one for
 * PolicyDetailRepo and one for GetLimitedTimeOfferCmsCase, so this use case builds on another use
 * case as well as a repository. Both providers are stored at construction and resolved only in
 * get().
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.data.repo.flight.PolicyDetailRepo;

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
public final class QueryLimitedTimeOfferPolicyCase_Factory implements Factory<QueryLimitedTimeOfferPolicyCase> {
  private final Provider<PolicyDetailRepo> policyDetailRepoProvider;

  private final Provider<GetLimitedTimeOfferCmsCase> getLimitedTimeOfferCmsCaseProvider;

  public QueryLimitedTimeOfferPolicyCase_Factory(
      Provider<PolicyDetailRepo> policyDetailRepoProvider,
      Provider<GetLimitedTimeOfferCmsCase> getLimitedTimeOfferCmsCaseProvider) {
    this.policyDetailRepoProvider = policyDetailRepoProvider;
    this.getLimitedTimeOfferCmsCaseProvider = getLimitedTimeOfferCmsCaseProvider;
  }

  @Override
  public QueryLimitedTimeOfferPolicyCase get() {
    // Java evaluates arguments left to right, so the PolicyDetailRepo is obtained before the
    // GetLimitedTimeOfferCmsCase. This argument order must match the constructor parameters of the
    // target class.
    return newInstance(policyDetailRepoProvider.get(), getLimitedTimeOfferCmsCaseProvider.get());
  }

  public static QueryLimitedTimeOfferPolicyCase_Factory create(
      Provider<PolicyDetailRepo> policyDetailRepoProvider,
      Provider<GetLimitedTimeOfferCmsCase> getLimitedTimeOfferCmsCaseProvider) {
    return new QueryLimitedTimeOfferPolicyCase_Factory(policyDetailRepoProvider, getLimitedTimeOfferCmsCaseProvider);
  }

  // Direct construction path that skips the providers entirely.
  public static QueryLimitedTimeOfferPolicyCase newInstance(PolicyDetailRepo policyDetailRepo,
      GetLimitedTimeOfferCmsCase getLimitedTimeOfferCmsCase) {
    return new QueryLimitedTimeOfferPolicyCase(policyDetailRepo, getLimitedTimeOfferCmsCase);
  }
}
