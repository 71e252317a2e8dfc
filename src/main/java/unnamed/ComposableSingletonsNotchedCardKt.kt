/*
 * Holds reusable composable lambdas that configure NotchedCard and NotchedCardShape examples. Two
 * text blocks are passed to notchedCard as its top and bottom content with zero padding. Two plain
 * black text blocks are passed to dashedCard, which adds a white background and a red 2 dp dash.
 * gradientBox fills a 200 dp square with a vertical gradient clipped by NotchedCardShape. Because
 * these are vals of an object, the lambdas that others refer to through the object are created
 * once and reused.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import com.melrefen.airlines.ui.compose.theme.gradientColorPair3
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Brush

public final object ComposableSingletonsNotchedCardKt {
  /**
   * The long repeated string spans many words, so the top section needs more than one line of
   * text.
   */
  public val topText: @Composable () -> Unit = {
    Text(
      text = "Top Top Top Top Top Top Top Top Top Top Top Top Top Top Top Top Top Top Top Top",
      modifier = Modifier.background(Color.DarkGray).padding(8f.dp),
      color = Color.Yellow,
    )
  }

  public val bottomText: @Composable () -> Unit = {
    Text(
      text = "Bottom Bottom Bottom Bottom Bottom Content Bottom Bottom Bottom Bottom Bottom Bottom Bottom Bottom Bottom Bottom Bottom Bottom Bottom",
      modifier = Modifier.background(Color.LightGray).padding(8f.dp),
      color = Color.Yellow,
    )
  }

  /**
   * Passes the object's own lambdas rather than inline ones, so the same instances are reused each
   * time this runs.
   */
  public val notchedCard: @Composable () -> Unit = {
    NotchedCard(
      modifier = Modifier.padding(12f.dp),
      cornerRadius = 8f.dp,
      topContent = ComposableSingletonsNotchedCardKt.topText,
      topPaddingValues = PaddingValues(0f.dp),
      bottomContent = ComposableSingletonsNotchedCardKt.bottomText,
      bottomPaddingValues = PaddingValues(0f.dp),
    )
  }

  /**
   * With NotchedCardShape defaults, the side cut-outs sit at 50 dp and dashes are cut. For 200 dp,
   * dashes start at 8 + 4 = 12 dp and must start before 200 − 12 = 188 dp, stepping 16 dp, giving
   * 11 dashes from 12 to 188 dp.
   */
  public val gradientBox: @Composable () -> Unit = {
    Box(
      modifier = Modifier.background(MaterialTheme.colors.surface).padding(20f.dp),
      contentAlignment = Alignment.TopStart,
    ) {
      // Gradient square clipped to the notched outline, without a centre notch
      Box(
        modifier = Modifier.size(200f.dp).background(
          Brush.verticalGradient(gradientColorPair3),
          NotchedCardShape(
            cornerRadius = 20f.dp,
            notchRadius = 0f.dp,
            notchCornerRadius = 8f.dp,
          ),
        )
      )
    }
  }

  public val topDashContent: @Composable () -> Unit = {
    Text(
      text = "Top Content with Colored Dash",
      modifier = Modifier.padding(8f.dp),
      color = Color.Black,
    )
  }

  public val bottomDashContent: @Composable () -> Unit = {
    Text(
      text = "Bottom Content",
      modifier = Modifier.padding(8f.dp),
      color = Color.Black,
    )
  }

  /**
   * Unlike notchedCard, no padding values are passed, so NotchedCard's own defaults apply to both
   * sections.
   */
  public val dashedCard: @Composable () -> Unit = {
    NotchedCard(
      modifier = Modifier.padding(12f.dp),
      background = Color.White,
      cornerRadius = 8f.dp,
      dashColor = Color.Red,
      dashWidth = 2f.dp,
      topContent = ComposableSingletonsNotchedCardKt.topDashContent,
      bottomContent = ComposableSingletonsNotchedCardKt.bottomDashContent,
    )
  }
}
