/*
 * Builds a flight-result footer in code: a remaining-ticket label, a tag image, a horizontally
 * scrolling row of flight numbers and three stacked recommendation tag views. All are added as
 * children and then positioned with one ConstraintSet. Each content child starts GONE; the setters
 * show the label, image and row from their input, and callers show the three public tag views.
 * setFlightNumberStates rebuilds the row's content on each call. A bottom barrier over the content
 * children lets the layout's height follow its lowest child.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible

import coil.load

import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.repo.response.imageUrl
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.ui.flight.result.FlightNumberState
import com.zalnolia.hnairlib.utils.dpToPx

import wendu.dsbridge.R

class FlightBottomView(context: Context) : ConstraintLayout(context) {

    /**
     * Alias for the layout itself, used as both source and target of the ConstraintSet.
     */
    private val root = this
    private val remainTicketView: TextView
    private val throughTagImage: ImageView
    private val numberScrollView: HorizontalScrollView
    private val flightNumberContainer: LinearLayoutCompat
    /**
     * Public so callers can fill and show these tags directly; their position is fixed in
     * applyConstraints.
     */
    val recommendActivityTagView: RecommendActivityTagView
    val recommendCabinClassTagView: RecommendCabinClassTagView
    val recommendPlusTagView: RecommendPlusTagView
    private val guideline: Guideline
    private val barrier: Barrier

    init {
        // 初始化 remainTicketView
        remainTicketView = TextView(context).apply {
            // ConstraintSet addresses views by id, so each child gets a generated id before any
            // constraint refers to it.
            id = View.generateViewId()
            textSize = 8f
            setTextColor(context.getColor(R.color.pale_red))
            setBackgroundResource(com.zalnolia.melrefen.R.drawable.melrefen_common_rect_border_red)
            setPadding(2.dpToPx(), 2.dpToPx(), 2.dpToPx(), 2.dpToPx())
            gravity = Gravity.CENTER
            visibility = View.GONE
            this@FlightBottomView.addView(this)
        }

        // 初始化 throughTagImage
        throughTagImage = ImageView(context).apply {
            id = View.generateViewId()
            visibility = View.GONE
            this@FlightBottomView.addView(this)
        }

        // 初始化 numberScrollView
        numberScrollView = HorizontalScrollView(context).apply {
            id = View.generateViewId()
            isHorizontalScrollBarEnabled = false
            visibility = View.GONE
            this@FlightBottomView.addView(this)
        }

        // 初始化 flightNumberContainer
        flightNumberContainer = LinearLayoutCompat(context).apply {
            // This container goes into the scroll view, not this layout, so it gets no constraints
            // and is the scroll view's only child.
            id = View.generateViewId()
            orientation = LinearLayoutCompat.HORIZONTAL
            dividerDrawable = AppCompatResources.getDrawable(
                context,
                com.zalnolia.melrefen.R.drawable.flight_number_divider_v_tine
            )
            // Dividers are drawn only between children: one child shows none, n children show n -
            // 1.
            showDividers = LinearLayoutCompat.SHOW_DIVIDER_MIDDLE
            // Inside apply the padding getters read the container's own padding, so only top and
            // bottom change. The tag views below keep their own vertical padding the same way.
            setPadding(paddingLeft, 8.dpToPx(), paddingRight, 10.dpToPx())
            numberScrollView.addView(this)
        }

        // 初始化 recommendActivityTagView
        recommendActivityTagView = RecommendActivityTagView(context).apply {
            id = View.generateViewId()
            visibility = View.GONE
            setPadding(12.dpToPx(), 2.dpToPx(), 12.dpToPx(), 2.dpToPx())
            this@FlightBottomView.addView(this)
        }

        // 初始化 recommendCabinClassTagView
        recommendCabinClassTagView = RecommendCabinClassTagView(context).apply {
            id = View.generateViewId()
            visibility = View.GONE
            setPadding(
                12.dpToPx(),
                paddingTop,
                12.dpToPx(),
                paddingBottom,
            )
            this@FlightBottomView.addView(this)
        }

        // 初始化 recommendPlusTagView
        recommendPlusTagView = RecommendPlusTagView(context).apply {
            id = View.generateViewId()
            visibility = View.GONE
            setPadding(
                12.dpToPx(),
                paddingTop,
                12.dpToPx(),
                paddingBottom,
            )
            this@FlightBottomView.addView(this)
        }

        // 初始化 guideline
        guideline = Guideline(context).apply {
            id = View.generateViewId()
            this@FlightBottomView.addView(this)
        }

        // 初始化 barrier
        barrier = Barrier(context).apply {
            id = View.generateViewId()
            type = Barrier.BOTTOM
            // The barrier follows the lowest bottom edge among these six children.
            referencedIds = intArrayOf(
                remainTicketView.id,
                throughTagImage.id,
                numberScrollView.id,
                recommendCabinClassTagView.id,
                recommendActivityTagView.id,
                recommendPlusTagView.id
            )
            this@FlightBottomView.addView(this)
        }

        // Runs last because clone copies the children present at that moment; a child added after
        // it would have no constraints in the set.
        applyConstraints(context)
    }

    private fun applyConstraints(context: Context) {
        // Full width and content height; a parent that adds this view with its own params replaces
        // these.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        )
        // 调用 setPadding 设置内边距
        // left, top, right, bottom
        setPadding(paddingLeft, 6.dpToPx(), paddingRight, 1.dpToPx())
        val set = ConstraintSet()
        set.clone(root)
        // guideline 的位置
        set.create(guideline.id, ConstraintSet.VERTICAL)
        // Vertical guideline 10dp in from the right edge. remainTicketView's right side hangs on
        // it, so the label ends 10dp before the edge.
        set.setGuidelineEnd(guideline.id, 10.dpToPx())

        // remainTicketView 的位置
        set.constrainWidth(remainTicketView.id, LayoutParams.WRAP_CONTENT)
        set.constrainHeight(remainTicketView.id, LayoutParams.WRAP_CONTENT)
        set.setMargin(remainTicketView.id, ConstraintSet.TOP, 8.dpToPx())
        set.connect(
            remainTicketView.id,
            ConstraintSet.RIGHT,
            guideline.id,
            ConstraintSet.RIGHT
        )
        set.connect(remainTicketView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

        // throughTagImage 的位置
        set.constrainWidth(throughTagImage.id, 28.dpToPx())
        set.constrainHeight(throughTagImage.id, 28.dpToPx())
        set.setMargin(throughTagImage.id, ConstraintSet.START, 12.dpToPx())
        set.connect(throughTagImage.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(throughTagImage.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

        // numberScrollView 的位置
        set.constrainWidth(numberScrollView.id, 0.dpToPx())
        set.constrainHeight(numberScrollView.id, LayoutParams.WRAP_CONTENT)
        set.setMargin(numberScrollView.id, ConstraintSet.LEFT, 12.dpToPx())
        set.setMargin(numberScrollView.id, ConstraintSet.RIGHT, 4.dpToPx())
        set.connect(
            numberScrollView.id,
            ConstraintSet.LEFT,
            throughTagImage.id,
            ConstraintSet.RIGHT
        )
        set.connect(numberScrollView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(
            numberScrollView.id,
            ConstraintSet.RIGHT,
            remainTicketView.id,
            ConstraintSet.LEFT
        )
        set.setHorizontalBias(numberScrollView.id, 0F)

        // recommendCabinClassTagView 的位置
        set.constrainWidth(recommendCabinClassTagView.id, 0)
        set.constrainHeight(recommendCabinClassTagView.id, 32.dpToPx())
        set.setMargin(recommendCabinClassTagView.id, ConstraintSet.LEFT, 1.dpToPx())
        set.setMargin(recommendCabinClassTagView.id, ConstraintSet.RIGHT, 1.dpToPx())
        set.setMargin(recommendCabinClassTagView.id, ConstraintSet.TOP, 2.dpToPx())
        set.connect(recommendCabinClassTagView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        set.connect(recommendCabinClassTagView.id, ConstraintSet.TOP, numberScrollView.id, ConstraintSet.BOTTOM)
        set.connect(recommendCabinClassTagView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

        // recommendActivityTagView 的位置
        set.constrainWidth(recommendActivityTagView.id, 0)
        set.constrainHeight(recommendActivityTagView.id, 32.dpToPx())
        set.setMargin(recommendActivityTagView.id, ConstraintSet.LEFT, 1.dpToPx())
        set.setMargin(recommendActivityTagView.id, ConstraintSet.RIGHT, 1.dpToPx())
        set.setMargin(recommendActivityTagView.id, ConstraintSet.BOTTOM, 2.dpToPx())
        set.setMargin(recommendActivityTagView.id, ConstraintSet.TOP, 2.dpToPx())
        set.connect(recommendActivityTagView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        set.connect(recommendActivityTagView.id, ConstraintSet.TOP, recommendCabinClassTagView.id, ConstraintSet.BOTTOM)
        set.connect(recommendActivityTagView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

        // recommendPlusTagView 的位置
        set.constrainWidth(recommendPlusTagView.id, 0)
        set.constrainHeight(recommendPlusTagView.id, 32.dpToPx())
        set.setMargin(recommendPlusTagView.id, ConstraintSet.LEFT, 1.dpToPx())
        set.setMargin(recommendPlusTagView.id, ConstraintSet.RIGHT, 1.dpToPx())
        set.setMargin(recommendPlusTagView.id, ConstraintSet.BOTTOM, 2.dpToPx())
        set.setMargin(recommendPlusTagView.id, ConstraintSet.TOP, 2.dpToPx())
        set.connect(recommendPlusTagView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        set.connect(recommendPlusTagView.id, ConstraintSet.TOP, recommendActivityTagView.id, ConstraintSet.BOTTOM)
        set.connect(recommendPlusTagView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

        // barrier 的位置
        set.connect(
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
            barrier.id,
            ConstraintSet.BOTTOM
        )
        // Writes every collected constraint back onto the children. The preceding connect ties
        // this layout's bottom to the barrier, so the wrap-content height ends at the lowest
        // child.
        set.applyTo(root)
    }

    /**
     * Rebuilds the row on each call: one view per state in list order, then one strip of the given
     * icons appended last when the icon list is non-empty. For example, two states and three icons
     * give three container children and two dividers.
     */
    fun setFlightNumberStates(
        states: List<FlightNumberState>,
        iconResIds: List<Int>,
    ) {
        flightNumberContainer.removeAllViews()
        states.forEach { state ->
            val view = if (state.isTruckAirTruck) {
                TextView(context).apply {
                    setTextSize(11f)
                    setTypeface(Typeface.DEFAULT_BOLD)
                    setTextColor(Color.parseColor("#2A85FF"))
                    // paddingTop and paddingBottom here are the TextView's own, so its vertical
                    // padding is kept.
                    setPadding(6.dpToPx(), paddingTop, 6.dpToPx(), paddingBottom)
                    text = state.number
                    setBackgroundResource(com.zalnolia.melrefen.R.drawable.shape_rectangle_color_e3efff_radius_4_bg)
                }
            } else {
                FlightNumberView(context).apply {
                    setIcon(state.iconUrl)
                    setNumber(state.number)
                    setShareText(state.shareText)
                }
            }
            flightNumberContainer.addView(view)
        }

        if (iconResIds.isNotEmpty()) {
            // LinearLayoutCompat lays out horizontally by default, so the icons sit in one row,
            // each with a 6dp right margin, the last included.
            val linearLayout = LinearLayoutCompat(context)
            iconResIds.forEach {
                val imageView = ImageView(context).apply {
                    layoutParams =
                        LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                        ).apply {
                            rightMargin = 6.dpToPx()
                        }
                    setImageResource(it)
                }
                linearLayout.addView(imageView)
            }
            flightNumberContainer.addView(linearLayout)
        }
        // Hidden only when both lists are empty; an empty state list with icons still shows the
        // icon strip.
        numberScrollView.isVisible = states.isNotEmpty() || iconResIds.isNotEmpty()
    }

    fun setRemainTicketTag(tag: CharSequence?) {
        // The text is set even for null or blank input, but the label is then hidden, so a blank
        // tag never shows.
        remainTicketView.setText(tag)
        remainTicketView.isVisible = !tag.isNullOrBlank()
    }

    fun setThroughTagImage(flightTags: List<FlightTag>) {
        if(flightTags.isNotEmpty()) {
            // Only the first tag's image is loaded, through Coil. With an empty list no load
            // happens, and the old image stays on the now hidden view.
            throughTagImage.load(flightTags.firstOrNull()?.cmsInfo?.imageUrl(context))
        }
        throughTagImage.isVisible = flightTags.isNotEmpty()
        // CMS的点击
        throughTagImage.setOnClickListener {
            // 获取CmsInfo对象
            val cmsInfo = flightTags.firstOrNull()?.cmsInfo

            // 调用handleCmsClick方法处理cmsInfo
            DeepLinkUtil.handleCmsClick(cmsInfo, this@FlightBottomView.context)
        }
    }

}
