/*
 * Carries one state string, the only field of this model.
 */
package com.melrefen.airlines.api.model.auth;

public class GetStateInfo {
    public String state;
}
