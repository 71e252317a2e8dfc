package com.melrefen.airlines.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.melrefen.airlines.ui.compose.theme.HNAColors

/** Least distance kept between a dropdown menu and the window's edges. */
val MenuVerticalMargin = 48.dp

/**
 * A dropdown menu in the app's style: a white rounded card in a focusable popup placed by
 * DropdownMenuPositionProvider next to its anchor, shown while [expanded].
 */
@Composable
fun HnaDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    content: @Composable ColumnScope.() -> Unit
) {
    if (!expanded) return
    val density = LocalDensity.current
    Popup(
        onDismissRequest = onDismissRequest,
        popupPositionProvider = DropdownMenuPositionProvider(offset, density),
        properties = PopupProperties(focusable = true)
    ) {
        Card(shape = RoundedCornerShape(8.dp), elevation = 8.dp, backgroundColor = HNAColors.white) {
            Column(
                modifier = modifier
                    .width(IntrinsicSize.Max)
                    .padding(vertical = 8.dp),
                content = content
            )
        }
    }
}

/** The app's vector icons. */
object HnaIcons {
    val Close: ImageVector = Icons.Rounded.Close
}

@Composable
fun HnaIcon(
    icon: ImageVector,
    modifier: Modifier = Modifier,
    tint: Color = HNAColors.textPrimary
) {
    Icon(imageVector = icon, contentDescription = null, modifier = modifier, tint = tint)
}
