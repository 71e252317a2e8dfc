/*
 * Builds a flight segment row in code: departure time and place on the left, a middle node
 * graphic, and arrival time, place and a cross-day tag on the right, all placed through
 * ConstraintSet. The constructor creates each child with a generated id, adds it, and then lays
 * everything out once. Afterwards, placeAlignCenter re-runs applyConstraints on a clone of the
 * live layout to switch the four edge texts between edge-aligned and centred. Callers set texts
 * through the setters. bind, setNodes and setDurationText store durationText and nodes, then
 * refreshViews derives strings from the nodes and pushes them into nodeView. The row's height ends
 * at a barrier under the node graphic and both place texts.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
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
import androidx.constraintlayout.widget.ConstraintSet.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.ConstraintSet.VERTICAL
import androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT
import androidx.constraintlayout.widget.Guideline
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

/**
 * 航班段落视图
 */
class SegmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    // 持时文本
    @JvmField var durationText: String? = null

    // 航点节点信息
    @JvmField var nodes: List<SegNodeView.Node> = listOf()


    /**
     * Only a changed value does work. The current layout is cloned so that the guideline,
     * nodeView, acrossDay and container-bottom constraints survive, and only the four edge texts
     * are cleared and connected again for the new mode.
     */
    var placeAlignCenter: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                ConstraintSet().apply {
                    clone(this@SegmentView)
                    applyConstraints(this, value)
                    applyTo(this@SegmentView)
                }
            }
        }

    /**
     * Property initializers and the init block run in declaration order, so guideline and nodeView
     * already have ids when init connects to them.
     */
    private val guideline: Guideline = Guideline(context).apply {
        id = View.generateViewId()
        addView(this)
    }

    /**
     * Its id is used as the inner boundary of both text columns and as one of the barrier's
     * references, so it must exist before init runs.
     */
    private val nodeView: SegmentNodeView = SegmentNodeView(context).apply {
        id = View.generateViewId()
        this@SegmentView.addView(this)
    }

    /**
     * These are assigned in init. startPlace and endPlace must be created before the barrier,
     * whose referencedIds read their ids.
     */
    private val startTime: TextView
    private val startPlace: TextView
    private val endTime: TextView
    private val endPlace: TextView
    private val acrossDay: TextView

    private val barrier: Barrier

    init {
        startTime = createTimeText(Gravity.START).apply {
            id = View.generateViewId()
            addView(this)
        }

        startPlace = createPlaceText(Gravity.START).apply {
            id = View.generateViewId()
            addView(this)
        }

        endTime = createTimeText(Gravity.END).apply {
            id = View.generateViewId()
            addView(this)
        }

        endPlace = createPlaceText(Gravity.END).apply {
            id = View.generateViewId()
            addView(this)
        }

        // It starts INVISIBLE rather than GONE, so it keeps its measured space; setAcrossDay only
        // toggles visibility.
        acrossDay = TextView(context).apply {
            id = View.generateViewId()
            textSize = 10f
            setTextColor(resources.getColor(R.color.charcoal_grey))
            includeFontPadding = false
            maxLines = 1
            gravity = Gravity.START
            visibility = View.INVISIBLE
            addView(this)
        }

        // The barrier sits at the lowest bottom among nodeView, startPlace and endPlace. Because
        // the container bottom is connected to it, the row height follows whichever of the three
        // is tallest.
        barrier = Barrier(context).apply {
            id = View.generateViewId()
            type = Barrier.BOTTOM
            referencedIds = intArrayOf(
                nodeView.id,
                startPlace.id,
                endPlace.id
            )
            addView(this)
        }

        // These flags let children draw past the padding and bounds instead of being cut off.
        clipChildren = false
        clipToPadding = false
        // The set is cloned from the freshly added children, so every id is known to it before
        // connections are made.
        ConstraintSet().apply {
            clone(this@SegmentView)
            // ------------------------------------------------------------------------------------
            // 垂直分割线
            // ------------------------------------------------------------------------------------
            create(guideline.id, VERTICAL)
            // The guideline sits at 34.1% of the width: in a 360dp wide row that is about 122.8dp
            // from the left.
            setGuidelinePercent(guideline.id, 0.341f)
            // ------------------------------------------------------------------------------------
            // 航点视图
            // ------------------------------------------------------------------------------------
            constrainWidth(nodeView.id, MATCH_CONSTRAINT)
            constrainHeight(nodeView.id, WRAP_CONTENT)
            // MATCH_CONSTRAINT combined with a percent width makes nodeView 26.5% of the parent
            // width, about 95.4dp at 360dp. Only its left edge is connected, so it runs from the
            // guideline to roughly 218.2dp.
            constrainPercentWidth(nodeView.id, 0.265f)
            // 依赖关系：左边贴到分割线
            connect(nodeView.id, LEFT, guideline.id, LEFT)
            // 依赖关系：顶部贴到内容顶部的间距
            connect(nodeView.id, TOP, 0, TOP, dpToPx(6))
            // ------------------------------------------------------------------------------------
            // 跨日文本
            // ------------------------------------------------------------------------------------
            constrainWidth(acrossDay.id, WRAP_CONTENT)
            constrainHeight(acrossDay.id, WRAP_CONTENT)
            // The 40dp minimum applies even while the tag is blank.
            constrainMinWidth(acrossDay.id, dpToPx(40))
            // 依赖关系：左边贴到到达时间右边
            connect(acrossDay.id, LEFT, endTime.id, RIGHT)
            // 依赖关系：顶部贴到容器顶部
            connect(acrossDay.id, TOP, 0, TOP)
            // ------------------------------------------------------------------------------------
            // 左右端时间与地点控制
            // ------------------------------------------------------------------------------------
            applyConstraints(this, placeAlignCenter)
            // ------------------------------------------------------------------------------------
            // 设置成员约束
            // ------------------------------------------------------------------------------------
            // 容器底部贴到屏障底部
            connect(
                0,
                BOTTOM,
                barrier.id,
                BOTTOM,
            )
            // ------------------------------------------------------------------------------------
            // 设置自身约束
            // ------------------------------------------------------------------------------------
            applyTo(this@SegmentView)
        }
    }

    /**
     * All edges and the baseline of the four texts are cleared first, so connections left over
     * from the other mode cannot combine with the new ones. Gravity is set directly on the views,
     * so it changes at once, while the ConstraintSet changes wait for the caller's applyTo.
     */
    private fun applyConstraints(constraints: ConstraintSet, alignCenter: Boolean) {
        // ------------------------------------------------------------------------------------
        // 清除左右端时间与地点的约束
        // ------------------------------------------------------------------------------------
        listOf(startTime, startPlace, endTime, endPlace).forEach {
            constraints.clear(it.id, LEFT)
            constraints.clear(it.id, RIGHT)
            constraints.clear(it.id, TOP)
            constraints.clear(it.id, BOTTOM)
            constraints.clear(it.id, BASELINE)
        }
        // ------------------------------------------------------------------------------------
        // 左端起飞时间
        // ------------------------------------------------------------------------------------
        constraints.constrainWidth(startTime.id, WRAP_CONTENT)
        // Times wrap their content, so inside their column the horizontal bias decides where they
        // sit.
        constraints.constrainHeight(startTime.id, WRAP_CONTENT)
        // ------------------------------------------------------------------------------------
        // 左端起飞地点
        // ------------------------------------------------------------------------------------
        constraints.constrainWidth(startPlace.id, MATCH_CONSTRAINT)
        // Places fill their column, so long names are cut with a middle ellipsis instead of
        // pushing into nodeView.
        constraints.constrainHeight(startPlace.id, WRAP_CONTENT)
        // ------------------------------------------------------------------------------------
        // 右端落地时间
        // ------------------------------------------------------------------------------------
        constraints.constrainWidth(endTime.id, WRAP_CONTENT)
        constraints.constrainHeight(endTime.id, WRAP_CONTENT)
        // ------------------------------------------------------------------------------------
        // 右端落地地点
        // ------------------------------------------------------------------------------------
        constraints.constrainWidth(endPlace.id, MATCH_CONSTRAINT)
        constraints.constrainHeight(endPlace.id, WRAP_CONTENT)
        // ------------------------------------------------------------------------------------
        // 左右端时间与地点的位置约束
        // ------------------------------------------------------------------------------------
        startTime.let {
            // 依赖关系: 贴到容器顶部
            constraints.connect(it.id, TOP, 0, TOP, dpToPx(6))
            // 依赖关系: 左边贴到容器左边
            constraints.connect(it.id, LEFT, 0, LEFT)
            // 依赖关系: 右边贴左端点
            constraints.connect(it.id, RIGHT, nodeView.id, LEFT)

            // A bias of 0 pins the start time to the container's left edge; 0.5 centres it between
            // that edge and nodeView's left edge.
            constraints.setHorizontalBias(it.id, if (alignCenter) 0.5f else 0.0f)
        }

        startPlace.let {
            // 依赖关系: 顶部贴到起飞时间底部
            constraints.connect(it.id, TOP, startTime.id, BOTTOM)
            // 依赖关系: 左边贴到容器左边
            constraints.connect(it.id, LEFT, 0, LEFT)
            // 依赖关系: 右边贴左端点
            constraints.connect(it.id, RIGHT, nodeView.id, LEFT)

            // Because the place view spans its whole column, bias has no visible effect on it; the
            // gravity on the next line is what moves the text.
            constraints.setHorizontalBias(it.id, if (alignCenter) 0.5f else 0.0f)
            // Horizontal centring or start alignment is always combined with TOP, keeping the text
            // at the top of the view.
            it.gravity = (if (alignCenter) Gravity.CENTER_HORIZONTAL else Gravity.START) or Gravity.TOP
        }

        endTime.let {
            // 依赖关系: 贴到容器顶部
            constraints.connect(it.id, TOP, 0, TOP, dpToPx(6))
            // 依赖关系: 左边贴到右端点
            constraints.connect(it.id, LEFT, nodeView.id, RIGHT, dpToPx(8))
            // 依赖关系: 右边贴到容器边界
            constraints.connect(it.id, RIGHT, 0, RIGHT, dpToPx(20))

            // The right column runs from 8dp past nodeView's right edge to 20dp inside the
            // container's right edge. A bias of 1.0 pushes the end time against that right limit.
            constraints.setHorizontalBias(it.id, if (alignCenter) 0.5f else 1.0f)
        }

        endPlace.let {
            // 依赖关系：顶部贴到落地时间底部
            constraints.connect(it.id, TOP, endTime.id, BOTTOM)
            // 依赖关系：左边贴到右端点
            constraints.connect(it.id, LEFT, nodeView.id, RIGHT, dpToPx(8))
            // 依赖关系：右边贴到容器边界
            constraints.connect(it.id, RIGHT, 0, RIGHT, dpToPx(20))

            constraints.setHorizontalBias(it.id, if (alignCenter) 0.5f else 1.0f)
            // This mirrors the start place, using END instead of START when not centred.
            it.gravity = (if (alignCenter) Gravity.CENTER_HORIZONTAL else Gravity.END) or Gravity.TOP
        }
    }

    /**
     * The text is a single line at 12sp with a middle ellipsis. The passed horizontal gravity is
     * combined with TOP.
     */
    private fun createPlaceText(gravity: Int): TextView {
        return TextView(context).apply {
            textSize = 12f
            setTextColor(resources.getColor(R.color.charcoal_grey))
            includeFontPadding = false
            this.gravity = gravity or Gravity.TOP
            ellipsize = TextUtils.TruncateAt.MIDDLE
            maxLines = 1
        }
    }

    /**
     * The text is a single bold line at 24sp, with no ellipsis set.
     */
    private fun createTimeText(gravity: Int): TextView {
        return TextView(context).apply {
            textSize = 24f
            setTextColor(resources.getColor(R.color.charcoal_grey))
            setTypeface(null, Typeface.BOLD)
            includeFontPadding = false
            this.gravity = gravity or Gravity.TOP
            maxLines = 1
        }
    }

    /**
     * Both fields are stored before a single refreshViews, so nodeView is updated once.
     */
    fun bind(durationText: String? = null, nodes: List<SegNodeView.Node>) {
        this.durationText = durationText
        this.nodes = nodes
        refreshViews()
    }

    /**
     * Every call recomputes all nodeView texts from nodes and durationText, so a setter that
     * changes either of them only needs to call this method.
     */
    fun refreshViews() {
        //渲染前两个节点的主文案
        val firstNode = nodes.getOrNull(0)
        val secondNode = nodes.getOrNull(1)
        // getOrNull gives null when fewer than two nodes exist, so missing slots clear the middle
        // texts. Only the first two mainText values reach the middle. When every mainText is null
        // or blank, or the list is empty, allBlank passes true to setDirectRouteDurationSpacing.
        nodeView.setMiddleText1(firstNode?.mainText)
        nodeView.setMiddleText2(secondNode?.mainText)
        //渲染持时
        nodeView.setBottomText(durationText)
        //判断直飞，用于调整间距
        nodeView.setDirectRouteDurationSpacing(nodes.map { it.mainText }.allBlank())
        //渲染节点顶部文案
        val offsiteText = nodes.mapNotNull {
            // Null or blank bottomText values are dropped and the rest are joined with single
            // spaces. For example, "A", null and "B" give "A B". If nothing is left, the result is
            // null.
            it.bottomText.let { txt -> if (txt.isNullOrBlank()) null else txt }
        }.joinToString(" ").let { txt ->
            if (txt.isBlank()) null else txt
        }
        // The highlight is on when any node is selected.
        nodeView.setTopText(offsiteText)
        //设置某个节点文案需要高亮 （选择状态）
        nodeView.setTopTextHighlight(nodes.any { it.isSelected })
        //渲染节点间停留时长
        val routeDurationText = nodes.mapNotNull {
            // Each node's topText is joined in the same way as above, and the result feeds
            // nodeView's bottom duration text.
            it.topText.let { txt -> if (txt.isNullOrBlank()) null else txt }
        }.joinToString(" ").let { txt ->
            if (txt.isBlank()) null else txt
        }
        nodeView.setBottomDurationText(routeDurationText)
        //渲染节点离港地
        val otherHintText = nodes.mapNotNull {
            // Only the first non-blank hintText is used; later ones are ignored, and the result is
            // null when there is none.
            it.hintText.let { txt -> if (txt.isNullOrBlank()) null else txt }
        }.firstOrNull()
        nodeView.setBottomOffsiteText(otherHintText)
    }

    /**
     * Null or blank text hides the tag but keeps its space in the layout.
     */
    fun setAcrossDay(text: String?) {
        acrossDay.text = text
        acrossDay.visibility = if (text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
    }

    fun setDurationText(text: String? = null) {
        durationText = text
        refreshViews()
    }

    /**
     * The plain text setters here and below change only their view's text, without touching the
     * layout or refreshViews.
     */
    fun setEndPlace(text: String?) {
        endPlace.text = text
    }

    fun setEndTime(text: String?) {
        endTime.text = text
    }

    fun setNodes(nodes: List<SegNodeView.Node>) {
        this.nodes = nodes
        refreshViews()
    }

    fun setStartPlace(text: String?) {
        startPlace.text = text
    }

    fun setStartTime(text: String?) {
        startTime.text = text
    }

    companion object
}
