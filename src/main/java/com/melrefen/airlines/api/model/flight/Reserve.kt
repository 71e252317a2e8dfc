/*
 * Mutable reservation record whose fields are all nullable strings that start as null.
 */
package com.melrefen.airlines.api.model.flight

class Reserve {
	var bigCabin: String? = null
	var depDate: String? = null
	var depTime: String? = null
	var desc: String? = null
	var familyName: String? = null
	var flightNo: String? = null
	var price: String? = null
	var tax: String? = null
}
