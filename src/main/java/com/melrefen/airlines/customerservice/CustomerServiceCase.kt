/*
 * Each read of customerServiceFlow asks CustomerServiceManager for the AIRLINE target's entry
 * flow.
 */
package com.melrefen.airlines.customerservice

import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class CustomerServiceCase @Inject constructor() {
    val customerServiceFlow: Flow<List<CustomerServiceEntry>>
        get() = CustomerServiceManager.getEntryFlow(CustomerServiceTarget.AIRLINE)
}
