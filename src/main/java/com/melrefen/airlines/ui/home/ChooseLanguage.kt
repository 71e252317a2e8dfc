/*
 * Returns false whenever a pay notice exists; otherwise returns isNotLogin.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.model.pay.PayNotice

inline fun PayNotice?.chooseLanguageFilter(isNotLogin: Boolean) = this?.run { false } ?: isNotLogin
