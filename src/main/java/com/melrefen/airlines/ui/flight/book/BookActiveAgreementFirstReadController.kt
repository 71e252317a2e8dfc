/*
 * Drives a read-in-order flow over agreement links. bind attaches the links to the text view and
 * collects their URLs in text order. handleLinkClick and the check box listener open an
 * ActiveAgreementFirstReadPopup for the next unread URL, and each popup's agree callback calls
 * advance. urls, currentIndex and allRead are shared by all of these paths. After the last
 * agreement, the box is checked programmatically, and that check reaches onAllRead through the
 * listener.
 */
package com.melrefen.airlines.ui.flight.book

import android.content.Context
import android.content.res.Resources
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.melrefen.airlines.common.ActiveAgreementFirstReadPopup
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.view.HrefTextView
import com.zalnolia.hnairlib.view.HrefTextView.MyURLSpan

/**
 * 活动协议首次查看状态机。
 *
 * The agreement links have to be opened one after another in popups before the check box
 * can be checked; once all of them were read, a link click opens a preview instead.
 */
class BookActiveAgreementFirstReadController(
    private val context: Context,
    private val resources: Resources,
    private val postView: View,
    private val hiddenView: View,
    private val checkBox: CheckBox?,
    private val textView: HrefTextView?,
    private val urlAppender: BookActiveAgreementUrlAppender,
    private val hrefBinder: BookActiveAgreementHrefBinder,
    private val cmsPreview: BookActiveAgreementCmsPreview,
    private val onReset: Runnable,
    private val onAllRead: Runnable,
) {

    /**
     * Agreement URLs in the order their links appear in the text; index i also selects titles[i]
     * for the popup.
     */
    private val urls = ArrayList<String>()
    /**
     * Index of the next agreement the user has not yet agreed to.
     */
    private var currentIndex = 0
    private var allRead = false
    private var popup: ActiveAgreementFirstReadPopup? = null
    /**
     * Set while the listener itself unchecks the box, so that change is ignored instead of being
     * treated as a user uncheck.
     */
    private var refusingCheck = false
    private var currentText: String? = null
    private var titles: List<String>? = null

    fun bind(text: String?, readActiveAgreementTitles: List<String>?) {
        if (text.isNullOrEmpty()) {
            dismissPopup()
            hiddenView.visibility = View.GONE
            checkBox?.isChecked = false
            urls.clear()
            titles = null
            currentIndex = 0
            allRead = false
            currentText = null
        } else {
            dismissPopup()
            titles = readActiveAgreementTitles
            hiddenView.visibility = View.VISIBLE
            // Progress is kept only when the same text is bound again after at least one agreement
            // was read; for example, rebinding identical text at index 1 of 3 leaves the index at
            // 1. With a null text view nothing is reset.
            val sameText =
                !currentText.isNullOrEmpty() && text == currentText && (allRead || currentIndex > 0 && urls.isNotEmpty())
            currentText = text
            if (!sameText) {
                val tv = textView
                if (tv != null) {
                    hrefBinder.bindHrefs(tv, text, ::handleLinkClick)
                    refreshOrderedUrlsFromText()
                    currentIndex = 0
                    allRead = false
                }
            }
        }
    }

    /**
     * Installing the listener restarts progress at the first agreement.
     */
    fun setupCheckListener() {
        val cb = checkBox ?: return
        currentIndex = 0
        allRead = false
        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (refusingCheck) {
                return@setOnCheckedChangeListener
            }
            if (!isChecked) {
                onReset.run()
                currentIndex = 0
                dismissPopup()
                rebindLinks()
            } else if (!allRead) {
                refusingCheck = true
                buttonView.isChecked = false
                refusingCheck = false
                showPopup(currentIndex)
            } else {
                onAllRead.run()
            }
        }
    }

    fun reset() {
        hiddenView.visibility = View.GONE
        checkBox?.isChecked = false
        urls.clear()
        titles = null
        currentIndex = 0
        allRead = false
        currentText = null
        dismissPopup()
    }

    fun dismissPopup() {
        val p = popup
        if (p != null && p.isShowing) {
            p.dismiss()
        }
        // Drop the reference so the next showPopup creates a new popup.
        popup = null
    }

    private fun rebindLinks() {
        val text = currentText
        if (text.isNullOrEmpty()) return
        val tv = textView ?: return
        hrefBinder.bindHrefs(tv, text, ::handleLinkClick)
        refreshOrderedUrlsFromText()
    }

    /**
     * Linear search that returns the first match, so a URL listed twice always maps to its earlier
     * index.
     */
    private fun indexOfUrl(url: String?): Int {
        if (url.isNullOrEmpty()) return -1
        val count = urls.size
        for (index in 0 until count) {
            if (TextUtils.equals(url, urls[index])) {
                return index
            }
        }
        return -1
    }

    private fun isBlankUrl(url: String?): Boolean {
        val text = url?.trim().orEmpty()
        return text.isEmpty() || text == "about:blank"
    }

    private fun isValidLink(view: View?, span: MyURLSpan?): Boolean {
        return view is TextView && view.text != null && span != null
    }

    private fun handleLinkClick(view: View, span: MyURLSpan) {
        if (!isValidLink(view, span) || isBlankUrl(span.url)) return
        if (allRead) {
            // Everything was read: open the preview directly.
            cmsPreview.onLinkPreview(view, span)
            return
        }
        // Links before currentIndex were already read and open a preview. A later link opens its
        // own popup, but agreeing to it still advances from currentIndex, not from that link's
        // index.
        val index = indexOfUrl(span.url)
        if (index < 0) {
            // Unknown link: show the popup of the next unread agreement.
            showPopup(currentIndex)
        } else if (index < currentIndex) {
            cmsPreview.onLinkPreview(view, span)
        } else {
            showPopup(index)
        }
    }

    /**
     * Past the last URL, allRead is set before the check is posted, so the listener takes the
     * onAllRead branch.
     */
    private fun advance() {
        currentIndex++
        if (currentIndex < urls.size) {
            showPopup(currentIndex)
        } else {
            dismissPopup()
            rebindLinks()
            allRead = true
            postView.post {
                checkBox?.isChecked = true
            }
        }
    }

    private fun refreshOrderedUrlsFromText() {
        urls.clear()
        val tv = textView ?: return
        val str = tv.text
        if (str is Spanned) {
            val spanned = str
            val spans = spanned.getSpans(0, spanned.length, MyURLSpan::class.java)
            if (spans != null) {
                if (spans.isEmpty()) return
                // Spans are sorted by start so urls follows reading order; spans with empty URLs
                // are skipped, which shifts later indexes against titles.
                for (span in spans.sortedBy(spanned::getSpanStart)) {
                    val url = span.url
                    if (!url.isNullOrEmpty()) {
                        urls.add(url)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when there are no URLs or the index is out of range, and a popup that is no
     * longer showing is dropped so a new one gets created. The last agreement, for example index 2
     * of 3, does not require scrolling.
     */
    private fun showPopup(index: Int) {
        if (urls.isEmpty()) return
        val p = popup
        if (p != null && !p.isShowing) {
            popup = null
        }
        if (index in 0 until urls.size) {
            val title = titles?.getOrNull(index)?.trim().orEmpty()
            val pdfUrl = urls[index]
            val url = if (isBlankUrl(pdfUrl)) "about:blank" else urlAppender.appendAgreementUrl(
                pdfUrl
            )
            val hideCountdown = (index == urls.size - 1)
            val hint = resources.getString(R.string.ticket_book__active_agreement_scroll_hint)
            val advanceRunnable = Runnable { advance() }

            val existing = popup
            // A visible popup is reused by swapping its content rather than stacking a second one.
            if (existing != null && existing.isShowing) {
                existing.updateContent(
                    titleText = title,
                    url = url,
                    hintText = hint,
                    requireScroll = !hideCountdown,
                    callback = advanceRunnable,
                )
            } else {
                val newPopup = ActiveAgreementFirstReadPopup(
                    context = context,
                    title = title,
                    url = url,
                    hint = hint,
                    needScrollToRead = !hideCountdown,
                    agreeCallback = advanceRunnable,
                )
                popup = newPopup
                newPopup.showAtBottom(postView)
            }
        }
    }
}
