/*
 * Shows the fragment's rich-text tips from each emitted CmsInfo. A null value or blank richText
 * hides the view, and otherwise the HTML is shown with line breaks.
 */
package com.melrefen.airlines.ui.order

import android.view.View
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.removeDivAndParagraphTags
import kotlinx.coroutines.flow.FlowCollector

internal class RichTextTipsCollector(
    private val fragment: PayOrderFragment,
) : FlowCollector<CmsInfo?> {
    override suspend fun emit(value: CmsInfo?) {
        fragment.run {
            tvPayOrderTcTips.visibility =
                if (value?.richText.isNullOrBlank()) View.GONE else View.VISIBLE
            // The text is set even when the view is hidden; div and paragraph tags are stripped
            // before the HTML is converted.
            tvPayOrderTcTips.text = Html.fromHtmlWithBreaks(value?.richText?.removeDivAndParagraphTags())
        }
    }
}
