package com.melrefen.airlines.domain.user

import android.content.Context
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.repo.config.CmsManager
import kotlinx.coroutines.CoroutineScope
import dagger.hilt.android.qualifiers.ApplicationContext
import com.melrefen.airlines.api.ApplicationScope
import javax.inject.Inject

/**
 * The user page's menu groups. Its one caller (UserViewModel) only receives it by injection; the
 * menus themselves come through MenuListCase.
 */
class MenuGroupCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val cmsManager: CmsManager,
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val dispatcher: CoroutinesDispatcherProvider,
)
