/*
 * Shows confirmation content from a CmsInfo in a dialog: the rich text is rendered as HTML in a
 * PopupWebView and the name becomes the title. The secondary constructor fills content and size
 * after init has found the views. The setters adjust labels, title and link handling afterwards.
 * Close, cancel and confirm taps all go through onClick, which calls the matching listener method
 * and then dismisses.
 */
package com.melrefen.airlines.ui.flight.detail.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.view.PopupWebView
import com.zalnolia.hnairlib.component.BaseDialog
import com.zalnolia.hnairlib.util.DensityUtil
import wendu.dsbridge.R

class IKnowConfirmDialog(context: Context): BaseDialog(context, R.style.MelrefenDialogStyle), View.OnClickListener {

    private var listener:IKnowConfirmDialogListener? = null

    /**
     * Fallback confirm label read from resources in init, used when setConfirmText gets null.
     */
    private val confirmText:String

    private val webContent: PopupWebView

    private val confirmButton: Button

    private val cancelButton: Button

    private val closeButton:ImageView

    private val titleView:TextView

    private val titleDivider:View

    /**
     * Delegates to the primary constructor first, so init has already assigned webContent and the
     * buttons before this body uses them.
     */
    constructor(context: Context,info: CmsInfo, listener: IKnowConfirmDialogListener?) : this(context) {
        this.listener = listener
        // A null base URL loads the string as plain HTML; if richText is null the web view stays
        // empty.
        info.richText?.apply { webContent.loadDataWithBaseURL(null,this,"text/html","UTF-8",null) }
        // This client adds nothing to the default handling, so links open inside the web view
        // until setOpenOutside replaces it.
        webContent.webViewClient = IKnowConfirmWebViewClient()
        setTitle(info.name)
        // 设置dialog大小（宽 = 屏幕宽度*7/8；高 = 屏幕高度*1/2）
        val screenWidth = DensityUtil.getScreenWidth(context)
        val screenHeight = DensityUtil.getScreenHeight(context)
        // With a 1080 by 2400 screen this gives 1080 / 8 * 7 = 945 wide and 2400 / 4 * 2 = 1200
        // high. A dialog built with the one-argument constructor skips this sizing.
        window?.setLayout((screenWidth / 8 * 7).toInt(), (screenHeight / 4 * 2).toInt())
    }

    /**
     * Sends the link to whatever app handles a VIEW intent. NEW_TASK is needed because the
     * dialog's context may not be an Activity. Any exception, such as no app handling the URI, is
     * swallowed, so the tap just does nothing.
     */
    private fun openInBrowser(link:String) {
        try {
            val viewIntent = Intent(
                "android.intent.action.VIEW",
                Uri.parse(link)
            )
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            viewIntent.setPackage(null)
            context.startActivity(viewIntent)
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * A null or blank text hides the cancel button, and the text is still assigned.
     */
    fun setCancelText(txt:String?) {
        if (txt.isNullOrBlank()) cancelButton.visibility = View.GONE else cancelButton.visibility = View.VISIBLE
        cancelButton.text = txt
    }

    fun setConfirmText(txt:String?) {
        confirmButton.text = txt ?: confirmText
    }

    /**
     * Replaces the current web view client, including the one set by the secondary constructor.
     * With flag true, links go to the external browser. With flag false, the default behaviour
     * loads them in place.
     */
    fun setOpenOutside(flag:Boolean) {
        webContent.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return if (flag) {
                    // apply returns the URI itself, so this is true, consuming the navigation,
                    // exactly when a URL was present and handed to openInBrowser.
                    request?.url?.apply{this@IKnowConfirmDialog.openInBrowser(this.toString())} != null
                }
                else super.shouldOverrideUrlLoading(view, request)
            }

            // Older string-based callback, kept so the same rule holds on platform versions that
            // still call this overload.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (flag) {
                    url?.apply{this@IKnowConfirmDialog.openInBrowser(this)} != null
                }
                else super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    /**
     * A null or blank title hides both the title and its divider. The gravity is still set, and it
     * defaults to START unless centerTitle is true.
     */
    fun setTitle(txt:String?,centerTitle:Boolean = false) {
        if (txt.isNullOrBlank()) {
            titleView.visibility = View.GONE
            titleDivider.visibility = View.GONE
        }
        else {
            titleView.visibility = View.VISIBLE
            titleDivider.visibility = View.VISIBLE
        }
        titleView.apply {
            gravity = if (centerTitle) Gravity.CENTER else Gravity.START
            text = txt
        }
    }

    /**
     * Runs inside the primary constructor, before any secondary constructor body, so every view
     * field is ready once construction returns.
     */
    init {
        setContentView(com.zalnolia.melrefen.R.layout.i_kown_dialog)
        webContent = findViewById(com.zalnolia.melrefen.R.id.wv_confirm_content)

        confirmButton = findViewById(com.zalnolia.melrefen.R.id.btn_confirm)
        cancelButton = findViewById(com.zalnolia.melrefen.R.id.btn_cancel)
        closeButton = findViewById(com.zalnolia.melrefen.R.id.closeBtn)
        titleView = findViewById(com.zalnolia.melrefen.R.id.titleView)
        titleDivider = findViewById(com.zalnolia.melrefen.R.id.titleDivider)
        closeButton.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        confirmText = context.getString(com.zalnolia.melrefen.R.string.all_function__i_know)
    }

    private var dialogContext: Context = context


    /**
     * Close and cancel both report onCloseClick, and confirm reports onConfirmClick. The listener
     * is called before dismiss, and ids not listed here are ignored.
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


    interface IKnowConfirmDialogListener {
        fun onConfirmClick()
        fun onCloseClick()
    }

}
