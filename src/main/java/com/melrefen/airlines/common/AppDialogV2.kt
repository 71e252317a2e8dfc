/*
 * Two-button dialog with a title row, a close button, HTML content, an extra text line and a
 * checkbox. The constructor inflates the layout, looks up every view and wires each click. Each
 * click handler notifies its listener if one is set, then dismisses the dialog. Setting HTML
 * content switches the content's movement method depending on whether it contains clickable spans.
 * Setting the title hides the whole title row when the text is empty.
 */
package com.melrefen.airlines.common

import android.content.Context
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.component.BaseDialog
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.view.HrefTextView

open class AppDialogV2(context: Context) :
    BaseDialog(context, wendu.dsbridge.R.style.MelrefenDialogStyle) {

    /**
     * Assigned in init after setContentView; looking them up before the layout is set would fail,
     * since these properties are non-null.
     */
    protected val titleGroup: View
    protected val titleView: TextView
    protected val closeBtn: View
    protected val additionalChargeLayout: LinearLayout
    protected val additionalLugLayout: LinearLayout
    protected val additionalSeatLayout: LinearLayout
    protected val contentText: HrefTextView
    protected val leftButton: Button
    protected val rightButton: Button
    protected val extraText: HrefTextView
    protected val remindCheckBox: CheckBox

    /**
     * All optional; when a listener is null its button still dismisses the dialog.
     */
    private var clickListener: OnClickListener? = null
    private var closeClickListener: OnCloseClickListener? = null
    private var moreClickListener: OnMoreClickListener? = null

    init {
        setContentView(inflateLayout(context))
        applyWidthPercent()

        titleGroup = findViewById(R.id.titleGroup)
        titleView = findViewById(R.id.titleView)
        closeBtn = findViewById(R.id.closeBtn)
        additionalChargeLayout = findViewById(R.id.ll_additional_charge_layout)
        additionalLugLayout = findViewById(R.id.ll_additional_lug_layout)
        additionalSeatLayout = findViewById(R.id.ll_additional_seat_layout)
        contentText = findViewById(R.id.contentText)
        leftButton = findViewById(R.id.leftButton)
        rightButton = findViewById(R.id.rightButton)
        extraText = findViewById(R.id.extraText)
        remindCheckBox = findViewById(R.id.remindCheckBox)
        // Scrolling is the default; updateMovementMethod swaps in link handling when the content
        // has clickable spans.
        contentText.movementMethod = ScrollingMovementMethod()
        closeBtn.setOnClickListener {
            closeClickListener?.onClose()
            dismiss()
        }
        extraText.setOnClickListener {
            moreClickListener?.onClick()
            dismiss()
        }
        leftButton.setOnClickListener {
            if (clickListener?.onCancelBtnClick() != true) dismiss()
            dismiss()
        }
        rightButton.setOnClickListener {
            // The Boolean result is ignored, so the dialog closes after confirm in every case.
            clickListener?.onConfirmBtnClick()
            dismiss()
        }
    }

    /**
     * LinkMovementMethod is needed for taps to reach ClickableSpans, and it also scrolls. For
     * example, HTML with an anchor tag yields a link span and gets link handling, while plain text
     * keeps scrolling. The transparent highlight hides the tap background; it is not reset when
     * later content has no links.
     */
    private fun updateMovementMethod(content: CharSequence) {
        val needLinkMovement = content is Spanned &&
                content.getSpans(0, content.length, ClickableSpan::class.java).isNotEmpty()
        contentText.movementMethod =
            if (needLinkMovement) LinkMovementMethod.getInstance() else ScrollingMovementMethod()
        if (needLinkMovement) {
            contentText.highlightColor = context.resources.getColor(android.R.color.transparent)
        }
    }

    private fun updateTitleVisibility() {
        // TextUtils.isEmpty is true for both null and "", so either hides the title row.
        val visible = !TextUtils.isEmpty(titleView.text)
        titleGroup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun inflateLayout(context: Context): View {
        return View.inflate(context, R.layout.common_dialog_v2, null)
    }
    fun setLeftButtonVisible(visible:Boolean){
        if (visible){
            leftButton.visibility = View.VISIBLE
        }else{
            leftButton.visibility = View.GONE
        }
    }
    fun setLeftButtonText(string:String?){
        leftButton.text = string
    }
    fun setCloseVisible(visible:Boolean){
        if (visible){
            closeBtn.visibility = View.VISIBLE
        }else{
            closeBtn.visibility = View.GONE
        }
    }
    fun setRightButtonText(string: String?){
        rightButton.text = string
    }

    /**
     * Null or empty input leaves the current content and movement method unchanged.
     */
    fun setContentHtml(html: String?) {
        if (!TextUtils.isEmpty(html)) {
            contentText.setText(Html.fromHtmlWithBreaks(html), contentText)
            // The text is read back from the view, so span detection checks what the view actually
            // holds.
            updateMovementMethod(contentText.text)
        }
    }

    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }
    fun setTitleText(text: String?) {
        titleView.text = text
        updateTitleVisibility()
    }

    interface OnClickListener {
        fun onCancelBtnClick(): Boolean
        fun onConfirmBtnClick(): Boolean
    }

    interface OnCloseClickListener {
        fun onClose()
    }

    interface OnMoreClickListener {
        fun onClick()
    }

    companion object {
    }
}
