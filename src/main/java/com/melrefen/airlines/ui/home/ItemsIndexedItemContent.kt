package com.melrefen.airlines.ui.home

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.dp

import com.melrefen.airlines.ui.home.floor.FloorMoreSaleFare
import com.melrefen.airlines.ui.home.floor.FloorSaleItem
import com.melrefen.airlines.ui.home.floor.FlyerGroupState
import com.melrefen.airlines.ui.home.floor.LiveVideoState
import com.melrefen.airlines.ui.home.floor.ProductItemState
import com.melrefen.airlines.ui.home.waterfall.WaterFallKt

/**
 * Draws one waterfall cell, picking the composable from the item's runtime type; any other type
 * draws nothing.
 */
internal class ItemsIndexedItemContent(
  private val items: List<Any>,
  private val context: Context,
) : Function4<LazyStaggeredGridItemScope, Int, Composer, Int, Unit> {
  @Composable
  public override fun invoke(
    scope: LazyStaggeredGridItemScope,
    index: Int,
    composer: Composer,
    changed: Int,
  ) {
    var dirty = changed
    // When the caller leaves scope's change state unknown, ask the composer whether it changed.
    if ((changed and 0x0e) == 0) {
      dirty = dirty or if (composer.changed(scope)) 0x04 else 0x02
    }
    // Same check for index, recorded in its own bit range.
    if ((changed and 0x70) == 0) {
      dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
    }
    // Skip the whole body only when scope and index both read as unchanged and the composer allows
    // skipping.
    if ((dirty and 0x02db) == 0x0092 && composer.skipping)  {
      composer.skipToGroupEnd()
    } else  {
      // Start and end tracing are guarded by the same check so they always pair.
      if (isTraceInProgress()) {
        traceEventStart(284833944, dirty, -1, "androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed.<anonymous> (LazyStaggeredGridDsl.kt:351)")
      }
      // index comes from a grid sized by this same list, so it is in bounds.
      val item = items[index]
      // Every branch opens and closes exactly one outer group, keeping the slot's group layout
      // balanced whichever type shows up.
      if (item is FloorSaleItem) {
        // Sale item: a column with the fare card and, if moreFare is set, a spacer and a "more"
        // link.
        composer.startReplaceableGroup(-1737542272)
        composer.startReplaceableGroup(-483455358)
        val companion = Modifier.Companion
        val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
            Arrangement.g(), Alignment.Companion.k(), composer, 0
        )
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(LocalDensity)
        val layoutDirection = composer.consume(LocalLayoutDirection)
        val viewConfiguration = composer.consume(LocalViewConfiguration)
        val nodeCompanion = ComposeUiNode.Companion
        val factory = nodeCompanion.Constructor
        val materializer = LayoutKt.materializerOf(companion)
        if (composer.applier !is Applier<*>) {
          invalidApplier()
        }
        // Create the layout node on first insertion; on recomposition reuse the node already
        // there.
        composer.startReusableNode()
        if (composer.inserting) {
          composer.createNode(factory)
        } else {
          composer.useNode()
        }
        composer.disableReusing()
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(columnMeasurePolicy, nodeCompanion.SetMeasurePolicy)
        updater.set(density, nodeCompanion.SetDensity)
        updater.set(layoutDirection, nodeCompanion.SetLayoutDirection)
        updater.set(viewConfiguration, nodeCompanion.SetViewConfiguration)
        composer.enableReusing()
        materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val fillModifier = SizeKt.n(companion, 0.0f, 1, null)
        WaterFallKt.SaleFareItem(
            fillModifier,
            item,
            saleFareItemClick(context = context, saleItem = item),
            composer,
            70,
            0
        )
        val moreFare = item.moreFare
        // Wrapping the optional part in its own group keeps its appearing or vanishing from
        // shifting the groups around it.
        composer.startReplaceableGroup(-1737542066)
        if (moreFare != null) {
          // The 8 dp gap exists only when a "more" link follows it.
          SpacerKt.Spacer(SizeKt.o(SizeKt.n(companion, 0.0f, 1, null), 8.dp), composer, 6)

          WaterFallKt.SaleFareMoreItem(
              SizeKt.n(companion, 0.0f, 1, null),
              saleFareMoreClick(context = context, more = moreFare),
              composer,
              6,
              0
          )
        }
        // Close in reverse order: optional group, content group, node, then the three outer
        // groups.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
      } else  {
        if (item is FloorMoreSaleFare) {
          composer.startReplaceableGroup(-1737541657)
          WaterFallKt.SaleFareMoreItem(
              SizeKt.n(Modifier.Companion, 0.0f, 1, null),
              moreSaleFareClick(context = context, more = item),
              composer,
              6,
              0
          )
          composer.endReplaceableGroup()
        } else  {
          if (item is LiveVideoState) {
            composer.startReplaceableGroup(-1737541460)
            WaterFallKt.LiveVideoItem(
                SizeKt.n(Modifier.Companion, 0.0f, 1, null),
                item,
                liveVideoClick(context = context),
                composer,
                6,
                0
            )
            composer.endReplaceableGroup()
          } else  {
            if (item is FlyerGroupState) {
              composer.startReplaceableGroup(-1737541163)
              WaterFallKt.FlyerGroup(
                  SizeKt.n(Modifier.Companion, 0.0f, 1, null),
                  item,
                  flyerGroupItemClick(flyerGroup = item, context = context),
                  flyerGroupMoreClick(context = context),
                  composer,
                  70,
                  0
              )
              composer.endReplaceableGroup()
            } else  {
              if (item is ProductItemState) {
                composer.startReplaceableGroup(-1737540570)
                WaterFallKt.ProductItem(
                    SizeKt.n(Modifier.Companion, 0.0f, 1, null),
                    item,
                    productItemClick(item = item, context = context),
                    composer,
                    70,
                    0
                )
                composer.endReplaceableGroup()
              } else  {
                // Unknown types still open an empty group so the group structure matches the other
                // branches; the cell stays blank.
                composer.startReplaceableGroup(-1737540288)
                composer.endReplaceableGroup()
              }
            }
          }
        }
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
