/*
 * Lays out one flight segment as a ConstraintLayout: a large departure time and a smaller
 * departure place on the left, the matching arrival pair on the right, a FlightRouteLineView
 * between the two times, and an optional across-day label beside the arrival time. The init block
 * adds every child, then builds a single ConstraintSet. The placeAlignCenter setter rebuilds that
 * set through applyLayout. The view's height follows a barrier under the route line and both place
 * texts. setNodes and setMidNodeText build route data from the routeModel field, and setRouteModel
 * pushes that data into the route line.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BASELINE
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import com.melrefen.airlines.ui.flight.route.FlightRouteNodeType
import com.melrefen.airlines.ui.flight.route.FlightRouteNodeUiModel
import com.melrefen.airlines.ui.flight.route.FlightRouteUiModel
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

class SegView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val routeLineView = FlightRouteLineView(context).apply {
        id = View.generateViewId()
    }
    /**
     * Every child gets a generated id at creation because ConstraintSet addresses views only by
     * id, and clone would fail to distinguish children sharing View.NO_ID.
     */
    val startTimeView = createLargeText(Gravity.START).apply {
        id = View.generateViewId()
    }
    val startPlaceView = createSmallText(Gravity.START).apply {
        id = View.generateViewId()
    }
    /**
     * A vertical guideline placed at 30% of the width in init. It is the right edge of
     * startPlaceView, so a long departure place wraps onto more lines instead of running toward
     * the middle.
     */
    val startGuideline = Guideline(context).apply {
        id = View.generateViewId()
    }
    val endTimeView = createLargeText(Gravity.END).apply {
        id = View.generateViewId()
    }
    val endPlaceView = createSmallText(Gravity.END).apply {
        id = View.generateViewId()
    }
    val endGuideline = Guideline(context).apply {
        id = View.generateViewId()
    }
    /**
     * Sits against the right edge of endTimeView, inside its 12dp parent margin, and is pulled 2dp
     * left by translationX. It stays GONE until setAcrossDay receives non-blank text.
     */
    val acrossDayView: TextView = TextView(context).apply {
        id = View.generateViewId()
        setTextSize(10f)
        setTextColor(resources.getColor(R.color.charcoal_grey))
        includeFontPadding = false
        maxLines = 1
        gravity = Gravity.START
        translationX = (-2).dpToPx().toFloat()
        visibility = View.GONE
    }
    /**
     * Tracks the lowest bottom among the route line and both place texts. Init ties the parent's
     * bottom to it, so the view ends under whichever of the three is tallest.
     */
    val barrier = Barrier(context).apply {
        id = View.generateViewId()
        type = Barrier.BOTTOM
        referencedIds = intArrayOf(routeLineView.id, startPlaceView.id, endPlaceView.id)
    }

    /**
     * Toggles centred versus edge-aligned text in the four time and place views. Assigning the
     * current value returns early, so no ConstraintSet is rebuilt.
     */
    var placeAlignCenter = false
        set(value) {
            if (value == field) {
                return
            }
            field = value
            // Cloning first keeps the constraints from init, such as the guidelines, route line
            // and barrier, which applyLayout does not touch.
            ConstraintSet().run {
                clone(this@SegView)
                applyLayout(this, value)
                applyTo(this@SegView)
            }
        }

    /**
     * Holds the last route data so setMidNodeText can reuse totalDuration and setNodes can copy it
     * with new nodes; the setNodes fallback resets it to an empty model.
     */
    private var routeModel = FlightRouteUiModel()

    init {
        // Lets children drawn past their laid-out bounds, such as acrossDayView shifted by
        // translationX, stay visible.
        clipChildren = false
        clipToPadding = false

        // Children must be added before clone, because clone reads constraints only from views
        // already attached to this layout.
        addView(routeLineView)
        addView(startTimeView)
        addView(startPlaceView)
        addView(startGuideline)
        addView(endTimeView)
        addView(endPlaceView)
        addView(endGuideline)
        addView(acrossDayView)
        addView(barrier)

        ConstraintSet().run {
            clone(this@SegView)

            // For a width of 360px, the start guideline falls at 108px and the end guideline at
            // 252px.
            create(startGuideline.id, ConstraintSet.VERTICAL_GUIDELINE)
            setGuidelinePercent(startGuideline.id, 0.3f)
            create(endGuideline.id, ConstraintSet.VERTICAL_GUIDELINE)
            setGuidelinePercent(endGuideline.id, 0.7f)

            // The route line fills the space between the two times, less 4dp on each side, but is
            // capped at 280dp. When capped, a bias of 0.5 keeps it centred in that space.
            constrainWidth(routeLineView.id, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(routeLineView.id, ConstraintSet.WRAP_CONTENT)
            constrainMaxWidth(routeLineView.id, 280.dpToPx())
            connect(routeLineView.id, LEFT, startTimeView.id, RIGHT, 4.dpToPx())
            connect(routeLineView.id, RIGHT, endTimeView.id, LEFT, 4.dpToPx())
            connect(routeLineView.id, TOP, PARENT_ID, TOP, 6.dpToPx())
            setHorizontalBias(routeLineView.id, 0.5f)

            constrainWidth(acrossDayView.id, ConstraintSet.WRAP_CONTENT)
            constrainHeight(acrossDayView.id, ConstraintSet.WRAP_CONTENT)
            connect(acrossDayView.id, LEFT, endTimeView.id, RIGHT)
            connect(acrossDayView.id, TOP, PARENT_ID, TOP)

            // Starts with edge alignment, matching placeAlignCenter's initial value of false.
            applyLayout(this, false)

            // 父布局底部与屏障底部对齐
            connect(PARENT_ID, BOTTOM, barrier.id, BOTTOM)

            applyTo(this@SegView)
        }
    }

    /**
     * Reconnects the four time and place views, then sets their gravity. The constraints are the
     * same for both values of alignCenter; only the horizontal gravity changes, to START and END
     * when false or to CENTER_HORIZONTAL when true.
     */
    private fun applyLayout(set: ConstraintSet, alignCenter: Boolean) = set.run {
        val placeViews = arrayOf(startTimeView, startPlaceView, endTimeView, endPlaceView)
        // Each anchor is cleared before reconnecting so that no connection left from an earlier
        // pass stays in the set.
        placeViews.forEach {
            clear(it.id, LEFT)
            clear(it.id, RIGHT)

            clear(it.id, BASELINE)
            clear(it.id, TOP)
            clear(it.id, BOTTOM)
        }

        constrainWidth(startTimeView.id, ConstraintSet.WRAP_CONTENT)
        constrainHeight(startTimeView.id, ConstraintSet.WRAP_CONTENT)
        connect(startTimeView.id, LEFT, PARENT_ID, LEFT, 12.dpToPx())
        connect(startTimeView.id, TOP, PARENT_ID, TOP, 6.dpToPx())

        constrainWidth(startPlaceView.id, ConstraintSet.MATCH_CONSTRAINT)
        constrainHeight(startPlaceView.id, ConstraintSet.WRAP_CONTENT)
        connect(startPlaceView.id, LEFT, startTimeView.id, LEFT)
        connect(startPlaceView.id, RIGHT, startGuideline.id, LEFT)
        connect(startPlaceView.id, TOP, startTimeView.id, BOTTOM)

        constrainWidth(endTimeView.id, ConstraintSet.WRAP_CONTENT)
        constrainHeight(endTimeView.id, ConstraintSet.WRAP_CONTENT)
        connect(endTimeView.id, RIGHT, PARENT_ID, RIGHT, 12.dpToPx())
        connect(endTimeView.id, TOP, PARENT_ID, TOP, 6.dpToPx())

        constrainWidth(endPlaceView.id, ConstraintSet.MATCH_CONSTRAINT)
        constrainHeight(endPlaceView.id, ConstraintSet.WRAP_CONTENT)
        connect(endPlaceView.id, LEFT, endGuideline.id, RIGHT)
        connect(endPlaceView.id, RIGHT, PARENT_ID, RIGHT, 12.dpToPx())
        connect(endPlaceView.id, TOP, endTimeView.id, BOTTOM)

        val startAlignment = if (alignCenter) {
            Gravity.CENTER_HORIZONTAL
        } else {
            Gravity.START
        }
        val endAlignment = if (alignCenter) {
            Gravity.CENTER_HORIZONTAL
        } else {
            Gravity.END
        }
        startTimeView.gravity = startAlignment
        startPlaceView.gravity = startAlignment
        endTimeView.gravity = endAlignment
        endPlaceView.gravity = endAlignment
    }

    /**
     * Makes the 12sp place text, with no line limit so long names wrap within the guideline bound.
     */
    private fun createSmallText(gravity: Int): TextView {
        return TextView(context).apply {
            setTextSize(12f)
            setTextColor(resources.getColor(R.color.charcoal_grey))
            includeFontPadding = false
            // TOP is combined with the requested horizontal gravity.
            this.gravity = Gravity.TOP or gravity
            maxLines = Int.MAX_VALUE
        }
    }

    /**
     * Makes the 28sp bold single-line time text with slightly tightened letter spacing.
     */
    private fun createLargeText(gravity: Int): TextView {
        return TextView(context).apply {
            setTextSize(28f)
            setTextColor(resources.getColor(R.color.charcoal_grey))
            setTypeface(null, Typeface.BOLD)
            includeFontPadding = false
            this.gravity = Gravity.TOP or gravity
            letterSpacing = -0.04f
            maxLines = 1
        }
    }

    fun setStartTime(time: String?) {
        startTimeView.text = time
    }

    fun setStartPlace(text: String?) {
        startPlaceView.text = text
    }

    fun setEndTime(time: String?) {
        endTimeView.text = time
    }

    fun setAcrossDay(acrossDay: String?) {
        acrossDayView.text = acrossDay
        // A null or blank value hides the label instead of leaving an empty gap.
        acrossDayView.isVisible = !acrossDay.isNullOrBlank()
    }

    fun setEndPlace(text: String?) {
        endPlaceView.text = text
    }

    /**
     * Pairs the given left label with the duration stored in routeModel, so setRouteModel must
     * already have run for a title to appear.
     */
    fun setMidNodeText(text: String?) {
        routeLineView.addSummaryLabels(
            title = routeModel.totalDuration,
            left = text,
            right = null,
            offsiteTransfer = false
        )
    }

    /**
     * Converts node data to route nodes, or falls back to summary labels on the route line when no
     * node converts.
     */
    fun setNodes(nodes: List<SegNodeView.Node>) {
        // Only a mainText of "停" (STOP) or "转" (TRANSFER) yields a route node; any other node is
        // dropped. For example, nodes with mainText "转", "停" and "X" give two route nodes. A
        // non-blank hintText marks a node as an offsite transfer.
        val routeNodes = nodes.mapNotNull { node ->
            val type = when (node.mainText) {
                "停" -> FlightRouteNodeType.STOP
                "转" -> FlightRouteNodeType.TRANSFER
                else -> null
            } ?: return@mapNotNull null
            FlightRouteNodeUiModel(
                type = type,
                city = node.topText,
                stayDuration = node.bottomText,
                isOffsiteTransfer = !node.hintText.isNullOrBlank()
            )
        }
        // When at least one node converts, only the node list of the current model is replaced,
        // and its other fields, such as totalDuration, are kept.
        if (routeNodes.isNotEmpty()) {
            setRouteModel(
                routeModel.copy(nodes = routeNodes)
            )
            return
        }

        // Labels come from the node at index 1, if present; with fewer than two nodes, every label
        // is null and offsiteTransfer is false.
        val firstNode = nodes.getOrNull(1)
        routeModel = FlightRouteUiModel()
        routeLineView.addSummaryLabels(
            title = firstNode?.bottomText,
            left = firstNode?.subText,
            right = firstNode?.mainText,
            offsiteTransfer = !firstNode?.hintText.isNullOrBlank()
        )
    }

    /**
     * Stores the model before binding so that later setNodes and setMidNodeText calls build on it.
     */
    fun setRouteModel(model: FlightRouteUiModel) {
        routeModel = model
        routeLineView.bind(model)
    }

    companion object
}
