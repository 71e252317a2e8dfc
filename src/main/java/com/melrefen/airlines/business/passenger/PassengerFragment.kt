/*
 * Edits one passenger's identity and contact details inside a booking flow and returns the result
 * to the calling activity. onCreate turns the fragment arguments into a normalised
 * PassengerInfoWrapper plus trip context (international, cash, trip type, flight dates).
 * onIdTypeSelected then shapes the whole form for the chosen ID type: which name pair, gender,
 * birthday, issuing country, expiry and nationality fields are shown and which can be edited.
 * Picker activities report back through onActivityResult into PassengerViewModel LiveData, whose
 * observers fill in the labels. On confirm, a short-circuiting series of field checks fills
 * cardInfo and passengerInfo, then a CheckManager chain of confirmation dialogs, each of which
 * must call next, ends either in a server save or in handing the edited wrapper straight back.
 */
package com.melrefen.airlines.business.passenger

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.melrefen.airlines.domain.passenger.CheckPassengerTypeCase
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.common.id.IdTypeHelper
import com.melrefen.airlines.ui.passenger.PassengerTypeUtil
import com.melrefen.airlines.common.type.DiscountType
import com.melrefen.airlines.common.type.TripType
import com.melrefen.airlines.common.utils.getBirthdayFromIdCard
import com.melrefen.airlines.common.utils.getBirthdayFromIdNumber
import com.melrefen.airlines.common.validation.Validator
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.common.type.PassengerType
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo
import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo
import com.melrefen.airlines.repo.response.QueryCountryInfo.CountryInfo
import com.melrefen.airlines.repo.response.QueryFavoritePassengerInfo.FavorPassengerInfo
import com.melrefen.airlines.repo.response.QueryProvinceInfo.CityInfo
import com.melrefen.airlines.view.CommonEditItemView
import com.melrefen.airlines.view.CommonTextItemView
import com.melrefen.airlines.view.ViewUtils
import com.hwangjr.rxbus.RxBus
import com.jakewharton.rxbinding.widget.RxTextView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.ticket_book.common.DatePickerDialog
import com.melrefen.airlines.ui.passenger.SelectJiFenIdCardWheelPopupWindow
import com.zalnolia.melrefen.business.ticket_book.select_list.SelectListActivity
import com.zalnolia.melrefen.common.CommonDialog
import com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
import com.zalnolia.melrefen.common.DeepLinkUtil
import com.zalnolia.melrefen.config.AppConfig
import com.zalnolia.melrefen.config.auto.TableCmsLinkData
import com.zalnolia.melrefen.config.auto.TableConfigData
import com.zalnolia.melrefen.config.auto.TableFactory
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.hnairlib.helper.ActivityHelper
import com.melrefen.airlines.calendar.CalendarUtils
import com.zalnolia.hnairlib.utils.DateUtils
import com.zalnolia.hnairlib.rx.RxLoadingTransformer
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.CheckManager
import com.zalnolia.hnairlib.utils.TextUtil
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.Locale
import rx.Subscriber

/**
 * Form state lives in the fields below and is built from the arguments in onCreate. The bound
 * views are usable only after onCreateContentView, so every method that touches the UI assumes the
 * view exists.
 */
class PassengerFragment : BookingBaseFragment() {

    /**
     * Fragment-scoped view model holding the picked nationality, issuing country and extra-info
     * selections. onActivityResult writes them, observers copy them into labels, and the check
     * methods read its current values on confirm.
     */
    private val viewModel by viewModels<PassengerViewModel>()

    @BindView(R.id.topTipView)
    lateinit var mTopTipView: TextView

    @BindView(R.id.indexView)
    lateinit var mIndexView: TextView

    @BindView(R.id.passengerLayout)
    lateinit var mPassengerLayout: LinearLayout

    @BindView(R.id.confirmBtn)
    lateinit var mConfirmBtn: Button

    @BindView(R.id.passengerTypeView)
    lateinit var mPassengerTypeView: CommonTextItemView

    @BindView(R.id.idTypeView)
    lateinit var mIdTypeView: CommonEditItemView

    @BindView(R.id.idTypeNoView)
    lateinit var mIdTypeNoView: CommonEditItemView

    @BindView(R.id.issuePlaceView)
    lateinit var mIssuePlaceView: CommonEditItemView

    @BindView(R.id.expiryDateView)
    lateinit var mExpiryDateView: CommonEditItemView

    @BindView(R.id.firstNameView)
    lateinit var mFirstNameView: CommonEditItemView

    @BindView(R.id.lastNameView)
    lateinit var mLastNameView: CommonEditItemView

    @BindView(R.id.fullNameView)
    lateinit var mFullNameView: CommonEditItemView

    @BindView(R.id.enFirstNameView)
    lateinit var mEnFirstNameView: CommonEditItemView

    @BindView(R.id.enLastNameView)
    lateinit var mEnLastNameView: CommonEditItemView

    @BindView(R.id.genderView)
    lateinit var mGenderLayout: View

    @BindView(R.id.radioGroup)
    lateinit var mGenderGroup: RadioGroup

    @BindView(R.id.genderWarnLine)
    lateinit var genderWarnLine: View

    @BindView(R.id.birthdayView)
    lateinit var mBirthdayView: CommonEditItemView

    @BindView(R.id.countryView)
    lateinit var mCountryView: CommonEditItemView

    @BindView(R.id.phoneView)
    lateinit var mPhoneView: CommonEditItemView

    @BindView(R.id.emailView)
    lateinit var mEmailView: CommonEditItemView

    @BindView(R.id.memberNoView)
    lateinit var mMemberNoView: CommonEditItemView

    @BindView(R.id.warmTipsView)
    lateinit var warmTipsView: TextView

    @BindView(R.id.extraInfoViewStub)
    lateinit var mExtraInfoViewStub: ViewStub

    /**
     * Stays null until the extra-info ViewStub is first inflated in onExtraInfoToggle. After that
     * only the root's visibility is switched, so values already entered there survive toggling.
     */
    private var extraInfoViewHolder: PassengerExtroInfoViewHolder? = null

    /**
     * 组合区域类型
     */
    private var assembleAreaType: String? = null

    /**
     * True when the passenger arrived without an id; it is computed once in onCreate, after the
     * wrapper is normalised.
     */
    private var isNewPassenger = false
    /**
     * Passed together with the current passenger type to PassengerUtil.isExtraInfoRequired, which
     * decides whether the extra contact block is shown and checked.
     */
    private var extraInfoType: String? = null
    /**
     * Never null after onCreate, because a missing argument is replaced by a one-element list;
     * checkPassengerTypeRule relies on this for its !!.
     */
    private var supportPassengerTypes: List<String>? = null
    /**
     * Created from the passenger's existing extra info the first time the extra block is inflated;
     * the extra checks write accepted values into it and setExtraInfo attaches it to the
     * passenger.
     */
    private var extraInfo: PassengerExtraInfo? = null
    /**
     * Built on the first open and reused afterwards, so its selection callback is the one captured
     * at creation.
     */
    private var otherCardsPopup: OtherCardsPopup? = null

    /**
     * 其它证件列表
     */
    private val otherCards = mutableListOf<FavorPassengerCardInfo>()

    /**
     * 选择id时其它证件弹层选中的item
     */
    private var selectedOtherCard: FavorPassengerCardInfo? = null

    /**
     * Filled once in onCreate from IdTypeHelper. It is handed to the ID-type popup when that popup
     * is first built, so the popup only sees the list as it was at that moment.
     */
    private val idTypes = mutableListOf<IdType>()
    /**
     * Built lazily; the type the user picks in it comes back through the RxBus subscriber
     * onIdTypeSelected rather than through a callback.
     */
    private var idTypePopup: SelectJiFenIdCardWheelPopupWindow? = null

    /**
     * 证件类型
     */
    private var idType: IdType? = null

    /**
     * 输入的证件信息
     */
    private var cardInfo = FavorPassengerCardInfo()

    /**
     * 输入的常旅客信息
     */
    private var passengerInfo = AddOrUpdateFavorPassengerInfo()

    /**
     * 是否国际机票
     */
    private var isInternational: Boolean = false

    /**
     * 乘机人信息
     */
    private var passengerWrapper: PassengerInfoWrapper? = null

    /**
     * 行程类型
     */
    private var tripType: TripType? = null

    /**
     * Ordered confirmation steps run after validation passes. Each step must call next itself,
     * either at once or from a dialog's confirm button; if it doesn't, the chain stops there and
     * the user stays on the form.
     */
    private val checkChain = CheckManager()

    /**
     * 出发日期
     */
    private lateinit var flightDate: String

    /**
     * 优惠类型
     */
    private var discountType: DiscountType? = null

    /**
     * Defaults to true when the argument is missing. It selects the top tip text, makes the infant
     * ID number optional on domestic trips, gates the passenger-type rule dialog and feeds the
     * English-name decision.
     */
    private var isCash = false

    /**
     * 最后一程出发日期
     */
    private var lastSegFlightDate: String? = null


