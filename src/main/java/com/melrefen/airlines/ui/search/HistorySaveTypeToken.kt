/*
 * Gson type token for a string list, used when saving history.
 */
package com.melrefen.airlines.ui.search

import com.google.gson.reflect.TypeToken

class HistorySaveTypeToken internal constructor() : TypeToken<List<String>>()
