/*
 * Entry point installed in the fragment component. It declares injectLoginFragment, through which
 * a component instance fills a LoginFragment's injected fields.
 */
package com.melrefen.airlines.ui.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LoginFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
