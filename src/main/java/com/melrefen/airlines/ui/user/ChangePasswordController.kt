/*
 * Drives the password-change flow for one user: startVerification chooses face verification or
 * changePassword, and changePassword opens either the security-settings page or the verify page
 * depending on the user's mobile and email statuses. The instance registers itself on RxBus when
 * built, so face results and the "other method" event reach the subscriber methods, which lead to
 * the edit page or back to changePassword. handlePasswordCheck shows one of two dialogs, and the
 * status dialog's confirm button re-enters startVerification. Each page is resolved from the
 * TableFuncAllEnum config table.
 */
package com.melrefen.airlines.ui.user

import android.content.Context
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.config.TableUtil
import com.melrefen.airlines.config.auto.TableFactory
import com.melrefen.airlines.config.auto.TableFuncAllEnum
import com.melrefen.airlines.config.auto.TableFuncAllEnumEnum
import com.melrefen.airlines.customerservice.CustomerServiceManager
import com.melrefen.airlines.customerservice.CustomerServiceTarget
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.user.User
import com.melrefen.airlines.face.FaceDetectManager
import com.melrefen.airlines.h5.model.FaceVerifyInfo
import com.melrefen.airlines.ui.face.constant.FaceChannelType
import com.melrefen.airlines.ui.face.constant.FaceSourceType
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.hnairlib.utils.ContextUtils
import com.zalnolia.hnairlib.utils.Utils
import wendu.dsbridge.R

class ChangePasswordController(
        private val context: Context,
        private var user: User
) {
    init {
        RxBus.get().register(this)
    }

    /**
     * Replaces the user read by every later check, including checks run when a bus event arrives
     * after this call.
     */
    fun setUser(user: User) {
        this.user = user
    }

    fun unregister() {
        RxBus.get().unregister(this)
    }

    fun startVerification() {
        // Face verification runs only when faceIDStatus equals 1; every other value goes straight
        // to changePassword.
        if (user.faceIDStatus == 1 && user.faceIDStatus != 3) {
            startFaceVerify()
        } else {
            changePassword()
        }
    }


    /**
     * With no ID-type card and neither contact status recognized, the user is pointed to customer
     * service; otherwise a status dialog offers to start verification.
     */
    fun handlePasswordCheck() {
        if (needsIdCardVerification(user)) {
            callServicePasswordChange()
        } else {
            showPasswordStatusDialog()
        }
    }

    fun hasSimplePassword(): Boolean = user.isSimplePassword()

    private fun startFaceVerify() {
        FaceDetectManager.notifyUnsupported(
                ContextUtils.findActivity(context),
            96,
            user.resetToken,
            "",
            "",
                FaceChannelType.HNAAPP,
                FaceSourceType.modifyPassword
        )
    }

    @Subscribe(tags = [Tag("FaceRecognitionPlugin.FACE__CHANGE_PWD_EVENT_TAG")])
    fun faceVerifyCallBack(info: FaceVerifyInfo) {
        if (info.success) {
            openChangePasswordEdit(info.resetToken)
        }
    }

    // 无法人脸识别,走改密
    @Subscribe(tags = [Tag("event_tag_click_other_method")])
    fun verifyFromOtherWay(info: FaceVerifyInfo) {
        // The event payload is unused; this simply falls back to the non-face path.
        changePassword()
    }

    fun changePassword() {
        if (hasUnverifiedContacts(user)) {
            openSafeSetPage()
        } else {
            openChangePasswordVerify()
        }
    }

    /**
     * Returns true only when neither status equals either accepted string, e.g. mobile "Verified
     * Status" gives false whatever email holds, while any other values for both give true.
     */
    private fun hasUnverifiedContacts(user: User): Boolean {
        val mobileVerified = user.mobileStatus.run { this == "Verified Status" || this == "Unverified Status" }
        val emailVerified = user.emailStatus.run { this == "Verified Status" || this == "Unverified Status" }
        return !mobileVerified && !emailVerified
    }

    private fun needsIdCardVerification(user: User): Boolean {
        // Both conditions must hold, so a user with an ID card never reaches the customer-service
        // dialog.
        return user.getIdCard(IdType.ID) == null && hasUnverifiedContacts(user)
    }

    private fun showPasswordStatusDialog() {
        val dialog = com.melrefen.airlines.common.AppDialog(context)
        dialog.setHtmlContent(Utils.getString3(R.string.user_center__index__pass_status))
        dialog.setLeftText(Utils.getString3(com.zalnolia.melrefen.R.string.user_center__login_i_known))
        dialog.setRightText(Utils.getString3(com.zalnolia.melrefen.R.string.dialog_btn_edit_imd))
        dialog.setClickListener(object : com.melrefen.airlines.common.AppDialog.OnClickListener {
            override fun onConfirmBtnClick(): Boolean {
                // Confirm re-enters the face-or-password choice and returns true, while cancel
                // returns false.
                startVerification()
                return true
            }

            override fun onCancelBtnClick(): Boolean = false
        })
        dialog.show()
    }

    private fun callServicePasswordChange() {
        val entry = CustomerServiceManager.getEntry(CustomerServiceTarget.MEMBER)
        val dialog = com.melrefen.airlines.common.AppDialog(context)
        dialog.setHtmlContent(Utils.getString3(R.string.user_center__index__user_status))
        dialog.setLeftText(Utils.getString3(com.zalnolia.melrefen.R.string.user_center__login_i_known))
        dialog.setRightText(Utils.getString3(R.string.customer_service_online))
        // Without a MEMBER entry the online-service button is disabled, and confirm opens nothing.
        dialog.setRightEnabled(entry != null)
        dialog.setClickListener(object : com.melrefen.airlines.common.AppDialog.OnClickListener {
            override fun onConfirmBtnClick(): Boolean {
                // The dialog is dismissed before the service page opens with the dialog's context.
                dialog.dismiss()
                entry?.let { CustomerServiceManager.openCustomerService(dialog.context, it) }
                return true
            }

            override fun onCancelBtnClick(): Boolean = false
        })
        dialog.show()
    }


    private fun openChangePasswordVerify() {
        // The safe cast plus ?.let means a missing table or model opens nothing, and the two page
        // openers below follow the same pattern.
        val table = TableFactory.getsInstance().getTable(TableFuncAllEnum::class.java) as? TableFuncAllEnum
        table?.getModel(TableFuncAllEnumEnum.F_CHANGE_PWD_VERIFY.index)?.let {
            TableUtil.openUrl(context, it.loginOpenType, it.loginUrlType, it.loginURL, it.loginParamaters, null)
        }
    }

    private fun openChangePasswordEdit(token: String) {
        val table = TableFactory.getsInstance().getTable(TableFuncAllEnum::class.java) as? TableFuncAllEnum
        table?.getModel(TableFuncAllEnumEnum.F_CHANGE_PWD_EDIT.index)?.let {
            // The token is concatenated straight onto loginURL, with no separator added.
            TableUtil.openUrl(context, it.loginOpenType, it.loginUrlType, it.loginURL + token, it.loginParamaters, null)
        }
    }

    private fun openSafeSetPage() {
        val table = TableFactory.getsInstance().getTable(TableFuncAllEnum::class.java) as? TableFuncAllEnum
        table?.getModel(TableFuncAllEnumEnum.F_SAFE_SET.index)?.let {
            TableUtil.openUrl(context, it.loginOpenType, it.loginUrlType, it.loginURL, it.loginParamaters, null)
        }
    }
}
