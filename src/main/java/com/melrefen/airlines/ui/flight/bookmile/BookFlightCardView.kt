/*
 * Builds a flight booking card entirely in code. Each child view is created in a property
 * initializer, given a generated id and added either to the card itself or to the inner
 * flightInfoLayout; init then positions them all with two ConstraintSets. The outer set stacks the
 * two tips, a barrier, the plane/date/flight-number row, the rounded info block and the tips text.
 * The inner set lays out the segment view, divider, cabin row with its badge and links, the
 * mixed-cabin tag, the ad banner and a bottom spacer. Callers fill the card through setters that
 * switch visibility together with content, and setTagAds uses a request counter so that only the
 * latest banner load is applied.
 */
package com.melrefen.airlines.ui.flight.bookmile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.view.SegView
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.wrap.GlideWrap
import wendu.dsbridge.R

class BookFlightCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Hidden until setTopTip receives a non-empty headTip; the outer set pins it to the card's
     * top-right with 12dp margins.
     */
    private val topTip = TextView(context).apply {
        id = generateViewId()
        textSize = 12f
        setTextColor(Utils.getColor7(context, R.color.pale_red))
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warining_time, 0, 0, 0)
        compoundDrawablePadding = 5.dpToPx()
        addView(this)
        visibility = View.GONE
    }

    /**
     * Despite its name, this tip is pinned to the card's top-left on the same top edge as topTip,
     * not below it; setTopTip shows it only for non-empty bottomTips.
     */
    private val bottomTip = TextView(context).apply {
        id = generateViewId()
        textSize = 12f
        setTextColor(Utils.getColor7(context, R.color.pale_red))
        addView(this)
        visibility = View.GONE
    }

    // The barrier itself is created by the constraint set in init
    private var barrier = Barrier(context).apply {
        id = generateViewId()
        addView(this)
    }

    /**
     * Anchors the date row: flightDate and the separator are centred vertically on this icon's top
     * and bottom.
     */
    val planeView = ImageView(context).apply {
        id = generateViewId()
        setImageResource(R.drawable.ic_plane_red_go)
        addView(this)
    }

    /**
     * Written by setFlightDate.
     */
    internal var flightDate = TextView(context).apply {
        id = generateViewId()
        textSize = 14f
        setTextColor(Utils.getColor7(context, R.color.charcoal_grey))
        addView(this)
    }

    /**
     * Constrained on both sides, between flightDate and flightNoView, so it sits centred in the
     * 16dp gap that flightNoView keeps from the date.
     */
    private var separator = TextView(context).apply {
        id = generateViewId()
        textSize = 14f
        text = "|"
        setTextColor(Utils.getColor7(context, R.color.color_light_gray))
        addView(this)
    }

    val flightNoView = TextView(context).apply {
        id = generateViewId()
        gravity = Gravity.CENTER_VERTICAL
        setTextColor(Utils.getColor7(context, R.color.charcoal_grey))
        textSize = 14f
        addView(this)
    }

    private val flightInfoLayout = ConstraintLayout(context).apply {
        id = generateViewId()
        setBackgroundResource(R.drawable.bg_book_card_flight_info)
        setPadding(paddingLeft, 10.dpToPx(), paddingRight, paddingBottom)
        clipChildren = false
        clipToPadding = false
        this@BookFlightCardView.addView(this)
    }

    /**
     * Added to flightInfoLayout, so its constraints come from flightInfoSet and not from the outer
     * set.
     */
    val segView = SegView(context).apply {
        id = generateViewId()
        placeAlignCenter = false
        flightInfoLayout.addView(this)
    }

    /**
     * 1dp line inset 12dp from the segment view's edges; setFlightNo paints the '|' character in
     * the same colour.
     */
    private val divider = View(context).apply {
        id = generateViewId()
        setBackgroundColor(Color.parseColor("#FFf0f1f5"))
        flightInfoLayout.addView(this)
    }

    /**
     * Fills the space between a 12dp left inset and limitedTimeOfferView, wrapping to at most two
     * lines and ending in an ellipsis.
     */
    val cabinView = TextView(context).apply {
        id = generateViewId()
        textSize = 12f
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
        setTextColor(
            resources.getColor(R.color.charcoal_grey)
        )
        flightInfoLayout.addView(this)
    }

    /**
     * 限时特价
     */
    val limitedTimeOfferView = ImageView(context).apply {
        id = View.generateViewId()
        scaleType = ImageView.ScaleType.FIT_CENTER
        adjustViewBounds = true
        setImageResource(R.drawable.ic_limited_time_offer)
        visibility = View.GONE
        isClickable = true
        isFocusable = true
        flightInfoLayout.addView(this)
    }

    /**
     * Hidden by default; when shown it sits 2dp below the cabin text at the left inset, and
     * tagAdsView is placed below it.
     */
    val cabinMixedView = TextView(context).apply {
        id = View.generateViewId()
        textSize = 10f
        setTypeface(null, Typeface.BOLD)
        setTextColor(Color.WHITE)
        flightInfoLayout.addView(this)
        gravity = Gravity.CENTER
        visibility = View.GONE
        setText(R.string.ticket_book_mixed_cabin)
        setBackgroundResource(R.drawable.ic_mixed_cabin_tag_bg_up)
        setPadding(6.dpToPx(), 0, 6.dpToPx(), 0)
    }

    /**
     * Anchors the right end of the cabin row: it is pinned to segView's right edge with a 12dp
     * margin. baggageTipView sits 20dp to its left, the offer badge 8dp left of that, and
     * cabinView takes whatever width remains.
     */
    val rightView = TextView(context).apply {
        // 右边的更多信息
        id = generateViewId()
        textSize = 12f
        text = context.getText(R.string.ticket_book__more_right)
        compoundDrawablePadding = 6
        gravity = Gravity.CENTER_VERTICAL
        setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(R.drawable.ic_flight_right), null, null, null
        )
        setTextColor(
            resources.getColor(R.color.charcoal_grey)
        )
        flightInfoLayout.addView(this)
    }

    /**
     * Placed between the offer badge and rightView, and centred vertically on the cabin text.
     */
    val baggageTipView = TextView(context).apply {
        id = generateViewId()
        textSize = 12f
        text = context.getText(R.string.ticket_book__trip_detail)
        compoundDrawablePadding = 6
        gravity = Gravity.CENTER_VERTICAL
        setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(R.drawable.ic_flight_detail), null, null, null
        )
        setTextColor(
            resources.getColor(R.color.charcoal_grey)
        )
        flightInfoLayout.addView(this)
    }

    /**
     * The inner set gives it a width of 0, which is MATCH_CONSTRAINT between the parent's start
     * and end, and a 28dp height that setTagAds replaces once an image loads.
     */
    val tagAdsView = ImageView(context).apply {
        id = generateViewId()
        scaleType = ImageView.ScaleType.FIT_CENTER
        visibility = View.GONE
        flightInfoLayout.addView(this)
    }

    /**
     * 10dp spacer tied to the inner layout's bottom, so it closes the vertical chain that gives
     * flightInfoLayout its wrap-content height.
     */
    val space = View(context).apply {
        id = View.generateViewId()
        flightInfoLayout.addView(this)
    }

    /**
     * Added to the outer card, not to the info block; it spans the card below flightInfoLayout and
     * is shown by setTipsText.
     */
    val tipsTextView = TextView(context).apply {
        id = generateViewId()
        textSize = 12f
        visibility = View.GONE
        text = context.getText(R.string.ticket_book__process__rob_cabin_text)
        gravity = Gravity.CENTER_VERTICAL
        setPadding(12.dpToPx(), 5.dpToPx(), 12.dpToPx(), 5.dpToPx())
        background = context.getDrawable(R.drawable.bg_book_refund_tips)
        setTextColor(resources.getColor(R.color.color_deep_red))
        addView(this)
    }

    /**
     * Kotlin runs the property initializers above in order before this block, so every child
     * already exists with its id when the sets below clone the layouts.
     */
    init {
        clipChildren = false
        clipToPadding = false
        // clone copies the current layout params of every child of the card, so the connections
        // added here are layered on top of them.
        val constraintSet = ConstraintSet().apply {
            clone(this@BookFlightCardView)
            constrainWidth(bottomTip.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(bottomTip.id, ConstraintSet.WRAP_CONTENT)
            setMargin(bottomTip.id, ConstraintSet.TOP, 12.dpToPx())
            connect(
                bottomTip.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP
            )
            connect(
                bottomTip.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 12.dpToPx()
            )

            constrainWidth(topTip.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(topTip.id, ConstraintSet.WRAP_CONTENT)
            setMargin(topTip.id, ConstraintSet.TOP, 12.dpToPx())
            connect(
                topTip.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP
            )
            connect(
                topTip.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 12.dpToPx()
            )

            // The barrier follows the lower bottom edge of the two tips, and the date row is
            // attached to it, so the row always clears whichever tip is taller.
            createBarrier(barrier.id, Barrier.BOTTOM, 0, bottomTip.id, topTip.id)

            constrainWidth(planeView.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(planeView.id, ConstraintSet.WRAP_CONTENT)
            setMargin(planeView.id, ConstraintSet.TOP, 12.dpToPx())
            connect(
                planeView.id, ConstraintSet.TOP, barrier.id, ConstraintSet.BOTTOM
            )
            connect(
                planeView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 12.dpToPx()
            )

            constrainWidth(flightDate.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(flightDate.id, ConstraintSet.WRAP_CONTENT)
            connect(
                flightDate.id, ConstraintSet.LEFT, planeView.id, ConstraintSet.RIGHT
            )
            connect(
                flightDate.id, ConstraintSet.TOP, planeView.id, ConstraintSet.TOP
            )
            connect(
                flightDate.id, ConstraintSet.BOTTOM, planeView.id, ConstraintSet.BOTTOM
            )
            setMargin(flightDate.id, ConstraintSet.LEFT, 4.dpToPx())

            constrainWidth(flightNoView.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(flightNoView.id, ConstraintSet.WRAP_CONTENT)
            connect(
                flightNoView.id, ConstraintSet.LEFT, flightDate.id, ConstraintSet.RIGHT, 16.dpToPx()
            )
            connect(
                flightNoView.id, ConstraintSet.TOP, flightDate.id, ConstraintSet.TOP
            )
            connect(
                flightNoView.id, ConstraintSet.BOTTOM, flightDate.id, ConstraintSet.BOTTOM
            )

            constrainWidth(separator.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(separator.id, ConstraintSet.WRAP_CONTENT)
            connect(
                separator.id, ConstraintSet.LEFT, flightDate.id, ConstraintSet.RIGHT
            )
            connect(
                separator.id, ConstraintSet.RIGHT, flightNoView.id, ConstraintSet.LEFT
            )
            connect(
                separator.id, ConstraintSet.TOP, planeView.id, ConstraintSet.TOP
            )
            connect(
                separator.id, ConstraintSet.BOTTOM, planeView.id, ConstraintSet.BOTTOM
            )
            setMargin(separator.id, ConstraintSet.LEFT, 4.dpToPx())
            setMargin(separator.id, ConstraintSet.RIGHT, 4.dpToPx())

            // MATCH_CONSTRAINT with 12dp left and right connections makes the info block span the
            // card minus 12dp on each side.
            constrainWidth(flightInfoLayout.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(flightInfoLayout.id, ConstraintSet.WRAP_CONTENT)
            connect(
                flightInfoLayout.id, ConstraintSet.TOP, flightDate.id, ConstraintSet.BOTTOM, 12.dpToPx()
            )
            connect(
                flightInfoLayout.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 12.dpToPx()
            )
            connect(
                flightInfoLayout.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 12.dpToPx()
            )

            constrainWidth(tipsTextView.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(tipsTextView.id, ConstraintSet.WRAP_CONTENT)
            connect(
                tipsTextView.id, ConstraintSet.TOP, flightInfoLayout.id, ConstraintSet.BOTTOM, 6.dpToPx()
            )
            connect(
                tipsTextView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 12.dpToPx()
            )
            connect(
                tipsTextView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 12.dpToPx()
            )
            // The bottom is pinned to the card's bottom with 12dp, which ends the vertical chain
            // that sizes the card.
            connect(
                tipsTextView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 12.dpToPx()
            )
            // This gone margin applies when the top anchor, flightInfoLayout, is GONE; the tips
            // then attach to the date row with no gap.
            setGoneMargin(tipsTextView.id, ConstraintSet.TOP, 0)
        }

        // Cloned from flightInfoLayout, so this set covers only the views added to the inner
        // layout.
        val flightInfoSet = ConstraintSet().apply {
            clone(flightInfoLayout)

            constrainWidth(segView.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(segView.id, ConstraintSet.WRAP_CONTENT)
            connect(segView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(
                segView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT
            )
            connect(
                segView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT
            )

            constrainWidth(divider.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(divider.id, 1.dpToPx())
            connect(
                divider.id, ConstraintSet.TOP, segView.id, ConstraintSet.BOTTOM, 8.dpToPx()
            )
            connect(
                divider.id, ConstraintSet.LEFT, segView.id, ConstraintSet.LEFT, 12.dpToPx()
            )
            connect(
                divider.id, ConstraintSet.RIGHT, segView.id, ConstraintSet.RIGHT, 12.dpToPx()
            )

            constrainWidth(cabinView.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(cabinView.id, ConstraintSet.WRAP_CONTENT)
            setMargin(cabinView.id, ConstraintSet.TOP, 8.dpToPx())
            setMargin(cabinView.id, ConstraintSet.RIGHT, 6.dpToPx())
            connect(
                cabinView.id, ConstraintSet.TOP, divider.id, ConstraintSet.BOTTOM
            )
            connect(
                cabinView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 12.dpToPx()
            )
            // When the badge is GONE it collapses against baggageTipView, so the cabin text then
            // extends up to the detail link, less its own 6dp right margin.
            connect(
                cabinView.id, ConstraintSet.RIGHT, limitedTimeOfferView.id, ConstraintSet.LEFT
            )

            constrainWidth(limitedTimeOfferView.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(limitedTimeOfferView.id, 16.dpToPx())
            setMargin(limitedTimeOfferView.id, ConstraintSet.RIGHT, 8.dpToPx())
            connect(
                limitedTimeOfferView.id, ConstraintSet.RIGHT, baggageTipView.id, ConstraintSet.LEFT
            )
            connect(
                limitedTimeOfferView.id, ConstraintSet.TOP, cabinView.id, ConstraintSet.TOP
            )
            connect(
                limitedTimeOfferView.id, ConstraintSet.BOTTOM, cabinView.id, ConstraintSet.BOTTOM
            )

            constrainWidth(cabinMixedView.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(cabinMixedView.id, ConstraintSet.WRAP_CONTENT)
            setMargin(cabinMixedView.id, ConstraintSet.TOP, 2.dpToPx())
            connect(
                cabinMixedView.id, ConstraintSet.TOP, cabinView.id, ConstraintSet.BOTTOM
            )
            connect(
                cabinMixedView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 12.dpToPx()
            )

            constrainWidth(baggageTipView.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(baggageTipView.id, ConstraintSet.WRAP_CONTENT)
            setMargin(baggageTipView.id, ConstraintSet.RIGHT, 20.dpToPx())
            connect(
                baggageTipView.id, ConstraintSet.RIGHT, rightView.id, ConstraintSet.LEFT
            )
            connect(
                baggageTipView.id, ConstraintSet.TOP, cabinView.id, ConstraintSet.TOP
            )
            connect(
                baggageTipView.id, ConstraintSet.BOTTOM, cabinView.id, ConstraintSet.BOTTOM
            )

            constrainWidth(rightView.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(rightView.id, ConstraintSet.WRAP_CONTENT)
            setMargin(rightView.id, ConstraintSet.RIGHT, 12.dpToPx())
            connect(
                rightView.id, ConstraintSet.TOP, cabinView.id, ConstraintSet.TOP
            )
            connect(
                rightView.id, ConstraintSet.BOTTOM, cabinView.id, ConstraintSet.BOTTOM
            )
            connect(
                rightView.id, ConstraintSet.RIGHT, segView.id, ConstraintSet.RIGHT
            )

            // The resulting width of 0 means MATCH_CONSTRAINT, stretching the banner between the
            // connections to the parent's start and end.
            constrainWidth(tagAdsView.id, 0.dpToPx())
            constrainHeight(tagAdsView.id, 28.dpToPx())
            setMargin(
                tagAdsView.id, ConstraintSet.TOP, 8.dpToPx()
            )
            // The banner hangs below the mixed-cabin tag; if that tag is GONE, it collapses and
            // the banner moves up toward the cabin text.
            connect(
                tagAdsView.id, ConstraintSet.TOP, cabinMixedView.id, ConstraintSet.BOTTOM
            )
            connect(
                tagAdsView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            connect(
                tagAdsView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
            )

            constrainWidth(space.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(space.id, 10.dpToPx())
            setMargin(space.id, ConstraintSet.RIGHT, 20.dpToPx())
            connect(
                space.id, ConstraintSet.TOP, tagAdsView.id, ConstraintSet.BOTTOM
            )
            connect(space.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(space.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        // The outer set is applied to the card and the inner set to flightInfoLayout; each set
        // only knows the children of the layout it was cloned from.
        constraintSet.applyTo(this)
        flightInfoSet.applyTo(flightInfoLayout)
    }

    fun setFlightDate(text: CharSequence?) {
        flightDate.text = text
    }

    /**
     * Dims only the first '|' in the text. Example: "MF1234|Boeing" splits into two parts, indexOf
     * gives 6, and the span covers index 6 to 7, which is just the bar. Text without a bar,
     * including the empty string, splits into one part and is shown unchanged.
     */
    fun setFlightNo(text: CharSequence?) {
        if (null == text) {
            flightNoView.text = null
        } else {
            val split = text.split("|")
            if (split.size <= 1) {
                flightNoView.text = text
            } else {
                val spannableString = SpannableString(text)
                val indexOf = text.indexOf('|')
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FFf0f1f5")),
                    indexOf,
                    indexOf + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                flightNoView.text = spannableString
            }
        }
    }

    /**
     * 设置限时特价
     * @param visible 是否展示
     * @param onClick 点击事件
     */
    fun setLimitedTimeOffer(visible: Boolean, onClick: (() -> Unit)? = null) {
        limitedTimeOfferView.visibility = if (visible) VISIBLE else GONE
        if (visible && onClick != null) {
            limitedTimeOfferView.setOnClickListener { onClick() }
        } else {
            limitedTimeOfferView.setOnClickListener(null)
        }
    }

    /**
     * Incremented by every setTagAds call. The posted work and the image callbacks capture the
     * number from their own call and do nothing once it is outdated. Example: call A gets 1 and
     * call B gets 2; A's onSuccess then sees 1 != 2 and returns.
     */
    private var tagAdsRequest = 0

    /**
     * 设置广告标签
     */
    fun setTagAds(showTag: CmsInfo?) {
        val showImage = showTag?.image
        // The counter is incremented before the blank check, so even a call that only hides the
        // banner cancels loads still pending from earlier calls.
        val request = ++tagAdsRequest
        if (showImage.isNullOrBlank()) {
            tagAdsView.visibility = GONE
            tagAdsView.setImageDrawable(null)
            tagAdsView.setOnClickListener(null)
            return
        }

        // Deferred with post so the view has usually been laid out and has a real width. Otherwise
        // it falls back to the screen width minus 24dp, the two 12dp insets of the info block.
        // Example: 1080px at density 3 gives 1080 - 72 = 1008.
        tagAdsView.post {
            if (request != tagAdsRequest) return@post
            val screenSize = resources.displayMetrics
            val width = if (tagAdsView.width > 0) {
                tagAdsView.width
            } else {
                screenSize.widthPixels - 24.dpToPx()
            }

            GlideWrap.loadImageScaled(
                tagAdsView,
                showImage,
                width,
                0,
                object : GlideWrap.FinishedLoadImp {
                    override fun onSuccess(resource: Bitmap?) {
                        if (request != tagAdsRequest) return
                        // A null bitmap or one with zero width hides the banner rather than
                        // computing a height ratio from a zero width.
                        if (resource == null || resource.width == 0) {
                            tagAdsView.visibility = GONE
                            return
                        }

                        // The height keeps the bitmap's aspect ratio at the target width. Example:
                        // a 750x150 bitmap gives a ratio of 0.2, so a width of 1008 becomes 201px,
                        // replacing the 28dp placeholder. Assigning layoutParams back requests a
                        // new layout.
                        val ratio = resource.height.toFloat() / resource.width.toFloat()
                        val targetHeight = (width * ratio).toInt()
                        tagAdsView.layoutParams?.apply {
                            height = targetHeight
                            tagAdsView.layoutParams = this
                        }
                        tagAdsView.setImageBitmap(resource)
                        tagAdsView.visibility = VISIBLE
                    }

                    override fun onFailure() {
                        if (request != tagAdsRequest) return
                        tagAdsView.visibility = GONE
                    }
                })
        }
        // The click handler is set right away rather than after the load. It logs the tag's title,
        // or an empty string if there is none, and passes the CmsInfo to DeepLinkUtil.
        tagAdsView.setOnClickListener {
            AppInjector.trackerManager.logEventFlightTagClick(
                showTag?.showTitle.orEmpty()
            )
            DeepLinkUtil.handleCmsClick(showTag, context)
        }
    }

    fun setTipsText(text: CharSequence?) {
        // Text that is null, empty or only whitespace hides the view, but the text is still
        // assigned.
        tipsTextView.visibility =
            if (text?.trim().isNullOrEmpty()) View.GONE else View.VISIBLE
        tipsTextView.text = text
    }

    /**
     * Each tip is shown or hidden on its own: headTip goes to the right-hand topTip, and
     * bottomTips goes to the left-hand bottomTip.
     */
    fun setTopTip(headTip: CharSequence?, bottomTips: CharSequence?) {

        topTip.visibility = if (headTip.isNullOrEmpty()) GONE else VISIBLE
        topTip.text = headTip

        bottomTip.visibility = if (bottomTips.isNullOrEmpty()) GONE else VISIBLE
        bottomTip.text = bottomTips
    }
}
