/*
 * Enumerates the two login tabs, Password and Quick.
 */
package com.melrefen.airlines.ui.login

enum class LoginTab {
    Password, Quick;
}
