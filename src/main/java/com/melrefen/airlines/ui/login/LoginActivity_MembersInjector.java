/*
 * Writes LoginActivity's userManager field from a Provider. injectMembers asks the provider for
 * one UserManager on each call and hands it to the static injectUserManager, which assigns the
 * field. The static create() is equivalent to calling the constructor.
 */
package com.melrefen.airlines.ui.login;

import com.melrefen.airlines.repo.user.UserManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<UserManager> userManagerProvider;

  public LoginActivity_MembersInjector(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<UserManager> userManagerProvider) {
    return new LoginActivity_MembersInjector(userManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A new get() runs on each injection. Whether the same UserManager comes back depends on how
    // the provider is bound.
    injectUserManager(instance, userManagerProvider.get());
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.login.LoginActivity.userManager")
  public static void injectUserManager(LoginActivity instance, UserManager userManager) {
    // A direct field write from another class, so userManager cannot be private.
    instance.userManager = userManager;
  }
}
