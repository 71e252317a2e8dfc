/*
 * Wraps a list of ShoppingAdTag entries; the list itself may be null.
 */
package com.melrefen.airlines.api.model.activity

class ShoppingAdTagData
{
    var activities: List<ShoppingAdTag>? = null
}
