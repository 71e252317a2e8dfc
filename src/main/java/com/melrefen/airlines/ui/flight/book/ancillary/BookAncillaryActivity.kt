package com.melrefen.airlines.ui.flight.book.ancillary

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.eye.model.flight.GetAncillaryRequest
import com.melrefen.airlines.api.eye.model.flight.GetXProductResult
import com.melrefen.airlines.api.model.book.BookTicketRequest2
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.CmsDetailPopup
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.book.AncillaryAction
import com.melrefen.airlines.ui.flight.book.BookAncillaryState
import com.melrefen.airlines.ui.flight.book.BookAncillaryViewModel
import com.melrefen.airlines.ui.flight.book.BookNavigationAction
import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialog
import com.melrefen.airlines.ui.order.PayOrderManager
import com.zalnolia.hnairlib.util.ToastUtil
import com.zalnolia.hnairlib.wrap.GlideWrap
import com.zalnolia.melrefen.R
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * The ancillary step of booking: after the passenger page, before paying. It lists the extra
 * services (mall items) for the flight, lets the user book, and opens the pay page for the new
 * order. The booking page starts it with the request and the extras named by the EXTRA_ keys.
 */
class BookAncillaryActivity : Hilt_BookAncillaryActivity() {

    val bookFlightViewModel: BookAncillaryViewModel by viewModels()

    val context: Context get() = this

    var ancillaryBanner: ImageView? = null
        private set

    private var loadingView: View? = null

    private var bookButton: TextView? = null

    var ancillaryItems: List<CmsInfo> = emptyList()

    /** The service items; 选择 opens an item's page, the help icon its tip. */
    val ancillaryAdapter = ItemsAdapter().apply {
        register(CmsInfo::class.java, BookAncillaryItemBinder(this@BookAncillaryActivity,
            { bookFlightViewModel.handleCmsDeepLink(it) }, { bookFlightViewModel.handleHelpDeepLik(it) }))
    }

    /** The line between the service items and the x-products, shown when both are listed. */
    lateinit var xProductDivider: View

    var xProductItems: List<CmsInfo>? = null

    /** The fare's x-products; a count change has its price checked, the help icon opens its help. */
    val xProductAdapter = ItemsAdapter().apply {
        register(CmsInfo::class.java, BookXProductItemBinder(this@BookAncillaryActivity,
            { bookFlightViewModel.checkXProductPrice(it) }, { bookFlightViewModel.handleHelpDeepLik(it) }))
    }

    /** The cabin tip asked before booking a foreign-operated international flight. */
    var confirmPopup: IKnowConfirmDialog? = null

