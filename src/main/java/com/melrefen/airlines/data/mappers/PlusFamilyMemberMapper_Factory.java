/*
 * Produces PlusFamilyMemberMapper objects for injection. The factory is held once in
 * InstanceHolder and each request yields a new mapper.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlusFamilyMemberMapper_Factory implements Factory<PlusFamilyMemberMapper> {
  @Override
  public PlusFamilyMemberMapper get() {
    // No mapper is cached between calls.
    return newInstance();
  }

  public static PlusFamilyMemberMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PlusFamilyMemberMapper newInstance() {
    return new PlusFamilyMemberMapper();
  }

  public static final class InstanceHolder {
    /**
     * Created lazily and exactly once through Java class initialization, so no synchronization is
     * needed in create().
     */
    public static final PlusFamilyMemberMapper_Factory INSTANCE = new PlusFamilyMemberMapper_Factory();

    public static PlusFamilyMemberMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
