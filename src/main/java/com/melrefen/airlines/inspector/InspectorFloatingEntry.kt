/*
 * Draws a small circular developer badge centred in a full-width clickable row, with an optional
 * large environment initial behind a bold "DEV" label. Taps anywhere in the row reach onClick, and
 * accessibility services get the same callback through a labelled click action.
 */
package com.melrefen.airlines.inspector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val EntrySize = 36.dp
private val ShadowElevation = 3.dp
/**
 * ARGB: alpha 0xCC is 204/255, so the fill is about 80% opaque.
 */
private val BackgroundColor = Color(0xCCD8153C)
private val BadgeTextColor = Color(0xFFFFFFFF)
/**
 * Alpha 0x4D is about 30%, so the initial stays faint under the badge text.
 */
private val LabelColor = Color(0x4DFFFFFF)
private val ShadowAmbientColor = Color(0x14000000)
private val ShadowSpotColor = Color(0x1F000000)

/**
 * environmentInitial defaults to whatever InspectorHelper extracts from "standard"; an empty
 * string hides the initial.
 */
@Composable
fun InspectorFloatingEntry(
    onClick: () -> Unit,
    environmentInitial: String = InspectorHelper.extractInitial("standard"),
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .semantics(mergeDescendants = false) {
                role = Role.Button
                // Replaces the clickable's default action with a labelled one; returning true
                // reports the action as handled.
                onClick(label = "打开开发者面板") {
                    onClick()
                    true
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // clip = false leaves the shadow unclipped, and the trailing clip(CircleShape) clips both
        // texts to the circle.
        Box(
            modifier = Modifier
                .size(EntrySize)
                .shadow(
                    elevation = ShadowElevation,
                    shape = CircleShape,
                    clip = false,
                    ambientColor = ShadowAmbientColor,
                    spotColor = ShadowSpotColor,
                )
                .background(
                    color = BackgroundColor,
                    shape = CircleShape,
                )
                .clip(CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (environmentInitial.isNotEmpty()) {
                Text(
                    text = environmentInitial,
                    color = LabelColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            // Drawn after the initial, so "DEV" sits on top of it at the same centre.
            Text(
                text = "DEV",
                color = BadgeTextColor,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
