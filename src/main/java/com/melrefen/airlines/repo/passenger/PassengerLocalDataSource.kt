/*
 * Holds three in-memory passenger lists, one each for BENEFICIARY, NORMAL and FAMILY, each in a
 * MutableStateFlow that starts empty. Writers replace a whole list under the instance lock, and
 * readers collect read-only StateFlow views, so they see each new list as it is set.
 */
package com.melrefen.airlines.repo.passenger

import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject

/**
 * 乘机人缓存，[familyPassengerCache] 乘机人家人，[beneficiaryCache] 乘机人受益人，[normalCache] 其它
 */
class PassengerLocalDataSource @Inject constructor() {

  /**
   * 其它
   */
  private val normalCache = MutableStateFlow<List<Passenger>>(emptyList())

  /**
   * 乘机人受益人
   */
  private val beneficiaryCache = MutableStateFlow<List<Passenger>>(emptyList())

  /**
   * 乘机人家人
   */
  private val familyPassengerCache = MutableStateFlow<List<Passenger>>(emptyList())

  @Synchronized
  fun save(source: PassengerSource, passengers: List<Passenger>) {
    // Each save replaces the entire list for that source, and any other source value is ignored.
    when (source) {
      PassengerSource.BENEFICIARY -> beneficiaryCache.value = passengers
      PassengerSource.NORMAL -> normalCache.value = passengers
      PassengerSource.FAMILY -> familyPassengerCache.value = passengers
      else -> {}
    }
  }

  @Synchronized
  fun clear(source: PassengerSource? = null) {
    // A null source, the default, or any source other than the three named ones empties all three
    // caches.
    when (source) {
      PassengerSource.BENEFICIARY -> beneficiaryCache.value = emptyList()
      PassengerSource.NORMAL -> normalCache.value = emptyList()
      PassengerSource.FAMILY -> familyPassengerCache.value = emptyList()
      else -> {
        normalCache.value = emptyList()
        beneficiaryCache.value = emptyList()
        familyPassengerCache.value = emptyList()
      }
    }
  }

  /**
   * A collector of this read-only view gets the current list at once and cannot write to the
   * cache.
   */
  fun beneficiaryList(): Flow<List<Passenger>> {
    return beneficiaryCache.asStateFlow()
  }

  fun normalPassengerList(): Flow<List<Passenger>> {
    return normalCache.asStateFlow()
  }

  fun familyPassengerList(): Flow<List<Passenger>> {
    return familyPassengerCache.asStateFlow()
  }

  @Synchronized
  fun update(passenger: Passenger) {
    // Only the normal cache changes. An entry with a matching id is swapped for the new object and
    // order is kept, and an id that matches nothing leaves the content unchanged.
    val currentList = normalCache.value.map {
      if (it.id == passenger.id) {
        passenger
      } else {
        it
      }
    }
    normalCache.value = currentList
  }
}
