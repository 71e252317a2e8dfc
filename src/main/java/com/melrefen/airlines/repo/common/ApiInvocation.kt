/*
 * Tags a request with its caller, defaulting to CALLER_H5, plus an optional secret.
 */
package com.melrefen.airlines.repo.common

data class ApiInvocation @JvmOverloads constructor(
  val caller: String = CALLER_H5,
  val secret: String?
) {
  companion object {
    const val CALLER_H5 = "AD_H5"
  }
}
