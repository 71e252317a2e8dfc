/*
 * Runs an in-app search screen. Text typed into the search field is debounced by 400 ms, passed to
 * the view model, and the results come back through live data to be drawn as rows chosen by their
 * searchType. Search history and suggestions are shown as chips, three per row. Tapping a chip
 * either types it into the field or opens its link as a deep link and saves history. Two flags
 * shared with the inner subscriber: resultReceived skips the subscription's first emission, and
 * recordSearch limits the 301305 tracking event to one per typing session.
 */
package com.melrefen.airlines.ui.search

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.jakewharton.rxbinding.widget.RxTextView
import com.melrefen.airlines.repo.request.ConfigRequest
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.CmsServiceItem
import com.melrefen.airlines.tracker.Tracker
import com.melrefen.airlines.tracker.Tracker2
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean
import com.melrefen.airlines.tracker.bean.BizInfoBean
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.zalnolia.melrefen.R
import com.melrefen.airlines.view.SelectAirportEditText
import com.zalnolia.melrefen.common.DeepLinkUtil
import com.zalnolia.hnairlib.util.CollectionUtil
import com.zalnolia.hnairlib.util.ScreenUtil
import com.zalnolia.hnairlib.utils.ClickThrottle
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.view.HrefTextView
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.zalnolia.hnairlib.wrap.GlideWrap
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {
    /**
     * The view model supplies the city hint, the suggestions, the search results and the history
     * list through the live data observed in onCreate.
     */
    private val viewModel: SearchViewModel by viewModels()
    // 内容高度
    private var contentHeight: Int = 0
    // 是否已跳过首次加载
    var resultReceived = false
        /**
         * Only markResultReceived changes it.
         */
        private set
    // 是否需要记录
    var recordSearch = true
    @BindView(R.id.selectAirportEditText)
    lateinit var selectAirportEditText: SelectAirportEditText

    @BindView(R.id.historyDelete)
    lateinit var historyDelete: ImageView

    @BindView(R.id.historyContent)
    lateinit var historyContent: LinearLayout

    @BindView(R.id.historyLayout)
    lateinit var historyLayout: LinearLayout

    @BindView(R.id.content)
    lateinit var content: LinearLayout

    @BindView(R.id.searchContent)
    lateinit var searchContent: LinearLayout

    @BindView(R.id.suggestSearchContent)
    lateinit var suggestSearchContent: LinearLayout

    @BindView(R.id.searchNoResultContent)
    lateinit var searchNoResultContent: LinearLayout

    @BindView(R.id.suggestSearchLayout)
    lateinit var suggestSearchLayout: LinearLayout

    @BindView(R.id.rv_search_content)
    lateinit var rvSearchContent: RecyclerView

    @BindView(R.id.tvCancel)
    lateinit var tvCancel: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        // The layout is inflated and bound before super.onCreate, so every lateinit view field is
        // set before the rest of this method touches it.
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.ticket_book__search__layout, null)
        setContentView(inflate)
        ButterKnife.bind(this, inflate)
        super.onCreate(savedInstanceState)
        setTitleNavigationMiddleTitle(R.string.search_title)

        // Clearing history removes the chips, hides the section and asks the view model to clear
        // its stored entries.
        historyDelete.setOnClickListener {
            historyContent.removeAllViews()
            historyLayout.visibility = View.GONE
            viewModel.clearHistory()
        }
        // A passed SEARCH_VALUE becomes the hint, not the text, and is tracked as 301304 with its
        // content; without it, 301303 is tracked with empty business info.
        val searchValue = intent.getStringExtra("SEARCH_VALUE")
        if (!searchValue.isNullOrEmpty()) {
            selectAirportEditText.hint = searchValue
            Tracker.trackEvent(
                "301304",
                BehaviourInfoBean(
                    "301304", Tracker2.baseInfo()
                ).apply {
                    biz_info = BizInfoBean().apply {
                        search_content = searchValue
                    }
                })
        } else {
            Tracker.trackEvent(
                "301303",
                BehaviourInfoBean(
                    "301303", Tracker2.baseInfo()
                ).apply {
                    biz_info = BizInfoBean()
                })
        }
        selectAirportEditText.isFocusable = true
        selectAirportEditText.isFocusableInTouchMode = true
        selectAirportEditText.requestFocus()
        // Each 400 ms pause in typing gives one emission, delivered on the main thread. For
        // example, typing "abc" quickly ends in a single search for "abc".
        RxTextView.textChanges(selectAirportEditText)
            .debounce(400, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchResultSubscriber(this))
        // Handles only a non-null Enter ACTION_DOWN event and consumes it even while the loading
        // overlay is showing, when it does nothing.
        selectAirportEditText.setOnEditorActionListener { _, _, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                if (!loadingManager.isShowing) {
                    // An empty field with a non-default hint gets the hint copied in as text,
                    // which triggers a debounced search through the text-change stream; non-empty
                    // text searches at once.
                    if (selectAirportEditText.text.toString().isEmpty() && getString(R.string.search_hint) != selectAirportEditText.hint) {
                        selectAirportEditText.setText(selectAirportEditText.hint.toString())
                    } else if (selectAirportEditText.text.toString().isNotEmpty()) {
                        startSearch()
                    }
                }
                true
            } else {
                false
            }
        }
        observeHistory()
        // The city value replaces whatever hint is current, including one set from SEARCH_VALUE.
        viewModel.cityLiveData.observe(this, { s ->
            selectAirportEditText.hint = s
        })
        viewModel.cmsLiveData.observe(this, {
            fillCmsGroup(
                suggestSearchLayout,
                suggestSearchContent,
                it,
                "SUGGEST"
            )
        })
        viewModel.searchResultLiveData.observe(this, {
            showSearchResults(it)
        })
        // These loads start after all observers are registered, so their results reach the
        // handlers above.
        viewModel.loadHistory()
        viewModel.requestSearchContent()
        viewModel.requestHotCities()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Rebuilds group from cmsGroup as rows of up to three chips and shows parent; an empty list
     * hides parent and leaves group cleared. For 7 items, the rows hold 3, 3 and 1.
     */
    private fun fillCmsGroup(parent: ViewGroup, group: ViewGroup, cmsGroup: List<CmsInfo>, type: String) {
        group.removeAllViews()
        if (CollectionUtil.isEmpty(cmsGroup)) {
            parent.visibility = View.GONE
            return
        }
        var childCount = 0
        // Placeholder only; it is replaced on the first item because childCount starts at 0, so it
        // is never added.
        var line = LinearLayout(context)
        for (cms in cmsGroup) {
            if (childCount == 0) {
                line = LinearLayout(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = ClickThrottle.dp2px(10.0f)
                    }
                }
            }

            val tv = View.inflate(
                context,
                R.layout.ticket_book__search_item__layout,
                null
            ) as TextView
            val name: String? = cms.name
            with(tv) {
                layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        rightMargin = ClickThrottle.dp2px(8.0f)
                    }
                text = name.toString()
                // Each chip is capped at a third of the screen width, so three chips fit across
                // one row.
                maxWidth = (ScreenUtil.getScreenWidth(context) / 3.0f).toInt()
                setOnClickListener {
                    onSuggestionClick(cms, name, type)
                }
            }

            line.addView(tv)

            // The pre-increment counts the chip just added; when a row reaches 3 it is committed
            // and the next item starts a new row.
            if (++childCount == 3) {
                group.addView(line)
                childCount = 0
            }
        }

        // Adds the last, partly filled row, if there is one.
        if (childCount != 0) {
            group.addView(line)
        }

        parent.visibility = View.VISIBLE
    }

    /**
     * With no link, the name is typed into the field so the debounced search runs, and
     * recordSearch is cleared so that search is not tracked as 301305. With a link, openLink opens
     * it and saves history. Only the HISTORY and SUGGEST types are tracked, as 301301 and 301302.
     */
    private fun onSuggestionClick(cms: CmsInfo, name: String?, type: String) {
        if (cms.link.isNullOrEmpty()) {
            recordSearch = false
            selectAirportEditText.setText(name)
        } else
            openLink(name.toString(), cms)
        if ("HISTORY" == type) {
            Tracker.trackEvent(
                "301301",
                BehaviourInfoBean(
                    "301301", Tracker2.baseInfo()
                ).apply {
                    biz_info = BizInfoBean().apply {
                        search_content = name
                    }
                })
        } else if ("SUGGEST" == type) {
            Tracker.trackEvent(
                "301302",
                BehaviourInfoBean(
                    "301302", Tracker2.baseInfo()
                ).apply {
                    biz_info = BizInfoBean().apply {
                        search_content = name
                    }
                })
        }
    }

    /**
     * Hides the loading overlay started by startSearch and rebuilds the result list. Unknown
     * searchType values get no row, so a non-empty list of only unknown types shows an empty list
     * rather than the no-result view.
     */
    private fun showSearchResults(searchResults: List<CmsInfo>) {
        loadingManager.hide()
        content.visibility = View.VISIBLE
        searchContent.removeAllViews()
        if (searchResults.isNotEmpty()) {
            searchResults.forEach { searchCms ->
                val child: View? = when (searchCms.searchType) {
                    "imgLink" -> View.inflate(
                        context, R.layout.ticket_book__search_result_item_image__layout, null
                    )
                    "textLink", "cityLink" -> View.inflate(
                        context, R.layout.ticket_book__search_result_item__layout, null
                    )
                    else -> null
                }
                if (child != null) {
                    val tv: HrefTextView = child.findViewById(R.id.iv_text)
                    val icon: ImageView = child.findViewById(R.id.iv_icon)
                    // Density levels 0 to 3 pick img to img4; any other level, or an empty pick,
                    // falls back to img.
                    val img = when (ScreenUtil.getDensityLevel(context)) {
                        0 -> searchCms.img
                        1 -> searchCms.img2
                        2 -> searchCms.img3
                        3 -> searchCms.img4
                        else -> searchCms.img
                    }.let {
                        if (TextUtils.isEmpty(it)) searchCms.img else it
                    }
                    // imgLink rows show a large image and the detail text under a fixed icon;
                    // textLink loads its icon from img; cityLink uses the fixed icon.
                    when (searchCms.searchType) {
                        "imgLink" -> {
                            val iv: ImageView = child.findViewById(R.id.iv_image)
                            val tvDesc: TextView = child.findViewById(R.id.iv_desc)
                            icon.setImageResource(R.drawable.ic_iconsearchresultsicon)
                            GlideWrap.loadImageWithScale(
                                iv,
                                img,
                                R.drawable.placeholder_loading_big,
                                -1
                            )
                            tvDesc.text = searchCms.detail
                        }
                        "textLink" -> GlideWrap.loadImageWithScale(
                            icon,
                            img,
                            R.drawable.ic_iconsearchresultsicon,
                            -1
                        )
                        "cityLink" -> icon.setImageResource(R.drawable.ic_iconsearchresultsicon)
                    }
                    tv.setText(Html.fromHtml(searchCms.searchName), child)
                    // The text and the whole row both open the item, with an empty name, so
                    // history saves the current field text.
                    tv.setOnClickListener { openCmsInfo(searchCms) }
                    child.setOnClickListener { openCmsInfo(searchCms) }
                    searchContent.addView(child)
                }
            }
            searchContent.visibility = View.VISIBLE
            searchNoResultContent.visibility = View.GONE
            // Showing results brings the history chips back; the no-result branch hides history.
            observeHistory()
        } else {
            // 未找到结果
            searchNoResultContent.visibility = View.VISIBLE
            searchContent.visibility = View.GONE
            historyLayout.visibility = View.GONE
        }
    }

    /**
     * History strings become CmsInfo items with only a name. They have no link, so tapping one
     * types it into the field. An empty list leaves the section unchanged.
     */
    private fun observeHistory() {
        viewModel.historyLiveData.observe(this, {
            if (it.isNotEmpty()) {
                val cmss = ArrayList<CmsInfo>()
                it.forEach { i ->
                    cmss.add(CmsInfo().apply { name = i })
                }
                fillCmsGroup(historyLayout, historyContent, cmss, "HISTORY")
            }
        })
    }

    private fun openCmsInfo(info: CmsInfo) {
        openLink("", info)
    }

    private fun openLink(name: String, info: CmsInfo) {
        // The JSON round trip copies CmsInfo into a CmsServiceItem, carrying over fields whose
        // JSON names match, for the deep-link handler.
        val str = GsonWrap.toJsonWithOptions(info, false)
        val item = GsonWrap.fromJson(str, CmsServiceItem::class.java)
        DeepLinkUtil.handleCmsServiceItem(item, context)
        // An empty name saves the field text as history; otherwise the chip name is saved.
        if (name.isNullOrEmpty())
            viewModel.saveHistory(selectAirportEditText.text.toString())
        else
            viewModel.saveHistory(name)
        Tracker2.trackSearchClick(info.name)
    }

    /**
     * Must run before the view model's result arrives, because showSearchResults hides the overlay
     * shown here.
     */
    private fun startSearch() {
        if (contentHeight == 0) {
            contentHeight = content.height
        }
        // INVISIBLE keeps content's space in the layout, so the overlay sits where the results
        // will appear.
        content.visibility = View.INVISIBLE
        loadingManager.show(
            content,
            content.width,
            contentHeight,
            "正在查询,请稍后"
        )
        viewModel.search(
            selectAirportEditText.text.toString()
        )
    }

    // 第一次加载不需要请求接口
    private class SearchResultSubscriber(private val activity: SearchActivity) : Subscriber<Any>() {

        /**
         * The first emission only sets resultReceived. Empty text restores the history view and
         * sets recordSearch again. Non-empty text searches, tracking 301305 only while
         * recordSearch is set. For example, "HK" searches and tracks, "HKG" only searches, and
         * clearing the field arms tracking again.
         */
        override fun onNext(event: Any?) {
            activity.run {
                if (!resultReceived) {
                    markResultReceived()
                    return
                }
                val searchKey = selectAirportEditText.text.toString()
                if (searchKey.isEmpty()) {
                    searchContent.removeAllViews()
                    searchNoResultContent.visibility = View.GONE
                    searchContent.visibility = View.VISIBLE
                    observeHistory()
                    recordSearch = true
                } else {
                    startSearch()
                    if (recordSearch) {
                        recordSearch = false
                        Tracker.trackEvent(
                            "301305",
                            BehaviourInfoBean(
                                "301305", Tracker2.baseInfo()
                            ).apply {
                                biz_info = BizInfoBean()
                            }
                        )
                    }
                }
            }
        }

        override fun onCompleted() {}

        override fun onError(e: Throwable?) {}

        override fun onStart() {}
    }

    /**
     * The only place resultReceived becomes true; it is called once, from the subscriber's first
     * emission.
     */
    fun markResultReceived() {
        resultReceived = true
    }

    companion object {}

    /**
     * These lifecycle and key overrides only report to the NBS instrumentation around the
     * superclass call and add no screen behaviour.
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }
}
