/*
 * Collects a six-character password and its confirmation, sends them with the check token taken
 * from the intent, and acts on the server's answer. onClick validates both fields, shows the
 * loading indicator and asks the view model to authenticate. The view model's LiveData then hands
 * the outcome to handleResult, which hides the indicator. A success carrying login info saves the
 * login and posts two RxBus events before the activity closes and the result screen opens; any
 * other answer also closes it and opens the result screen, while an error only shows a toast.
 */
package com.zalnolia.melrefen.main.face_detect.lite_user

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.activity.viewModels
import butterknife.BindView
import butterknife.ButterKnife
import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.base.Result
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.home.model.event.OrderEvents
import com.zalnolia.melrefen.main.face_detect.FaceRealNameResultActivity
import com.zalnolia.melrefen.main.face_detect.lite_user.model.LiteUserAuthRequest
import com.zalnolia.melrefen.main.face_detect.lite_user.model.LiteUserAuthResult
import com.zalnolia.melrefen.main.face_detect.lite_user.viewmodel.LiteUserRealNamePwdViewModel
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.util.ToastUtil

class LiteUserRealNamePwdActivity : LiteUserBaseActivity(), View.OnClickListener {
    /**
     * ButterKnife.bind in onCreate fills these lateinit views, so reading them before that call
     * throws.
     */
    @BindView(R.id.edt_pwd)
    lateinit var pwdEdt: EditText

    @BindView(R.id.edt_pwd_confirm)
    lateinit var pwdConfirmEdt: EditText

    @BindView(R.id.btn_save)
    lateinit var saveBtn: Button

    private val viewModel: LiteUserRealNamePwdViewModel by viewModels()

    /**
     * Taken from the required intent extra and sent with every save request.
     */
    private lateinit var checkToken: String

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_easy_user_real_name_pwd)
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        setMiddleTitleRes(R.string.easy_user_set_pwd)
        saveBtn.setOnClickListener(this)
        // The activity is the lifecycle owner, so results arrive only while it is active; LiveData
        // also hands its latest value to a new observer, so a recreated activity runs handleResult
        // again for the last result.
        viewModel.authLiveData.observe(this) {
            handleResult(this, it)
        }
        // The !! makes a missing checkToken extra throw here, so callers must always supply it.
        checkToken = intent.getStringExtra("checkToken")!!
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_save -> {
                val request = LiteUserAuthRequest()
                // Checks run in this order, and the first one that fails shows its toast and
                // returns without a request; for example six spaces stop at the blank check, while
                // "12345" passes it and stops at the length check.
                if (pwdEdt.text.isNullOrBlank()) {
                    ToastUtil.show(this, R.string.easy_user_pwd_check_hint_null)
                    return
                }
                if (pwdEdt.text.length != 6) {
                    ToastUtil.show(this, R.string.easy_user_pwd_check_hint)
                    return
                }
                if (pwdConfirmEdt.text.isNullOrBlank()) {
                    ToastUtil.show(this, R.string.easy_user_pwd_confirm_check_hint_null)
                    return
                }
                if (pwdConfirmEdt.text.length != 6) {
                    ToastUtil.show(this, R.string.easy_user_pwd_confirm_check_hint)
                    return
                }
                if (pwdEdt.text.toString() != pwdConfirmEdt.text.toString()) {
                    ToastUtil.show(this, R.string.easy_user_pwd_not_match_hint)
                    return
                }
                request.password = pwdEdt.text.toString()
                request.checkToken = checkToken
                // handleResult hides the indicator once the view model posts a result.
                loadingManager.showLoading(false, getString(R.string.loading))
                viewModel.requestAuth(request)
            }
        }
    }

    companion object {
        private fun handleResult(
            activity: LiteUserRealNamePwdActivity,
            result: Result<LiteUserAuthResult>
        ) {
            activity.loadingManager.hideLoading()
            when (result) {
                is Result.Success -> {
                    val authResult = result.data
                    // A null success flag throws here; the flag is also passed to the result
                    // screen in both branches below.
                    val checkResult = authResult.success!!
                    if (checkResult && authResult.loginInfo != null) {
                        val loginUserInfo = authResult.loginInfo!!
                        AppComponent.loginRepo().saveLoginInfo(ApiResponse(loginUserInfo))
                        val dismissEvent = OrderEvents.DismissOrderEvent()
                        dismissEvent.setDismiss()
                        RxBus.get().post("QueryTBPayPresenter.EVENT_TAG", dismissEvent)
                        // Notify listeners that the lite user finished real-name authentication
                        RxBus.get().post(
                            "FaceRecognitionPlugin.FACE_LITE_USER_REAL_NAME", authResult.loginInfo
                        )
                        activity.finish()
                        FaceRealNameResultActivity.start(
                            activity, checkResult, authResult.title, authResult.message
                        )
                    } else {
                        // Reached when the flag is false or login info is missing, so the result
                        // screen can still be told the check succeeded.
                        activity.finish()
                        FaceRealNameResultActivity.start(
                            activity, checkResult, authResult.title, authResult.message
                        )
                    }
                }
                is Result.Loading -> {
                }

                is Result.Error -> {
                    val exception = result.throwable
                    // The activity stays open so the user can try again; the cast requires the
                    // throwable to be an ApiThrowable.
                    ToastUtil.showText(activity, (exception as ApiThrowable).errorMessage)
                }
            }
        }
    }
}
