/*
 * Shows a centred error state made of an empty-state image, a hint text and a tappable refresh row
 * that calls onRetry. Callers can set the hint and the image's top padding. The preview renders it
 * inside HNATheme with no top padding and a retry action that does nothing.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.zalnolia.melrefen.R

/**
 * The hint default is read with stringResource when the composable runs, so it follows the current
 * locale. imageTopPadding pushes the whole column down because the image is the first child.
 */
@Composable
fun MutiStatusErrorView(
    modifier: Modifier = Modifier,
    hint: String = stringResource(id = R.string.error_view_hint),
    onRetry:() -> Unit,
    imageTopPadding: Dp = 76.dp,
) {
    // The caller's modifier is applied before fillMaxWidth, and each child is centred across that
    // full width.
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(id = R.drawable.state_empty),
            contentDescription = null,
            modifier = Modifier.padding(top = imageTopPadding)
        )
        // The explicit color and fontSize take precedence over the matching values in the body2
        // style.
        Text(
            text = hint,
            modifier = Modifier.padding(top = 33.dp),
            color = HNAColors.slate,
            fontSize = 14.sp,
            style = MaterialTheme.typography.body2
        )
        // Padding comes before clickable, so the 25.dp gap above the row does not respond to taps.
        // Only the icon and label area triggers onRetry.
        Row(
            modifier = Modifier
                .padding(top = 25.dp)
                .clickable(onClick = onRetry),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both icons have a null contentDescription, so accessibility services read only the
            // texts.
            Image(painter = painterResource(id = R.drawable.ic_refresh_red), contentDescription = null, modifier = Modifier.padding(end = 8.dp))
            Text(text = stringResource(id = R.string.error_view_refresh), color = HNAColors.silverGrey, fontSize = 14.sp)
        }
    }
}

@Preview
@Composable
private fun MutiStatusErrorViewPreview() {
    HNATheme {
        // imageTopPadding of 0.dp keeps the preview compact instead of using the 76.dp default.
        MutiStatusErrorView(imageTopPadding = 0.dp, onRetry = {
        })
    }
}
