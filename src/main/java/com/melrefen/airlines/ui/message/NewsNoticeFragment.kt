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
import com.jingchen.pulltorefresh.PullToRefreshLayout
import com.melrefen.airlines.data.model.message.NewsTitle
import com.melrefen.airlines.ui.message.notice_detail.NoticeDetailActivity
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The notice tab of the message centre: the notice titles page by page (pull down reloads page 1,
 * pull up loads the next page); a tap opens the notice and marks it read.
 */
@AndroidEntryPoint
class NewsNoticeFragment : Hilt_NewsNoticeFragment() {

    private val newsViewModel: NewsViewModel by viewModels()
    private val newsList: MutableList<NewsTitle> = ArrayList()
    private var adapter: NewsNoticeAdapter? = null
    private var refreshLayout: PullToRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var noData: LinearLayout? = null
    private var pageNum = 1

    override fun onFirstCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.news__layout_recy, container, false)
        refreshLayout = view.findViewById(R.id.refresh_view)
        recyclerView = view.findViewById(R.id.rcv_news)
        noData = view.findViewById(R.id.ll_noData_loading)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter = NewsNoticeAdapter(activity, newsList).also { noticeAdapter ->
            noticeAdapter.setOnItemClickListener { newsId, _ ->
                NoticeDetailActivity.startNoticeDetailActivity(requireContext(), newsId)
            }
        }
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
            override fun onRefresh(pullToRefreshLayout: PullToRefreshLayout) {
                newsViewModel.loadNotices(1, PAGE_SIZE)
            }

            override fun onLoadMore(pullToRefreshLayout: PullToRefreshLayout) {
                // With nothing shown there is no next page to ask for.
                if (newsList.isEmpty()) {
                    refreshLayout?.loadmoreFinish(2)
                } else {
                    newsViewModel.loadNotices(pageNum + 1, PAGE_SIZE)
                }
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                newsViewModel.noticePages.collect { onPageLoaded(it) }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout?.autoRefresh()
    }

    private fun onPageLoaded(page: NewsViewModel.NoticePage?) {
        page ?: return
        val titles = page.titles
        if (page.page == 1) {
            if (titles == null) {
                refreshLayout?.refreshFinish(1)
                return
            }
            newsList.clear()
            newsList.addAll(titles)
            pageNum = 1
            adapter?.notifyDataSetChanged()
            refreshLayout?.refreshFinish(0)
            noData?.visibility = if (newsList.isEmpty()) View.VISIBLE else View.GONE
            recyclerView?.visibility = if (newsList.isEmpty()) View.GONE else View.VISIBLE
        } else {
            when {
                titles == null -> refreshLayout?.loadmoreFinish(1)
                titles.isEmpty() -> refreshLayout?.loadmoreFinish(2)
                else -> {
                    newsList.addAll(titles)
                    pageNum = page.page
                    adapter?.notifyDataSetChanged()
                    refreshLayout?.loadmoreFinish(0)
                }
            }
        }
    }

    /** 设置全部消息已读 */
    override fun setAllMessageRead() {
        for (title in newsList) {
            title.isUnRead = 0
        }
        adapter?.notifyDataSetChanged()
    }

    companion object {
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(): NewsNoticeFragment = NewsNoticeFragment()
    }
}
