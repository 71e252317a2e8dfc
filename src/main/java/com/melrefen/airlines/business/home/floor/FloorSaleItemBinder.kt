/*
 * Binds one sale fare card and starts a flight search when it is tapped. onBindViewHolder stores
 * the item in the holder and loads a destination image whose address is built from the destination
 * code. It also reformats the flight date and shows the destination name and the price with a yen
 * sign. The click handler reads the stored item, launches BookingSearchLauncher with its route,
 * date and search type, and then sends a behaviour event with the route, date, price and formatted
 * discount.
 */
package com.melrefen.airlines.business.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.business.booking.search.BookingSearchLauncher
import com.melrefen.airlines.tracker.Tracker
import com.melrefen.airlines.tracker.Tracker2
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean
import com.melrefen.airlines.tracker.bean.BizInfoBean
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.base.BaseActivity
import com.zalnolia.melrefen.common.util.PriceFormatter
import com.zalnolia.hnairlib.utils.DateUtils
import com.zalnolia.hnairlib.util.DecimalUtil
import com.zalnolia.hnairlib.utils.ContextUtils
import com.zalnolia.hnairlib.wrap.GlideWrap
import java.math.BigDecimal

class FloorSaleItemBinder : ItemViewBinder<SaleItem, FloorSaleItemBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: SaleItem) {
        // Stored first so that the click handler can read the item through currentItem.
        holder.item = item

        val placeHolder = R.drawable.placeholder_hot_destination
        var imgUrl = "https://m.airline.example/res/img/city/" + item.destination + "@h.jpg"
        if (imgUrl.startsWith("https", true)) {
            imgUrl = "https".toRegex().replace(imgUrl, "http")
        }
        val place = item.destinationName
        GlideWrap.loadImageWithScale(holder
            .image, imgUrl, placeHolder, 1)

        // A null flightDate throws here through the non-null assertion. Otherwise the date text is
        // parsed and then formatted again by DateUtils.
        holder.date.text = DateUtils.format(DateUtils.parse(item.flightDate!!))

        holder.place.text = place

        holder.price.text = PriceFormatter.format(item.price.toString(),"¥")
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.floor_sale_item,
                parent, false))
    }

    override fun getItemId(item: SaleItem): Long {
        return item.hashCode().toLong()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Stays null until the first bind. currentItem asserts it is non-null, so a tap on a
         * holder that was never bound throws.
         */
        var item: SaleItem? = null

        @BindView(R.id.iv_coupon)
        lateinit var image: ImageView

        @BindView(R.id.tv_date)
        lateinit var date: TextView

        @BindView(R.id.tv_place)
        lateinit var place: TextView

        @BindView(R.id.tv_price)
        lateinit var price: TextView

        init {
            ButterKnife.bind(this, view)

            view.setOnClickListener { v: View -> handleClick(v, this) }
        }

        private fun handleClick(v: View, holder: ViewHolder) {
            // A found activity that is not a BaseActivity makes the cast throw ClassCastException.
            // A null result is passed on as null.
            BookingSearchLauncher.launch(ContextUtils.findActivity(v.getContext()) as BaseActivity?, holder.currentItem.origin, holder.currentItem.destination, holder.currentItem.flightDate, holder.currentItem.searchType)
            val decimal = holder.currentItem.discount
            // A null discount becomes 0.0. The value goes through its string form, so 0.85 reaches
            // BigDecimal as "0.85" rather than as a binary double.
            val discount = DecimalUtil.format(BigDecimal((decimal?.toDouble() ?: 0.0).toString()))
            val ori = holder.currentItem.origin
            val des = holder.currentItem.destination
            val flightDate = holder.currentItem.flightDate
            val fightPrice = holder.currentItem.price.toString()
            val behaviourInfo = BehaviourInfoBean("200119", Tracker2.commonInfo())
            val bizInfoBean = BizInfoBean()
            // The setters return the bean, so the event fields can be filled in one chain before
            // it is attached to the behaviour info.
            bizInfoBean.setOri(ori).setDes(des).setFlight_date(flightDate).setFlight_price(fightPrice).setDiscount(discount).setTrace_id("0000000002312453")
            behaviourInfo.setBiz_info(bizInfoBean)
            Tracker.track("200119", behaviourInfo)
        }

        /**
         * Non-null view of item, used throughout handleClick.
         */
        private val currentItem: SaleItem
            get() = item!!
    }
}
