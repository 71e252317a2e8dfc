package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The pale blue card background the notched card previews use. */
val HnaHalfBlueBackGround: Color = Color(0xFFEAF2FF)

/** A card section for the previews: a title over a subtitle. */
@Composable
fun NotchedCardSection(title: String, subTitle: String, modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(12.dp)) {
        Text(text = title, style = MaterialTheme.typography.subtitle1)
        Text(text = subTitle, style = MaterialTheme.typography.body2)
    }
}
