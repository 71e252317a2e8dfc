package com.melrefen.airlines.ui.settings

import com.melrefen.airlines.repo.response.CmsInfo

// Data class for privacy permission item
data class PrivacyPermissionItem(
    val type: String,  // Permission type key
    val title: String,  // Permission title
    val description: String,  // Permission description
    val aboutText: String,  // About text for this permission
    val permissions: List<String>,  // Android permissions that correspond to this type
    val isGranted: Boolean = false,  // Whether permission is currently granted
    val cmsInfo: CmsInfo? = null  // Full CMS info for this permission
)
