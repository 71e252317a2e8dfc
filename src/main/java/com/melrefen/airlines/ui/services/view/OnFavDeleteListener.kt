/*
 * Callback from FavoritesAdapter when a tile's delete icon is tapped.
 */
package com.melrefen.airlines.ui.services.view

import com.melrefen.airlines.repo.response.CmsInfo

interface OnFavDeleteListener {
    fun onFavDelete(item: CmsInfo)
}
