/*
 * Shows a bottom popup with a title, a hint and an H5 page whose WebView is sized to its content,
 * so the surrounding NestedScrollView does the scrolling. The agree button appears once that
 * scroll view is near its bottom, or at once when scrolling is not required, and it becomes
 * clickable only after a five-second countdown. showAtLocation and updateContent reset the scroll
 * position, the flags and the timer, then start the countdown. Scroll events and WebView load
 * callbacks drive the height updates and the bottom check. dismiss cancels the timer.
 */
package com.melrefen.airlines.common

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.melrefen.airlines.view.DrawableLeftCenterButton
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.base.CommonPopup
import org.apache.cordova.ShouldOverrideUrlLoadingHelper

/**
 * 协议首读弹窗：展示标题与 H5 内容，滚动至底部后显示同意按钮，倒计时 5 秒结束后按钮才可点击。
 */
class ActiveAgreementFirstReadPopup(
    context: Context,
    title: String,
    url: String,
    hint: String,
    needScrollToRead: Boolean,
    agreeCallback: Runnable,
) :
    CommonPopup(context, R.layout.active_agreement_first_read_popup) {

    /**
     * SCROLL_TOLERANCE is compared with raw pixels, while the reveal distance is in dp and is
     * scaled by screen density before use.
     */
    companion object {
        private const val COUNTDOWN_SECONDS = 5
        private const val SCROLL_TOLERANCE = 8
        private const val SCROLL_BOTTOM_BUTTON_REVEAL_DP = 56
        private const val SCROLL_BOTTOM_SMOOTH_SCROLL_DELAY_MS = 48L
    }

    private val titleView: TextView = contentView.findViewById(R.id.tv_title)
    private val scrollHintView: TextView = contentView.findViewById(R.id.tv_scroll_hint)
    private val scrollContent: NestedScrollView = contentView.findViewById(R.id.scroll_content)
    private val webView: WebView = contentView.findViewById(R.id.web_content)
    private val agreeButton: DrawableLeftCenterButton =
        contentView.findViewById(R.id.btn_agree)
    private val closeButton: ImageView = contentView.findViewById(R.id.iv_close)

    /**
     * At most one timer is held; it is replaced in startCountdown and cleared in dismiss and
     * updateContent.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Supplies the seconds shown by updateAgreeButton when the button is revealed after some ticks
     * have already passed.
     */
    private var countdownSeconds: Long = COUNTDOWN_SECONDS.toLong()

    /** 5 秒已走完，可与「滚至底」共同决定按钮是否可点 */
    private var countdownFinished: Boolean = false

    /** 已滚至内容底部（或无需滚动） */
    private var scrolledToBottom: Boolean = false

    private var needScrollToRead: Boolean = false

    /**
     * A var so updateContent can swap it; the click listener reads this field on each click, so
     * the latest callback runs.
     */
    private var agreeCallback: Runnable

    init {
        this.needScrollToRead = needScrollToRead
        this.agreeCallback = agreeCallback

        applyTitleIfChanged(title)

        scrollHintView.text = hint

        // The button stays hidden and disabled until showAtLocation decides its visibility.
        agreeButton.visibility = View.GONE
        agreeButton.isEnabled = false
        agreeButton.alpha = 0.5f

        closeButton.setOnClickListener { dismiss() }
        // Every scroll change posts a bottom check, which does nothing once scrolledToBottom is
        // true.
        scrollContent.setOnScrollChangeListener(View.OnScrollChangeListener {
                _, _, _, _, _ ->
            scheduleScrollCheckPost()
        })

        setupWebView()

        agreeButton.setOnClickListener {
            this.agreeCallback.run()
        }

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url)
        }
    }

    /**
     * A title made only of whitespace trims to empty and hides the title view.
     */
    private fun applyTitleIfChanged(title: String) {
        val next = title.trim()
        if (TextUtils.isEmpty(next)) {
            titleView.visibility = View.GONE
            titleView.text = ""
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = next
        }
    }

    /**
     * The immediate pass and the second pass 48 ms later both scroll to the bottom, so a layout
     * change that lands after the first pass is still covered.
     */
    private fun scheduleScrollToBottom() {
        scrollContent.post { scrollToContentBottom() }
        scrollContent.postDelayed({ scrollToContentBottom() }, SCROLL_BOTTOM_SMOOTH_SCROLL_DELAY_MS)
    }

    private fun scrollToContentBottom() {
        if (!isShowing) return
        val child = scrollContent.getChildAt(0) ?: return
        child.requestLayout()
        scrollContent.requestLayout()
        // Content 2000 px in a 1200 px viewport gives 800; shorter content clamps to 0.
        val viewportH = scrollContent.height - scrollContent.paddingTop - scrollContent.paddingBottom
        val contentH = child.height
        val maxScroll = (contentH - viewportH).coerceAtLeast(0)
        scrollContent.scrollTo(0, maxScroll)
    }

    /**
     * Posting defers the check until after pending layout, so the heights it reads are current.
     */
    private fun scheduleScrollCheckPost() {
        if (scrolledToBottom || !isShowing) return
        scrollContent.post { checkScrolledToBottom() }
    }

    private fun checkScrolledToBottom() {
        if (!isShowing || scrolledToBottom) return
        val atBottom = isScrolledToBottom(scrollContent)
        // Once set, scrolledToBottom stays true until showAtLocation or updateContent resets it,
        // so the button is revealed only once per show.
        if (atBottom) {
            scrolledToBottom = true
            agreeButton.visibility = View.VISIBLE
            updateAgreeButton()
            scheduleScrollToBottom()
        }
    }

    private fun isScrolledToBottom(scrollView: NestedScrollView): Boolean {
        val contentView = scrollView.getChildAt(0) ?: return false
        val contentHeight = contentView.height
        val scrollViewHeight = scrollView.height - scrollView.paddingTop - scrollView.paddingBottom
        val scrollY = scrollView.scrollY
        // Content up to 8 px taller than the viewport counts as not needing a scroll, for example
        // 1208 px in a 1200 px viewport.
        if (contentHeight <= scrollViewHeight + SCROLL_TOLERANCE) {
            return true
        }
        // At density 3 this is 168 px; with a 1200 px viewport and 3000 px of content, any scrollY
        // of 1632 or more counts as the bottom.
        val near = (SCROLL_BOTTOM_BUTTON_REVEAL_DP * scrollView.resources.displayMetrics.density).toInt()
        return scrollY + scrollViewHeight >= contentHeight - near
    }

    /**
     * The button's state depends only on countdownFinished; the countdown label is formatted with
     * the remaining seconds.
     */
    private fun updateAgreeButton() {
        if (countdownFinished) {
            agreeButton.text = context.getString(R.string.ticket_book__active_agreement_btn_confirm_last)
            agreeButton.isEnabled = true
            agreeButton.alpha = 1f
        } else {
            agreeButton.isEnabled = false
            agreeButton.alpha = 0.5f
            agreeButton.text = context.getString(
                R.string.ticket_book__active_agreement_btn_countdown_last,
                countdownSeconds
            )
        }
    }

    private fun applyJsContentHeight(value: String?) {
        if (value.isNullOrBlank()) return
        // evaluateJavascript returns the value as a JSON string, so surrounding quotes are
        // stripped before parsing; a null or non-numeric result is ignored.
        val trimmed = value.trim().trim('"')
        val heightPx = trimmed.toFloatOrNull() ?: return
        // The page height is multiplied by density and raised to at least 80; for example 500 at
        // density 2.75 gives 1375 px.
        val base = (heightPx * webView.resources.displayMetrics.density).toInt().coerceAtLeast(80)
        webView.post { applyWebViewHeight(base) }
    }

    private fun applyWebViewHeight(heightPx: Int) {
        val lp = webView.layoutParams
        val newH = heightPx
        // This path only grows the WebView; updateWebViewHeight can set an exact, smaller value.
        if (lp.height < newH) {
            lp.height = newH
            webView.layoutParams = lp
        }
        scheduleScrollCheckPost()
    }

    /**
     * Disabling nested scrolling leaves the outer NestedScrollView as the scroller whose position
     * the bottom check reads.
     */
    private fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.isVerticalScrollBarEnabled = false
        webView.isNestedScrollingEnabled = false
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    view.post { updateWebViewHeight() }
                }
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // After each page load, links with target _blank lose the target, and http or
                // https hrefs get a newtab: prefix. Links with target _h5file get an apph5:
                // prefix, and shouldOverrideUrlLoading then sees the prefixed URLs.
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {" +
                        "   var i;" +
                        "for (i=0; i<allLinks.length; i++) {" +
                        "     var link = allLinks[i];" +
                        "     var target = link.getAttribute('target');" +
                        "     if(target) {" +
                        "       if(target == '_blank') {" +
                        "         link.removeAttribute('target');" +
                        "         var aHref = link.getAttribute('href');" +
                        "         if(aHref.match(/^http(s)?:/)) {" +
                        "           link.setAttribute('href','newtab:'+aHref);" +
                        "         }" +
                        "       }" +
                        "       else if(target == '_h5file') {" +
                        "         link.setAttribute('target','');" +
                        "         var aHref = link.getAttribute('href');" +
                        "         link.setAttribute('href','apph5:'+aHref);" +
                        "       }" +
                        "     }" +
                        "   }" +
                        " }")
                // The height is measured right away and also requested from the page. A second
                // measurement and bottom check follow 400 ms later, after content has had time to
                // settle.
                view.post {
                    updateWebViewHeight()
                    evaluateContentHeightJs()
                }
                view.postDelayed({
                    updateWebViewHeight()
                    scheduleScrollCheckPost()
                }, 400)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // The helper's return value decides whether the WebView navigates itself.
                return ShouldOverrideUrlLoadingHelper.shouldOverrideUrlLoading(context, url, false)
            }
        }
    }

    /**
     * 用 JS 读取页面内容高度（scrollHeight/offsetHeight 取最大值），作为 [WebView.measure] 结果的补充。
     */
    private fun evaluateContentHeightJs() {
        // The script returns the largest of the body and document element scroll and offset
        // heights.
        webView.evaluateJavascript(
            "(function(){" +
                "var b=document.body,e=document.documentElement;" +
                "return Math.max(b?b.scrollHeight:0,b?b.offsetHeight:0,e?e.scrollHeight:0,e?e.offsetHeight:0);" +
                "})();"
        ) { value ->
            applyJsContentHeight(value)
        }
    }

    fun showAtBottom(anchor: View) {
        // The call goes through the overridden showAtLocation, which resets state and starts the
        // countdown.
        showAtLocation(anchor, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    private fun startCountdown() {
        // Cancelling first keeps a single timer alive, so ticks from an earlier show cannot
        // overwrite the label.
        countDownTimer?.cancel()
        countdownFinished = false
        countdownSeconds = COUNTDOWN_SECONDS.toLong()
        val totalMillis = COUNTDOWN_SECONDS * 1000L
        countDownTimer = object : CountDownTimer(totalMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks that arrive after the popup closed without dismiss stop the timer.
                if (!isShowing) {
                    cancel()
                    return
                }
                // Rounds up, so 4999 ms shows 5 and 3999 ms shows 4; a value of 0 is never written
                // here.
                val seconds = (millisUntilFinished + 999L) / 1000L
                if (seconds > 0) {
                    countdownSeconds = seconds
                    // A hidden button is not relabelled; updateAgreeButton uses countdownSeconds
                    // when checkScrolledToBottom reveals it.
                    if (agreeButton.visibility == View.VISIBLE) {
                        agreeButton.text = context.getString(
                            R.string.ticket_book__active_agreement_btn_countdown_last,
                            seconds
                        )
                    }
                }
            }

            override fun onFinish() {
                if (!isShowing) return
                countdownFinished = true
                countdownSeconds = 0
                // If the button is still hidden, updateAgreeButton enables it later when it is
                // revealed, because countdownFinished is already true.
                if (agreeButton.visibility == View.VISIBLE) {
                    agreeButton.text =
                        context.getString(R.string.ticket_book__active_agreement_btn_confirm_last)
                    agreeButton.isEnabled = true
                    agreeButton.alpha = 1f
                }
            }
        }
        countDownTimer?.start()
    }

    override fun dismiss() {
        // The timer is cancelled before the popup closes so no tick or finish touches the views
        // afterwards.
        val timer = countDownTimer
        if (timer != null) {
            timer.cancel()
        }
        countDownTimer = null
        super.dismiss()
    }

    private fun updateWebViewHeight() {
        if (!isShowing) return
        val width = webView.width
        // Zero width means the WebView has not been laid out yet, so the measurement is retried on
        // the next frame.
        if (width <= 0) {
            webView.post { updateWebViewHeight() }
            return
        }
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        webView.measure(widthSpec, heightSpec)
        var measured = webView.measuredHeight
        // Measured heights under 80 fall back to the deprecated contentHeight when that is
        // positive; a height still at zero is retried every 200 ms while the popup is showing.
        if (measured < 80) {
            @Suppress("DEPRECATION")
            val contentH = webView.contentHeight
            if (contentH > 0) {
                measured = contentH.coerceAtLeast(measured)
            }
        }
        if (measured <= 0) {
            webView.postDelayed({ updateWebViewHeight() }, 200)
            return
        }
        val layoutParams = webView.layoutParams
        // This exact assignment can shrink the WebView, unlike applyWebViewHeight.
        if (layoutParams.height != measured) {
            layoutParams.height = measured
            webView.layoutParams = layoutParams
        }
    }

    override fun showAtLocation(anchor: View, gravity: Int, x: Int, y: Int) {
        // super runs first so isShowing is true before the posted checks and the timer run.
        super.showAtLocation(anchor, gravity, x, y)
        scrollContent.scrollTo(0, 0)
        // When scrolling is not required, the button is shown at once but stays disabled until the
        // countdown ends.
        scrolledToBottom = !needScrollToRead
        countdownFinished = false
        countdownSeconds = COUNTDOWN_SECONDS.toLong()
        agreeButton.visibility = if (needScrollToRead) View.GONE else View.VISIBLE
        updateAgreeButton()
        startCountdown()
    }

    /**
     * 复用本弹窗（仅在显示时生效）：更换标题/H5/提示，重置滚动位置与按钮状态并重新倒计时。
     */
    fun updateContent(
        titleText: String,
        url: String,
        hintText: String,
        requireScroll: Boolean,
        callback: Runnable,
    ) {
        // Does nothing unless the popup is showing; the new content is not stored for a later
        // show.
        if (!isShowing) return
        this.needScrollToRead = requireScroll
        this.agreeCallback = callback
        applyTitleIfChanged(titleText)
        scrollHintView.text = hintText
        scrollHintView.visibility = View.VISIBLE
        scrollContent.scrollTo(0, 0)
        scrolledToBottom = !needScrollToRead
        agreeButton.visibility = if (needScrollToRead) View.GONE else View.VISIBLE
        agreeButton.isEnabled = false
        agreeButton.alpha = 0.5f
        countdownFinished = false
        countdownSeconds = COUNTDOWN_SECONDS.toLong()
        val lp = webView.layoutParams
        // Resetting to WRAP_CONTENT, which is a negative constant, lets the grow-only check in
        // applyWebViewHeight accept any positive height for the new page.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        webView.layoutParams = lp
        countDownTimer?.cancel()
        countDownTimer = null
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url)
        }
        // startCountdown cancels any remaining timer and begins a fresh five seconds for the new
        // content.
        startCountdown()
    }
}
