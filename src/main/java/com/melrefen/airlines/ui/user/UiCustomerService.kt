/*
 * Immutable value holding a nullable title, icon URL and click model, plus an Int icon id.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.config.auto.TableFuncAllEnum

/**
 * As a data class, equals, hashCode and copy cover all four fields.
 */
data class UiCustomerService(
    val title: String?,
    val iconUrl: String?,
    val iconDefaultResId: Int,
    val clickModel: TableFuncAllEnum.Model?
)
