/*
 * A Gson type token that keeps the generic ArrayList of hot-destination city items for parsing.
 */
package com.melrefen.airlines.business.trips

import com.google.gson.reflect.TypeToken
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo

internal class HotCitiesTypeToken : TypeToken<ArrayList<QueryHotDestCityInfo.ListItem>>()
