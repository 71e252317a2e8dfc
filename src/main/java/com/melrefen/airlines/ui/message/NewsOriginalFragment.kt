package com.melrefen.airlines.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The message centre page: a notice tab and a travel-message tab, starting on the tab at the
 * position NewsActivity was opened with (0 notices, 1 travel messages).
 */
@AndroidEntryPoint
class NewsOriginalFragment : Hilt_NewsOriginalFragment() {

    @Inject
    lateinit var trackerManager: TrackerManager

    private var tabs: RadioGroup? = null

    override fun onFirstCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.news__original_fragment, container, false)
        tabs = view.findViewById(R.id.rg_news_tabs)
        tabs?.setOnCheckedChangeListener { _, checkedId ->
            showPage(if (checkedId == R.id.rb_news_travel) POS_TRAVEL else POS_NOTICE)
        }
        val pos = arguments?.getInt(ARG_POS, POS_NOTICE) ?: POS_NOTICE
        tabs?.check(if (pos == POS_TRAVEL) R.id.rb_news_travel else R.id.rb_news_notice)
        return view
    }

    private fun showPage(pos: Int) {
        val tag = "news_page_$pos"
        // Each tab's fragment is made once and kept; switching only changes which one is shown.
        val existing = childFragmentManager.findFragmentByTag(tag)
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.forEach { if (it !== existing) transaction.hide(it) }
        if (existing != null) {
            transaction.show(existing)
        } else {
            val page: Fragment =
                if (pos == POS_TRAVEL) NewsTravelFragment.newInstance() else NewsNoticeFragment.newInstance()
            transaction.add(R.id.fl_news_page, page, tag)
        }
        // Now: RadioGroup.check reports its change twice, and the second call must find the page added.
        transaction.commitNowAllowingStateLoss()
    }

    companion object {
        private const val ARG_POS = "pos"
        private const val POS_NOTICE = 0
        private const val POS_TRAVEL = 1

        @JvmStatic
        fun newInstance(pos: Int): NewsOriginalFragment {
            return NewsOriginalFragment().apply {
                arguments = Bundle().apply { putInt(ARG_POS, pos) }
            }
        }
    }
}
