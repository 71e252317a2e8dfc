/*
 * Empty abstract base for home events; subclasses inherit no behavior.
 */
package com.melrefen.airlines.domain.home;

public abstract class HomeBaseEvent {
}
