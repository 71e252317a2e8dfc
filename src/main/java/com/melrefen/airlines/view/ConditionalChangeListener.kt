/*
 * Callback that reports a changed SortFilterOption.
 */
package com.melrefen.airlines.view

import com.melrefen.airlines.data.model.flight.SortFilterOption

interface ConditionalChangeListener {

    fun onConditionChanged(filter: SortFilterOption<*>)

}
