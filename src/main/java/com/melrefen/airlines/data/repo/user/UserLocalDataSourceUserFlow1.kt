/*
 * Error handler for a Preferences flow. An IOException is replaced by one empty Preferences
 * emission, so collectors see a store with no keys instead of a failure, and any other exception
 * is rethrown.
 */
package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

private class UserLocalDataSourceUserFlow1 : suspend (FlowCollector<in Preferences>, Throwable) -> Unit {
  override suspend operator fun invoke(collector: FlowCollector<in Preferences>, exception: Throwable) {
    if(exception is IOException) {
      collector.emit(emptyPreferences())
    } else {
      throw exception
    }
  }
}
