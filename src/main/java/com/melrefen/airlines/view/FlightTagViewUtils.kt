/*
 * Builds and styles CMS-driven flight tags shown in a wrapping flex layout. `createFlexLayout`
 * makes the container, `createTagView` makes a tag that brings its own flex layout params, and one
 * of the two bind functions then sets its text, colors and click action. Colors come from strings
 * in the tag's `cmsInfo` and fall back to app resources when a string is blank or cannot be
 * parsed. Both kinds of tag log a click event and then pass the same `cmsInfo` to `DeepLinkUtil`.
 */
package com.melrefen.airlines.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

object FlightTagViewUtils {
  /** Java entry point for createTagView. */
  @JvmStatic
  @JvmName("createTagView")
  fun createTagViewForJava(context: Context): TextView = createTagView(context)

  /** Java entry point for bindSolidTag. */
  @JvmStatic
  @JvmName("bindSolidTag")
  fun bindSolidTagForJava(view: TextView, tag: FlightTag) = bindSolidTag(view, tag)

  /** Java entry point for createFlexLayout. */
  @JvmStatic
  @JvmName("createFlexLayout")
  fun createFlexLayoutForJava(context: Context): FlexboxLayout = createFlexLayout(context)

  /**
   * Tags flow left to right and wrap onto new rows. Baseline alignment keeps the text of tags with
   * different heights level within a row, and items past the second line are not laid out.
   */
  internal fun createFlexLayout(context: Context): FlexboxLayout {
    return FlexboxLayout(context).apply {
      flexWrap = FlexWrap.WRAP
      flexDirection = FlexDirection.ROW
      justifyContent = JustifyContent.FLEX_START
      alignItems = AlignItems.BASELINE
      alignContent = AlignContent.FLEX_START

      // 设置分隔线，用于标签之间的间距
      setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
      setDividerDrawable(AppCompatResources.getDrawable(context, R.drawable.flight_tag_space))

      // 设置最大行数为 2
      maxLine = 2
    }
  }

  /**
   * The view carries its own Flexbox layout params, so callers can add it to the flex layout
   * without supplying params. A shrink factor of 0 keeps a long tag at full width, so it moves to
   * the next row instead of being squeezed.
   */
  internal fun createTagView(context: Context): TextView {
    return TextView(context).apply {
      textSize = 10f
      setPadding(6.dpToPx(), 2.dpToPx(), 6.dpToPx(), 2.dpToPx())
      maxLines = 1
      gravity = Gravity.CENTER
      setSingleLine()

      val tagParams = FlexboxLayout.LayoutParams(
        FlexboxLayout.LayoutParams.WRAP_CONTENT,
        FlexboxLayout.LayoutParams.WRAP_CONTENT
      ).apply {
        flexShrink = 0.0f
      }
      layoutParams = tagParams
    }
  }

  /**
   * `Color.parseColor` throws on an unrecognized string. For example, "#FF0000" gives red, but
   * "xyz" throws, and `runCatching` then falls back to the drawable resource. The same fallback
   * applies to a blank color string, so the tag always gets some background.
   */
  internal fun bindSolidTag(view: TextView, tag: FlightTag) {
    val context = view.context
    val cmsInfo = tag.cmsInfo
    view.text = tag.getTagName()

    // 设置背景
    if (!cmsInfo.btnColor.isNullOrBlank()) {
      runCatching {
        val bgColor = Color.parseColor(cmsInfo.btnColor)

        // 创建背景 Drawable
        view.background = GradientDrawable().apply {
          // 顶部两角为直角，底部两角为圆角
          cornerRadii = floatArrayOf(
            0.dpToPx().toFloat(), 0.dpToPx().toFloat(),     // 左上
            0.dpToPx().toFloat(), 0.dpToPx().toFloat(),     // 右上
            8.dpToPx().toFloat(), 8.dpToPx().toFloat(),     // 右下
            8.dpToPx().toFloat(), 8.dpToPx().toFloat(),     // 左下
          )
          setColor(bgColor)
        }
      }.onFailure {
        // An invalid `btnColor` ends here, giving the same look as a missing one.
        view.setBackgroundResource(R.drawable.bg_tag_for_collectables)
      }
    } else {
      view.setBackgroundResource(R.drawable.bg_tag_for_collectables)
    }

    // 设置文字颜色
    val fontColor = if (cmsInfo.fontColor.isNullOrBlank()) {
      // The font color follows the same rule: use the parsed `fontColor` when it is valid,
      // otherwise the app's default orange resource.
      context.getColor(R.color.color_FF833E)
    } else {
      runCatching {
        Color.parseColor(cmsInfo.fontColor)
      }.getOrElse { context.getColor(R.color.color_FF833E) }
    }
    view.setTextColor(fontColor)

    view.setOnClickListener {
      onSolidTagClicked(tag, cmsInfo, context, it)
    }
  }

  /**
   * Logs the tag name to the tracker before passing `cmsInfo` to `DeepLinkUtil`, so the event is
   * recorded whatever the CMS handling does.
   */
  private fun onSolidTagClicked(
    tag: FlightTag,
    cmsInfo: CmsInfo,
    context: Context,
    view: View
  ) {
    AppInjector.trackerManager.logEventFlightTagClick(tag.getTagName())
    DeepLinkUtil.handleCmsClick(cmsInfo, context)
  }

  /**
   * Unlike the solid tag, every corner gets an 8dp radius and a 1dp white border. Both fills are
   * solid colors, using `btnColor` or a fallback color resource instead of a drawable.
   */
  internal fun bindOutlinedTag(view: TextView, tag: FlightTag) {
    val context = view.context
    val cmsInfo = tag.cmsInfo
    view.text = tag.getTagName()


    // 设置背景颜色和边框
    val backgroundColor = if (cmsInfo.btnColor.isNullOrBlank()) {
      context.getColor(R.color.color_14FFAA46)
    } else {
      runCatching {
        Color.parseColor(cmsInfo.btnColor)
      }.getOrElse { context.getColor(R.color.color_14FFAA46) }
    }

    view.background = GradientDrawable().apply {
      cornerRadius = 8.dpToPx().toFloat()
      setStroke(1.dpToPx(), Color.WHITE) // 边框
      setColor(backgroundColor)          // 填充色
    }

    val fontColor = if (cmsInfo.fontColor.isNullOrBlank()) {
      context.getColor(R.color.color_FF833E)
    } else {
      runCatching {
        Color.parseColor(cmsInfo.fontColor)
      }.getOrElse { context.getColor(R.color.color_FF833E) }
    }
    view.setTextColor(fontColor)

    view.setOnClickListener {
      onOutlinedTagClicked(tag, cmsInfo, context, it)
    }
  }

  /**
   * Performs the same logging and CMS handling as the solid tag's click.
   */
  private fun onOutlinedTagClicked(
    tag: FlightTag,
    cmsInfo: CmsInfo,
    context: Context,
    view: View
  ) {
    AppInjector.trackerManager.logEventFlightTagClick(tag.getTagName())
    DeepLinkUtil.handleCmsClick(cmsInfo, context)
  }
}
