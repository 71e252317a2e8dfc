package com.melrefen.airlines.ui.trips.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.model.trips.TripMenuItem

/**
 * The bottom sheet of a trip card's menu: one row per entry, then a cancel row. Choosing an entry
 * calls onMenuClicked; cancel calls onDismiss.
 */
@Composable
fun tripsMenuContent(
    tripMenuItems: List<TripMenuItem>,
    onMenuClicked: (TripMenuItem) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
    ) {
        tripMenuItems.forEach { menu ->
            Text(
                text = menu.title,
                fontSize = 16.sp,
                color = Color(0xFF222222),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onMenuClicked(menu) }
                    .padding(vertical = 14.dp),
            )
            Divider(color = Color(0xFFEEEEEE))
        }
        Spacer(Modifier.height(8.dp).fillMaxWidth().background(Color(0xFFF5F6F8)))
        Text(
            text = "取消",
            fontSize = 16.sp,
            color = Color(0xFF777777),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onDismiss)
                .padding(vertical = 14.dp),
        )
    }
}
