/*
 * Marks where customer service is opened from, each value carrying its analytics string.
 */
package com.melrefen.airlines.customerservice

enum class CustomerServiceSource(internal val analyticsValue: String) {
    HOME("customer-home"),
    MALL("customer-mall"),
    NEWS("customer-news"),
    MY("customer-my"),
    MENU("customer-menu"),
    TRIP("customer-flyList")
    ;
}
