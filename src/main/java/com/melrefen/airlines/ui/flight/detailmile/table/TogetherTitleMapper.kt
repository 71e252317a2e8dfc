/*
 * Declares a mapper from a service condition paired with an Int to an untyped result.
 */
package com.melrefen.airlines.ui.flight.detailmile.table

import com.melrefen.airlines.data.mappers.SyncMapper
import com.melrefen.airlines.data.model.flight.ServiceCondition

class TogetherTitleMapper :
        SyncMapper<Pair<ServiceCondition, Int>, Any>
