/*
 * A posting option with a required code and name, plus an optional offer item id and description.
 * equals and hashCode use all four fields, so instances with equal values behave as one key in
 * sets and maps.
 */
package com.melrefen.airlines.data.model.book

class PostWay(
    val offerItemId: String? = null,
    val code: String,
    val name: String,
    val desc: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostWay) return false
        if (offerItemId != other.offerItemId) return false
        if (code != other.code) return false
        if (name != other.name) return false
        if (desc != other.desc) return false
        return true
    }

    override fun hashCode(): Int {
        // A null offerItemId seeds the hash with 0 before the other fields are mixed in.
        var result: Int = offerItemId?.hashCode() ?: 0
        result = 31 * result + code.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (desc?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PostWay(offerItemId=$offerItemId, code=$code, name=$name, desc=$desc)"
    }
}
