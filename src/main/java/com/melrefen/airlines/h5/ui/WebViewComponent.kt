/*
 * Hosts a Cordova web view inside a fragment and keeps its toolbar, loading progress and error
 * view in step with page loads. A subclass is picked from the URL: file URLs get one type and all
 * others get another. The calls must come in this order: createView builds the web view and
 * attaches the toolbar, then bindLifecycle sets the lifecycle owner, then open stores the
 * arguments and loads the URL. The argument bundle decides the title and the toolbar layout for
 * oversea, GDPR and no-title pages. A language picker started for result 5001 can reload the page
 * in another language.
 */
package com.melrefen.airlines.h5.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.customerservice.CustomerServiceManager
import com.melrefen.airlines.customerservice.CustomerServiceTarget
import com.melrefen.airlines.h5.getLoadingUrl
import com.melrefen.airlines.h5.isFileUrl
import com.melrefen.airlines.h5.withFileScheme
import com.melrefen.airlines.h5.MelrefenWebViewManager
import com.melrefen.airlines.h5.StarterCompat
import com.melrefen.airlines.h5.bridge.AuthorizationManager
import com.melrefen.airlines.h5.widget.DefaultErrorViewImpl
import com.melrefen.airlines.h5.widget.DefaultLoadingProgress
import com.melrefen.airlines.h5.widget.EmptyMelrefenToolbar
import com.melrefen.airlines.h5.widget.H5ErrorView
import com.melrefen.airlines.h5.widget.LoadingProgress
import com.melrefen.airlines.h5.widget.OnProgressChangedListener
import com.melrefen.airlines.repo.response.QueryLanInfo
import com.melrefen.airlines.toolbar.MelrefenToolbar
import com.melrefen.airlines.toolbar.ToolbarItem
import com.melrefen.airlines.ui.airport.SelectListActivity
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.cordova.CordovaWebView

/**
 * webview component
 */
