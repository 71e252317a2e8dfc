/*
 * Registers on a MultiTypeAdapter the view binders for rights, baggage, refund/change and generic
 * table items, so one list can mix all these data types. supportPromoLink switches several item
 * types between two binder versions, and padding reaches only the binders whose constructors take
 * it. Two item types are registered one-to-many, and a linker picks the binder for each item from
 * a field of that item. This must be called before the adapter displays items of these classes.
 */
package com.melrefen.airlines.ui.flight.detailmile.table

import android.graphics.Rect
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.flight.GuessPointFareFamily
import com.melrefen.airlines.data.model.flight.BaggageTable
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.data.model.flight.table.TogetherTable
import com.melrefen.airlines.data.model.flight.table.TogetherTitle
import com.melrefen.airlines.ui.flight.baggage.BaggageTableViewBinder
import com.melrefen.airlines.ui.flight.bookmile.TableTab
import com.melrefen.airlines.ui.flight.changes.TableTabLineVewBinder
import com.melrefen.airlines.ui.flight.changes.TableTabVewBinder
import com.melrefen.airlines.ui.flight.detail.RightItemTitle
import com.melrefen.airlines.ui.flight.detail.RightItemTitleViewBinder
import com.melrefen.airlines.ui.flight.detail.RightItemViewBinder
import com.melrefen.airlines.ui.flight.detail.RightPointViewBinder
import com.melrefen.airlines.ui.rightv2.binder.BaggageRowAnvanceViewBinder
import com.melrefen.airlines.ui.rightv2.binder.BaggageRuleLinksViewBinder
import com.melrefen.airlines.ui.rightv2.binder.FlightFooterBlockViewBinder
import com.melrefen.airlines.ui.rightv2.binder.FlightTableFooterViewBinderV2
import com.melrefen.airlines.ui.rightv2.binder.RightBlankFooterViewBinder
import com.melrefen.airlines.ui.rightv2.binder.RightItemTitleViewBinderV2
import com.melrefen.airlines.ui.rightv2.binder.RightItemViewBinderV2
import com.melrefen.airlines.ui.rightv2.binder.RightPointViewBinderV2
import com.melrefen.airlines.ui.rightv2.binder.RightRefundChangeRowViewBinder
import com.melrefen.airlines.ui.rightv2.binder.RightRefundChangeSeparateRowViewBinder
import com.melrefen.airlines.ui.rightv2.binder.RightTableAdvanceHeaderViewBinder
import com.melrefen.airlines.ui.rightv2.binder.SubRightItemViewBinder
import com.melrefen.airlines.ui.rightv2.binder.TogetherTitleViewBinderV2
import com.melrefen.airlines.ui.rightv2.module.BaggageRuleLinksAdvance
import com.melrefen.airlines.ui.rightv2.module.BaggageTableAdvance
import com.melrefen.airlines.ui.rightv2.module.RefundChangeRowV2
import com.melrefen.airlines.ui.rightv2.module.RightBlankFooter
import com.melrefen.airlines.ui.rightv2.module.RightTableAdvance
import com.melrefen.airlines.ui.rightv2.module.SubRightTable

object TableUtils {

    /**
     * 注册表格相关的视图类型
     * @param padding 首尾 padding
     * @param supportPromoLink 是否使用 V2 视图
     */
    @JvmStatic
    fun registerBinders(
        adapter: MultiTypeAdapter, padding: Rect? = null,
        supportPromoLink: Boolean = false
    ) {
        // adapter.run makes every register call below act on the given adapter.
        adapter.run {
            // A true supportPromoLink selects the V2 binder for RightTable and false selects the
            // original. The same flag also chooses the binders for RightItemTitle,
            // GuessPointFareFamily, TableFooter and TogetherTitle.
            register(
                RightTable::class.java,
                if (supportPromoLink) {
                    RightItemViewBinderV2()
                } else {
                    RightItemViewBinder()
                }
            )

            // SubRightTable has a single binder whatever the flag.
            register(SubRightTable::class.java, SubRightItemViewBinder())

            register(
                RightItemTitle::class.java,
                if (supportPromoLink) {
                    RightItemTitleViewBinderV2()
                } else {
                    RightItemTitleViewBinder()
                }
            )

            // The BaggageTable binder always receives true and "from_type_right", independent of
            // both parameters.
            register(BaggageTable::class.java, BaggageTableViewBinder(true, "from_type_right"))

            register(
                GuessPointFareFamily::class.java,
                if (supportPromoLink) {
                    RightPointViewBinderV2()
                } else {
                    RightPointViewBinder()
                }
            )

            register(RightTableAdvance::class.java, RightTableAdvanceHeaderViewBinder())
            // Both binders are registered for RefundChangeRowV2, and the linker picks one per
            // item: isSeparate true uses the separate-row binder, and false uses the plain row
            // binder.
            register(RefundChangeRowV2::class).to(
                RightRefundChangeRowViewBinder(),
                RightRefundChangeSeparateRowViewBinder()
            ).withKotlinClassLinker { _, data ->
                if (data.isSeparate) {
                    RightRefundChangeSeparateRowViewBinder::class
                } else {
                    RightRefundChangeRowViewBinder::class
                }
            }
            // The baggage advance, rule-link and blank-footer binders take no padding and ignore
            // the flag.
            register(BaggageTableAdvance::class.java, BaggageRowAnvanceViewBinder())
            register(BaggageRuleLinksAdvance::class.java, BaggageRuleLinksViewBinder())
            register(RightBlankFooter::class.java, RightBlankFooterViewBinder())
            // 通用表格视图
            register(TableTitle::class.java, FlightTableTitleViewBinder(padding))
            // For TableTab, only style LINE uses the line binder, which receives padding. Every
            // other style uses TableTabVewBinder, which gets no padding.
            register(TableTab::class).to(
                TableTabLineVewBinder(padding),
                TableTabVewBinder()
            ).withKotlinClassLinker { _, data ->
                if (data.style == TableTab.Style.LINE) {
                    TableTabLineVewBinder::class
                } else {
                    TableTabVewBinder::class
                }
            }
            // The header and row binders are given only padding, so stripLeftMargin keeps its
            // default false and their left margins are left alone.
            register(TableHeader::class.java, FlightTableHeaderViewBinder(padding))
            register(TableRow::class.java, FlightTableRowViewBinder(padding))
            // FlightTableFooterViewBinderV2 takes no padding, so with supportPromoLink true the
            // padding argument does not reach footers. With false, FlightTableFooterViewBinder
            // applies the side padding and handles the HTML links.
            register(
                TableFooter::class.java,
                if (supportPromoLink) {
                    FlightTableFooterViewBinderV2()
                } else {
                    FlightTableFooterViewBinder(padding)
                }
            )
            // FooterBlock always uses FlightFooterBlockViewBinder, whatever the flag.
            register(FooterBlock::class.java, FlightFooterBlockViewBinder())
            register(
                TogetherTitle::class.java,
                if (supportPromoLink) {
                    TogetherTitleViewBinderV2()
                } else {
                    // Only the non-V2 TogetherTitle binder receives padding.
                    TogetherTitleViewBinder(padding)
                }
            )
            // TogetherTable is the only registration that passes both padding and supportPromoLink
            // into one binder.
            register(TogetherTable::class.java, TogetherTableViewBinder(padding, supportPromoLink))
        }
    }
}
