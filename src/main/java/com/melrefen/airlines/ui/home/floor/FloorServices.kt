package com.melrefen.airlines.ui.home.floor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.imageUrl

/** The service floor under the search form: a white rounded card holding its entries. */
@Composable
fun FloorServices(modifier: Modifier = Modifier, floorServices: List<CmsInfo>) {
    Box(modifier.clip(RoundedCornerShape(12.dp)).background(Color.White).padding(vertical = 12.dp)) {
        FloorListContent(items = floorServices)
    }
}

/** The service floor's entries, five a row, each its icon over its name; a tap opens the entry. */
@Composable
fun FloorListContent(items: List<CmsInfo>) {
    val context = LocalContext.current
    Column {
        items.chunked(5).forEach { row ->
            Row(Modifier.fillMaxWidth()) {
                row.forEach { item ->
                    Column(
                        modifier = Modifier.weight(1f).clickable { DeepLinkUtil.handleCmsClick(item, context) },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        AsyncImage(model = item.imageUrl(context), contentDescription = null, modifier = Modifier.size(28.dp))
                        Text(text = item.name.orEmpty(), color = Color(0xFF1E1E1F), fontSize = 12.sp)
                    }
                }
                // A short last row keeps the entries' width.
                repeat(5 - row.size) { Box(Modifier.weight(1f)) }
            }
        }
    }
}
