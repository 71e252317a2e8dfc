package com.melrefen.airlines.ui.search

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.view.SelectAirportEditText
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The search screen of the home search bar: typing searches the service (after a short pause),
 * Enter also stores the keyword in the history, and a result opens its CMS link. A keyword passed
 * in as SEARCH_VALUE becomes the field's hint.
 */
@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {

    private val viewModel: SearchViewModel by viewModels()

    @JvmField var selectAirportEditText: SelectAirportEditText? = null
    @JvmField var rvSearchContent: RecyclerView? = null
    @JvmField var historyLayout: LinearLayout? = null
    @JvmField var historyContent: LinearLayout? = null
    @JvmField var historyDelete: ImageView? = null
    @JvmField var content: LinearLayout? = null
    @JvmField var searchContent: LinearLayout? = null
    @JvmField var searchNoResultContent: LinearLayout? = null
    @JvmField var tvCancel: TextView? = null

    private val handler = Handler(Looper.getMainLooper())
    private val results = ArrayList<CmsInfo>()
    private val resultAdapter = ResultAdapter()
    private var pendingSearch: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search__activity)
        ButterKnife.bind(this)
        setTitleNavigationMiddleTitle(R.string.search_title)

        rvSearchContent?.layoutManager = LinearLayoutManager(this)
        rvSearchContent?.adapter = resultAdapter
        tvCancel?.setOnClickListener { finish() }
        historyDelete?.setOnClickListener { viewModel.clearHistory() }

        intent.getStringExtra("SEARCH_VALUE")?.takeIf { it.isNotEmpty() }?.let {
            selectAirportEditText?.hint = it
        }
        selectAirportEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                scheduleSearch(s?.toString().orEmpty())
            }
        })
        selectAirportEditText?.setOnEditorActionListener { _, actionId, event ->
            val isEnter = actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (isEnter) {
                // Enter on an empty field searches for the hint it was opened with.
                val typed = selectAirportEditText?.text?.toString().orEmpty()
                val keyword = typed.ifEmpty {
                    selectAirportEditText?.hint?.toString()?.takeIf { it != getString(R.string.search_hint) }.orEmpty()
                }
                if (keyword.isNotEmpty()) {
                    if (typed.isEmpty()) selectAirportEditText?.setText(keyword)
                    viewModel.addHistory(keyword)
                    viewModel.search(keyword)
                }
            }
            isEnter
        }

        viewModel.historyLiveData.observe(this) { showHistory(it) }
        viewModel.searchResultLiveData.observe(this) { showResults(it) }
        viewModel.loadHistory()
    }

    override fun onDestroy() {
        pendingSearch?.let { handler.removeCallbacks(it) }
        super.onDestroy()
    }

    /** Searches 400 ms after the last change; clearing the field shows the history again. */
    private fun scheduleSearch(keyword: String) {
        pendingSearch?.let { handler.removeCallbacks(it) }
        if (keyword.isBlank()) {
            searchContent?.visibility = View.GONE
            searchNoResultContent?.visibility = View.GONE
            historyLayout?.visibility =
                if (historyContent?.childCount ?: 0 > 0) View.VISIBLE else View.GONE
            return
        }
        pendingSearch = Runnable { viewModel.search(keyword.trim()) }.also {
            handler.postDelayed(it, SEARCH_DELAY_MS)
        }
    }

    private fun showHistory(history: List<String>) {
        val container = historyContent ?: return
        container.removeAllViews()
        for (keyword in history) {
            val item = TextView(this).apply {
                text = keyword
                textSize = 14f
                setPadding(0, dp(8), 0, dp(8))
                setOnClickListener {
                    selectAirportEditText?.setText(keyword)
                    selectAirportEditText?.setSelection(keyword.length)
                    viewModel.addHistory(keyword)
                }
            }
            container.addView(item)
        }
        val typing = selectAirportEditText?.text?.isNotEmpty() == true
        historyLayout?.visibility = if (history.isNotEmpty() && !typing) View.VISIBLE else View.GONE
    }

    private fun showResults(list: List<CmsInfo>?) {
        // Ignore an answer that arrives after the field was cleared.
        if (selectAirportEditText?.text.isNullOrBlank()) return
        results.clear()
        list?.let { results.addAll(it) }
        resultAdapter.notifyDataSetChanged()
        historyLayout?.visibility = View.GONE
        searchContent?.visibility = if (results.isEmpty()) View.GONE else View.VISIBLE
        searchNoResultContent?.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private inner class ResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cms = results[position]
            (holder.itemView as TextView).text = cms.name ?: cms.title.orEmpty()
            holder.itemView.setOnClickListener {
                selectAirportEditText?.text?.toString()?.takeIf { it.isNotBlank() }?.let { viewModel.addHistory(it) }
                DeepLinkUtil.handleCmsClick(cms, this@SearchActivity)
            }
        }

        override fun getItemCount(): Int = results.size
    }

    companion object {
        private const val SEARCH_DELAY_MS = 400L
    }
}
