/*
 * Shows a list of privacy permissions, each with an on/off switch, and sends every switch change
 * through a confirmation dialog before any system action. The view model publishes the items, the
 * adapter draws them, and a tap on a switch goes to onSwitchChanged, then
 * showPermissionConfirmDialog, then onPermissionDialogConfirm. Notification changes open the
 * notification settings. Other permissions are either requested at runtime or sent to the app
 * details settings page. Permissions asked here are recorded in shared preferences, and
 * hasUserDeniedPermission reads that record to pick the route and the dialog text.
 */
package com.melrefen.airlines.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.BaseAppActivity
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.ui.settings.PrivacyPermissionSettingsViewModel.PermissionDialogData
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.NotificationsUtils
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.utils.Html
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import permissions.dispatcher.PermissionUtils

@AndroidEntryPoint
class PrivacyPermissionSettingsActivity : Hilt_PrivacyPermissionSettingsActivity() {

    companion object {
        /**
         * Preferences file where each requested permission string is stored as a key with the
         * value "1", so hasUserDeniedPermission can tell whether a request was ever made.
         */
        private const val PERMISSION_REQUESTED_FILE = "PRIVACY_PERMISSION_REQUESTED_FILE"
    }

    private val viewModel: PrivacyPermissionSettingsViewModel by viewModels()

    private lateinit var permissionAdapter: PermissionAdapter
    private lateinit var recyclerView: RecyclerView

    /**
     * The title is set last, after initViews and observeViewModel have attached the adapter and
     * started collection.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_privacy_permission_settings)
        super.onCreate(savedInstanceState)

        setStatusBarTransparent()
        initViews()
        observeViewModel()

        setTitleNavigationMiddleTitle(getString(R.string.privacy_permission_settings_title))
    }

    /**
     * Refreshing on every resume picks up grants or revocations made in system settings while the
     * user was away from this screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshItems()
    }

    private fun initViews() {
        recyclerView = findViewById(R.id.rv_permission_list)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // The adapter starts empty and gets its rows from the view model's flow. A row tap follows
        // its CMS link only when cmsInfo is non-null.
        permissionAdapter = PermissionAdapter(
            items = emptyList(),
            switchChangedListener = { item, isChecked ->
                onSwitchChanged(item, isChecked)
            },
            itemClickListener = { item ->
                item.cmsInfo?.let { cmsInfo ->
                    DeepLinkUtil.handleCmsClick(
                        cmsInfo,
                        this@PrivacyPermissionSettingsActivity
                    )
                }
            }
        )
        recyclerView.adapter = permissionAdapter
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Items are collected only while the activity is resumed. Collection stops when it
            // pauses and restarts on the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.items.collect { items ->
                    permissionAdapter.updateItems(items)
                }
            }
        }
    }

    /**
     * The value passed in is always the opposite of item.isGranted, because the adapter sends
     * !isGranted. One of the two branches therefore always runs, and a matching state does
     * nothing.
     */
    fun onSwitchChanged(item: PrivacyPermissionItem, isChecked: Boolean) {
        if (isChecked && !item.isGranted) {
            showPermissionConfirmDialog(item, true)
        } else if (!isChecked && item.isGranted) {
            showPermissionConfirmDialog(item, false)
        }
    }

    private fun showPermissionConfirmDialog(item: PrivacyPermissionItem, isEnable: Boolean) {

        // Drops a trailing "权限" from the title so the remaining name fits into the message
        // templates.
        val permissionName = item.title.removeSuffix("权限")

        val message = if (isEnable) {
            // Notifications, and permissions already denied for good, cannot be granted by an
            // in-app request. Their message tells the user they will be sent to settings instead.
            if (item.type == "NOTIFICATION" || hasUserDeniedPermission(item)) {
                context.getString(R.string.permission_enable_goto_settings_message, permissionName)
            } else {
                context.getString(R.string.permission_enable_dialog_message, permissionName)
            }
        } else {
            context.getString(R.string.permission_disable_dialog_message, permissionName)
        }
        showPermissionConfirmDialog(
            PermissionDialogData(
                item = item, enable = isEnable,
                message = message
            )
        )
    }

    private fun showPermissionConfirmDialog(data: PermissionDialogData) {
        val dialog = AppDialog(this)
        dialog.setTitle(R.string.privacy_settings_dialog_title)
        dialog.setRightText(getString(R.string.dialog_confirm))
        dialog.setLeftText(getString(R.string.dialog_cancel))
        dialog.setCloseVisible(false)
        dialog.setLinkContent(
            Html.fromHtmlWithBreaks(data.message)
        )
        // Whenever the dialog closes, the items are reloaded so the switch shows the real grant
        // state again. The switch itself never changed, but a reload keeps the list in sync.
        dialog.setOnDismissListener {
            viewModel.reloadItems()
        }
        dialog.clickListener = object : AppDialog.OnClickListener {
            // Cancel reloads the items and closes the dialog. Returning true tells AppDialog the
            // click was handled here.
            override fun onCancelBtnClick(): Boolean {
                viewModel.reloadItems()
                dialog.dismiss()
                return true
            }

            // Confirm runs the permission action before dismissing, and the dismiss listener then
            // reloads the list.
            override fun onConfirmBtnClick(): Boolean {
                onPermissionDialogConfirm(data)
                dialog.dismiss()
                return true
            }
        }
        dialog.show()
    }

