/*
 * Handles a face verification request that cannot be served. It shows a not-supported toast, then
 * posts a fixed FaceVerifyInfo on RxBus under a fixed tag, so subscribers of that tag receive it.
 */
package com.melrefen.airlines.face

import android.app.Activity
import com.melrefen.airlines.h5.model.FaceVerifyInfo
import com.melrefen.airlines.ui.face.constant.FaceChannelType
import com.melrefen.airlines.ui.face.constant.FaceSourceType
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.ToastUtil

object FaceDetectManager {
    @JvmStatic
    fun notifyUnsupported(
        activity: Activity?,
        displayId: Int,
        type: String,
        token: String,
        name: String,
        channel: FaceChannelType,
        source: FaceSourceType
    ) {
        // With a null activity nothing happens: no toast is shown and no event is posted.
        val dependActivity: Activity = activity ?: return

        showNotSupportedToast(dependActivity,false,"","");
        postVerifyEvent()
    }

    @JvmStatic
    fun showNotSupportedToast(activity: Activity,
                              jumpToDependMPS: Boolean,
                              originChannel: String,
                              originSubChannel: String
    ) {
        ToastUtil.showRes(activity, R.string.face_detect_not_support)
    }

    fun postVerifyEvent() {
        val resultInfo = FaceVerifyInfo(false, "")
        RxBus.get().post("FaceRecognitionPlugin.FACE__VERIFY_EVENT_TAG", resultInfo)
    }

}
