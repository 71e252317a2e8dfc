/*
 * Names the two customer service targets, each paired with a CMS value string.
 */
package com.melrefen.airlines.customerservice

enum class CustomerServiceTarget(internal val cmsValue: String) {
    AIRLINE("AUTO_SERVER_MESSAGE"),
    MEMBER("AUTO_SERVER_TIPSLINK");
}
