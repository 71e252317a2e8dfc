/*
 * Two home-screen composables: a wide primary action button built on HNAButton, and a passenger
 * row showing a circular checkbox, a label, an optional description and a fading help icon in one
 * ConstraintLayout. Neither keeps state of its own. The row takes its checked state and help
 * visibility from the caller and hands user actions back through callbacks.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.melrefen.airlines.ui.compose.HNAButton


/**
 * Adds a 140dp minimum width to the caller's modifier, so a short label still gives a wide button
 * while a long one can grow past it. Only vertical padding is set here.
 */
@Composable
fun MainButton(
    text: String,
    modifier: Modifier,
    onClick: () -> Unit = {},
) {
    HNAButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = 140.dp),
        contentPadding = PaddingValues(vertical = 12.dp),
        content = {
            Text(
                text = text,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        },
    )
}

/**
 * Stateless row: the caller owns checked and must feed back the new value it gets from
 * onCheckedChange, or the checkbox will not change. An empty description is the default.
 */
@Composable
fun PassengerItem(
    item: String,
    description: String = "",
    checked: Boolean,
    onCheckedChange: (checked: Boolean) -> Unit,
    modifier: Modifier = Modifier.Companion,
    showHelp: Boolean = false,
    onClickHelp: () -> Unit = {}
) {

    ConstraintLayout(
        modifier = modifier,
    ) {
        // One reference per child; each constrainAs below needs its own distinct reference.
        val (mCheckbox, mText, mDescription, mHelpIcon) = createRefs()
        CircleCheckbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.Companion
                .constrainAs(mCheckbox) { top.linkTo(parent.top); start.linkTo(parent.start) }
        )
        Text(
            modifier = Modifier.Companion
                .constrainAs(mText) {
                    // Linking both top and bottom to the checkbox centres the label vertically on
                    // it.
                    start.linkTo(mCheckbox.end, 8.dp)
                    top.linkTo(mCheckbox.top)
                    bottom.linkTo(mCheckbox.bottom)
                },
            text = item,
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body2,
        )
        Text(
            modifier = Modifier.Companion
                .constrainAs(mDescription) {
                    // The description is still laid out when empty, as a zero-width text 16dp
                    // after the label.
                    start.linkTo(mText.end, 16.dp)
                    top.linkTo(mText.top)
                    bottom.linkTo(mText.bottom)
                },
            text = description,
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body2,
        )
        // Fades the icon in or out whenever showHelp changes.
        AnimatedVisibility(
            modifier = Modifier.Companion
                .constrainAs(mHelpIcon) {
                    // Skips the empty description so the gap is not doubled: with no description
                    // the icon sits 16dp after the label rather than 32dp.
                    if (description.isEmpty()) start.linkTo(mText.end, 16.dp) else start.linkTo(mDescription.end, 16.dp)
                    top.linkTo(mText.top)
                    bottom.linkTo(mText.bottom)
                },
            visible = showHelp,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            IconButton(onClick = onClickHelp) {
                Icon(imageVector = Icons.Default.Info, contentDescription = null)
            }
        }
    }
}
