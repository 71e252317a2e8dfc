/*
 * One way to obtain a receipt, compared and hashed on code, name and desc together.
 */
package com.melrefen.airlines.data.model.book

class ReceiptGetWay(
    val code: String,
    val name: String,
    val desc: String? = null
) {
    /**
     * True only when code is exactly "3"; values such as "03" or " 3" give false.
     */
    fun isCodeThree(): Boolean {
        return "3".equals(code)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceiptGetWay) return false
        if (code != other.code) return false
        if (name != other.name) return false
        if (desc != other.desc) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + name.hashCode()
        // With desc null this yields 31*(31*code.hashCode()+name.hashCode()).
        result = 31 * result + (desc?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReceiptGetWay(code=$code, name=$name, desc=$desc)"
    }

    companion object {
    }
}
