/*
 * Suspends while collecting the view model's loadingFlow through a LoadingStateCollector bound to
 * this fragment.
 */
package com.melrefen.airlines.ui.passenger

/**
 * 监听加载状态，显示或隐藏加载框
 */
private suspend fun PassengerFragment.collectLoadingState() {
  passengerViewModel.loadingFlow.collect(LoadingStateCollector(this))
}
