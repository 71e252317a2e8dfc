package com.melrefen.airlines.h5.mpplugin

/** Reset state if still in Verifying with this [attemptId]; otherwise unchanged */
internal class AttemptResetTransform(
  private val attemptId: String,
) : (String, UpgradeState?) -> UpgradeState? {
  override fun invoke(
    key: String,
    state: UpgradeState?,
  ): UpgradeState? =
    if (state is UpgradeState.Verifying && state.attemptId == attemptId) {
      UpgradeState.Idle
    } else {
      state
    }
}
