/*
 * Binds each passenger wrapper to a row of the passenger picker. It inflates the row and fills the
 * name, the ID text, the selection icon and the type labels. It also picks a rounded background
 * from the row's place in its run of same-class items. Row clicks and edit-icon clicks are
 * throttled and passed to the constructor callbacks, along with the item bound at click time. The
 * plus-member tag is styled by bindTag and styleTagText, and its look depends on memberType.
 */
package com.melrefen.airlines.ui.passenger

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit
import wendu.dsbridge.R

/**
 * [PassengerInfoWrapper]数据对应的Item Binder类
 *
 */
class ChoosePassengerViewBinder(
  val showSelfOnly: Boolean,
  val memberType: String,
  val showSelf: Boolean,
  val selectedPassengers: List<PassengerInfoWrapper>?,
  val onItemClick: (Int, PassengerInfoWrapper) -> Unit,
  val onEditClick: (PassengerInfoWrapper) -> Unit,
) : ItemViewBinder<PassengerInfoWrapper, ChoosePassengerViewBinder.ViewHolder>() {

  /**
   * Views other than the name are looked up in property initializers, which run before init, so
   * they are all set when the click streams subscribe. The name field is filled by ButterKnife
   * inside init.
   */
  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(com.zalnolia.melrefen.R.id.tv_passenger_name)
    lateinit var name: TextView

    val selectedIcon: ImageView = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_selected)
    val idTypeNosView: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.idTypeNosView)
    val selfTag: View = itemView.findViewById(com.zalnolia.melrefen.R.id.selfTag)
    val beneficiaryLabel: View = itemView.findViewById(com.zalnolia.melrefen.R.id.beneficiaryLabel)
    val plusTag: TextView = itemView.findViewById(com.zalnolia.melrefen.R.id.tv_passenger_plus)
    val childLabel: View = itemView.findViewById(com.zalnolia.melrefen.R.id.childLabel)
    val ctFamilyLabel: View = itemView.findViewById(com.zalnolia.melrefen.R.id.ctFamilyLabel)
    val infantLabel: View = itemView.findViewById(com.zalnolia.melrefen.R.id.infantLabel)
    val editTag: ImageView = itemView.findViewById(com.zalnolia.melrefen.R.id.iv_passenger_edit_tag)

    /**
     * Set on every bind before any view is filled. The click handlers read it when a click
     * arrives, so they report whichever item the recycled holder shows at that moment.
     */
    lateinit var passengerInfo: PassengerInfoWrapper

    init {
      ButterKnife.bind(this, itemView)
      // Subscribed once per holder, not once per bind. throttleFirst passes the first click and
      // drops further ones for 600 ms, so taps at 0 ms and 300 ms call onItemClick once.
      RxView.clicks(itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe {
        onItemClick(adapterPosition, passengerInfo)
      }
      RxView.clicks(editTag).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe {
        onEditClick(passengerInfo)
      }
    }
  }

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    // attachToRoot is false because the RecyclerView adds the row itself. The parent still
    // supplies the layout params that styleTagText later edits.
    val shiftView = inflater
      .inflate(com.zalnolia.melrefen.R.layout.ticket_book__add_passenger__item_passenger, parent, false)
    return ViewHolder(shiftView)
  }

  override fun onBindViewHolder(holder: ViewHolder, item: PassengerInfoWrapper) {
    with(holder) {
      passengerInfo = item
      // Shown only in self-only mode, for a non-self passenger who is a beneficiary or whose
      // source is COMBINE.
      beneficiaryLabel.isVisible = showSelfOnly &&
        (Passenger.isBeneficiary(item.passenger) || item.passenger.source == PassengerSource.COMBINE) && !item.passenger.self
      bindTag(this, item)
      // 选中状态只能由外部传入(判断passenger和selectedPassenger是否匹配)
      selectedIcon.setImageResource(
        if (PassengerUtils.copySelectionFrom(item, selectedPassengers)) {
          R.drawable.ic_ticket_book_checked
        } else {
          R.drawable.ic_ticket_book_normal
        },
      )
      selfTag.isVisible = item.isShowSelf()
      name.text = formatName(item)
      idTypeNosView.text = item.createIdTypeNos()
      itemView.alpha = if (item.isDisabled) 0.3f else 1f  // 禁止选择的乘客，半透明

      // Type codes are matched exactly, so any other code hides both labels.
      childLabel.isVisible = item.passenger.passengerType == "CHD"
      infantLabel.isVisible = item.passenger.passengerType == "INF"

      // A missing selected card gives null, which is not equal to true, so the label hides.
      ctFamilyLabel.isVisible = item.selectedCard?.isCtFamily() == true

      // The qualified this is needed inside with(holder) to reach the extension on the binder.
      // bindingAdapterPosition is the index used to compare neighbours in adapter.items.
      this@ChoosePassengerViewBinder.applyGroupBackground(holder.bindingAdapterPosition, holder.itemView)
    }
  }

  private fun formatName(item: PassengerInfoWrapper) = PassengerUtils.getFullName(item, showSelf)

  fun bindTag(vh: ViewHolder, item: PassengerInfoWrapper) {
    with(vh) {
      // The tag is a candidate only for Plus family passengers, or for the user's own entry when
      // memberType is PLUS-66666. Otherwise, or when tagName is null or empty, the tag is hidden
      // and nothing else runs.
      if (!Passenger.isPlus666Family(item.passenger) && !(memberType == "PLUS-66666" && item.passenger.self)) {
        plusTag.isGone = true
        return@with
      }

      val tagName = item.passenger.tagName.orEmpty()
      if (tagName.isEmpty()) {
        plusTag.isGone = true
        return@with
      }
      plusTag.isVisible = true
      plusTag.text = tagName
      styleTagText(plusTag)

      if (memberType == "PLUS-66666") {
        plusTag.setBackgroundResource(R.drawable.ic_plus_bg)
        plusTag.setTextColor(Color.parseColor("#FDDEC3"))
      } else {
        // Converts 8 dp to pixels with truncation, so density 2.75 gives 22 px on each side.
        val paddingH = (8 * itemView.resources.displayMetrics.density).toInt()
        plusTag.setPadding(paddingH, 0, paddingH, 0)
        plusTag.setBackgroundResource(R.drawable.ic_badge_plus_member_bg)
        plusTag.setTextColor(Color.WHITE)
      }
    }
  }

  /**
   * Fixes the tag height at 17 dp, which is 46 px at density 2.75 after truncation. It centres the
   * text and removes font padding, and it assumes the view already has layout params.
   */
  fun styleTagText(tv: TextView) {
    val height = (17 * tv.resources.displayMetrics.density).toInt()
    val lp = tv.layoutParams
    lp.height = height
    tv.layoutParams = lp
    tv.gravity = Gravity.CENTER
    tv.textAlignment = View.TEXT_ALIGNMENT_CENTER
    tv.includeFontPadding = false
  }
}
