/*
 * Supplies the home grid item for important notices, wrapping FloorImportNotice in
 * AnimatedVisibility so the row animates in when notices are present and out when the list is
 * empty.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.repo.response.NewsItem
import com.melrefen.airlines.ui.home.floor.FloorImportNotice

internal fun noticeItem(
    noticeList: List<NewsItem>,
    onCloseImportNotice: () -> Unit
): @Composable LazyStaggeredGridItemScope.() -> Unit {
    return {
        // Visibility depends only on whether the list is empty; an empty list keeps the grid slot
        // but draws nothing after the exit animation, and onCloseImportNotice is passed to
        // FloorImportNotice unchanged.
        AnimatedVisibility(noticeList.isNotEmpty()) {
            FloorImportNotice(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth(),
                states = noticeList,
                onClose = onCloseImportNotice)
        }
    }
}
