/*
 * Fills one trip row of a multi-type list from a TripShowState: flight numbers and times, check-in
 * details, a destination image, a nested horizontal menu, the date column, the timeline connector
 * and an optional bottom tip. onCreateViewHolder inflates item_trip_flight, and the holder's init
 * wires the nested menu adapter, the shared view pool, the spacing decoration and the row click
 * once per holder. onBindViewHolder then stores the state on the holder and runs the bind helpers
 * in a fixed order. Holders are reused, so the hidden branches clear text, listeners and layout
 * weights as well as hiding views. Clicks go to the injected TripClickListener, except the
 * e-boarding-pass button, which opens its URL through H5Router.
 */
package com.melrefen.airlines.ui.trips

import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.base.utils.HnaColorUtils
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.trips.TripLineType
import com.melrefen.airlines.data.model.trips.TripSchedule
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.model.trips.TripMenuItem
import com.melrefen.airlines.ui.trips.listener.TripClickListener
import com.melrefen.airlines.view.MenuItemSpacingDecoration
import com.melrefen.airlines.view.MenuLayoutLayoutManager
import com.melrefen.airlines.view.MenuRecyclerView
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

/**
 * recycledViewPool is handed to the menu list of every holder this binder creates, and
 * menuSpanCount goes to each menu's layout manager.
 */
