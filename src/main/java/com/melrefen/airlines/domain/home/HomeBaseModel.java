/*
 * Empty abstract base for home models, declaring no members at all.
 */
package com.melrefen.airlines.domain.home;

public abstract class HomeBaseModel {
}
