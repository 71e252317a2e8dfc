/*
 * Carries one request flag, isUpdate, which is false unless set.
 */
package com.melrefen.airlines.api.model.user

data class UserRequest(
    val isUpdate: Boolean = false
)
