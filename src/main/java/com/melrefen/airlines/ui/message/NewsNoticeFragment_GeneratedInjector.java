/*
 * Hilt entry point installed in the fragment component. Its injectNewsNoticeFragment method fills
 * the injected fields of a NewsNoticeFragment.
 */
package com.melrefen.airlines.ui.message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NewsNoticeFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface NewsNoticeFragment_GeneratedInjector {
  void injectNewsNoticeFragment(NewsNoticeFragment newsNoticeFragment);
}
