/*
 * Exposes the face-result advert list as LiveData and, once created, asks the advert use case to
 * load FACE_CHECK_ADV entries.
 */
package com.melrefen.airlines.ui.face

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.domain.config.FaceResultAdCase
import com.melrefen.airlines.repo.response.CmsInfo

import kotlinx.coroutines.launch

class FaceRealNameResultViewModel(
    faceResultAdCase: FaceResultAdCase
) : BaseViewModel() {

    val cmsInfo: LiveData<List<CmsInfo>> = faceResultAdCase.observe().asLiveData()

    init {
        viewModelScope.launch {
            // The return value is discarded; results reach cmsInfo through observe().
            faceResultAdCase(FaceResultAdCase.Params(FaceResultAdCase.Type.FACE_CHECK_ADV))
        }
    }
}
