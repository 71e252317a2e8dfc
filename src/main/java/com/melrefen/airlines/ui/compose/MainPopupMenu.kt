/*
 * Builds a dropdown popup menu with a close button on top and then one row for each menu item,
 * with dividers between rows. Clicking a row runs that item's action with the current Android
 * context and then dismisses the menu. Each row tracks its own press state through an interaction
 * source it shares with DropdownMenuItem, and swaps its icon and text color while pressed. A
 * preview shows the menu expanded at a fixed width, aligned to the top end.
 */
package com.melrefen.airlines.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.compose.theme.HNAColors

/**
 * The caller owns visibility: onDismissRequest is called by the close button and after every item
 * click, so the caller must set expanded to false there for the menu to close.
 */
@Composable
fun MainPopupMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    //项的list
    menuItems: List<MenuItemState> = MenuItemState.items
) {
    HnaDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        offset = offset
    ) {
        IconButton(
            onClick = onDismissRequest, modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            HnaIcon(
                icon = HnaIcons.Close, modifier = Modifier.size(24.dp)
            )
        }
        // The context is read here, in composable scope, because the click lambdas run later,
        // outside composition, where LocalContext cannot be read.
        val current = LocalContext.current
        // The item's action runs before onDismissRequest, so it runs while the menu is still
        // shown.
        menuItems.forEachIndexed { index, item ->
            PopupMenuItem(onClick = {
                item.onClick(current)
                onDismissRequest()
            },
                title = stringResource(id = item.titleRes),
                iconRes = item.iconRes,
                pressedIconRes = item.pressedIconRes
            )
            // Dividers appear only between rows: with three items, indices 0 and 1 get one and
            // index 2 does not. An empty list shows only the close button.
            if (index != menuItems.lastIndex) {
                // The divider starts 56dp in from the row's start edge rather than at the edge.
                Divider(
                    modifier = Modifier
                        .padding(start = 56.dp)
                        .fillMaxWidth(),
                    color = HNAColors.sand
                )
            }
        }
    }
}

@Preview
@Composable
fun MainPopupMenuPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 10.dp),
        contentAlignment = Alignment.TopEnd
    ) {
        MainPopupMenu(
            expanded = true,
            onDismissRequest = {},
            modifier = Modifier.width(184.dp),
            offset = DpOffset(0.dp, 10.dp)
        )
    }
}

@Composable
private fun PopupMenuItem(
    onClick: () -> Unit,
    title: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    @DrawableRes pressedIconRes: Int? = null
) {
    //判断是否被按下
    val interactionSource = remember { MutableInteractionSource() }
    // This reads the same interactionSource that is passed to DropdownMenuItem, so pressing the
    // row recomposes it with isPressed true.
    val isPressed by interactionSource.collectIsPressedAsState()
    //处理被按下时，图标和文字的样式
    val (imageRes, textColor) = if (isPressed) {
        //如果被按下
        (pressedIconRes ?: iconRes) to Color.White
    } else {
        //没有被按下
        iconRes to Color.Black
    }
    //常规tint
    val colorFilter = if (isPressed && pressedIconRes == null) {
        // The tint applies only when the row is pressed and has no pressed icon. The normal icon
        // is then recolored white to match the text.
        ColorFilter.tint(textColor)
    } else {
        // No tint when the row is not pressed, or when a pressed drawable exists. That drawable
        // keeps its own colors.
        null
    }
    DropdownMenuItem(
        onClick = onClick,
        modifier = modifier,
        interactionSource = interactionSource

    ) {
        // The title also serves as the image's content description.
        Image(
            painter = painterResource(imageRes),
            contentDescription = title,
            colorFilter = colorFilter,
        )
        Spacer(modifier = Modifier.width(20.dp))
        Text(
            text = title,
            color = textColor
        )
    }
}
