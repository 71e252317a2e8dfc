/*
 * Shows a bottom dialog listing a trip's fellow passengers and guards the opening of a passenger's
 * trip detail with a name check. onViewCreated binds the list to a PassengerAdapter with a
 * divider, and the lifecycle overrides surround their super calls with NBS fragment
 * instrumentation. The companion's verifyPassenger masks the passenger name and asks the user to
 * complete it in a ConfirmDialog. On a match it stores a pass key in CacheConfig and calls
 * openTripDetail, which starts FutureTripDetailActivity with the trip and the passenger as JSON
 * extras. A passenger whose key is already stored for the current token skips the dialog.
 */
package com.melrefen.airlines.ui.trips.popup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.R
import com.melrefen.airlines.common.AppBottomDialogFragment
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.response.FlightAlongPsrInfo
import com.melrefen.airlines.ui.trips.FutureTripDetailActivity
import com.melrefen.airlines.ui.trips.model.IncomingTripModel
import com.melrefen.airlines.view.ListDivider
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.util.Locale
import cache.CacheConfig
import util.ToastUtils

@NBSInstrumented
class AlongPassengerChooseDialog(
    private val list: List<FlightAlongPsrInfo>,
    private val tripKey: IncomingTripModel.FlightTrip
) : AppBottomDialogFragment() {
    /**
     * Nullable because the view exists only from onViewCreated onward.
     */
    private var rvPassengers: RecyclerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvPassengers = view.findViewById(R.id.rv_along_passenger)
        rvPassengers?.layoutManager = LinearLayoutManager(context)

        val adapter = PassengerAdapter(list, tripKey)
        rvPassengers?.adapter = adapter

        val divider = ListDivider(context, 1)
        // The drawable is set only when the fragment has a context and line_mine resolves.
        context?.getDrawable(R.drawable.line_mine)?.let { divider.setDrawable(it) }

        rvPassengers?.addItemDecoration(divider)
        adapter.notifyDataSetChanged()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(this::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(this::class.java.name)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            this::class.java.name,
            "com.melrefen.airlines.ui.trips.popup.AlongPassengerChooseDialog",
            container
        )
        // Inflates without attaching to the container, because the fragment framework adds the
        // returned view itself. The NBS calls before and after bracket the inflation.
        val onCreateView =
            inflater.inflate(R.layout.dialog_along_passenger_choose, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            this::class.java.name,
            "com.melrefen.airlines.ui.trips.popup.AlongPassengerChooseDialog"
        )
        return onCreateView
    }

    override fun onPause() {
        // Pause is reported before super.onPause, together with whether the dialog is still
        // visible.
        NBSFragmentSession.getInstance()
            .fragmentSessionPause(this::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            this::class.java.name,
            "com.melrefen.airlines.ui.trips.popup.AlongPassengerChooseDialog"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            this::class.java.name,
            "com.melrefen.airlines.ui.trips.popup.AlongPassengerChooseDialog"
        )
    }


    override fun onStart() {
        NBSFragmentSession.getInstance()
            .fragmentSessionStarted(
                this::class.java.name,
                "com.melrefen.airlines.ui.trips.popup.AlongPassengerChooseDialog"
            )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            this::class.java.name,
            "com.melrefen.airlines.ui.trips.popup.AlongPassengerChooseDialog"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object PassengerVerifier {
        fun verifyPassenger(context: Context, tripDetail: IncomingTripModel.FlightTrip, item: FlightAlongPsrInfo) {
            // Ends up as one visible character of the name, and stays empty when passengerName is
            // null.
            var passportSimic: String? = ""
            val pName = item.passengerName?.length
            // Only ASCII letters and digits count as a latin name
            val isEName = item.passengerName?.all { it in 'A'..'Z' || it in 'a'..'z' || it in '0'..'9' }
            // Latin names longer than two characters show their last character and all other names
            // their first. ZHANGSAN gives N, while the two-letter latin name AB gives A.
            if (pName != null) {
                passportSimic =
                    if (isEName == true && pName > 2) {
                        item.passengerName?.last().toString()
                    } else {
                        item.passengerName?.first().toString()
                    }
            }
            val simicText = StringBuilder()
            if (pName != null) {
                // The star count comes from the full name length: four or more characters give
                // three stars, three give two, and fewer give one, so ZHANGSAN shows ***N.
                simicText.append(
                    if (passportSimic.isNullOrEmpty().not() && passportSimic!!.length > 1) {
                        "***$passportSimic"
                    } else {
                        if (pName >= 4) {
                            "***${passportSimic}"
                        } else if (pName >= 3) {
                            "**${passportSimic}"
                        } else {
                            "*${passportSimic}"
                        }
                    }
                )

            }
            // Keeps the last four characters of idNo, or the whole number when it is shorter.
            // E12345678 gives 5678, and a null idNo leaves the value empty.
            var passportNo4: String? = ""
            item.idNo?.length?.also {
                passportNo4 = item.idNo?.substring(maxOf(0, it - 4), it)
            }
            val verifyString = CacheConfig.getInstance().verifyTogeter
            val userInfo = AppInjector.getUserSession()
            // The pass key ties the session token to this passenger's ID number and name, so a
            // different token makes the dialog appear again.
            val verifyTogeter: String =
                userInfo.token + "-" + item.idNo + "-" + item.passengerName
            // The stored verifyTogeter value is a comma-joined list of pass keys. The dialog
            // appears only when this key is not contained in it.
            if (verifyString.isNullOrEmpty() || !verifyString.contains(verifyTogeter)) {
                val confirmDialog = ConfirmDialog(context).apply {
                    setTitle("同行旅客身份确认")
                    setMessage("为保障您和同行旅客的出行信息安全，请补充完整" + "${simicText.toString()}" + "($passportNo4)的姓名：")
                    setInputHint("请补充完整${simicText.toString()} 的姓名")
                    // The input field starts out holding the visible character.
                    setInputText(passportSimic)
                    setCallback(object : ConfirmDialog.ConfirmCallback {
                        override fun onConfirmBtnClick(): Boolean {
                            // getPrefix() followed by passportSimic must equal the whole passenger
                            // name. Both sides are upper-cased with Locale.ROOT, so neither letter
                            // case nor the device locale affects the match.
                            if (item.passengerName?.uppercase(Locale.ROOT) == "${getPrefix()}${passportSimic}".uppercase(
                                    Locale.ROOT
                                )
                            ) {
                                // Appends the key to the stored list, so later taps for this
                                // passenger under the same token go straight to openTripDetail.
                                CacheConfig.getInstance().verifyTogeter =
                                    verifyString + "," + verifyTogeter
                                openTripDetail(context, tripDetail, item)
                                dismiss()
                                return true
                            } else {
                                // A mismatch shows a toast and returns false without calling
                                // dismiss.
                                ToastUtils.showLong(context, "姓名验证错误，请重新输入")
                                return false
                            }
                        }

                        override fun onCancelBtnClick() {
                            dismiss()
                        }
                    })
                }
                confirmDialog.show()
            } else {
                openTripDetail(context, tripDetail, item)
            }
        }

        fun openTripDetail(context: Context, tripDetail: IncomingTripModel.FlightTrip, item: FlightAlongPsrInfo) {
            // Wraps the trip in IncomingTripModel, and both it and the passenger are put into the
            // intent as JSON strings through GsonWrap.
            val incomingTripModel = IncomingTripModel(tripDetail)
            val intent = Intent(context, FutureTripDetailActivity::class.java)
            intent.putExtra(
                FutureTripDetailActivity.FLIGHT_TRIP_EXTRA,
                GsonWrap.toJson(incomingTripModel)
            )
            intent.putExtra(
                FutureTripDetailActivity.ALONG_PASSENGER_EXTRA, GsonWrap.toJson(item)
            )
            intent.putExtra(FutureTripDetailActivity.FROM_TYPE_EXTRA, 1)
            context.startActivity(intent)
        }
    }
}
