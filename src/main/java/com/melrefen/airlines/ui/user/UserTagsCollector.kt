package com.melrefen.airlines.ui.user

import com.melrefen.airlines.data.model.user.UserTag

import kotlinx.coroutines.flow.FlowCollector

/** Collects user tags to reload config service when tag list is updated. */
internal class UserTagsCollector(
  private val model: UserViewModel,
) : FlowCollector<List<UserTag>?> {
  override suspend fun emit(value: List<UserTag>?) {
    // Tag contents are ignored; every emission, even an empty list, triggers a reload.
    model.loadConfigService()
  }
}
