package com.melrefen.airlines.customerservice

import kotlinx.coroutines.flow.Flow

class CustomerServiceCase {
    /**
     * Only AIRLINE entries are exposed here; MEMBER is never requested.
     */
    fun getCustomerServiceFlow(): Flow<List<CustomerServiceEntry>> {
        return CustomerServiceManager.getEntryFlow(CustomerServiceTarget.AIRLINE)
    }
}
