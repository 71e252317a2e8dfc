/*
 * Adds a text watcher to the row's edit field. After each change, it clears the row's warning
 * unless the row is required and the content fails the regex supplied at that moment. A null
 * receiver does nothing.
 */
@file:JvmName("CommonEditItemViewKt")

package com.melrefen.airlines.view

import android.text.Editable
import android.text.TextWatcher
import com.melrefen.airlines.common.validation.Validator

fun CommonEditItemView?.addContentValidator(predicate: (() -> String?)? = null) {
    this?.let { view ->
        view.getContentView().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The pattern is fetched on every change, so it can differ from the one in effect
                // when the watcher was added.
                val regularExpression = predicate?.invoke()
                // Rows that are not required skip validation and are always cleared; this watcher
                // only ever turns a warning off.
                if (view.required && !Validator.validateByRegex(
                        regex = regularExpression,
                        input = view.getContent()
                    )
                ) {
                    return
                }
                view.setWarn(false)
            }
        })
    }
}
