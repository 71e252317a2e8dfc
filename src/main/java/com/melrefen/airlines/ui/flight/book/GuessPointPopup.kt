/*
 * Bottom popup that shows a points value and an optional notice, both rendered from HTML, plus a
 * members-only tag for lite users. Views are looked up lazily from popupView. Callers set the tip
 * data through setTipInfo before a tap on the extra view can open a confirm popup. setBottomOffset
 * must be called before showAtLocation, because the offset is read there for both the height and
 * the y position. The popup is closed through its close icon.
 */
package com.melrefen.airlines.ui.flight.book

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.melrefen.airlines.common.ConfirmPopup
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.view.interceptUrlSpans
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.base.CommonPopup
import com.zalnolia.hnairlib.util.ScreenUtil

/**
 * 积分弹窗
 *
 */
class GuessPointPopup(val context: Context, val anchorView: View) :
    CommonPopup(context, R.layout.ticket_book__guesspoint_popup) {

    /**
     * Each lazy lookup runs once on first access and then returns the cached view.
     */
    val mTvGuessPoint: TextView by lazy {
        popupView.findViewById<TextView>(R.id.tv_guessPointValue)
    }

    val mTvExtraBef: TextView by lazy {
        popupView.findViewById<TextView>(R.id.tv_extra_bef)
    }
    val tagView: TextView by lazy {
        popupView.findViewById<TextView>(R.id.tagView)
    }
    val mTipView: View by lazy {
        popupView.findViewById<View>(R.id.ly_tip)
    }

    val mTvNotice: TextView by lazy {
        popupView.findViewById<TextView>(R.id.tv_notice)
    }

    val tvLug: TextView by lazy {
        popupView.findViewById<TextView>(R.id.tv_rob_popup)
    }

    /**
     * Pixel gap kept between the popup bottom and the navigation bar. It is read only in
     * showAtLocation.
     */
    private var bottomOffset = 0

    /**
     * Both values must be non-empty for showConfirmPopup to act. Only the message is shown.
     */
    private var tipTag: String? = null
    private var tipMessage: String? = null

    init {
        // The popup takes no focus, and touches outside it do not dismiss it.
        isFocusable = false
        isOutsideTouchable = false

        popupView.findViewById<View>(R.id.iv_endore_close).setOnClickListener {
            dismiss()
        }
        mTvExtraBef.setOnClickListener {
            showConfirmPopup()
        }
    }

    /**
     * Spanned input is kept with its spans, and other text is parsed as HTML. It is copied into a
     * SpannableStringBuilder. Link interception and LinkMovementMethod are enabled only when
     * URLSpans exist, so plain text keeps default touch handling. Null clears the view.
     */
    private fun setHtmlText(view: TextView, text: CharSequence?) {
        if (text == null) {
            view.text = null
            return
        }
        val spanned = text as? Spanned ?: Html.fromHtml(text.toString())
        view.text = SpannableStringBuilder(spanned)
        val sp = view.text as? Spanned
        if (sp != null) {
            val urlSpans = sp.getSpans(0, view.text.length, URLSpan::class.java)
            if (urlSpans?.isNotEmpty() == true) {
                view.interceptUrlSpans()
                view.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    fun showConfirmPopup() {
        // Returns silently until setTipInfo has supplied both the tag and the message.
        if (TextUtils.isEmpty(tipTag) || TextUtils.isEmpty(tipMessage)) {
            return
        }
        val mConfirmPopup =
            ConfirmPopup(context, "", tipMessage)
        if (!mConfirmPopup.isShowing) {
            mConfirmPopup.showAtLocation(anchorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    fun setBottomOffset(value: Int) {
        this.bottomOffset = value
    }

    fun setTipInfo(extraBefViewVisibility: Int, tipTag: String?, tipMessage: String?) {
        mTvExtraBef.visibility = extraBefViewVisibility
        this.tipTag = tipTag
        this.tipMessage = tipMessage
    }

    /**
     * An empty or null notice hides the whole tip container, not just the text. The lite-user
     * check runs on every call, so the tag follows the current user state.
     */
    fun updateContent(guessPointValue: CharSequence?, notice: CharSequence?) {
        setHtmlText(mTvGuessPoint, guessPointValue)
        if (!TextUtils.isEmpty(notice)) {
            mTipView.visibility = View.VISIBLE
            setHtmlText(mTvNotice, notice)
        } else {
            mTipView.visibility = View.GONE
        }
        if (AppInjector.userManager.isLiteUser) {
            tagView.text = context.getString(R.string.member_exclusive_tag)
            tagView.visibility = View.VISIBLE
        } else {
            tagView.visibility = View.GONE
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // The context must be an Activity, or this cast throws ClassCastException. A null parent
        // leaves the inset at 0.
        val height = ScreenUtil.getScreenHeight(context as Activity)
        val insets = parent?.let { ViewCompat.getRootWindowInsets(it)?.getInsets(WindowInsetsCompat.Type.navigationBars()) }
        val inset = insets?.bottom ?: 0
        this.height = (height - inset - bottomOffset - inset)
        // The popup is always pinned to the bottom edge and lifted by bottomOffset plus the
        // navigation-bar inset, whatever gravity and position the caller passed.
        super.showAtLocation(parent, Gravity.BOTTOM, 0, bottomOffset + inset)
    }
}
