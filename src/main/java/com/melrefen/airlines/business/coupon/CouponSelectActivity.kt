/*
 * Lets the user pick coupons and returns them to the caller. start passes the coupon list, the
 * passenger count and the already-chosen coupons as Serializable extras, then launches for a
 * result with REQUEST_COUPON_CODE. The view model turns those extras into list items that feed a
 * multi-type adapter, and the usable-coupon rows share the view model's selection object. Confirm
 * asks the view model for a result. On Success the screen ends with RESULT_OK and returns the
 * chosen coupons under KEY_SELECTED_COUPONS, the same key used for the input.
 */
package com.melrefen.airlines.business.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.CouponInfo
import com.melrefen.airlines.repo.response.CouponListInfo
import com.melrefen.airlines.repo.response.CouponUnAvailInfo
import com.melrefen.airlines.ui.coupon.CouponMsgBean
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.base.BaseActivity
import com.zalnolia.hnairlib.bean.BeanEntity
import com.zalnolia.hnairlib.utils.ClickThrottle
import java.io.Serializable

class CouponSelectActivity : BaseActivity() {

    companion object {
        const val REQUEST_COUPON_CODE = 0XCD
        private const val KEY_COUPON_INFO = "key_coupon_info"
        const val KEY_PASSENGER_NUM = "key_passenger_num"
        const val KEY_SELECTED_COUPONS = "key_selected_coupons"

        @JvmStatic
        fun start(
            activity: Activity,
            info: CouponListInfo,
            passengerNum: Int,
            selectedCoupons: List<BeanEntity>
        ) {
            val intent = Intent(activity, CouponSelectActivity::class.java)
            // Both casts need the runtime objects to be Serializable; otherwise the cast throws
            // ClassCastException.
            intent.putExtra(KEY_COUPON_INFO, info as Serializable)
            intent.putExtra(KEY_PASSENGER_NUM, passengerNum)
            intent.putExtra(KEY_SELECTED_COUPONS, selectedCoupons as Serializable)
            activity.startActivityForResult(intent, REQUEST_COUPON_CODE)
        }
    }

    private val viewModel: CouponViewModel by viewModels { CouponViewModelFactory(this) }
    lateinit var recyclerView: RecyclerView
    lateinit var confirmButton: Button

    lateinit var adapter: MultiTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Setting the layout here puts it in place before BaseActivity.onCreate runs.
        setContentView(R.layout.coupons__select_layout)
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)

        setPageTitle(R.string.coupons_select_title)
        recyclerView = findViewById(R.id.rcy_coupons)
        confirmButton = findViewById<Button>(R.id.btn_confirm).apply {
            setOnClickListener { viewModel.loadResult() }
        }
        adapter = MultiTypeAdapter().apply {
            // Must be set before the adapter is attached to the RecyclerView, which rejects this
            // change once observers are registered. The ids come from each binder's getItemId.
            setHasStableIds(true)
            register(CouponMsgBean::class.java, CouponMsgViewBinder())
            register(CouponInfo::class.java, CouponUsableItemBinder(viewModel.selection, CouponSelectListener(this@CouponSelectActivity)))
            register(CouponUnAvailInfo::class.java, CouponUnAvailViewBinder { _, position ->
                scrollTo(position)
            })
        }

        recyclerView.run {
            layoutManager = LinearLayoutManager(this@CouponSelectActivity, RecyclerView.VERTICAL, false)
            adapter = this@CouponSelectActivity.adapter
        }

        // Only on first creation; after a configuration change the retained view model already
        // holds the arguments.
        if (savedInstanceState == null) {
            viewModel.setArguments(intent.extras)
        }

        viewModel.items.observe(this) {
            adapter.items = it
            // Every update rebinds all rows, so checked and enabled states are recomputed from the
            // selection.
            adapter.notifyDataSetChanged()
        }

        viewModel.result.observe(this) {
            when (it) {
                is Result.Success -> {
                    // Unchecked cast: the success payload is treated as the selected CouponInfo
                    // list.
                    val data = it.data as List<CouponInfo>
                    Intent().run {
                        putExtra(KEY_SELECTED_COUPONS, data as Serializable)
                        setResult(RESULT_OK, this)
                    }
                    this.finish()
                }
                is Result.Error -> ClickThrottle.show(it.errorMassage, 1)
                Result.Loading -> Unit
            }
        }
        // Called on every onCreate, including after recreation.
        viewModel.loadCoupons()
    }

    /**
     * Shared by CouponSelectListener and the unavailable-coupon binder to bring a row into view.
     */
    fun scrollTo(position: Int) {
        recyclerView.scrollToPosition(position)
    }
}
