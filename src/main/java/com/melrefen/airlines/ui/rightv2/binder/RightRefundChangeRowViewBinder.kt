/*
 * Builds a three-column fee table for one RefundChangeRowV2 at bind time: a title column, a refund
 * column and a change column, each a LinearLayout filled with newly inflated cells.
 * onCreateViewHolder inflates the outer row, and ViewHolder looks up its containers once.
 * onBindViewHolder clears the containers and merges the refund and change row titles into one
 * ordered key map. It then adds a bold header cell and one ItemViewHolder cell per value to each
 * column. Below the table, a transfer area shows the first transfer row's content or is hidden.
 */
package com.melrefen.airlines.ui.rightv2.binder

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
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
 * 退改签页面表格行
 */
class RightRefundChangeRowViewBinder :
    ItemViewBinder<RefundChangeRowV2, RightRefundChangeRowViewBinder.Companion.ViewHolder>() {

    /**
     * ItemViewHolder is also used by RightRefundChangeSeparateRowViewBinder, so changing its
     * layout or styles changes both tables.
     */
    companion object {

        /**
         * Only the fixed containers are cached here; the cells inside them are not kept and are
         * rebuilt on every bind.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView: TextView = itemView.findViewById(io.dcloud.base.R.id.tv_name)

            // 表格相关
            val titleContainer: LinearLayout =
                itemView.findViewById(R.id.ll_title_container)
            val refundContainer: LinearLayout =
                itemView.findViewById(R.id.ll_refund_container)
            val changeContainer: LinearLayout =
                itemView.findViewById(R.id.ll_change_container)

            // 其他（transfer）
            val transferDivider: View = itemView.findViewById(R.id.v_divider_transfer)
            val transferContainer: LinearLayout =
                itemView.findViewById(R.id.ll_transfer_container)
            val transferLabel: TextView = itemView.findViewById(R.id.tv_transfer_label)
            val transferContent: TextView = itemView.findViewById(R.id.tv_transfer_content)
        }

        /**
         * Inflates one cell against the given parent so it gets that parent's layout params, but
         * attachToRoot is false, so the caller must addView rowView; constructing a cell adds
         * nothing to the container.
         */
        class ItemViewHolder(val context: Context, parent: ViewGroup) {
            val rowView: View = LayoutInflater.from(context).inflate(
                R.layout.ticket_book__right_refund_change_row_item,
                parent,
                false
            )
            val contentView: TextView = rowView.findViewById(R.id.tv_content)
            val dividerLine: View = rowView.findViewById(R.id.v_divider_line)

            // overdue 样式：灰色 + 删除线 + 分割线
            fun applyOverdueStyle() {
                contentView.setTypeface(null, Typeface.NORMAL)
                contentView.setTextColor(context.getColor(wendu.dsbridge.R.color.melrefen_common__edit_hint))
                contentView.paintFlags =
                    contentView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                dividerLine.visibility = View.VISIBLE
            }

            // 表头样式：加粗，无分割线
            fun applyEmphasizedStyle() {
                contentView.setTypeface(null, Typeface.BOLD)
                contentView.setTextColor(context.getColor(wendu.dsbridge.R.color.hnair_common__card_color_1E1E1F))
                contentView.paintFlags =
                    contentView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                dividerLine.visibility = View.GONE
            }

            // 普通样式：黑色
            fun applyNormalStyle() {
                contentView.setTypeface(null, Typeface.NORMAL)
                contentView.setTextColor(
                    context.getColor(wendu.dsbridge.R.color.hnair_common__card_color_1E1E1F)
                )
                contentView.paintFlags =
                    contentView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                dividerLine.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val itemView = inflater.inflate(
            R.layout.ticket_book__right_refund_change_row,
            parent,
            false
        )
        return ViewHolder(itemView)
    }

    /**
     * Rebuilds every cell from the item on each call; nothing from a previous bind is reused
     * except the outer views and the changeContainer and transfer visibility, which are set again
     * below.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: RefundChangeRowV2) {
        // Holders are recycled, so the containers still hold the previous item's cells; without
        // clearing, cells from earlier binds would pile up under the new ones.
        holder.titleContainer.removeAllViews()
        holder.refundContainer.removeAllViews()
        holder.changeContainer.removeAllViews()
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
            // Rows with a null title never reach the title column, but the non-OTA refund and
            // change branches below still show them.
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

        // 第一列：统一表头（操作时间 这类公共字段）
        val holderTitle = ItemViewHolder(context, holder.titleContainer)
        holderTitle.applyEmphasizedStyle()
        holderTitle.contentView.text = "操作时间"
        holder.titleContainer.addView(holderTitle.rowView)

        // 第二列：退票表头
        if (refundTable?.rows?.isNotEmpty() == true) {
           val holderRefund = ItemViewHolder(context, holder.refundContainer)
            holderRefund.applyEmphasizedStyle()
            holderRefund.contentView.text = "退票费"
            holderRefund.contentView.gravity = Gravity.CENTER
            holder.refundContainer.addView(holderRefund.rowView)
        }


        // The change column is shown if either change rows or change-description rows exist.
        // Visibility is set in both branches because a recycled holder may still be GONE from an
        // earlier item.
        if ( !changeTable?.rows.isNullOrEmpty() || changeDescTable != null && !changeDescTable.rows.isNullOrEmpty()) {
            holder.changeContainer.visibility = View.VISIBLE
            val holderChange = ItemViewHolder(context, holder.changeContainer)
            holderChange.applyEmphasizedStyle()
            holderChange.contentView.text = "变更费"
            holderChange.contentView.gravity = Gravity.CENTER
            holder.changeContainer.addView(holderChange.rowView)
        } else {
            holder.changeContainer.visibility = View.GONE
        }


        // -------- 第一列：填充日期列 --------
        for ((title, row) in orderedRows) {

            // Only the exact string "overdue" gives the grey, struck-through style; null or any
            // other value gives the normal style.
            val isOverdue = row.style == "overdue"

            val holderTitle = ItemViewHolder(context, holder.titleContainer)
            if (isOverdue) {
                holderTitle.applyOverdueStyle()
            } else {
                holderTitle.applyNormalStyle()
            }
            // 前16个普通，后面的灰色
            val contentt = title ?: ""
            val spannable = SpannableString(contentt)

            // Characters from index 16 to the end get the text_secondary colour. Example: a
            // 20-character title recolours indices 16–19, and the first 16 keep the cell's own
            // colour. Titles of 16 characters or fewer are left unchanged.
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

        // -------- 第二列：退票列 --------
        // 退票费根据时间对应的退票对应的时间添加 主要是OTA
        if (refundTable?.rows?.isNotEmpty() == true) {

            // OTA items get one refund cell per merged key, so the refund column lines up with the
            // title column row by row.
            if(item.isOta){
                for ((title, currentRow) in orderedRows) {
                        // If several refund rows share a title, only the first is shown here,
                        // while the title column took its style from the last one put into the
                        // map.
                        val targetRow = refundTable.rows?.firstOrNull {
                            it.title == title
                        }

                        // A key with no refund row gets a blank cell to keep the rows aligned. No
                        // style method is called on it, so its text look and divider come from the
                        // inflated layout.
                        if (targetRow  == null) {
                            val holderRefund = ItemViewHolder(context, holder.refundContainer)
                            holderRefund.contentView.text = ""  // 空内容
                            holder.refundContainer.addView(holderRefund.rowView)
                            continue
                        }

                        val content = targetRow.content
                        val isOverdue = targetRow.style == "overdue"

                        val holderRefund = ItemViewHolder(context, holder.refundContainer)

                        if (isOverdue) {
                            holderRefund.applyOverdueStyle()
                        } else {
                            holderRefund.applyNormalStyle()
                        }

                        holderRefund.contentView.text = content
                        holderRefund.contentView.gravity = Gravity.CENTER
                        holder.refundContainer.addView(holderRefund.rowView)
                }
            }else{
                // Non-OTA items list the refund rows in their own order, including untitled rows.
                // Each cell lines up with the title column only when the two lists match in length
                // and order.
                refundTable?.rows?.forEach { row ->
                    val content = row.content
                    val isOverdue = row.style == "overdue"

                    val holderRefund = ItemViewHolder(context, holder.refundContainer)

                    if (isOverdue) {
                        holderRefund.applyOverdueStyle()
                    } else {
                        holderRefund.applyNormalStyle()
                    }

                    holderRefund.contentView.text = content
                    holderRefund.contentView.gravity = Gravity.CENTER
                    holder.refundContainer.addView(holderRefund.rowView)
                }
            }

        }

        // -------- 第三列：变更列 --------
        if (changeTable?.rows?.isNotEmpty() == true) {
            // As in the refund column, OTA items get one change cell per merged key, with blanks
            // where the change table has no row for that title.
            if(item.isOta){
                for ((title, currentRow) in orderedRows) {
                    val targetRow = changeTable?.rows?.firstOrNull { it.title == title }
                    if (targetRow == null) {
                        val holderChange = ItemViewHolder(context, holder.changeContainer)
                        holderChange.contentView.text = ""
                        holder.changeContainer.addView(holderChange.rowView)
                        continue
                    }

                    val content = targetRow.content
                    val isOverdue = targetRow.style == "overdue"

                    val holderChange = ItemViewHolder(context, holder.changeContainer)
                    if (isOverdue) {
                        holderChange.applyOverdueStyle()
                    } else {
                        holderChange.applyNormalStyle()
                    }

                    holderChange.contentView.text = content
                    holderChange.contentView.gravity = Gravity.CENTER
                    holder.changeContainer.addView(holderChange.rowView)
            }

            }else{
                // Non-OTA items list change rows as given, with the same alignment caveat as the
                // refund column.
                changeTable?.rows?.forEach { row ->
                    val content = row.content
                    val isOverdue = row.style == "overdue"

                    val holderChange = ItemViewHolder(context, holder.changeContainer)
                    if (isOverdue) {
                        holderChange.applyOverdueStyle()
                    } else {
                        holderChange.applyNormalStyle()
                    }

                    holderChange.contentView.text = content
                    holderChange.contentView.gravity = Gravity.CENTER
                    holder.changeContainer.addView(holderChange.rowView)
                }
            }
        }


        // Description rows are appended to the change column after any change cells. They are not
        // centred, and each cell's layout params are replaced with MATCH_PARENT width and height.
        if (changeDescTable?.rows?.isNotEmpty() == true) {
            changeDescTable?.rows?.forEach { row ->
                val content = row.content
                val isOverdue = row.style == "overdue"
                val holderChange = ItemViewHolder(context, holder.changeContainer)
                if (isOverdue) {
                    holderChange.applyOverdueStyle()
                } else {
                    holderChange.applyNormalStyle()
                }
                holderChange.contentView.text = content
                holder.changeContainer.addView(holderChange.rowView)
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
            holder.transferDivider.visibility = View.VISIBLE
            holder.transferLabel.text = "签转条件："
            holder.transferContent.text = transferTable.rows?.get(0)?.content ?: ""
        } else {
            holder.transferContainer.visibility = View.GONE
            holder.transferDivider.visibility = View.GONE
        }
    }
}
