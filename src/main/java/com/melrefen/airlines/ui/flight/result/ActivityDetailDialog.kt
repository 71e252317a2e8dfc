/*
 * Shows a bottom dialog that holds a pager: page 0 lists recommended activities from the tag
 * state, and page 1 shows one activity's description. Swiping is turned off, so pages change only
 * through callbacks. Tapping a list entry sets that activity on the description binder, appends it
 * to the shared item list, refreshes the adapter and moves to page 1. Back returns to page 0 and
 * close dismisses the dialog. The item list is filled in onCreate, and the binders are registered
 * in onViewCreated once onCreateView has found the pager.
 */
package com.melrefen.airlines.ui.flight.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.common.AppBottomDialogFragment
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.DensityUtil

class ActivityDetailDialog(
    private val tagState: RecommendActivityTagState,
) : AppBottomDialogFragment() {

    private val adapter = MultiTypeAdapter()
    private lateinit var viewPager: ViewPager2
    /**
     * This list backs the pager adapter: index 0 holds the tag state and later indices hold the
     * tapped activities.
     */
    private val activities : MutableList<Any> = mutableListOf()

    companion object {
        fun newInstance(tagState: RecommendActivityTagState): ActivityDetailDialog =
            ActivityDetailDialog(tagState)
    }

    private fun initView() {
        viewPager.adapter = adapter
        viewPager.isUserInputEnabled = false
        val descriptionBinder = ActivityDescriptionBinder(
            onBackClick = {
                setCurrentPage(0)
            },
            onCloseClick = {
                dismiss()
            })
        adapter.register(AvailableActivity::class.java,descriptionBinder)

        // Each list tap appends another activity, so repeated taps add pages past index 1. Page 1
        // still shows the latest tapped activity because the description binder ignores its bound
        // item.
        val tagListBinder = ActivityListBinder(onCloseClick = {
            dismiss()
        }, onItemClick = {
            descriptionBinder.setActivity(it)
            activities.add(it)
            adapter.notifyDataSetChanged()
            setCurrentPage(1)
        })
        adapter.register(RecommendActivityTagState::class.java,tagListBinder)
    }

    private fun setCurrentPage(page: Int) {
        // true animates the move to the target page.
        viewPager.setCurrentItem(page, true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it applies before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog)
        // The tag state becomes page 0. The same list instance is given to the adapter, so items
        // added later appear after notifyDataSetChanged.
        activities.add(tagState)
        adapter.items = activities
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This inflates with no parent, so the pager's layout params are set explicitly below.
        val rootView = inflater.inflate(R.layout.dialog_activity_detail, null)
        viewPager = rootView.findViewById(R.id.view_pager)
        viewPager.apply {
            // The height is half the screen height, for example 1920 px gives 960 px.
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (DensityUtil.getScreenHeight(context) / 2).toInt()
                )
            setBackgroundResource(wendu.dsbridge.R.drawable.bg_round_dialog)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
