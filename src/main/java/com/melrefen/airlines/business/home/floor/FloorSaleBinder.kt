/*
 * Renders a sale floor as a city label above a horizontal list whose adapter routes SaleItem to
 * FloorSaleItemBinder and SaleHeader to SaleHeaderBinder. onBindViewHolder stores the floor in the
 * holder, replaces the list contents and sets the city name. Tapping the city area opens
 * SpecialTicketActivity. When an airport is selected, it passes the floor's paramInfo as JSON and
 * tracks the airport code; otherwise it opens the activity with no extras.
 */
package com.melrefen.airlines.business.home.floor

import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.tracker.Tracker2
import com.melrefen.airlines.view.ItemSpacingDecoration
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.home.special_ticket.SpecialTicketActivity
import com.zalnolia.hnairlib.utils.ContextUtils
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.wrap.GsonWrap

class FloorSaleBinder : ItemViewBinder<SaleFloor, FloorSaleBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: SaleFloor) {
        // Must be set before any tap, because the city click listener reads this lateinit field.
        holder.cityInfo = item
        holder.setItems(item.items)
        holder.mTvCouponCity.text = item.cityName
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.floor_sale,
                parent, false))
    }

    /**
     * The item id comes from hashCode, so floors with equal hash codes share an id.
     */
    override fun getItemId(item: SaleFloor): Long {
        return item.hashCode().toLong()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.tv_coupon_city)
        lateinit var mTvCouponCity: TextView

        @BindView(R.id.ly_coupons_city)
        lateinit var cityView: View

        @BindView(R.id.recyclerView)
        lateinit var recyclerView: RecyclerView
        private val adapter: MultiTypeAdapter

        lateinit var cityInfo: SaleFloor

        init {
            ButterKnife.bind(this, view)

            // Assigning flags replaces every other paint flag, anti-aliasing included, with
            // underline alone. That is why anti-aliasing is switched back on in the next line.
            mTvCouponCity.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            mTvCouponCity.paint.isAntiAlias = true

            adapter = MultiTypeAdapter().apply {
                register(SaleItem::class.java, FloorSaleItemBinder())
                register(SaleHeader::class.java, SaleHeaderBinder())
            }

            recyclerView.run {
                b(
                    ItemSpacingDecoration(DensityUtil.dp2px(8), 0))
                layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
                // The qualified reference is needed because inside run the name adapter resolves
                // to the RecyclerView's own property.
                adapter = this@ViewHolder.adapter
            }
            cityView.run {
                setOnClickListener { v: View ->
                    val context = view.context
                    // Reads cityInfo at tap time, so the floor bound last decides where the click
                    // leads.
                    val bundle = cityInfo.paramInfo
                    // Only this branch sends the serialized parameters and a tracking event.
                    if (bundle.selectAirportInfo != null) {
                        val intent =  Intent(ContextUtils.findActivity(context),
                                SpecialTicketActivity::class.java)
                        intent.putExtra(SpecialTicketActivity.EXTRA_KEY_PARAM,
                                GsonWrap.toJson(bundle, false))
                        // When no activity can be found from the context, the safe call skips
                        // startActivity.
                        ContextUtils.findActivity(context)?.startActivity(intent)
                        Tracker2.trackSpecialTicketCity(bundle.selectAirportInfo.code)
                    } else {
                        val intent =  Intent(ContextUtils.findActivity(context),
                                SpecialTicketActivity::class.java)
                        ContextUtils.findActivity(context)?.startActivity(intent)
                    }
                }
            }
        }

        fun setItems(items: List<Any>) {
            adapter.items = items
            // The whole inner list is redrawn on every bind.
            adapter.notifyDataSetChanged()
        }
    }
}
