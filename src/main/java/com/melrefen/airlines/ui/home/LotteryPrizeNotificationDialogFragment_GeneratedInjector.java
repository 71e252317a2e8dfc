/*
 * Declares the Hilt entry point in the fragment component, through whose single inject method
 * LotteryPrizeNotificationDialogFragment receives its injected members.
 */
package com.melrefen.airlines.ui.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = LotteryPrizeNotificationDialogFragment.class
)
public interface LotteryPrizeNotificationDialogFragment_GeneratedInjector {
  void injectLotteryPrizeNotificationDialogFragment(
      LotteryPrizeNotificationDialogFragment lotteryPrizeNotificationDialogFragment);
}
