/*
 * Draws one lazy-list row. It fetches items[index], lays those tickets out in a horizontal row
 * spaced by spacing, and renders each one as a card of width itemWidth whose click reports that
 * ticket to onTicketClick. The incoming changed bits are widened into dirty before any drawing.
 * When ComposerKt.Q() is true, a pair of trace calls brackets the body.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicKt
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import java.util.Objects

internal class ItemsRowContent(
    private val items: List<List<SpecialTicketItemUi>>,
    private val spacing: Float,
    private val itemWidth: Float,
    private val onTicketClick: (SpecialTicketItemUi) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Example: with changed = 0, the checks below add 2 or 4 and then 16 or 32, so dirty
        // becomes 18, 20, 34 or 36. None of these gives 146 when masked with 731, so the early
        // return needs bit 128 to be set already in changed (128 + 2 + 16 = 146).
        var dirty = changed
        // Skip this row when neither the scope nor the index has changed
        if (dirty and 14 == 0) {
            dirty = dirty or (if (composer.R(scope)) 4 else 2)
        }
        if (dirty and 112 == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // Returning here happens before the b0 trace start, so the a0 end is skipped with it and
        // the two trace calls stay paired.
        if (dirty and 731 == 146 && composer.i()) {
            composer.J()
            return
        }
        if (ComposerKt.Q()) {
            ComposerKt.b0(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)")
        }
        // This throws if index is outside items; RowsBuilder gives the list items.size as its
        // count.
        val rowItems = items[index]
        val rowModifier = IntrinsicKt.a(Modifier.K1, IntrinsicSize.Max)
        val arrangement = Arrangement.n(spacing)
        composer.z(693286680)
        val rowMeasurePolicy = RowKt.a(
            arrangement,
            Alignment.a.l(),
            composer,
            6,
        )
        composer.z(-1323940314)
        val localDensity = composer.o(CompositionLocalsKt.e())
        val localLayoutDirection = composer.o(CompositionLocalsKt.j())
        val localViewConfiguration = composer.o(CompositionLocalsKt.n())
        val factory = ComposeUiNode.N1.a()
        val layoutMeasurement = LayoutKt.b(rowModifier)
        if (!Objects.nonNull(composer.j())) {
            ComposablesKt.c()
        }
        composer.F()
        if (composer.f()) {
            composer.I(factory)
        } else {
            composer.q()
        }
        composer.G()
        val composerUpdater = Updater.a(composer)
        Updater.e(composerUpdater, rowMeasurePolicy, ComposeUiNode.N1.d())
        Updater.e(composerUpdater, localDensity, ComposeUiNode.N1.b())
        Updater.e(composerUpdater, localLayoutDirection, ComposeUiNode.N1.c())
        Updater.e(composerUpdater, localViewConfiguration, ComposeUiNode.N1.f())
        composer.c()
        layoutMeasurement.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0)
        composer.z(2058660585)
        val rowScope = RowScopeInstance.a
        composer.z(-1844077941)
        // Each ticket gets its own TicketClickAction, so a card's click passes that card's item;
        // an empty row list makes no card calls.
        for (item in rowItems) {
            val handler = TicketClickAction(onTicketClick, item)
            // This is built fresh for each card from itemWidth, so every card in the row gets the
            // same width value.
            val cardModifier = SizeKt.j(SizeKt.C(Modifier.K1, itemWidth), 0.0f, 1, null)
            renderSpecialTicketCard(item, handler, cardModifier, composer, 0x8, 0)
        }
        // These four Q calls and the one s call mirror the four z calls and the F call made above;
        // keep the counts equal if groups are added or removed.
        composer.Q()
        composer.Q()
        composer.s()
        composer.Q()
        composer.Q()
        // This uses the same guard as the b0 call at the top, so a0 runs when b0 did, as long as
        // ComposerKt.Q() gives the same answer both times.
        if (ComposerKt.Q()) {
            ComposerKt.a0()
        }
    }
}
