/*
 * Shows a dialog offering an insurance, with a top banner image, a price title, a list of
 * description lines and an optional help link. Construction inflates the layout, binds the views,
 * wires the two buttons and loads the banner, and showInsurance then fills in the content for one
 * Insurance. Either button notifies buyListener, dismisses the dialog and logs a tracker event, so
 * buyListener must be set before the user taps for the choice to be reported.
 */
package com.melrefen.airlines.ui.flight.book.insurance

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.insurance.Insurance
import com.melrefen.airlines.domain.insurance.InsurancePresenter
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.tracker.TrackerUtils
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.component.BaseDialog
import com.zalnolia.hnairlib.util.BitmapUtil
import com.zalnolia.hnairlib.util.DensityUtil

class InsuranceTipDialogV2(
    context: Context,
    private val isRoundTrip: Boolean
) : BaseDialog(context, R.style.AppTheme_Common__Dialog) {

    private val adapter = MultiTypeAdapter()

    // The content view must be set before the views below are looked up
    init {
        setContentView(View.inflate(context, R.layout.insurance_tip_dialog_v2, null))
    }

    private val topImage: ImageView = findViewById(R.id.iv_top)

    private val titles: TextView = findViewById(R.id.tv_title)

    private val helps: TextView = findViewById(R.id.tv_help)

    private val desc: RecyclerView = findViewById(R.id.tv_desc)

    var buyListener: OnBuyListener? = null

    init {
        adapter.register(InsuranceDesItem::class.java, InsuranceDesItemBinder())

        desc.layoutManager = LinearLayoutManager(context)
        desc.adapter = adapter

        findViewById<TextView>(R.id.btn_cancel)
            .setOnClickListener { onClickNextTime() }
        findViewById<TextView>(R.id.btn_confirm)
            .setOnClickListener { onClickBuyNow() }

        // Back presses and outside taps are disabled, so only the two buttons close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        init(context)
    }

    private fun onClickBuyNow() {
        buyListener?.onBuyNow()
        dismiss()
        TrackerUtils.trackEventByCode("300942")
    }

    private fun onClickNextTime() {
        buyListener?.onNextTime()
        dismiss()
        TrackerUtils.trackEventByCode("300943")
    }

    fun loadTopImage(context: Context) {
        // The image file is decoded, sampled to the screen width by 80 dp, and the round-trip flag
        // picks which presenter path is read.
        val height = DensityUtil.dpToPx(context, 80f)
        val width = DensityUtil.getScreenWidth(context).toInt()
        val image = BitmapUtil.decodeSampledFile(
            if (isRoundTrip) InsurancePresenter.insuranceInterTipV2Path else InsurancePresenter.insuranceTipV2Path,
            width,
            height,
            0
        )
        // If decoding fails, the layout's own image stays in place.
        if (image != null) {
            topImage.setImageBitmap(image)
            topImage.scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    fun showInsurance(price: String, insurance: Insurance) {
        // The title string is formatted with the price that was passed in and the insurance's own
        // sale amount.
        titles.text = context.getString(
            R.string.ticket_process_insurance_price_title,
            price,
            insurance.saleAmount
        )

        // Colons, ASCII or full-width, become spaces, and the text is split on ASCII or full-width
        // commas, giving one row per piece: "A:1,B，C" gives "A 1", "B" and "C". A null desc gives
        // an empty list.
        val descList = insurance.desc
            ?.replace(":", " ")
            ?.replace("：", " ")
            ?.split(Regex("[,，]"))
            ?.map { InsuranceDesItem(it) }
            ?: emptyList()

        adapter.items = descList

        if (insurance.helpUrl.isNullOrEmpty()) {
            helps.visibility = View.GONE
        } else {
            helps.visibility = View.VISIBLE
            helps.setOnClickListener {
                H5Router
                    .createNav(context, insurance.helpUrl!!)
                    .start()
            }
        }
    }

    fun init(context: Context) {
        loadTopImage(context)
    }

    interface OnBuyListener {
        fun onBuyNow()

        fun onNextTime()
    }
}
