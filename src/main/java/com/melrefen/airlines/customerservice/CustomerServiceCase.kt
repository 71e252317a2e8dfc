package com.melrefen.airlines.customerservice

import kotlinx.coroutines.flow.Flow

class CustomerServiceCase {
    /**
     * Only AIRLINE entries are exposed here; MEMBER is never requested.
     */
    val customerServiceFlow: Flow<List<CustomerServiceEntry>>
        get() = CustomerServiceManager.getEntryFlow(CustomerServiceTarget.AIRLINE)
}
