/*
 * Drives the points-for-cash part of the flight booking screen: it inflates the section from a
 * ViewStub, shows the view model's state in its views and sends user input back to the view model.
 * pointExCashStateFlow feeds renderState, which sets visibility, the disabled tip and the loading
 * and retry icons. pointExCashLiveData feeds the chosen point and cash text, userFlow refreshes
 * the password title, and smsResultFlow starts the resend countdown or shows a toast. The switch
 * calls setPointEnabled, which inflates the password and SMS code panel the first time it is
 * turned on. Text watchers and the option popup pass input to the view model, and most paths end
 * by asking the activity to recompute the total price.
 */
package com.melrefen.airlines.ui.flight.book

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.order.PointExCash
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.utils.PhoneNumberUtil
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.book.popu.PointTipDialog
import com.melrefen.airlines.ui.order.OnSelectedPointExCashListener
import com.melrefen.airlines.ui.order.PointExCashController
import com.melrefen.airlines.ui.order.PointExCashOptionPopup
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.ToastUtil
import com.zalnolia.hnairlib.utils.Utils
import kotlinx.coroutines.launch

/**
 * 积分抵现操作
 */
class BookPointExCashUI(
    private val activity: TicketBookPocessActivity,
    private val viewModel: BookFlightViewModel
) : OnSelectedPointExCashListener {

    /**
     * Root of the inflated section; it stays null until initView inflates the stub and then
     * anchors the expand and collapse transitions.
     */
    private var pointGroup: ViewGroup? = null
    private var pointSwitch: Switch? = null

    private var tipView: TextView? = null
    private var dollLineView: View? = null
    /**
     * Looked up inside the password panel, not pointGroup, so these labels stay null until
     * setPointEnabled(true) first inflates that panel; until then updatePointCash only refreshes
     * the total price.
     */
    private var pointDescView: TextView? = null
    private var cashDescView: TextView? = null
    private var canShowPointGroup: Group? = null
    private var pointLoadingView: ProgressBar? = null
    private var refreshAgainView: ImageView? = null
    private var passwordConfirmEdit: EditText? = null
    private var verifyCodeEdit: EditText? = null
    /**
     * Inflated at most once, in setPointEnabled, and the result is kept in passwordView.
     */
    private var passwordViewStub: ViewStub? = null
    /**
     * Null until the panel is first shown, and it is reused afterwards; getContainerView prefers
     * it over pointGroup.
     */
    private var passwordView: ViewGroup? = null

    private var optionPopup: PointExCashOptionPopup? = null

    private var passwordHolder: PointExCashController.PasswordViewHolder? =
        null // 输密码验证码（含提示文案）
    /**
     * A fresh instance is made on every startCountDown, and it is cancelled when the activity is
     * destroyed.
     */
    private var countDownTimer: OrderRemainTimeCountDownTimer? = null
    private var pointLayout: ConstraintLayout? = null // 积分布局
    /**
     * Switch inside the password panel; setPointEnabled sets it to checked and gives it a listener
     * each time the panel opens.
     */
    private var showSwitch: Switch? = null
    private var pointValidationLabel: TextView? = null
    private var passwordValidationLabel: TextView? = null
    private var codeValidationLabel: TextView? = null

    // 输入框背景
    private var pointDescBackground: Drawable? = null
    /**
     * Captured once, when the panel is inflated and before any error style is applied, so
     * clearErrors can put the normal backgrounds back.
     */
    private var passwordBackground: Drawable? = null
    private var verifyCodeBackground: Drawable? = null


    /**
     * initView must run first so the views exist before the first state arrives from the flow.
     */
    init {
        initView()
        activity.lifecycleScope.launch {
            // The state is collected only while the activity is at least STARTED, and collection
            // restarts on each return to that state, so renderState never touches views of a
            // stopped screen.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                activity.bookFlightViewModel.pointExCashStateFlow().collect {
                    renderState(it)
                }
            }
        }
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                // Stops the countdown so onTick and onFinish no longer update the button after the
                // activity is gone.
                Lifecycle.Event.ON_DESTROY -> countDownTimer?.cancel()
                else -> {
                    // do nothing
                }
            }
        })
    }

    /**
     * Each call drops any running timer and starts a new 60 second countdown that ticks once a
     * second, so a repeated send restarts from 60s.
     */
    private fun startCountDown() {
        cancelCountDown()
        if (countDownTimer == null) {
            countDownTimer = OrderRemainTimeCountDownTimer(
                60 * 1000,
                1000 * 1
            )
        }
        countDownTimer?.start()
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Builds the title as the current-point note, then the given password text, then a full-width
     * comma and the second note; the raw password text is also kept in the title view's tag.
     */
    private fun setPasswordTitle(password: String) {
        var note = Utils.getString(R.string.ticket_book__process3_input_card_password_note_now_point_text)
        note = String.format(
            "%s%s，%s",
            note,
            password,
            Utils.getString(R.string.ticket_book__process3_input_card_password_note_text)
        )
        passwordHolder?.mPasswordTitleView?.text = note
        passwordHolder?.mPasswordTitleView?.tag = password
    }

    /**
     * 输密码 验证码
     */
    private fun updateVerifyCodeSection() {
        // With no panel yet, or no options to choose from, only the tips list is hidden and
        // nothing else in the section is set up.
        if (passwordHolder == null || viewModel.pointExCashStateFlow().value.options.isEmpty()) {
            passwordHolder?.mPointExCashTipsView?.visibility = View.GONE
            return
        }
        // The verify-code state is reset each time the panel opens, before the title and phone
        // text are rebuilt.
        viewModel.resetVerifyCodeState()
        setPasswordTitle(viewModel.getPasswordText() ?: "")
        val note = Utils.getString(R.string.ticket_book__process3_input_verify_code_note_text)
        val user = viewModel.getCurrentUser()
        // The masked number gets its area code as a prefix only when both are non-empty; with area
        // code 86 the result is "(86)" followed by the masked number.
        var phone = PhoneNumberUtil.maskPhoneNumber(user?.mobile)
        var areaCd: String? = ""
        viewModel.getCurrentUser()?.run {
            areaCd = areaCode
        }
        if (phone?.isNotEmpty() == true && areaCd?.isNotEmpty() == true) {
            phone = String.format("(%s)%s", areaCd, phone)
        }
        // The note resource is itself the format pattern, and the phone text fills its
        // placeholder.
        passwordHolder?.mTvVerifyCodeConfirm?.text = String.format("$note", phone)
        passwordHolder?.mBtVerifyCodeBtn?.setOnClickListener {
            viewModel.sendVerifyCode()
        }
        passwordHolder?.mPointExCashTipsView?.visibility = View.VISIBLE
        passwordHolder?.mPointExCashTipsView?.run {
            layoutManager = LinearLayoutManager(activity.context, LinearLayoutManager.VERTICAL, false)
            // A new adapter is built on every call from the current warnTips, so the list always
            // matches the latest state.
            adapter = MultiTypeAdapter().apply {
                register(String::class.java, PointExCashController.PointExCashTipItemViewBinder())
                items = viewModel.pointExCashStateFlow().value.warnTips
                notifyDataSetChanged()
            }
            // The list stays visible only when warnTips has at least one entry; null or empty
            // hides it.
            if (viewModel.pointExCashStateFlow().value.warnTips?.isNotEmpty() != true) {
                visibility = View.GONE
            }
        }
    }

    /**
     * A null selection shows the "please choose" prompt and clears the cash text; either way the
     * total price is recomputed.
     */
    private fun updatePointCash(cash: PointExCash?) {
        // 显示
        if (cash != null) {
            pointDescView?.text = activity.applicationContext.getString(
                R.string.book_point,
                cash.point
            )
            cashDescView?.text = activity.applicationContext.getString(
                R.string.book_point_cash,
                cash.cash
            )
        } else {
            pointDescView?.text = activity.applicationContext.getString(R.string.book_point_please)
            cashDescView?.text = ""
        }
        // 更新总价显示
        activity.updateTotalPriceShow()
    }

    /**
     * When show is false the whole section is hidden; otherwise enabled picks between the switch
     * and the tip text, and loading and retry are shown independently of each other.
     */
    private fun renderState(state: PointExCashState) {
        // 显示
        if (state.show) {
            // 是否可用
            if (state.enabled) {
                pointSwitch?.visibility = View.VISIBLE
                tipView?.visibility = View.GONE
            } else {
                pointSwitch?.visibility = View.GONE
                tipView?.visibility = View.VISIBLE
                tipView?.text = state.tip
                // 帮助小贴士
                val helpTips = state.helpTips
                // With help tips the tip gets a help icon on its right and opens them in a dialog
                // when tapped; otherwise any icon and click handler are removed.
                if (helpTips?.isNotEmpty() == true) {
                    val drawable = activity.resources.getDrawable(R.drawable.icon_help_with_point)
                    // setCompoundDrawables draws nothing unless bounds are set, so the icon is
                    // sized to its minimum width and height.
                    drawable.setBounds(
                        0, 0,
                        drawable.minimumWidth, drawable.minimumHeight
                    )
                    tipView?.setCompoundDrawables(null, null, drawable, null)
                    tipView?.setOnClickListener {
                        showPointTip(helpTips)
                    }
                } else {
                    if (tipView?.compoundDrawables != null) {
                        tipView?.setCompoundDrawables(null, null, null, null)
                    }
                    tipView?.setOnClickListener(null)
                }

                // 没有飞币就重置
                pointSwitch?.isChecked = false
                // While points are unavailable the switch is turned off, typed password and code
                // are cleared and the panel is collapsed, so no old input carries over.
                passwordConfirmEdit?.setText("")
                verifyCodeEdit?.setText("")
                setPointEnabled(false)
            }
            // 加载
            pointLoadingView?.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            refreshAgainView?.visibility = if (state.isRetry) View.VISIBLE else View.GONE
            pointGroup?.visibility = View.VISIBLE
        } else {
            pointGroup?.visibility = View.GONE
        }
        activity.updateTotalPriceShow()
    }

    // OnSelectedPointExCashListener begin
    override fun onPointExCashSelected(cash: PointExCash) {
        // Errors are cleared before the selection goes to the view model, so a "please choose"
        // error vanishes once a value is picked.
        clearErrors()
        viewModel.selectPointExCash(cash)
    }
    // OnSelectedPointExCashListener end
    private fun clearErrors() {
        // Restores the backgrounds captured at inflation and hides all three validation labels,
        // which leaves at most one error showing after showError.
        pointDescView?.background = pointDescBackground
        passwordConfirmEdit?.background = passwordBackground
        verifyCodeEdit?.background = verifyCodeBackground
        pointValidationLabel?.visibility = View.GONE
        passwordValidationLabel?.visibility = View.GONE
        codeValidationLabel?.visibility = View.GONE
    }

    // 获取容器View
    @get:JvmName("containerViewValue")
    val containerView: View get() = getContainerView()

    private fun getContainerView(): View {
        // Falls back from the password panel to the section root and then to the window decor
        // view, so callers always get a non-null view.
        return passwordView ?: pointGroup ?: activity.window.decorView
    }

    private fun initView() {
        // The stub is inflated only once; after inflation it is no longer in the layout and cannot
        // be inflated again.
        if (pointGroup == null) {
            pointGroup =
                (activity.findViewById<ViewStub>(R.id.pointExCashLayout)).inflate() as ViewGroup?
            pointSwitch = pointGroup?.findViewById(R.id.switchView)
            tipView = pointGroup?.findViewById(R.id.tipView)
            dollLineView = pointGroup?.findViewById(R.id.doll_line)
            pointLoadingView = pointGroup?.findViewById(R.id.point_loading)
            refreshAgainView = pointGroup?.findViewById(R.id.iv_point_refresh_again)
            canShowPointGroup = pointGroup?.findViewById(R.id.canShowPointGroup)
            passwordViewStub = pointGroup?.findViewById(R.id.passwordSmscodeViewStub)
            pointLayout = pointGroup?.findViewById(R.id.clPoint)
        }
        // 刷新再试一次
        refreshAgainView?.setOnClickListener {
            viewModel.refreshPointExCash()
        }
        // 开关切换
        pointSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            setPointEnabled(isChecked)
        }
        // 可用飞币变化
        viewModel.pointExCashLiveData().observe(activity, Observer {
            updatePointCash(it)
        })
        // 用户信息变化
        activity.lifecycleScope.launch {
            // User changes are collected while the activity is at least CREATED, and each non-null
            // user rebuilds the password title.
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.userFlow().collect {
                    it?.let {
                        setPasswordTitle(viewModel.getPasswordText() ?: "")
                    }
                }
            }
        }
        // 获取短信验证码结果反馈
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.smsResultFlow().collect {
                    when (it) {
                        is Result.Success -> {
                            // 获取短信验证码成功
                            if (it.data.text.isNullOrEmpty()) {
                                startCountDown()
                            } else {
                                ToastUtil.showToast(activity, it.data.text)
                            }
                        }
                        is Result.Error -> {
                            // 获取短信验证码失败
                            ToastUtil.showErrorToast(activity, it.errorMassage)
                        }
                        // Loading is ignored; the button stays as it was until a final result
                        // arrives.
                        Result.Loading -> Unit
                    }
                }
            }
        }
    }

    /**
     * The summary row is hidden while the panel is open and shown again when it closes; the view
     * model is told the new enabled state before the views change.
     */
    fun setPointEnabled(enabled: Boolean) {
        pointLayout?.visibility = if (enabled) View.GONE else View.VISIBLE
        pointDescView?.isEnabled = enabled
        viewModel.setPasswordEnabled(enabled)
        if (enabled) {
            if (passwordView == null) {
                // Everything in this block runs only on the first enable: the panel is inflated,
                // its views are found and the text watchers are added once.
                passwordView = passwordViewStub?.inflate() as ViewGroup?
                passwordHolder = PointExCashController.PasswordViewHolder(passwordView)
                passwordConfirmEdit =
                    passwordView?.findViewById(R.id.et_password_confirm)
                pointDescView = passwordView?.findViewById(R.id.pointDescView)
                cashDescView = passwordView?.findViewById(R.id.cashDescView)
                showSwitch = passwordView?.findViewById(R.id.switchShowView)
                pointValidationLabel = passwordView?.findViewById(R.id.pointValidationLabel)
                passwordValidationLabel = passwordView?.findViewById(R.id.passwordValidationLabel)
                codeValidationLabel = passwordView?.findViewById(R.id.codeValidationLabel)
                pointDescBackground = pointDescView?.background
                passwordBackground = passwordConfirmEdit?.background
                showSwitch?.isChecked = true
                passwordConfirmEdit?.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    // Each edit clears the shown errors and sends the full current text to the
                    // view model.
                    override fun afterTextChanged(s: Editable?) {
                        clearErrors()
                        viewModel.onPasswordChanged(s.toString())
                    }
                })
                verifyCodeEdit = passwordView?.findViewById(R.id.et_verify_code_confirm)
                verifyCodeBackground = verifyCodeEdit?.background
                verifyCodeEdit?.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        clearErrors()
                        viewModel.onVerifyCodeChanged(s.toString())
                    }
                })
            }
            // 飞币值选择
            pointDescView?.setOnClickListener {
                // The popup is created once and reused; its options and current choice are
                // reloaded from the state on every tap, and it opens at the bottom center of the
                // root view.
                if (optionPopup == null) {
                    optionPopup = PointExCashOptionPopup(activity.context)
                        .apply {
                            setOnSelectedListener(this@BookPointExCashUI)
                        }
                }
                optionPopup?.setOptions(
                    viewModel.pointExCashStateFlow().value.options,
                    viewModel.pointExCashStateFlow().value.selectedOption
                )
                optionPopup?.showAtLocation(
                    pointDescView?.rootView,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    0,
                    0
                )
            }
            // The panel's own switch passes its new state to pointSwitch and setPointEnabled; this
            // listener is set again on each enable.
            showSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
                pointSwitch?.isChecked = isChecked
                setPointEnabled(isChecked)
                showSwitch?.isChecked = true
            }
            val set = TransitionSet()
                .addTransition(ChangeBounds())
                .addTransition(Fade(Fade.IN).setDuration(FADE_DURATION))
            // The parent of pointGroup must be a ViewGroup, since the delayed transition animates
            // the panel's size change and its 700 ms fade-in inside it.
            TransitionManager.beginDelayedTransition(pointGroup?.parent as ViewGroup, set)
            passwordView?.visibility = View.VISIBLE
            canShowPointGroup?.visibility = View.VISIBLE
            updateVerifyCodeSection()
            // Opening the panel records a tracking event and then asks the activity to disable its
            // other booking controls while input is shown.
            TrackerUtils.trackEvent300249()
            // 输入框显示交互
            activity.disableFightActivityUI()
        } else {
            clearErrors()
            val set = TransitionSet()
                .addTransition(ChangeBounds())
                .addTransition(Fade(Fade.OUT))
            // Closing fades the panel out with the default duration and hides the extra views,
            // after first clearing any errors.
            TransitionManager.beginDelayedTransition(pointGroup?.parent as ViewGroup, set)
            passwordView?.visibility = View.GONE
            canShowPointGroup?.visibility = View.GONE
        }
        activity.updateTotalPriceShow()
    }

    /**
     * 显示飞币帮助小贴士
     */
    internal fun showPointTip(text: String) {
        val dialog = PointTipDialog(activity)
        dialog.loadTipHtml(text)
        dialog.show()
    }

    /**
     * Shows the seconds left on the resend button while it runs and enables the button again when
     * the time is up.
     */
    inner class OrderRemainTimeCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            // When the countdown ends the button is enabled again, set to the accent color and
            // shows the retry text.
            passwordHolder?.mBtVerifyCodeBtn?.setEnabled(true)
            passwordHolder?.mBtVerifyCodeBtn?.setTextColor(
                activity.getColor(R.color.melrefen_common__card_color_E1514c)
            )
            passwordHolder?.mBtVerifyCodeBtn?.text =
                Utils.getString(R.string.ticket_book__process3_input_verify_code_retry)
        }

        /**
         * Whole seconds remain, rounded down; 59500 ms shows as "59s". The button stays disabled
         * and grey on every tick.
         */
        override fun onTick(millisUntilFinished: Long) {
            passwordHolder?.mBtVerifyCodeBtn?.text =
                "${millisUntilFinished / 1000}s"
            passwordHolder?.mBtVerifyCodeBtn?.isEnabled = false
            passwordHolder?.mBtVerifyCodeBtn?.setTextColor(
                activity.getColor(R.color.hnair_common__text_color_9B9B9B)
            )
        }
    }

    /**
     * The target field is chosen by matching the message text: the "please choose" message marks
     * the point selector, the empty-code message marks the code input, and any other message marks
     * the password input.
     */
    fun showError(message: String) {
        clearErrors()
        if (message == activity.getString(R.string.book_point_select_tip)) {
            pointDescView?.setBackgroundResource(R.drawable.bg_required_field_error)
            pointValidationLabel?.text = message
            pointValidationLabel?.visibility = View.VISIBLE
        } else if (message == activity.getString(R.string.ticket_book__process3_input_verify_code_empty)) {
            verifyCodeEdit?.setBackgroundResource(R.drawable.bg_required_field_error)
            codeValidationLabel?.text = message
            codeValidationLabel?.visibility = View.VISIBLE
        } else {
            passwordConfirmEdit?.setBackgroundResource(R.drawable.bg_required_field_error)
            passwordValidationLabel?.text = message
            passwordValidationLabel?.visibility = View.VISIBLE
        }
    }
}

/**
 * Used only for the fade-in when the panel opens; the fade-out keeps the default length.
 */
private const val FADE_DURATION = 700L
