/*
 * Declares an abstract base type in the login package; it has no fields or methods to inherit.
 */
package com.melrefen.airlines.ui.login;

public abstract class LoginSupportBase {


}
