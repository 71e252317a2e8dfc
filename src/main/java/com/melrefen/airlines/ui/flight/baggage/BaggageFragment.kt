/*
 * Shows a baggage list in a bottom dialog. onCreateView builds a BottomDialogListLayout in code,
 * and onViewCreated sets its title and close action. It then registers the table binders on a
 * MultiTypeAdapter and fills it from the parcelable list under the "baggage" argument.
 */
package com.melrefen.airlines.ui.flight.baggage

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.common.AppBottomDialogFragment
import com.melrefen.airlines.common.BottomDialogListLayout
import com.melrefen.airlines.ui.flight.detailmile.table.TableUtils
import wendu.dsbridge.R

class BaggageFragment : AppBottomDialogFragment() {
    private lateinit var listLayout: BottomDialogListLayout
    private val adapter = MultiTypeAdapter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRatio(0.8f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = BottomDialogListLayout(requireContext()).also {
        it.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // listLayout is lateinit, so it must be assigned here before onViewCreated reads it.
        listLayout = it
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        listLayout.run {
            title.setText(
                R.string.ticket_book__luggage_detail
            )
            closeButton.setOnClickListener { dismiss() }
        }
        // Binders are registered before the items are set, so the adapter can map each item class
        // to a binder.
        TableUtils.registerBinders(adapter)
        listLayout.recyclerView.adapter = adapter
        arguments?.run {
            // A missing list yields no rows, and with no arguments at all the adapter keeps its
            // initial empty items.
            val baggage = getParcelableArrayList<Parcelable>("baggage") ?: arrayListOf()
            adapter.items = baggage.toList()
        }
    }
}
