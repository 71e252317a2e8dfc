package com.melrefen.airlines.view.code

/**
 * Told by SplitEditTextView when all boxes of the code are filled.
 */
abstract class OnInputListener {

    /** The complete code, once its length reaches the number of boxes. */
    abstract fun onInput(str: String?)

    /** Each change of the text before the code is complete; does nothing unless overridden. */
    open fun onInputChanged(str: String?) {}
}
