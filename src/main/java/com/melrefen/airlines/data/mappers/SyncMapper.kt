/*
 * Empty generic interface with type parameters F and T; it declares no methods.
 */
package com.melrefen.airlines.data.mappers

interface SyncMapper<F, T> {}
