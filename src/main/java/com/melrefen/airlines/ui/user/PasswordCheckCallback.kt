/*
 * Callback interface delivering a single string result through onResult.
 */
package com.melrefen.airlines.ui.user

interface PasswordCheckCallback {
    fun onResult(value: String)
}
