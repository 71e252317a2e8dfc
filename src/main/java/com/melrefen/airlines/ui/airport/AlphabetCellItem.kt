/*
 * Draws one clickable alphabet cell that is 32 dp tall and fills the box width, and passes its
 * string on when tapped.
 */
package com.melrefen.airlines.ui.airport

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Keying remember on both the callback and the item keeps the same click action across
 * recompositions and rebuilds it only when either one changes.
 */
@Composable
internal fun BoxScope.AlphabetCellItem(
    item: String,
    onClickAlphabet: (String) -> Unit
) = showAlphabetCell(
    value = item,
    modifier = Modifier
        .height(32.dp)
        .fillMaxWidth()
        .clickable(onClick = remember(onClickAlphabet, item) { AlphabetClickAction(onClickAlphabet, item) })
)
