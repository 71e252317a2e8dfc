/*
 * Holder object for Plus card group codes; it declares no members.
 */
package com.melrefen.airlines.data.model.plus

object PlusCardGroupCode
