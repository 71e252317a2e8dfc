/*
 * Callback that reports a favorite entry the user asked to delete.
 */
package com.melrefen.airlines.ui.services.view

import com.melrefen.airlines.repo.response.CmsInfo

interface OnDeleteFavoriteListener {
    fun onDeleteFavorite(info: CmsInfo)
}
