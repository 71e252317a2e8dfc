/*
 * Bottom sheet that renders trip menu items in Compose and reports the chosen one. newInstance
 * packs the items into the arguments, onCreate reads them back into menus, and onCreateView shows
 * them; picking an item notifies the listener, then dismisses.
 */
package com.melrefen.airlines.ui.trips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.melrefen.airlines.common.AppBottomDialogFragment
import com.melrefen.airlines.model.trips.TripMenuItem
import com.melrefen.airlines.ui.trips.view.tripsMenuContent
import com.zalnolia.melrefen.R

class TripsMenuDialog : AppBottomDialogFragment() {
    interface OnMenuClickListener {
        fun onMenuItemClick(menu: TripMenuItem)
    }

    /**
     * Not kept in the arguments, so after the system recreates the dialog it stays null until set
     * again, and clicks then only dismiss.
     */
    var menuClickListener: OnMenuClickListener? = null

    private var menus: List<TripMenuItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog)
        arguments
            ?.getSerializable(ARG_MENUS)
            ?.let {
                // A missing argument leaves the empty default, and a value that is not a List also
                // falls back to empty.
                menus = it as? List<TripMenuItem> ?: emptyList()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                tripsMenuContent(
                    tripMenuItems = menus,
                    onMenuClicked = { menuItem: TripMenuItem ->
                        menuClickListener?.onMenuItemClick(menuItem)
                        dismiss()
                    },
                    onDismiss = {
                        dismiss()
                    }
                )
            }
        }
    }

    companion object {
        fun newInstance(
            tripMenuItems: List<TripMenuItem>
        ): TripsMenuDialog {
            return TripsMenuDialog().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because putSerializable needs a Serializable, which
                    // an arbitrary List may not be.
                    putSerializable(ARG_MENUS, ArrayList(tripMenuItems))
                }
            }
        }
    }
}

private const val ARG_MENUS = "TripsMenuDialog_ARG_MENUS"
