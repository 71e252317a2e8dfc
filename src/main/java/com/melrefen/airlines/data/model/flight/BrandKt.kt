/*
 * Converts an API-layer Brand into this package's Brand by copying both ids.
 */
@file:JvmName("BrandKt")

package com.melrefen.airlines.data.model.flight

fun com.melrefen.airlines.api.eye.model.flight.Brand.map(): Brand =
    Brand(
        brandRefId = this.brandRefId,
        brandLvlRefId = this.brandLvlRefId,
    )
