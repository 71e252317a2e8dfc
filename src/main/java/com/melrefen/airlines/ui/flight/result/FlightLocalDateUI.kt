/*
 * Draws one header row of small navy labels: a local-time label, a total-duration label and a
 * second local-time label, followed by caller-supplied text at the right end. The labels are
 * placed only by fixed start paddings of 12, 50 and 40 dp, not by measured columns. The preview
 * shows the row at full width and 28 dp tall with a tax note.
 */
package com.melrefen.airlines.ui.flight.result

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrefen.airlines.ui.compose.theme.HNAColors

@Composable
fun FlightLocalDateUI(modifier: Modifier = Modifier, taxText: String) {
    // Children are centred vertically, so labels stay level when the row is given a fixed height.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text("当地时间", color = HNAColors.navy, fontSize = 10.sp, modifier = Modifier.padding(start = 12.dp))
        Text("总时长", color = HNAColors.navy, fontSize = 10.sp, modifier = Modifier.padding(start = 50.dp))
        Text("当地时间", color = HNAColors.navy, fontSize = 10.sp, modifier = Modifier.padding(start = 40.dp))
        // Weight 1f takes all the width left over, which pushes taxText against the end padding.
        Spacer(Modifier.weight(1f))
        Text(taxText, color = HNAColors.navy, fontSize = 10.sp, modifier = Modifier.padding(end = 10.dp))
    }
}

@Preview
@Composable
private fun FlightLocalDateUIPreview() {
    FlightLocalDateUI(modifier = Modifier
        .fillMaxWidth()
        .height(28.dp), taxText = "不含税价格")
}
