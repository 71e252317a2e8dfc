/*
 * Shows a dialog holding a two-page pager for one chosen price point. The first page lists the
 * sub-prices and has an add-to-cart button. The second page shows the rights table of a premium
 * point. updateSubprice seeds the pages and row data from the activity-scoped
 * FlightDetailViewModel. Swiping is off, so pages change only through onPageSelected, which is
 * driven by view-model page events, the back key, the rights page's back button and clicks on
 * premium rows. indexLiveData carries the selected row index: it enables the add button, and
 * addCart sends it to the view model. updateSubprice must run before the first sub-price page
 * holder is created, because that holder reads selectedPoint with !!.
 */
package com.melrefen.airlines.business.booking.flight.detail.subprice

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager2.widget.ViewPager2
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.business.booking.flight.detail.FlightDetailViewModel
import com.melrefen.airlines.business.booking.flight.detail.TableHelper
import com.melrefen.airlines.common.utils.FlightUtils
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.common.util.format
import com.melrefen.airlines.repo.response.optimize.PricePoint
import com.melrefen.airlines.repo.response.optimize.hasSubprice
import com.melrefen.airlines.common.BaseDialogFragment

class SubpriceFragment : BaseDialogFragment() {

    /**
     * Shared with the host activity, so the price points, selected index, page events, price
     * helper and addCart are the same objects the activity sees.
     */
    private val viewModel by activityViewModels<FlightDetailViewModel>()
    private lateinit var pager: ViewPager2
    /**
     * Set by updateSubprice and read by the sub-price page for its header and row binder.
     */
    private var selectedPoint: PricePoint? = null
    private val adapter = MultiTypeAdapter()
    /**
     * Pager pages: index 0 is the point given to updateSubprice, and index 1, once added by
     * onClickRightInfo, is the premium point whose rights are shown.
     */
    private val items = mutableListOf<Any>()

