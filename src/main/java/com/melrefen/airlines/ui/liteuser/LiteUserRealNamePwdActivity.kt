/*
 * Collects a six-character password twice for a lite-user real-name step, checks it locally, and
 * sends it to the view model together with a check token taken from the launching intent. onCreate
 * binds the views with ButterKnife, then wires the click listener and the result observer, and
 * then reads the token. The save button runs the checks in order. Only when all of them pass does
 * it show a loading indicator and start the request, and the observer hides that indicator on each
 * result it receives. On success the screen closes and shows the returned tip. Before that, it
 * posts the login info on the event bus when the pass flag is set and login info exists. On error
 * it shows the throwable's message as a toast.
 */
package com.melrefen.airlines.ui.liteuser

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.ButterKnife
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.face.FaceDetectManager
import com.melrefen.airlines.model.liteuser.LiteUserAuthInfoResponse
import com.melrefen.airlines.repo.common.ApiUtil
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.ToastUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiteUserRealNamePwdActivity : Hilt_LiteUserRealNamePwdActivity(), View.OnClickListener {

    /**
     * View model scoped to this activity by Hilt; its result LiveData is the only channel back
     * from the save request.
     */
    private val liteUserSecurityPwdViewModel: LiteUserRealNamePwdViewModel by viewModels()

    /**
     * Token read from the "checkToken" intent extra and passed unchanged to each save request.
     */
    private var checkToken: String? = null

    @BindView(R.id.edt_pwd)
    lateinit var pwdEdt: EditText

    @BindView(R.id.edt_pwd_confirm)
    lateinit var pwdConfirmEdt: EditText

    @BindView(R.id.btn_save)
    lateinit var saveBtn: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_easy_user_real_name_pwd)
        super.onCreate(savedInstanceState)
        setStatusBarTransparent()
        // ButterKnife.bind must run before initView, which touches saveBtn, because the lateinit
        // view fields stay unset until binding.
        ButterKnife.bind(this)
        initView()
        initDataObserver()
        initIntent()
    }

    private fun initIntent() {
        checkToken = intent.getStringExtra("checkToken")!!
    }

    private fun initView() {
        setTitleNavigationMiddleTitle(R.string.easy_user_set_pwd)
        saveBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_save -> {
                handleSave()
            }
        }
    }

    private fun handleSave() {
        // Checks run in order and stop at the first failure, so only one hint toast shows per tap;
        // for example, "12345" passes the blank check but fails the length check.
        if (pwdEdt.text == null || pwdEdt.text.isNullOrBlank()) {
            ToastUtil.showToast(this, R.string.easy_user_pwd_check_hint_null)
            return
        }
        if (pwdEdt.text.length != 6) {
            ToastUtil.showToast(this, R.string.easy_user_pwd_check_hint)
            return
        }

        if (pwdConfirmEdt.text == null || pwdConfirmEdt.text.isNullOrBlank()) {
            ToastUtil.showToast(this, R.string.easy_user_pwd_confirm_check_hint_null)
            return
        }
        if (pwdConfirmEdt.text.length != 6) {
            ToastUtil.showToast(this, R.string.easy_user_pwd_confirm_check_hint)
            return
        }

        // Compares string contents, so "123456" against "123465" shows the mismatch hint and sends
        // nothing.
        if (pwdEdt.text.toString() != pwdConfirmEdt.text.toString()) {
            ToastUtil.showToast(this, R.string.easy_user_pwd_not_match_hint)
            return
        }
        loadingManager.showLoading(false, getString(R.string.common_loading))
        liteUserSecurityPwdViewModel.requestSendCode(pwdEdt.text.toString(), checkToken)
    }

    private fun initDataObserver() {
        val observer = Observer<Result<LiteUserAuthInfoResponse>> { result ->
            loadingManager.hideLoading()
            if (result is Result.Loading) {
            } else if (result is Result.Success) {
                val passFlag = result.data.passFlag!!
                // Both conditions must hold before posting; with passFlag true but no loginInfo,
                // the else branch runs and closes the screen without posting an event.
                if (passFlag && result.data.loginInfo != null) {
                    RxBus.get().post(
                        "FaceRecognitionPlugin.FACE_LITE_USER_REAL_NAME",
                        result.data.loginInfo!!
                    )
                    finish()
                    FaceDetectManager.showNotSupportedToast(
                        this,
                        passFlag,
                        result.data.tipTitle.orEmpty(),
                        result.data.tipContent.orEmpty()
                    )
                } else {
                    finish()
                    FaceDetectManager.showNotSupportedToast(
                        this,
                        passFlag,
                        result.data.tipTitle.orEmpty(),
                        result.data.tipContent.orEmpty()
                    )
                }
            } else if (result is Result.Error) {
                ToastUtil.showTextToast(this, ApiUtil.getThrowableMsg(result.throwable))
            }
        }
        // Observation is tied to this activity's lifecycle, so results are delivered only while it
        // is started.
        liteUserSecurityPwdViewModel.result.observe(this, observer)
    }

    companion object
}
