/*
 * Carries one state code as text; the sample value 19 arrives as a String.
 */
package com.melrefen.airlines.repo.response;

public class GetStateInfo {

    /**
     * state : 19
     */

    public String state;
}
