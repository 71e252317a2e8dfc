/*
 * Builds a flight-list row header entirely in code, as a ConstraintLayout holding a divider, a
 * one-line scrolling tag strip, a segment view, a right-hand column of price, coupon, class,
 * sold-out and rob-ticket indicators, and a nested price block. Each child is given a generated id
 * and is added to the root (or to priceLayout) while the properties initialize. The init block
 * then runs applyLayout, which wires every constraint through a ConstraintSet and first calls
 * applyPriceLayout for the inner price block. Callers fill the row through the setters, most of
 * which write text or an image and hide the view when the input is null or blank. The tag strip's
 * visibility is shared state: setFlightTags and setTodayLowestTagVisibility both finish by calling
 * updateTagScrollVisibility, which combines hasFlightTags with the today-lowest image's
 * visibility.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import com.google.android.flexbox.FlexWrap
import com.melrefen.airlines.data.mappers.eye.RobType
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.view.FlightTagViewUtils.bindSolidTag
import com.melrefen.airlines.view.FlightTagViewUtils.createFlexLayout
import com.melrefen.airlines.view.FlightTagViewUtils.createTagView
import com.zalnolia.hnairlib.utils.dp
import wendu.dsbridge.R

class FlightTopView @JvmOverloads constructor(
    context: Context,
    hasSuffixTag: Boolean = true
) : ConstraintLayout(context) {
  /**
   * Alias for this view, so that the clone, applyTo and addToRoot calls read as acting on the root
   * layout.
   */
  val rootLayout: ConstraintLayout = this

  /**
   * Written only by setFlightTags and read by updateTagScrollVisibility, so the strip stays
   * visible while either real tags or the today-lowest image are showing.
   */
  private var hasFlightTags = false

  /**
   * Every child gets an id before it is added, because ConstraintSet.clone needs ids on all
   * children and connect refers to views only by id.
   */
  val divider = View(context).apply { id = View.generateViewId() }.addToRoot()

  /**
   * Vertical guideline at 75% of the width; segments sit to its left and the sold-out and coupon
   * texts start at its right.
   */
  val priceGuideline = Guideline(context).apply { id = View.generateViewId() }.addToRoot()

  /**
   * Tags scroll sideways instead of wrapping; with isFillViewport false the tag row keeps its
   * natural width instead of being stretched.
   */
  val tagScrollView = HorizontalScrollView(context).apply {
    id = generateViewId()
    isHorizontalScrollBarEnabled = false
    isFillViewport = false
    overScrollMode = View.OVER_SCROLL_NEVER
  }.addToRoot()

  /**
   * The single-line, non-wrapping container overflows sideways into tagScrollView. It is a child
   * of the scroll view, not of the root, so the root ConstraintSet never constrains it.
   */
  val tagContainer = createFlexLayout(context).apply {
    id = generateViewId()
    maxLine = 1
    flexWrap = FlexWrap.NOWRAP
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    )
  }.apply {
    tagScrollView.addView(this)
  }

  /**
   * Starts GONE; setTodayLowestTagVisibility sets both its image and its visibility.
   */
  val todayLowestTag = ImageView(context).apply { id = View.generateViewId() }.addToRoot().apply {
    visibility = View.GONE
  }

  /**
   * Added with explicit WRAP_CONTENT params instead of addToRoot; applyLayout later widens it to
   * MATCH_CONSTRAINT, running from 12dp off the left edge to priceGuideline.
   */
  val flightSegView = SegmentView(context).apply { id = View.generateViewId() }.also {
    addView(
        it,
        ConstraintLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    )
  }


  /**
   * A 2dp strip under flightSegView, inset 10dp on the left and 8dp on the right by applyLayout.
   */
  val spacer = View(context).apply { id = View.generateViewId() }.addToRoot()

  /**
   * Hidden until setLeftPrice receives non-blank text; the horizontal padding is 7dp on the left
   * and 8dp on the right.
   */
  val leftPriceText = TextView(context).apply {
    id = generateViewId()
    setTextColor(context.getColor(R.color.common__white))
    textSize = 12f
    gravity = Gravity.CENTER
    setBackgroundResource(R.drawable.bg_member_promotion)
    val paddingHorizontal = 7.dp
    setPadding(
        paddingHorizontal,
        4.dp,
        8.dp,
        4.dp,
    )
    visibility = View.GONE
  }.addToRoot()

  val businessTicketText = TextView(context).apply {
    id = generateViewId()
    textSize = 10f
    setTextColor(context.getColor(R.color.first_class_text))
    setBackgroundResource(R.drawable.bg_business_class)
    setPadding(3.dp, 4.dp, 3.dp, 4.dp)
    gravity = Gravity.CENTER
    visibility = View.GONE
  }.addToRoot()

  /**
   * Shows at most two lines and ellipsizes the end; its width is bounded by priceGuideline and
   * contentGuideline.
   */
  val soldOutTagText = TextView(context).apply {
    id = generateViewId()
    textSize = 17f
    setTextColor(context.getColor(R.color.sold_out_text))
    gravity = Gravity.TOP or Gravity.END
    maxLines = 2
    ellipsize = TextUtils.TruncateAt.END
    visibility = View.GONE
  }.addToRoot()

  val robTicketImage = ImageView(context).apply {
    id = View.generateViewId()
    visibility = View.GONE
  }.addToRoot()

  /**
   * compoundDrawablePadding here is 5 raw pixels, not dp, unlike the dp sizes used elsewhere.
   */
  val robTicketHintText = TextView(context).apply {
    id = generateViewId()
    setTextColor(Color.parseColor("#A3A3A3"))
    textSize = 11f
    compoundDrawablePadding = 5
    gravity = Gravity.CENTER
    visibility = View.GONE
  }.addToRoot()

  /**
   * Nested layout for the plus image, prefix, price, suffix and tax texts. It needs its own
   * ConstraintSet in applyPriceLayout because a set only affects direct children of the layout it
   * is applied to.
   */
  val priceLayout = ConstraintLayout(context).apply { id = View.generateViewId() }.addToRoot()

  /**
   * Added to priceLayout only after its id is set, so clone(priceLayout) sees an id on every
   * child.
   */
  val plusTagImage = ImageView(context).apply {
    setBackgroundResource(R.drawable.ic_flight_list_item_plus_bg)
    id = View.generateViewId()
    visibility = View.GONE
    priceLayout.addView(this)
  }

  val lowestPricePrefixText = TextView(context).apply {
    id = generateViewId()
    setTextColor(context.getColor(R.color.color_app_red))
    textSize = 10f
    gravity = Gravity.CENTER
    includeFontPadding = false
    visibility = View.GONE
    priceLayout.addView(this)
  }

  val lowestPriceText = TextView(context).apply {
    id = generateViewId()
    setTextColor(context.getColor(R.color.color_app_red))
    textSize = 20f
    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    gravity = Gravity.CENTER
    includeFontPadding = false
    visibility = View.GONE
    priceLayout.addView(this)
  }

  val lowestPriceSuffixText = TextView(context).apply {
    id = generateViewId()
    setTextColor(context.getColor(R.color.color_app_red))
    textSize = 10f
    gravity = Gravity.CENTER
    includeFontPadding = false
    visibility = View.GONE
    priceLayout.addView(this)
  }

  val couponHintText = TextView(context).apply {
    id = generateViewId()
    setTextColor(context.getColor(R.color.color_app_red))
    textSize = 11f
    compoundDrawablePadding = 5
    gravity = Gravity.END
    visibility = View.GONE
  }.addToRoot()

  val lowestTaxPriceText = TextView(context).apply {
    id = generateViewId()
    setTextColor(context.getColor(R.color.melrefen_common__card_color_646464))
    textSize = 10f
    gravity = Gravity.CENTER
    visibility = View.GONE
  }.apply {
    priceLayout.addView(this)
  }

  /**
   * applyLayout places this guideline 10dp from the parent's start; todayLowestTag and the
   * right-column views connect their RIGHT side to its RIGHT.
   */
  val contentGuideline = Guideline(context).apply { id = View.generateViewId() }.addToRoot()

  /**
   * Must stay below every property declaration, because Kotlin runs initializers and init blocks
   * in source order and an earlier init would find the views still null.
   */
  init {
    applyLayout(context, hasSuffixTag)
  }

  /**
   * Sets the root's params, the right-side drawables for the coupon and rob hints, and a 4dp
   * bottom padding, then applies the inner and outer constraint sets. Calling it again clones the
   * current constraints and rewrites the same ones.
   */
  fun applyLayout(context: Context, hasSuffixTag: Boolean) {
    layoutParams = ConstraintLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT
    )
    couponHintText.setCompoundDrawablesWithIntrinsicBounds(
        0,
        0,
        R.drawable.ic_coupon_warning,
        0
    )
    robTicketHintText.setCompoundDrawablesWithIntrinsicBounds(
        0,
        0,
        R.drawable.ic_help_red_12,
        0
    )
    // Keeps the existing left, top and right padding and changes only the bottom.
    setPadding(paddingLeft, paddingTop, paddingRight, 4.dp)
    applyPriceLayout(context, hasSuffixTag)
    // clone copies the current params of every child, so attributes not touched below survive when
    // applyTo writes the set back.
    ConstraintSet().apply {
      clone(rootLayout)

      create(priceGuideline.id, ConstraintSet.VERTICAL_GUIDELINE)
      setGuidelinePercent(priceGuideline.id, 0.75F)

      constrainWidth(divider.id, ConstraintSet.MATCH_CONSTRAINT)
      constrainHeight(divider.id, 1.dp)
      // PARENT_ID and MATCH_CONSTRAINT are both 0 in ConstraintSet, so this centers the divider on
      // the parent.
      centerHorizontally(divider.id, ConstraintSet.MATCH_CONSTRAINT)
      connect(divider.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)


      constrainWidth(tagScrollView.id, ConstraintSet.MATCH_CONSTRAINT)
      constrainHeight(tagScrollView.id, ConstraintSet.WRAP_CONTENT)
      // The 20dp minimum matches the minHeight that setFlightTags gives each tag.
      constrainMinHeight(tagScrollView.id, 20.dp)
      connect(tagScrollView.id, ConstraintSet.TOP, divider.id, ConstraintSet.BOTTOM)
      connect(
          tagScrollView.id,
          ConstraintSet.LEFT,
          divider.id, ConstraintSet.LEFT,
          12.dp
      )
      // The strip spans from 12dp inside the divider's left edge to todayLowestTag's left edge, so
      // the image sits at the strip's right end.
      connect(tagScrollView.id, ConstraintSet.RIGHT, todayLowestTag.id, ConstraintSet.LEFT)

      // todayLowestTag
      constrainWidth(todayLowestTag.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(todayLowestTag.id, ConstraintSet.WRAP_CONTENT)
      connect(
          todayLowestTag.id,
          ConstraintSet.TOP,
          divider.id, ConstraintSet.BOTTOM,
          -6.dp
      )
      connect(
          todayLowestTag.id,
          ConstraintSet.RIGHT,
          contentGuideline.id,
          ConstraintSet.RIGHT
      )

      // flightSegView
      constrainWidth(flightSegView.id, ConstraintSet.MATCH_CONSTRAINT)
      constrainHeight(flightSegView.id, ConstraintSet.WRAP_CONTENT)
      connect(
          flightSegView.id,
          ConstraintSet.LEFT,
          ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
          12.dp
      )
      // flightSegView hangs from tagScrollView's bottom, so when the strip is GONE the segments
      // move up under the divider.
      connect(
          flightSegView.id,
          ConstraintSet.TOP,
          tagScrollView.id, ConstraintSet.BOTTOM,
      )
      connect(
          flightSegView.id,
          ConstraintSet.RIGHT,
          priceGuideline.id, ConstraintSet.LEFT,
      )

      constrainWidth(spacer.id, ConstraintSet.MATCH_CONSTRAINT)
      constrainHeight(spacer.id, 2.dp)
      centerHorizontally(spacer.id, ConstraintSet.MATCH_CONSTRAINT)

      setMargin(spacer.id, ConstraintSet.LEFT, 10.dp)
      setMargin(spacer.id, ConstraintSet.RIGHT, 8.dp)

      connect(
          spacer.id,
          ConstraintSet.TOP,
          flightSegView.id, ConstraintSet.BOTTOM,
      )
      connect(
          ConstraintSet.PARENT_ID,
          ConstraintSet.BOTTOM,
          spacer.id, ConstraintSet.BOTTOM,
      )

      create(contentGuideline.id, ConstraintSet.VERTICAL_GUIDELINE)
      setGuidelineBegin(contentGuideline.id, 10.dp)

      // priceLayout
      constrainWidth(priceLayout.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(priceLayout.id, ConstraintSet.WRAP_CONTENT)
      connect(
          priceLayout.id,
          ConstraintSet.END,
          ConstraintSet.PARENT_ID, ConstraintSet.END,
      )
      // The price block's top is 6dp below the top of the segment view and its end is on the
      // parent's end.
      connect(
          priceLayout.id,
          ConstraintSet.TOP,
          flightSegView.id, ConstraintSet.TOP,
          6.dp
      )

      // leftPriceText
      constrainWidth(leftPriceText.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(leftPriceText.id, ConstraintSet.WRAP_CONTENT)
      setMargin(leftPriceText.id, ConstraintSet.LEFT, 10.dp)
      // Centers leftPriceText with a 0.5 bias between the spacer's bottom and the parent's top,
      // and pins it 10dp from the left.
      centerVertically(
          leftPriceText.id,
          spacer.id, ConstraintSet.BOTTOM, 0,
          ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0,
          0.5F,
      )
      connect(
          leftPriceText.id,
          ConstraintSet.LEFT,
          ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
      )

      // robTicketImage
      constrainWidth(robTicketImage.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(robTicketImage.id, ConstraintSet.WRAP_CONTENT)
      setMargin(robTicketImage.id, ConstraintSet.TOP, 2.dp)
      connect(
          robTicketImage.id,
          ConstraintSet.RIGHT,
          contentGuideline.id, ConstraintSet.RIGHT,
      )
      connect(
          robTicketImage.id,
          ConstraintSet.TOP,
          soldOutTagText.id, ConstraintSet.BOTTOM,
      )

      // robTicketHintText
      constrainWidth(robTicketHintText.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(robTicketHintText.id, ConstraintSet.WRAP_CONTENT)
      setMargin(robTicketHintText.id, ConstraintSet.TOP, 2.dp)
      connect(
          robTicketHintText.id,
          ConstraintSet.RIGHT,
          contentGuideline.id, ConstraintSet.RIGHT,
      )
      connect(
          robTicketHintText.id,
          ConstraintSet.TOP,
          robTicketImage.id, ConstraintSet.BOTTOM,
      )

      // soldOutTagText
      constrainWidth(soldOutTagText.id, ConstraintSet.MATCH_CONSTRAINT)
      constrainHeight(soldOutTagText.id, ConstraintSet.WRAP_CONTENT)
      setMargin(soldOutTagText.id, ConstraintSet.TOP, 2.dp)
      connect(
          soldOutTagText.id,
          ConstraintSet.LEFT,
          priceGuideline.id, ConstraintSet.RIGHT,
      )
      connect(
          soldOutTagText.id,
          ConstraintSet.RIGHT,
          contentGuideline.id, ConstraintSet.RIGHT,
      )
      connect(
          soldOutTagText.id,
          ConstraintSet.TOP,
          businessTicketText.id, ConstraintSet.BOTTOM,
      )

      // businessTicketText
      constrainWidth(businessTicketText.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(businessTicketText.id, ConstraintSet.WRAP_CONTENT)
      connect(
          businessTicketText.id,
          ConstraintSet.RIGHT,
          contentGuideline.id, ConstraintSet.RIGHT,
      )
      connect(
          businessTicketText.id,
          ConstraintSet.TOP,
          couponHintText.id, ConstraintSet.BOTTOM,
      )

      // couponHintText
      constrainWidth(couponHintText.id, ConstraintSet.MATCH_CONSTRAINT)
      constrainHeight(couponHintText.id, ConstraintSet.WRAP_CONTENT)
      connect(
          couponHintText.id,
          ConstraintSet.RIGHT,
          contentGuideline.id, ConstraintSet.RIGHT,
      )
      // This is the head of the right-column stack: priceLayout, then couponHintText,
      // businessTicketText, soldOutTagText, robTicketImage and robTicketHintText, each one's TOP
      // tied to the previous one's BOTTOM. A GONE view collapses, so the views below it move up.
      connect(
          couponHintText.id,
          ConstraintSet.TOP,
          priceLayout.id, ConstraintSet.BOTTOM,
      )
      connect(
          couponHintText.id,
          ConstraintSet.LEFT,
          priceGuideline.id, ConstraintSet.RIGHT,
      )

      applyTo(rootLayout)
    }
  }

  /**
   * Lays out the price block. With hasSuffixTag true, prefix, price and suffix form a horizontal
   * chain from 13dp inside the start to 13dp inside the end. With it false, the price ends 13dp
   * from the end and the suffix drops below it.
   */
  fun applyPriceLayout(context: Context, hasSuffixTag: Boolean) {
    ConstraintSet().apply {
      clone(priceLayout)
      // plusTagImage
      constrainWidth(plusTagImage.id, 0.dp)
      constrainHeight(plusTagImage.id, 56.dp)
      constrainMinWidth(plusTagImage.id, 90.dp)
      connect(
          plusTagImage.id,
          ConstraintSet.START,
          ConstraintSet.PARENT_ID, ConstraintSet.START,
      )
      connect(
          plusTagImage.id,
          ConstraintSet.END,
          ConstraintSet.PARENT_ID, ConstraintSet.END,
      )
      connect(
          plusTagImage.id,
          ConstraintSet.TOP,
          ConstraintSet.PARENT_ID, ConstraintSet.TOP,
      )

      // lowestPriceText
      constrainWidth(lowestPriceText.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(lowestPriceText.id, ConstraintSet.WRAP_CONTENT)
      connect(
          lowestPriceText.id,
          ConstraintSet.TOP,
          ConstraintSet.PARENT_ID, ConstraintSet.TOP,
          0.dp
      )
      connect(
          lowestPriceText.id,
          ConstraintSet.START,
          lowestPricePrefixText.id, ConstraintSet.END,
      )
      // This gone margin only takes effect when the END target is GONE, which happens when
      // hasSuffixTag made that target the suffix. The price then keeps 13dp from the end.
      setGoneMargin(lowestPriceText.id, ConstraintSet.END, 13.dp)

      // lowestPriceSuffixText
      constrainWidth(lowestPriceSuffixText.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(lowestPriceSuffixText.id, ConstraintSet.WRAP_CONTENT)
      connect(
          lowestPriceSuffixText.id,
          ConstraintSet.END,
          ConstraintSet.PARENT_ID, ConstraintSet.END,
          13.dp
      )
      // The price and suffix point at each other, which makes them a chain, and the suffix sits on
      // the price's baseline. Example: prefix "from", price "520", suffix "up" read as one line on
      // a shared baseline.
      if (hasSuffixTag) {
        connect(
            lowestPriceText.id,
            ConstraintSet.END,
            lowestPriceSuffixText.id, ConstraintSet.START,
        )
        connect(
            lowestPriceSuffixText.id,
            ConstraintSet.START,
            lowestPriceText.id, ConstraintSet.END,
        )
        connect(
            lowestPriceSuffixText.id,
            ConstraintSet.BASELINE,
            lowestPriceText.id, ConstraintSet.BASELINE,
        )
      } else {
        // Without a suffix tag the price ends 13dp from the parent's end, and the suffix is placed
        // under the price instead of beside it.
        connect(
            lowestPriceText.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID, ConstraintSet.END,
            13.dp
        )
        connect(
            lowestPriceSuffixText.id,
            ConstraintSet.TOP,
            lowestPriceText.id, ConstraintSet.BOTTOM,
        )
      }

      // lowestPricePrefixText
      constrainWidth(lowestPricePrefixText.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(lowestPricePrefixText.id, ConstraintSet.WRAP_CONTENT)
      connect(
          lowestPricePrefixText.id,
          ConstraintSet.START,
          ConstraintSet.PARENT_ID, ConstraintSet.START,
          13.dp
      )
      connect(
          lowestPricePrefixText.id,
          ConstraintSet.END,
          lowestPriceText.id, ConstraintSet.START,
      )
      // The prefix shares the price's baseline, so the 10sp prefix lines up with the bold 20sp
      // price.
      connect(
          lowestPricePrefixText.id,
          ConstraintSet.BASELINE,
          lowestPriceText.id, ConstraintSet.BASELINE,
      )

      // lowestTaxPriceText
      constrainWidth(lowestTaxPriceText.id, ConstraintSet.WRAP_CONTENT)
      constrainHeight(lowestTaxPriceText.id, ConstraintSet.WRAP_CONTENT)
      connect(
          lowestTaxPriceText.id,
          ConstraintSet.END,
          lowestPriceSuffixText.id, ConstraintSet.END,
      )
      // The tax text sits 22dp below the top of the plus image, with its right edge aligned to the
      // suffix's end, or 13dp from it when the suffix is GONE.
      connect(
          lowestTaxPriceText.id,
          ConstraintSet.TOP,
          plusTagImage.id, ConstraintSet.TOP,
          22.dp
      )
      setGoneMargin(lowestTaxPriceText.id, ConstraintSet.END, 13.dp)

      applyTo(priceLayout)
    }
  }

  /**
   * Example: no tags but the today-lowest image is shown gives VISIBLE; no tags and no image gives
   * GONE, and flightSegView then moves up to the divider.
   */
  fun updateTagScrollVisibility() {
    tagScrollView.visibility =
      if (hasFlightTags || todayLowestTag.visibility == View.VISIBLE) View.VISIBLE else View.GONE
  }

  fun setBusinessTicketViewText(text: String?) {
    businessTicketText.text = text
    businessTicketText.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
  }

  /**
   * Null text leaves the previous text in place but hides the view. The listener is attached on
   * every call, even when the view is hidden.
   */
  fun setCouponTextHint(text: CharSequence?, listener: OnClickListener) {
    text?.let { couponHintText.text = it }
    couponHintText.setOnClickListener(listener)
    couponHintText.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
  }

  /**
   * Rebuilds all tags on each call. An empty list hides the container and, unless the today-lowest
   * image is showing, the whole strip.
   */
  fun setFlightTags(tags: List<FlightTag>) {
    tagContainer.removeAllViews()
    tags.forEach { tag ->
      createTagView(context).also { tagView ->
        bindSolidTag(tagView, tag)
        tagView.minHeight = 20.dp
        tagContainer.addView(tagView)
      }
    }
    hasFlightTags = tags.isNotEmpty()
    tagContainer.visibility = if (hasFlightTags) View.VISIBLE else View.GONE
    updateTagScrollVisibility()
  }

  fun setLeftPrice(price: CharSequence?) {
    leftPriceText.text = price
    leftPriceText.visibility = if (price.isNullOrBlank()) View.GONE else View.VISIBLE
  }

  fun setLowestPrice(price: CharSequence?) {
    lowestPriceText.text = price
    lowestPriceText.visibility = if (price.isNullOrBlank()) View.GONE else View.VISIBLE
  }

  fun setLowestPricePrefix(prefix: CharSequence?) {
    lowestPricePrefixText.text = prefix
    lowestPricePrefixText.visibility = if (prefix.isNullOrBlank()) View.GONE else View.VISIBLE
  }

  fun setLowestPriceSuffix(suffix: CharSequence?) {
    lowestPriceSuffixText.text = suffix
    lowestPriceSuffixText.visibility =
      if (suffix.isNullOrBlank()) View.GONE else View.VISIBLE
  }

  fun setLowestTaxPrice(text: CharSequence?) {
    text?.let { lowestTaxPriceText.text = it }
    lowestTaxPriceText.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
  }

  /**
   * Any non-blank text shows the image, but only "PLUS-66666" and "PLUS-666" change the
   * background; any other text keeps whichever background was set last, which starts as
   * ic_flight_list_item_plus_bg.
   */
  fun setPlusTag(text: String?) {
    plusTagImage.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    when (text) {
      "PLUS-66666" -> plusTagImage.setBackgroundResource(R.drawable.ic_flight_list_item_plus_satis_bg)
      "PLUS-666" -> plusTagImage.setBackgroundResource(R.drawable.ic_flight_list_item_plus_bg)
    }
  }

  fun setPricePrefixTextSize(size: Float) {
    lowestPricePrefixText.textSize = size
  }

  fun setPriceSuffixTextSize(size: Float) {
    lowestPriceSuffixText.textSize = size
  }

  fun setPriceTextSize(size: Float) {
    lowestPriceText.textSize = size
  }

  /**
   * Parses the text as a RobType name. valueOf throws on an unknown name, runCatching turns that
   * into TYPE_NOT_SOLO_OUT, and the else branch hides both views. Example: "TYPE_ALL_SOLO_OUT"
   * shows bg_flight_list_rob_all, while "abc" leaves both views GONE.
   */
  fun setRobTicket(text: CharSequence?) {
    robTicketImage.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    robTicketHintText.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    if (text.isNullOrBlank()) return
    when (
      text.runCatching {
        RobType.valueOf(text.toString())
      }.getOrDefault(RobType.TYPE_NOT_SOLO_OUT)
    ) {
      RobType.TYPE_ALL_SOLO_OUT -> robTicketImage.setImageResource(R.drawable.bg_flight_list_rob_all)
      RobType.TYPE_ECONOMY_SOLO_OUT -> robTicketImage.setImageResource(R.drawable.bg_flight_list_rob_business)
      RobType.TYPE_BUSINESS_SOLO_OUT -> robTicketImage.setImageResource(R.drawable.bg_flight_list_rob_economy)
      else -> {
        robTicketImage.visibility = View.GONE
        robTicketHintText.visibility = View.GONE
      }
    }
  }

  /**
   * This method can hide the hint but never shows it, so its visibility comes from setRobTicket. A
   * blank hint after a valid type hides only the text, and the image stays visible.
   */
  fun setRobTicketHint(text: String?, listener: OnClickListener) {
    robTicketHintText.text = text
    if (text.isNullOrBlank()) {
      robTicketHintText.visibility = View.GONE
    }
    robTicketHintText.setOnClickListener(listener)
  }

  fun setSoldOutTicketTag(text: CharSequence?) {
    soldOutTagText.text = text
    soldOutTagText.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
  }

  /**
   * The image resource is set only when the tag is shown, and the tag strip is then re-evaluated
   * so it appears or hides to match.
   */
  fun setTodayLowestTagVisibility(showTodayLowestTag: Boolean) {
    todayLowestTag.visibility = if (showTodayLowestTag) View.VISIBLE else View.GONE
    if (showTodayLowestTag) {
      todayLowestTag.setImageResource(R.drawable.tag_today_lowest)
    }
    updateTagScrollVisibility()
  }

  /**
   * Adds the receiver to the root and returns it, so a property initializer can create, add and
   * store a view in one expression.
   */
  private fun <T : View> T.addToRoot(): T {
    rootLayout.addView(this)
    return this
  }
}
