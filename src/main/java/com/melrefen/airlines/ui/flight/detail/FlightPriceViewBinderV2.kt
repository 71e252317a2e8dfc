package com.melrefen.airlines.ui.flight.detail

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.melrefen.airlines.base.utils.HnaColorUtils
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.inflaterFrom
import com.zalnolia.hnairlib.utils.removeDivAndParagraphTags
import com.zalnolia.hnairlib.view.HrefTextView

/**
 * Existing children are removed first. Each item adds one TextView, with a separator only between
 * items, so 3 items add 5 views. An empty list leaves the layout empty.
 */
fun LinearLayout.renderRightTexts(list: List<RightTextItem>) {
    removeAllViews()

    list.forEachIndexed { i, textItem ->
        val some: TextView =
            context.inflaterFrom().inflate(R.layout.some_right_text, null) as TextView
        // Highlighted items use their own textColor, or the orange fallback when it is null. Other
        // items keep the layout's colour.
        if (textItem.highlight) {
            textItem.textColor?.let { textColor ->
                some.setTextColor(textColor)
            } ?: some.setTextColor(HnaColorUtils.getColor(context, wendu.dsbridge.R.color.color_FA7D36))
        }
        some.text = textItem.stringValue
        this.addView(some)
        if (i != list.size - 1) {
            val line: TextView =
                context.inflaterFrom().inflate(R.layout.some_right_line_text, null) as TextView
            this.addView(line)
        }
    }
}

fun HrefTextView.bindRichText(info: CmsInfo?) {
    // Null, empty or blank rich text hides the view and clears its text.
    val rawRichText = info?.richText?.takeIf(String::isNotBlank)
    if (rawRichText == null) {
        isVisible = false
        text = null
        return
    }

    // div and p tags are stripped before the HTML is parsed with line breaks.
    val cleanedRichText = removeDivAndParagraphTags(rawRichText)
    isVisible = true
    isUnderline = false
    setText(Html.fromHtmlWithBreaks(cleanedRichText), this)
    setHrefOnClickListener { _, span ->
        openHref(span.url)
    }
}

private fun HrefTextView.openHref(url: String) {
    H5Router.createNav(context, url).start()
}

fun createGradientText(
    text: String,
    context: Context,
): Spannable {
    val startColor = context.getColor(wendu.dsbridge.R.color.pale_red)
    val endColor = context.getColor(wendu.dsbridge.R.color.golden)

    // The range 0..length includes length, so range.last is the exclusive end and the span covers
    // every character, e.g. "abc" gives 0 to 3.
    val spannable = SpannableString.valueOf(text)
    (0..text.length).let { range ->
        val span = LinearGradientSpan(
            text,
            text,
            startColor,
            endColor,
        )

        spannable.setSpan(
            span,
            range.first,
            range.last,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
    }
    return spannable
}
