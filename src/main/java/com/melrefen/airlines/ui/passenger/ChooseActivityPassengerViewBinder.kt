/*
 * Binds PassengerInfoWrapper items to passenger rows in a MultiType list for choosing passengers.
 * Each bind sets labels, the check icon, dimming and click handling from the item plus the
 * selectedPassengers and bookedPassengers lists: a passenger matched in selectedPassengers shows a
 * status view and is refused on tap, and one matched in either list is drawn checked. Row taps go
 * to onPassengerSelected and edit-icon taps go to onPassengerClick, both throttled to one per 600
 * ms.
 */
package com.melrefen.airlines.ui.passenger

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.jakewharton.rxbinding.view.RxView
import com.zalnolia.hnairlib.util.ToastUtil
import java.util.concurrent.TimeUnit
import wendu.dsbridge.R

class ChooseActivityPassengerViewBinder(
    private val showBeneficiary: Boolean,
    private val fullNameFlag: Boolean,
    private val selectedPassengers: List<PassengerInfoWrapper>,
    private val bookedPassengers: List<PassengerInfoWrapper>,
    val onPassengerSelected: (Int, PassengerInfoWrapper) -> Unit,
    val onPassengerClick: (PassengerInfoWrapper) -> Unit
) : ItemViewBinder<PassengerInfoWrapper, ChooseActivityPassengerViewBinder.ViewHolder>() {

    fun formatPassengerName(info: PassengerInfoWrapper): String {
        return PassengerUtils.getFullName(info, fullNameFlag)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PassengerInfoWrapper) {
        holder.passengerInfo = item
        // Shown only when beneficiaries are enabled, the passenger is a beneficiary or comes from
        // a COMBINE source, and the passenger is not marked self.
        holder.beneficiaryLabel.visibility =
            if (showBeneficiary && (Passenger.isBeneficiary(item.passenger) || item.passenger.source == PassengerSource.COMBINE) && item.passenger.self.not()) VISIBLE else GONE
        // 选中的已选择乘机人列表关联的乘机人checkbox不可选中
        val copySelected = PassengerUtils.copySelectionFrom(item, selectedPassengers)
        // Booked matches are drawn checked too but, unlike copySelected ones, stay tappable.
        val selected = copySelected || PassengerUtils.copySelectionFrom(item, bookedPassengers)
        holder.statueView.visibility = if (copySelected) VISIBLE else GONE
        // orderNotEnableText is nullable because findViewById returns null when the layout lacks
        // that id.
        holder.orderNotEnableText?.visibility = if (copySelected) VISIBLE else GONE
        // A new subscription is made on each bind; throttleFirst passes the first tap and drops
        // the others within 600 ms.
        RxView.clicks(holder.itemView).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe {
            if (!copySelected) {
                onPassengerSelected(holder.layoutPosition, item)
            } else {
                ToastUtil.show(holder.itemView.context, "已选择该乘机人不可作为买赠乘机人")
            }
        }
        // Drawables come from the imported wendu.dsbridge.R, while layouts and ids use
        // com.zalnolia.melrefen.R.
        if (selected) {
            holder.checkIcon.setImageResource(R.drawable.ic_ticket_book_checked)
        } else {
            holder.checkIcon.setImageResource(R.drawable.ic_ticket_book_normal)
        }
        holder.selfTag.visibility = if (item.isShowSelf()) VISIBLE else GONE
        holder.name.text = formatPassengerName(item)
        holder.idTypeNoView.text = item.createIdTypeNos()
        holder.checkIcon.isEnabled = item.isDisabled.not()
        // Both branches set alpha because holders are recycled; a dimmed row would otherwise keep
        // 0.3 when rebound to an enabled item.
        if (item.isDisabled) {
            holder.itemView.alpha = 0.3F
        } else {
            holder.itemView.alpha = 1F
        }
        // The passenger type codes CHD and INF each show their own label.
        holder.childLabel.visibility = if (item.passenger.passengerType == "CHD") VISIBLE else GONE
        holder.infantLabel.visibility = if (item.passenger.passengerType == "INF") VISIBLE else GONE
        applyGroupBackground(holder.bindingAdapterPosition, holder.itemView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(
            com.zalnolia.melrefen.R.layout.ticket_book__add_passenger__item_passenger,
            parent,
            false
        )
        return ViewHolder(root)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Reassigned on every bind so the edit-icon listener, subscribed once in init, reports the
         * item currently shown.
         */
        lateinit var passengerInfo: PassengerInfoWrapper

        /**
         * Filled by ButterKnife.bind in init; the other views use findViewById directly.
         */
        @BindView(com.zalnolia.melrefen.R.id.tv_passenger_name)
        lateinit var name: TextView
        val checkIcon: ImageView = view.findViewById(com.zalnolia.melrefen.R.id.iv_selected)
        val idTypeNoView: TextView = view.findViewById(com.zalnolia.melrefen.R.id.idTypeNosView)
        val selfTag: View = view.findViewById(com.zalnolia.melrefen.R.id.selfTag)
        val beneficiaryLabel: View = view.findViewById(com.zalnolia.melrefen.R.id.beneficiaryLabel)
        val childLabel: View = view.findViewById(com.zalnolia.melrefen.R.id.childLabel)
        val infantLabel: View = view.findViewById(com.zalnolia.melrefen.R.id.infantLabel)
        val statueView: View = view.findViewById(com.zalnolia.melrefen.R.id.statueView)
        val orderNotEnableText: View? = view.findViewById(com.zalnolia.melrefen.R.id.tv_order_not_enable_text)
        val editTagView: ImageView = view.findViewById(com.zalnolia.melrefen.R.id.iv_passenger_edit_tag)

        init {
            ButterKnife.bind(this, view)
            RxView.clicks(editTagView).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe {
                onPassengerClick(passengerInfo)
            }
        }
    }
}
