package com.melrefen.airlines.ui.main

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.request.ActivityTokenRequest
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.suggest.SuggestRepo
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Data shared by the main screens (see BaseAppActivity.initCommonViewModel): an activity token the
 * user copied ("*token*..." as ShareDialog writes it) is resolved through queryShortLink into the
 * activity popup that cmsInfoData hands on.
 */
@HiltViewModel
class CommonViewModel @Inject constructor(
    application: Application,
    private val hnaApiService: HnaApiService,
    private val suggestRepo: SuggestRepo,
    private val cmsManager: CmsManager
) : AndroidViewModel(application) {

    private val _cmsInfoData = MutableLiveData<CmsInfo>()
    val cmsInfoData: LiveData<CmsInfo> = _cmsInfoData

    fun refreshCmsInfo() {
        // Reading the rules starts their fetch when they are stale.
        suggestRepo.rules
        val token = readClipboardToken() ?: return
        viewModelScope.launch {
            val info = runCatching {
                withContext(Dispatchers.IO) {
                    hnaApiService.queryShortLink(ApiRequestWrap.data(ActivityTokenRequest(token = token)))
                        .toBlocking().first()
                }
            }.getOrNull()?.takeIf { it.isSuccess }?.data?.value
                ?.let { runCatching { GsonWrap.fromJson(it, CmsInfo::class.java) }.getOrNull() }
            if (info != null) {
                // The token is used once: it is taken off the clipboard so it doesn't pop up again.
                clipboard()?.setPrimaryClip(ClipData.newPlainText("", ""))
                _cmsInfoData.value = info
            }
        }
    }

    private fun clipboard(): ClipboardManager? =
        getApplication<Application>().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    private fun readClipboardToken(): String? {
        val text = runCatching {
            clipboard()?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)
                ?.coerceToText(getApplication())?.toString()
        }.getOrNull() ?: return null
        val start = text.indexOf('*')
        val end = if (start >= 0) text.indexOf('*', start + 1) else -1
        return if (end > start + 1) text.substring(start + 1, end) else null
    }
}
