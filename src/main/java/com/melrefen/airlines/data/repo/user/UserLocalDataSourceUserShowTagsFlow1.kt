/*
 * Recovery step for a Preferences flow. A read that fails with IOException becomes a single empty
 * Preferences value, and every other throwable, including cancellation, is rethrown unchanged.
 */
package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

private class UserLocalDataSourceUserShowTagsFlow1 : suspend (FlowCollector<in Preferences>, Throwable) -> Unit {
  override suspend operator fun invoke(collector: FlowCollector<in Preferences>, exception: Throwable) {
    if(exception is IOException) {
      collector.emit(emptyPreferences())
    } else {
      throw exception
    }
  }
}
