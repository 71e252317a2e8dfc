/*
 * Shows a bottom dialog for choosing a right, built on a ViewPager2 whose pages come from a list
 * that holds at most two items: the price point at index 0 and, once one is opened, a single right
 * table at index 1. It watches the activity-scoped view model's right-table list. A non-empty list
 * builds the pages, and a null or empty list dismisses the dialog. Opening a right's info puts
 * that table on page 1. Back on the table page, or the back key, returns to page 0, and committing
 * passes the shared selected index to the view model.
 */
package com.melrefen.airlines.ui.flight.detail.subprice

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.common.AppBottomDialogFragment
import com.melrefen.airlines.data.model.flight.PricePoint
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.tracker.Tracker
import com.melrefen.airlines.ui.flight.detail.FlightDetailViewModel
import com.melrefen.airlines.ui.flight.result.BookTicketInfo

/**
 * 权益选择
 */
class ChooseRightFragment : AppBottomDialogFragment() {

  companion object {

    fun create() = ChooseRightFragment()
  }

  private val adapter = MultiTypeAdapter()

  private val items = mutableListOf<Any>()

  private lateinit var pager: ViewPager2

  private val viewModel by activityViewModels<FlightDetailViewModel>()

  /**
   * Shared with the page binder and read when the booking is committed.
   */
  private val selectedIndex = MutableLiveData<Int>()

  private val rightTables = mutableListOf<RightTable>()

  private fun initData(list: List<RightTable>) {
    rightTables.addAll(list)

    // Returns before any page is registered if there is no booking info or price point, though
    // rightTables has already been filled.
    val bookTicketInfo = viewModel.bookTicketInfo().value ?: return
    val pricePoint = bookTicketInfo.pricePoint ?: return

    selectedIndex.value = viewModel.selectedRightIndex().value
    items.add(pricePoint)
    adapter.register(
      RightTable::class.java,
      RightTableBinder {
        // Back from the right-table page to the price page at position 0.
        showPage(0)
      }
    )
    val pricePoint1Binder = SubpricePageBinder(
      bookTicketInfo = viewModel.subpriceInfo(),
      pricePoint = pricePoint,
      rigthTables = rightTables,
      selectedIndex = selectedIndex,
      onClickRightInfo = ::onClickRightInfo,
      onClickCommitBook = {
        viewModel.commitBook(selectedIndex.value!!)
      },
      onWindowClose = {
        dismiss()
        Tracker.trackChooseRightClose()
      }
    )
    adapter.register(
      PricePoint::class.java,
      pricePoint1Binder
    )
    adapter.items = items
    adapter.notifyDataSetChanged()
  }

  private fun onClickRightInfo(pos: Int) {
    val current = rightTables[pos]
    // Slot 1 is reused, so opening another right replaces the shown table and the pager keeps
    // exactly two pages.
    if (items.size > 1) {
      items[1] = current
      adapter.notifyItemChanged(1)
    } else {
      items.add(current)
      adapter.notifyItemInserted(1)
    }
    if (items.size > 1) {
      showPage(1)
    } else {
      throw IllegalStateException("无法跳转至权益信息页")
    }
  }

  private fun onDialogKey(di: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
    return when (keyCode) {
      KeyEvent.KEYCODE_BACK -> {
        val current = pager.currentItem
        // Key-down (or a null event) only reports whether back will be consumed, which is true on
        // page 1. The page change happens on ACTION_UP. For example, on page 1 an up moves to page
        // 0. On page 0 it returns false, so the dialog handles back and closes after tracking.
        if (event?.action != KeyEvent.ACTION_UP) {
          current > 0
        } else if (current > 0) {
          showPage(current - 1)
          true
        } else {
          Tracker.trackChooseRightClose()
          false
        }
      }

      else -> false
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setHeightRatio(0.85f)

    // Outside taps are ignored, so closing goes through the back key or onWindowClose, and both
    // record the close.
    requireDialog().setCanceledOnTouchOutside(false)
    setupKeyListener()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ViewPager2(requireContext()).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
      // Kept for showPage and for reading the current page in back handling.
      pager = this
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    pager.adapter = adapter
    // Swiping is off, so pages change only through showPage.
    pager.isUserInputEnabled = false

    viewModel.rightTables().observe(viewLifecycleOwner, Observer<List<RightTable>?> { rights ->
      if (rights != null && rights.isNotEmpty()) initData(
        rights
      ) else dismiss()
    })
  }

  private fun showPage(position: Int) {
    pager.setCurrentItem(position, true)
  }

  private fun setupKeyListener() {
    requireDialog().setOnKeyListener { di, keyCode, event ->
      onDialogKey(
        di,
        keyCode,
        event
      )
    }
  }
}
