/*
 * Shows the same kind of CmsInfo confirmation as a web-view dialog, but renders the content in a
 * TextView inside a ScrollView. The secondary constructor converts the rich text to styled text
 * and sets the title. The setters can replace the content, labels and listener. show then resizes
 * the window to fit the content, up to half the screen height.
 */
package com.melrefen.airlines.ui.flight.detail.dialog

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.view.getParentViewGroup
import com.zalnolia.hnairlib.component.BaseDialog
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.removeDivAndParagraphTags
import kotlin.math.min
import wendu.dsbridge.R

class IKnowConfirmDialogV2(context: Context): BaseDialog(context, R.style.MelrefenDialogStyle), View.OnClickListener {

    private var listener: IKnowConfirmDialog.IKnowConfirmDialogListener? = null

    private val confirmText:String

    private val contentScroll: ScrollView

    private val contentText: TextView

    private val confirmButton: Button

    private val cancelButton: Button

    private val closeButton:ImageView

    private val titleView:TextView

    constructor(context: Context,info: CmsInfo, listener: IKnowConfirmDialog.IKnowConfirmDialogListener?) : this(context) {
        this.listener = listener
        info.richText?.apply {
            // Strips div and paragraph tags before the library converts the remaining HTML,
            // keeping its line breaks.
            val trimText = this.removeDivAndParagraphTags()
            contentText.text = Html.fromHtmlWithBreaks(trimText)
        }
        setTitle(info.name)
    }

    fun setCancelText(txt:String?) {
        if (txt.isNullOrBlank()) cancelButton.visibility = View.GONE else cancelButton.visibility = View.VISIBLE
        cancelButton.text = txt
    }

    fun setConfirmText(txt:String?) {
        confirmButton.text = txt ?: confirmText
    }

    /**
     * Sets plain text and leaves the movement method unchanged, so links in this text are not made
     * tappable here.
     */
    fun setContentText(txt: String?) {
        contentText.text = txt
    }

    /**
     * LinkMovementMethod makes ClickableSpans in the content respond to taps. The transparent
     * highlight stops a coloured block from flashing over the tapped span.
     */
    fun setRichContent(content: CharSequence?) {
        contentText.text = content
        contentText.movementMethod = LinkMovementMethod.getInstance()
        contentText.highlightColor = Color.TRANSPARENT
    }

    fun setListener(listener: IKnowConfirmDialog.IKnowConfirmDialogListener) {
        this.listener = listener
    }

    fun setTitle(txt:String?,centerTitle:Boolean = false) {
        // Hides the title when the text is null or blank; the layout here has no divider to hide.
        if (txt.isNullOrBlank()) titleView.visibility = View.GONE else titleView.visibility = View.VISIBLE
        titleView.apply {
            gravity = if (centerTitle) Gravity.CENTER else Gravity.START
            text = txt
        }
    }

    /**
     * Runs inside the primary constructor, so the secondary constructor can use contentText and
     * titleView safely.
     */
    init {
        setContentView(com.zalnolia.melrefen.R.layout.i_kown_dialog_v2)
        contentScroll = findViewById(com.zalnolia.melrefen.R.id.sv_confirm_content)
        contentText = findViewById(com.zalnolia.melrefen.R.id.tv_confirm_content)

        confirmButton = findViewById(com.zalnolia.melrefen.R.id.btn_confirm)
        cancelButton = findViewById(com.zalnolia.melrefen.R.id.btn_cancel)
        closeButton = findViewById(com.zalnolia.melrefen.R.id.closeBtn)
        titleView = findViewById(com.zalnolia.melrefen.R.id.titleView)
        closeButton.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        confirmText = context.getString(com.zalnolia.melrefen.R.string.all_function__i_know)
    }

    private var dialogContext: Context = context


    /**
     * Close and cancel both report onCloseClick, and confirm reports onConfirmClick. Each then
     * dismisses, and other ids are ignored.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            com.zalnolia.melrefen.R.id.closeBtn -> {
                listener?.onCloseClick()
                this.dismiss()
            }
            com.zalnolia.melrefen.R.id.btn_confirm -> {
                listener?.onConfirmClick()
                this.dismiss()
            }
            com.zalnolia.melrefen.R.id.btn_cancel -> {
                listener?.onCloseClick()
                this.dismiss()
            }
        }
    }

    /**
     * The window size depends on measured heights, which only exist after layout. This runs on
     * every show.
     */
    override fun show() {
        super.show()
        // 按内容高度调整窗口大小，最高为屏幕高度的一半
        contentScroll.post {
            val screenWidth = DensityUtil.getScreenWidth(context)
            val screenHeight = (DensityUtil.getScreenHeight(context) / 4 * 2).toInt()
            val topHeight = contentScroll.getParentViewGroup().measuredHeight
            // Example with a 2400 screen height: the cap is 1200. With a parent height of 500 and
            // a text height of 300, the target is 800 and the scroll area gets 300. With a text
            // height of 1000, the target is capped at 1200 and the scroll area gets 700, so the
            // rest scrolls.
            val targetHeight = min(topHeight + contentText.measuredHeight, screenHeight)

            val params = contentScroll.layoutParams
            params.height = (targetHeight - topHeight)
            contentScroll.layoutParams = params

            // Width is seven eighths of the screen, for example 945 on a 1080 screen. Height is
            // the target computed above.
            window?.setLayout((screenWidth / 8 * 7).toInt(), targetHeight)
        }
    }

}
