/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.melrefen.airlines.ui.main;

public abstract class WelcomeAnimationSpec {

}