    /**
     * isInternational is read before initFromArguments and initIdTypeList because both the default
     * ID type and the list of allowed types depend on it. passenger() may only be called after
     * initFromArguments, since passengerWrapper is null until then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = requireArguments()
        supportPassengerTypes = data.getStringArrayList(EXTRA_KEY_SUPPORT_PASSENGER_TYPES) ?: listOf("")
        extraInfoType = data.getString(EXTRA_KEY_PASSENGER_EXTRAINFO_TYPE)
        // The cast is non-nullable, so the caller must always supply a trip type or this line
        // throws.
        tripType = data.getSerializable(EXTRA_KEY_TRIP_TYPE) as TripType
        isInternational = data.getBoolean(EXTRA_KEY_INTERNATION, false)

        assembleAreaType = data.getString(EXTRA_KEY_ASSEMBLE_AREA_TYPE, null)
        isCash = data.getBoolean(EXTRA_KEY_CASH, true)
        // Safe cast: a missing or mismatched discount type leaves the field null, which is then
        // passed on to PassengerUtil.isOnlyEnNameView.
        discountType = data.getSerializable(EXTRA_KEY_DISCOUNT_TYPE) as? DiscountType
        flightDate = data.getString(EXTRA_KEY_FLIGHT_DATE, "")
        lastSegFlightDate = data.getString(EXTRA_KEY_LAST_SEG_FLIGHT_DATE, null)

        initFromArguments()

        initIdTypeList()

        // Runs last because passenger() dereferences the wrapper that initFromArguments has just
        // guaranteed.
        isNewPassenger = passenger().id == null
    }


    /**
     * 获取乘机人信息
     */
    private fun initFromArguments() {
        // 取得乘机人信息
        val data = requireArguments()
        // Normalises the wrapper so the rest of the class can use !! freely. A missing wrapper
        // becomes a new one with group type "normal", a missing passenger and a missing card list
        // are replaced with empty ones, and an unset ID type defaults to passport on international
        // trips and to the ID card otherwise.
        passengerWrapper = data.getSerializable(EXTRA_KEY_PASSENGER) as? PassengerInfoWrapper
        if (passengerWrapper == null) {
            passengerWrapper = PassengerInfoWrapper(FavorPassengerInfo(), "normal")
        }
        if (passengerWrapper!!.passenger == null) {
            val type = passengerWrapper!!.groupType ?: ""
            passengerWrapper!!.setPassenger(FavorPassengerInfo(), type)
        }
        if (passengerWrapper!!.passenger.cards == null) {
            passengerWrapper!!.passenger.cards = mutableListOf()
        }

        if (passengerWrapper!!.selectedIdType == null) {
            if (isInternational) {
                passengerWrapper!!.selectedIdType = IdType.PassPort
            } else {
                passengerWrapper!!.selectedIdType = IdType.ID
            }
        }

        // Only cards of type Other feed the other-cards popup. The preselected card is the one
        // whose id equals the wrapper's selected id, otherwise the first Other card, otherwise
        // null when the passenger has none.
        val cards = passengerWrapper!!.passenger.cards.filter {
            it.getIdType() == IdType.Other
        }
        val selectedId = passengerWrapper!!.getSelectedId()
        selectedOtherCard = cards.firstOrNull { it.id == selectedId }
            ?: cards.firstOrNull()

        otherCards.addAll(cards)
    }

    private fun initIdTypeList() {
        // The allowed ID types depend on whether the trip is international and on the assemble
        // area type; they are resolved once and not recomputed.
        idTypes.addAll(IdTypeHelper.resolveIdTypes(isInternational, assembleAreaType, null))
    }

    /**
     * Binds the views, marks required fields and wires every picker. The text watchers cascade: an
     * ID-number edit refreshes the birthday, a birthday change recomputes the passenger-type
     * label, and a new label re-evaluates the extra-info block. One keystroke in the number field
     * can therefore reach all three.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_passenger, container, false)
        ButterKnife.bind(this, view)
        ViewUtils.addRequireMark(mIdTypeView)
        ViewUtils.addRequireMark(mIdTypeNoView)
        ViewUtils.addRequireMark(mIssuePlaceView)
        ViewUtils.addRequireMark(mExpiryDateView)
        ViewUtils.addRequireMark(mFullNameView)
        ViewUtils.addRequireMark(mFirstNameView)
        ViewUtils.addRequireMark(mLastNameView)
        ViewUtils.addRequireMark(mEnFirstNameView)
        ViewUtils.addRequireMark(mEnLastNameView)
        // Keeps the gender warning line in step with the radio selection as soon as the user picks
        // or clears a button.
        mGenderGroup.setOnCheckedChangeListener { _, _ ->
            updateGenderWarning()
        }
        ViewUtils.addRequireMark(mBirthdayView)
        ViewUtils.addRequireMark(mCountryView)
        ViewUtils.addRequireMark(mPhoneView)
        ViewUtils.addRequireMark(mEmailView)
        ViewUtils.addRequireMark(mMemberNoView)
        // Tapping the ID-type row opens the wheel popup; the choice arrives asynchronously through
        // onIdTypeSelected.
        mIdTypeView.itemOnClickListener = View.OnClickListener {
            openPassengerListDialog(it)
        }
        // RxBinding's textChanges emits the current text as soon as it is subscribed, so this
        // handler also runs once during binding, while idType is still null.
        RxTextView.textChanges(mIdTypeNoView.getContentView()).subscribe {
            onIdNoChanged()
        }
        mBirthdayView.itemOnClickListener = View.OnClickListener {
            openBirthdayPicker(it)
        }
        // Any birthday change, typed, picked or derived from the ID number, recomputes the
        // passenger type against the first flight date.
        RxTextView.textChanges(mBirthdayView.getContentView()).subscribe {
            updatePassengerType()
        }
        // The passenger-type label is the trigger for showing or hiding the extra-info block,
        // because isExtraInfoRequired reads that label.
        RxTextView.textChanges(mPassengerTypeView.contentView).subscribe {
            onExtraInfoToggle()
        }
        mIssuePlaceView.itemOnClickListener = View.OnClickListener {
            openIssuingCountryPicker(it)
        }
        // Whatever the view model holds as the issuing country is written back as the label text;
        // a null selection clears it.
        viewModel.getSelectedIssueCountry().observe(this) {
            updateIssuePlaceText(it)
        }
        mExpiryDateView.itemOnClickListener = View.OnClickListener {
            openExpiryPicker(it)
        }
        mCountryView.itemOnClickListener = View.OnClickListener {
            openCountryPicker(it)
        }
        // Nationality label follows the view model in the same way as the issuing country.
        viewModel.getSelectedCountry().observe(this) {
            updateCountryText(it)
        }

        return view
    }

    /**
     * Sets the header, the index label, the top tip and the contact-field visibility, then calls
     * onIdTypeSelected for the initial type, which lays out the rest of the form.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleNavigationMiddleTitle(getString(R.string.ticket_book__passenger_info__title_text))
        setRightButtonIcon(R.drawable.ic_help)
        setRightButtonVisible(true)
        setRightButtonClickListener {
            openHelpPage()
        }
        // selectedIndex is zero-based and shown one-based, so index 0 displays "1:"; a negative
        // index leaves the label empty.
        if (passengerWrapper!!.selectedIndex >= 0) {
            mIndexView.text = "${passengerWrapper!!.selectedIndex + 1}:"
        } else {
            mIndexView.text = ""
        }
        if (isCash) {
            mTopTipView.setText(R.string.ticket_book__passenger_info__tv_cash_note_text)
        } else {
            mTopTipView.setText(R.string.ticket_book__passenger_info__tv_point_note_text)
        }
        // Member-group passengers cannot change contact details here, and their ID number cannot
        // be typed: the field is locked and its hint is blanked.
        if (isMemberGroupPassenger()) {
            mPhoneView.visibility = View.GONE
            mEmailView.visibility = View.GONE
            mMemberNoView.visibility = View.GONE
            mIdTypeNoView.setContentEdit(false)
            mIdTypeNoView.setContentHint("")
        } else {
            // 手机号、邮箱是否展示由配置决定
            val configData: TableConfigData = AppConfig.getConfigData()
            // Remote config decides whether phone and email are shown; only the exact value "1"
            // shows a field, and a missing key hides it.
            val showMobile = AppConfig.getValue(configData, "showPassengerMobileItem")
            val showEmail = AppConfig.getValue(configData, "showPassengerEmailItem")
            if ("1" == showMobile.orEmpty()) {
                mPhoneView.visibility = View.VISIBLE
            } else {
                mPhoneView.visibility = View.GONE
            }
            if ("1" == showEmail.orEmpty()) {
                mEmailView.visibility = View.VISIBLE
            } else {
                mEmailView.visibility = View.GONE
            }
        }
        mIdTypeView.isEnabled = true
        mIdTypeView.setIndicatorVisible(true)
        // idType is still null at this point, so the inequality check inside onIdTypeSelected
        // always passes on this first call and the full layout runs.
        onIdTypeSelected(passengerWrapper!!.selectedIdType)
    }

    /**
     * 打开帮助页面
     */
    private fun openHelpPage() {
        // Looks up the CMS link stored under the key passenger_help; when the table or that entry
        // is absent, the help button does nothing.
        val table = TableFactory.getsInstance().getTable(TableCmsLinkData::class.java)
        val model = (table as? TableCmsLinkData)?.getModel("passenger_help")
        if (model != null) {
            DeepLinkUtil.actionTypeJump(context, "interFloatPage", model.url, null)
        }
    }

    /**
     * The birthday refresh has to happen on every number change because ID-card and
     * residence-permit birthdays are derived from the number.
     */
    private fun onIdNoChanged() {
        updateBirthdayView()
        // The idType check keeps the initial emission from textChanges, which happens before any
        // type is chosen, from opening the dialog.
        if (isMemberGroupPassenger() && idType != null) {
            if (TextUtil.trim(mIdTypeNoView.getContent()).isNullOrEmpty()) {
                showPassengerConfirmDialog(getIdNoEmptyMessage(idType!!.value).toString())
            }
        }
    }

    /**
     * Opens the shared list screen in country mode; its result comes back under
     * REQUEST_ISSUING_COUNTRY and becomes the issuing country.
     */
    private fun openIssuingCountryPicker(it: View) {
        val intent = Intent(context, SelectListActivity::class.java)
        intent.putExtras(
            bundleOf(
                Pair(
                    SelectListActivity.SEARCH_FOR_KEY,
                    SelectListActivity.SEARCH_FOR_COUNTRY_KEY
                ), Pair(
                    SelectListActivity.PAGE_TITLE_KEY,
                    getString(R.string.ticket_book__passenger_info__tv_issuing_country_page_title)
                ), Pair(
                    SelectListActivity.EDIT_TEXT_KEY,
                    getString(R.string.ticket_book__passenger_info__tv_issuing_country_page_edit)
                )
            )
        )
        startActivityForResult(intent, REQUEST_ISSUING_COUNTRY)
    }

    /**
     * Same list screen and country mode with different titles; the result comes back under
     * REQUEST_COUNTRY and becomes the nationality.
     */
    private fun openCountryPicker(it: View) {
        val intent = Intent(requireContext(), SelectListActivity::class.java)
        intent.putExtras(
            bundleOf(
                Pair(
                    SelectListActivity.SEARCH_FOR_KEY,
                    SelectListActivity.SEARCH_FOR_COUNTRY_KEY
                ), Pair(
                    SelectListActivity.PAGE_TITLE_KEY,
                    getString(R.string.ticket_book__passenger_info__tv_country_page_title)
                ), Pair(
                    SelectListActivity.EDIT_TEXT_KEY,
                    getString(R.string.ticket_book__passenger_info__tv_country_page_edit)
                )
            )
        )
        startActivityForResult(intent, REQUEST_COUNTRY)
    }

