/*
 * A search box composable that cleans typed text before handing it on, with a search icon in front
 * and a clear button that fades in and out at the end. SearchBar keeps its own keyword state,
 * seeded from value. Each edit, including a tap on the clear button, goes through onKeywordChange,
 * which cleans the text, stores it and reports it through onValueChange. A preview shows the empty
 * state with a hint.
 */
package com.melrefen.airlines.ui.airport

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.ui.compose.HNATextFieldWithString
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNAShapes
import wendu.dsbridge.R

@Composable
fun SearchBar(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String = ""
) {
    // remember has no key, so value is read only on first composition; later changes to value from
    // the caller do not replace keyword.
    var keyword by remember { mutableStateOf(value) }
    // For example, "  new   york" becomes "new york", and "paris  " becomes "paris " because a
    // trailing run is collapsed, not removed.
    val onKeywordChange: (String) -> Unit = {
        // Drop leading whitespace and collapse inner whitespace runs into a single space
        keyword = it.replace(Regex("^\\s+"), "").replace(Regex("\\s+"), " ")
        onValueChange(keyword)
    }
    // A fixed 36dp height with zero content padding keeps the field compact; singleLine stops
    // Enter from adding a line.
    HNATextFieldWithString(
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp),
        value = keyword,
        onValueChange = onKeywordChange,
        placeholder = {
            Text(
                text = hint,
                fontSize = 13.sp,
                maxLines = 1,
            )
        },
        leadingIcon = {
            Image(
                painterResource(R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
        },
        trailingIcon = {
            androidx.compose.animation.AnimatedVisibility(
                visible = keyword.isNotEmpty(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Clearing passes "" through onKeywordChange so the caller hears it too, and the
                // now empty keyword hides this icon. Clickable comes before padding, so the 5dp
                // padding counts as tap area, and there is no ripple.
                Image(
                    painterResource(R.drawable.ic_close_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() },
                            onClick = { onKeywordChange("") }
                        )
                        .padding(5.dp)

                )
            }
        },
        singleLine = true,
        maxLines = 1,
        shape = HNAShapes.cardShape,
        colors = TextFieldDefaults.textFieldColors(
            textColor = HNAColors.rosy,
            backgroundColor = HNAColors.ghost,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            placeholderColor = HNAColors.rosy
        ),
        contentPadding = PaddingValues(0.dp)
    )
}

@Composable
@Preview
fun SearchBarPreview() {
    // With an empty value, the placeholder hint shows and the clear icon stays hidden.
    SearchBar("", onValueChange = {}, hint = "目的地中文/拼音/英文/机场三字码")
}
