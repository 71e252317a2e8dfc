/*
 * Renders a flight's route as a vertical stack: a duration title, a 20dp strip where a row of
 * stop/transfer symbols sits over a trip arrow, and a row of text labels. `bind` maps the UI model
 * to a presentation, resets the header and both rows through `updateHeader`, then fills the rows
 * according to the presentation variant. `addSummaryLabels` is a second public entry that resets
 * the same rows and shows summary labels in compact mode. Because every fill path starts from the
 * cleared rows, the view can be rebound repeatedly without leftover children.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import com.melrefen.airlines.ui.flight.route.FlightRouteNodeType
import com.melrefen.airlines.ui.flight.route.FlightRouteNodeUiModel
import com.melrefen.airlines.ui.flight.route.FlightRoutePresentation
import com.melrefen.airlines.ui.flight.route.FlightRouteUiModel
import com.melrefen.airlines.ui.flight.route.toPresentation
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

/**
 * Children are created once as fields and attached in `init`. `nodeRow` and `labelRow` are emptied
 * and refilled on each bind, while the title and arrow views persist across binds.
 */
@StabilityInferred(parameters = 0)
class FlightRouteLineView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  private val titleView: TextView = createLabel()
  private val arrowContainer = FrameLayout(context)
  private val tripArrow = TripArrowView(context)
  private val nodeRow = LinearLayout(context).apply {
    gravity = Gravity.CENTER
    orientation = HORIZONTAL
  }
  private val labelRow = LinearLayout(context).apply {
    gravity = Gravity.CENTER_HORIZONTAL
    orientation = VERTICAL
  }

  init {
    orientation = VERTICAL
    gravity = Gravity.CENTER_HORIZONTAL
    // Clipping is turned off so the title and label row can be shifted by `translationY` in
    // compact mode and still draw outside their normal slots.
    clipChildren = false
    clipToPadding = false

    addView(
      titleView,
      LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
      )
    )

    addView(
      arrowContainer,
      LayoutParams(
        LayoutParams.MATCH_PARENT,
        20.dpToPx()
      ).apply {
        topMargin = 1.dpToPx()
      }
    )

    addView(
      labelRow,
      LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
      ).apply {
        topMargin = 1.dpToPx()
      }
    )

    // The arrow is added to the frame before `nodeRow`, so the node symbols draw on top of it. Its
    // 16dp side margins keep the arrow's ends inset from the edges, and its 18dp height fits
    // inside the 20dp container.
    arrowContainer.addView(
      tripArrow,
      FrameLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        18.dpToPx(),
        Gravity.CENTER
      ).apply {
        marginStart = 16.dpToPx()
        marginEnd = 16.dpToPx()
      }
    )
    arrowContainer.addView(
      nodeRow,
      FrameLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
      )
    )
  }

  private fun addStopNode(text: String) {
    nodeRow.addView(createNodeView(text))
  }

  /**
   * Adds the offsite-transit label to `labelRow` only when the flag is true; otherwise nothing is
   * added.
   */
  private fun addTransitLabel(offsiteTransfer: Boolean) {
    if (offsiteTransfer) {
      labelRow.addView(createTransitLabel())
    }
  }

  /**
   * Builds a centered symbol label on the node background. The 18dp minimum width keeps a
   * one-character symbol from shrinking below the background's intended width.
   */
  private fun createNodeView(text: String?): TextView {
    return createLabel(text).apply {
      minWidth = 18.dpToPx()
      gravity = Gravity.CENTER
      setBackgroundResource(R.drawable.bg_flight_node)
    }
  }

  /**
   * `updateHeader` always runs first because it clears both rows. The `Direct` variant therefore
   * ends up with only the title. Compact mode applies to `Direct` and `Summary`; for example, an
   * `ArrowSummary` keeps both translations at 0.
   */
  fun bind(uiModel: FlightRouteUiModel) {
    val presentation = uiModel.toPresentation()

    updateHeader(
      title = uiModel.totalDuration,
      compactMode = presentation.isDirectOrSummary()
    )

    if (presentation == FlightRoutePresentation.Direct) {
      return
    }

    when (presentation) {
      is FlightRoutePresentation.ArrowSummary -> addArrowSummary(
        label = presentation.label,
        offsiteTransfer = presentation.hasOffsiteTransfer
      )

      is FlightRoutePresentation.Combined -> addCombinedNodes(presentation.nodes)
      // This branch is unreachable after the early return above. It exists only to keep the `when`
      // exhaustive.
      FlightRoutePresentation.Direct -> Unit
      is FlightRoutePresentation.Single -> addSingleNode(presentation.node)
      is FlightRoutePresentation.Summary -> addSummary(
        text = presentation.text,
        offsiteTransfer = presentation.hasOffsiteTransfer
      )
    }
  }

  /**
   * Puts one symbol on the arrow, then adds a horizontal row of city and stay duration below it,
   * 3dp apart. Either value is skipped when it is null or blank, which can leave the row empty.
   */
  private fun addSingleNode(node: FlightRouteNodeUiModel) {
    addStopNode(text = node.getNodeSymbol())

    val row = LinearLayout(context).apply {
      gravity = Gravity.CENTER
      orientation = HORIZONTAL
      node.city?.ifBlank { null }?.let { text ->
        addView(createLabel(text))
      }
      node.stayDuration?.ifBlank { null }?.let { text ->
        addView(createLabel(text), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
          marginStart = 3.dpToPx()
        })
      }
    }
    labelRow.addView(row)

    addTransitLabel(offsiteTransfer = node.isOffsiteTransfer)
  }

  private fun addSummary(text: String, offsiteTransfer: Boolean) {
    labelRow.addView(createLabel(text))
    addTransitLabel(offsiteTransfer = offsiteTransfer)
  }

  private fun addArrowSummary(
    label: String,
    offsiteTransfer: Boolean
  ) {
    addStopNode(text = label)
    addTransitLabel(offsiteTransfer = offsiteTransfer)
  }

  /**
   * Each node takes weight 1 in both `nodeRow` and the label row, so symbol i and column i share
   * the same horizontal slot. With three nodes, for example, each column is a third of the width
   * and sits under its own symbol.
   */
  private fun addCombinedNodes(nodes: List<FlightRouteNodeUiModel>) {
    nodes.forEach { nodeInfo ->
      nodeRow.addView(
        FrameLayout(context).apply {
          addView(
            createNodeView(nodeInfo.getNodeSymbol()),
            FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
          )
        },
        LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
      )
    }

    labelRow.addView(
      LinearLayout(context).apply {
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = HORIZONTAL
        nodes.forEach { nodeInfo ->
          addView(createNodeColumn(nodeInfo), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
      },
      LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
      )
    )
  }

  /**
   * Public alternative to `bind`. It clears both rows, always uses compact mode, and stacks `left`
   * then `right` vertically, skipping either when it is null or blank.
   */
  fun addSummaryLabels(
    title: String?,
    left: String?,
    right: String?,
    offsiteTransfer: Boolean
  ) {
    updateHeader(title, compactMode = true)
    left?.ifBlank { null }?.let { labelRow.addView(createLabel(it)) }
    right?.ifBlank { null }?.let { labelRow.addView(createLabel(it)) }
    addTransitLabel(offsiteTransfer = offsiteTransfer)
  }

  /**
   * Builds the column shown under one node. The city overrides the single-line ellipsis from
   * `createLabel` so long names wrap in full. The stay duration follows, and the transit label is
   * added only when that node is an offsite transfer.
   */
  private fun createNodeColumn(node: FlightRouteNodeUiModel): View {
    return LinearLayout(context).apply {
      gravity = Gravity.CENTER_HORIZONTAL
      orientation = VERTICAL
      node.city?.ifBlank { null }?.let { text ->
        addView(
          createLabel(text).apply {
            maxLines = Int.MAX_VALUE
            ellipsize = null
          }
        )
      }
      node.stayDuration?.ifBlank { null }?.let { text ->
        addView(createLabel(text))
      }

      if (node.isOffsiteTransfer) {
        addView(createTransitLabel())
      }
    }
  }

  private fun createTransitLabel(): TextView {
    return createLabel(context.getString(R.string.offsite_transit)).apply {
      setTextColor(resources.getColor(R.color.bottom_blue))
    }
  }

  /**
   * `STOP` nodes get one symbol and every other node type gets the other, so any new type is shown
   * as the second symbol.
   */
  private fun FlightRouteNodeUiModel.getNodeSymbol(): String {
    return when (type) {
      FlightRouteNodeType.STOP -> "停"
      else -> "转"
    }
  }

  /**
   * The title is hidden when null or blank. The spacing values are multiplied by display density
   * to convert them to pixels, and both offsets return to 0 outside compact mode so a reused view
   * loses its earlier shift. Clearing both rows here is what makes every bind start empty.
   */
  private fun updateHeader(
    title: String?,
    compactMode: Boolean
  ) {
    titleView.text = title
    titleView.isVisible = title.isNullOrBlank().not()

    val density = resources.displayMetrics.density
    titleView.translationY = if (compactMode) {
      (getNegativeSpacing() * density)
    } else {
      0f
    }
    labelRow.translationY = if (compactMode) {
      (getPositiveSpacing() * density)
    } else {
      0f
    }

    nodeRow.removeAllViews()
    labelRow.removeAllViews()
  }

  /**
   * Shared label style: 10sp text, single line with end ellipsis, and no font padding, so labels
   * line up tightly with the 20dp arrow strip.
   */
  private fun createLabel(text: String? = null): TextView {
    return TextView(context).apply {
      this.text = text
      textSize = 10f
      setTextColor(resources.getColor(R.color.brown_grey))
      gravity = Gravity.CENTER
      includeFontPadding = false
      ellipsize = TextUtils.TruncateAt.END
      maxLines = 1

      setTypeface(typeface, Typeface.NORMAL)
    }
  }
}

/**
 * True only for `Direct` and `Summary`; the `ArrowSummary`, `Combined` and `Single` variants fall
 * to false.
 */
private fun FlightRoutePresentation.isDirectOrSummary(): Boolean {
  return when (this) {
    FlightRoutePresentation.Direct,
    is FlightRoutePresentation.Summary -> true

    else -> false
  }
}
