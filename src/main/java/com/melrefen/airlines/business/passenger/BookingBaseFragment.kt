package com.melrefen.airlines.business.passenger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnolia.melrefen.base.BaseTitleNavigationFragment

/**
 * Base of the booking flow's form screens (the older passenger editor): the title bar of
 * [BaseTitleNavigationFragment], with the screen's own content built once, on the first view
 * creation, by [onCreateContentView].
 */
abstract class BookingBaseFragment : BaseTitleNavigationFragment() {

    /** Builds the screen's content view. */
    abstract fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    override fun onFirstCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = onCreateContentView(inflater, container, savedInstanceState)
}
