/*
 * Holds reusable composable content blocks for the special-ticket screen: return and confirm
 * labels, a search-now label and an image for a CMS item. The three label lambdas take a RowScope
 * receiver, so callers can pass them straight into Row-scoped content slots. Each label reads its
 * text from string resources when composed.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.imageUrl
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.zalnolia.melrefen.R

object SpecialTicketScreenKt {

    /**
     * Return label from the pay-order strings, drawn in slate.
     */
    val returnButtonLambda: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.ticket_book__pay_order__btn_return_text),
            color = HNAColors.slate
        )
    }
    /**
     * Confirm label from the pay-order strings, drawn in silver grey.
     */
    val confirmButtonLambda: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.ticket_book__pay_order__btn_confirm_text),
            color = HNAColors.silverGrey
        )
    }

    /**
     * Loads the item's image URL, resolved with the current context, and crossfades it in at full
     * width with cropping. The hot-destination placeholder shows both while loading and on
     * failure, and showTitle serves as the description.
     */
    val imageLambda: @Composable() ((CmsInfo) -> Unit) = { item ->
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item.imageUrl(LocalContext.current))
                .crossfade(true).build(),
            contentDescription = item.showTitle,
            placeholder = painterResource(id = wendu.dsbridge.R.drawable.placeholder_hot_destination),
            error = painterResource(id = wendu.dsbridge.R.drawable.placeholder_hot_destination),
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * White label fixed at 14sp, unlike the two labels above, which keep the default size.
     */
    val searchNowLambda: @Composable() (RowScope.() -> Unit) = {
        Text(
            color = Color.White,
            fontSize = 14.sp,
            text = stringResource(id = R.string.home__index__special_ticket_search_now)
        )
    }
}
