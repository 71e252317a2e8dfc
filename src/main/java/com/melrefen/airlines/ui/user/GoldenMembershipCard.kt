package com.melrefen.airlines.ui.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.data.model.GradeType
import com.melrefen.airlines.ui.home.UserInfoState

// The golden (Jinpeng) membership card of the "mine" page, the GOLDEN tab of UserInfoDualCard.

private val goldenCardBrush = Brush.horizontalGradient(
    listOf(GoldenMembershipTabIndicatorSpec.secondaryColor, GoldenMembershipTabIndicatorSpec.primaryColor)
)
private val goldenCardTextColor = Color(0xFF46403D)

/** Full card: name, member number and level, and the point balance behind the eye toggle. */
@Composable
fun GoldenMembershipCard(
    state: UserInfoState,
    onEyeClick: (() -> Unit)? = null,
) {
    GoldenMembershipCardFrame {
        GoldenCardHeader(state)
        Spacer(modifier = Modifier.padding(top = 12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = state.menuState.points.showByState(state.eyeStatus).orEmpty(),
                color = goldenCardTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // Hide means the numbers are not masked and there is nothing to toggle.
            if (state.eyeStatus != EyeStatus.Hide) {
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = if (state.eyeStatus == EyeStatus.Open) "◉" else "◎",
                    color = goldenCardTextColor,
                    fontSize = 14.sp,
                    modifier = Modifier.clickable(enabled = onEyeClick != null) { onEyeClick?.invoke() },
                )
            }
        }
        state.accountExpireDate?.let {
            Text(text = it, color = goldenCardTextColor, fontSize = 11.sp)
        }
    }
}

/** Lite users: the same frame with name and level only, no point balance and no eye toggle. */
@Composable
fun GoldenMembershipCardLite(
    state: UserInfoState,
) {
    GoldenMembershipCardFrame {
        GoldenCardHeader(state)
    }
}

@Composable
private fun GoldenCardHeader(state: UserInfoState) {
    Text(
        text = state.name,
        color = goldenCardTextColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        state.memberNo?.let { Text(text = it, color = goldenCardTextColor, fontSize = 11.sp) }
        state.memberLevel?.let { GradeType.getGradeName(it) }?.let { Text(text = it, color = goldenCardTextColor, fontSize = 11.sp) }
    }
}

@Composable
private fun GoldenMembershipCardFrame(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 161.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(goldenCardBrush)
            .padding(horizontal = 10.dp, vertical = 10.dp),
    ) {
        content()
    }
}
