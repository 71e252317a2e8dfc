/*
 * Declares no fields or methods, so it carries no behaviour.
 */
package com.melrefen.airlines.ui.order;

public class PayFromTabUtil {
}
