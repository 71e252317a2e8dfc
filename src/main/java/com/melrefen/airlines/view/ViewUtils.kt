package com.melrefen.airlines.view

/** Helpers for the form item views of this package. */
object ViewUtils {

    /** Marks a form field as required (its title gets the required mark); a null view is ignored. */
    @JvmStatic
    fun addRequireMark(view: CommonEditItemView?) {
        view?.required = true
    }
}
