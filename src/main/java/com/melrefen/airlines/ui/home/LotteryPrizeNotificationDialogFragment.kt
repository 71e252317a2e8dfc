/*
 * Shows a Compose-rendered dialog for one LotteryPrize passed in the arguments. Create it with
 * newInstance so that argument is present. Either button dismisses the dialog and reports the
 * prize to the activity-scoped HomeViewModel through onLotteryPrizeNotified. Confirm first opens
 * the H5 prize-receive page.
 */
package com.melrefen.airlines.ui.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.melrefen.airlines.data.model.activity.LotteryPrize
import com.melrefen.airlines.h5.H5Router
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LotteryPrizeNotificationDialogFragment : Hilt_LotteryPrizeNotificationDialogFragment() {

    private val homeViewModel by activityViewModels<HomeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why this happens in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Common__Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Back presses and outside taps are ignored, so only the two buttons close the dialog
            // and report the prize.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val prize = requireArguments().getParcelable<LotteryPrize>(KEY_LOTTERY_PRIZE)

        // A missing prize, as when the fragment is built without newInstance, closes the dialog at
        // once and supplies no view.
        if (prize == null) {
            dismiss()
            return null
        }

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, rather than
            // keeping it for the life of the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Confirm sends the activity id to the H5 page as the actId header before
                // dismissing. Both actions report the prize to the view model after dismissing.
                LotteryPrizeNotification(
                    prize = prize,
                    onConfirm = {
                        H5Router.createFragmentNav(
                            this@LotteryPrizeNotificationDialogFragment,
                            H5Router.Path.LOTTERY_PRIZE_RECEIVE_URL
                        ).putHeader("actId", prize.activityId.toString()).start()
                        dismiss()
                        homeViewModel.onLotteryPrizeNotified(prize)
                    },
                    onClose = {
                        dismiss()
                        homeViewModel.onLotteryPrizeNotified(prize)
                    },
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sets full width once the window exists, while the height still wraps the Compose
        // content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        private const val KEY_LOTTERY_PRIZE = "KEY_LOTTERY_PRIZE"

        @JvmStatic
        fun newInstance(prize: LotteryPrize): LotteryPrizeNotificationDialogFragment {
            return LotteryPrizeNotificationDialogFragment().apply {
                arguments = Bundle().also { bundle -> bundle.putParcelable(KEY_LOTTERY_PRIZE, prize) }
            }
        }
    }
}
