/*
 * Draws a vertical column of letter rows from the given list and reports the chosen index in two
 * ways: a tap on a row calls onClickIndex with that row's index, and a vertical drag anywhere over
 * the column turns the pointer's y position into a clamped row index for onDragIndex. The row at
 * alphabetIndex is tinted differently, so the caller controls the highlight by passing back the
 * index it received.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.ui.compose.theme.HNAColors

/**
 * 字母索引列表
 */
@Composable
fun AlphabetIndex(
    alphabets: List<String>,
    modifier: Modifier = Modifier,
    alphabetIndex: Int = -1,
    onClickIndex: (Int) -> Unit = {},
    onDragIndex: (Int) -> Unit = {},
) {
    val density = LocalDensity.current
    // Both sizes are turned into whole pixels so the drag math can work in the same units as
    // pointer positions.
    val alphabetHeightPx = with(density) { alphabetHeight.roundToPx() }
    val offsetHeightPx = with(density) { offSetHeight.roundToPx() }
    var distanceFromTopOfScreen by remember { mutableStateOf(0f) }
    val onAlphabetListDrag = { y: Float?, offset: Float ->
        y?.run {
            // Subtracts the fixed 20dp offset, then divides by the row height. At density 2, rows
            // are 32px and the offset is 40px, so y = 104 gives (104 - 40) / 32 = 2, the third
            // letter.
            var index = ((y - offsetHeightPx) / alphabetHeightPx).toInt()
            // Keeps drags above the first row or below the last row pinned to the end letters
            // instead of going out of range.
            index = when {
                index > alphabets.lastIndex -> alphabets.lastIndex
                index < 0 -> 0
                else -> index
            }
            onDragIndex(index)
        }
        Unit
    }
    Column(
        modifier = Modifier
            .onGloballyPositioned { position ->
                distanceFromTopOfScreen = position
                    .positionInRoot()
                    .y
            }
            .pointerInput(alphabets) {
                // Keyed on alphabets, so the detector restarts with the new list whenever it
                // changes. Drag end passes a null y, which makes the handler skip the callback.
                detectVerticalDragGestures(
                    onDragStart = { offset ->
                        onAlphabetListDrag(offset.y, distanceFromTopOfScreen)
                    },
                    onDragEnd = {
                        onAlphabetListDrag(null, distanceFromTopOfScreen)
                    },
                    onVerticalDrag = { change, _ ->
                        onAlphabetListDrag(change.position.y, distanceFromTopOfScreen)
                    },
                )
            }
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each row is exactly alphabetHeight tall, which the drag formula depends on.
        alphabets.forEachIndexed { index: Int, item: String ->
            Text(
                text = item,
                modifier = Modifier
                    .clickable { onClickIndex(index) }
                    .fillMaxWidth()
                    .height(alphabetHeight),
                color = if (index == alphabetIndex) HNAColors.lightSilver else HNAColors.tint,
                fontSize = fontSize,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Changing this changes both row layout and drag-to-index mapping.
 */
private val alphabetHeight = 16.dp
private val offSetHeight = 20.dp
private val fontSize = 10.sp
