/*
 * Cabin classes keyed by a one-letter code, with lookups that also accept "C" as FIRST.
 */
package com.melrefen.airlines.data.model

enum class CabinClass(val code:String) {
    ECONOMY("Y"),
    SUPER("W"),
    FIRST("F"),
    ALL("*");

    companion object {

        @get:JvmName("getValues")
        val values by lazy {
            values()
        }

        /**
         * Throws NoSuchElementException when no code matches; fromCodeOrNull returns null instead.
         */
        fun fromCode(code:String):CabinClass{
            if("C" == code){
                return FIRST
            }else {
                return values.first { it.code == code }
            }

        }

        fun fromCodeOrNull(code:String):CabinClass?{
            if("C" == code){
                return FIRST
            }else {
                return values.firstOrNull { it.code == code }
            }

        }
    }
}
