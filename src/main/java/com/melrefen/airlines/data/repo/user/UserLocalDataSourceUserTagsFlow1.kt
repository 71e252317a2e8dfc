/*
 * Handles failures of a Preferences flow. An IOException is turned into one emission of empty
 * Preferences, so downstream sees no stored keys, and any other throwable propagates unchanged.
 */
package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

private class UserLocalDataSourceUserTagsFlow1 : suspend (FlowCollector<in Preferences>, Throwable) -> Unit {
  override suspend operator fun invoke(collector: FlowCollector<in Preferences>, exception: Throwable) {
    if(exception is IOException) {
      collector.emit(emptyPreferences())
    } else {
      throw exception
    }
  }
}
