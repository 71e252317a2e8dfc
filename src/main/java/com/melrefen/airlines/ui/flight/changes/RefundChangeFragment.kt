/*
 * Shows a bottom-sheet list whose items come from the activity-scoped BookMileFlightViewModel.
 * onCreateView builds a BottomDialogListLayout in code. onViewCreated sets its header and close
 * action, registers a binder for each item type and attaches the adapter. It then observes
 * flightInfoLiveData, and each value replaces the adapter's whole list.
 */
package com.melrefen.airlines.ui.flight.changes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.common.BottomDialogListLayout
import com.melrefen.airlines.ui.flight.bookmile.BookMileFlightViewModel
import com.melrefen.airlines.ui.flight.bookmile.BookTicketEndorseInfo
import com.melrefen.airlines.ui.flight.detailmile.table.TableUtils
import com.melrefen.airlines.view.LoadingItemViewBinder
import dagger.hilt.android.AndroidEntryPoint
import wendu.dsbridge.R

/**
 * 退改签规则
 */
@AndroidEntryPoint
class RefundChangeFragment : Hilt_RefundChangeFragment() {

  /**
   * onActivityCreated runs after onViewCreated, so the 0.8 ratio is handed to the base class once
   * the view already exists.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setupRatio(0.8f)
  }

  private lateinit var contentLayout: BottomDialogListLayout
  private val adapter = MultiTypeAdapter()
  /**
   * The view model is shared with the hosting activity, so this dialog reads the flight data the
   * activity already holds and does not own its lifetime.
   */
  private val viewModel: BookMileFlightViewModel by activityViewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    contentLayout = BottomDialogListLayout(requireContext())
    contentLayout.let {
      // The sheet is full width, and its height follows its content.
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
    // Every item type the view model can emit needs a binder registered before the list is set;
    // otherwise MultiTypeAdapter has no binder for that item.
    adapter.register(BookTicketEndorseInfo::class.java, MileEndorseViewBinder())
    adapter.register(LoadingItemViewBinder.Item::class.java, LoadingItemViewBinder())
    TableUtils.registerBinders(adapter)

    contentLayout.recyclerView.adapter = adapter
    viewModel.apply {
      // Observing with viewLifecycleOwner removes the observer when the view is destroyed, and
      // LiveData delivers any current value on start, so the list fills at once if data already
      // exists.
      this.flightInfoLiveData.observe(viewLifecycleOwner) {
        adapter.items = it
        adapter.notifyDataSetChanged()
      }
    }
  }
}
