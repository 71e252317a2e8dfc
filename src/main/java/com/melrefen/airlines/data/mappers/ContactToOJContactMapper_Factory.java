/*
 * Gives Dagger fresh ContactToOJContactMapper objects: get calls newInstance, which calls the
 * no-argument constructor, so this factory shares nothing between the mappers it returns.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ContactToOJContactMapper_Factory implements Factory<ContactToOJContactMapper> {
  @Override
  public ContactToOJContactMapper get() {
    return newInstance();
  }

  public static ContactToOJContactMapper_Factory create() {
    // Returns the shared factory from InstanceHolder; since it has no fields, one copy serves all
    // callers.
    return InstanceHolder.INSTANCE;
  }

  public static ContactToOJContactMapper newInstance() {
    return new ContactToOJContactMapper();
  }

  public static final class InstanceHolder {
    public static final ContactToOJContactMapper_Factory INSTANCE = new ContactToOJContactMapper_Factory();

    public static ContactToOJContactMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