    /**
     * The passenger type is recovered from the displayed label text, so this depends on
     * updatePassengerType having written the label for the current birthday.
     */
    private fun isExtraInfoRequired(): Boolean {

        val type =
            PassengerType.fromTypeName(context, TextUtil.trim(mPassengerTypeView.content))

        return PassengerUtil.isExtraInfoRequired(extraInfoType, type)
    }

    /**
     * Area-code picker for the extra contact block; the chosen country is stored as the extra area
     * code.
     */
    private fun openAreaCodePicker(it: View) {
        val intent = Intent(context, SelectListActivity::class.java)
        intent.putExtra(SelectListActivity.SEARCH_FOR_KEY, SelectListActivity.SEARCH_FOR_AREACODE_KEY)
        intent.putExtra(
            SelectListActivity.PAGE_TITLE_KEY,
            getString(R.string.ticket_book__passenger_info__tv_areacode_page_title)
        )
        intent.putExtra(
            SelectListActivity.EDIT_TEXT_KEY,
            getString(R.string.ticket_book__passenger_info__tv_areacode_page_edit)
        )
        startActivityForResult(intent, REQUEST_AREA_CODE)
    }

    /**
     * Province picker for the extra block; it returns a CityInfo that is stored as the extra
     * province.
     */
    private fun openProvincePicker(it: View) {
        val intent = Intent(context, SelectListActivity::class.java)
        intent.putExtra(SelectListActivity.SEARCH_FOR_KEY, SelectListActivity.SEARCH_FOR_US_PROVINCE_KEY)
        intent.putExtra(
            SelectListActivity.PAGE_TITLE_KEY,
            getString(R.string.ticket_book__process__resident_province_title)
        )
        intent.putExtra(
            SelectListActivity.EDIT_TEXT_KEY,
            getString(R.string.ticket_book__process__resident_province_editText)
        )
        startActivityForResult(intent, REQUEST_PROVINCE)
    }

