/*
 * Declares a singleton object with no members or state.
 */
package com.melrefen.apm.case_.net

object NetConfig
