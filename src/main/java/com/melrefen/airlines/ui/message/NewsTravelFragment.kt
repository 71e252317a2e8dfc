/*
 * Shows push messages in a paged, pull-to-refresh list that is fed by the view model's message
 * flow. A refresh resets paging and fixes a timestamp one hour ahead, and load-more asks for the
 * next page with that same timestamp. Each result reaches onDataCollected, which reads the
 * isRefresh flag set by the gesture that started the request to decide whether to replace the list
 * or append to it. After a refresh while the fragment is resumed, every message is marked read and
 * an RxBus event clears the travel unread count. Scroll deltas are passed to the parent fragment
 * manager.
 */
package com.melrefen.airlines.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fingdo.statelayout.StateLayout
import com.melrefen.airlines.data.model.message.PushMessage
import com.melrefen.airlines.h5.plugin.MessagePlugin
import com.melrefen.airlines.ui.message.bean.UnReadBean
import com.melrefen.airlines.ui.message.utils.UnReadMsgUtil
import com.melrefen.airlines.ui.trips.SortSelView
import com.hwangjr.rxbus.RxBus
import com.jingchen.pulltorefresh.PullToRefreshLayout
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NewsTravelFragment : Hilt_NewsTravelFragment() {

    private var mPullToRefreshLayout: PullToRefreshLayout? = null
    /**
     * Set by the refresh or load-more listener before it calls the view model, so that
     * onDataCollected knows whether to replace or append the results.
     */
    private var isRefresh = true
    private var mPullRecyclerView: RecyclerView? = null
    private val mList: MutableList<PushMessage> = ArrayList()
    private var mAdapter: NewsTravelAdapter? = null
    private val newsTravelViewModel: NewsTravelViewModel by viewModels()
    /**
     * Fixed when a refresh starts and reused for every later page; while it is still null,
     * load-more sends no request.
     */
    private var mTimeStamp: Long? = null
    /**
     * Number of the last page shown; it moves forward only after a load-more returns messages, so
     * a failed page is asked for again with the same number.
     */
    private var mPageNum = 1
    private var mStateLayout: StateLayout? = null
    private var noData: LinearLayout? = null
    private var mNewsDateSortView: SortSelView? = null

    override fun onFirstCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.news__layout_recy, container, false)
        mPullToRefreshLayout = view.findViewById(R.id.refresh_view)
        mStateLayout = view.findViewById(R.id.state_layout)
        mPullRecyclerView = view.findViewById(R.id.rcv_news)
        mPullRecyclerView?.layoutManager = LinearLayoutManager(activity)
        mNewsDateSortView = view.findViewById(R.id.sortSelectorView)
        noData = view.findViewById(wendu.dsbridge.R.id.ll_noData_loading)
        mAdapter = NewsTravelAdapter(activity, mList)
        mPullRecyclerView?.adapter = mAdapter
        mNewsDateSortView?.visibility = View.GONE

        mPullToRefreshLayout?.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            // Load the next page
            override fun onLoadMore(layout: PullToRefreshLayout?) {
                if (!mList.isEmpty()) {
                    isRefresh = false
                    // The next page number is only computed here; mPageNum is advanced in
                    // onDataCollected once that page actually arrives.
                    val pageNum: Int = mPageNum + 1

                    mTimeStamp?.let { newsTravelViewModel.loadNewestMessage(pageNum, PAGE_SIZE, it) }
                } else {
                    // With nothing loaded yet there is no page to continue from, so loading ends
                    // with the same code used when a page comes back empty.
                    mPullToRefreshLayout?.loadmoreFinish(2)
                }
            }

            // Reload from the first page
            override fun onRefresh(layout: PullToRefreshLayout?) {
                // The current time plus 3,600,000 ms; for example, a current value of 1,000,000
                // gives 3,601,000.
                val timeStampLong = System.currentTimeMillis() + 60 * 60 * 1000
                isRefresh = true
                mTimeStamp = timeStampLong
                mPageNum = 1

                newsTravelViewModel.loadNewestMessage(mPageNum, PAGE_SIZE, timeStampLong)
            }
        })
        mPullRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Each scroll's vertical delta is published under the "scroll" key so that the
                // parent fragment can react to list movement.
                val bundle = Bundle().apply { putInt("dy", dy) }
                parentFragmentManager.setFragmentResult("scroll", bundle)
            }
        })


        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and begins again on each
            // return to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                newsTravelViewModel.messages.collect {
                    onDataCollected(it)
                }
            }
        }
        return view
    }

    private fun onDataCollected(info: MessagePlugin.ResultInfo?) {
        info?.let {
            if (isRefresh) {
                // Status -1 and unknown statuses end the refresh with code 1; status 0, or status
                // 1 or 2 without messages, shows the no-data view; status 1 or 2 with messages
                // replaces the whole list.
                when (info.status) {
                    -1 -> {
                        mPullToRefreshLayout!!.refreshFinish(1)
                    }

                    0 -> {
                        mPullToRefreshLayout?.refreshFinish(0)
                        mPullRecyclerView?.visibility = View.GONE
                        noData?.visibility = View.VISIBLE
                    }

                    1, 2 -> {
                        val arrayList = info.messages
                        if (arrayList.isNullOrEmpty()) {
                            mPullToRefreshLayout?.refreshFinish(0)
                            mPullRecyclerView?.visibility = View.GONE
                            noData?.visibility = View.VISIBLE
                        } else {
                            mList.clear()
                            mList.addAll(arrayList)

                            mAdapter?.notifyDataSetChanged()

                            mPullToRefreshLayout?.refreshFinish(0)
                            mPullRecyclerView?.visibility = View.VISIBLE
                            noData?.visibility = View.GONE
                        }
                    }

                    else -> {
                        mPullToRefreshLayout!!.refreshFinish(1)
                    }
                }

                // Messages are marked read only after a refresh and only when the fragment is in
                // front.
                if (isFragmentResumed()) {
                    setAllMessageRead()
                }
            } else {
                when (info.status) {
                    -1, 0 -> mPullToRefreshLayout!!.loadmoreFinish(1)
                    1, 2 -> {
                        val arrayList = info.messages
                        if (arrayList.isNullOrEmpty()) {
                            mPullToRefreshLayout?.loadmoreFinish(2)
                        } else {
                            mList.addAll(arrayList)

                            mAdapter?.notifyDataSetChanged()
                            mPullToRefreshLayout?.loadmoreFinish(0)

                            // The counter advances only here, so mPageNum always matches the last
                            // page appended.
                            mPageNum++
                        }
                    }
                    else -> mPullToRefreshLayout?.loadmoreFinish(1)
                }
            }
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Each resume starts a refresh, which then runs back through the onRefresh listener.
        mPullToRefreshLayout?.autoRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first refresh once the view exists; with onFragmentResume, a resume can lead
        // to another refresh.
        mPullToRefreshLayout?.autoRefresh()
    }

    /** 重置旅游UI */
    fun resetTravelUI() {
        // Clears the unread flag on every loaded message, but only once the adapter has been
        // created.
        mAdapter?.let {
            for (message in mList) {
                message.isUnRead = 0
            }
            mAdapter?.notifyDataSetChanged()
        }
    }

    /** 设置全部消息已读 */
    override fun setAllMessageRead() {
        // Skipped when the UI is not visible, so neither the local flags nor the shared unread
        // count change.
        if (!isUiVisible) {
            return
        }
        // 重置旅游UI
        // Reset travel UI
        resetTravelUI()
        UnReadMsgUtil.setTravelUnreadCount(0)
        // Posted with needRefreshTravel set to false, after the stored travel unread count has
        // been set to zero.
        val mBean = UnReadBean(1).apply { setNeedRefreshTravel(false) }
        RxBus.get().post("UN.EVENT_SUB_TAB_TAG", mBean)
    }

    /** 更新旅游 */
    fun updateTravel() {
        mPullToRefreshLayout?.autoRefresh()
    }

    companion object {
        private const val SHOW_EMPTY = 0
        private const val SHOW_CONTENT = 1
        private const val SHOW_ERROR = 2

        private const val REFRESH_DONE_DELAY = 500

        /**
         * Number of messages asked for in each refresh or load-more request.
         */
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(): NewsTravelFragment {
            return NewsTravelFragment()
        }
    }
}
