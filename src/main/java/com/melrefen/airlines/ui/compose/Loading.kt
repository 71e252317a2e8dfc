/*
 * Draws a loading indicator: a dimmed backdrop with a centered rounded panel that holds an
 * animated spinner and an optional tip. Loading shows it inline, sized by the caller's modifier,
 * while LoadingDialog shows the same panel inside a dialog window. Both pass through LoadingImpl
 * to LoadingImage, which loads the spinner drawable with a Coil image loader whose decoder depends
 * on the API level.
 */
package com.melrefen.airlines.ui.compose

import android.content.Context
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.melrefen.airlines.ui.compose.theme.HNAColors
import wendu.dsbridge.R

/**
 * When isBlock is true, the backdrop takes taps with an empty handler, so they do not reach
 * content beneath it.
 */
@Composable
fun Loading(
    modifier: Modifier = Modifier,
    tip: String = "",
    isBlock: Boolean = false
) {
    LoadingImpl(modifier, tip, isBlock)
}

@Composable
fun LoadingDialog(
    tip: String = "",
    isBlock: Boolean = false,
    onDismissRequest: () -> Unit = {}
) {
    // Here isBlock only decides whether a back press dismisses the dialog, and a tap outside never
    // dismisses it.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnBackPress = isBlock, dismissOnClickOutside = false)
    ) {
        // Inside the dialog the backdrop never takes clicks, whatever isBlock is.
        LoadingImpl(tip = tip, isBlock = false)
    }
}

@Composable
internal fun LoadingImpl(modifier: Modifier = Modifier, tip: String = "", isBlock: Boolean = false) {
    // The caller's modifier comes before background, so a clip or size it carries also shapes the
    // dimmed backdrop.
    Box(
        modifier = modifier
            .background(color = HNAColors.shadowBlack)
            .clickable(enabled = isBlock, onClick = { })
    ) {
        // The 160dp cap includes 20dp of padding on each side, which leaves at most 120dp by 120dp
        // for the spinner and tip text.
        Column(
            modifier = Modifier
                .sizeIn(
                    maxWidth = 160.dp,
                    maxHeight = 160.dp
                )
                .background(
                    color = HNAColors.scrim,
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(horizontal = 20.dp, vertical = 20.dp)
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LoadingImage()
            // A blank tip such as "" or "  " shows only the spinner, with no spacer.
            if (tip.isNotBlank()) {
                Spacer(modifier = Modifier.heightIn(min = 4.dp))
                // Tip text that does not fit in two lines within the panel's width is cut off with
                // an ellipsis.
                Text(
                    text = tip,
                    color = Color.White,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}

@Composable
private fun LoadingImage() {
    val context = LocalContext.current
    // The spinner is drawn at a fixed 35dp size, and a null content description marks it as
    // decorative for accessibility services.
    Image(
        painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(context).data(R.drawable.loading_circle).build(),
            imageLoader = context.buildImageLoader()
        ),
        contentDescription = null,
        modifier = Modifier.size(35.dp)
    )
}

// Animated drawables decode through ImageDecoder on API 28+, GifDecoder below.
private fun Context.buildImageLoader(): ImageLoader {
    return ImageLoader.Builder(this)
        .components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()
}

/**
 * The preview shows two 200dp-high slots: one with a tip, and one without a tip whose backdrop is
 * clipped to 18dp corners by the modifier.
 */
@Preview(showBackground = true)
@Composable
fun LoadingPreview() {
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().height(200.dp)
        ) {
            Loading(
                modifier = Modifier.matchParentSize(),
                tip = "努力加载中...",
                isBlock = false
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth().height(200.dp)
        ) {
            Loading(
                modifier = Modifier.matchParentSize().clip(RoundedCornerShape(18.dp)),
                isBlock = false
            )
        }
    }
}
