/*
 * Declares a contract interface that nests a View interface with no methods.
 */
package com.melrefen.airlines.ui.flight.result;

public interface JumpBookContract {
    interface View {
    }
}