    companion object {

        @JvmStatic
        fun newInstance() = SubpriceFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The pager is built in code and no layout is inflated, so it fills the whole dialog.
        val pager = ViewPager2(requireContext())
        pager.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.pager = pager
        return pager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Picks a binder per page: a point with sub-prices gets the list page and any other point
        // gets the rights page, so the same point type can render either way.
        adapter.register(PricePoint::class)
            .to(
                SubpricePageBinder(),
                RightInfoBinder()
            )
            .withKotlinClassLinker { _, pricePoint ->
                if (pricePoint.hasSubprice()) {
                    SubpricePageBinder::class
                } else {
                    RightInfoBinder::class
                }
            }
        pager.adapter = adapter

        // With user swiping off, setCurrentItem inside onPageSelected is the only way pages
        // change.
        pager.isUserInputEnabled = false
        viewModel.pageEvent.observe(viewLifecycleOwner) {
            onPageSelected(pos = it.position)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setDialogWidth(0.85f)
        // Outside taps cannot close the dialog, and the back key is routed through BackKeyListener
        // first.
        requireDialog().setCanceledOnTouchOutside(false)
        requireDialog().setOnKeyListener(BackKeyListener(this))
    }

    /** Back key returns to the previous page instead of closing the dialog. */
    private class BackKeyListener(private val target: SubpriceFragment) :
        DialogInterface.OnKeyListener {

        override fun onKey(
            dialog: DialogInterface?,
            keyCode: Int,
            event: KeyEvent?,
        ): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                val cur = target.pager.currentItem
                // On page 1 the key moves back to page 0 and is consumed; on page 0 it returns
                // false and falls through to the dialog's default handling.
                if (cur > 0) {
                    target.onPageSelected(cur - 1)
                    return true
                }
            }
            return false
        }
    }

    /**
     * Selected row index, shared by both row binders and the add-to-cart button; it starts from
     * viewModel.selectedIndex.
     */
    private val indexLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Snapshot of the view model's price points, used as the list rows and indexed by
     * onClickRightInfo.
     */
    private val pricePoints = mutableListOf<PricePoint>()
    /**
     * A non-null point copies the view model's points, seeds the index, appends the point as a new
     * page and refreshes the pager; null only clears selectedPoint and leaves the pages in place.
     */
    fun updateSubprice(point: PricePoint?) {
        if (point != null) {
            val points = viewModel.pricePoints.value
            if (points != null) {
                pricePoints.addAll(points)
            }
            indexLiveData.value = viewModel.selectedIndex.value
            this.items.add(point)
            adapter.items = this.items
            adapter.notifyDataSetChanged()
            this.selectedPoint = point
        } else {
            this.selectedPoint = null
        }
    }

    /**
     * Returns null when priceHelper() returns null.
     */
    private fun getPriceText(
        point: PricePoint,
    ): String? {
        return viewModel.priceHelper()?.getPriceText(
            point
        )
    }

    private fun formatPrice(price: String?): String? {
        return viewModel.priceHelper()?.formatPrice(price)
    }


    private fun onPageSelected(pos: Int) {
        pager.setCurrentItem(pos, true)
    }

    /**
     * pos indexes pricePoints. A premium point replaces page 1 or is appended as page 1, and a
     * non-premium point leaves items unchanged. Example: items [A], click premium row 2 gives [A,
     * P2], notifyItemInserted(1), then page 1. If page 1 still does not exist, check throws
     * IllegalStateException.
     */
    private fun onClickRightInfo(pos: Int) {
        val point: PricePoint? = pricePoints[pos]
        if (point != null) {
            if (point.isPremium) {
                if (items.size > 1) {
                    items[1] = point
                    adapter.notifyItemChanged(1)
                } else {
                    items.add(point)
                    adapter.notifyItemInserted(1)
                }
            }
        }
        check(items.size > 1) { "无法跳转至权益信息页" }
        onPageSelected(1)
    }

    /**
     * Binds a point with sub-prices to a page showing its price summary and a selectable list of
     * all price points.
     */
    inner class SubpricePageBinder :
        ItemViewBinder<PricePoint, SubpricePageBinder.Holder>() {

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): Holder {
            return Holder(inflater.inflate(R.layout.flight_subprice_page, parent, false))
        }

        override fun onBindViewHolder(
            holder: Holder,
            item: PricePoint,
        ) {
            holder.bind(item)
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            @BindView(R.id.familyNameView)
            lateinit var familyNameView: TextView

            @BindView(R.id.closeBtn)
            lateinit var closeBtn: ImageView

            @BindView(R.id.priceView)
            lateinit var priceView: TextView

            @BindView(R.id.activityPriceView)
            lateinit var activityPriceView: TextView

            @BindView(R.id.taxPriceView)
            lateinit var taxPriceView: TextView

            @BindView(R.id.divider)
            lateinit var divider: ImageView

            @BindView(R.id.recyclerView)
            lateinit var recyclerView: RecyclerView

            @BindView(R.id.addCartBtn)
            lateinit var addCartBtn: Button

            /**
             * Row adapter for the list inside this page, separate from the fragment's pager
             * adapter.
             */
            private val adapter = MultiTypeAdapter()

            init {
                ButterKnife.bind(this, itemView)
                val context = itemView.context
                recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                itemDecoration.setDrawable(context.resources.getDrawable(R.drawable.right_item_divider))
                recyclerView.addItemDecoration(itemDecoration)
                // Registered under Any, so the linker casts each row to PricePoint. Premium rows
                // get SubpriceItemBinder, whose click opens the rights page; other rows get
                // SubpriceBaseItemBinder.
                adapter.register(Any::class)
                    .to(
                        SubpriceBaseItemBinder(
                            selectedPosition = indexLiveData,
                        ),
                        SubpriceItemBinder(
                            resultHelper = viewModel.priceHelper(),
                            pricePoint = selectedPoint!!,
                            selectedPosition = indexLiveData,
                        ) {
                            onClickRightInfo(it)
                        }
                    )
                    .withKotlinClassLinker { _, pricePoint ->
                        if ((pricePoint as PricePoint).isPremium) {
                            SubpriceItemBinder::class
                        } else {
                            SubpriceBaseItemBinder::class
                        }
                    }
                recyclerView.adapter = adapter
                // This observer is tied to the fragment's view lifecycle and is removed when the
                // view is destroyed.
                indexLiveData.observe(viewLifecycleOwner) {
                    updateAddButton(it)
                }
            }

            /**
             * The header uses selectedPoint rather than item. For example, family name "X" with
             * description "Y" shows "X | Y", and an empty description shows just "X".
             */
            fun bind(item: PricePoint) {
                var text = FlightUtils.getPriceDescription(
                    selectedPoint,
                    true
                )
                if (text.isNullOrEmpty()) {
                    text = selectedPoint?.familyName
                } else {
                    text = String.format("%s | %s", selectedPoint?.familyName, text)
                }
                familyNameView.text = text
                priceView.text = item.adtPrice
                // Shows "--" when adtPrice is null or empty; otherwise the price is passed to
                // format with "¥".
                priceView.text = if (item.adtPrice.isNullOrEmpty()) {
                    "--"
                } else {
                    item.adtPrice.format("¥")
                }
                text = getPriceText(item)
                activityPriceView.text = text
                // The activity price text is set but the view stays hidden.
                activityPriceView.visibility = View.GONE
                taxPriceView.text = formatPrice(item.taxPrice)
                // The rows are the fragment's pricePoints, not anything from item.
                adapter.items = pricePoints
                adapter.notifyDataSetChanged()
            }

            private fun updateAddButton(index: Int) {
                // Example: with 3 points, index 0 to 2 enables the button, and 3 or -1 disables
                // it.
                addCartBtn.isEnabled = index in pricePoints.indices
            }

            @OnClick(R.id.addCartBtn)
            fun addCartBtn() {
                // Sends the current row index to the view model, then closes the whole dialog.
                viewModel.addCart(indexLiveData.value!!)
                dismiss()
            }

            @OnClick(R.id.closeBtn)
            fun close() {
                dismiss()
            }
        }
    }

    inner class RightInfoBinder :
        ItemViewBinder<PricePoint, RightInfoBinder.RightInfoHolder>() {

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): RightInfoHolder {
            return RightInfoHolder(inflater.inflate(R.layout.flight_subprice_right, parent, false))
        }

        override fun onBindViewHolder(
            holder: RightInfoHolder,
            item: PricePoint,
        ) {
            // The rights table is filled from the point's rightTable through TableHelper.
            holder.tableHelper.setData(item.rightTable)
        }

        inner class RightInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var titleView: TextView? = itemView.findViewById(R.id.titleView)
            private var recyclerView: RecyclerView? = itemView.findViewById(R.id.recyclerView)
            /**
             * The flight_subprice_right layout must contain recyclerView, or the !! throws when
             * the holder is built.
             */
            val tableHelper = TableHelper(recyclerView!!);

            init {
                // Returns to the sub-price list page.
                itemView.findViewById<View>(R.id.backBtn).setOnClickListener {
                    onPageSelected(0)
                }
            }
        }
    }

}