abstract class WebViewComponent(private val context: Context, private val fragment: Fragment) :
    DefaultLifecycleObserver {

    private val starter: StarterCompat = StarterCompat(context, fragment)

    private var loadingProgress: LoadingProgress? = DefaultLoadingProgress()

    /**
     * Retry reloads the current page, so the error view has to be hidden for pages where reloading
     * must not happen (see loadUrl2).
     */
    private var errorView: H5ErrorView? = DefaultErrorViewImpl().apply {
        retryAction = {
            reloadPage()
        }
    }

    /**
     * Only a placeholder until setToolbar is called. createView copies this toolbar onto the web
     * view, and getToolbar reads it back from there, so setToolbar has no effect on getToolbar
     * after createView has run.
     */
    private var toolbar: MelrefenToolbar = EmptyMelrefenToolbar()

    private val loadListener = object : CordovaWebView.OnLoadListener {
        override fun onPageStarted(view: CordovaWebView?, url: String?) {
            loadingProgress?.showLoading()
            // While a language switch is loading, item 0 stays hidden (handleActivityResult hides
            // it) until updateNavButtons has cleared the history.
            if (isOverseaPage()) {
                if (!languageChanged) getToolbar().setItemVisible(0, canGoBack())
            } else {
                getToolbar().setItemVisible(1, canGoBack())
            }
        }

        // Resumes any waiting continuation first, then resets progress and error state, then
        // updates the nav items from the finished page's history.
        override fun onPageFinished(view: CordovaWebView, url: String?) {
            onFullLoadingFinished(url)
            loadingProgress?.reset()
            errorView?.hideLoading()
            errorView?.hideTipDelayed()
            updateNavButtons(view)
        }

        override fun onLoadError(view: CordovaWebView, errorCode: Int, description: String, failingUrl: String) {
            loadingProgress?.reset()
            errorView?.showError(description)
            errorView?.setRetryVisible(true)
        }
    }

    /**
     * Nav items are also updated at 100% progress, because that can arrive before onPageFinished.
     */
    private val progressListener = object : OnProgressChangedListener {
        override fun onProgressChanged(view: CordovaWebView, url: String?, newProgress: Int) {
            loadingProgress?.animateProgress(newProgress)
            if (newProgress == 100) {
                updateNavButtons(view)
            }
        }
    }

    /**
     * Holds one pending waiter that is resumed when a page whose URL contains getLoadingUrl()
     * finishes. getAndSet(null) makes sure it is resumed only once.
     */
    private val continuationRef = AtomicReference<CancellableContinuation<Boolean>>()

    /**
     * Set after a language URL is loaded, and cleared by the first updateNavButtons call after
     * that.
     */
    private var languageChanged = false

    private var arguments: Bundle? = null

    private lateinit var webView: CordovaWebView

    private var customerServiceEntry: CustomerServiceEntry? = null

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 5001 is the request code the language item passes to startActivityForResult2. A
            // non-OK result for it does nothing and is not passed on to the web view.
            5001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    (data?.getParcelableExtra<QueryLanInfo.LanInfoItem>("EXTRA_RESULT_KEY_SELECT_LANGUAGE")
                    )?.let { item ->
                        if (context.getString(R.string.home__index__cn) == item.countryLanguage) {
                            // Picking the language that matches home__index__cn clears the stored
                            // choice and reloads the current URL instead of loading a new one.
                            SharedPreferencesUtil.remove(context, "Cordova.KeyValueStorePlugin", "hna_lan_select")
                            webView.reload()
                        } else {
                            // A null or empty webUrl ignores the choice: nothing is saved and
                            // nothing is loaded.
                            item.webUrl?.takeIf { it.isNotEmpty() }?.let {
                                SharedPreferencesUtil.saveString(
                                    context, "Cordova.KeyValueStorePlugin", "hna_lan_select",
                                    GsonWrap.toJson(item), true
                                )
                                languageChanged = true
                                webView.loadUrl(it)
                                getToolbar().setItemVisible(0, false)
                            }
                        }
                    }
                }
            }

            else -> webView.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * On oversea pages, item 0 follows the back history. The first call after a language switch
     * clears the history, so back no longer returns to pages in the previous language. On other
     * pages, item 1 (the close item added in updateToolbar) follows the back history.
     */
    private fun updateNavButtons(view: CordovaWebView) {
        if (isOverseaPage()) {
            if (languageChanged) {
                languageChanged = false
                view.clearHistory()
            }
            getToolbar().setItemVisible(0, view.canGoBack())
        } else {
            getToolbar().setItemVisible(1, view.canGoBack())
        }
    }

    open fun createWebView(): CordovaWebView = MelrefenWebViewManager.createWebView(context)

    /**
     * initWebView has to run before the toolbar lines, because getWebView reads the lateinit
     * webView.
     */
    open fun createView(parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootLayout = LayoutInflater.from(context).inflate(
            R.layout.melrefen_webview_default, parent, false
        )
        val webViewParent = rootLayout.findViewById<ViewGroup>(R.id.webViewContainer)
        // Initialize webView
        initWebView(webViewParent, savedInstanceState)
        toolbar.setupParent(rootLayout)
        getWebView().melrefenToolbar = toolbar
        loadingProgress?.bindViews(rootLayout)
        errorView?.bindViews(rootLayout)
        return rootLayout
    }

    /**
     * Deep links marked as third-party are loaded only if AuthorizationManager allows the URL. The
     * config is loaded on the IO dispatcher, and the check and load then continue in the lifecycle
     * scope. This needs bindLifecycle to have run first. Other links load at once.
     */
    open fun loadUrl2(url: String, bundle: Bundle?) {
        loadingProgress?.showLoading()

        if (bundle?.getString("KEY_DEEP_LINK_FROM") == "DEEP_LINK_FROM_THIRD_PARTY") {
            getLifecycleScope().launch {
                val authManager = AuthorizationManager.getInstance()
                withContext(Dispatchers.IO) {
                    authManager.ensureConfigLoaded()
                }

                if (authManager.isAllowedUrl(url)) {
                    updateToolbar(bundle)
                    webView.loadUrl(url)
                } else {
                    // A blocked URL shows a fixed error message with retry hidden, since retry
                    // would only reload the page.
                    loadingProgress?.reset()
                    errorView?.showError("您访问的页面存在风险，请重新打开")
                    errorView?.setRetryVisible(false)
                }
            }
        } else {
            updateToolbar(bundle)
            webView.loadUrl(url)
        }
    }

    open fun setToolbar(toolbar: MelrefenToolbar) {
        this.toolbar = toolbar
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Sets the owner used by getLifecycleScope. Each customer-service entry the manager delivers
     * is stored, and the toolbar is refreshed with it.
     */
    fun bindLifecycle(owner: LifecycleOwner) {
        starter.owner = owner
        webView.setLifecycleOwner(owner)
        owner.lifecycle.addObserver(this)
        CustomerServiceManager.observeEntry(
            owner,
            CustomerServiceTarget.AIRLINE
        ) { entry ->
            customerServiceEntry = entry
            updateBackButton()
        }
    }

    fun open(url: String, bundle: Bundle?) {
        arguments = bundle
        loadUrl2(url, bundle)
    }

    fun setWebView(webView: CordovaWebView) {
        this.webView = webView
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * No-title pages hide the toolbar and skip the item setup. GDPR pages also hide the toolbar
     * but still get their items configured. Oversea pages get a language item at index 1, with
     * item 0 hidden and disabled. Other pages get a close item at index 1, hidden until there is
     * back history, and a menu item at index 0 that depends on the edit flag.
     */
    protected open fun updateToolbar(bundle: Bundle?) {
        val title = getTitle()
        // Removes a ToolbarItem built from the current title before the items are set up again.
        getToolbar().removeItem(ToolbarItem(title))
        if (hasNoTitle()) {
            getToolbar().setVisible(false)
            updateBackButton()
            return
        }
        getToolbar().setVisible(!isGdprPage())
        if (isOverseaPage()) {
            val languageItem = ToolbarItem().apply {
                iconResId = wendu.dsbridge.R.drawable.ic_language_black
                action = {
                    val intent = Intent(context, SelectListActivity::class.java)
                    intent.putExtra(SelectListActivity.SEARCH_FOR_KEY, SelectListActivity.SEARCH_FOR_LAN_KEY)
                    intent.putExtra(
                        SelectListActivity.PAGE_TITLE_KEY,
                        context.getString(wendu.dsbridge.R.string.ticket_book__process__lan_title)
                    )
                    starter.startActivityForResult2(intent, 5001)
                }
            }
            getToolbar().setItemVisible(0, false)
            getToolbar().addItem(1, languageItem)
            getToolbar().setItemEnabled(0, false)
        } else {
            getToolbar().setItemVisible(0, true)
            getToolbar().addItem(1, ToolbarItem.closeItem())
            getToolbar().setItemVisible(1, false)
            getToolbar().replaceItem(
                0,
                ToolbarItem.menuItem { isEditMode() }
            )
        }

        updateBackButton()
    }

    private fun onFullLoadingFinished(url: String?) {
        if (url?.contains(getLoadingUrl()) == true) {
            continuationRef.getAndSet(null)?.resume(true)
        }
    }

    enum class TYPE {
        LOCAL,
        NORMAL,
    }

    companion object {
        /**
         * A URL that counts as a file URL once the file scheme is applied gives LOCAL. Any other
         * URL gives NORMAL.
         */
        fun typeOf(url: String) =
            if (isFileUrl(url.withFileScheme())) TYPE.LOCAL else TYPE.NORMAL

        fun create(context: Context, fragment: Fragment, type: TYPE): WebViewComponent {
            return when (type) {
                TYPE.LOCAL -> LocalWebViewComponent(context, fragment)
                TYPE.NORMAL -> NormalWebViewComponent(context, fragment)
            }
        }

        fun createForUrl(fragment: Fragment, url: String): WebViewComponent {
            return create(fragment.requireContext(), fragment, typeOf(url))
        }
    }

    /**
     * Despite its name, this sets the toolbar's customer-service entry. The entry is shown only on
     * pages that have a title and are not GDPR, oversea or an airline customer-service URL
     * themselves. In every other case it is cleared with null.
     */
    private fun updateBackButton() {
        val isValidPage = !hasNoTitle() &&
                        !isGdprPage() &&
                        !isOverseaPage() &&
                        !isCustomerService()
        getToolbar().setCustomerService(
            if (isValidPage) customerServiceEntry else null
        )
    }

    fun canGoBack() = webView.canGoBack()

    /**
     * The string title is used first. getInt returns 0 for a missing key, so only a positive
     * resource id is looked up.
     */
    fun getTitle(): String? {
        // 优先取KEY_H5_TITLE，没有的话再去KEY_H5_TITLE_RES对应的字串
        return arguments?.getString("KEY_H5_TITLE") ?: run {
            arguments?.getInt("KEY_H5_TITLE_RES")?.takeIf { it > 0 }?.let { context.getString(it) }
        }
    }

    private fun getPage() = arguments?.getString("KEY_PAGE")

    private fun isGdprPage(): Boolean = getPage() == "PAGE_GDPR"

    protected fun isOverseaPage(): Boolean = getPage() == "PAGE_OVERSEA"

    protected fun isEditMode(): Boolean = arguments?.getBoolean("KEY_EDIT") == true

    protected fun hasNoTitle(): Boolean = arguments?.getBoolean("KEY_NO_TITLE") == true

    private fun isCustomerService(): Boolean {
        val url = arguments?.getString("KEY_H5_URL")
        return CustomerServiceManager.isCustomerServiceUrl(url, CustomerServiceTarget.AIRLINE)
    }

    protected fun getToolbar() = getWebView().melrefenToolbar

    protected fun getErrorView() = errorView

    protected fun getLoadingProgress() = loadingProgress

    protected fun getWebView() = webView

    protected fun getFragment() = fragment

    protected fun getStarter() = starter

    protected fun getContext() = context

    /**
     * Throws if bindLifecycle has not yet set the starter's owner.
     */
    protected fun getLifecycleScope(): LifecycleCoroutineScope = starter.owner!!.lifecycleScope

    protected fun getContinuationRef() = continuationRef

    private fun reloadPage() {
        loadingProgress?.showLoading()
        getWebView().reload()
    }

    /**
     * Listeners are attached before onCreateView, so no load events are missed. A null parent
     * skips creating the view but still returns webView.view.
     */
    protected open fun initWebView(webViewParent: ViewGroup?, savedInstanceState: Bundle?): View {
        // The lifecycle owner is set on the webView in bindLifecycle.
        webView = createWebView()
        webView.setOnLoadListener(loadListener)
        webView.setOnProgressChangedListener(progressListener)

        if (webViewParent != null) {
            webView.onCreateView(webViewParent, savedInstanceState)
        }

        return webView.view
    }
}
