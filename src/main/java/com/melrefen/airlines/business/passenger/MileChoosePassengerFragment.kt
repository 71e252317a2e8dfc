/*
 * Lets the user pick passengers for a flight booking from a three-column grid, working on a local
 * copy of the selection taken from the activity-scoped BookMileFlightViewModel. Each tap goes
 * through addPassenger. It removes an already selected passenger, or else checks the passenger
 * limit and runs PassengerDomainValidator before selectPassenger adds or replaces an entry. A
 * validation error goes to onPassengerTypeError, which either selects the passenger or shows a
 * message in the tip view. Only the confirm button writes the selection back to the view model,
 * and passengers created through PassengerActivity come back through onActivityResult into the
 * same addPassenger path.
 */
package com.melrefen.airlines.business.passenger

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.business.booking.flightexchange.book.BookMileFlightViewModel
import com.melrefen.airlines.business.passenger.domains.PassengerDomainValidator
import com.melrefen.airlines.common.AppBottomDialogFragment
import com.melrefen.airlines.common.type.DiscountType
import com.melrefen.airlines.common.utils.ViewHideListener
import com.melrefen.airlines.common.utils.ViewHideWithTargetListener
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.common.type.PassengerType
import com.melrefen.airlines.tracker.Tracker2
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.config.AppConfig
import com.zalnolia.melrefen.config.auto.TableConfigData
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.hnairlib.utils.ClickThrottle
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.view.HrefTextView

class MileChoosePassengerFragment : AppBottomDialogFragment() {

  @BindView(R.id.tipView)
  lateinit var tipView: HrefTextView

  @BindView(R.id.extraMsgGroup)
  lateinit var extraMsgGroup: View

  @BindView(R.id.extraMsgView)
  lateinit var extraMsgView: HrefTextView

  @BindView(R.id.recyclerView)
  lateinit var recyclerView: RecyclerView

  @BindView(R.id.addGroup)
  lateinit var addGroup: View

  /**
   * Scoped to the activity, so the selection, flight results and choice state are shared with
   * anything else in that activity using this view model.
   */
  private val viewModel: BookMileFlightViewModel by activityViewModels()

  private val adapter = MultiTypeAdapter()

  /**
   * Loaded on the first getConfigString call and reused after that.
   */
  private var tableConfig: TableConfigData? = null

