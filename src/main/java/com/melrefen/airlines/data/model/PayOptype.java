/*
 * An empty class: it declares no fields, constants or methods.
 */
package com.melrefen.airlines.data.model;

public class PayOptype {
}
