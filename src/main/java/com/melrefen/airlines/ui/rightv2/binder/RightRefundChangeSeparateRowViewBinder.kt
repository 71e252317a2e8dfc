/*
 * Renders one RefundChangeRowV2 as a header line, a title container and a single content
 * container, reusing RightRefundChangeRowViewBinder's cell type and styles. On bind, refund and
 * change row titles are merged in order into one key map, and the title container gets one cell
 * per key. The content container then gets, in sequence, a run of refund cells, a run of change
 * cells and the change-description cells. The refund and change runs are always matched to keys by
 * title, with blank cells filling gaps. The header text is coloured by which fee tables have rows,
 * and the transfer area shows the first transfer row.
 */
package com.melrefen.airlines.ui.rightv2.binder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.data.model.flight.Row
import com.melrefen.airlines.ui.rightv2.module.RefundChangeRowV2
import com.zalnolia.melrefen.R

/**
 * 退改签 表格
 */
class RightRefundChangeSeparateRowViewBinder :
    ItemViewBinder<RefundChangeRowV2, RightRefundChangeSeparateRowViewBinder.Companion.ViewHolder>() {

    companion object {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val headerContainer: View = itemView.findViewById(R.id.headerContainer)
            val nameView: TextView = itemView.findViewById(io.dcloud.base.R.id.tv_name)
            val headerText: TextView = itemView.findViewById(R.id.header)
            /**
             * Captured once when the holder is created, before any bind recolours headerText, so
             * each bind can restore the layout's own colour list on a recycled holder.
             */
            val defaultHeaderColors = headerText.textColors
            // 表格相关
            val titleContainer: LinearLayout =
                itemView.findViewById(R.id.ll_title_container)
            val contentContainer: LinearLayout =
                itemView.findViewById(R.id.ll_content_container)

            // 其他（transfer）
            val transferDivider: View = itemView.findViewById(R.id.v_divider_transfer)
            val transferContainer: LinearLayout =
                itemView.findViewById(R.id.ll_transfer_container)
            val transferLabel: TextView = itemView.findViewById(R.id.tv_transfer_label)
            val transferContent: TextView = itemView.findViewById(R.id.tv_transfer_content)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val itemView = inflater.inflate(
            R.layout.ticket_book__right_refund_change_separate_row,
            parent,
            false
        )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RefundChangeRowV2) {
        // Both containers must be emptied because recycled holders still hold the previous item's
        // cells.
        holder.titleContainer.removeAllViews()
        holder.contentContainer.removeAllViews()
        val context = holder.itemView.context

        holder.nameView.text = item.title
        val refundTable = item.refundTable
        val changeTable = item.changeTable
        val changeDescTable = item.changeDescTable
        val transferTable = item.transferTable

        // 用于统一“操作时间”等公共列的顺序（以退票表为主，变更表补充）
        val orderedRows = LinkedHashMap<String, Row>()

        // 先填充退票表的字段（含 overdue 标记）
        refundTable?.rows?.forEach { row ->
            val key = row.title
            if (key != null) {
                orderedRows[key] = row
            }
        }

        // 再填充变更表的字段（可能覆盖同名，用于覆盖金额/样式）
        changeTable?.rows?.forEach { row ->
            val key = row.title
            if (key != null) {
                orderedRows[key] = row
            }
        }


        holder.headerText.text = item.header
        // The header shows only when the item title is not blank and the header is neither null
        // nor blank; its text is set first even when it ends up hidden.
        holder.headerContainer.visibility = if (item.title.isNotBlank() && !item.header.isNullOrBlank())
            View.VISIBLE
        else
            View.GONE
        // The colour is reset first, then set for refund rows, then for change rows, so change
        // wins. Example: an item with both tables gets change_fee, and one with neither keeps the
        // default colours.
        holder.headerText.setTextColor(holder.defaultHeaderColors)
        if (refundTable?.rows?.isNotEmpty() == true) {
            holder.headerText.setTextColor(context.getColor(wendu.dsbridge.R.color.refund_fee))
        }

        if (changeTable?.rows?.isNotEmpty() == true) {
            holder.headerText.setTextColor(context.getColor(wendu.dsbridge.R.color.change_fee))

        }

        // -------- 第一行：操作时间 --------
        for ((title, row) in orderedRows) {

            val isOverdue = row.style == "overdue"

            val holderTitle = RightRefundChangeRowViewBinder.Companion.ItemViewHolder(context, holder.titleContainer)
            if (isOverdue) {
                holderTitle.applyOverdueStyle()
            } else {
                holderTitle.applyNormalStyle()
            }
            // 前16个普通，后面的灰色
            val contentt = title ?: ""
            val spannable = SpannableString(contentt)

            // Titles longer than 16 characters get indices 16 to the end in text_secondary; a
            // 20-character title recolours indices 16–19.
            if (title != null && title.length > 16) {
                spannable.setSpan(
                    ForegroundColorSpan(context.getColor(wendu.dsbridge.R.color.text_secondary)),
                    16,
                    title.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            holderTitle.contentView.text = spannable
            holder.titleContainer.addView(holderTitle.rowView)
        }

        // -------- 第二行：退票费列 --------
        // 退票费根据时间对应的退票对应的时间添加
        if (refundTable?.rows?.isNotEmpty() == true) {

                // There is no OTA split here: the refund run always has one cell per merged key,
                // in title-column order.
                for ((title, currentRow) in orderedRows) {
                    val targetRow = refundTable?.rows?.firstOrNull {
                        it.title == title
                    }

                    // Keys without a refund row get an unstyled blank cell so the run keeps one
                    // cell per key.
                    if (targetRow == null) {
                        val holderRefund = RightRefundChangeRowViewBinder.Companion.ItemViewHolder(context, holder.contentContainer)
                        holderRefund.contentView.text = ""  // 空内容
                        holder.contentContainer.addView(holderRefund.rowView)
                        continue
                    }

                    val content = targetRow.content
                    val isOverdue = targetRow.style == "overdue"

                    val holderRefund = RightRefundChangeRowViewBinder.Companion.ItemViewHolder(context, holder.contentContainer)

                    if (isOverdue) {
                        holderRefund.applyOverdueStyle()
                    } else {
                        holderRefund.applyNormalStyle()
                    }

                    holderRefund.contentView.text = content
                    holderRefund.contentView.gravity = Gravity.CENTER
                    holder.contentContainer.addView(holderRefund.rowView)
                }

        }

        // -------- 第三行：变更费列 --------
        if (changeTable?.rows?.isNotEmpty() == true) {
                // The change run is appended to the same container after the refund run. With N
                // keys and both tables present, the container holds 2N cells before any
                // descriptions.
                for ((title, currentRow) in orderedRows) {
                    // When titles repeat, only the first change row with that title is shown.
                    val targetRow = changeTable?.rows?.firstOrNull { it.title == title }
                    if (targetRow == null) {
                        val holderChange = RightRefundChangeRowViewBinder.Companion.ItemViewHolder(context, holder.contentContainer)
                        holderChange.contentView.text = ""
                        holder.contentContainer.addView(holderChange.rowView)
                        continue
                    }

                    val content = targetRow.content
                    val isOverdue = targetRow.style == "overdue"

                    val holderChange = RightRefundChangeRowViewBinder.Companion.ItemViewHolder(context, holder.contentContainer)
                    if (isOverdue) {
                        holderChange.applyOverdueStyle()
                    } else {
                        holderChange.applyNormalStyle()
                    }

                    holderChange.contentView.text = content
                    holderChange.contentView.gravity = Gravity.CENTER
                    holder.contentContainer.addView(holderChange.rowView)
            }

        }


        // Description cells follow both runs in the same container, are not centred, and get
        // MATCH_PARENT width and height in place of the params addView assigned.
        if (changeDescTable?.rows?.isNotEmpty() == true) {
            changeDescTable?.rows?.forEach { row ->
                val content = row.content
                val isOverdue = row.style == "overdue"
                val holderChange = RightRefundChangeRowViewBinder.Companion.ItemViewHolder(context, holder.contentContainer)
                if (isOverdue) {
                    holderChange.applyOverdueStyle()
                } else {
                    holderChange.applyNormalStyle()
                }
                holderChange.contentView.text = content
                holder.contentContainer.addView(holderChange.rowView)
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                holderChange.rowView.layoutParams = lp
            }
        }

        // -------- 其他（transfer）区域 --------
        if (transferTable?.rows?.isNotEmpty() == true) {
            holder.transferContainer.visibility = View.VISIBLE
            // The transfer divider stays hidden even when the transfer area is shown.
            holder.transferDivider.visibility = View.GONE
            holder.transferLabel.text = "签转条件："
            // getOrNull returns null instead of throwing when the index is missing, and a null or
            // missing content falls back to an empty string.
            holder.transferContent.text = transferTable.rows?.getOrNull(0)?.content ?: ""
        } else {
            holder.transferContainer.visibility = View.GONE
            holder.transferDivider.visibility = View.GONE
        }
    }
}
