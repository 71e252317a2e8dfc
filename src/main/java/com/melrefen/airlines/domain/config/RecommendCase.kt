/*
 * Reads the "recommend" CMS config list and, for each entry, acts on its type. It may download a
 * screen-size-matched image to a fixed local path, store insurance tip text in the "common_config"
 * preferences, or read the NPS popup switch. Each emitted list is mapped to one Boolean: whether
 * that popup switch is on. All of this work happens inside map, so it runs again for every list
 * emitted upstream.
 */
package com.melrefen.airlines.domain.config

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.domain.insurance.InsurancePresenter
import com.zalnolia.melrefen.cordova.plugin.util.ScreenCapture
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsAdvInfo
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.BitmapUtil
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class RecommendCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val cmsManager: CmsManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {
    /**
     * The result starts as false for each emitted list, and only an NPS_POP entry can change it.
     * An empty list, or a list with no such entry, yields false.
     */
    operator fun invoke(): Flow<Boolean> {
        return cmsManager.config("recommend")
            .map { list ->
                var isRecommendDialogSwitchOn = false
                list.forEach {
                    // Only the image-saving branches assign path. Entries that match no branch, or
                    // only the NPS_POP branch, never read it, so leaving it unassigned is legal
                    // Kotlin.
                    val path: String
                    val imgUrl: String?
                    // Pick the image variant that matches the screen size level
                    when (DensityUtil.getScreenSizeLevel(AppHelper.getApplication())) {
                        // Level 0 and any level outside 0 to 3 both read img. For example, level 2
                        // reads img3 and level 7 falls back to img.
                        0 -> {
                            imgUrl = it.img
                        }

                        1 -> {
                            imgUrl = it.img2
                        }

                        2 -> {
                            imgUrl = it.img3
                        }

                        3 -> {
                            imgUrl = it.img4
                        }

                        else -> {
                            imgUrl = it.img
                        }
                    }

                    // The branches are tried top to bottom, so an entry runs at most one of them,
                    // the first whose condition holds. Every type is compared exactly, except
                    // NPS_POP, which is compared ignoring case.
                    if (CmsAdvInfo.Type.SCREEN_SHOT == it.type) {
                        path = ScreenCapture.SCREENSHOT_BUTTOMPIC_PATH
                        // When downloadBitmap returns null, savePic is skipped, and this code
                        // writes nothing to path.
                        BitmapUtil.downloadBitmap(imgUrl)
                            ?.let { bm ->
                                ScreenCapture.savePic(bm, path)
                            }
                    } else if (CmsAdvInfo.Type.CHECKINSURANCE == it.type && CmsAdvInfo.Type.CHECKINSURANCE_VALUE == it.valValue) {
                        path = InsurancePresenter.insuranceTipPath
                        BitmapUtil.downloadBitmap(imgUrl)
                            ?.let { bm ->
                                ScreenCapture.savePic(bm, path)
                            }
                        SharedPreferencesUtil.putString(
                            context,
                            "common_config",
                            "key_insurance_title",
                            it.showTitle
                        )
                        SharedPreferencesUtil.putString(
                            context,
                            "common_config",
                            "key_insurance_desc",
                            it.detail
                        )
                    } else if (CmsAdvInfo.Type.CHECKINSURANCE_INTER == it.type && CmsAdvInfo.Type.CHECKINSURANCE_INTER_VALUE == it.valValue) {
                        path = InsurancePresenter.insuranceInterTipPath
                        BitmapUtil.downloadBitmap(imgUrl)
                            ?.let { bm ->
                                ScreenCapture.savePic(bm, path)
                            }
                        SharedPreferencesUtil.putString(
                            context,
                            "common_config",
                            "key_insurance_title_inter",
                            it.showTitle
                        )
                        SharedPreferencesUtil.putString(
                            context,
                            "common_config",
                            "key_insurance_desc_inter",
                            it.detail
                        )
                    } else if (CmsAdvInfo.Type.NPS_POP.equals(it.type, true)) {
                        // If several NPS_POP entries appear, the last one decides. A later entry
                        // whose switchOn is anything but "1" turns the flag off again.
                        isRecommendDialogSwitchOn = it.switchOn.equals("1", true)
                        ("isRecommendDialogSwitchOn:" + isRecommendDialogSwitchOn)
                    } else if (CmsAdvInfo.Type.CHECKINSURANCE == it.type && CmsAdvInfo.Type.CHECKINSURANCE_VALUE_V2 == it.valValue) {
                        path = InsurancePresenter.insuranceTipV2Path
                        BitmapUtil.downloadBitmap(imgUrl)
                            ?.let { bm ->
                                ScreenCapture.savePic(bm, path)
                            }
                    } else if (CmsAdvInfo.Type.CHECKINSURANCE_INTER == it.type && CmsAdvInfo.Type.CHECKINSURANCE_INTER_VALUE_V2 == it.valValue) {
                        path = InsurancePresenter.insuranceInterTipV2Path
                        BitmapUtil.downloadBitmap(imgUrl)
                            ?.let { bm ->
                                ScreenCapture.savePic(bm, path)
                            }
                    } else if (CmsAdvInfo.Type.CHECKINSURANCE == it.type && CmsAdvInfo.Type.CHECKINSURANCE_POINT_VALUE == it.valValue) {
                        path = InsurancePresenter.insurancePointInterTipV2Path
                        BitmapUtil.downloadBitmap(imgUrl)
                            ?.let { bm ->
                                ScreenCapture.savePic(bm, path)
                            }
                    }
                }
                // This last expression of the map lambda is the value the flow emits for this
                // list.
                isRecommendDialogSwitchOn
            }
            .flowOn(dispatcherProvider.io)
    }
}