    // the pay step's state (FlowEvent.GoPayLoading)
    var goPayLoading = 0
    var payInfo: String? = null
    var goPayResultCallBack = false

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.ticket_book__ancillary_layout)
        super.onCreate(savedInstanceState)
        setTitleNavigationMiddleTitle(R.string.ticket_book__ancillary_title)

        ancillaryBanner = findViewById(R.id.ancillaryBanner)
        loadingView = findViewById(R.id.ancillaryLoading)
        bookButton = findViewById(R.id.ancillaryBookButton)
        findViewById<RecyclerView>(R.id.ancillaryRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@BookAncillaryActivity)
            adapter = ancillaryAdapter
        }
        xProductDivider = findViewById(R.id.xProductDivider)
        findViewById<RecyclerView>(R.id.xProductRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@BookAncillaryActivity)
            adapter = xProductAdapter
        }

        readExtras()
        bookButton?.setOnClickListener { bookFlightViewModel.bookFlight() }
        observeViewModel()
        bookFlightViewModel.initData()
    }

    @Suppress("DEPRECATION")
    private fun readExtras() {
        val extras = intent ?: return
        (extras.getSerializableExtra(EXTRA_BOOK_REQUEST) as? BookTicketRequest2)?.let {
            bookFlightViewModel.bookTicketRequest = it
        }
        (extras.getSerializableExtra(EXTRA_X_PRODUCT_INFO) as? GetXProductResult)?.let {
            bookFlightViewModel.xProductResult = it
        }
        (extras.getSerializableExtra(KEY_ANCILLARY_REQUEST) as? GetAncillaryRequest)?.let {
            bookFlightViewModel.ancillaryRequest = it
        }
    }

    private fun observeViewModel() {
        observeBookFlight()
        // an x-product's chosen count (its price checked) redraws its stepper
        bookFlightViewModel.getProductsLiveData().observe(this) { xProductAdapter.notifyDataSetChanged() }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { AncillaryStateObserver(this@BookAncillaryActivity).observe() }
                launch { AncillaryItemsObserver(this@BookAncillaryActivity).observe() }
                launch { XProductItemsObserver(this@BookAncillaryActivity).observe() }
                launch { bookFlightViewModel.getPlus666BannerFlow().collect(AncillaryBannerCollector(this@BookAncillaryActivity)) }
                launch { AncillaryActionObserver(this@BookAncillaryActivity).observe() }
                launch { NavigationObserver(this@BookAncillaryActivity).observe() }
            }
        }
    }

    fun updateState(state: BookAncillaryState) {
        loadingView?.visibility = when (state) {
            BookAncillaryState.ShowLoadingState, BookAncillaryState.CheckPriceLoadingState -> View.VISIBLE
            BookAncillaryState.HideLoadingState -> View.GONE
        }
        bookButton?.isEnabled = state == BookAncillaryState.HideLoadingState
    }

    /** Opens what the view model put in the bundle: a service item's page (its CMS entry), a page by action and
     *  url (a mini program, a help page), or a help's title and rich text. */
    @Suppress("DEPRECATION")
    fun navigateTo(action: AncillaryAction) {
        when (action) {
            is AncillaryAction.OpenDeepLink -> {
                val extras = action.bundle
                val item = extras.getSerializable("BookAncillaryActivity.extra_key_params") as? CmsInfo
                val url = extras.getString("BookAncillaryActivity.extra_key_url")
                val title = extras.getString("BookAncillaryActivity.extra_key_title")
                when {
                    item != null -> DeepLinkUtil.handleCmsClick(item, this)
                    !url.isNullOrBlank() -> DeepLinkUtil.jumpByActionType(this, extras.getString("BookAncillaryActivity.extra_key_action"),
                        url, title, extras.getString("BookAncillaryActivity.extra_key_params"), null)
                    else -> CmsDetailPopup(this, title, null, extras.getString("BookAncillaryActivity.extra_key_content"))
                        .showAtLocation(window.decorView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                }
                // handled: coming back to the page does not open it again
                bookFlightViewModel.toggleAncillaryAction(action)
            }
        }
    }

    fun navigateTo(action: BookNavigationAction) {
        when (action) {
            is BookNavigationAction.BookSuccess -> {
                val orderInfo = OrderInfo.create(true, action.orderNo)
                orderInfo.setApiSource(action.apiSource)
                orderInfo.setOrderChannel(action.orderChannel)
                PayOrderManager.startPayOrderActivity(this, "bookIndex", orderInfo)
                setResult(RESULT_OK)
                finish()
            }
            is BookNavigationAction.CabinTip -> {
                // the tip as the CMS has it now; handled, so booking again asks it again
                bookFlightViewModel.requestCabinTipConfig()
                lifecycleScope.launch { bookFlightViewModel.getCabinTipFlow().take(1).collect(CabinTipCollector(this@BookAncillaryActivity)) }
                bookFlightViewModel.toggleNavigationAction(action)
            }
            else -> Unit   // a failed booking's message comes as a FlowEvent
        }
    }

    fun showLoading() = getLoadingManager().showLoading()

    fun dismissLoading() = getLoadingManager().hide()

    fun toast(text: String) = ToastUtil.showToast(this, text)

    /** A one-button dialog with the error's message. */
    fun showDialog(code: String?, message: String?, icon: Int) = AppDialog.create(this, message).show()

    fun swlLogd(message: String) {
        Log.d("BookAncillaryActivity", message)
    }

    fun showView() {
        findViewById<View>(R.id.ancillaryRecyclerView).visibility = View.VISIBLE
    }

    fun hideView() {
        findViewById<View>(R.id.ancillaryRecyclerView).visibility = View.GONE
    }

    /** Loads the banner and keeps the image's aspect ratio at the banner's width. */
    fun loadBannerWithAspectRatio(url: String) {
        val banner = ancillaryBanner ?: return
        val width = resources.displayMetrics.widthPixels
        GlideWrap.loadImageWithCallback(banner, url, 0, BookAncillaryBannerLoadListener(this, width))
    }

    /** A MultiTypeAdapter that redraws its list when the items are set. */
    class ItemsAdapter : MultiTypeAdapter() {
        override var items: List<Any>
            get() = super.items
            set(value) {
                super.items = value
                notifyDataSetChanged()
            }
    }

    companion object {
        const val EXTRA_BOOK_REQUEST = "BookAncillaryActivity.EXTRA_BOOK_REQUEST"
        const val EXTRA_X_PRODUCT_INFO = "BookAncillaryActivity.EXTRA_X_PRODUCT_INFO"
        const val KEY_ANCILLARY_REQUEST = "BookAncillaryActivity.KEY_ANCILLARY_REQUEST"
    }
}