    fun onPermissionDialogConfirm(data: PermissionDialogData) {
        val item = data.item
        if (data.enable) {
            // The notification settings screen is tried first, with the app details page as the
            // fallback if opening it throws.
            if (item.type == "NOTIFICATION") {
                try {
                    NotificationsUtils.openNotificationSettings(this)
                } catch (e: Exception) {
                    openAppSettings()
                }
            } else {
                // The same check used for the dialog text chooses between app settings and a
                // runtime request, so the text and the action agree.
                if (hasUserDeniedPermission(item)) {
                    openAppSettings()
                } else {
                    // Passing true means a denial of this request also opens the app settings
                    // page.
                    requestPermission(item, true)
                }
            }
        } else {
            // Switching a permission off is never done in-app: notifications go to their settings
            // screen and every other type goes to the app details page.
            if (item.type == "NOTIFICATION") {
                NotificationsUtils.openNotificationSettings(this)
            } else {
                openAppSettings()
            }
        }
    }

    private fun requestPermission(item: PrivacyPermissionItem, isOpenAppSetting: Boolean = false) {
        // Recorded so that a missing rationale reads as "don't ask again" only once asked.
        item.permissions.forEach { SharedPreferencesUtil.putString(this, PERMISSION_REQUESTED_FILE, it, "1") }
        // The result only goes to the view model. The switch is corrected through the reload that
        // follows the dialog's dismissal.
        applyPermission(item.type, object : BaseAppActivity.IPermissionListener {
            override fun onAllowPermission() {
                viewModel.onPermissionResult(true)
            }

            // On denial the user gets a toast pointing them to settings, and settings open only
            // when the caller asked for it.
            override fun onDenyPermission() {
                viewModel.onPermissionResult(false)
                showToast(context.getString(R.string.permission_denied_goto_settings))
                if (isOpenAppSetting) {
                    openAppSettings()
                }
            }
        })
    }


    /**
     * Returns true when the permission can no longer be requested through the system prompt.
     * Location has its own check first. Otherwise it is true if any listed permission is
     * ungranted, recorded in PERMISSION_REQUESTED_FILE and shows no rationale. For example, a
     * camera permission that is ungranted and recorded, but has no rationale, yields true. The
     * same permission never recorded yields false.
     */
    fun hasUserDeniedPermission(item: PrivacyPermissionItem): Boolean {
        val hasPermission = hasSelfPermissionWithType(item.type)

        if ("LOCATION".equals(item.type, ignoreCase = true) && !hasPermission &&
            hasDeniedLocationPermission()
        ) {
            return true
        }

        val permissions = item.permissions
        // With no listed permissions there is nothing to check, so the item counts as not denied.
        if (permissions.isEmpty()) {
            return false
        }

        // Denied with "don't ask again": not granted, asked here before, and no rationale can be
        // shown any more (before the first request the system shows none either)
        for (permission in permissions) {
            if (PermissionUtils.hasSelfPermissions(
                    context,
                    permission
                ).not() && SharedPreferencesUtil.getString(context, PERMISSION_REQUESTED_FILE, permission) != null &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Opens this package's app details screen. If no activity can handle the intent, a toast is
     * shown instead.
     */
    private fun openAppSettings() {
        try {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        } catch (e: Exception) {
            showToast(getString(R.string.permission_open_settings_failed))
        }
    }

    inner class PermissionAdapter(
        var items: List<PrivacyPermissionItem>,
        private val switchChangedListener: (PrivacyPermissionItem, Boolean) -> Unit,
        private val itemClickListener: (PrivacyPermissionItem) -> Unit
    ) : RecyclerView.Adapter<PermissionAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(R.id.tv_permission_title)
            val descriptionView: TextView = itemView.findViewById(R.id.tv_permission_description)
            val aboutView: TextView = itemView.findViewById(R.id.tv_permission_about)
            val switchView: SwitchCompat = itemView.findViewById(R.id.switch_permission)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_privacy_permission_card, parent, false)
            return ViewHolder(view)
        }

        /**
         * Every bind captures the current item in the listeners, so a recycled holder always acts
         * on the row it now shows.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]

            holder.titleView.text = item.title
            holder.descriptionView.text = Html.fromHtmlWithBreaks(item.description)
            holder.aboutView.text = item.aboutText
            holder.aboutView.visibility = if (item.aboutText.isNotBlank()) View.VISIBLE else View.GONE

            // The listener is removed before isChecked is set so that setting the value on a
            // recycled view cannot fire an old callback.
            holder.switchView.setOnCheckedChangeListener(null)
            holder.switchView.isChecked = item.isGranted

            // The switch is not toggled directly; the change goes through the confirm dialog
            holder.switchView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // Only the finger lift counts as a tap. The requested state is derived from
                    // the model rather than from the switch.
                    switchChangedListener(item, !item.isGranted)
                }
                // Returning true consumes every touch event, so the switch never toggles itself on
                // screen.
                true
            }

            holder.itemView.setOnClickListener {
                itemClickListener(item)
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * The whole list is replaced and every visible row is rebound, which also resets any
         * switch to its item's isGranted.
         */
        fun updateItems(newItems: List<PrivacyPermissionItem>) {
            items = newItems
            notifyDataSetChanged()
        }
    }
}
