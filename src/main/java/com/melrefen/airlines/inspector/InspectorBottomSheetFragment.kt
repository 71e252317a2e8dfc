/*
 * Shows a debug inspector panel as a bottom sheet dialog, with a Compose screen drawn from
 * InspectorViewModel's uiStateFlow and every panel callback bound to a view-model method through
 * InspectorPanelActions. One-shot effects from effectFlow, such as clipboard copies, toasts,
 * routes, activity launches and a confirm dialog, are carried out here because they need a
 * Context. The isPassThrough flag picks the window mode, either a short non-modal sheet without
 * dim or a tall modal dimmed sheet. applyPanelWindow runs in onActivityCreated, in onStart and on
 * every change of the flag, and returns early while no dialog exists.
 */
package com.melrefen.airlines.inspector

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrefen.airlines.common.AppBottomDialogFragment
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.ui.compose.theme.HNATheme
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class InspectorBottomSheetFragment : AppBottomDialogFragment() {

    /**
     * Scoped to this fragment, so the state survives configuration changes; the factory gets the
     * Application rather than the Activity.
     */
    private val viewModel: InspectorViewModel by viewModels {
        InspectorViewModelFactory(requireActivity().application)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog exists by this point, so the mode is applied early from the flow's current
        // value, before any collector is running.
        applyPanelWindow(viewModel.uiStateFlow.value.isPassThrough)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Ties disposal of the composition to the view-tree lifecycle, so it is torn down
            // together with the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Collection pauses below STARTED, so the panel does not recompose while hidden.
                val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
                // Remembered so that recompositions reuse one actions object instead of rebuilding
                // about thirty method references each time.
                val actions = remember { createPanelActions() }

                HNATheme {
                    InspectorPanelScreen(
                        uiState = uiState,
                        actions = actions
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reapplied after super.onStart, which shows the dialog, so these window settings are the
        // last ones set before the sheet becomes visible.
        applyPanelWindow(viewModel.uiStateFlow.value.isPassThrough)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Effects are collected only while the view is STARTED, so handlers can call
        // requireContext and show UI.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effectFlow.collect(::handleEffect)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only flips of the flag reconfigure the window; other state changes, such as
                // route input edits, are filtered out by distinctUntilChanged. On each restart the
                // first value applies the mode again, which is the same work onStart does.
                viewModel.uiStateFlow
                    .map { it.isPassThrough }
                    .distinctUntilChanged()
                    .collect(::applyPanelWindow)
            }
        }
    }

    private fun createPanelActions(): InspectorPanelActions {
        // closePanel is the one callback handled here, by dismiss; each of the others forwards to
        // the view model.
        return InspectorPanelActions(
            copyOverview = viewModel::copyRuntimeInfo,
            refreshH5 = viewModel::refreshH5,
            refreshAppConfig = viewModel::refreshAppConfig,
            refreshCmsSwitch = viewModel::refreshCmsSwitch,
            refreshUniApp = viewModel::refreshUniApp,
            clearMemoryCaches = viewModel::clearMemoryCaches,
            clearIdleWebViewPool = viewModel::clearIdleWebViewPool,
            requestImageDiskCacheClear = viewModel::requestImageDiskCacheClear,
            updateRouteInput = viewModel::updateRouteInput,
            requestRoutePaste = viewModel::requestClipboardRead,
            launchRoute = viewModel::parseAndOpenRoute,
            launchDebugDestination = viewModel::openDebugDestination,
            updateNetworkUrlQuery = viewModel::setNetworkKeywordFilter,
            updateNetworkMethodFilter = viewModel::setNetworkMethodFilter,
            updateNetworkStatusFilter = viewModel::setNetworkStatusFilter,
            updateNetworkClientFilter = viewModel::setNetworkClientFilter,
            selectNetworkRecord = viewModel::setSelectedRecordId,
            closeNetworkDetail = viewModel::clearSelectedRecordId,
            clearNetworkRecords = viewModel::clearNetworkRecords,
            copySelectedNetworkRecord = viewModel::copySelectedNetworkRecord,
            copyNetworkRecords = viewModel::copyAllRequests,
            replaySelectedNetworkRecord = viewModel::replaySelectedNetworkRecord,
            updatePluginQuery = viewModel::setPluginKeywordFilter,
            updatePluginClientFilter = viewModel::setPluginClientFilter,
            updatePluginStatusFilter = viewModel::setPluginStatusFilter,
            selectPluginRecord = viewModel::setSelectedPluginRecordId,
            closePluginDetail = viewModel::clearSelectedPluginRecordId,
            clearPluginRecords = viewModel::clearPluginRecords,
            copySelectedPluginRecord = viewModel::copySelectedPluginRecord,
            copyPluginRecords = viewModel::copyAllPluginRecords,
            selectPanelTab = viewModel::selectPanelTab,
            closePanel = ::dismiss,
            togglePassThrough = viewModel::togglePassThrough
        )
    }

    private fun applyPanelWindow(isPassThrough: Boolean) {
        // The collector or lifecycle calls can arrive before the dialog is created or after
        // detach, and requireDialog would throw then.
        if (!isAdded || dialog == null) return

        // Throws ClassCastException if the dialog is not a BottomSheetDialog.
        val bottomSheetDialog = requireDialog() as BottomSheetDialog
        val window = bottomSheetDialog.window ?: return
        // For example, a 2400 px tall screen gives a 1008 px pass-through sheet or a 2040 px full
        // sheet.
        val screenHeight = resources.displayMetrics.heightPixels

        if (isPassThrough) {
            applyHalfHeightSheet(bottomSheetDialog, window, screenHeight)
        } else {
            applyFullHeightSheet(bottomSheetDialog, window, screenHeight)
        }
    }

    private fun applyHalfHeightSheet(
        bottomSheetDialog: BottomSheetDialog,
        window: Window,
        screenHeight: Int
    ) {
        // 2400 × 0.42 = 1008 px.
        val targetHeight = (screenHeight * 0.42f).toInt()
        // Outside touches must reach the screen underneath, so they must not dismiss the dialog.
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        // Pinned expanded and not draggable, so the user cannot drag the sheet to a different
        // height.
        bottomSheetDialog.behavior.apply {
            isDraggable = false
            isFitToContents = false
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The window itself is only targetHeight tall and sits at the bottom, so the area above it
        // belongs to the activity below.
        window.attributes = window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = targetHeight
            gravity = Gravity.BOTTOM
            dimAmount = 0f
            // Let touches outside the sheet reach the screen underneath, without dimming it
            flags = (flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) and
                WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, targetHeight)
        window.setDimAmount(0f)
        // The sheet fills the short window, which makes its visible height equal to targetHeight.
        setSheetHeight(bottomSheetDialog, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun applyFullHeightSheet(
        bottomSheetDialog: BottomSheetDialog,
        window: Window,
        screenHeight: Int
    ) {
        // Here it works the other way round: the window covers the screen and the sheet view gets
        // the height; 2400 × 0.85 = 2040 px, leaving a 360 px dimmed band above it that cancels on
        // tap.
        val targetHeight = (screenHeight * 0.85f).toInt()
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.behavior.apply {
            isDraggable = false
            isFitToContents = false
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        window.attributes = window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
            dimAmount = 0.32f
            // Clearing FLAG_NOT_TOUCH_MODAL makes the window take all touches again, and
            // FLAG_DIM_BEHIND with 0.32 dims the content behind it.
            flags = (flags and WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL.inv()) or
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window.setDimAmount(0.32f)
        setSheetHeight(bottomSheetDialog, targetHeight)
    }

    private fun setSheetHeight(bottomSheetDialog: BottomSheetDialog, height: Int) {
        // If the sheet container is not found, the height is left as it was and nothing is
        // reported.
        val sheet = bottomSheetDialog.findViewById<View>(com.zalnolia.apm.R.id.design_bottom_sheet) ?: return
        val layoutParams = sheet.layoutParams
        layoutParams.height = height
        // Assigning the params back is what requests a new layout; changing the height field alone
        // would not.
        sheet.layoutParams = layoutParams
    }

    private fun handleEffect(effect: InspectorEffect) {
        when (effect) {
            is InspectorEffect.CopyText -> copyToClipboard(effect.text)
            is InspectorEffect.ShowMessage -> showToast(effect.message)
            is InspectorEffect.LaunchRoute -> handleRoute(effect.route)
            is InspectorEffect.LaunchDebugActivity -> launchDebugActivity(effect.destination)
            // These two effects carry no data and are matched as single objects.
            InspectorEffect.ReadClipboard -> readClipboard()
            InspectorEffect.ConfirmImageDiskCacheClear -> showImageDiskCacheClearDialog()
        }
    }

    private fun launchDebugActivity(destination: InspectorDebugDestination) {
        val context = requireContext()
        // An explicit component within this app's package, named by the destination's class name.
        val intent = Intent().setClassName(context.packageName, destination.className)
        // When the class is absent from this build, a toast with the destination title is shown
        // instead of letting startActivity throw ActivityNotFoundException.
        if (context.packageManager.resolveActivity(intent, 0) == null) {
            showToast("${destination.title}在当前构建中不可用")
            return
        }
        startActivity(intent)
    }

    private fun handleRoute(route: InspectorRoute) {
        when (route.type) {
            InspectorRouteType.DEEP_LINK -> launchDeepLink(route.value)
            // Other route types are ignored without feedback.
            InspectorRouteType.WEB_URL -> H5Router.createNav(requireContext(), route.value).start()
            else -> Unit
        }
    }

    private fun launchDeepLink(deepLink: String) {
        val context = requireContext()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
            .setPackage(context.packageName)
        if (context.packageManager.resolveActivity(intent, 0) == null) {
            showToast("当前构建无法处理该 Deep Link")
            return
        }
        startActivity(intent)
    }

    private fun readClipboard() {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first clip item is read; coerceToText also turns non-text items into text, and
        // a missing clip or item gives an empty string.
        val text = clipboard.primaryClip
            ?.takeIf { it.itemCount > 0 }
            ?.getItemAt(0)
            ?.coerceToText(requireContext())
            ?.toString()
            .orEmpty()

        // Blank or whitespace-only text is rejected; other text is passed on untrimmed.
        if (text.isBlank()) {
            showToast("剪贴板中没有可粘贴的文本")
            return
        }

        // Replaces the route input in the view model, as typing into the field would.
        viewModel.updateRouteInput(text)
    }

    private fun showImageDiskCacheClearDialog() {
        // Only the positive button triggers the clear; cancel just closes the dialog.
        AlertDialog.Builder(requireActivity())
            .setTitle("清理图片磁盘缓存")
            .setMessage("此操作只删除图片缓存，不会清除登录态、Cookie 或业务数据。")
            .setNegativeButton("取消", null)
            .setPositiveButton("清理") { _, _ -> viewModel.confirmImageDiskCacheClear() }
            .show()
    }

    private fun copyToClipboard(text: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Inspector", text))
        // The toast is shown after every copy, whatever the text is.
        showToast("调试信息已复制")
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    companion object
}
