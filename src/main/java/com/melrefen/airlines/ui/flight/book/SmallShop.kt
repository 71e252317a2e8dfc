package com.melrefen.airlines.ui.flight.book

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.repo.response.CmsInfo

/**
 * The small shop entry on the booking page: its title, the current activity name on the right,
 * a spinner while it loads. A tap opens the shop page of its CMS entry.
 */
@Composable
fun SmallShop(
    modifier: Modifier = Modifier,
    smallShopState: SmallShopState,
    openSmallShop: (CmsInfo) -> Unit,
) {
    val cmsInfo = smallShopState.cmsInfo
    Row(
        modifier = modifier
            .let { if (cmsInfo != null && !smallShopState.isLoading) it.clickable { openSmallShop(cmsInfo) } else it }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = smallShopState.title, fontSize = 15.sp, color = Color(0xFF1E1E1F))
        if (smallShopState.isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        } else {
            Text(text = smallShopState.activityName, fontSize = 13.sp, color = Color(0xFF646466))
        }
    }
}
