/*
 * Builds a check-message dialog body in code. A content area sits above a button row, and both are
 * placed against a horizontal guideline 40dp above the bottom. addContentView shows HTML that
 * passes Jsoup's basic safelist in a scrollable HrefTextView and any other content in a WebView.
 * refreshButtons replaces the button row after cancelling pending countdowns. Buttons with a
 * positive countdown stay disabled until their timer finishes, and live timers are tracked so they
 * can be cancelled on refresh or detach. Taps go through onClickBtn, and touch dispatch decides on
 * each move whether the parent may intercept.
 */
package com.melrefen.airlines.common.bookcheck

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.transition.TransitionManager
import com.melrefen.airlines.api.model.bookcheck.Btn
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.utils.removeViewsById
import com.zalnolia.hnairlib.view.HrefTextView
import kotlin.math.abs
import kotlin.math.ceil
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import wendu.dsbridge.R

class CheckMessageView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Ids of the buttons currently added, in creation order. They form the horizontal chain and
     * are what refreshButtons removes.
     */
    private val buttonIds: MutableList<Int> = ArrayList()
    private lateinit var guideline: Guideline
    /**
     * Timers still counting. Each removes itself in onFinish.
     */
    private val countDownTimers = mutableListOf<CountDownTimer>()

    init {
        initLayout()
    }

    private fun initLayout() {
        setBackgroundResource(R.drawable.melrefen_dialog_bg)
        setPadding(dpToPx(24), dpToPx(48), dpToPx(24), dpToPx(24))

        // The guideline gets no position here. It is placed only when layoutContent applies its
        // ConstraintSet.
        guideline = Guideline(context).apply {
            addView(this)
            id = generateViewId()
        }
    }

    var onClickBtn: ((btn: Btn) -> Unit)? = null

    /**
     * Adds the button to this layout straight away and records its id. The caller applies the
     * constraints.
     */
    private fun createButton(btn: Btn): Button {
        val button = Button(context).apply {
            addView(this)
            id = generateViewId()
        }
        button.apply {
            textSize = 14f
            text = btn.text
            gravity = Gravity.CENTER
            setLines(1)

            setOnClickListener {
                onClickBtn?.invoke(btn)
            }
        }
        buttonIds.add(button.id)
        return button
    }

    /**
     * With no highlighted button, the last button is drawn highlighted. Example: [A, B] makes B
     * red, while [A highlighted, B] makes A red and B white. A null or empty list adds nothing.
     */
    private fun layoutButtons(buttons: List<Btn>?) {
        if (buttons.isNullOrEmpty()) {
            return
        }

        val defaultButton = buttons.last()
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        val btnSpace = dpToPx(5.5f)
        var hasHighlight = false
        buttons.forEachIndexed { index, btn ->
            if (btn.isHighlight) {
                hasHighlight = true
            }
            // With three buttons, the first gets 4dp start and 9.5dp end, the middle gets 9.5dp on
            // both sides, and the last gets 9.5dp start and 4dp end.
            val marginStart = if (index == 0) 0 else btnSpace
            val marginEnd = if (index == buttons.lastIndex) 0 else btnSpace
            createButton(btn).apply {
                constraintSet.setMargin(id, ConstraintSet.START, dpToPx(4) + marginStart)
                constraintSet.setMargin(id, ConstraintSet.END, dpToPx(4) + marginEnd)
                // Zero width and height mean match-constraints, so the chained buttons share the
                // row width and fill the band between the guideline and the bottom.
                constraintSet.constrainWidth(id, 0)
                constraintSet.constrainHeight(id, 0)
                // Puts the top at the guideline's bottom and the bottom at the parent's bottom,
                // with bias 0.
                constraintSet.center(id, guideline.id, ConstraintSet.BOTTOM, 0, 0, ConstraintSet.BOTTOM, 0, 0f)

                // 没有高亮按钮时，最后一个按钮作为默认按钮高亮
                val isHighBtn = (defaultButton == btn && !hasHighlight)
                if (isHighBtn) {
                    setButtonStyle(true)
                } else {
                    setButtonStyle(btn.isHighlight)
                }
                startCountDownIfNeeded(this, btn, isHighBtn || btn.isHighlight)
            }
        }
        // Chains every recorded button from parent left to parent right, with the end buttons
        // against the edges.
        constraintSet.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            buttonIds.toIntArray(),
            null,
            ConstraintSet.CHAIN_SPREAD_INSIDE
        )
        TransitionManager.beginDelayedTransition(this)
        constraintSet.applyTo(this)
    }

    /**
     * A lone button is never promoted to highlighted. Only its own flag decides its style and
     * countdown colour.
     */
    private fun layoutSingleButton(btn: Btn) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        val button = createButton(btn).apply {
            setButtonStyle(btn.isHighlight)
            startCountDownIfNeeded(this, btn, btn.isHighlight)
            constraintSet.setMargin(id, ConstraintSet.START, dpToPx(4))
            constraintSet.setMargin(id, ConstraintSet.END, dpToPx(4))
            constraintSet.constrainWidth(id, 0)
            constraintSet.constrainHeight(id, 0)
            constraintSet.center(id, guideline.id, ConstraintSet.BOTTOM, 0, 0, ConstraintSet.BOTTOM, 0, 0f)
        }

        // Attaches both sides to the parent, so with zero width it spans the row minus 4dp on each
        // side.
        constraintSet.centerHorizontally(button.id, 0)

        TransitionManager.beginDelayedTransition(this)
        constraintSet.applyTo(this)
    }

    /**
     * Trimmed countdownSeconds that is non-numeric or not above zero means no countdown. For "3",
     * a 3000ms timer ticks about every second. ceil turns values such as 2999ms into 3, so the
     * label reads 3, 2, 1 before onFinish restores it.
     */
    private fun startCountDownIfNeeded(button: Button, fromBtn: Btn, isHighBtn: Boolean) {
        val countSeconds = fromBtn.countdownSeconds?.trim()?.toIntOrNull()
        if (countSeconds != null && countSeconds > 0) {
            // Text colour is set explicitly while disabled and chosen by whether the button is
            // highlighted.
            button.isEnabled = false
            if (isHighBtn) {
                button.setTextColor(resources.getColor(R.color.melrefen_common__text_color_FFFFFF))
            } else {
                button.setTextColor(resources.getColor(R.color.hnair_common__text_color_9B9B9B))
            }
            val btnText = fromBtn.text ?: ""
            button.text =
                context.getString(
                    com.zalnolia.melrefen.R.string.ticket_book__check_message_confirm_btn_text,
                    btnText,
                    countSeconds.toString()
                )
            object : CountDownTimer((countSeconds * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val seconds = ceil(millisUntilFinished / 1000.toDouble()).toInt()
                    if (seconds > 0) {
                        button.text = context.getString(
                            com.zalnolia.melrefen.R.string.ticket_book__check_message_confirm_btn_text,
                            btnText,
                            seconds.toString()
                        )
                        button.isEnabled = false
                    }
                }

                override fun onFinish() {
                    button.isEnabled = true
                    button.text = btnText
                    // Reapplying the style replaces the countdown text colour with the normal
                    // appearance.
                    button.setButtonStyle(isHighBtn)
                    countDownTimers.remove(this)
                }
            }.also {
                countDownTimers += it
            }.start()
        }
    }

    private fun Button.setButtonStyle(red: Boolean) {
        if (red) {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_DialogButtonRed)
            setBackgroundResource(R.drawable.dream_feather_background_red_big)
        } else {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_DialogButtonWhite)
            setBackgroundResource(R.drawable.dream_feather_background_white_big)
        }
    }

    /**
     * Timers are cancelled before their buttons are removed, so no tick rewrites a detached
     * button. A single button is laid out only when defaultButton is true, and otherwise the row
     * stays empty.
     */
    fun refreshButtons(buttons: List<Btn>, defaultButton: Boolean) {
        countDownTimers.forEach(CountDownTimer::cancel)
        countDownTimers.clear()
        removeViewsById(*buttonIds.toIntArray())
        buttonIds.clear()

        if (buttons.size == 1) {
            if (defaultButton) {
                layoutSingleButton(buttons.first())
            }
        } else {
            layoutButtons(buttons)
        }
    }

    /**
     * Each call adds a new content view. Content views added earlier are not removed here.
     */
    fun addContentView(content: String?, hasButton: Boolean, defaultSize: Boolean) {
        /*
        * 通过白名单校验的内容用 HrefTextView 显示，否则用 WebView 显示
        * */
        if (Jsoup.isValid(content.orEmpty(), Safelist.basic())) {
            val scrollView = NestedScrollView(context)
            addView(scrollView)
            scrollView.id = generateViewId()
            val textView = HrefTextView(context)
            scrollView.addView(textView)
            textView.id = generateViewId()

            textView.apply {
                textSize = 14f
                setTextColor(resources.getColor(R.color.charcoal_grey))
                setText(Html.fromHtmlWithBreaks(content), this)
                lineHeight = dpToPx(24)
            }
            layoutContent(scrollView, hasButton, defaultSize)
        } else {
            val webView = WebView(context)
            addView(webView)

            webView.settings.setSupportZoom(false)
            webView.isHorizontalScrollBarEnabled = false
            webView.isVerticalScrollBarEnabled = false
            webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
            webView.id = generateViewId()
            // Loads the HTML with an empty base URL and an empty history URL.
            webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "")
            layoutContent(webView, hasButton, defaultSize)
        }
    }

    /**
     * Uses a fresh ConstraintSet rather than a clone. It makes the guideline horizontal at 40dp
     * from the bottom. With defaultSize the content wraps up to 270dp, and otherwise it stretches
     * from the top. The content's bottom sits on the guideline when there are buttons and on the
     * parent otherwise, with a 50dp margin in both cases.
     */
    private fun layoutContent(contentView: View, hasButton: Boolean, defaultSize: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.create(guideline.id, 0)
        constraintSet.setGuidelineEnd(guideline.id, dpToPx(40))

        constraintSet.constrainWidth(contentView.id, 0)
        if (defaultSize) {
            constraintSet.constrainHeight(contentView.id, ConstraintSet.WRAP_CONTENT)
            constraintSet.constrainMaxHeight(contentView.id, dpToPx(270))
        } else {
            constraintSet.constrainHeight(contentView.id, 0)
            constraintSet.connect(contentView.id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
        }

        constraintSet.centerHorizontally(contentView.id, 0)
        if (hasButton) {
            constraintSet.connect(contentView.id, ConstraintSet.BOTTOM, guideline.id, ConstraintSet.TOP)
        } else {
            constraintSet.connect(contentView.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
        }

        constraintSet.setMargin(contentView.id, ConstraintSet.BOTTOM, dpToPx(50))

        TransitionManager.beginDelayedTransition(this)
        constraintSet.applyTo(this)
    }

    // 内部滑动重新该方法
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val currentX = event.x.toInt()
        val currentY = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.x.toInt() - lastTouchX
                val deltaY = event.y.toInt() - lastTouchY
                if (abs(deltaX) - abs(deltaY) * 2 > 0) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        lastTouchX = currentX
        lastTouchY = currentY
        return super.dispatchTouchEvent(event)
    }

    private var lastTouchX = 0
    private var lastTouchY = 0

    /**
     * Stops all pending countdowns once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimers.forEach(CountDownTimer::cancel)
        countDownTimers.clear()
    }
}
