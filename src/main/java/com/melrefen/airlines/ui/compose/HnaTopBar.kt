/*
 * Draws a screen header. A status-bar spacer sits above a 44dp row holding a back button, a
 * centred title, an optional customer-service button and a "more" button. The "more" button opens
 * `MainPopupMenu`. Whether that menu is open lives in a local `showMenu` flag. The "more" button's
 * click sets the flag and the menu's dismiss callback clears it. Both the back button and the
 * customer-service button act through the hosting activity, when one can be found.
 */
package com.melrefen.airlines.ui.compose

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.R
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.customerservice.CustomerServiceManager
import com.melrefen.airlines.ui.compose.theme.HNAColors

@Composable
fun HnaTopBar(
    title: String,
    modifier: Modifier = Modifier,
    customerServiceState: CustomerServiceEntry? = null,
) {
    val context = LocalContext.current
    // `as?` gives null rather than throwing when the context is not a `ComponentActivity`. The
    // safe calls in the back button's click handler then make a tap do nothing.
    val activity = context as? ComponentActivity
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(HNAColors.ash),
    ) {
        // With no content, this spacer's height is the status-bar inset plus 12dp. For example, a
        // 24dp inset gives 36dp, which keeps the button row below the system bar while the ash
        // background still fills behind it.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(top = 12.dp),
        )
        // Inside this fixed-height `Box`, the three children are placed only by their own `align`
        // modifiers: the back button at start, the title at centre and the action row at end.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
        ) {
            IconButton(
                onClick = { activity?.onBackPressedDispatcher?.onBackPressed() },
                modifier = Modifier.align(Alignment.CenterStart),
            ) {
                Icon(painterResource(id = R.drawable.ic_back), contentDescription = "back")
            }
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = Color.Black,
                fontSize = 18.sp,
            )
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This button appears only when a `CustomerServiceEntry` is supplied. With the
                // default null, only the back and "more" buttons show.
                if (customerServiceState != null) {
                    IconButton(
                        onClick = {
                            CustomerServiceManager.openCustomerService(
                                activity,
                                customerServiceState
                            )
                        },
                        modifier = Modifier.size(36.dp),
                    ) {
                        Icon(
                            painterResource(id = R.drawable.fk_ic_kefu_afs),
                            contentDescription = "customer_service",
                        )
                    }
                    // The 2dp gap is added only alongside the customer-service button, so it never
                    // leaves stray space before "more".
                    Spacer(modifier = Modifier.width(2.dp))
                }
                // `remember` keeps the menu's open flag across recompositions of this bar. Each
                // tap on "more" sets it true, and the menu's dismiss request sets it back to
                // false.
                var showMenu by remember { mutableStateOf(false) }
                Box {
                    IconButton(
                        onClick = { showMenu = true },
                        modifier = Modifier.fillMaxHeight(),
                    ) {
                        Icon(painterResource(id = R.drawable.ic_more), contentDescription = "more")
                    }
                    // The menu's anchor `Box` is aligned to the top end with 10dp end padding.
                    // Together with the 10dp vertical `DpOffset`, this places the 184dp-wide menu
                    // relative to the "more" button.
                    Box(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .align(Alignment.TopEnd),
                    ) {
                        MainPopupMenu(
                            expanded = showMenu,
                            onDismissRequest = { showMenu = false },
                            modifier = Modifier
                                .width(184.dp),
                            offset = DpOffset(0.dp, 10.dp),
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun HnaTopBarPreview() {
    // No customer-service entry is passed here, so the preview shows only the back button, the
    // title and the "more" button.
    HnaTopBar(title = "机场列表")
}
