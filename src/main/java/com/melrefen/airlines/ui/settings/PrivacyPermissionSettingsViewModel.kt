/*
 * Builds the rows of a privacy settings screen that shows system permissions, and publishes them
 * through items. The user service's results are filtered to "system_privacy" entries. Each entry's
 * valValue picks one of six built-in permission rows, and that row's texts are replaced with the
 * entry's name, detail and detail2. The grant state of each row is read from the system whenever
 * the list is rebuilt. Init sends the service request, builds a first list, starts a mallService
 * config fetch and then rebuilds the list each time the filtered results change.
 */
package com.melrefen.airlines.ui.settings

import android.Manifest
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.domain.user.UserServiceCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.NotificationsUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import permissions.dispatcher.PermissionUtils

@HiltViewModel
class PrivacyPermissionSettingsViewModel @Inject constructor(
  @ApplicationContext private val context: Context,
  private val cmsManager: CmsManager,
  private val userServiceCase: UserServiceCase,
) : ViewModel() {

  /**
   * Starts as an empty list, and every rebuild replaces it with a whole new list rather than
   * editing it in place.
   */
  private val _items = MutableStateFlow<List<PrivacyPermissionItem>>(emptyList())
  /**
   * Read-only view for the screen, so that only this class can publish a new list.
   */
  val items: StateFlow<List<PrivacyPermissionItem>> = _items.asStateFlow()

  /**
   * 从权限服务结果中过滤 system_privacy 类型的 CmsInfo
   */
  private val systemPrivacyInfos: StateFlow<List<CmsInfo>> = userServiceCase.resultFlow
    .map { list -> list.filter { it.type == "system_privacy" } }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

  /**
   * The steps run in this order. When loadItems runs, systemPrivacyInfos has no subscriber yet and
   * still holds its initial empty list, so the first published list is empty.
   */
  init {
    userServiceCase.submitParams(Unit)
    loadItems()
    fetchMallServiceConfig()
    viewModelScope.launch {
      // This collector is the subscriber that keeps the WhileSubscribed upstream running for as
      // long as viewModelScope lives, so systemPrivacyInfos.value follows the service results.
      // refreshItems reads that same value and does not use the collected argument.
      systemPrivacyInfos.collect { infos -> refreshItems() }
    }
  }

  private fun fetchMallServiceConfig() {
    viewModelScope.launch {
      // collect() with no action only runs the flow for what fetchConfig does. The emitted values
      // are dropped here and are not used in building the rows.
      cmsManager.fetchConfig("mallService").collect()
    }
  }

  /**
   * 加载权限条目列表，合并 CMS 中的 system_privacy 配置。
   */
  fun loadItems() {
    val cmsItems = mergeWithCmsInfo()
    _items.value = cmsItems
  }

  fun reloadItems() {
    // Same rebuild as refreshItems, which queries the grant state of every row again.
    refreshItems()
  }

  /**
   * 刷新权限列表
   */
  fun onPermissionResult(granted: Boolean) {
    // The list is rebuilt whatever granted is. Each row's isGranted comes from a fresh permission
    // query, not from this argument.
    refreshItems()
  }

  /**
   * 从 CMS 配置刷新权限列表
   */
  fun refreshItems() {
    // StateFlow skips a value equal to the current one. If the CMS entries and grant states have
    // not changed, collectors get no new emission.
    _items.value = mergeWithCmsInfo()
  }

  /**
   * 将 CMS 配置合并到默认权限条目列表，更新 title/description/aboutText 并同步当前授权状态。
   * CMS 配置为空时返回空列表。
   */
  fun mergeWithCmsInfo(): List<PrivacyPermissionItem> {
    // Rows follow the order of the CMS list. For example, entries with valValue
    // SET_SYSTEM_PRIVACY_CAMERA and an unknown value give one CAMERA row. Two entries with the
    // same valValue give two rows.
    val cmsInfos = systemPrivacyInfos.value
    // 建立 type -> 默认 item 的映射
    val defaultItemByType = createDefaultItems().associateBy { it.type }
    // 只返回 CMS 中存在对应配置的条目
    return cmsInfos.mapNotNull { info ->
      val type = toItemKey(info) ?: return@mapNotNull null
      // createDefaultItems runs on every merge, so string lookups and permission checks are
      // repeated each time. A key with no default row is dropped.
      val defaultItem = defaultItemByType[type] ?: return@mapNotNull null
      // A null CMS field becomes an empty string and does not fall back to the default resource
      // text.
      defaultItem.copy(
        title = info.name.orEmpty(),
        description = info.detail.orEmpty(),
        aboutText = info.detail2.orEmpty(),
        cmsInfo = info,
      )
    }
  }

  /**
   * 生成默认权限条目列表，授权状态通过 [PermissionUtils.hasSelfPermissions] 查询。
   */
  fun createDefaultItems(): List<PrivacyPermissionItem> = listOf(
    PrivacyPermissionItem(
      type = "CAMERA",
      title = context.getString(R.string.permission_camera_title),
      description = context.getString(R.string.permission_camera_desc),
      aboutText = context.getString(R.string.permission_camera_about),
      permissions = listOf(Manifest.permission.CAMERA),
      isGranted = PermissionUtils.hasSelfPermissions(context, Manifest.permission.CAMERA),
    ),
    PrivacyPermissionItem(
      type = "MICROPHONE",
      title = context.getString(R.string.permission_microphone_title),
      description = context.getString(R.string.permission_microphone_desc),
      aboutText = context.getString(R.string.permission_microphone_about),
      permissions = listOf(Manifest.permission.RECORD_AUDIO),
      isGranted = PermissionUtils.hasSelfPermissions(context, Manifest.permission.RECORD_AUDIO),
    ),
    PrivacyPermissionItem(
      type = "SDCARD",
      title = context.getString(R.string.permission_storage_title),
      description = context.getString(R.string.permission_storage_desc),
      aboutText = context.getString(R.string.permission_storage_about),
      permissions = listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
      ),
      isGranted = PermissionUtils.hasSelfPermissions(
        context,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
      ),
    ),
    PrivacyPermissionItem(
      type = "LOCATION",
      title = context.getString(R.string.permission_location_title),
      description = context.getString(R.string.permission_location_desc),
      aboutText = context.getString(R.string.permission_location_about),
      permissions = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
      ),
      isGranted = PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)
        || PermissionUtils.hasSelfPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION),
    ),
    PrivacyPermissionItem(
      type = "CONTACT",
      title = context.getString(R.string.permission_contact_title),
      description = context.getString(R.string.permission_contact_desc),
      aboutText = context.getString(R.string.permission_contact_about),
      permissions = listOf(Manifest.permission.READ_CONTACTS),
      isGranted = PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_CONTACTS),
    ),
    PrivacyPermissionItem(
      type = "NOTIFICATION",
      title = context.getString(R.string.permission_notification_title),
      description = context.getString(R.string.permission_notification_desc),
      aboutText = context.getString(R.string.permission_notification_about),
      permissions = emptyList(),
      isGranted = NotificationsUtils.isNotificationEnabled(context),
    ),
  )

  /**
   * 将 CMS 的 `valValue` 映射为权限条目类型，无对应类型时返回 null。
   */
  fun toItemKey(info: CmsInfo): String? = when (info.valValue) {
    "SET_SYSTEM_PRIVACY_STORAGE" -> "SDCARD"
    "SET_SYSTEM_PRIVACY_LOCATION" -> "LOCATION"
    "SET_SYSTEM_PRIVACY_NOTIFICATION" -> "NOTIFICATION"
    "SET_SYSTEM_PRIVACY_MICROPHONE" -> "MICROPHONE"
    "SET_SYSTEM_PRIVACY_CAMERA" -> "CAMERA"
    "SET_SYSTEM_PRIVACY_ADDRESSBOOK" -> "CONTACT"
    else -> null
  }

  /**
   * 权限开关对话框数据
   */
  data class PermissionDialogData(
    val item: PrivacyPermissionItem,
    val enable: Boolean,
    val message: String,
  )

  /**
   * 设置类型
   */
  enum class SettingsType {
    /**
     * Listed alongside NOTIFICATION. Neither value is read anywhere in this class.
     */
    APP_DETAILS,
    NOTIFICATION;
  }
}
