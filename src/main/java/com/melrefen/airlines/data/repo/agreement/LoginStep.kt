/*
 * The login flow has one step, code 1, for agreement records.
 */
package com.melrefen.airlines.data.repo.agreement

sealed class LoginStep(code: Int) : ProcessStep(code) {
    object Login : LoginStep(1)
}
