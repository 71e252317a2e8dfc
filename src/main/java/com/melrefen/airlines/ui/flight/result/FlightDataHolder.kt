/*
 * Keeps one injected store of FlightDataItemHolder objects and a Boolean loading flow for each
 * string key. Both maps keep insertion order. A flow is created at false the first time any getter
 * or setFlag asks for its key. A reader and a writer of the same key therefore share one flow,
 * whichever of them comes first.
 */
package com.melrefen.airlines.ui.flight.result

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class FlightDataHolder @Inject constructor() {
  private val itemHolders = LinkedHashMap<String, FlightDataItemHolder>()
  private val loadingFlows = LinkedHashMap<String, MutableStateFlow<Boolean>>()

  init {
    loggerD("FlightDataHolder", "create(${hashCode()})")
  }

  fun getItemHolder(key:String):FlightDataItemHolder? = itemHolders[key]
  fun hasItemHolder(key:String):Boolean = getItemHolder(key) != null

  fun getStateFlow(key:String):StateFlow<Boolean> =  getMutableStateFlow(key).asStateFlow()

  fun getMutableStateFlow(key:String):MutableStateFlow<Boolean>{
    return loadingFlows.getOrPut(key){ MutableStateFlow(false)}
  }
  /**
   * Only flows for keys already requested are set to true. Keys first used later still start at
   * false.
   */
  fun setAllLoading(){
    loadingFlows.values.forEach { it.update { true } }
  }

  fun putItemHolder(key:String,itemHolder: FlightDataItemHolder){
    itemHolders[key] = itemHolder
  }

  fun setFlag(key:String,flag:Boolean){
    getMutableStateFlow(key).value = flag
  }
}
