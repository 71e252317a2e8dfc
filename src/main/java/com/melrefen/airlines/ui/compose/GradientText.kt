/*
 * Draws a single Text whose glyphs are painted with the given Brush, such as a gradient, by
 * putting the brush into its TextStyle; text beyond maxLines, which defaults to one, ends in an
 * ellipsis.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

@Composable
fun GradientText(
  text: String,
  gradient: Brush,
  fontSize: TextUnit,
  modifier: Modifier = Modifier,
  fontFamily: FontFamily = FontFamily.Default,
  fontWeight: FontWeight = FontWeight.Normal,
  maxLines: Int = 1
) {
  // Size, family and weight share the TextStyle with the brush, so all four apply together.
  Text(
    text =text,
    modifier =modifier,
    style = TextStyle(
      brush =gradient,
      fontSize =fontSize,
      fontFamily = fontFamily,
      fontWeight = fontWeight
    ),
    maxLines = maxLines,
    overflow = TextOverflow.Ellipsis
  )
}
