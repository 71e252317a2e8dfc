package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.imageUrl
import kotlinx.coroutines.delay

/**
 * Banner carousel of CMS entries: one image a page, turning every 3 s when there is more than one;
 * a tap opens the entry's link. An empty list draws nothing.
 */
@Composable
fun FloorCarousel(modifier: Modifier = Modifier, data: List<CmsInfo>) {
    if (data.isEmpty()) return
    val context = LocalContext.current
    val pagerState = rememberPagerState { data.size }
    if (data.size > 1) {
        LaunchedEffect(pagerState, data.size) {
            while (true) {
                delay(3000L)
                pagerState.animateScrollToPage((pagerState.currentPage + 1) % data.size)
            }
        }
    }
    Box(modifier.height(112.dp).clip(RoundedCornerShape(12.dp))) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val item = data[page]
            AsyncImage(
                model = item.imageUrl(context),
                contentDescription = item.showTitle ?: "",
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { DeepLinkUtil.handleCmsClick(item, context) },
                contentScale = ContentScale.Crop
            )
        }
    }
}
