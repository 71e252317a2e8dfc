/*
 * Dagger factory for CustomerServiceCase, which has no dependencies. create hands out one shared
 * factory held by InstanceHolder, whose static field is built when that class is first
 * initialised. get still constructs a new CustomerServiceCase on every call.
 */
package com.melrefen.airlines.customerservice;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CustomerServiceCase_Factory implements Factory<CustomerServiceCase> {
  @Override
  public CustomerServiceCase get() {
    return newInstance();
  }

  public static CustomerServiceCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomerServiceCase newInstance() {
    return new CustomerServiceCase();
  }

  public static final class InstanceHolder {
    public static final CustomerServiceCase_Factory INSTANCE = new CustomerServiceCase_Factory();
  }
}
