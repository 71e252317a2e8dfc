/*
 * Shows a bottom-sheet list of rule items for one FlightPriceItem taken from the fragment
 * arguments. Callers build it with createWithItem or newInstance, which store the item under
 * SHOW_ITEM. onViewCreated reads the item back through requireArguments, so a fragment built with
 * the bare constructor fails there. The items come from the injected MileShoppingChangeRuleCase,
 * which is given the activity-scoped FlightDetailViewModel's flightDataManager and the item and
 * returns a flow. Each value from that flow replaces the adapter's list.
 */
package com.melrefen.airlines.ui.flight.changes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.common.BottomDialogListLayout
import com.melrefen.airlines.domain.book.MileShoppingChangeRuleCase
import com.melrefen.airlines.ui.flight.bookmile.BookTicketEndorseInfo
import com.melrefen.airlines.ui.flight.detailmile.FlightDetailViewModel
import com.melrefen.airlines.ui.flight.detailmile.table.TableUtils
import com.melrefen.airlines.ui.flight.resultmile.FlightPriceItem
import com.melrefen.airlines.view.LoadingItemViewBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import wendu.dsbridge.R

/**
 * 退改签规则
 */
@AndroidEntryPoint
class RefundChangeFragment2 : Hilt_RefundChangeFragment2() {
  companion object {
    private const val SHOW_ITEM = "showItem"

    /**
     * Keeping the item in the argument bundle lets it survive fragment recreation; bundleOf
     * accepts only types a Bundle can hold, and the item is read back as a Parcelable.
     */
    fun createWithItem(
      item: FlightPriceItem
    ): RefundChangeFragment2 {
      return RefundChangeFragment2().apply {
        arguments = bundleOf(SHOW_ITEM to item)
      }
    }

    /**
     * Gives Java callers a static method, and it only delegates to createWithItem.
     */
    @JvmStatic
    fun newInstance(
      item: FlightPriceItem
    ): RefundChangeFragment2 {
      return createWithItem(item)
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setupRatio(0.8f)
  }

  private lateinit var contentLayout: BottomDialogListLayout
  internal val adapter = MultiTypeAdapter()
  /**
   * The view model is scoped to the activity, so flightDataManager is the instance the detail
   * screen shares.
   */
  internal val viewModel by activityViewModels<FlightDetailViewModel>()

  /**
   * Hilt injects this field when the fragment attaches, so it is set before onViewCreated uses it.
   */
  @Inject
  lateinit var mileShoppingChangeRuleCase: MileShoppingChangeRuleCase

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    contentLayout = BottomDialogListLayout(requireContext())
    contentLayout.let {
      it.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
    }
    return contentLayout
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    contentLayout.title.setText(R.string.ticket_book__query_result__use_condition_text)
    contentLayout.subTitle = null
    contentLayout.closeButton.setOnClickListener { dismiss() }
    adapter.register(BookTicketEndorseInfo::class.java, MileEndorseViewBinder())
    adapter.register(LoadingItemViewBinder.Item::class.java, LoadingItemViewBinder())
    TableUtils.registerBinders(adapter)

    contentLayout.recyclerView.adapter = adapter

    // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels when it
    // drops below. Each restart calls the use case again on a fresh flow; for example, returning
    // from the background queries the rules anew.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        mileShoppingChangeRuleCase.invoke(
          viewModel.flightDataManager,
          requireArguments().getParcelable(SHOW_ITEM)!!
        )
          .collect {
            // Each value replaces the whole list, and notifyDataSetChanged redraws every row,
            // since no diff is computed.
            adapter.items = it
            adapter.notifyDataSetChanged()
          }
      }
    }
  }
}
