/*
 * Builds GetPayTypeConfigCase objects from two providers, one for CmsManager and one for
 * PayTypeItemMapper. Each get() asks both providers once, CmsManager first, and hands the results
 * to newInstance, which creates a new case with the new operator every time. The static create and
 * newInstance let callers build either the factory or a case directly.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.domain.pay.mapper.PayTypeItemMapper;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetPayTypeConfigCase_Factory implements Factory<GetPayTypeConfigCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<PayTypeItemMapper> payTypeItemMapperProvider;

  public GetPayTypeConfigCase_Factory(Provider<CmsManager> cmsManagerProvider,
                                      Provider<PayTypeItemMapper> payTypeItemMapperProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
    this.payTypeItemMapperProvider = payTypeItemMapperProvider;
  }

  @Override
  public GetPayTypeConfigCase get() {
    // The argument order must match the GetPayTypeConfigCase constructor: CMS manager first,
    // mapper second.
    return newInstance(cmsManagerProvider.get(),payTypeItemMapperProvider.get());
  }

  public static GetPayTypeConfigCase_Factory create(Provider<CmsManager> cmsManagerProvider,
                                                    Provider<PayTypeItemMapper> payTypeItemMapperProvider) {
    return new GetPayTypeConfigCase_Factory( cmsManagerProvider,payTypeItemMapperProvider);
  }

  public static GetPayTypeConfigCase newInstance(CmsManager cmsManager,
                                                 PayTypeItemMapper payTypeItemMapper) {
    return new GetPayTypeConfigCase(cmsManager,payTypeItemMapper);
  }
}
