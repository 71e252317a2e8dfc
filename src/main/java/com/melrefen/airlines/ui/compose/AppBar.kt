/*
 * Draws a fixed-height dialog header with the title pinned to the start, a close button pinned to
 * the end and an optional divider along the bottom, all stacked in one Box. Closing is reported
 * only through onClose, which defaults to a no-op, so callers must pass it for the button to act.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrefen.airlines.ui.compose.theme.HNAColors

@Composable
fun DialogTopBar(
  title: String,
  showDivider: Boolean = false,
  onClose: () -> Unit = {}
) {
  Surface {
    // The 20dp start padding is on the Box itself, so the title, button and divider are all laid
    // out inside it, and the row stays 46dp tall whatever the title.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(46.dp)
        .padding(start = 20.dp)
    ) {
      Text(
        modifier = Modifier.align(Alignment.CenterStart),
        text = title,
        color = HNAColors.midnight,
        fontSize = 16.sp
      )
      // Only this 2dp end padding keeps the button off the right edge, because the Box has no end
      // padding.
      IconButton(
        modifier = Modifier
          .align(Alignment.CenterEnd)
          .padding(end = 2.dp),
        onClick = onClose) {
        // With contentDescription set to null, accessibility services get no label for this
        // button.
        Icon(Icons.Rounded.Close, contentDescription = null)
      }

      if (showDivider) {
        // The Box's 20dp start inset plus this 20dp end padding indents the line equally on both
        // sides.
        Divider(
          modifier = Modifier
            .fillMaxWidth()
            .padding(end = 20.dp)
            .align(Alignment.BottomCenter),
          color = HNAColors.dimSnow
        )
      }
    }
  }
}

@Preview
@Composable
fun DialogTopBarPreview() {
  // The preview keeps the defaults: no divider and a no-op close.
  DialogTopBar(title = "使用兑换码")
}
