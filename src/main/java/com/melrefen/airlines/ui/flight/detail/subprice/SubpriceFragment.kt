/*
 * A bottom dialog holding a ViewPager2 of at most two pages: the selected flight price at index 0
 * and its rights list at index 1. Page 0 follows viewModel.selectedPriceState while the view is
 * started, and a null state closes the dialog. Page 1 is added or replaced when the price page
 * reports an info tap. Swiping is off, so pages change only through setCurrentPage and the back
 * handling, and any dismissal clears the selected price in the view model.
 */
package com.melrefen.airlines.ui.flight.detail.subprice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.common.AppBottomDialogFragment
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.detail.FlightDetailViewModel
import com.zalnolia.melrefen.R
import kotlinx.coroutines.launch

class SubpriceFragment : AppBottomDialogFragment() {

    private val viewModel: FlightDetailViewModel by activityViewModels()
    private lateinit var pager: ViewPager2

    /**
     * The adapter's items are this same pages list, so the code edits the list in place and then
     * sends the matching notify call.
     */
    private val adapter = MultiTypeAdapter()
    private val pages = mutableListOf<Any>()

    companion object {
        fun newInstance(): SubpriceFragment = SubpriceFragment()
    }

    /**
     * Runs from onViewCreated, after onCreateView has assigned pager.
     */
    private fun initView() {
        pager.adapter = adapter
        // Users cannot swipe between pages; only code moves the pager.
        pager.isUserInputEnabled = false
        adapter.register(
            SubpriceRightPageBinder {
                // The rights page's callback returns to the price page.
                setCurrentPage(0)
            }
        )

        adapter.register(
            SubpricePageBinder(
                onInfoClick = {
                    @Suppress("UNCHECKED_CAST")
                    onClickRightList(it as? List<Any> ?: emptyList())
                },
                onItemSelected = {
                    viewModel.selectFlightPrice(it)
                },
                onCloseClick = {
                    dismiss()
                    viewModel.clearSelectedPrice()
                    TrackerUtils.trackEvent300260()
                },
                onCouponClick = {
                    viewModel.showCouponUsageDialog()
                },
                onActivityTagClick = {
                    viewModel.showActivityUsageDialog(it)
                },
                addCartVisible = true
            )
        )
    }

    private fun onClickRightList(productRightTables: List<Any>) {

        // Page 0 is the price item, page 1 holds the rights list
        if (pages.size > 1) {
            pages[1] = productRightTables
            adapter.notifyItemChanged(1)
        } else {
            pages.add(productRightTables)
            adapter.notifyItemInserted(1)
        }

        if (pages.size > 1) {
            setCurrentPage(1)
        } else {
            throw IllegalStateException("无法跳转至权益信息页")
        }
    }

    private fun setCurrentPage(page: Int) {
        // The true argument makes the page change scroll smoothly.
        pager.setCurrentItem(page, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRatio(0.85f)
        // Tapping outside does not close the dialog; closing goes through the close button, back
        // press or a null state.
        requireDialog().setCanceledOnTouchOutside(false)
        // Covers every dismissal path, so the view model never keeps a selection once the dialog
        // is gone.
        requireDialog().setOnDismissListener {
            viewModel.clearSelectedPrice()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_Common__Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The pager is the whole content view, full size with the rounded dialog background. It is
        // kept in a field for initView, paging and back handling.
        val pager = ViewPager2(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundResource(R.drawable.bg_round_dialog)
        }
        this.pager = pager
        return pager
    }

    override fun onDialogBackPressed(): Boolean {
        val currentItem = pager.currentItem
        // On the rights page, back returns one page and consumes the press. On the price page it
        // records the tracking event and returns false, leaving the press unhandled here.
        if (currentItem > 0) {
            setCurrentPage(currentItem - 1)
            return true
        }
        TrackerUtils.trackEvent300260()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the latest
            // state when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectedPriceState.collect {
                    if (it != null) {
                        // The first non-null price creates page 0 and later prices replace it, so
                        // a rights page at index 1 keeps its place.
                        if (pages.isEmpty()) {
                            pages.add(it)
                        } else {
                            pages[0] = it
                        }
                        adapter.items = pages
                        adapter.notifyDataSetChanged()
                    } else {
                        dismiss()
                    }
                }
            }
        }
    }
}
