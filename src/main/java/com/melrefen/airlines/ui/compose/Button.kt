/*
 * Wraps the Material Button in the app's fixed style: a fully rounded shape and colors from the
 * current theme's primary and onPrimary. The click handler, enabled state, padding and content are
 * passed through unchanged, so callers control behavior and only the look is fixed here.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.melrefen.airlines.ui.compose.theme.HNATheme

@Composable
fun HNAButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
  content: @Composable RowScope.() -> Unit,
) {
  // Colors are read from MaterialTheme during composition, so the button follows whichever theme
  // encloses it, and the disabled colors keep the ButtonDefaults values.
  val colors = ButtonDefaults.buttonColors(
    backgroundColor = MaterialTheme.colors.primary,
    contentColor = MaterialTheme.colors.onPrimary,
  )

  // CircleShape fully rounds the short sides, which gives a pill shape on a wide button.
  val shape = CircleShape

  Button(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    shape = shape,
    colors = colors,
    contentPadding = contentPadding,
    content = content
  )
}

@Preview
@Composable
fun HNAButtonPreview() {
  // Wrapped in HNATheme so the preview shows the themed primary colors.
  HNATheme {
    HNAButton(onClick = { }) {
      Text("Button")
    }
  }
}