  /**
   * Working selection: taps edit this list, and it reaches the view model only in
   * onClickConfirmBtn.
   */
  private val selectedPassengers = arrayListOf<PassengerInfoWrapper>()

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.choose_passenger_fragment, container, false).also {
    ButterKnife.bind(this, it)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    tipView.setUnderline(false)
    tipView.setHrefOnClickListener { v, span ->
      MainActivity.gotoBookTicketPage(requireContext())
    }

    recyclerView.layoutManager = GridLayoutManager(activity, 3).apply {
      spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // The add-passenger item spans all three columns so it takes a row of its own; every other
        // item takes one cell, so passengers sit three to a row.
        override fun getSpanSize(position: Int): Int = when (adapter.items[position]) {
          is AddPassengerItem -> 3
          else -> 1
        }
      }
    }

    // Rebuilt from the view model each time the view is created, so taps that were never confirmed
    // are not carried over.
    selectedPassengers.clear()
    selectedPassengers.addAll(viewModel.selectedPassengers())

    with(adapter) {
      register(AddPassengerItem::class.java, AddPassengerViewBinder())
      // The binder gets this same list instance and onClickPassenger, so each notifyDataSetChanged
      // rebinds against the current selection.
      register(
          PassengerInfoWrapper::class.java,
          ChoosePassengerViewBinder(viewModel.isInter, selectedPassengers, ::onClickPassenger)
      )
    }
    recyclerView.adapter = adapter

    // Only successful results are used; they replace the whole item list, which is why a full
    // notifyDataSetChanged follows.
    viewModel.result.observe(viewLifecycleOwner) { result ->
      if (result is Result.Success) {
        adapter.items = result.data
        adapter.notifyDataSetChanged()
      }
    }

    // A null choice is ignored; a non-null one sets the add button's visibility and the bottom
    // message.
    viewModel.choice.observe(viewLifecycleOwner) {
      it?.let {
        updatePassengerTips(it.addVisible, it.isHouseholdMember)
      }
    }

    // Both calls run after the observers above are attached.
    viewModel.showChoice()
    viewModel.loadFlights()
  }

  @OnClick(R.id.btn_confirm)
  fun onClickConfirmBtn() {
    viewModel.setPassengers(selectedPassengers)
    dismiss()
  }

  private fun onClickPassenger(position: Int, item: PassengerInfoWrapper) = addPassenger(item)

  private fun addPassenger(item: PassengerInfoWrapper) {
    // Tapping a passenger who is already selected removes them and skips the limit and type
    // checks.
    if (item in selectedPassengers) {
      selectedPassengers.remove(item)
      adapter.notifyDataSetChanged()
      // The transition is started on the root view before visibility is set to GONE, so the tip
      // slides out over 300 ms; the same steps are used wherever the tip is hidden below.
      val tip: View = tipView
      val transition = Slide().setDuration(300L).addTarget(tip).addListener(ViewHideListener(tip))
      TransitionManager.beginDelayedTransition(tip.rootView as ViewGroup, transition)
      tip.visibility = View.GONE
      return
    }

    val maxCount = viewModel.passengerTotal()
    // A limit of one means the current selection gets replaced instead of rejected.
    fun checkMaxCount(): Boolean = if (selectedPassengers.size < maxCount || maxCount == 1) {
      true
    } else {
      ClickThrottle.showToast("乘机人数已达上限", 0)
      false
    }
    // Example: with passengerTotal 2 and two selected, a third tap shows the toast and stops; with
    // passengerTotal 1 and one selected, the check passes and selectPassenger replaces that one.
    val checkMaxCountResult = checkMaxCount()
    if (checkMaxCountResult) {
      val onTypeError: (Int, String, PassengerInfoWrapper) -> Unit = ::onPassengerTypeError

      // Checks the passenger against the view model's passenger types and the segment dates; an
      // ErrorData result goes to onPassengerTypeError, and any other result hides the tip and
      // selects the passenger.
      val checkPassengerResult = PassengerDomainValidator().validate(
          passenger = item,
          types = viewModel.passengerTypes().toMutableList().apply {
            add("")
          },
          equalPassengers = viewModel.run {
            mutableListOf(firstSegDate).apply {
              // lastSegDate is added only when non-null, so without it the list holds firstSegDate
              // alone.
              lastSegDate?.let { add(it) }
            }
          }
      )
      when (checkPassengerResult) {
        is PassengerDomainValidator.ErrorData -> {
          val data = checkPassengerResult.data
          onTypeError(data.errorType, data.expectType, data.passenger)
        }
        else -> {
          val tip: View = tipView
          val transition = Slide().setDuration(300L).addTarget(tip).addListener(ViewHideListener(tip))
          TransitionManager.beginDelayedTransition(tip.rootView as ViewGroup, transition)
          tip.visibility = View.GONE
          selectPassenger(item)
        }
      }
    }
  }

  // Type 0: the passenger's type is not accepted; otherwise the passenger's type would change.
  private fun onPassengerTypeError(type: Int, expectType: String, passenger: PassengerInfoWrapper) {
    // For type 0 the message names the expected type; otherwise it is a change message from CHD
    // when expectType is "ADT" and from INF for any other expectType, e.g. expectType "CHD" gives
    // INF to CHD.
    val confirmTipMessage = when (type) {
      0 -> getString(
          R.string.book_passenger_type_error, PassengerType.format(expectType, context)
      )
      else -> if (expectType == "ADT") {
        getString(
            R.string.book_passenger_type_change,
            PassengerType.format("CHD", context),
            PassengerType.format(expectType, context)
        )
      } else {
        getString(
            R.string.book_passenger_type_change,
            PassengerType.format("INF", context),
            PassengerType.format(expectType, context)
        )
      }
    }
    // Type 0 hides the tip and selects the passenger; any other type leaves the selection
    // unchanged and instead shows the change message in the tip view and records a tracker event.
    when (type) {
      0 -> {
        val tip: View = tipView
        val transition = Slide().setDuration(300L).addTarget(tip).addListener(ViewHideListener(tip))
        TransitionManager.beginDelayedTransition(tip.rootView as ViewGroup, transition)
        tip.visibility = View.GONE
        selectPassenger(passenger)
      }
      else -> {
        val tip: View = tipView
        val transition = Slide().setDuration(300L).addTarget(tip).addListener(ViewHideWithTargetListener(tip, tip))
        TransitionManager.beginDelayedTransition(tip.rootView as ViewGroup, transition)
        tip.visibility = View.GONE
        tipView.setText(Html.fromHtml(confirmTipMessage), view)
        Tracker2.trackPassengerTypeChange()
      }
    }
  }

  private fun selectPassenger(item: PassengerInfoWrapper) {
    // Replacing index 0 is what lets the maxCount == 1 case in addPassenger swap the single
    // passenger instead of growing the list past the total.
    if (viewModel.passengerTotal() == 1 && selectedPassengers.size == 1) {
      selectedPassengers[0] = item
    } else {
      selectedPassengers.add(item)
    }
    adapter.notifyDataSetChanged()
  }

  /**
   * isHotel receives the choice's isHouseholdMember; the household key has no default, so without
   * a config value the message group is hidden, while the other key falls back to a string
   * resource.
   */
  private fun updatePassengerTips(showAddPassenger: Boolean, isHotel: Boolean) {
    addGroup.visibility = if (showAddPassenger) View.VISIBLE else View.GONE
    if (isHotel) {
      updateExtraMsg(getConfigString("householdMemberPassengerListBottomTip", null))
    } else {
      updateExtraMsg(
          getConfigString(
              "pointPassengerListBottomTip", getString(R.string.ticket_book__add_passenger_extra_msg)
          )
      )
    }
  }

  private fun updateExtraMsg(msg: String?) {
    // Null or blank text hides the whole group instead of showing an empty message.
    if (msg.isNullOrBlank()) {
      extraMsgGroup.visibility = View.GONE
    } else {
      extraMsgView.setText(Html.fromHtml(msg), extraMsgView)
      extraMsgGroup.visibility = View.VISIBLE
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    requireDialog().setCanceledOnTouchOutside(false)
  }

  private fun getConfigString(key: String, default: String?): String? {
    // The table config is read once per fragment instance; a missing key returns the given
    // default.
    if (null == tableConfig) {
      tableConfig = AppConfig.getTableConfig()
    }
    return AppConfig.getValue(tableConfig, key) ?: default
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only an OK result for the request sent by onClickAddBtn that carries a PassengerInfoWrapper
    // is handled; anything else is ignored.
    if (requestCode == REQUEST_CODE_PASSENGER && resultCode == Activity.RESULT_OK) {
      (data?.getSerializableExtra(KEY_PASSENGER) as? PassengerInfoWrapper)?.let {
        // passenger.id must be a non-null Long here or the cast throws; the view model is updated
        // and refreshed before the returned passenger goes through the same limit and validation
        // checks as a tap.
        viewModel.updatePassengerExtra(it.passenger.id as Long, it.passenger.extraInfo)
        viewModel.refresh()
        addPassenger(it)
      }
    }
  }

  @OnClick(R.id.addBtn)
  fun onClickAddBtn() {
    val international = viewModel.isInter
    // Fixed to false, so the discount type is always DiscountType.memberOf(false) and the cash
    // extra is always false.
    val isCash = false
    val discountType = DiscountType.memberOf(isCash)
    val flightDate = viewModel.firstSegDate
    val lastSegFlightDate = viewModel.ticketProcessInfo.getLastSegFlightDate()
    val assembleType = viewModel.ticketProcessInfo.assembleAreaType
    val intent = Intent(context, PassengerActivity::class.java)
    intent.putExtras(
        bundleOf(
            "EXTRA_KEY_SUPPORT_PASSENGER_TYPES" to viewModel.passengerTypes(),
            "EXTRA_KEY_TRIP_TYPE" to viewModel.ticketProcessInfo.getTripType2(),
            "EXTRA_KEY_INTERNATION" to international,
            "EXTRA_KEY_CASH" to isCash,
            "EXTRA_KEY_DISCOUNT_TYPE" to discountType,
            "EXTRA_KEY_FLIGHT_DATE" to flightDate,
            "EXTRA_KEY_LAST_SEG_FLIGHT_DATE" to lastSegFlightDate,
            "EXTRA_KEY_ASSEMBLE_AREA_TYPE" to assembleType
        )
    )
    // PassengerActivity hands these extras to its fragment, and the result comes back to
    // onActivityResult under REQUEST_CODE_PASSENGER.
    startActivityForResult(intent, REQUEST_CODE_PASSENGER)
  }

  companion object {

    /**
     * Request code matched in onActivityResult; KEY_PASSENGER is the extra read there for the
     * returned passenger.
     */
    const val REQUEST_CODE_PASSENGER = 1000
    const val KEY_PASSENGER = "EXTRA_KEY_RETURN"
  }
}