    /**
     * Receives the ID-type popup's selection over RxBus and is also called directly from
     * onViewCreated. Selecting the type that is already active returns at once, so fields are not
     * rebuilt. Otherwise it rebuilds, in order: number, issuing place, expiry, nationality, names,
     * birthday, passenger type, gender, contacts and the passport tip.
     */
    @Subscribe(tags = [Tag("SelectJiFenIdCardWheelPopupWindow.EVENT_TAG")])
    fun onIdTypeSelected(type: IdType) {
        if (idType != type) {
            idType = type
            mIdTypeView.setContent(idType!!.value)

            // 选择
            if (idType == IdType.Other && otherCards.size > 1) {
                // With more than one Other card, the number field turns into a chooser that opens
                // the other-cards popup and shows the preselected card's number. With one Other
                // card or none, it shows the stored number for the type and can be typed in only
                // by normal passengers.
                mIdTypeNoView.itemOnClickListener = View.OnClickListener {
                    openOtherCardsDialog(it)
                }
                mIdTypeNoView.setIndicatorVisible(true)
                mIdTypeNoView.setContent(selectedOtherCard?.idNo ?: "")
                mIdTypeNoView.isEnabled = true
            } else {
                mIdTypeNoView.itemOnClickListener = null
                mIdTypeNoView.setIndicatorVisible(false)
                // For the Other type, findCardByType returns selectedOtherCard, so the single
                // Other card is still prefilled here.
                mIdTypeNoView.setContent(findCardByType(idType)?.idNo ?: "")
                mIdTypeNoView.isEnabled = isNormalPassenger()
            }

            // Member-group numbers cannot be typed, so they get no format hint; other passengers
            // get a hint from Validator keyed by the type name.
            if (isMemberGroupPassenger()) {
                mIdTypeNoView.setContentHint("")
            } else {
                if (IdType.Other == idType) {
                    mIdTypeNoView.setContentHint(Validator.getCredentialsNoHint(""))
                } else {
                    mIdTypeNoView.setContentHint(Validator.getCredentialsNoHint(idType!!.value + ""))
                }
            }

            // 签发国：国际线或护照时展示
            updateIssuePlaceEdit()

            // 证件有效期
            updateExpiryDateView()

            // 国籍
            if (!isInternational && !isPassport()) {
                // Nationality is hidden on domestic trips unless the ID is a passport. When shown,
                // it is locked only for a member-group passenger using a non-passport ID whose
                // original record already has a nation; a member using a passport can still change
                // it.
                mCountryView.visibility = View.GONE
            } else {
                mCountryView.visibility = View.VISIBLE
                mCountryView.isEnabled =
                    !(!isPassport() && isMemberGroupPassenger() && !TextUtils.isEmpty(copyPassenger()?.nation))
                // Seeds the nationality selection from the passenger's stored nation so the check
                // can pass without opening the picker.
                viewModel.initSelectedCountry(passenger().nation)
            }

            // 是否只展示英文姓名
            val showOnlyEnNameInput =
                PassengerUtil.isOnlyEnNameView(isCash, discountType, isInternational, idType)

            // 姓名
            if (isMemberGroupPassenger()) {
                // 会员组乘机人，姓名不可编辑
                if (isInternational && showOnlyEnNameInput) {
                    // Member-group names are shown but locked, either as the English pair or as
                    // the Chinese pair depending on isOnlyEnNameView. Fields are filled only when
                    // blank, so switching types never overwrites what is already there.
                    mFullNameView.visibility = View.GONE
                    mLastNameView.visibility = View.GONE
                    mFirstNameView.visibility = View.GONE


                    mEnLastNameView.visibility = View.VISIBLE
                    mEnFirstNameView.visibility = View.VISIBLE

                    mEnLastNameView.isEnabled = false
                    mEnFirstNameView.isEnabled = false

                    // 英文姓
                    setFieldContentIfEmpty(mEnLastNameView, passenger().surnameEn)
                    // 英文名
                    setFieldContentIfEmpty(mEnFirstNameView, passenger().nameEn)
                } else {
                    // Domestic member, or international member not limited to English: the
                    // combined name field stays hidden and exactly one locked name pair is shown.
                    mFullNameView.visibility = View.GONE
                    if (showOnlyEnNameInput) {
                        // 只有英文姓名
                        mLastNameView.visibility = View.GONE
                        mFirstNameView.visibility = View.GONE
                        mEnLastNameView.visibility = View.VISIBLE
                        mEnFirstNameView.visibility = View.VISIBLE
                        mEnLastNameView.isEnabled = false
                        mEnFirstNameView.isEnabled = false

                        setFieldContentIfEmpty(mEnLastNameView, passenger().surnameEn)
                        setFieldContentIfEmpty(mEnFirstNameView, passenger().nameEn)
                    } else {
                        // 只有中文姓名
                        mLastNameView.visibility = View.VISIBLE
                        mFirstNameView.visibility = View.VISIBLE
                        mLastNameView.isEnabled = false
                        mFirstNameView.isEnabled = false
                        mEnLastNameView.visibility = View.GONE
                        mEnFirstNameView.visibility = View.GONE

                        setFieldContentIfEmpty(mLastNameView, passenger().surnameCn)
                        setFieldContentIfEmpty(mFirstNameView, passenger().nameCn)
                    }
                }
            } else if (showOnlyEnNameInput) {
                // Normal passengers get the English pair when isOnlyEnNameView says so and the
                // Chinese pair otherwise; checkName validates whichever pair that rule selects.
                mLastNameView.visibility = View.GONE
                mFirstNameView.visibility = View.GONE
                mEnLastNameView.visibility = View.VISIBLE
                mEnFirstNameView.visibility = View.VISIBLE

                setFieldContentIfEmpty(mEnLastNameView, passenger().surnameEn)
                setFieldContentIfEmpty(mEnFirstNameView, passenger().nameEn)
            } else {
                mLastNameView.visibility = View.VISIBLE
                mFirstNameView.visibility = View.VISIBLE
                mEnLastNameView.visibility = View.GONE
                mEnFirstNameView.visibility = View.GONE

                setFieldContentIfEmpty(mLastNameView, passenger().surnameCn)
                setFieldContentIfEmpty(mFirstNameView, passenger().nameCn)
            }

            // 生日
            updateBirthdayView()

            // 乘机人类型
            updatePassengerType()

            // 性别
            if (IdType.ID == idType) {
                // The gender row is hidden for the ID card because checkGender accepts that type
                // without a selection.
                mGenderLayout.visibility = View.GONE
            } else {
                mGenderLayout.visibility = View.VISIBLE
                // The stored gender is applied only when neither button is checked, which happens
                // on first layout or after a clearCheck, so a choice made by the user survives
                // later type switches.
                val id = mGenderGroup.checkedRadioButtonId
                if ((id != R.id.maleBtn) && (id != R.id.femaleBtn)) { // 初始状态 或 证件id == null(由证件id变成护照类证件)
                    val gender = passenger().gender
                    if (gender == "") {
                        mGenderGroup.check(R.id.maleBtn)
                    } else if (gender == "") {
                        mGenderGroup.check(R.id.femaleBtn)
                    } else {
                        mGenderGroup.clearCheck()
                    }
                }
            }

            // 联系方式
            setFieldContentIfEmpty(mPhoneView, passenger().mobile)
            // Contact and membership fields are prefilled only while blank, so repeated type
            // switches keep what the user typed.
            setFieldContentIfEmpty(mEmailView, passenger().email)
            setFieldContentIfEmpty(mMemberNoView, passenger().mileageCard)

            // The tip appears only for a passport used on a domestic trip.
            warmTipsView.visibility = if (isPassport() && !isInternational) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * 是否护照
     */
    private fun isPassport() = idType == IdType.PassPort

    /**
     * 是否权益会员组或家庭成员组乘机人
     */
    private fun isMemberGroupPassenger() = passengerWrapper!!.isBenefitPassenger || isFamilyPassenger()

    /**
     * 是否普通乘机人
     */
    private fun isNormalPassenger() = passengerWrapper!!.isNormalPassenger

    /**
     * 是否家庭成员组乘机人
     */
    private fun isFamilyPassenger() = passengerWrapper!!.isFamilyPassenger

    /**
     * Three modes. For the ID card the field is locked and filled from the number; if no date can
     * be derived, the current content stays. For the residence permit the date is derived when
     * possible and the field is editable only when it cannot be. For other types the field is
     * editable and, while blank, prefilled from the stored birthday, which is kept as an Int and
     * shown via toString.
     */
    private fun updateBirthdayView() {
        val birthdayStr = mBirthdayView.getContent()
        val birthdayInInfo = passenger().birthday?.toString()

        if (IdType.ID == idType) {
            mBirthdayView.setContentHint(getString(R.string.ticket_book__passenger_info__et_birthday_hint_auto_fill_text))
            mBirthdayView.isEnabled = false
            mBirthdayView.setIndicatorVisible(false)
            val birthdayByIdNo = getBirthdayFromIdCard()
            if (birthdayByIdNo != null) {
                mBirthdayView.setContent(birthdayByIdNo)
                return
            }
        } else if (IdType.Hkmtprid == idType) {
            mBirthdayView.setContentHint(getString(R.string.ticket_book__passenger_info__et_birthday_hint_auto_fill_text))
            val hkBirthday = getBirthdayFromHkmtprId()
            if (hkBirthday != null) {
                mBirthdayView.setContent(hkBirthday)
            }
            // 证件号无法得出生日时才可编辑
            val editable = hkBirthday == null
            mBirthdayView.isEnabled = editable
            mBirthdayView.setIndicatorVisible(editable)
        } else {
            mBirthdayView.setContentHint(getString(R.string.ticket_book__passenger_info__et_birthday_hint_text))
            mBirthdayView.isEnabled = true
            mBirthdayView.setIndicatorVisible(true)
            if (TextUtils.isEmpty(birthdayStr)) {
                mBirthdayView.setContent(birthdayInInfo)
            }
        }
    }

    /**
     * 根据输入的身份证号得出生日
     */
    private fun getBirthdayFromIdCard(): String? {
        // Reads the trimmed number from the field; the utility returns null when no birthday can
        // be derived, and callers treat null as "no derived date".
        return getBirthdayFromIdNumber(TextUtil.trim(mIdTypeNoView.getContent()))
    }

    /**
     * 根据输入的港澳台居民居住证号得出生日
     */
    private fun getBirthdayFromHkmtprId(): String? {
        // The argument makes Kotlin resolve this call to the imported top-level
        // getBirthdayFromIdCard(String), not to the parameterless member of the same name.
        return getBirthdayFromIdCard(TextUtil.trim(mIdTypeNoView.getContent()))
    }

    /**
     * 展示证件类型选择弹层
     */
    private fun openPassengerListDialog(it: View) {
        // The popup is built once, with the ID-type list and the type current at that moment, and
        // only shown when it is not already visible.
        if (idTypePopup == null) {
            idTypePopup = SelectJiFenIdCardWheelPopupWindow(context, idTypes, idType)
        }
        if (!idTypePopup!!.isShowing) {
            ActivityHelper.hideSoftInput(activity as Activity?)
            idTypePopup!!.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    /**
     * 打开其他证件列表
     */
    private fun openOtherCardsDialog(it: View) {
        ActivityHelper.hideSoftInput(activity as Activity?)
        // Built on the first open and then reused. Its callback records the picked card, shows
        // that card's number and refreshes the issuing place and expiry, which both look up the
        // card through selectedOtherCard.
        val popup = otherCardsPopup ?: OtherCardsPopup(requireContext(), otherCards) { card ->
            selectedOtherCard = card
            mIdTypeNoView.setContent(card?.idNo ?: "")
            updateIssuePlaceEdit()
            updateExpiryDateView()
        }
        otherCardsPopup = popup
        // Passes the current choice on every open so the popup can reflect the card chosen last
        // time.
        popup.setData(selectedOtherCard)
        otherCardsPopup?.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * 选择生日
     */
    private fun openBirthdayPicker(it: View) {
        // The selectable years run from 200 years before the current year up to the current year;
        // for a current year Y the range is Y-200 to Y.
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        calendar.add(Calendar.YEAR, -1 * 200)
        val startYear = calendar.get(Calendar.YEAR)


        val birthday = mBirthdayView.getContent()
        // Starts the picker on the birthday already entered, or on today when the field is empty
        // or cannot be parsed.
        var birthdayDate = DateUtils.parse(birthday)
        if (birthdayDate == null) birthdayDate = Date()
        val cal = Calendar.getInstance().apply { time = birthdayDate }
        val datePicker = DatePickerDialog(requireActivity(), startYear, currentYear, cal)

        datePicker.setOnDateSelectedListener { onBirthdayPicked(it) }
        ActivityHelper.hideSoftInput(requireActivity())
        datePicker.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * Writing the formatted date into the field fires the birthday text watcher, which recomputes
     * the passenger type.
     */
    private fun onBirthdayPicked(result: DatePickerDialog.DateResult) {
        val birthdayDate = DateUtils.toDate(result.selectedDate)
        mBirthdayView.setContent(DateUtils.format(birthdayDate))
    }

    /**
     * 选择证件有效期
     */
    private fun openExpiryPicker(it: View) {
        // Opens on the entered expiry date or on today; no year range is passed for this picker.
        var expiryDate = DateUtils.parse(mExpiryDateView.getContent())
        if (expiryDate == null) expiryDate = Date()
        val cal = Calendar.getInstance().apply { time = expiryDate }
        val datePicker = DatePickerDialog(requireActivity(), cal)

        datePicker.setOnDateSelectedListener { onExpiryDatePicked(it) }
        ActivityHelper.hideSoftInput(requireActivity())
        datePicker.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    private fun onExpiryDatePicked(result: DatePickerDialog.DateResult) {
        val expiryDate = DateUtils.toDate(result.selectedDate)
        mExpiryDateView.setContent(DateUtils.format(expiryDate))
    }

    /**
     * 乘机人类型
     */
    private fun updatePassengerType() {
        // The passenger category is computed from the birthday and the first flight date, or today
        // when that date does not parse. An unparseable birthday clears the label and shows a hint
        // instead, which in turn hides the extra-info block.
        val birthdayDate = DateUtils.parse(mBirthdayView.getContent())
        if (birthdayDate != null) {
            val passengerType = PassengerTypeUtil.getPassengerTypeTextByBirthday(birthdayDate, parseDateOrToday(flightDate))
            mPassengerTypeView.setContent(passengerType)
            mPassengerTypeView.setContentHint(null)
        } else {
            mPassengerTypeView.setContent(null)
            mPassengerTypeView.setContentHint(
                getString(R.string.ticket_book__passenger_info__et_passenger_type_hint_text)
            )
        }

        // 国内现金票的婴儿证件号非必填
        mIdTypeNoView.required = true
        if (!isInternational && isCash) {
            val type = TextUtil.trim(mPassengerTypeView.content)
            if (!TextUtils.isEmpty(type) && getString(R.string.ticket_book__passenger_info__baby_text) == type) {
                mIdTypeNoView.required = false
            }
        }
    }


    /**
     * A ViewStub can be inflated only once, which is why inflation and the observer registration
     * sit behind the null check. Later calls only show or hide the inflated root.
     */
    private fun onExtraInfoToggle() {
        if (isExtraInfoRequired()) {
            if (extraInfoViewHolder == null) {
                val extraInfoView = mExtraInfoViewStub.inflate()
                extraInfoViewHolder = PassengerExtroInfoViewHolder(extraInfoView)

                extraInfo = passenger().extraInfo ?: PassengerExtraInfo()

                ViewUtils.addRequireMark(extraInfoViewHolder?.extraAreacodeView)
                ViewUtils.addRequireMark(extraInfoViewHolder?.extraMobileView)
                ViewUtils.addRequireMark(extraInfoViewHolder?.extraEmailView)
                ViewUtils.addRequireMark(extraInfoViewHolder?.extraTelView)
                ViewUtils.addRequireMark(extraInfoViewHolder?.extraCountryView)
                ViewUtils.addRequireMark(extraInfoViewHolder?.extraProvinceView)
                ViewUtils.addRequireMark(extraInfoViewHolder?.extraCityView)
                ViewUtils.addRequireMark(extraInfoViewHolder?.extraStreetView)
                ViewUtils.addRequireMark(extraInfoViewHolder?.extraPostcodeView)

                extraInfoViewHolder?.extraAreacodeView?.itemOnClickListener = View.OnClickListener {
                    openAreaCodePicker(it)
                }
                // The view model is seeded from the stored extra info before observing, so the
                // first observed value shows the existing area code rather than an empty label.
                PassengerViewModel.initSelectedExtraAreaCode(viewModel, extraInfo!!.areacode)
                viewModel.getSelectedExtraAreaCode().observe(this) {
                    updateAreaCodeText(it)
                }
                setFieldContentIfEmpty(extraInfoViewHolder?.extraMobileView, extraInfo!!.mobile)
                setFieldContentIfEmpty(extraInfoViewHolder?.extraEmailView, extraInfo!!.email)
                setFieldContentIfEmpty(extraInfoViewHolder?.extraTelView, extraInfo!!.tel)
                PassengerViewModel.initSelectedExtraCountry(viewModel, extraInfo!!.country)
                viewModel.getSelectedExtraCountry().observe(this) {
                    updateExtraCountryText(it)
                }
                extraInfoViewHolder?.extraProvinceView?.itemOnClickListener = View.OnClickListener {
                    openProvincePicker(it)
                }
                PassengerViewModel.initSelectedExtraProvince(viewModel, extraInfo!!.province)
                viewModel.getSelectedExtraProvince().observe(this) {
                    updateProvinceText(it)
                }
                setFieldContentIfEmpty(extraInfoViewHolder?.extraCityView, extraInfo!!.city)
                setFieldContentIfEmpty(extraInfoViewHolder?.extraStreetView, extraInfo!!.street)
                setFieldContentIfEmpty(extraInfoViewHolder?.extraPostcodeView, extraInfo!!.postcode)
            }
            extraInfoViewHolder?.setRootVisibility(View.VISIBLE)
        } else {
            extraInfoViewHolder?.setRootVisibility(View.GONE)
        }
    }

    /**
     * 签发国
     */
    private fun updateIssuePlaceEdit() {
        // The issuing place applies to international trips and to passports. The selection is
        // cleared and then seeded from the card of the current type, so the check sees that card's
        // country, not one picked under a previous type.
        if (isInternational || isPassport()) {
            mIssuePlaceView.visibility = View.VISIBLE
            mIssuePlaceView.isEnabled = isIssuePlaceEditable()
            val card = findCardByType(idType)
            viewModel.setSelectedIssueCountry(null)
            viewModel.initSelectedIssueCountry(card?.issuingCountry)
        } else {
            mIssuePlaceView.visibility = View.GONE
        }
    }

    /**
     * 签发国是否可编辑
     * 护照可编辑
     */
    private fun isIssuePlaceEditable(): Boolean {
        // A passport's issuing country is always editable. For member-group passengers it is
        // locked once the original record's card already has a non-blank country; everyone else
        // can edit it.
        if (isPassport()) {   // 护照可编辑
            return true
        }
        if (isMemberGroupPassenger()) {  // 已有签发国信息时不可编辑
            val card = findCardInPassengerById(idType)
            if (!card?.issuingCountry.isNullOrBlank()) {
                return false
            }
        }
        return true
    }

    /**
     * 证件有效期
     */
    private fun updateExpiryDateView() {
        /**
         * 国际航线才展示证件有效期，并填入证件已有的有效期
         */
        if (isInternational) {
            // On international trips the content is replaced, not merged, with the current card's
            // expiry, so a card without one clears the field.
            val card = findCardByType(idType)
            mExpiryDateView.setContent(
                card?.expirationDate
            )
        }
        mExpiryDateView.visibility = if (isInternational) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Editability is recomputed on every call, because it depends on which card the current
        // type and other-card selection point to.
        mExpiryDateView.isEnabled = isExpiryDateEditable()
    }

    /**
     * 有效期是否可编辑
     */
    private fun isExpiryDateEditable(): Boolean {
        // Member-group passengers cannot change an expiry date that the original record already
        // holds.
        if (isMemberGroupPassenger()) {      // 已有有效期信息时不可编辑
            val card = findCardInPassengerById(idType)
            if (card != null && !TextUtils.isEmpty(card.expirationDate)) {
                return false
            }
        }
        return true
    }

    /**
     * 根据证件类型查找证件
     */
    private fun findCardByType(idType: IdType?): FavorPassengerCardInfo? {
        // Looks in the passenger as it is being edited; for the Other type the user's chosen Other
        // card is used instead of a lookup by type.
        return if (idType == IdType.Other) {
            selectedOtherCard
        } else {
            PassengerUtil.getCard(passenger().cards, idType)
        }
    }

    /**
     * 在原始乘机人信息中查找证件
     */
    private fun findCardInPassengerById(idType: IdType?): FavorPassengerCardInfo? {
        // Looks in the wrapper's copy of the original record, so lock decisions are based on data
        // the passenger had before this edit. Other cards are matched by the id of the selected
        // Other card; no copy or no selection gives null.
        return if (idType == IdType.Other) {
            val passenger = copyPassenger() ?: return null
            val other = selectedOtherCard ?: return null
            passenger.cards.firstOrNull {
                it.id == other.id
            }
        } else {
            val passenger = copyPassenger() ?: return null
            PassengerUtil.getCard(passenger.cards, idType)
        }
    }

    /**
     * 乘机人信息
     */
    private fun passenger() = passengerWrapper!!.passenger

    /**
     * 原始乘机人信息的副本
     */
    private fun copyPassenger() = passengerWrapper!!.getCopyPassenger()

    /**
     * Each press starts from a fresh cardInfo and passengerInfo, and the checks fill them as they
     * pass. The && chains stop at the first failure, so only one message appears and the later
     * fields stay unset.
     */
    @OnClick(R.id.confirmBtn)
    fun onConfirm() {
        cardInfo = FavorPassengerCardInfo()
        passengerInfo = AddOrUpdateFavorPassengerInfo()
        // Normal passengers must pass every check, including names. Their phone, email and mileage
        // card are copied without validation, and the extra block is checked last.
        val isValid = if (isNormalPassenger()) {  // 普通用户输入，必须所有输入都正确才能继续往下走
            if (checkIdType() && checkIdNo() && checkIssuingCountry() && checkExpiryDate() &&
                checkName() && checkBirthday() && checkPassengerType() && checkPassengerTypeRule() &&
                checkGender() && checkNation()
            ) {
                passengerInfo.mobile = TextUtil.trim(mPhoneView.getContent()) ?: ""
                passengerInfo.email = TextUtil.trim(mEmailView.getContent()) ?: ""
                passengerInfo.mileageCard = TextUtil.trim(mMemberNoView.getContent()) ?: ""
                checkExtraInfo()
            } else {
                false
            }
        } else {
            // Other passengers skip the contact fields. Domestic ones also skip the expiry and
            // name checks.
            if (isInternational) {
                checkIdType() && checkIdNo() && checkIssuingCountry() && checkExpiryDate() && checkName() &&
                        checkBirthday() && checkPassengerType() && checkPassengerTypeRule() && checkGender() &&
                        checkNation() && checkExtraInfo()
            } else {
                checkIdType() && checkIdNo() && checkIssuingCountry() &&
                        checkBirthday() && checkPassengerType() && checkPassengerTypeRule() && checkGender() &&
                        checkNation() && checkExtraInfo()
            }
        }
        if (isValid) {
            // 依次执行各项确认
            if (isNormalPassenger()) {
                // Confirmation dialogs run in this order. Normal passengers also get the same-name
                // warning and are saved to the server; other passengers are handed back directly
                // with no server call.
                checkChain.reset()
                // 证件有效期
                checkChain.addCallback { checkExpiryDateWarning() }
                // 证件类型
                checkChain.addCallback { checkInternationalIdType() }
                // 生日与证件号
                checkChain.addCallback { checkBirthdayDiffIdCard() }
                // 姓与名相同
                checkChain.addCallback { checkSameName() }
                // 保存乘机人信息
                checkChain.addCallback { savePassenger() }
                checkChain.restart()
            } else {
                checkChain.reset()
                // 证件有效期
                checkChain.addCallback { checkExpiryDateWarning() }
                // 证件类型
                checkChain.addCallback { checkInternationalIdType() }
                // 生日与证件号
                checkChain.addCallback { checkBirthdayDiffIdCard() }
                // 返回乘机人信息
                checkChain.addCallback { finishWithResult() }
                checkChain.restart()
            }
        }
    }

    /**
     * 校验证件类型
     */
    private fun checkIdType(): Boolean {
        // Without a selected type no further check could look up a card, so confirm stops here.
        if (idType == null) {
            showToast("")
            return false
        }
        return true
    }

    /**
     * 校验证件号
     */
    private fun checkIdNo(): Boolean {
        // A member-group passenger with an empty number gets a dialog, since that number cannot be
        // typed here. An infant on a domestic cash ticket is accepted with any number, even an
        // empty one, which is stored unchanged.
        val idNo = TextUtil.trim(mIdTypeNoView.getContent())

        // 会员组乘机人证件号为空时提示
        if (isMemberGroupPassenger() && TextUtils.isEmpty(idNo)) {
            showPassengerConfirmDialog(getIdNoEmptyMessage(idType!!.value).toString())
            return false
        }

        /**
         * 国内现金票的婴儿证件号非必填
         */
        if (!isInternational && isCash) {
            val type = TextUtil.trim(mPassengerTypeView.content)
            if (!TextUtils.isEmpty(type) && getString(R.string.ticket_book__passenger_info__baby_text) == type) {
                cardInfo.idNo = idNo
                return true
            }
        }

        // For the ID card, a number that Validator.checkID15 accepts gets its own tip, and
        // anything that fails checkID18 is rejected. The required-field check below then runs for
        // every type.
        if (idType == IdType.ID) {
            if (Validator.checkID15(idNo)) {
                showToast(getString(R.string.ticket_book__passenger_info__id15_tip_text))
                setFieldWarn(mIdTypeNoView, true)
                return false
            }
            if (!Validator.checkID18(idNo)) {
                showToast(getString(R.string.ticket_book__passenger_info__id_error_tip_text))
                setFieldWarn(mIdTypeNoView, true)
                return false
            }
        }

        val isValid = validateField(idType!!.value + "", idNo, mIdTypeNoView)

        if (isValid) {
            cardInfo.idNo = idNo
        }

        return isValid
    }

    /**
     * 校验签发国
     */
    private fun checkIssuingCountry(): Boolean {
        // Applies to the same cases as updateIssuePlaceEdit: a null view-model selection fails,
        // otherwise its country code goes into the card.
        if (isInternational || isPassport()) {
            val issuingCountry = viewModel.getSelectedIssueCountry().value
            if (issuingCountry == null) {
                showToast(getString(R.string.ticket_book__passenger_info__issuing_country_is_empty_note_text))
                return false
            } else {
                cardInfo.issuingCountry = issuingCountry.code
            }
        }
        return true
    }

    /**
     * 校验证件有效期
     */
    private fun checkExpiryDate(): Boolean {
        // International trips need an expiry date that PassengerUtil.isExpireDate does not report
        // as expired against the last segment's departure date, or today when there is none. The
        // typed text is stored as it is.
        if (isInternational) {
            val expiryDate = TextUtil.trim(mExpiryDateView.getContent())
            if (TextUtils.isEmpty(expiryDate)) {
                showToast(getString(R.string.ticket_book__passenger_info__credentials_validity_is_empty_note_text))
                return false
            }

            val parse = DateUtils.parse(expiryDate)
            val departureDate = parseDateOrToday(lastSegFlightDate)
            if (PassengerUtil.isExpireDate(parse, departureDate)) {
                showToast(
                    getString(
                        R.string.ticket_book__process__confirm_alert_9,
                        "",
                        DateUtils.formatDisplay(departureDate)
                    )
                )
                return false
            }
            cardInfo.expirationDate = expiryDate
        }
        return true
    }

    /**
     * 校验姓名
     */
    private fun checkName(): Boolean {

        // Validates the surname and then the given name of the pair chosen by isOnlyEnNameView,
        // the same rule that chose which pair to show. Each name is stored only after it passes,
        // and a surname failure skips the given-name check.
        val showEnName = PassengerUtil.isOnlyEnNameView(isCash, discountType, isInternational, idType)
        if (showEnName) {
            val enLastName = TextUtil.trim(mEnLastNameView.getContent())
            val enFirstName = TextUtil.trim(mEnFirstNameView.getContent())
            var valid =
                validateField(getString(R.string.ticket_book__passenger_info__last_name_en), enLastName, mEnLastNameView)
            if (valid) {
                passengerInfo.surnameEn = enLastName
                valid = validateField(
                    getString(R.string.ticket_book__passenger_info__first_name_en),
                    enFirstName,
                    mEnFirstNameView
                )
                if (valid) {
                    passengerInfo.nameEn = enFirstName
                }
            }

            return valid
        } else {
            val lastName = TextUtil.trim(mLastNameView.getContent())
            val firstName = TextUtil.trim(mFirstNameView.getContent())

            var valid =
                validateField(getString(R.string.ticket_book__passenger_info__last_name_zh), lastName, mLastNameView)
            if (valid) {
                passengerInfo.surnameCn = lastName
                valid = validateField(
                    getString(R.string.ticket_book__passenger_info__first_name_zh),
                    firstName,
                    mFirstNameView
                )
                if (valid) {
                    passengerInfo.nameCn = firstName
                }
            }
            return valid
        }
    }

    /**
     * 校验生日与证件号中的生日是否一致，不一致时弹窗提示
     */
    private fun checkBirthdayDiffIdCard(): Boolean {
        // Compares passengerInfo.birthday, which checkBirthday has already set, with the date
        // derived from an ID number. On a mismatch the dialog is shown and true is returned, so
        // the chain waits for the confirm button to call next. With no mismatch or no derivable
        // date it calls next and returns false.
        val find = { type: IdType, idBirthday: String, birthday: String? ->
            val isDiff = !isValueMatch(birthday, idBirthday)
            if (isDiff) {
                val tip = CommonDialog(requireContext())
                tip.setTitleText(getString(R.string.ticket_book__process__dialog_title))
                tip.setTitleVisible(true)
                tip.setMessage(getString(R.string.ticket_book__process_passenger_birthday_diff_tip, type.value))
                tip.setCancelText(getString(R.string.ticket_book__process__back_edit))
                tip.setConfirmText(getString(R.string.ticket_book__process__confirm))
                tip.setListener(object : ConfirmDialogListener {
                    override fun onConfirmBtnClick(): Boolean {
                        checkChain.next()
                        return true
                    }

                    override fun onCancelBtnClick(): Boolean {
                        return false
                    }
                })
                tip.show()
            }
            isDiff
        }
        val birthday = passengerInfo.birthday?.toString()
        // A residence permit is compared against its own number. Any other type is compared
        // against the ID card: the typed number when the ID card is selected, otherwise the
        // passenger's stored ID-card number, if there is one.
        val found = if (idType == IdType.Hkmtprid) {
            val hkBirthday = getBirthdayFromHkmtprId()
            if (hkBirthday != null) find(idType!!, hkBirthday, birthday) else false
        } else {
            val idBirthday = if (idType == IdType.ID) {
                getBirthdayFromIdCard()
            } else {
                findCardByType(IdType.ID)?.idNo?.let { getBirthdayFromIdNumber(it) }
            }
            if (idBirthday != null) find(IdType.ID, idBirthday, birthday) else false
        }
        if (found) {
            return true
        }
        checkChain.next()
        return false
    }

    /**
     * 证件有效期不足时弹窗提示
     */
    private fun checkExpiryDateWarning(): Boolean {
        // Only international trips are checked. When PassengerUtil.isValidityEnough fails for the
        // last segment's date, a dialog lets the user continue, and its confirm button advances
        // the chain; the one-way message also names the departure date.
        if (isInternational) {
            val expiryDate = DateUtils.parse(cardInfo.expirationDate)
            val departureDate = parseDateOrToday(lastSegFlightDate)
            if (!PassengerUtil.isValidityEnough(expiryDate, departureDate)) {
                val msg = if (TripType.ONE_WAY == tripType) {
                    getString(
                        R.string.ticket_book__passenger_info__credentials_validity_note1_text,
                        "",
                        DateUtils.formatDisplay(departureDate)
                    )
                } else {
                    getString(R.string.ticket_book__passenger_info__credentials_validity_note2_text, "")
                }
                val tip = CommonDialog(requireContext())
                tip.setTitle(R.string.dialog_title_alert)
                tip.setTitleVisible(true)
                tip.setMessage(msg)
                tip.setCancelText(getString(R.string.common__dialog_btn_cancel_text))
                tip.setConfirmText(getString(R.string.ticket_book__process__confirm_continue))
                tip.setListener(object : ConfirmDialogListener {
                    override fun onConfirmBtnClick(): Boolean {
                        checkChain.next()
                        return true
                    }

                    override fun onCancelBtnClick(): Boolean {
                        return false
                    }
                })
                tip.show()
                return true
            }
        }
        checkChain.next()
        return false
    }

    /**
     * 国际行程使用其他证件时弹窗提示
     */
    private fun checkInternationalIdType(): Boolean {
        // Using an Other document on an international trip asks for explicit confirmation;
        // otherwise the chain advances at once.
        if (isInternational && IdType.Other == idType) {
            val tip = CommonDialog(requireContext())
            tip.setTitleText(getString(R.string.dialog_title_alert))
            tip.setTitleVisible(true)
            tip.setMessage(getString(R.string.ticket_book__process_passenger_internation_trip_idtype_check_tip))
            tip.setCancelText(getString(R.string.ticket_book__process__back_edit))
            tip.setConfirmText(getString(R.string.ticket_book__process__confirm))
            tip.setListener(object : ConfirmDialogListener {
                override fun onConfirmBtnClick(): Boolean {
                    checkChain.next()
                    return true
                }

                override fun onCancelBtnClick(): Boolean {
                    return false
                }
            })
            tip.show()
            return true
        }
        checkChain.next()
        return false
    }

    /**
     * 校验生日
     */
    private fun checkBirthday(): Boolean {
        // The birthday must be present, parseable and strictly before today. Both calendars have
        // their time cleared, so a birthday of today is rejected as well.
        val birthday = TextUtil.trim(mBirthdayView.getContent())
        if (TextUtils.isEmpty(birthday)) {
            showToast(getString(R.string.ticket_book__passenger_info__birthday_is_empty_note_text))
            return false
        }

        val birthdayDate = DateUtils.parse(birthday)
        if (birthdayDate == null) {
            showToast(getString(R.string.ticket_book__passenger_info__birthday_illegal_text))
            return false
        }

        val birthdayCalendar = Calendar.getInstance()
        birthdayCalendar.time = birthdayDate
        val currentTimeCalendar = Calendar.getInstance()
        CalendarUtils.clearTime(birthdayCalendar)
        CalendarUtils.clearTime(currentTimeCalendar)

        if (birthdayCalendar.after(currentTimeCalendar) || birthdayCalendar == currentTimeCalendar) {
            showToast(getString(R.string.ticket_book__passenger_info__birthday_is_bigger_than_cur_note_text))
            return false
        }

        // The text is stored as an Int, which assumes the parsed text contains only digits.
        passengerInfo.birthday = birthday?.toInt()

        return true
    }

    /**
     * 校验乘机人类型
     */
    private fun checkPassengerType(): Boolean {
        // The displayed label is mapped to a stored code by comparing it with the three label
        // resources; a label matching none of them stores null but still passes.
        val paxType = TextUtil.trim(mPassengerTypeView.content)
        if (TextUtils.isEmpty(paxType)) {
            showToast(getString(R.string.ticket_book__passenger_info__passenger_type_empty))
            return false
        }

        var paxTypeToSave: String? = null
        if (paxType == getString(R.string.ticket_book__passenger_info__children_text)) {
            paxTypeToSave = ""
        } else if (paxType == getString(R.string.ticket_book__passenger_info__grow_up_text)) {
            paxTypeToSave = ""
        } else if (paxType == getString(R.string.ticket_book__passenger_info__baby_text)) {
            paxTypeToSave = ""
        }

        passengerInfo.passengerType = paxTypeToSave

        return true
    }

    /**
     * 校验乘机人类型是否符合当前航班
     */
    private fun checkPassengerTypeRule(): Boolean {
        // CheckPassengerTypeCase checks the birthday against the allowed types and the flight
        // dates. A mismatch with index 0 blocks only cash bookings that are not multi-trip and is
        // accepted silently otherwise; any other index always blocks with a dialog.
        val birthday = mBirthdayView.getContent()!!
        val (isMatch, validation) =
            CheckPassengerTypeCase().checkBirthdayType(birthday, supportPassengerTypes!!, getFlightDates())
        if (isMatch) return true
        return if (validation.index == 0) {
            val isTripTypeMatched = tripType != TripType.MULTI_TRIP
            if (isCash && isTripTypeMatched) {
                showPassengerTypeDialog(getPassengerTypeError(validation.index, validation.passengerType))
                false
            } else {
                true
            }
        } else {
            showPassengerTypeDialog(getPassengerTypeError(validation.index, validation.passengerType))
            false
        }
    }

    /**
     * Cancel leaves for the booking home page; confirm only closes the dialog so the passenger can
     * be edited.
     */
    private fun showPassengerTypeDialog(msg: String) {
        val tip = CommonDialog(requireContext())
        tip.setMessage(msg)
        tip.setCancelText(getString(R.string.back_home))
        tip.setConfirmText(getString(R.string.remodify))
        tip.setListener(object : ConfirmDialogListener {
            override fun onConfirmBtnClick(): Boolean {
                return true
            }

            override fun onCancelBtnClick(): Boolean {
                MainActivity.gotoBookTicketPage(requireContext())
                return true
            }
        })
        tip.show()
    }

    /**
     * 出发日期列表，包含首程和最后一程的出发日期
     */
    private fun getFlightDates(): MutableList<String> {
        // Returns the first departure date, followed by the last segment's date when one was
        // passed in; a one-way trip without it gives a single entry.
        val depDate = flightDate
        val lastDate = lastSegFlightDate
        return mutableListOf<String>(depDate)
            .apply {
                if (lastDate != null) {
                    add(lastDate)
                }
            }

    }

    /**
     * 乘机人类型不符时的提示文案
     */
    private fun getPassengerTypeError(code: Int, type: String?): String {
        // Index 0 gets the plain "wrong type" message; other indexes get the "type change" message
        // built from two formatted type names.
        if (code == 0) {
            return getString(R.string.edit_passenger_type_error, PassengerType.format(type, context))
        }

        return if ("" == type) {
            getString(
                R.string.edit_passenger_type_change,
                PassengerType.format("", context),
                PassengerType.format(type, context)
            )

        } else {
            getString(
                R.string.edit_passenger_type_change,
                PassengerType.format("", context),
                PassengerType.format(type, context)
            )
        }
    }

    /**
     * 校验性别
     */
    private fun checkGender(): Boolean {
        // ID-card holders skip gender because the row is hidden for them. Otherwise the warning
        // line is refreshed and the confirm stops until a button is checked.
        if (IdType.ID == idType) {
            return true
        }
        var gender: String? = null
        when (mGenderGroup.checkedRadioButtonId) {
            R.id.femaleBtn -> gender = ""
            R.id.maleBtn -> gender = ""
        }
        updateGenderWarning()
        if (TextUtils.isEmpty(gender)) {
            showToast(getString(R.string.ticket_book__passenger_info__sex_is_empty_note_text))
            return false
        }
        passengerInfo.gender = gender
        return true
    }

    /**
     * RadioGroup reports -1 when no button is checked, which is what shows the warning line.
     */
    private fun updateGenderWarning() {
        if (mGenderGroup.checkedRadioButtonId == -1) {
            genderWarnLine.visibility = View.VISIBLE
        } else {
            genderWarnLine.visibility = View.GONE
        }
    }

    /**
     * 校验国籍
     */
    private fun checkNation(): Boolean {
        // Nationality is needed in the same cases as the issuing country; the selected country's
        // code is stored.
        if (isInternational || isPassport()) {
            val nationInfo = viewModel.getSelectedCountry().value
            return if (nationInfo == null) {
                showToast(getString(R.string.ticket_book__passenger_info__country_is_empty_note_text))
                false
            } else {
                passengerInfo.nation = nationInfo.code
                true
            }
        } else {
            return true
        }
    }

    /**
     * 校验PassengerExtraInfo
     */
    private fun checkExtraInfo(): Boolean {
        // When the block is required, the checks run in a fixed order. The mobile check reads the
        // area code with !!, so it must stay after checkExtraAreaCode, which fails on null.
        if (isExtraInfoRequired()) {
            return checkExtraAreaCode() && checkExtraMobile() && checkExtraEmail() && checkExtraTel() &&
                    checkExtraCountry() && checkExtraProvince() && checkExtraCity() && checkExtraStreet() &&
                    checkExtraPostcode()
        }
        return true

    }

    /**
     * 校验extra_区号
     */
    private fun checkExtraAreaCode(): Boolean {
        // Without a picked area code the mobile rule cannot be chosen, so this check runs first.
        val areaCode = viewModel.getSelectedExtraAreaCode().value
        return if (areaCode == null) {
            showToast(getString(R.string.ticket_book__passenger_info__extra_areacode_hint))
            false
        } else {
            extraInfo!!.areacode = areaCode.areaCode
            true
        }
    }

    /**
     * 校验extra_手机号
     */
    private fun checkExtraMobile(): Boolean {
        val mobile = TextUtil.trim(extraInfoViewHolder?.extraMobileView?.getContent())
        // Area code 86 selects one validation rule and anything else the other; the value is
        // non-null here only because checkExtraAreaCode has just passed.
        val isChinaAreaCode = viewModel.getSelectedExtraAreaCode().value!!.areaCode == "86"
        val valid = Validator.validateMobile(
            if (isChinaAreaCode) "" else "",
            mobile,
            getString(R.string.ticket_book__passenger_info__extra_mobile_hint),
            getString(R.string.ticket_book__passenger_info__extra_mobile_error)
        ) { _, msg ->
            showToast(msg)
        }
        // The warning flag is set on every run, so a field that now passes also loses its earlier
        // warning.
        setFieldWarn(extraInfoViewHolder?.extraMobileView, !valid)
        if (valid) {
            extraInfo!!.mobile = mobile
        }
        return valid
    }

    /**
     * 校验extra_邮箱
     */
    private fun checkExtraEmail(): Boolean {
        val email = TextUtil.trim(extraInfoViewHolder?.extraEmailView?.getContent())
        val valid = Validator.validateMobile(
            "",
            email,
            getString(R.string.ticket_book__passenger_info__extra_email_hint),
            getString(R.string.ticket_book__passenger_info__extra_email_error)
        ) { _, msg ->
            showToast(msg)
        }
        setFieldWarn(extraInfoViewHolder?.extraEmailView, !valid)
        if (valid) {
            extraInfo!!.email = email
        }
        return valid
    }

    /**
     * 校验extra_电话
     */
    private fun checkExtraTel(): Boolean {
        val tel = TextUtil.trim(extraInfoViewHolder?.extraTelView?.getContent())
        val valid = Validator.validateMobile(
            "",
            tel,
            getString(R.string.ticket_book__passenger_info__extra_tel_hint),
            getString(R.string.ticket_book__passenger_info__extra_tel_error)
        ) { _, msg ->
            showToast(msg)
        }
        setFieldWarn(extraInfoViewHolder?.extraTelView, !valid)
        if (valid) {
            extraInfo!!.tel = tel
        }
        return valid
    }


    /**
     * 校验extra_所在国
     */
    private fun checkExtraCountry(): Boolean {
        // The extra country and province come from the view model, set by the pickers, not from
        // text fields.
        val countryInfo = viewModel.getSelectedExtraCountry().value
        return if (countryInfo == null) {
            showToast(getString(R.string.ticket_book__passenger_info__extra_country_hint))
            false
        } else {
            extraInfo!!.country = countryInfo.code
            true
        }
    }

    /**
     * 校验extra_省份
     */
    private fun checkExtraProvince(): Boolean {
        val provinceInfo = viewModel.getSelectedExtraProvince().value
        return if (provinceInfo == null) {
            showToast(getString(R.string.ticket_book__passenger_info__extra_province_hint))
            false
        } else {
            extraInfo!!.province = provinceInfo.code
            true
        }
    }

    /**
     * 校验extra_城市
     */
    private fun checkExtraCity(): Boolean {
        // City and street are trimmed with Kotlin's trim, and no error text is passed, so only the
        // hint message can be shown for them.
        val city = extraInfoViewHolder?.extraCityView?.getContent()?.trim()
        val valid = Validator.validateMobile(
            null,
            city,
            getString(R.string.ticket_book__passenger_info__extra_city_hint),
            null
        ) { _, msg ->
            showToast(msg)
        }
        setFieldWarn(extraInfoViewHolder?.extraCityView, !valid)
        if (valid) {
            extraInfo!!.city = city
        }
        return valid
    }

    /**
     * 校验extra_街道
     */
    private fun checkExtraStreet(): Boolean {
        val street = extraInfoViewHolder?.extraStreetView?.getContent()?.trim()
        val valid = Validator.validateMobile(
            null,
            street,
            getString(R.string.ticket_book__passenger_info__extra_street_hint),
            null
        ) { _, msg ->
            showToast(msg)
        }
        setFieldWarn(extraInfoViewHolder?.extraStreetView, !valid)
        if (valid) {
            extraInfo!!.street = street
        }
        return valid
    }

    /**
     * 校验extra_邮编
     */
    private fun checkExtraPostcode(): Boolean {
        val postcode = TextUtil.trim(extraInfoViewHolder?.extraPostcodeView?.getContent())
        val valid = Validator.validateMobile(
            "",
            postcode,
            getString(R.string.ticket_book__passenger_info__extra_postcode_hint),
            getString(R.string.ticket_book__passenger_info__extra_postcode_error)
        ) { _, msg ->
            showToast(msg)
        }
        setFieldWarn(extraInfoViewHolder?.extraPostcodeView, !valid)
        if (valid) {
            extraInfo!!.postcode = postcode
        }
        return valid
    }

    /**
     * Attaches the edited extra info when the current passenger type needs it and clears it
     * otherwise. The !! relies on onExtraInfoToggle having already inflated the block for that
     * type, which is where extraInfo is created.
     */
    private fun setExtraInfo(passenger: FavorPassengerInfo) {
        if (isExtraInfoRequired()) {
            passenger.extraInfo = extraInfo!!
        } else {
            passenger.extraInfo = null
        }
    }

    /**
     * Validator.validateRequired is given the fragment, the field title and the value; its result
     * also switches the field's warning state.
     */
    private fun validateField(title: String?, value: String?, widget: CommonEditItemView): Boolean {
        val valid = Validator.validateRequired(this, title, value)
        setFieldWarn(widget, !valid)
        return valid
    }

    /**
     * Callers may pass a nullable holder view, but it has to be present by the time it is
     * validated.
     */
    private fun setFieldWarn(widget: CommonEditItemView?, isWarn: Boolean) {
        widget!!.setWarn(isWarn)
    }

    /**
     * 姓与名相同时弹窗提示
     */
    private fun checkSameName() {
        // English names are compared ignoring case in the default locale, so surname Li with given
        // name LI counts as the same; Chinese names must be exactly equal. A match opens a dialog
        // whose confirm button advances the chain.
        val info = passengerInfo
        val type = idType
        val text = if (info != null && type != null) {
            if (PassengerUtil.isOnlyEnNameView(isCash, discountType, isInternational, type)) {
                val nameEn = info.nameEn
                val surnameEn = info.surnameEn
                if (!TextUtils.isEmpty(nameEn) && !TextUtils.isEmpty(surnameEn) &&
                    nameEn.lowercase(Locale.getDefault()) == surnameEn.lowercase(Locale.getDefault())
                ) {
                    "" + surnameEn + "/" + nameEn + ""
                } else {
                    null
                }
            } else {
                val nameCn = info.nameCn
                val surnameCn = info.surnameCn
                if (!TextUtils.isEmpty(nameCn) && !TextUtils.isEmpty(surnameCn) && nameCn == surnameCn) {
                    "" + surnameCn + nameCn + ""
                } else {
                    null
                }
            }
        } else {
            null
        }
        if (!TextUtils.isEmpty(text)) {
            val tip = CommonDialog(requireContext())
            tip.setMessage(getString(R.string.ticket_book__passenger_info__first_name_is_the_same_with_last_name_note_text))
            tip.setCancelText(getString(R.string.ticket_book__process__back))
            tip.setConfirmText(getString(R.string.ticket_book__process__confirm))
            tip.setListener(object : ConfirmDialogListener {
                override fun onConfirmBtnClick(): Boolean {
                    checkChain.next()
                    return true
                }

                override fun onCancelBtnClick(): Boolean {
                    return false
                }
            })
            tip.show()
            return
        }
        checkChain.next()
    }

    /**
     * 保存乘机人信息
     */
    private fun savePassenger() {
        // Sends one card: the card entered here, carrying the id of the existing card of the same
        // type, or null for a new one. The passenger id is null for a new passenger.
        passengerInfo.id = passenger().id
        val card = findCardByType(idType)
        cardInfo.id = card?.id
        cardInfo.idType = idType!!.key

        val cards = listOf(cardInfo)

        viewModel.savePassenger(passengerInfo, cards)
            .compose(RxLoadingTransformer.withLoading { loadingManager.show() })
            .compose(RxLoadingTransformer.applySchedulers())
            .subscribe(object : Subscriber<FavorPassengerInfo>() {
                override fun onCompleted() {
                }

                // A failure only shows a toast; the form stays open and the checks run again on
                // the next confirm.
                override fun onError(e: Throwable) {
                    showSaveFailedToast()
                }

                // The server copy replaces the wrapper's passenger, keeping the wrapper's group
                // type. The selected card id is resolved by findPassengerIdForCard, because a
                // newly created card has no id in cardInfo.
                override fun onNext(passenger: FavorPassengerInfo) {
                    val wrapper = passengerWrapper!!
                    wrapper.setPassenger(passenger, wrapper.groupType ?: "")
                    wrapper.selectedIdType = idType
                    wrapper.setSelectedId(findPassengerIdForCard(passenger, cardInfo))
                    setExtraInfo(wrapper.passenger)

                    val data = Intent()
                    data.putExtra(EXTRA_KEY_RETURN, wrapper as Serializable)
                    requireActivity().setResult(Activity.RESULT_OK, data)
                    requireActivity().finish()
                }
            })
    }

    /**
     * 将输入的信息写回乘机人并返回
     */
    private fun finishWithResult() {
        // Writes birthday, passenger type, gender and nation into the wrapper's own passenger.
        // Card fields are copied only when a card of the chosen type exists, and that card must
        // already have an id because of the !!.
        passengerWrapper!!.selectedIdType = idType
        passenger().birthday = passengerInfo.birthday
        passenger().passengerType = passengerInfo.passengerType
        passenger().gender = passengerInfo.gender
        passenger().nation = passengerInfo.nation
        val card = findCardByType(idType)
        if (card != null) {
            passengerWrapper!!.setSelectedId(card.id!!)
            card.idNo = cardInfo.idNo
            card.issuingCountry = cardInfo.issuingCountry
            card.expirationDate = cardInfo.expirationDate
        }
        setExtraInfo(passengerWrapper!!.passenger)

        val data = Intent()
        data.putExtra(EXTRA_KEY_RETURN, passengerWrapper!! as Serializable)
        requireActivity().setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }

    private fun showSaveFailedToast() {
        showToast(getString(R.string.melrefen_common__toast_failed_default))
    }

    /**
     * Only successful results that carry data are used; each request code stores the parcelable
     * result in the matching view-model slot, and the observers then update the labels.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_PROVINCE -> if (data != null) {
                    val provinceInfo = data.getParcelableExtra<CityInfo>(SelectListActivity.RESULT_KEY)
                    viewModel.setSelectedExtraProvince(provinceInfo)
                }
                REQUEST_AREA_CODE -> if (data != null) {
                    val countryInfo = data.getParcelableExtra<CountryInfo>(SelectListActivity.RESULT_KEY)
                    viewModel.setSelectedExtraAreaCode(countryInfo)
                }
                REQUEST_ISSUING_COUNTRY -> if (data != null) {
                    val issuingCountry = data.getParcelableExtra<CountryInfo>(SelectListActivity.RESULT_KEY)
                    viewModel.setSelectedIssueCountry(issuingCountry)
                }
                REQUEST_COUNTRY -> if (data != null) {
                    val nationInfo = data.getParcelableExtra<CountryInfo>(SelectListActivity.RESULT_KEY)
                    viewModel.setSelectedCountry(nationInfo)
                }
            }
        }
    }

    /**
     * Registered only while attached, so the ID-type popup's RxBus event can reach
     * onIdTypeSelected during that time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        RxBus.get().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        RxBus.get().unregister(this)
    }

    /**
     * 解析日期，无法解析时返回今天
     */
    private fun parseDateOrToday(date: String?): Date {
        // Falls back to the current time when the date is null or cannot be parsed, so the callers
        // always have a date to compare against.
        val parsed = if (date != null) DateUtils.parse(date) else null
        return parsed ?: Calendar.getInstance().time
    }

    /**
     * The ID-type name is HTML-escaped before being put into the HTML string resource, so
     * characters such as < in a name are shown literally.
     */
    private fun getIdNoEmptyMessage(idTypeName: String): CharSequence {
        return Html.fromHtml(
            getString(
                R.string.ticket_book__passenger_info__passport_credentials_is_empty_note2_text,
                TextUtils.htmlEncode(idTypeName),
                ""
            )
        )
    }

    /**
     * The dialog has only a confirm button, which dismisses it; it blocks nothing, and the calling
     * check returns false on its own.
     */
    private fun showPassengerConfirmDialog(msg: String) {
        val dialog = CommonDialog(requireContext()).apply { setMessage(msg) }
        dialog.setTitleText(getString(R.string.dialog_title_alert))
        dialog.setTitleVisible(true)
        dialog.setShowCancel(false)
        dialog.setConfirmText(getString(R.string.dialog_btn_known))
        dialog.setListener(object : ConfirmDialogListener {
            override fun onConfirmBtnClick(): Boolean {
                dialog.dismiss()
                return true
            }

            override fun onCancelBtnClick(): Boolean {
                return false
            }
        })
        dialog.show()
    }

    companion object {

        private const val EXTRA_KEY_PASSENGER = "EXTRA_KEY_PASSENGER"
        private const val EXTRA_KEY_RETURN = "EXTRA_KEY_RETURN"
        private const val EXTRA_KEY_SUPPORT_PASSENGER_TYPES = "EXTRA_KEY_SUPPORT_PASSENGER_TYPES"
        private const val EXTRA_KEY_TRIP_TYPE = "EXTRA_KEY_TRIP_TYPE"
        private const val EXTRA_KEY_PASSENGER_EXTRAINFO_TYPE = "EXTRA_KEY_PASSENGER_EXTRAINFO_TYPE"
        private const val EXTRA_KEY_DISCOUNT_TYPE = "EXTRA_KEY_DISCOUNT_TYPE"
        private const val EXTRA_KEY_INTERNATION = "EXTRA_KEY_INTERNATION"
        private const val EXTRA_KEY_ASSEMBLE_AREA_TYPE = "EXTRA_KEY_ASSEMBLE_AREA_TYPE"
        private const val EXTRA_KEY_CASH = "EXTRA_KEY_CASH"
        private const val EXTRA_KEY_FLIGHT_DATE = "EXTRA_KEY_FLIGHT_DATE"
        private const val EXTRA_KEY_LAST_SEG_FLIGHT_DATE = "EXTRA_KEY_LAST_SEG_FLIGHT_DATE"
        /**
         * Distinct request codes let onActivityResult route each picker's result to the right
         * view-model slot.
         */
        private const val REQUEST_ISSUING_COUNTRY = 100
        private const val REQUEST_COUNTRY = 200
        private const val REQUEST_AREA_CODE = 300
        private const val REQUEST_PROVINCE = 400

        /**
         * 证件没有id时，按证件类型和证件号在乘机人的证件中查找id
         */
        fun findPassengerIdForCard(
            favPassengerInfo: FavorPassengerInfo,
            card: FavorPassengerCardInfo
        ): Long {
            // A non-zero card id is returned as it is. Otherwise the passenger's first card with
            // the same type and number supplies the id; for example, card id 0 and a matching
            // stored card 42 give 42. With no match a 0 id comes back as 0, while a null id
            // throws.
            val id = card.id
            if (id != null && id != 0L) {
                return id
            }
            val foundId = favPassengerInfo.cards.firstOrNull {
                it.getIdType() == card.getIdType() && it.idNo == card.idNo
            }?.id

            return foundId ?: id!!
        }

        /**
         * A null tag counts as a match: ("x", null) gives true, while (null, "a") gives false.
         */
        fun isValueMatch(value: String?, tag: String?): Boolean {
            if (tag == null) {
                return true
            }
            return tag == value
        }
    }


    /**
     * Writes only when the widget exists and its content is null or blank, so values typed by the
     * user are never overwritten.
     */
    private fun setFieldContentIfEmpty(widget: CommonEditItemView?, value: String?) {
        if (widget?.getContent().isNullOrBlank() && widget != null) {
            widget.setContent(value)
        }
    }

    /**
     * The area code is shown with a leading "+"; a missing country or area code clears the label.
     */
    private fun updateAreaCodeText(country: CountryInfo?) {
        if (country?.areaCode != null) {
            extraInfoViewHolder?.extraAreacodeView?.setContent("+" + country.areaCode)
        } else {
            extraInfoViewHolder?.extraAreacodeView?.setContent("")
        }
    }

    /**
     * The local name is followed directly by the upper-cased English name, with no separator;
     * either part can be missing.
     */
    private fun updateExtraCountryText(country: CountryInfo?) {
        val name = country?.name ?: ""
        val nameEn = country?.nameEn?.uppercase(Locale.getDefault()) ?: ""
        extraInfoViewHolder?.extraCountryView?.setContent(name + nameEn)
    }

    private fun updateProvinceText(city: CityInfo?) {
        val name = city?.name ?: ""
        val nameEn = city?.nameEn?.uppercase(Locale.getDefault()) ?: ""
        extraInfoViewHolder?.extraProvinceView?.setContent(name + nameEn)
    }

    private fun updateIssuePlaceText(country: CountryInfo?) {
        val name = country?.name ?: ""
        val nameEn = country?.nameEn?.uppercase(Locale.getDefault()) ?: ""
        mIssuePlaceView.setContent(name + nameEn)
    }

    private fun updateCountryText(country: CountryInfo?) {
        val name = country?.name ?: ""
        val nameEn = country?.nameEn?.uppercase(Locale.getDefault()) ?: ""
        mCountryView.setContent(name + nameEn)
    }

}
