/*
 * Shows one collapsible travel-insurance group row with a checkbox, a price summary and a
 * horizontal list of plan tiles, and reports each pick through onSelect. Each ViewHolder owns a
 * MultiTypeAdapter that draws plans with InsuranceTravelItemBinder. Tapping a tile marks that plan
 * checked, ticks the checkbox and refreshes the price. Toggling the checkbox goes through
 * updateSelection, which picks the remembered plan, else the first plan, or clears them all.
 * expanded and selectedInsurance live on the binder, so every row it binds shares them.
 */
package com.melrefen.airlines.ui.flight.book.insurance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.insurance.Insurance
import com.melrefen.airlines.api.model.insurance.InsuranceGroup
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.h5.H5Router
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.DateUtil
import wendu.dsbridge.R as DsbridgeR

class InsuranceTravelBinder(
  val emptyTip: String,
  private val startTime: String,
  val onSelect: (insurance: Insurance, selected: Boolean) -> Unit
) : ItemViewBinder<InsuranceGroup, InsuranceTravelBinder.ViewHolder>() {

  /**
   * Shared by every row this binder binds. updateChecked and updateSelection can only force it to
   * true; only a row tap sets it back to false.
   */
  private var expanded: Boolean = false
  /**
   * Holds the last plan tapped in the list. updateSelection matches it by id when the box is
   * ticked again, and unticking does not clear it.
   */
  private var selectedInsurance: Insurance? = null

  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val adapter = MultiTypeAdapter()
    val detailText: TextView = view.findViewById(R.id.group_detail_text)
    val priceText: TextView = view.findViewById(R.id.group_price_text)
    val priceTypeText: TextView = view.findViewById(R.id.group_price_type_text)
    val priceDivider: View = view.findViewById(R.id.group_price_divider)
    val priceSuffix: View = view.findViewById(R.id.group_price_text_suffix)
    val arrowIcon: ImageView = view.findViewById(R.id.group_arrow_icon)
    val nameText: TextView = view.findViewById(R.id.group_name_text)
    val helpIcon: ImageView = view.findViewById(R.id.group_help_icon)
    val checkBox: CheckBox = view.findViewById(R.id.group_check_box)
    val recyclerView: RecyclerView = view.findViewById(R.id.group_recycler_view)

    init {
      adapter.register(
        Insurance::class.java,
        InsuranceTravelItemBinder(emptyTip) { insurance ->
          (adapter.items as List<Insurance>).forEach { it.checked = insurance.id == it.id }
          selectedInsurance = insurance
          // selectedInsurance is stored first because, if the box was unticked and its listener is
          // attached, this write runs updateSelection(true). That call looks up selectedInsurance,
          // so it keeps the tapped plan instead of the first one.
          checkBox.isChecked = true
          priceTypeText.text = buildTip(view, insurance)
          priceText.text = PriceUtil.formatIntPrice(insurance.saleAmount)
          onSelect(insurance, true)
          // Rebinds every tile so the plan chosen before loses its selected colours.
          adapter.notifyDataSetChanged()
        }
      )
      recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
      recyclerView.adapter = adapter
    }

    /**
     * Ticks the checkbox only when some plan arrives already checked. In that case it also opens
     * the list and shows the up arrow; it never collapses the list.
     */
    private fun updateChecked(list: List<Insurance>) {
      var selected = false
      list.forEach { if (it.checked) selected = true }
      if (selected) {
        expanded = true
        recyclerView.visibility = if (expanded) View.VISIBLE else View.GONE
        if (expanded) {
          arrowIcon.setImageResource(DsbridgeR.drawable.ic_arrow_up_gray)
        } else {
          arrowIcon.setImageResource(DsbridgeR.drawable.ic_arrow_down_gray)
        }
      }
      checkBox.isChecked = selected
    }

    fun setInsurances(list: List<Insurance>) {
      adapter.items = list
      updateChecked(list)
    }

  }

  override fun onCreateViewHolder(
    inflater: LayoutInflater,
    group: ViewGroup
  ): ViewHolder {
    return ViewHolder(inflater.inflate(R.layout.insurance_travel_binder, group, false))
  }

  override fun onBindViewHolder(
    holder: ViewHolder,
    group: InsuranceGroup
  ) {
    holder.nameText.text = group.title
    try {
      // If startTime cannot be parsed or formatted, the error is swallowed and detailText keeps
      // whatever it showed before.
      val start = DateUtil.formatDate(DateUtil.parseLooseIsoDate(startTime), "yyyy-MM-dd")
      holder.detailText.text = holder.itemView.context.getString(
        R.string.ticket_process_insurance_travel_start_time_format,
        start
      )
    } catch (_: Throwable) {
    }
    if (!group.helpUrl.isNullOrEmpty()) {
      holder.helpIcon.visibility = View.VISIBLE
      holder.helpIcon.setOnClickListener {
        H5Router.createNav(holder.itemView.context, group.helpUrl!!).start()
      }
    } else {
      holder.helpIcon.visibility = View.GONE
    }
    // The listener is detached first so the isChecked writes in setInsurances and further down do
    // not run updateSelection or onSelect during binding.
    holder.checkBox.setOnCheckedChangeListener(null)
    group.subInsurances?.let { holder.setInsurances(it) }
    // Applies the shared expanded flag again, which setInsurances may have just set to true.
    holder.recyclerView.visibility = if (!expanded) View.GONE else View.VISIBLE
    holder.itemView.setOnClickListener {
      expanded = !expanded
      holder.recyclerView.visibility = if (expanded) View.VISIBLE else View.GONE
      if (expanded) {
        holder.arrowIcon.setImageResource(DsbridgeR.drawable.ic_arrow_up_gray)
      } else {
        holder.arrowIcon.setImageResource(DsbridgeR.drawable.ic_arrow_down_gray)
      }
    }
    holder.checkBox.isChecked = group.isChecked
    // Attached only after the bound state is written, so only user taps and the plan-tap path
    // reach it.
    holder.checkBox.setOnCheckedChangeListener { _, checked ->
      group.isChecked = checked
      updateSelection(checked, group, holder)
      // 刷新展开状态
      holder.recyclerView.visibility = if (expanded) View.VISIBLE else View.GONE
    }
  }

  fun updateSelection(checked: Boolean, group: InsuranceGroup, holder: ViewHolder) {
    holder.priceSuffix.visibility = if (checked) View.VISIBLE else View.GONE
    holder.priceDivider.visibility = if (checked) View.VISIBLE else View.GONE
    holder.priceText.visibility = if (checked) View.VISIBLE else View.GONE
    // When ticked, this picks the plan whose id matches selectedInsurance, else the first
    // sub-insurance. It opens the list, checks only that plan and shows its price, or 0 if there
    // is none. An empty subInsurances list makes first() throw.
    val selected = if (checked) {
      // 首次选中,默认选中第一个
      (selectedInsurance?.let { s -> group.subInsurances?.find { it.id == s.id } } ?: group.subInsurances?.first())
        .apply { if (!expanded) expanded = !expanded }
        .also { (holder.adapter.items as List<Insurance>).forEach { item -> item.checked = item.id == it?.id } }
        .also {
          holder.priceText.text = PriceUtil.formatIntPrice(it?.saleAmount ?: 0)
          holder.priceTypeText.text = buildTip(holder.itemView, it)
        }
    } else {
      (holder.adapter.items as List<Insurance>).forEach { it.checked = false }
      holder.priceTypeText.text =
        holder.itemView.context.getString(R.string.insurance_travel_insurance_no_selected)
      group.subInsurances?.first()
    }
    holder.adapter.notifyDataSetChanged()
    selected?.let { onSelect(it, checked) }
  }

  private fun buildTip(
    view: View,
    insurance: Insurance?
  ): String {
    // Falls back to emptyTip when there is no plan or its effectivePeriod is null or empty.
    return if (insurance?.effectivePeriod.isNullOrEmpty()) {
      emptyTip
    } else {
      return view.context.getString(
        R.string.insurance_travel_tip_text,
        insurance?.effectivePeriod
      )
    }
  }
}