class TripItemBinder(
  val clickListener: TripClickListener,
  private val recycledViewPool: RecyclerView.RecycledViewPool,
  private val menuSpanCount: Int
) : ItemViewBinder<TripShowState, TripItemBinder.TripItemViewHolder>() {

  /**
   * Looks up every child view once at creation, so binds only assign values; the init block below
   * also runs once per holder, not once per bind.
   */
  inner class TripItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * One adapter per holder; bindMenu swaps its item list on every bind instead of creating a new
     * adapter.
     */
    val menuAdapter = MultiTypeAdapter()
    /**
     * Written first in onBindViewHolder; the row click reads it, so a click before the first bind
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var boundState: TripShowState
    val dateText: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.trip_date_text)
    val weekTimeText: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.trip_week_time_text)
    val dstImage: ImageView = itemView.findViewById(com.zalnolia.melrefen.R.id.dst_image)
    val flightNumberGroup: View = itemView.findViewById(com.zalnolia.melrefen.R.id.flight_number_group)
    val flightNumberText: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.flight_number_text)
    val operatingFlightNumberText: TextView =
      itemView.findViewById(com.zalnolia.melrefen.R.id.operating_flight_number_text)
    val adjustedTag: View = itemView.findViewById(com.zalnolia.melrefen.R.id.adjustedTag)
    val tripStatusText: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.trip_status_text)
    val orgTimeText: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.org_time_text)
    val orgNameView: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.orgNameView)
    val dstTimeText: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.dst_time_text)
    val dstNameView: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.dstNameView)
    val dstDateOffsetText: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.dst_date_offset_text)
    val checkInStatusGroup: View = itemView.findViewById(com.zalnolia.melrefen.R.id.checkInStatusGroup)
    val checkInTableLabel: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.checkInTableLabel)
    val checkInTable: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.checkInTable)
    val gateLabel: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.gateLabel)
    val gateNo: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.gateNo)
    val seatLabel: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.seatLabel)
    val seatNo: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.seatNo)
    val eBoardingPass: View = itemView.findViewById(com.zalnolia.melrefen.R.id.eBoardingPass)
    val menuRecyclerView: MenuRecyclerView = itemView.findViewById(com.zalnolia.melrefen.R.id.menuRecyclerview)
    val timelineTopLine: View = itemView.findViewById(com.zalnolia.melrefen.R.id.trip_timeline_top_line)
    val timelineRound: View = itemView.findViewById(com.zalnolia.melrefen.R.id.trip_timeline_round)
    val datelineBottomLine: View = itemView.findViewById(com.zalnolia.melrefen.R.id.trip_dateline_bottom_line)
    val timelineAllLine: View = itemView.findViewById(com.zalnolia.melrefen.R.id.trip_timeline_all_line)
    val bottomTipLayout: LinearLayout = itemView.findViewById(com.zalnolia.melrefen.R.id.trip_bottom_tip_layout)
    val bottomTipTitle: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.trip_bottom_tip_title)
    val bottomTipValue: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.trip_bottom_tip_value)
    /**
     * Reads boundState at click time, so after the holder is rebound it reports the current item,
     * not the one bound when the listener was set.
     */
    private fun onItemClicked(binder: TripItemBinder, view: View) {
      binder.clickListener.clickItem(boundState)
    }

    init {
      // Menu entries of type TripMenuItem are drawn by TripMenuItemBinder, which gets the same
      // listener as the row.
      menuAdapter.register(TripMenuItem::class.java, TripMenuItemBinder(clickListener))
      // Set once here rather than per bind; this works across reuse because onItemClicked looks up
      // boundState when tapped.
      itemView.setOnClickListener { onItemClicked(this@TripItemBinder, it) }

      // With one pool shared by all rows, menu item views scrolled off in one row can be reused by
      // the menu of another.
      menuRecyclerView.setRecycledViewPool(recycledViewPool)
      // On API 24 and later the line colors are five entries with transparent at both ends; below
      // that they are three entries of the same menu-line color.
      val lineColors = if (Build.VERSION.SDK_INT >= 24) {
        intArrayOf(
          HnaColorUtils.getColor(menuRecyclerView.context, R.color.transparent),
          HnaColorUtils.getColor(menuRecyclerView.context, R.color.color_trip_menu_line),
          HnaColorUtils.getColor(menuRecyclerView.context, R.color.color_trip_menu_line),
          HnaColorUtils.getColor(menuRecyclerView.context, R.color.color_trip_menu_line),
          HnaColorUtils.getColor(menuRecyclerView.context, R.color.transparent)
        )
      } else {
        intArrayOf(
          HnaColorUtils.getColor(menuRecyclerView.context, R.color.color_trip_menu_line),
          HnaColorUtils.getColor(menuRecyclerView.context, R.color.color_trip_menu_line),
          HnaColorUtils.getColor(menuRecyclerView.context, R.color.color_trip_menu_line)
        )
      }
      // Added in init because addItemDecoration appends, so adding it during bind would stack
      // another decoration on each rebind.
      menuRecyclerView.addItemDecoration(
        MenuItemSpacingDecoration(
          dpToPx(1),
          0,
          0,
          dpToPx(6),
          lineColors,
          null,
          HnaColorUtils.getColor(
            menuRecyclerView.context,
            R.color.color_trip_menu_bg
          )
        )
      )
      // Horizontal and not reversed, with menuSpanCount passed through to the custom manager.
      menuRecyclerView.layoutManager =
        MenuLayoutLayoutManager(
          menuRecyclerView.context,
          RecyclerView.HORIZONTAL,
          false,
          menuSpanCount
        )
      menuRecyclerView.adapter = menuAdapter
    }
  }

  /**
   * Forwards the tip state to the listener; the view argument is not used.
   */
  private fun onTipClicked(binder: TripItemBinder, state: TripShownTipState, v: View) {
    binder.clickListener.clickTip(state)
  }

  /**
   * Navigates only when eBoardingPassUrl is non-null; with a null URL the tap does nothing.
   */
  private fun onCheckInClicked(
    state: CheckInState,
    holder: TripItemViewHolder,
    v: View
  ) {
    state.eBoardingPassUrl?.let {
      H5Router.createNav(holder.itemView.context, it).start()
    }
  }

  /**
   * boundState is set before anything else so that a click during or after binding sees this item;
   * applyStyle runs at the end of bindFlightInfo so the status styling follows the texts it
   * decorates.
   */
  override fun onBindViewHolder(holder: TripItemViewHolder, item: TripShowState) {
    holder.boundState = item
    bindFlightInfo(holder, item)
    bindCheckIn(holder, item)
    bindImage(holder, item)
    bindMenu(holder, item)
    bindDate(holder, item)
    bindTimeline(holder, item)
    bindTip(holder, item)
  }

  /**
   * attachToRoot is false because RecyclerView attaches item views itself; parent is passed only
   * so the root's layout params are resolved.
   */
  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TripItemViewHolder {
    return TripItemViewHolder(
      inflater.inflate(
        com.zalnolia.melrefen.R.layout.item_trip_flight, parent, false
      )
    )
  }

  /**
   * Only NORMAL and WARNING change anything; for any other colorState the status background, text
   * color and strike-through keep whatever the holder last had.
   */
  private fun applyStyle(
    holder: TripItemViewHolder,
    colorState: ColorState,
    isStartUnderLine: Boolean,
    isEndUnderline: Boolean
  ) {
    when (colorState) {
      ColorState.NORMAL -> {
        applyNormalStyle(holder, isStartUnderLine, isEndUnderline)
      }

      ColorState.WARNING -> {
        applyErrorStyle(holder, isStartUnderLine, isEndUnderline)
      }

      else -> {

      }

    }
  }

  /**
   * Normal style: plan background and plan text color on the status label, strike-through on each
   * time according to its flag.
   */
  private fun applyNormalStyle(
    holder: TripItemViewHolder,
    isStartUnderLine: Boolean,
    isEndUnderline: Boolean
  ) {
    holder.tripStatusText.apply {
      setBackgroundResource(R.drawable.shape_bg_trip_plan_text)
      setTextColor(HnaColorUtils.getColor(context, R.color.color_trip_plan_text))
    }
    holder.orgTimeText.setStrikeThrough(isStartUnderLine)
    holder.dstTimeText.setStrikeThrough(isEndUnderline)
  }

  /**
   * Same as the normal style except the error background and white status text.
   */
  private fun applyErrorStyle(holder: TripItemViewHolder, isStartUnderLine: Boolean, isEndUnderline: Boolean) {
    holder.tripStatusText.setBackgroundResource(R.drawable.shape_bg_trip_plan_error_text)
    holder.tripStatusText.setTextColor(HnaColorUtils.getColor(holder.tripStatusText.context, R.color.white))
    holder.orgTimeText.setStrikeThrough(isStartUnderLine)
    holder.dstTimeText.setStrikeThrough(isEndUnderline)
  }

  /**
   * Changes only the strike-through bit and keeps the other paint flags. For example, flags 0x01
   * with underline true become 0x01 or 0x10 = 0x11, and with false 0x11 and not 0x10 goes back to
   * 0x01; paintFlags is only reassigned when the bit actually differs.
   */
  private fun TextView.setStrikeThrough(underline: Boolean) {
    if (underline) {
      if (paintFlags and Paint.STRIKE_THRU_TEXT_FLAG == 0) {
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
      }
    } else if (paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0) {
      paintFlags =
        paintFlags.and(Paint.STRIKE_THRU_TEXT_FLAG.inv())
    }
  }

  /**
   * A non-null checkInState shows the status group and picks between seat and check-in counter;
   * null hides the group and the pass button.
   */
  private fun bindCheckIn(holder: TripItemViewHolder, item: TripShowState) {
    item.checkInState?.let { checkInState ->
      holder.checkInStatusGroup.visibility = View.VISIBLE
      // Checked in shows seat number and hides the counter; not checked in does the reverse.
      if (checkInState.isCheckedIn) {
        holder.checkInTableLabel.visibility = View.GONE
        holder.checkInTable.apply {
          visibility = View.GONE
          // Cleared as well as hidden so a reused holder keeps no counter text from an earlier
          // item.
          text = ""
        }
        holder.seatLabel.visibility = View.VISIBLE
        holder.seatNo.visibility = View.VISIBLE
        holder.seatNo.apply {
          text = checkInState.seatNo
          isSelected = true
        }
        // 如果 seat 项显示，则登机口项调整宽度为 0，并通过 weight 平均把剩余空间分给两项
        holder.gateNo.run {
          // The cast needs gateNo's parent to be a LinearLayout; reassigning layoutParams is what
          // makes the view lay out again with the new width and weight.
          val lp = layoutParams as LinearLayout.LayoutParams
          lp.width = 0
          lp.weight = 1f
          layoutParams = lp
        }
      } else {
        holder.checkInTableLabel.visibility = View.VISIBLE
        holder.checkInTable.apply {
          visibility = View.VISIBLE
          text = checkInState.checkInTable
          isSelected = true
        }
        holder.seatLabel.visibility = View.GONE
        holder.seatNo.apply {
          visibility = View.GONE
          text = ""
        }
        // 如果 seat 项隐藏，则登机口项调整宽度为 wrap content，weight 为 0
        holder.gateNo.run {
          val lp = layoutParams as LinearLayout.LayoutParams
          lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
          lp.weight = 0f
          layoutParams = lp
        }
      }
      // The gate is shown in both branches, whichever of seat or counter is visible.
      holder.gateLabel.visibility = View.VISIBLE
      holder.gateNo.apply {
        visibility = View.VISIBLE
        text = checkInState.gateNo
        isSelected = true
      }
      // The listener is set again on every bind so the closure holds this item's checkInState,
      // even when the button is hidden.
      holder.eBoardingPass.run {
        visibility = if (checkInState.isShowEBoardingPass) View.VISIBLE else View.GONE
        setOnClickListener {
          onCheckInClicked(checkInState, holder, it)
        }
      }
    } ?: apply {
      holder.checkInStatusGroup.visibility = View.GONE
      holder.eBoardingPass.visibility = View.GONE
    }
  }

  /**
   * Regular schedules show the status label, times at 22sp, city names and the arrival day offset;
   * other schedules put city names in the time slots at 16sp, codes beneath, and clear the offset.
   */
  private fun bindFlightInfo(holder: TripItemViewHolder, item: TripShowState) {
    holder.flightNumberText.text = item.flightNo
    holder.operatingFlightNumberText.apply {
      // Null or blank hides the operating flight line; the formatted text is assigned either way.
      val isOperatingHidden = item.operatingFlightNo.isNullOrBlank()
      visibility = if (isOperatingHidden) View.GONE else View.VISIBLE
      text = holder.itemView.context.getString(
        R.string.trip_share_operating_flight_no,
        item.operatingFlightNo
      )
    }
    holder.adjustedTag.visibility = if (item.isAdjusted) View.VISIBLE else View.GONE
    holder.apply {
      if (item.schedule == TripSchedule.Regular) {
        tripStatusText.visibility = View.VISIBLE
        tripStatusText.text = item.flightStatus.status
        orgTimeText.text = item.flightStatus.startTime
        orgTimeText.textSize = 22f
        orgNameView.text = item.orgName
        orgNameView.maxLines = Int.MAX_VALUE
        dstTimeText.text = item.flightStatus.endTime
        dstTimeText.textSize = 22f
        dstNameView.text = item.dstName
        dstNameView.maxLines = Int.MAX_VALUE
        dstDateOffsetText.text = item.dstDateOffsetText
      } else {
        // INVISIBLE rather than GONE keeps the label's space, so the surrounding layout does not
        // shift between schedule types.
        tripStatusText.visibility = View.INVISIBLE
        orgTimeText.text = item.orgName
        orgTimeText.textSize = 16f
        orgNameView.text = item.orgCode
        dstTimeText.text = item.dstName
        dstTimeText.textSize = 16f
        dstNameView.text = item.dstCode
        dstDateOffsetText.text = ""
      }
    }

    // Runs for both schedule types, so strike-through and status colors come from flightStatus
    // even when the status label is invisible.
    item.flightStatus.let {
      applyStyle(holder, it.colorState, it.isStartUnderline, it.isEndUnderline)
    }
  }

  /**
   * Shows the dot, top line, bottom line or full line of the left timeline per itemLeftType; the
   * weekday shows only for Regular schedules, and LINE and EMPTY hide the date column entirely.
   */
  private fun bindTimeline(holder: TripItemViewHolder, item: TripShowState) {
    val showWeek = item.schedule == TripSchedule.Regular
    when (item.itemLeftType) {
      TripLineType.NORMAL -> {
        holder.timelineRound.visibility = View.VISIBLE
        holder.timelineTopLine.visibility = View.VISIBLE
        holder.datelineBottomLine.visibility = View.VISIBLE
        holder.timelineAllLine.visibility = View.GONE

        holder.dateText.visibility = View.VISIBLE
        holder.weekTimeText.visibility = if (showWeek) View.VISIBLE else View.GONE
      }

      TripLineType.HEAD_TYPE -> {
        holder.timelineRound.visibility = View.VISIBLE
        holder.timelineTopLine.visibility = View.GONE
        holder.datelineBottomLine.visibility = View.VISIBLE
        holder.timelineAllLine.visibility = View.GONE

        holder.dateText.visibility = View.VISIBLE
        holder.weekTimeText.visibility = if (showWeek) View.VISIBLE else View.GONE
      }

      TripLineType.LINE -> {
        // INVISIBLE keeps the dot's width so the full line stays aligned with dotted rows.
        holder.timelineRound.visibility = View.INVISIBLE
        holder.timelineTopLine.visibility = View.GONE
        holder.datelineBottomLine.visibility = View.GONE
        holder.timelineAllLine.visibility = View.VISIBLE

        holder.dateText.visibility = View.GONE
        holder.weekTimeText.visibility = View.GONE
      }

      TripLineType.EMPTY -> {
        holder.timelineRound.visibility = View.GONE
        holder.timelineTopLine.visibility = View.GONE
        holder.datelineBottomLine.visibility = View.GONE
        holder.timelineAllLine.visibility = View.GONE

        holder.dateText.visibility = View.GONE
        holder.weekTimeText.visibility = View.GONE
      }

      TripLineType.WITHOUT_BOTTOM_LINE -> {
        holder.timelineRound.visibility = View.VISIBLE
        holder.timelineTopLine.visibility = View.VISIBLE
        holder.datelineBottomLine.visibility = View.GONE
        holder.timelineAllLine.visibility = View.GONE

        holder.dateText.visibility = View.VISIBLE
        holder.weekTimeText.visibility = if (showWeek) View.VISIBLE else View.GONE
      }

      TripLineType.HEAD_ALL_SAME_WITHOUT_BOTTOM_LINE -> {
        holder.timelineRound.visibility = View.VISIBLE
        holder.timelineTopLine.visibility = View.GONE
        holder.datelineBottomLine.visibility = View.GONE
        holder.timelineAllLine.visibility = View.GONE

        holder.dateText.visibility = View.VISIBLE
        holder.weekTimeText.visibility = if (showWeek) View.VISIBLE else View.GONE
      }

      else -> {

      }
    }
  }

  /**
   * Hides the menu when it has no entries; notifyDataSetChanged is needed because the whole list
   * is replaced with no per-item diff.
   */
  private fun bindMenu(holder: TripItemViewHolder, item: TripShowState) {
    holder.menuRecyclerView.visibility =
      if (item.menuItems.isEmpty()) View.GONE else View.VISIBLE
    holder.menuAdapter.items = item.menuItems
    holder.menuAdapter.notifyDataSetChanged()
  }

  /**
   * Regular and the fallback branch show the departure date and weekday; Irregular hides the
   * flight number group and shows a fixed title in place of the date.
   */
  private fun bindDate(holder: TripItemViewHolder, item: TripShowState) {
    when (item.schedule) {
      TripSchedule.Regular -> {
        holder.flightNumberGroup.visibility = View.VISIBLE
        // A null orgDate shows "--/--"; a null orgDayOfWeek sets the weekday text to null, which
        // TextView shows as empty.
        holder.dateText.text = item.orgDate?.let {
          HnaDateTimeFormatter.usMonthDayFormat.format(it)
        } ?: "--/--"
        holder.weekTimeText.text = item.orgDayOfWeek?.let { HnaDateTimeFormatter.toChineseWeekday(it) }
      }

      TripSchedule.Irregular -> {
        // INVISIBLE keeps the flight number group's space, so the date column does not move.
        holder.flightNumberGroup.visibility = View.INVISIBLE
        holder.dateText.text =
          holder.dateText.context.resources.getString(R.string.trip_irregular_title_text)
      }

      else -> {
        holder.flightNumberGroup.visibility = View.VISIBLE
        holder.dateText.text = item.orgDate?.let {
          HnaDateTimeFormatter.usMonthDayFormat.format(it)
        } ?: "--/--"
        holder.weekTimeText.text = item.orgDayOfWeek?.let { HnaDateTimeFormatter.toChineseWeekday(it) }
      }
    }
  }

  /**
   * shownTip is parsed as HTML; the row is clickable and the value view shown only when helpUrl is
   * non-null.
   */
  private fun bindTip(holder: TripItemViewHolder, item: TripShowState) {
    item.bottomState?.run {
      holder.bottomTipLayout.visibility = View.VISIBLE
      holder.bottomTipTitle.text = Html.fromHtml(shownTip)
      if (helpUrl != null) {
        holder.bottomTipValue.visibility = View.VISIBLE
        holder.bottomTipLayout.setOnClickListener {
          onTipClicked(this@TripItemBinder, this, it)
        }
      } else {
        holder.bottomTipValue.visibility = View.GONE
        // The listener is removed, not just left, so a reused holder cannot fire a tip click for
        // an earlier item.
        holder.bottomTipLayout.setOnClickListener(null)
      }
    } ?: apply {
      holder.bottomTipLayout.visibility = View.GONE
      holder.bottomTipLayout.setOnClickListener(null)
    }
  }

  /**
   * Glide ties the request to the ImageView and into() cancels any earlier request for that view,
   * so a recycled row cannot show the previous destination; the placeholder is shown while loading
   * and on failure, and both memory and disk caches stay in use.
   */
  private fun bindImage(holder: TripItemViewHolder, item: TripShowState) {
    Glide.with(holder.dstImage)
      .load(item.dstImageUrl)
      .diskCacheStrategy(DiskCacheStrategy.ALL)
      .placeholder(R.drawable.placeholder_hot_destination)
      .error(R.drawable.placeholder_hot_destination)
      .dontAnimate()
      .centerCrop()
      .skipMemoryCache(false)
      .into(holder.dstImage)
  }
}
