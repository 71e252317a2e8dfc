/*
 * Dagger factory for InvitePassengerRequestMapper, which needs no dependencies, so get simply
 * calls newInstance and returns a new mapper each time. The factory holds no state, so create
 * hands back one shared instance kept in the nested InstanceHolder.
 */
package com.melrefen.airlines.ui.passenger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InvitePassengerRequestMapper_Factory implements Factory<InvitePassengerRequestMapper> {
  @Override
  public InvitePassengerRequestMapper get() {
    return newInstance();
  }

  public static InvitePassengerRequestMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static InvitePassengerRequestMapper newInstance() {
    return new InvitePassengerRequestMapper();
  }

  // The holder class is initialized on its first use, so the shared factory is created lazily and
  // without explicit locking.
  public static final class InstanceHolder {
    public static final InvitePassengerRequestMapper_Factory INSTANCE = new InvitePassengerRequestMapper_Factory();

    public static InvitePassengerRequestMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
