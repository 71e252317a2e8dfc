/*
 * Collects one composable lambda per waterfall item type, each rendering that item with hard-coded
 * Chinese text and prices. Every lambda builds its state inline, so no data loading or shared
 * state is involved. The properties are vars, so any of them can be reassigned.
 */
package com.melrefen.airlines.ui.home.waterfall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.home.floor.FloorSaleItem
import com.melrefen.airlines.ui.home.floor.FlyerGroupState
import com.melrefen.airlines.ui.home.floor.FlyerState
import com.melrefen.airlines.ui.home.floor.LiveVideoState
import com.melrefen.airlines.ui.home.floor.ProductItemState

// Fixed sample content for the waterfall item composables.
object WaterFallPreviews {
  var headerPreview: @Composable () -> Unit = {
    WaterFallHeader(title = "海口")
  }

  /**
   * Stacks one fare item above the "more" item, 10 dp apart, to show the two together.
   */
  var saleFarePreview: @Composable () -> Unit = {
    Column {
      SaleFareItem(
          modifier = Modifier.fillMaxWidth(),
          item =
              FloorSaleItem(orgName = "海口", date = "2024-07-19", dstCity = "北京", lowestPrice = "800"))

      Spacer(modifier = Modifier.height(10.dp))

      SaleFareMoreItem()
    }
  }

  /**
   * After the named title and coverUrl, the last two arguments are passed by position, so they
   * depend on LiveVideoState's parameter order.
   */
  var liveVideoPreview: @Composable () -> Unit = {
    LiveVideoItem(
        state =
            LiveVideoState(
                title = "新海航“飞飞乐”周二幸运夜第11期",
                coverUrl = "coverUrl",
                "2024-07-19 08:56:25",
                null,
            ))
  }

  var flyerPreview: @Composable () -> Unit = {
    FlyerItem(
        state =
            FlyerState(
                title = "海口",
                subTitle = "北京",
                dateRange = "800",
                price = "800",
            ))
  }

  /**
   * Two entries with texts of different lengths show how the group lays out items side by side.
   */
  var flyerGroupPreview: @Composable () -> Unit = {
    FlyerGroup(
        state =
            FlyerGroupState(
                title = "海航飞系列",
                items =
                    listOf(
                        FlyerState(
                            title = "海享飞海享飞海享飞",
                            subTitle = "航空集团1人多次卡航空集团1人多次卡",
                            dateRange = "9.22-12.31",
                            price = "800",
                        ),
                        FlyerState(
                            title = "共享飞",
                            subTitle = "航空集团1人多次卡",
                            dateRange = "9.22-12.31",
                            price = "700",
                        ),
                    )))
  }

  var productPreview: @Composable () -> Unit = {
    ProductItem(
        modifier = Modifier.defaultMinSize(minHeight = 200.dp),
        item =
            ProductItemState(imageUrl = "", title = "海享飞", subTitle = "航空集团1人多次卡", price = "800"))
  }
}
