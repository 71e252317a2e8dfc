/*
 * Enum that maps SMS code purposes to their string type values.
 */
package com.melrefen.airlines.data.model.common

enum class SmscodeType(val type: String){
	PointExCash("pointExCash")
}
