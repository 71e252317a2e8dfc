/*
 * No-argument callback that ObservableScrollView invokes after each scroll change.
 */
package com.selnotro.common.view;

public interface ScrollViewListener {
  void onScrolled();
}
