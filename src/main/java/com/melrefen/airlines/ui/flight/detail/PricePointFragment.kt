/*
 * Shows the price points for one cabin class inside a flight detail screen and shares
 * FlightDetailViewModel with its host activity. The arguments hold the cabin class and a "more
 * price" flag. onViewCreated reads them, decides whether the page is simplified, draws the layout
 * through showLayout, and then collects price items from the view model; the hotel list is also
 * collected, but only outside more-price mode. The holder.expanded flag switches between a
 * vertical card list, where the binder is picked by item type, and a horizontal list. Each switch
 * builds a fresh MultiTypeAdapter that takes over the previous adapter's items. submitPriceItems
 * is the one place that writes items and recomputes horCellWidth, which the horizontal binder
 * reads through a property reference.
 */
package com.melrefen.airlines.ui.flight.detail

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.base.utils.HnaColorUtils
import com.melrefen.airlines.common.BaseHnaFragment
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.hotel.Hotel
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.result.ActivityDetailDialog
import com.melrefen.airlines.ui.flight.result.FlightLoadingItem
import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.ui.flight.result.RecommendActivityTagState
import com.melrefen.airlines.view.DividerItemDecorationEx
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PricePointFragment : BaseHnaFragment() {

    companion object {
        private const val CABIN_KEY = "cabin_type"
        private const val SHOW_MORE_PRICE_KEY = "show_more_price"

        /**
         * Both values go into the arguments bundle, so they survive fragment recreation; bundleOf
         * throws if CabinClass is not a type a Bundle can hold.
         */
        fun newInstance(cabinClass: CabinClass?, showMorePrice: Boolean): PricePointFragment {
            return PricePointFragment().apply {
                arguments = bundleOf(CABIN_KEY to cabinClass, SHOW_MORE_PRICE_KEY to showMorePrice)
            }
        }
    }

    /**
     * Scoped to the host activity, so selectCabin and the fetch calls act on state that other
     * fragments of that activity also see.
     */
    private val viewModel: FlightDetailViewModel by activityViewModels()

    /**
     * Read from the arguments on every access. onViewCreated and updateLayoutVisibility force it
     * non-null, so a null cabin passed to newInstance fails there.
     */
    private val cabinClass: CabinClass?
        get() {
            return arguments?.get(CABIN_KEY) as CabinClass?
        }

    /**
     * Caches the view lookups once per inflated view. expanded starts true, so the first
     * showLayout call draws the vertical list.
     */
    class Holder(view: View) {
        val pageNavi: View = view.findViewById(R.id.pageNavi)
        val pageBackBtn: View = view.findViewById(R.id.pageBackBtn)
        val titleView: TextView = view.findViewById(R.id.titleView)

        val arrayIcon: ImageView = view.findViewById(R.id.arrayIcon)
        val arrayText: TextView = view.findViewById(R.id.arrayText)
        val arrayLayout: LinearLayout = view.findViewById(R.id.arrayLayout)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        val bottomDivider: View = view.findViewById(R.id.bottomDivider)
        val slipLayout: View = view.findViewById(R.id.slipLayout)
        val slipIcon: ImageView = view.findViewById(R.id.slipIcon)
        val slipText: TextView = view.findViewById(R.id.slipText)
        val hotels: RecyclerView = view.findViewById(R.id.hotels)
        val mainLayout: ConstraintLayout = view.findViewById(R.id.mainLayout)
        var expanded: Boolean = true
    }

    private lateinit var holder: Holder

    /**
     * Replaced by showHorizontal and showVertical, each of which copies the old adapter's items
     * into the new one before swapping it in.
     */
    private var adapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * The horizontal binder receives ::horCellWidth, not a value, so it sees the width that
     * submitPriceItems last computed without being rebuilt.
     */
    private var horCellWidth: Int = 0

    /**
     * Stays false until onViewCreated asks the view model. The vertical linker and
     * trackFlightPriceItems both branch on it.
     */
    private var simplified = false

    /**
     * Subtracts 1dp per cell for dividers from the screen width, then divides by the visible cell
     * count, capped at three. For example, with a 1080px screen and 1dp = 3px, 3 items give (1080
     * - 9) / 3 = 357 and 5 items give (1080 - 15) / 3 = 355. A single item keeps the full width
     * minus 3px, and 0 items gives 1080.
     */
    private fun calculateCellWidth(count: Int): Int {
        return (Utils.getScreenWidth(requireContext()) - dpToPx(1) * (count)).let {
            if (count == 2) {
                return@let it / 2
            } else if (count >= 3) {
                return@let it / 3
            }
            return it
        }
    }

    /**
     * Only attached in horizontal mode. When the list reaches one end, it swaps the hint icon and
     * text and plays a nudge animation on the icon. If the content fits without scrolling, both
     * checks are true and both branches run in turn.
     */
    private val scrollTipListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!holder.recyclerView.canScrollHorizontally(1)) {
                holder.slipIcon.setImageResource(R.drawable.ic_slip_right_more)
                holder.slipText.text = "右滑显示更多"
                val animator1 =
                    ObjectAnimator.ofFloat(holder.slipIcon, "translationX", -30f, 0f)
                val animator2 =
                    ObjectAnimator.ofFloat(holder.slipIcon, "translationX", -30f, 0f)
                val progressAnimator1 = ObjectAnimator.ofFloat(holder.slipIcon, "alpha", 0.5f, 1f)
                val progressAnimator2 = ObjectAnimator.ofFloat(holder.slipIcon, "alpha", 0.5f, 1f)
                // The set's duration applies to every child, so the two chained steps run about
                // one second each.
                val set = AnimatorSet()
                set.duration = 1000
                set.play(animator1).with(progressAnimator1)
                // The second translate/alpha pair starts only after the first translate ends,
                // which gives a double nudge.
                set.play(animator2).with(progressAnimator2).after(animator1)
                set.start()
            }
            if (!holder.recyclerView.canScrollHorizontally(-1)) {
                holder.slipIcon.setImageResource(R.drawable.ic_slip_left_more)
                holder.slipText.text = "左滑显示更多"
                val animator1 =
                    ObjectAnimator.ofFloat(holder.slipIcon, "translationX", 0f, -30f)
                val animator2 =
                    ObjectAnimator.ofFloat(holder.slipIcon, "translationX", 0f, -30f)
                val progressAnimator1 = ObjectAnimator.ofFloat(holder.slipIcon, "alpha", 0.5f, 1f)
                val progressAnimator2 = ObjectAnimator.ofFloat(holder.slipIcon, "alpha", 0.5f, 1f)
                val set = AnimatorSet()
                set.play(animator1).with(progressAnimator1)
                set.play(animator2).with(progressAnimator2).after(animator1)
                set.duration = 1000
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Puts the icon back at rest, because this direction's animation ends at
                        // -30px.
                        holder.slipIcon.translationX = 0f
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                set.start()
            }
        }
    }

    /**
     * Collects the decorations first and removes them afterwards, because removing by index while
     * looping would shift the remaining indices and skip some.
     */
    private fun RecyclerView.removeAllItemDecorations() {
        val decorations = mutableListOf<RecyclerView.ItemDecoration>()
        for (n in 0 until itemDecorationCount) {
            decorations.add(getItemDecorationAt(n))
        }
        decorations.forEach {
            removeItemDecoration(it)
        }
    }

    /**
     * Without arguments this defaults to false, which is normal price mode.
     */
    private fun shouldShowMorePrice(): Boolean {
        return arguments?.getBoolean(SHOW_MORE_PRICE_KEY) ?: false
    }

    /**
     * Runs on every emitted list and only acts on simplified pages. Each price item with a brand
     * background triggers a family price fetch, plus a "more price" fetch in more-price mode. Each
     * item with a plus ad sends one cabin-page tracking call, so repeated emissions repeat these
     * calls.
     */
    private fun trackFlightPriceItems(items: List<*>) {
        items.forEach {
            if (it is FlightPriceItem && simplified && it.brandBackground != null) {
                // Items that carry a brand background are expected to carry a price point too; a
                // null one throws here.
                val point = it.pricePoint!!
                viewModel.fetchFamilyPrice(point.familyName, point.familyCode)
                if (shouldShowMorePrice()) {
                    viewModel.fetchFamilyMorePrice(
                        point.familyName,
                        point.familyCode
                    )
                }
            }
            if (it is FlightPriceItem && simplified && it.plusAd != null) {
                viewModel.trackCabinPage("舱位列表页", "flightCabinList")
            }
        }
    }

    /**
     * Sends the tracking event at most once per call, if any current price item has moreCabins
     * set. It is called from onResume and after each emission of the normal list.
     */
    private fun sendShowMorePriceEnterEvent() {
        lifecycleScope.launch(Dispatchers.Default) {
            // Takes a snapshot copy before searching on the background dispatcher.
            val items = adapter.items.toList()
            items.firstOrNull {
                (it as? FlightPriceItem)?.pricePoint?.moreCabins ?: false
            }?.run {
                TrackerUtils.trackEvent300256()
            }
        }
    }

    private fun showLayout(holder: Holder) {
        if (holder.expanded) {
            showVertical(holder)
        } else {
            showHorizontal(holder)
        }
    }

    /**
     * In horizontal mode every price item goes to FlightPriceViewBinderHor, whatever its type.
     */
    private fun showHorizontal(holder: Holder) {
        val manger = viewModel.dataManger()
        holder.arrayIcon.apply {
            setImageResource(R.drawable.ic_hor)
            rotation = 0f
        }
        holder.arrayText.text = "横向列表"

        // Captures the outgoing adapter's items before the local val below shadows the field.
        val list = adapter.items
        val adapter = MultiTypeAdapter()
        adapter.register(FlightLoadingItem::class.java, FlightPriceLoadingViewBinder {
            viewModel.refresh()
        })
        adapter.register(FlightPriceItem::class)
            .to(
                FlightPriceViewBinderHor(manger, shouldShowMorePrice(), viewModel, ::horCellWidth)
            ).withKotlinClassLinker { _, _ ->
                FlightPriceViewBinderHor::class
            }
        // Only onChanged is overridden. This still works because submitPriceItems always calls
        // notifyDataSetChanged. The hint shows once there are more than three items, which is the
        // point where cells no longer fit on one screen.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                holder.slipLayout.visibility =
                    if (adapter.items.size > 3) View.VISIBLE else View.GONE
            }
        })
        this.adapter = adapter
        holder.recyclerView.let {
            it.layoutManager =
                MaxHeightLinearLayoutManager(it.context)
            // Clears the decorations from the other mode so that switching back and forth does not
            // stack dividers.
            it.removeAllItemDecorations()
            it.addItemDecoration(
                DividerItemDecorationEx(requireContext(), 0).apply {
                    setDivider(
                        requireContext().resources.getDrawable(R.drawable.common_divider_v_tine)
                    )
                }
            )
            it.isNestedScrollingEnabled = false
            it.addOnScrollListener(scrollTipListener)
        }
        holder.recyclerView.adapter = adapter
        updateLayoutVisibility()
        submitPriceItems(list)
    }

    private fun showVertical(holder: Holder) {
        val manger = viewModel.dataManger()
        holder.arrayIcon.apply {
            setImageResource(R.drawable.ic_hor)
            rotation = 90f
        }
        holder.arrayText.text = "纵向对比"
        // fillAfter keeps the toggle in the animation's end state after it finishes.
        holder.arrayLayout.apply {
            val anim = AnimationUtils.loadAnimation(this@PricePointFragment.context, R.anim.right_to_left)
            anim.fillAfter = true
            animation = anim
        }
        holder.slipLayout.visibility = View.GONE
        val list = adapter.items
        val adapter = MultiTypeAdapter()
        adapter.register(FlightLoadingItem::class.java, FlightPriceLoadingViewBinder {
            viewModel.refresh()
        })
        // The linker picks a binder from item.type: 9, 3, 5, 10 and 11 each have a dedicated
        // binder. Every other type goes to FlightPriceViewBinderV2 on simplified pages and to
        // FlightPriceViewBinder otherwise; for example, type 7 on a simplified page uses V2.
        adapter.register(FlightPriceItem::class)
            .to(
                FlightPriceViewBinder(manger, shouldShowMorePrice(), viewModel),
                FlightPriceViewBinderV2(
                    mContext,
                    shouldShowMorePrice(),
                    viewModel,
                    ::showActivityDescriptionDialog
                ),
                FlightRobViewBinder(mContext, viewModel),
                FlightPointItemViewBinder(viewModel),
                FlightRightTableItemViewBinder(viewModel, ::showActivityDescriptionDialog),
                FlightRobProtocolItemViewBinder(mContext),
                FlightFirstADItemViewBinder(mContext)
            ).withKotlinClassLinker { _, item ->
                when (item.type) {
                    9 -> FlightRobViewBinder::class
                    3 -> FlightPointItemViewBinder::class
                    5 -> FlightRightTableItemViewBinder::class
                    10 -> FlightRobProtocolItemViewBinder::class
                    11 -> FlightFirstADItemViewBinder::class
                    else -> if (simplified) {
                        FlightPriceViewBinderV2::class
                    } else {
                        FlightPriceViewBinder::class
                    }
                }
            }
        this.adapter = adapter

        holder.recyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.removeAllItemDecorations()
            it.addItemDecoration(StackedCardDecoration(requireContext()))
            // The hint animations belong to horizontal mode only, so the listener is detached
            // here.
            it.removeOnScrollListener(scrollTipListener)
        }
        holder.recyclerView.adapter = adapter
        updateLayoutVisibility()
        submitPriceItems(list)
    }

    /**
     * The width is recomputed from the new count before the full rebind, so the horizontal cells
     * lay out at the updated width.
     */
    private fun submitPriceItems(items: List<Any>) {
        adapter.items = items
        horCellWidth = calculateCellWidth(items.size)
        adapter.notifyDataSetChanged()
    }

    /**
     * Hotels show only outside more-price mode and when the hotel source's current value is
     * non-empty. In expanded mode the bottom padding is 8dp with hotels and 37dp without, and the
     * divider is hidden while hotels show. In collapsed mode the padding is always 17dp and the
     * divider always shows.
     */
    private fun updateLayoutVisibility() {
        val more = shouldShowMorePrice()
        val show = !more && viewModel.hotels(cabinClass!!).value.isNotEmpty()
        holder.hotels.isVisible = show
        if (holder.expanded) {
            holder.hotels.setBackgroundResource(R.color.white)
            holder.recyclerView.setPadding(
                holder.recyclerView.paddingLeft,
                holder.recyclerView.paddingTop,
                holder.recyclerView.paddingRight,
                dpToPx(show.let {
                    if (it) {
                        8
                    } else {
                        37
                    }
                })
            )
            holder.bottomDivider.isVisible = !show
        } else {
            holder.hotels.setBackgroundResource(R.color.common__gray)
            holder.recyclerView.setPadding(
                holder.recyclerView.paddingLeft,
                holder.recyclerView.paddingTop,
                holder.recyclerView.paddingRight,
                dpToPx(17)
            )
            holder.bottomDivider.isVisible = true
        }
    }

    override fun onCreateViewWrapper(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The holder must exist before onViewCreated, since every later method reads it.
        val root = inflater.inflate(R.layout.flight_price_list, container, false)
        holder = Holder(root)
        return root
    }

    override fun onResume() {
        super.onResume()
        sendShowMorePriceEnterEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cabinClass = cabinClass!!
        val morePrice = shouldShowMorePrice()
        // This must be set before showLayout, because the vertical linker reads simplified when it
        // binds.
        simplified = viewModel.isSimplifiedPage()
        if (simplified) {
            holder.pageNavi.visibility = View.GONE
            holder.arrayLayout.visibility = View.GONE
            holder.arrayText.visibility = View.GONE
            holder.titleView.visibility = View.GONE
            holder.mainLayout.updatePadding(top = 0)
            holder.recyclerView.apply {
                updatePadding(top = DensityUtil.dpToPx(requireContext(), 10f))
                setBackgroundColor(
                    HnaColorUtils.getColor(
                        requireContext(),
                        R.color.color_trip_bg
                    )
                )
            }
            holder.mainLayout.setBackgroundColor(
                HnaColorUtils.getColor(
                    requireContext(),
                    R.color.color_trip_bg
                )
            )
        }
        // This runs after the simplified block, so in more-price mode the navigation bar reappears
        // even on a simplified page.
        holder.pageNavi.isVisible = morePrice
        holder.pageBackBtn.setOnClickListener {
            viewModel.selectCabin(cabinClass)
        }
        // Each tap flips the mode and rebuilds the adapter, keeping the current items.
        holder.arrayLayout.setOnClickListener {
            holder.expanded = !holder.expanded
            showLayout(holder)
            TrackerUtils.trackEvent300252()
        }
        // Draws the list right away with whatever items the adapter holds, before any flow emits.
        showLayout(holder)

        val showLayoutChangeFlow = viewModel.getShowSwitchDirection(cabinClass)
        showLayoutChangeFlow.observe(viewLifecycleOwner, Observer {
            // Simplified pages keep the toggle hidden whatever this source says.
            if (!simplified) {
                holder.arrayLayout.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        })

        // More-price mode shows a title and the more-price list, then returns early. The hotel
        // list never gets an adapter or a collector, and updateLayoutVisibility keeps it hidden
        // because more is true.
        if (morePrice) {
            val titleText = viewModel.getMorePriceTitle(cabinClass)
            titleText.observe(viewLifecycleOwner, Observer {
                holder.titleView.text = "- $it -"
            })
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled when the view drops below STARTED and relaunched when it
                // returns.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.getMorePricePoints(cabinClass).collect { list ->
                        submitPriceItems(list)
                        trackFlightPriceItems(list)
                    }
                }
            }
            return
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.getPriceItems(cabinClass).collect { list ->
                        submitPriceItems(list)
                        trackFlightPriceItems(list)
                        sendShowMorePriceEnterEvent()
                    }
                }
            }
        }

        // A separate adapter is used for the hotel list.
        val adapter = MultiTypeAdapter().apply {
            setHasStableIds(true)
            register(Hotel::class.java, HotelViewBinder())
        }
        holder.hotels.apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
        }.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.hotels(cabinClass).collect { list ->
                    adapter.items = list
                    adapter.notifyDataSetChanged()
                    // Hotel visibility and the price list padding depend on whether hotels exist,
                    // so they are recalculated on each hotel update.
                    updateLayoutVisibility()
                }
            }
        }
    }

    private fun showActivityDescriptionDialog(tagState: RecommendActivityTagState) {
        // The tag lookup stops repeated taps from stacking several copies of the dialog.
        if (parentFragmentManager.findFragmentByTag("FlightListActivityBottomDialog") == null) {
            val dialog = ActivityDetailDialog.newInstance(tagState)
            dialog.show(parentFragmentManager, "FlightListActivityBottomDialog")
        }
    }
}
