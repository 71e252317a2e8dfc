/*
 * Lets the user edit one passenger's identity details for a booking and sends the result back to
 * the host activity. onCreate turns the launch arguments into fields, builds the
 * PassengerInfoWrapper and PassengerRule, and settles which ID type starts selected. onViewCreated
 * then calls onIdTypeSelected, whose update* methods use the rule for that type to show, require,
 * fill and enable each form row. Confirm first runs the check* methods in order, which copy form
 * values into mTempPassenger and mTempCard, and then a chain of dialog steps held in
 * mCheckManager. For cash bookings that chain ends by committing through passengerViewModel;
 * otherwise it puts the edited wrapper straight into the activity result. Country, issuing country
 * and area code pass through PassengerViewModel live data fed by SelectListActivity results, and
 * an OCR scan result can prefill the form.
 */
package com.melrefen.airlines.ui.passenger

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.melrefen.airlines.api.model.passenger.EditPassengerIdCard
import com.melrefen.airlines.api.model.passenger.EditPassengerParam
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.common.id.IdTypeHelper
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.common.utils.getBirthdayFromIdCard
import com.melrefen.airlines.common.utils.getBirthdayFromIdNumber
import com.melrefen.airlines.common.utils.PhoneNumberUtil
import com.melrefen.airlines.common.validation.Validator
import com.melrefen.airlines.config.ConfigManagerUtil
import com.melrefen.airlines.config.TableBase
import com.melrefen.airlines.config.auto.TableCmsLinkData
import com.melrefen.airlines.config.auto.TableConfigData
import com.melrefen.airlines.config.auto.TableFactory
import com.melrefen.airlines.customerservice.CustomerServiceTarget
import com.melrefen.airlines.customerservice.CustomerServiceTextRenderer
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.PassengerScope
import com.melrefen.airlines.data.model.PassengerType
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.ocr.OcrRecognizeData
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerIdCard
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.domain.passenger.CheckPassengerType
import com.melrefen.airlines.domain.passenger.CheckPassengerTypeCase
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.repo.response.QueryCountryInfo
import com.melrefen.airlines.ui.airport.SelectListActivity
import com.melrefen.airlines.ui.flight.book.PassengerExtraInfoUI
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.passenger.rules.PassengerField
import com.melrefen.airlines.ui.passenger.rules.PassengerRule
import com.melrefen.airlines.ui.pricecalendar.SelectDatePopupWindow
import com.melrefen.airlines.ui.scan.EasyScanActivity
import com.melrefen.airlines.view.CommonEditItemView
import com.melrefen.airlines.view.CommonTextItemView
import com.melrefen.airlines.view.addContentValidator
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.jakewharton.rxbinding.widget.RxTextView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.CalendarUtil
import com.zalnolia.hnairlib.util.DateUtil
import com.zalnolia.hnairlib.util.NumberUtil
import com.zalnolia.hnairlib.util.SoftInputUtil
import com.zalnolia.hnairlib.utils.CheckManager
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.utils.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Form state lives in a few fields. mSelectedIdType picks the PassengerRule entry for every row.
 * mTempPassenger and mTempCard collect validated input during one confirm. mPassengerInfoWrapper
 * carries the passenger in through the arguments and carries the result out through
 * EXTRA_KEY_RETURN.
 */
@AndroidEntryPoint
class PassengerFragment : Hilt_PassengerFragment() {

    /**
     * Read only by checkPassengerTypeMatch, where FlightUtils.isNonExchangeTrip decides whether a
     * type mismatch of index 0 blocks confirm.
     */
    private var mTripType: TripType? = null

    @BindView(R.id.scrollView)
    lateinit var passengerScrollView: ScrollView

    @BindView(R.id.tv_noun)
    lateinit var mTopTipView: TextView

    @BindView(R.id.id_type)
    lateinit var mIdTypeView: CommonEditItemView

    @BindView(R.id.id_type_number)
    lateinit var mIdTypeNoView: CommonEditItemView

    @BindView(R.id.issue_place)
    lateinit var mIssuePlaceView: CommonEditItemView

    @BindView(R.id.expiry_date)
    lateinit var mExpiryDateView: CommonEditItemView

    @BindView(R.id.full_name)
    lateinit var mFullNameView: CommonEditItemView

    @BindView(R.id.last_name)
    lateinit var mLastNameView: CommonEditItemView

    @BindView(R.id.first_name)
    lateinit var mFirstNameView: CommonEditItemView

    @BindView(R.id.last_name_en)
    lateinit var mEnLastNameView: CommonEditItemView

    @BindView(R.id.first_name_en)
    lateinit var mEnFirstNameView: CommonEditItemView

    @BindView(R.id.birthday)
    lateinit var mBirthdayView: CommonEditItemView

    @BindView(R.id.country)
    lateinit var mCountryView: CommonEditItemView

    @BindView(R.id.email)
    lateinit var mEmailView: CommonEditItemView

    @BindView(R.id.member_no)
    lateinit var mMemberNoView: CommonEditItemView

    @BindView(R.id.passenger_type)
    lateinit var mPassengerTypeView: CommonTextItemView

    @BindView(R.id.tv_required_sex)
    lateinit var mSexRequiredTextView: TextView

    @BindView(R.id.warm_tips)
    lateinit var warmTipsView: TextView

    @BindView(R.id.gender_group)
    lateinit var mGenderGroup: RadioGroup

    @BindView(R.id.phoneAndAreaCode)
    lateinit var mPhoneAreaNoView: CommonEditItemView

    @BindView(R.id.confirm_btn)
    lateinit var mConfirmBtn: Button

    @BindView(R.id.passenger_layout)
    lateinit var mPassengerLayout: LinearLayout

    @BindView(R.id.gender_layout)
    lateinit var mGenderLayout: View

    @BindView(R.id.scan_entry_card)
    lateinit var scanEntryCard: View

    @BindView(R.id.female_date_cal)
    lateinit var genderWarnLine: View

    @BindView(R.id.gender_tip)
    lateinit var genderValidationMessage: TextView

    /**
     * Stays null until initExtraInfoViewIfNeed first sees needExtraInfo() true, so every use goes
     * through a null-safe call.
     */
    private var mPassengerAddressUI: PassengerExtraInfoUI? = null

    @BindView(R.id.vs_extra_info)
    lateinit var mExtraInfoViewStub: ViewStub

    /**
     * Shared by onConfirm and the chained steps. Each step calls mCheckManager.next() either at
     * once or from a dialog's confirm button, so a cancelled dialog leaves the later steps
     * uncalled by this code.
     */
    internal val mCheckManager = CheckManager()
    private var mAutoCalBirthday = false

    /**
     * Scoped to this fragment, so the country, issue-country and area-code live data persist
     * across view recreation.
     */
    internal val passengerViewModel: PassengerViewModel by viewModels()

    /**
     * 所有证件类型列表
     */
    private val ID_TYPES: MutableList<IdType> = ArrayList()

    /**
     * Read through the wrapper on every access, so after directReturnPassenger or onCommitSuccess
     * replaces wrapper.passenger, later reads see the new copy.
     */
    private val passenger: Passenger
        get() = mPassengerInfoWrapper.passenger
    /**
     * Snapshot held by the wrapper. canEditCountry, canEditExpiryDate and canEditIssuePlace use it
     * to lock rows whose value already exists on a beneficiary-type passenger.
     */
    private val copyPassenger: Passenger?
        get() = mPassengerInfoWrapper.copyPassenger
    // 航段日期
    private lateinit var mFlightDate: String

    // ota过来数据过滤
    private var isOta: Boolean = false

    // tc过来
    private var isTc: Boolean = false

    // 乘机人范围参数
    private val passengerScopeFlag: Int
        get() = arguments?.getInt(EXTRA_KEY_PASSENGER_SCOPE_FLAG, 0) ?: 0

    /**
     * Set from EXTRA_KEY_INTERNATION. It changes the default ID type, the default nation of a new
     * passenger, the expiry checks and which rows PassengerRule shows.
     */
    private var mInternation = false
    /**
     * Passed only to IdTypeHelper.resolveIdTypes when the selectable ID types are built.
     */
    private var mAssembleAreaType: String? = null

    /*
     * true 现金购票
     * false 里程购票
     */
    private var isCash = false

    private var mIndex: String? = null

    // 包含成人、儿童等的乘客类型
    private lateinit var supportPassengerTypes: List<String>

    // 价格计算用的乘客类型
    private var supportPassengerTypesForPrice: List<String>? = null

    /*
     * 额外信息类型
     */
    private var mExtraInfoType: String? = null

    // productCode (plus666_family场景）
    private var productCode: String? = null

    /**
     * May be null. toDate then falls back to the current time, and segDates leaves it out.
     */
    private var lastSegFlightDate: String? = null // 最后一个航段日期
    /**
     * Replaced by emptyRequestData at the start of every confirm, so values from an aborted
     * attempt do not carry into the next one.
     */
    private var mTempPassenger = EditPassengerParam()
    private var mTempCard = EditPassengerIdCard()

    /**
     * lateinit. It must be set by initPassengerInfoWrapper in onCreate before anything reads
     * passenger, copyPassenger or the selected type.
     */
    private lateinit var mPassengerInfoWrapper: PassengerInfoWrapper

    // OTHER证件类型多证件处理
    private var chooseOtherCardsDialog: ChooseCardDialog? = null
    /**
     * The Other-type card the user picked. getOriginalCard returns it for IdType.Other regardless
     * of how many Other cards exist.
     */
    private var selectedOtherCard: PassengerIdCard? = null
    /**
     * Filled once in initPassengerInfoWrapper. More than one entry turns the ID number row into a
     * picker that opens ChooseCardDialog.
     */
    private val otherCards: MutableList<PassengerIdCard> = ArrayList()

    // 当前选中的证件类型 null表示尚未初始化正确
    private var mSelectedIdType: IdType? = null

    /**
     * Built from mInternation and the passenger's nation. updateCountryView(CountryInfo) later
     * overwrites nationCode, so rules can change when the chosen country changes.
     */
    private lateinit var passengerRule: PassengerRule

    /**
     * Returns the card behind the current type. For Other it returns selectedOtherCard when there
     * are several Other cards and getOriginalCard(Other) otherwise; that call also returns
     * selectedOtherCard. It returns null while no type is selected.
     */
    private fun selectedCard(): PassengerIdCard? {
        val idType = mSelectedIdType ?: return null
        return if (idType == IdType.Other) {
            return if (otherCards.size > 1) selectedOtherCard else getOriginalCard(idType)
        } else {
            getOriginalCard(idType)
        }
    }

    /**
     * Reads arguments in a fixed order. The wrapper must exist before PassengerRule (which needs
     * its nation) and before initIdTypeList (which checks the passenger's plus666 family status).
     * The selected type is settled only after ID_TYPES is filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // Falls back to a single "ADT" entry when the caller sends no list.
        supportPassengerTypes = args.getStringArrayList(EXTRA_KEY_SUPPORT_PASSENGER_TYPES) ?: listOf("ADT")
        supportPassengerTypesForPrice = args.getStringArrayList(EXTRA_KEY_SUPPORT_PASSENGER_TYPES_FOR_PRICE)
        mExtraInfoType = args.getString(EXTRA_KEY_PASSENGER_EXTRAINFO_TYPE)
        mTripType = args.getSerializable(EXTRA_KEY_TRIP_TYPE) as TripType?
        mInternation = args.getBoolean(EXTRA_KEY_INTERNATION, false)
        mAssembleAreaType = args.getString(EXTRA_KEY_ASSEMBLE_AREA_TYPE, null)
        // Defaults to true, so a launch without EXTRA_KEY_CASH is treated as a cash booking and
        // takes the needSave path.
        isCash = args.getBoolean(EXTRA_KEY_CASH, true)
        isOta = args.getBoolean(EXTRA_KEY_OTA, false)
        isTc = args.getBoolean(EXTRA_KEY_TC, false)
        productCode = args.getString(EXTRA_KEY_PRODUCT_CODE)
        // Defaults to "". toDate("") then resolves to the current time because parsing yields no
        // date.
        mFlightDate = args.getString(EXTRA_KEY_FLIGHT_DATE, "")
        lastSegFlightDate = args.getString(EXTRA_KEY_LAST_SEG_FLIGHT_DATE, null)
        initPassengerInfoWrapper()
        passengerRule = PassengerRule(mInternation, mPassengerInfoWrapper.passenger.nation)
        // A missing or unparsable type list becomes empty, and resolveIdTypes then decides the
        // candidates from the trip area alone.
        initIdTypeList(IdType.ofKeyList(args.getString(EXTRA_KEY_WITHIN_ID_TYPES)).orEmpty())

        // 已选证件类型不在可选列表中时，改为列表中的第一个
        val selectedIdType = mPassengerInfoWrapper.selectedIdType
        // Example: the wrapper holds PassPort but ID_TYPES is [ID, Other], so the selection
        // becomes ID. An empty ID_TYPES leaves the stored type as it is.
        if (ID_TYPES.isNotEmpty() && ID_TYPES.none { it == selectedIdType }) {
            mPassengerInfoWrapper.selectedIdType = ID_TYPES.firstOrNull()
        }
        // No stored type: pick PassPort for international trips and ID otherwise, through
        // defaultIdType, which may still return another type or null.
        if (mPassengerInfoWrapper.selectedIdType == null) {
            if (mInternation) {
                mPassengerInfoWrapper.selectedIdType = defaultIdType(IdType.PassPort)
            } else {
                mPassengerInfoWrapper.selectedIdType = defaultIdType(IdType.ID)
            }
        } else {
            // OTA launches may not keep Seaman, Other or OtherValidCard. They fall back to the
            // default type, which defaultIdType already filters for OTA.
            if (isOta && (mPassengerInfoWrapper.selectedIdType == IdType.Seaman
                        || mPassengerInfoWrapper.selectedIdType == IdType.Other
                        || mPassengerInfoWrapper.selectedIdType == IdType.OtherValidCard)
            ) {
                if (mInternation) {
                    mPassengerInfoWrapper.selectedIdType = defaultIdType(IdType.PassPort)
                } else {
                    mPassengerInfoWrapper.selectedIdType = defaultIdType(IdType.ID)
                }
            }
            // TC launches allow only ID or PassPort. Any other stored type, including one just set
            // by the OTA branch, is replaced.
            if (isTc) {
                val currentIdType = mPassengerInfoWrapper.selectedIdType
                if (currentIdType != IdType.PassPort && currentIdType != IdType.ID) {
                    if (mInternation) {
                        mPassengerInfoWrapper.selectedIdType = defaultIdType(IdType.PassPort)
                    } else {
                        mPassengerInfoWrapper.selectedIdType = defaultIdType(IdType.ID)
                    }
                }
            }
        }
        // True only for a passenger whose id is 0, that is, one not yet saved.
        mAutoCalBirthday = isNewPassenger()
    }

    /**
     * Filters ID_TYPES by the OTA and TC limits, then prefers the requested type and falls back to
     * the first survivor. Example: ID_TYPES [ID, Other] with isTc asking for PassPort: types
     * becomes [ID], no PassPort, so ID is returned. It returns null when nothing survives.
     */
    private fun defaultIdType(idType: IdType): IdType? {
        var types: List<IdType> = if (isOta) {
            ID_TYPES.filter { it != IdType.Seaman && it != IdType.Other && it != IdType.OtherValidCard }
        } else {
            ID_TYPES
        }
        if (isTc) {
            types = types.filter { it == IdType.ID || it == IdType.PassPort }
        }
        return types.firstOrNull { it == idType } ?: types.firstOrNull()
    }

    /**
     * A wrapper passed in the arguments is used as is. Otherwise a new NORMAL passenger is created
     * with nation "CN" for domestic trips and null for international ones.
     */
    private fun initPassengerInfoWrapper() {
        mPassengerInfoWrapper =
            requireArguments().getSerializable(EXTRA_KEY_PASSENGER).let { serializable ->
                if (serializable is PassengerInfoWrapper) {
                    serializable
                } else {
                    PassengerInfoWrapper(
                        Passenger(
                            source = PassengerSource.NORMAL,
                            nation = if (mInternation) null else "CN"
                        )
                    )
                }
            }

        // 仅other证件类型支持多证件选择，因此我们只关注others类型的多个证件。
        val allOtherCards =
            mPassengerInfoWrapper.passenger.cards.filter { it.idType == IdType.Other }.toMutableList()
        // Picks the Other card whose id matches the wrapper's selectedId, else the first Other
        // card, else null when the passenger has none.
        val selectedCardId = mPassengerInfoWrapper.selectedId
        selectedOtherCard =
            allOtherCards.firstOrNull { it.id == selectedCardId } ?: allOtherCards.firstOrNull()
        otherCards.addAll(allOtherCards)
    }

    /**
     * Lets IdTypeHelper pick types for the trip area and requested list. plus666 family members
     * are further limited to types on which they already hold a card with a non-empty number.
     */
    private fun initIdTypeList(idTypeList: List<IdType>) {
        var types = IdTypeHelper.resolveIdTypes(mInternation, mAssembleAreaType, idTypeList)
        if (Passenger.isPlus666Family(passenger)) {
            val validFamilyIdTypes = getPlusFamilyMemberValidIdTypes()
            types = types.filter {
                it in validFamilyIdTypes
            }
        }
        ID_TYPES.addAll(types)
        ID_TYPES.forEach {
        }
    }

    /**
     * Collects, as a set, the ID types of the passenger's cards whose idNo is not empty. Duplicate
     * cards of one type count once.
     */
    private fun getPlusFamilyMemberValidIdTypes(): Set<IdType> {
        return passenger.cards
            .filter { it.idNo.isNotEmpty() }
            .map { it.idType }
            .toSet()
    }

    private fun emptyRequestData() {
        mTempCard = EditPassengerIdCard()
        mTempPassenger = EditPassengerParam()
    }

    override fun onFirstCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.fragment_passenger, container,
            false
        )
        ButterKnife.bind(this, root)
        initView()
        return root
    }

    /**
     * Gives keyboard focus to the row an error dialog pointed at. Only an enabled,
     * content-editable CommonEditItemView gets its text field focused, its cursor moved to the end
     * and the soft keyboard shown. Any other view hides the keyboard and is focused only if
     * focusable.
     */
    internal fun focusRequiredField(targetView: View) {
        val hostActivity = activity ?: return
        val currentFocus = hostActivity.currentFocus
        val inputMethodManager = hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val editText = (targetView as? CommonEditItemView)
            ?.takeIf { it.isEnabled && it.isContentEdit() }
            ?.getContentView()
        // Clears focus from a different view first, so the keyboard request below targets the new
        // field.
        if (currentFocus != editText && currentFocus != null) {
            currentFocus.clearFocus()
        }
        if (editText != null) {
            editText.requestFocus()
            editText.setSelection(editText.text.length)
            // Posted so showSoftInput runs after requestFocus has taken effect in the view
            // hierarchy.
            editText.post {
                inputMethodManager?.showSoftInput(
                    editText,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
            return
        }
        // Hides the keyboard only when the view that had focus is still attached to a window.
        if (currentFocus?.windowToken != null) {
            inputMethodManager?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        if (targetView.isFocusable()) {
            targetView.requestFocus()
        }
    }

    /**
     * Posted so the target's layout is done before its screen position is measured.
     */
    internal fun scrollRequiredFieldIntoView(targetView: View) {
        targetView.post { scrollRequiredFieldIntoViewNow(targetView) }
    }

    /**
     * Scrolls only when the target pokes out of the ScrollView, and centres it. Example: scroll
     * top 200 with height 1000 gives bottom 1200; a target at 1300 with height 100 ends at 1400,
     * so deltaY = 1350 - 700 = 650.
     */
    private fun scrollRequiredFieldIntoViewNow(targetView: View) {
        val targetLocation = IntArray(2)
        val scrollViewLocation = IntArray(2)
        targetView.getLocationOnScreen(targetLocation)
        passengerScrollView.getLocationOnScreen(scrollViewLocation)

        val scrollTop = scrollViewLocation[1]
        val scrollBottom = scrollTop + passengerScrollView.height
        val targetTop = targetLocation[1]
        val targetBottom = targetTop + targetView.height
        if (targetTop < scrollTop || targetBottom > scrollBottom) {
            val deltaY = ((targetTop + targetBottom) / 2) - ((scrollTop + scrollBottom) / 2)
            passengerScrollView.smoothScrollBy(0, deltaY)
        }
    }

    /**
     * Entry point of the confirm button. Synchronous field checks run first, and only when all
     * pass does the dialog chain start.
     */
    @OnClick(R.id.confirm_btn)
    fun onConfirm() {
        // Clears the temp request objects so each check* call rebuilds them from the current form.
        emptyRequestData()
        val isVerifySuccess = checkPassenger()
        if (!isVerifySuccess) return
        // Cash booking: the chain includes the same-name check and ends in commitPassenger, which
        // saves through the view model.
        if (needSave()) {
            mCheckManager.reset()
            mCheckManager.addCallback { this.ensureCredentialsValidityDate() }
            mCheckManager.addCallback { this.checkIdTypeIfInternation() }
            mCheckManager.addCallback { this.checkBirthdayDiffIdCard() }
            mCheckManager.addCallback { this.hasSameNameAndCommit() }
            mCheckManager.addCallback { this.checkChineseLongNameTip() }
            mCheckManager.addCallback { this.commitPassenger() }
            mCheckManager.restart()
        } else {
            mCheckManager.reset()
            mCheckManager.addCallback { this.ensureCredentialsValidityDate() }
            mCheckManager.addCallback { this.checkIdTypeIfInternation() }
            mCheckManager.addCallback { this.checkBirthdayDiffIdCard() }
            mCheckManager.addCallback { this.checkChineseLongNameTip() }
            mCheckManager.addCallback { this.directReturnPassenger() }
            mCheckManager.restart()
        }
    }

    /**
     * Builds the result locally for non-cash bookings. The selected card is swapped for a copy
     * carrying the new expiry and issuing country, and only birthday, type, gender, phone, nation,
     * cards and extra info are taken from the form into a copy of the passenger.
     */
    private fun directReturnPassenger() {
        mPassengerInfoWrapper.selectedIdType = mSelectedIdType
        val cards = passenger.cards.toMutableList()
        // For IdType.Other this is selectedOtherCard. When no card matches, the card list and the
        // wrapper's selectedCard stay as they were.
        val selectedCard = getOriginalCard(mSelectedIdType)
        if (selectedCard != null) {
            mPassengerInfoWrapper.selectedId = selectedCard.id
            val newCard = selectedCard.copy(
                expirationDate = mTempCard.expirationDate,
                issuingCountry = mTempCard.issuingCountry
            )
            // Removes the old card and adds the copy, which moves the edited card to the end of
            // the list.
            cards.remove(selectedCard)
            cards.add(newCard)
            mPassengerInfoWrapper.selectedCard = newCard
        }
        // Names are not copied here, even though checkName filled them into mTempPassenger.
        mPassengerInfoWrapper.passenger = passenger.copy(
            birthday = mTempPassenger.birthday,
            passengerType = mTempPassenger.passengerType,
            gender = mTempPassenger.gender,
            mobile = mTempPassenger.mobile,
            areaCode = mTempPassenger.areaCode,
            nation = mTempPassenger.nation,
            cards = cards,
            extraInfo = addOrRemoveExtraInfo()
        )

        // The wrapper goes back under EXTRA_KEY_RETURN with RESULT_OK, and the host activity is
        // finished.
        val intent = Intent()
        intent.putExtra(EXTRA_KEY_RETURN, mPassengerInfoWrapper)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Handles a passenger returned after a successful commit. The passenger type is recomputed
     * from the returned birthday and mFlightDate, and the selected card is found in the returned
     * list by getNewCardId.
     */
    internal fun onCommitSuccess(passenger: Passenger) {
        mPassengerInfoWrapper.passenger = passenger.copy(
            passengerType = PassengerTypeUtil.getPassengerType(passenger.birthday.toString(), mFlightDate),
            extraInfo = addOrRemoveExtraInfo()
        )
        mPassengerInfoWrapper.selectedIdType = mSelectedIdType
        // No matching card in the response: a failure toast is shown and the screen stays open
        // without a result.
        val newCard = getNewCardId(passenger, mTempCard)
        if (newCard == null) {
            Utils.showToast(getString(R.string.ticket_book__passenger_info__update_passenger_info_failed_text))
            return
        }
        mPassengerInfoWrapper.selectedCard = newCard
        mPassengerInfoWrapper.selectedId = newCard.id

        val intent = Intent()
        intent.putExtra(EXTRA_KEY_RETURN, mPassengerInfoWrapper)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Runs as the last cash-chain step. It fills the ids needed to update existing records and
     * sends one card with the passenger to passengerViewModel.commitPassenger.
     */
    private fun commitPassenger() {
        // 用于编辑时，更新旧值。
        if (passenger.id > 0 && (Passenger.isNormal(passenger) || Passenger.isCombined(passenger) || Passenger.isPlus666Family(
                passenger
            ))
        ) {
            mTempPassenger.id = passenger.id
        }
        mTempPassenger.beneficiaryKey = passenger.beneficiaryKey
        mTempPassenger.self = passenger.self
        val originCard = getOriginalCard(mSelectedIdType)
        if (originCard?.source == PassengerSource.NORMAL
            || originCard?.source == PassengerSource.COMBINE
            || originCard?.source == PassengerSource.PLUS666_FAMILY
        ) {
            // The if condition already requires originCard to be non-null, because a null source
            // equals none of the three values.
            mTempCard.id = originCard!!.id
        }
        // checkIdType has already rejected a null type before the chain starts.
        mTempCard.idType = mSelectedIdType!!.key
        val cardList: List<EditPassengerIdCard> = listOf(mTempCard)
        // plus666 family passengers keep that source. Every other source is sent as COMBINE.
        val source = when (passenger.source) {
            PassengerSource.PLUS666_FAMILY -> PassengerSource.PLUS666_FAMILY
            else -> PassengerSource.COMBINE
        }
        // productCode is sent only for the plus666 family source.
        val productCode = if (source == PassengerSource.PLUS666_FAMILY) {
            productCode
        } else {
            null
        }
        passengerViewModel.commitPassenger(mTempPassenger, cardList, source, productCode)
    }

    /**
     * Runs checks in order and stops at the first failure through &&, so only one error dialog or
     * toast appears. Only the cash path calls checkEmail, and both mInternation branches of the
     * non-cash path run the same list.
     */
    private fun checkPassenger(): Boolean {
        val isVerifySuccess: Boolean
        if (needSave()) {
            isVerifySuccess = checkIdType() && checkIdTypeNo() && checkName() &&
                    checkIssuePlace() && checkExpiryDate() && checkBirthday() &&
                    checkPassengerType() && checkPassengerTypeMatch() && checkGender() &&
                    checkCountry() && checkPhone() && checkEmail() &&
                    checkMemberNo() && checkExtraInfo()
        } else {
            isVerifySuccess = if (mInternation) {
                checkIdType() && checkIdTypeNo() && checkName() &&
                        checkIssuePlace() && checkExpiryDate() && checkBirthday() &&
                        checkPassengerType() && checkPassengerTypeMatch() && checkGender() &&
                        checkCountry() && checkPhone() &&
                        checkMemberNo() && checkExtraInfo()
            } else {
                checkIdType() && checkIdTypeNo() && checkName() &&
                        checkIssuePlace() && checkExpiryDate() && checkBirthday() &&
                        checkPassengerType() && checkPassengerTypeMatch() && checkGender() &&
                        checkCountry() && checkPhone() &&
                        checkMemberNo() && checkExtraInfo()
            }
        }
        return isVerifySuccess
    }

    /**
     * Fails only when no ID type is selected, showing a required-field dialog on the type row.
     */
    private fun checkIdType(): Boolean {
        if (mSelectedIdType == null) {
            showRequiredFieldError("请选择证件类型", mIdTypeView)
            return false
        }
        return true
    }

    /**
     * Reads the country from passengerViewModel.countryLive. A required nation must be set; a
     * shown optional nation copies the code or null; a hidden nation leaves mTempPassenger.nation
     * untouched.
     */
    private fun checkCountry(): Boolean {
        val extraCountryInfo: QueryCountryInfo.CountryInfo? =
            passengerViewModel.countryLive.value as QueryCountryInfo.CountryInfo?
        val verifyIdResult: Boolean
        if (isRequired(PassengerField.NATION)) {
            if (extraCountryInfo == null) {
                showRequiredFieldError(
                    getString(R.string.ticket_book__passenger_info__country_is_empty_note_text),
                    mCountryView
                )
                verifyIdResult = false
            } else {
                verifyIdResult = true
                mTempPassenger.nation = extraCountryInfo.code
            }
        } else if (isShown(PassengerField.NATION)) {
            verifyIdResult = true
            mTempPassenger.nation = extraCountryInfo?.code
        } else {
            verifyIdResult = true
        }
        return verifyIdResult
    }

    /**
     * Chain step for international trips. A ReentryPermit whose expiry passes the policy-period
     * check goes straight on. Otherwise the expiry must satisfy isValidForSixMonths against the
     * last segment date, or a warning dialog asks the user to confirm. Returns true only when that
     * dialog is shown.
     */
    private fun ensureCredentialsValidityDate(): Boolean {
        var isShow = false
        // 港澳台 国际限制逻辑
        if (mInternation) {
            val expirationDate = mTempCard.expirationDate
            // Relies on mTempCard.expirationDate set by checkExpiryDate. A null value skips this
            // shortcut.
            if (mSelectedIdType === IdType.ReentryPermit && expirationDate != null) {
                if (com.melrefen.airlines.domain.passenger.PassengerUtils.isWithinPolicyPeriod(
                        expirationDate,
                        mFlightDate,
                        lastSegFlightDate
                    )
                ) {
                    mCheckManager.next()
                    return false
                }
            }
            // A null or unparsable expiry gives a null date, and
            // PassengerUtils.isValidForSixMonths decides that case.
            val expiryDate = DateUtil.parseCompactDate(mTempCard.expirationDate)
            val lastSegDate = toDate(lastSegFlightDate)
            // lastSegDate is the current time when no last-segment date was passed in.
            if (PassengerUtils.isValidForSixMonths(expiryDate, lastSegDate)) {
                mCheckManager.next()
            } else {
                // The dialog names the passenger in the script the rule requires. English becomes
                // "SURNAME/GIVEN" in upper case; Chinese is surname then given name with no
                // separator.
                val isNameEn =
                    PassengerUtils.isEnglishNameRequired(mInternation, mSelectedIdType, mTempPassenger.nation)
                val name: String
                if (isNameEn) {
                    name = ((mTempPassenger.surnameEn ?: "") +
                            "/" + (mTempPassenger.nameEn ?: "")).uppercase()
                } else {
                    name = (mTempPassenger.surnameCn ?: "") + (mTempPassenger.nameCn ?: "")
                }

                val message = getString(
                    R.string.ticket_book__passenger_info__credentials_validity_alert_text,
                    name, DateUtil.formatChineseFullDate(lastSegDate)
                )

                val dialog = AppDialog(requireContext())
                dialog.setTitleRes(R.string.dialog_title_alert)
                dialog.setHtmlContent(message)
                dialog.setLeftText(getString(R.string.common__dialog_btn_cancel_text))
                dialog.setRightText(getString(R.string.ticket_book__passenger_info__credentials_validity_confirm_booking))

                // Confirm continues the chain. Cancel does not call next(), so the booking is not
                // completed by this run.
                dialog.setClickListener(object : AppDialog.OnClickListener {
                    override fun onConfirmBtnClick(): Boolean {
                        mCheckManager.next()
                        return true
                    }

                    override fun onCancelBtnClick(): Boolean {
                        return false
                    }
                })
                dialog.show()
                isShow = true
            }
        } else {
            mCheckManager.next()
        }
        return isShow
    }

    /**
     * Chain step that warns about an international trip using the Other type. Confirm continues
     * the chain; cancel keeps the user on the form. Any other case continues at once.
     */
    private fun checkIdTypeIfInternation(): Boolean {
        // 描述：当用户出行类型为国际，并选择其他证件类型时，弹出警告框进行警示。

        val isShow: Boolean
        if (mInternation && IdType.Other === mSelectedIdType) {
            val dialog = AppDialog(requireContext())
            dialog.setTitle(getString(R.string.dialog_title_alert))
            dialog.setHtmlContent(getString(R.string.ticket_book__process_passenger_internation_trip_idtype_check_tip))
            dialog.setLeftText(getString(R.string.ticket_book__process__back_edit))
            dialog.setRightText(getString(R.string.ticket_book__process__confirm))
            dialog.setClickListener(object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    return false
                }

                override fun onConfirmBtnClick(): Boolean {
                    mCheckManager.next()
                    return true
                }
            })
            dialog.show()
            isShow = true
        } else {
            mCheckManager.next()
            isShow = false
        }
        return isShow
    }

    /**
     * Chain step. findBirthdayDiffWithId derives a birthday from an ID number and passes it to the
     * lambda, which may open a dialog. The chain moves on here only when no dialog was opened.
     */
    private fun checkBirthdayDiffIdCard(): Boolean {
        // 描述：当出生日期与从证件号推算出的生日不一致时，弹窗提示。
        // 所选证件可自动计算生日且生日不可编辑时，不校验。

        val showDialogShown = findBirthdayDiffWithId(object : (IdType, String, String?) -> Boolean {
            override fun invoke(type: IdType, birthday: String, inputBirthday: String?): Boolean {
                // By operator precedence the 18-character length test applies only to FPRId. ID
                // and Hkmtprid pass this test whatever the number length.
                val checkPass = ((mSelectedIdType === IdType.ID) || (mSelectedIdType === IdType.Hkmtprid) || (mSelectedIdType === IdType.FPRId) && mIdTypeNoView.getContent()
                    ?.length == 18)
                // The birthday row is disabled when autoCalBirthday filled it from the number, so
                // there is nothing for the user to have mistyped.
                if (checkPass && !mBirthdayView.isEnabled) {
                    return false
                }
                // mTempPassenger.birthday comes from checkBirthday. Example: derived "19900101"
                // against entered 19900102 gives a mismatch and opens the dialog.
                val isSameIdBirthday =
                    isSameIdBirthday(inputBirthday, birthday)
                val isShow = !isSameIdBirthday

                if (!isSameIdBirthday) {
                    val dialog = AppDialog(requireContext())

                    dialog.setTitle(getString(R.string.ticket_book__process__dialog_title))
                    dialog.setHtmlContent(
                        getString(
                            R.string.ticket_book__process_passenger_birthday_diff_tip,
                            type.value
                        )
                    )
                    dialog.setLeftText(getString(R.string.ticket_book__process__back_edit))
                    dialog.setRightText(getString(R.string.ticket_book__process__confirm))
                    dialog.setClickListener(birthdayDiffResetListener())
                    dialog.show()
                }
                return isShow
            }
        })
        if (showDialogShown) return true
        mCheckManager.next()
        return false
    }

    /**
     * Chain step that shows a configured long-name notice for Chinese names. It is skipped when
     * English names are required, or when the view model returns no text for the current names.
     */
    private fun checkChineseLongNameTip(): Boolean {
        if (isRequired(PassengerField.NAME_EN)) {
            // 中文姓名收集须知 只对中文姓名生效
            mCheckManager.next()
            return false
        }

        val lastName: String? = ViewUtils.removeWhitespace(mLastNameView.getContent())
        val firstName: String? = ViewUtils.removeWhitespace(mFirstNameView.getContent())

        // The key and the raw surname and given name go to the view model. A null result is
        // treated like blank text.
        val richText = passengerViewModel.getTipsRichText(
            "passangerEditLongName",
            lastName,
            firstName
        ) ?: ""
        if (richText.isBlank()) {
            mCheckManager.next()
            return false
        }
        val dialog = AppDialog(requireContext())
        dialog.setHtmlContent(richText)
        // Only the right button is offered, so the notice can be dismissed only by confirming,
        // which continues the chain.
        dialog.setLeftText(null)
        dialog.setLeftVisible(false)
        dialog.setRightText(getString(R.string.passenger_long_name_tip_config))
        dialog.setTitleRes(R.string.book_point_tip_title)
        dialog.setClickListener(object : AppDialog.OnClickListener {
            override fun onCancelBtnClick(): Boolean {
                return false
            }

            // The only visible button continues the chain with mCheckManager.next() once the
            // long-name tip has been read.
            override fun onConfirmBtnClick(): Boolean {
                mCheckManager.next()
                return true
            }
        })
        dialog.show()
        return true
    }

    /**
     * Never fails. It only copies the whitespace-stripped member number, or "" when absent, into
     * the request.
     */
    private fun checkMemberNo(): Boolean {
        val mileageCard: String? = ViewUtils.removeWhitespace(mMemberNoView.getContent())
        mTempPassenger.mileageCard = mileageCard ?: ""
        return true
    }

    /**
     * Never fails. It is called only on the cash path.
     */
    private fun checkEmail(): Boolean {
        val email: String? = ViewUtils.removeWhitespace(mEmailView.getContent())
        mTempPassenger.email = email ?: ""
        return true
    }

    /**
     * Copies mobile and area code into the request, rejects a blank number when the row is
     * required, mirrors both into the extra-info panel when shown, and lets
     * PassengerUtils.isValidPhoneNum decide validity, including whether an empty optional number
     * passes.
     */
    private fun checkPhone(): Boolean {
        val phone: String? = ViewUtils.removeWhitespace(mPhoneAreaNoView.getContent())
        mTempPassenger.mobile = phone ?: ""
        mTempPassenger.areaCode = passengerViewModel.areaCodeLive.value as String?
        // require check
        if (mPhoneAreaNoView.required && mTempPassenger.mobile.isBlank()) {
            showRequiredFieldError(
                getString(R.string.ticket_book__passenger_info__tv_phone_number_text_and_area_hint),
                mPhoneAreaNoView
            )
            return false
        }
        // Keeps the extra-info panel's phone fields the same as the main row, so checkExtraInfo
        // validates matching values.
        if (needExtraInfo()) {
            mPassengerAddressUI?.info?.areacode = mTempPassenger.areaCode
            mPassengerAddressUI?.info?.mobile = mTempPassenger.mobile
        }
        return PassengerUtils.isValidPhoneNum(
            mTempPassenger.mobile, mTempPassenger.areaCode, mSelectedIdType, true
        )
    }

    /**
     * Maps the radio buttons to "F" or "M", with null for no choice. An optional gender keeps the
     * stored value when nothing is checked; a required one must be checked.
     */
    private fun checkGender(): Boolean {
        var gender: String? = null
        when (mGenderGroup.getCheckedRadioButtonId()) {
            R.id.femaleBtn -> gender = "F"
            R.id.maleBtn -> gender = "M"
        }
        val verifyIdResult: Boolean
        if (!isRequired(PassengerField.GENDER)) {
            mTempPassenger.gender = gender ?: passenger.gender
            verifyIdResult = true
        } else {
            if (TextUtils.isEmpty(gender)) {
                val genderTip =
                    getString(R.string.ticket_book__passenger_info__sex_is_empty_note_text)
                // The extra callback runs when the error dialog's button is pressed, showing the
                // red line and message under the gender group. The group's change listener hides
                // them again.
                showRequiredFieldError(genderTip, mGenderLayout) {
                    genderWarnLine.visibility = View.VISIBLE
                    genderValidationMessage.text = genderTip
                    genderValidationMessage.visibility = View.VISIBLE
                }
                verifyIdResult = false
            } else {
                verifyIdResult = true
                mTempPassenger.gender = gender
            }
        }
        return verifyIdResult
    }

    /**
     * Checks that the birthday's passenger type is supported for the segment dates. A mismatch
     * with index 0 blocks only cash bookings on non-exchange trips; any other index always blocks
     * with a dialog.
     */
    private fun checkPassengerTypeMatch(): Boolean {
        // checkBirthday has already passed, so the birthday row is not empty here.
        val birthday: String = mBirthdayView.getContent()!!
        val (isMatch, error) = CheckPassengerTypeCase().checkBirthdayType(
            birthday,
            supportPassengerTypes,
            segDates(),
            supportPassengerTypesForPrice
        )
        if (isMatch) return true
        if (error.index == 0) {
            // 不支持订座的情况
            val isNonExchangeTrip = FlightUtils.isNonExchangeTrip(mTripType)
            if (isCash && isNonExchangeTrip) {
                showPassengerTypeMissmatchDialog(passengerTypeErrorTip(error))
                return false
            }
        } else {
            showPassengerTypeMissmatchDialog(passengerTypeErrorTip(error))
            return false
        }
        return true
    }

    /**
     * Requires a type label and maps it back to a code by comparing it with the localized
     * children, adult and baby strings. An unmatched label stores null.
     */
    private fun checkPassengerType(): Boolean {
        val label: String? = ViewUtils.removeWhitespace(mPassengerTypeView.getContent())
        val verifyIdResult: Boolean
        if (TextUtils.isEmpty(label)) {
            val message = getString(R.string.ticket_book__passenger_info__passenger_type_empty)
            showRequiredFieldError(message, mPassengerTypeView)
            verifyIdResult = false
        } else {
            verifyIdResult = true
            //use it for passenger filter
            mTempPassenger.passengerType = if (label == getString(R.string.ticket_book__passenger_info__children_text)) "CHD" else if (label == getString(
                    R.string.ticket_book__passenger_info__grow_up_text
                )
            ) "ADT" else if (label == getString(R.string.ticket_book__passenger_info__baby_text)) "INF" else null
        }
        return verifyIdResult
    }

    /**
     * Rejects an empty birthday, one that does not parse, one on or after today (times cleared),
     * and one whose text is not an Int. The digits are then stored as an Int.
     */
    private fun checkBirthday(): Boolean {
        val birthday: String? = ViewUtils.removeWhitespace(mBirthdayView.getContent())
        if (TextUtils.isEmpty(birthday)) {
            val message = getString(R.string.ticket_book__passenger_info__birthday_is_empty_note_text)
            showRequiredFieldError(message, mBirthdayView)
            return false
        }

        val date = DateUtil.parseCompactDate(birthday)
        if (date == null) {
            showToast(getString(R.string.ticket_book__passenger_info__birthday_illegal_text))
            return false
        }
        val myMouth = Calendar.getInstance()
        myMouth.setTime(date)
        val nowMouth = Calendar.getInstance()
        CalendarUtil.clearTime(myMouth)
        CalendarUtil.clearTime(nowMouth)
        // Equality of the two day-cleared calendars means the birthday is today, which is rejected
        // along with future dates.
        if (myMouth.after(nowMouth) || myMouth == nowMouth) {
            // 生日非法
            showToast(getString(R.string.ticket_book__passenger_info__birthday_is_bigger_than_cur_note_text))
            return false
        }

        val birth = birthday?.toIntOrNull()
        if (birth == null) {
            showToast(getString(R.string.ticket_book__passenger_info__birthday_illegal_text))
            return false
        }
        mTempPassenger.birthday = birth
        return true
    }

    /**
     * Runs the scope and self or beneficiary alerts before the number itself. Domestic cash
     * bookings for an infant may skip the number. ID numbers must be 18 characters and valid: a
     * 15-character number gets its own tip, and any other invalid number gets a general error.
     */
    private fun checkIdTypeNo(): Boolean {
        if (alertIfPassengerScopeExists()) return false

        val idTypeNo = ViewUtils.removeWhitespace(mIdTypeNoView.getContent())
        if (alertIfSelfIDIsEmpty(idTypeNo)) return false
        if (alertIfBeneficiaryIDIsEmpty(idTypeNo)) return false
        // Infant exception: the number, possibly null, is stored as entered and validation stops
        // here.
        if (!mInternation && isCash) {
            val passengerTypeText =
                ViewUtils.removeWhitespace(mPassengerTypeView.getContent())
            if (!TextUtils.isEmpty(passengerTypeText) && getString(R.string.ticket_book__passenger_info__baby_text) == passengerTypeText) {
                // 1、现金购票，乘客类型为婴儿时，非国际线证件号码非必填。
                mTempCard.idNo = idTypeNo
                return true
            }
        }
        // verify shows the required-field dialog for a blank number.
        if (!verify(
                "证件号码",
                idTypeNo,
                true,
                mIdTypeNoView
            )
        ) {
            return false
        } else {
            // 身份证验证15位
            if (mSelectedIdType === IdType.ID) {
                if (Validator.isIdCard15(idTypeNo)) {
                    showToast(getString(R.string.ticket_book__passenger_info__id15_tip_text))
                    showWarn(mIdTypeNoView, true)
                    return false
                }

                // 身份证验证18位
                if (!Validator.isIdCard18(idTypeNo)) {
                    showToast(getString(R.string.ticket_book__passenger_info__id_error_tip_text))
                    showWarn(mIdTypeNoView, true)
                    return false
                }
            }
            mTempCard.idNo = idTypeNo
            return true
        }
    }

    /**
     * For passengers other than normal ones, warns with a customer-service link when the selected
     * type has no existing card. For Other the test is whether an Other card was chosen. Returns
     * true when it warns.
     */
    private fun alertIfAddNewCard(): Boolean {
        if (isNormalPassenger()) return false
        val selectedIdType = mSelectedIdType ?: return false
        val hasOriginCard =
            if (selectedIdType == IdType.Other) selectedOtherCard != null else getOriginalCard(
                selectedIdType
            ) != null
        if (hasOriginCard) return false
        showConfirmDialog(
            getString(R.string.ticket_book__passenger_info__passport_credentials_add_new_card_tip),
            target = CustomerServiceTarget.MEMBER
        )
        return true
    }

    /**
     * Applies to beneficiary-type passengers on non-cash bookings, and on cash bookings only when
     * the scope flag restricts them. A missing number sends the self passenger to edit their
     * profile and others to a customer-service notice.
     */
    private fun alertIfBeneficiaryIDIsEmpty(idTypeNo: String?): Boolean {
        val checkSelfCard = mSelectedIdType ?: return false
        val isBenefitCheck =
            isCash && isLimitSelfOrBeneficial() && isBeneficialPassenger() || !isCash && isBeneficialPassenger()
        if (!isBenefitCheck) return false
        if (idTypeNo.isNullOrEmpty()) {
            if (passenger.self) {
                val selfCardIsEmpty = mSelectedIdType ?: return false
                showModifySelfID(
                    getString(
                        R.string.ticket_book__passenger_info__passport_credentials_is_empty_note3_text,
                        TextUtils.htmlEncode(selfCardIsEmpty.value)
                    ),
                )
            } else {
                showConfirmDialog(
                    formatAlertContent(checkSelfCard.value),
                    target = CustomerServiceTarget.MEMBER
                )
            }
            return true
        }
        return false
    }

    /**
     * Picks the beneficiary-card wording for a beneficiary-type passenger who is not self, and the
     * generic empty-card wording otherwise.
     */
    private fun formatAlertContent(idName: String?): String {
        val res = if (isBeneficialPassenger() && !passenger.self) {
            R.string.ticket_book__passenger_info__passport_credentials_beneficial_card_empty_when_limit_scope_tip
        } else {
            R.string.ticket_book__passenger_info__passport_credentials_is_empty_note2_text
        }
        return getString(res, idName)
    }

    /**
     * For the self passenger with no number and a non-zero scope flag, offers to add the required
     * card, listing the allowed types from passengerErrorIdTypeTip. Returns true when the dialog
     * is shown.
     */
    private fun alertIfSelfIDIsEmpty(idTypeNo: String?): Boolean {
        if (passenger.self && idTypeNo.isNullOrBlank()) {
            val idTypeSet: String = passengerErrorIdTypeTip() ?: ""
            if (!idTypeSet.isBlank() && passengerScopeFlag != 0) {
                showModifySelfID(
                    getString(R.string.ticket_book__process__self_passenger_missing_required_card_note, idTypeSet),
                )
                return true
            }
        }
        return false
    }

    /**
     * Alerts the self passenger when the wrapper has no selected card or carries errorType 4, as
     * long as the allowed-type tip is not empty.
     */
    private fun alertIfSelfWithoutID(): Boolean {
        if (!mPassengerInfoWrapper.passenger.self) return false
        if (mPassengerInfoWrapper.selectedCard != null && mPassengerInfoWrapper.errorType != 4) {
            return false
        }
        val idTypeSet = passengerErrorIdTypeTip()
        if (TextUtils.isEmpty(idTypeSet)) return false
        showModifySelfID(
            getString(R.string.ticket_book__process__self_passenger_missing_required_card_note, idTypeSet)
        )
        return true
    }

    /**
     * Only for cash bookings with the self or beneficiary scope restriction. No card of the type
     * goes to the empty-number alerts; a NORMAL-source card is rejected with a notice; other
     * sources pass.
     */
    private fun alertIfPassengerScopeExists(): Boolean {
        val selectedIdType = mSelectedIdType ?: return false
        val extractCopyCard = getOriginalCard(selectedIdType)
        if (!(isCash && isLimitSelfOrBeneficial())) {
            return false
        }
        if (extractCopyCard == null) {
            return alertIfSelfIDIsEmpty(null) || alertIfBeneficiaryIDIsEmpty(null)
        }
        return if (extractCopyCard.source == PassengerSource.NORMAL) {
            showConfirmDialog(
                getString(
                    R.string.ticket_book__passenger_info__passport_credentials_id_not_belong_beneficial_tip,
                    extractCopyCard.idType.value
                ),
                target = CustomerServiceTarget.MEMBER
            )
            true
        } else {
            false
        }
    }

    /**
     * When the issuing country is required it must be chosen, and its code is copied into the
     * card. Otherwise nothing is stored, leaving issuingCountry unset on mTempCard.
     */
    private fun checkIssuePlace(): Boolean {
        val verifyIdResult: Boolean
        if (isRequired(PassengerField.CARD_ISSUE)) {
            val extraCountryInfo: QueryCountryInfo.CountryInfo? =
                passengerViewModel.issueCountryLive.value
            if (extraCountryInfo == null) {
                val message =
                    getString(R.string.ticket_book__passenger_info__issuing_country_is_empty_note_text)
                showRequiredFieldError(message, mIssuePlaceView)
                verifyIdResult = false
            } else {
                mTempCard.issuingCountry = extraCountryInfo.code
                verifyIdResult = true
            }
        } else {
            verifyIdResult = true
        }
        return verifyIdResult
    }

    /**
     * Required expiry must be non-blank and, unless ReentryPermit passes its policy-period check,
     * not before the last segment date. When expiry is optional, only domestic trips with a
     * non-blank date are checked, and only types in isAMI are compared with the last segment date
     * and stored.
     */
    private fun checkExpiryDate(): Boolean {
        val verifyIdResult: Boolean
        var expiryDate: String?
        if (isRequired(PassengerField.CARD_EXPIRE)) {
            expiryDate = ViewUtils.removeWhitespace(mExpiryDateView.getContent())
            if (expiryDate.isNullOrBlank()) {
                val message =
                    getString(R.string.ticket_book__passenger_info__credentials_validity_is_empty_note_text)
                showRequiredFieldError(message, mExpiryDateView)
                verifyIdResult = false
            } else if (mSelectedIdType === IdType.ReentryPermit && com.melrefen.airlines.domain.passenger.PassengerUtils.isWithinPolicyPeriod(
                    expiryDate,
                    mFlightDate,
                    lastSegFlightDate
                )
            ) {
                verifyIdResult = true
                mTempCard.expirationDate = expiryDate
            } else {
                // Example: an expiry before the last segment date fails with a toast naming that
                // date; an expiry on or after it is stored, depending on how isDateBefore treats
                // the same day.
                val lastSegDate = toDate(lastSegFlightDate)
                if (PassengerUtils.isDateBefore(DateUtil.parseCompactDate(expiryDate), lastSegDate)) {
                    verifyIdResult = false
                    showToast(
                        getString(
                            R.string.ticket_book__process__confirm_alert_9,
                            "您",
                            DateUtil.formatChineseFullDate(lastSegDate)
                        )
                    )
                } else {
                    verifyIdResult = true
                    mTempCard.expirationDate = expiryDate
                }
            }
        } else {
            // An optional expiry on an international trip is never copied into mTempCard and never
            // blocks.
            expiryDate = ViewUtils.removeWhitespace(mExpiryDateView.getContent())
            if (!mInternation) {
                if (!expiryDate.isNullOrBlank()) {
                    if (mSelectedIdType === IdType.ReentryPermit && com.melrefen.airlines.domain.passenger.PassengerUtils.isWithinPolicyPeriod(
                            expiryDate,
                            mFlightDate,
                            lastSegFlightDate
                        )
                    ) {
                        verifyIdResult = true
                        mTempCard.expirationDate = expiryDate
                        return verifyIdResult
                    }
                    if (isAMI()) {
                        val lastSegDate = toDate(lastSegFlightDate)
                        if (PassengerUtils.isDateBefore(
                                DateUtil.parseCompactDate(expiryDate),
                                lastSegDate
                            )
                        ) {
                            verifyIdResult = false
                            showToast(
                                getString(
                                    R.string.ticket_book__process__confirm_alert_9,
                                    "您",
                                    DateUtil.formatChineseFullDate(lastSegDate)
                                )
                            )
                            return verifyIdResult
                        }
                        mTempCard.expirationDate = expiryDate
                    }
                }
            }
            verifyIdResult = true
        }
        return verifyIdResult
    }

    /**
     * Turns the shown type label back into a code and asks PassengerUtils whether the extra-info
     * type passed in the arguments needs extra info for it.
     */
    private fun needExtraInfo(): Boolean {
        var passengerType: String? = ViewUtils.removeWhitespace(mPassengerTypeView.getContent())
        passengerType = PassengerType.labelToCode(context, passengerType)
        return PassengerUtils.requiresExtraInfo(mExtraInfoType, passengerType)
    }

    /**
     * Returns the panel's info only while extra info is needed and the panel exists. Otherwise it
     * returns null, which drops any extra info from the saved passenger.
     */
    private fun addOrRemoveExtraInfo(): PassengerExtraInfo? {
        return if (needExtraInfo() && mPassengerAddressUI != null) {
            mPassengerAddressUI!!.info
        } else null
    }

    /**
     * 额外信息校验
     */
    private fun checkExtraInfo(): Boolean {
        // Needed extra info without a created panel fails, because the null-safe call does not
        // equal true.
        return if (needExtraInfo()) {
            mPassengerAddressUI?.validateAll(isCash) == true
        } else true
    }

    /**
     * Validates and stores only the name pair the rule requires. The other pair is copied
     * unchanged from the original passenger, so the request always carries both.
     */
    private fun checkName(): Boolean {
        return if (isRequired(PassengerField.NAME_EN)) {
            val enLastName: String? = ViewUtils.removeWhitespace(mEnLastNameView.getContent())
            val enFirstName: String? = ViewUtils.removeWhitespace(mEnFirstNameView.getContent())
            if (!verify(
                    getString(R.string.ticket_book__passenger_info__last_name_en),
                    enLastName,
                    true,
                    mEnLastNameView
                )
            ) {
                return false
            } else {
                mTempPassenger.surnameEn = enLastName

                if (!verify(
                        getString(R.string.ticket_book__passenger_info__first_name_en),
                        enFirstName,
                        true,
                        mEnFirstNameView
                    )
                ) {
                    return false
                } else {
                    mTempPassenger.nameEn = enFirstName
                }
            }

            mTempPassenger.surnameCn = passenger.surnameCn
            mTempPassenger.nameCn = passenger.nameCn

            true
        } else {
            val lastName: String? = ViewUtils.removeWhitespace(mLastNameView.getContent())
            val firstName: String? = ViewUtils.removeWhitespace(mFirstNameView.getContent())
            if (!verify(
                    getString(R.string.ticket_book__passenger_info__last_name_zh),
                    lastName,
                    true,
                    mLastNameView
                )
            ) {
                return false
            } else {
                mTempPassenger.surnameCn = lastName
                if (!verify(
                        getString(R.string.ticket_book__passenger_info__first_name_zh),
                        firstName,
                        true,
                        mFirstNameView
                    )
                ) {
                    return false
                } else {
                    mTempPassenger.nameCn = firstName
                }
            }

            mTempPassenger.surnameEn = passenger.surnameEn
            mTempPassenger.nameEn = passenger.nameEn

            true
        }
    }

    /**
     * Cash-chain step. A non-empty result from formatEditPassengerName opens a dialog; confirm
     * continues the chain and back leaves it stopped.
     */
    private fun hasSameNameAndCommit(): Boolean {
        val samePassengerName = PassengerUtils.formatEditPassengerName(
            mTempPassenger,
            mInternation,
            mSelectedIdType
        )
        if (!TextUtils.isEmpty(samePassengerName)) {
            val dialog = AppDialog(requireContext())
            dialog.setHtmlContent(getString(R.string.ticket_book__passenger_info__first_name_is_the_same_with_last_name_note_text))
            dialog.setLeftText(getString(R.string.ticket_book__process__back))
            dialog.setRightText(getString(R.string.ticket_book__process__confirm))
            dialog.setClickListener(object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    return false
                }

                override fun onConfirmBtnClick(): Boolean {
                    mCheckManager.next()
                    return true
                }
            })
            dialog.show()
            return true
        } else {
            mCheckManager.next()
            return false
        }
    }

    /**
     * Returns whether content has non-whitespace text. A blank value with check set and a view
     * present opens the required-field dialog. The warn flag is set only when the content is blank
     * and either check is off or the view is null.
     */
    private fun verify(
        title: String,
        content: String?,
        check: Boolean,
        editView: CommonEditItemView?
    ): Boolean {
        val hasContent = content?.isBlank() == false
        if (!hasContent && check && editView != null) {
            val message = Validator.formatInputMessage(title)
            showRequiredFieldError(message, editView)
        }
        // Example: content null, check true, view present: a dialog appears and setWarn(false) is
        // called.
        showWarn(editView, !hasContent && (!check || editView == null))
        return hasContent
    }

    private fun showWarn(editView: CommonEditItemView?, showWarn: Boolean) {
        editView!!.setWarn(showWarn)
    }

    /**
     * Sets up the title bar, top tip, email visibility and type picker, applies the stored ID type
     * to all rows, then collects the view model's flows while the view is at least STARTED.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleNavigationMiddleTitle(getString(R.string.ticket_book__passenger_info__title_text))
        setRightIconResource(R.drawable.ic_help)

        setRightIconVisible(true)
        // Opens the "passenger_help" CMS link only when the table and that model exist.
        setRightIconListener {
            val table: TableBase? = TableFactory.getsInstance().getTable(TableCmsLinkData::class.java)
            val model = (table as? TableCmsLinkData)?.getModel("passenger_help")
            if (model != null) {
                DeepLinkUtil.openLink(context, "interFloatPage", model.url, null)
            }
        }

        // Cash bookings show a tip loaded through topTipLive; other bookings get a fixed points
        // note.
        if (isCash) {
            passengerViewModel.topTipLive
                .observe(viewLifecycleOwner, ::initTopTipView)
        } else {
            mTopTipView.setText(R.string.ticket_book__passenger_info__tv_point_note_text)
        }

        // Beneficiary-type passengers never show email, and their ID number field is not typeable.
        // updateIdTypeNoView later sets editability again for the chosen type.
        if (isBeneficialPassenger()) {

            mEmailView.visibility = View.GONE

            mIdTypeNoView.setContentEdit(false)
            mIdTypeNoView.setContentHint("")
        } else {
            val config: TableConfigData? = ConfigManagerUtil.getTableConfigData()

            ConfigManagerUtil.getModelValue(config, "showPassengerMobileItem")

            // Email shows only when the config value, as a number string, equals "1".
            val value: Any? = ConfigManagerUtil.getModelValue(config, "showPassengerEmailItem")
            val ifShowPassengerEmailItem: String = NumberUtil.toNumberString(value)

            if ("1" == ifShowPassengerEmailItem) {
                mEmailView.visibility = View.VISIBLE
            } else {
                mEmailView.visibility = View.GONE
            }
        }
        if (!canSelectIdType()) {
            mIdTypeView.isEnabled = false
            mIdTypeView.setIndicatorVisible(false)
        } else {
            mIdTypeView.isEnabled = true
            mIdTypeView.setIndicatorVisible(true)
        }
        // Fills every row for the stored type. mSelectedIdType is still null here, so the identity
        // check in onIdTypeSelected lets the update run.
        mPassengerInfoWrapper.selectedIdType?.let {
            onIdTypeSelected(it)
        }

        passengerViewModel.initLongNameTipsConfig()

        // repeatOnLifecycle stops collecting when the view drops below STARTED and begins again
        // when it returns, so results are not handled while the screen is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                passengerViewModel.observeViewModelFlows(this@PassengerFragment)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                passengerViewModel.observeActionFlow(this@PassengerFragment)
            }
        }
    }

    private fun canSelectIdType(): Boolean {
        return true
    }

    /**
     * Issue-country choices return through onActivityResult into the view model. The observer here
     * then writes the name into the row.
     */
    private fun initIssuePlaceView() {
        mIssuePlaceView.itemOnClickListener = View.OnClickListener {
            val intent = Intent(context, SelectListActivity::class.java)
            val bundle = bundleOf(
                SelectListActivity.SEARCH_FOR_KEY to
                        SelectListActivity.SEARCH_FOR_COUNTRY_KEY,
                SelectListActivity.PAGE_TITLE_KEY to
                        getString(R.string.ticket_book__passenger_info__tv_issuing_country_page_title),
                SelectListActivity.EDIT_TEXT_KEY to
                        getString(R.string.ticket_book__passenger_info__tv_issuing_country_page_edit)
            )
            intent.putExtras(bundle)
            startActivityForResult(intent, SEARCH_ISSUING_COUNTRY_RESULT)
        }
        // Observed with the fragment as owner, not viewLifecycleOwner, so the observer follows the
        // fragment's lifecycle.
        passengerViewModel.issueCountryLive
            .observe(this) { updateIssuePlaceView(it) }
    }

    /**
     * Saving to the server happens only for cash bookings.
     */
    private fun needSave(): Boolean {
        return isCash
    }

    /**
     * Also a public RxBus subscriber under this tag. Re-selecting the current type does nothing.
     * The order matters: the number row is filled before birthday, which is derived from it, and
     * birthday before passenger type, which is derived from birthday.
     */
    @Subscribe(tags = [Tag("SelectJiFenIdCardWheelPopupWindow.EVENT_TAG")])
    fun onIdTypeSelected(selectedIdType: IdType) {
        if ((mSelectedIdType !== selectedIdType)) {
            mSelectedIdType = selectedIdType
            updateIdTypeView()
            updateScanEntryView()
            updateIdTypeNoView()
            updateIssuePlaceView()
            updateExpiryDateView()
            updateCountryView()
            updateNameView()
            updateBirthdayView()
            updatePassengerTypeView()
            updateGenderGroupView()
            updateEmailView()
            updateMemberNoView()
            updateWarmTipsView()
        }
    }

    /**
     * The scan card opens EasyScanActivity. Its visibility depends on updateScanEntryView.
     */
    private fun initScanEntry() {
        scanEntryCard.setOnClickListener { launchPassengerScan() }
        updateScanEntryView()
    }

    /**
     * The view model builds the allowed card types from ID_TYPES and the current type, limited to
     * passports on international trips. A null result means scanning is unavailable and a toast is
     * shown.
     */
    private fun launchPassengerScan() {
        val params = passengerViewModel.buildScanLaunchParams(
            supportedIdTypes = ID_TYPES,
            editIdType = this.mSelectedIdType,
            restrictToPassport = mInternation
        ) ?: run {
            Utils.showToast(getString(R.string.passenger_scan_entry_unavailable))
            return
        }

        val intent = Intent(requireContext(), EasyScanActivity::class.java)
        intent.putExtra("EXTRA_KEY_CARDTYPES", params.cardTypes)
        if (!params.defaultCardType.isNullOrBlank()) {
            intent.putExtra("EXTRA_KEY_DEFAULT_CARDTYPE", params.defaultCardType)
        }
        intent.putExtra("EXTRA_KEY_SCAN_SCENE", "passenger")
        intent.putExtra(
            "EXTRA_KEY_PAGE_URL",
            requireActivity().javaClass.simpleName
        )
        startActivityForResult(intent, REQUEST_CODE_SCAN_PASSENGER_CERT)
    }

    /**
     * Unmatched scans show a toast. A match switches the type first, so the rows are reset before
     * the scanned number, names, birthday, gender and expiry are written over them.
     */
    private fun applyPassengerScanResult(data: OcrRecognizeData) {
        val scanResult = passengerViewModel.matchScanResult(data, ID_TYPES)
        if (scanResult == null) {
            Utils.showToast(getString(R.string.passenger_scan_result_unsupported))
            return
        }
        onIdTypeSelected(scanResult.idType)
        mIdTypeNoView.setContent(scanResult.idNumber)
        applyScannedName(scanResult)
        applyScannedBirthday(scanResult)
        applyScannedGender(scanResult.gender)
        applyScannedExpiryDate(scanResult.expiryDate)
        passengerViewModel.applyScanResultCountries(scanResult)
        updatePassengerTypeView()
    }

    private fun applyScannedName(scanResult: PassengerScanFillResult) {
        if (!scanResult.surnameCn.isNullOrBlank()) {
            mLastNameView.setContent(scanResult.surnameCn)
        }
        if (!scanResult.nameCn.isNullOrBlank()) {
            mFirstNameView.setContent(scanResult.nameCn)
        }
        if (!scanResult.surnameEn.isNullOrBlank()) {
            mEnLastNameView.setContent(scanResult.surnameEn)
        }
        if (!scanResult.nameEn.isNullOrBlank()) {
            mEnFirstNameView.setContent(scanResult.nameEn)
        }
    }

    /**
     * For an ID card the birthday comes from the number just written. Otherwise a non-blank
     * scanned birthday is used as given.
     */
    private fun applyScannedBirthday(scanResult: PassengerScanFillResult) {
        if (scanResult.idType == IdType.ID) {
            autoCalBirthday(true)
        } else if (!scanResult.birthday.isNullOrBlank()) {
            mBirthdayView.setContent(scanResult.birthday)
        }
    }

    /**
     * Other values, including null, leave the current choice unchanged.
     */
    private fun applyScannedGender(gender: String?) {
        if (gender == "M") {
            mGenderGroup.check(R.id.maleBtn)
        } else if (gender == "F") {
            mGenderGroup.check(R.id.femaleBtn)
        }
    }

    private fun applyScannedExpiryDate(expiryDate: String?) {
        if (!expiryDate.isNullOrBlank()) {
            mExpiryDateView.setContent(expiryDate)
        }
    }

    /**
     * Installs validators and listeners. Text watchers chain: the ID number recalculates birthday,
     * birthday recalculates passenger type, and passenger type decides whether the extra-info
     * panel shows.
     */
    private fun initView() {
        mIdTypeView.addContentValidator()
        mIdTypeNoView.addContentValidator()
        mIssuePlaceView.addContentValidator()
        mExpiryDateView.addContentValidator()
        mFullNameView.addContentValidator()
        mLastNameView.addContentValidator()
        mFirstNameView.addContentValidator()
        mEnLastNameView.addContentValidator()
        mEnFirstNameView.addContentValidator()

        autoRequiredHighlightGender()
        mBirthdayView.addContentValidator()
        mCountryView.addContentValidator()
        mEmailView.addContentValidator()
        mMemberNoView.addContentValidator()
        mPhoneAreaNoView.addContentValidator()

        initScanEntry()
        // 选择证件类型
        mIdTypeView.itemOnClickListener = View.OnClickListener {
            if (ID_TYPES.isNotEmpty()) {
                showIdTypePopWindow(ID_TYPES)
            } else if (Passenger.isPlus666Family(passenger)) {
                Utils.showToastRes(R.string.plus_family_member_no_available_id_type_tip)
            } else {
                Utils.showToastRes(R.string.edit_passenger_choose_id_type_empty_tip)
            }
        }

        // Every edit of the number reruns autoCalBirthday, so birthday follows the number for
        // types that derive it.
        RxTextView.afterTextChangeEvents(mIdTypeNoView.getContentView())
            .subscribe { event -> autoCalBirthday(true) }

        // 生日
        mBirthdayView.itemOnClickListener = View.OnClickListener {
            showBirthdayPopWindow()
        }

        RxTextView.afterTextChangeEvents(mBirthdayView.getContentView())
            .subscribe { event -> updatePassengerTypeView() }

        // Clears the warn flag once a type is shown, and creates or hides the extra-info panel for
        // the new type.
        RxTextView.afterTextChangeEvents(mPassengerTypeView.getContentView()).subscribe { event ->
            if (!mPassengerTypeView.getContent().isBlank()) {
                mPassengerTypeView.setWarn(false)
            }
            initExtraInfoViewIfNeed()
        }

        // A new country can change PassengerRule through nationCode, so name rows, expiry
        // requirement and the gender required mark are refreshed.
        RxTextView.afterTextChangeEvents(mCountryView.getContentView()).subscribe { event ->
            updateNameView()
            mExpiryDateView.required = isRequired(PassengerField.CARD_EXPIRE)
            mSexRequiredTextView.visibility = if (isRequired(PassengerField.GENDER)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        initIssuePlaceView()
        // 证件有效期
        mExpiryDateView.itemOnClickListener = View.OnClickListener {
            showExpiryDatePopWindow()
        }
        initCountryView()

        initPhone()
    }

    /**
     * Shown only when the view model allows OCR for a normal passenger who is new, given the
     * supported ID types.
     */
    private fun updateScanEntryView() {
        scanEntryCard.setVisibility(
            if (passengerViewModel.canUseOcr(
                    hasPermission = isNormalPassenger(),
                    allowOcr = isNewPassenger(),
                    supportedIdTypes = ID_TYPES
                )
            ) View.VISIBLE else View.GONE
        )
    }

    private fun isNormalPassenger(): Boolean {
        return mPassengerInfoWrapper.isNormalPassenger
    }

    /**
     * An id of 0 means the passenger has not been saved yet.
     */
    private fun isNewPassenger(): Boolean {
        return passenger.id == 0L
    }

    /**
     * Any real selection hides the gender error left by checkGender. clearCheck reports View.NO_ID
     * and is ignored.
     */
    private fun autoRequiredHighlightGender() {
        mGenderGroup.setOnCheckedChangeListener { _, checkedId: Int ->
            if (checkedId == View.NO_ID) return@setOnCheckedChangeListener
            genderWarnLine.visibility = View.GONE
            genderValidationMessage.text = null
            genderValidationMessage.visibility = View.GONE
        }
    }

    /**
     * The tip is shown only on domestic trips whose type shows the issuing country row.
     */
    private fun updateWarmTipsView() {
        warmTipsView.isVisible = isShown(PassengerField.CARD_ISSUE) && !mInternation
    }

    /**
     * Shown expiry is reloaded from the original card, or cleared when there is none, every time
     * the type changes.
     */
    private fun updateExpiryDateView() {
        val isShown = isShown(PassengerField.CARD_EXPIRE)
        mExpiryDateView.visibility = if (isShown) View.VISIBLE else View.GONE
        mExpiryDateView.required = isRequired(PassengerField.CARD_EXPIRE)
        if (isShown) {
            mExpiryDateView.setContent(getOriginalCard(mSelectedIdType)?.expirationDate)
            mExpiryDateView.isEnabled = canEditExpiryDate()
        }
    }

    /**
     * Asks the view model to load the passenger's stored nation. The result arrives through
     * countryLive.
     */
    private fun updateCountryView() {
        val isShown = isShown(PassengerField.NATION)
        mCountryView.visibility = if (isShown) View.VISIBLE else View.GONE
        mCountryView.required = isRequired(PassengerField.NATION)
        if (isShown) {
            mCountryView.isEnabled = canEditCountry()
            passengerViewModel.initSelectedCountry(passenger.nation, null)
        }
    }

    /**
     * Also updates the rule's nation code. A null country clears the row and the code.
     */
    internal fun updateCountryView(countryInfo: QueryCountryInfo.CountryInfo?) {
        passengerRule.nationCode = countryInfo?.code
        val name = countryInfo?.name ?: ""
        val nameEn = countryInfo?.nameEn?.uppercase(Locale.getDefault()) ?: ""
        mCountryView.setContent(name + nameEn)
    }

    /**
     * Several Other cards make the number row a picker, with the number itself not typeable.
     * Otherwise the number comes from the original card of the type. After filling, the scope,
     * self, beneficiary and new-card alerts run in that order, and the first that fires stops the
     * rest.
     */
    private fun updateIdTypeNoView() {

        val passengerIdCard: PassengerIdCard?
        val isMultiOtherCards = mSelectedIdType === IdType.Other && otherCards.size > 1
        if (isMultiOtherCards) {
            passengerIdCard = selectedOtherCard
            mIdTypeNoView.itemOnClickListener = View.OnClickListener { showChooseOtherCardsDialog() }
            mIdTypeNoView.setIndicatorVisible(true)
        } else {
            passengerIdCard = getOriginalCard(mSelectedIdType)
            mIdTypeNoView.itemOnClickListener = null
            mIdTypeNoView.setIndicatorVisible(false)
        }
        // Decided for the card actually shown, which matters when a different Other card has been
        // picked.
        val editable = isEditableCard(passengerIdCard)
        mIdTypeNoView.setContent(passengerIdCard?.idNo ?: "")
        // A multi-card row stays enabled so it can be tapped even when its text can't be edited.
        mIdTypeNoView.setEnabled(isMultiOtherCards || editable)
        mIdTypeNoView.setContentEdit(editable)
        if (!editable) {
            mIdTypeNoView.setContentHint("")
        } else {
            mIdTypeNoView.setContentHint(Validator.formatInputMessage("证件号码"))
        }

        if (alertIfPassengerScopeExists()) return

        val idTypeNo: String? = ViewUtils.removeWhitespace(mIdTypeNoView.getContent())
        if (alertIfSelfIDIsEmpty(idTypeNo)) return
        if (alertIfBeneficiaryIDIsEmpty(idTypeNo)) return
        alertIfAddNewCard()
    }

    /**
     * Cash: plus666 family cards are never editable; otherwise editing needs no scope restriction
     * and either no card or a NORMAL-source card. Non-cash: editable unless the passenger is
     * beneficiary-type.
     */
    private fun isEditableCard(card: PassengerIdCard? = selectedCard()): Boolean {
        return if (isCash) {
            if (isPlus666Family()) {
                return false
            }
            // 限制本人或受益人购票时不可编辑；否则仅无证件或普通乘机人证件可编辑
            !isLimitSelfOrBeneficial() && (card == null || card.source == PassengerSource.NORMAL)
        } else {
            // 里程购买
            !isBeneficialPassenger()
        }
    }

    private fun isPlus666Family(): Boolean {
        return Passenger.isPlus666Family(mPassengerInfoWrapper.passenger)
    }

    /**
     * Locked only when the nation row is hidden and a beneficiary-type passenger's snapshot
     * already has a nation.
     */
    private fun canEditCountry(): Boolean {
        if (isShown(PassengerField.NATION)) {
            return true
        }
        if (isBeneficialPassenger()) {
            val copyPassenger = copyPassenger
            if (copyPassenger != null && !TextUtils.isEmpty(copyPassenger.nation)) {
                return false
            }
        }
        return true
    }

    /**
     * Delegates to PassengerScope.intersects with the flag from the arguments, which is 0 when
     * none was passed.
     */
    private fun isLimitSelfOrBeneficial(): Boolean {
        return PassengerScope.intersects(passengerScopeFlag, 48)
    }

    private fun isLimitBeneficial(): Boolean {
        return PassengerScope.intersects(passengerScopeFlag, 16)
    }

    /**
     * Benefit passengers, family passengers and combined passengers are all treated as
     * beneficiary-type here.
     */
    private fun isBeneficialPassenger(): Boolean {
        return (mPassengerInfoWrapper.isBenefitPassenger || isFamilyPassenger() || Passenger.isCombined(mPassengerInfoWrapper.passenger))
    }

    private fun isFamilyPassenger(): Boolean {
        return mPassengerInfoWrapper.isFamilyPassenger
    }

    private fun isSelectedPassport(): Boolean {
        return mSelectedIdType == IdType.PassPort
    }

    /**
     * With no type selected every field counts as required.
     */
    private fun isRequired(field: PassengerField): Boolean {
        val selectedIdType = mSelectedIdType ?: return true
        return passengerRule.getCardRule(selectedIdType).getFieldRule(field).isRequired()
    }

    /**
     * With no type selected every field counts as visible.
     */
    private fun isShown(field: PassengerField): Boolean {
        val selectedIdType = mSelectedIdType ?: return true
        return passengerRule.getCardRule(selectedIdType).getFieldRule(field).isVisible()
    }

    /**
     * A null derived birthday counts as a match. Example: ("19900101", "19900101") matches; (null,
     * "19900101") does not.
     */
    private fun isSameIdBirthday(inputBirthday: String?, idBirthday: String?): Boolean {
        if (idBirthday != null) {
            return idBirthday == inputBirthday
        }
        return true
    }

    /**
     * Locked only when the expiry row is hidden, the booking is non-cash, and the passenger's
     * snapshot card has an expiry.
     */
    private fun canEditExpiryDate(): Boolean {
        if (isShown(PassengerField.CARD_EXPIRE)) {
            return true
        }
        if (!isCash) {
            if (isBeneficialPassenger()) {
                val card = findCopyCard(mSelectedIdType)
                if (card != null &&
                    !TextUtils.isEmpty(card.expirationDate)
                ) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Locked only when the issuing country row is hidden and the beneficiary's snapshot card has a
     * non-blank issuing country.
     */
    private fun canEditIssuePlace(): Boolean {
        if (isShown(PassengerField.CARD_ISSUE)) {
            return true
        }
        if (isBeneficialPassenger()) {
            val card = findCopyCard(mSelectedIdType)
            if (card?.issuingCountry != null &&
                !card.issuingCountry.isNullOrBlank()
            ) {
                return false
            }
        }
        return true
    }

    private fun updateIssuePlaceView() {
        val isShown = isShown(PassengerField.CARD_ISSUE)
        mIssuePlaceView.visibility = if (isShown) View.VISIBLE else View.GONE
        mIssuePlaceView.required = isRequired(PassengerField.CARD_ISSUE)
        if (isShown) {
            mIssuePlaceView.isEnabled = canEditIssuePlace()
            val originCard = getOriginalCard(mSelectedIdType)
            // Clears the previous type's country before loading the new card's one, so an empty
            // card does not show the old value.
            passengerViewModel.setSelectedIssueCountry(null)
            passengerViewModel.initSelectedIssueCountry(originCard?.issuingCountry, null)
        }
    }

    /**
     * Writes the localized name followed by the upper-cased English name, either part empty when
     * missing.
     */
    internal fun updateIssuePlaceView(countryInfo: QueryCountryInfo.CountryInfo?) {
        val name = countryInfo?.name ?: ""
        val nameEn = countryInfo?.nameEn?.uppercase(Locale.getDefault()) ?: ""
        mIssuePlaceView.setContent(name + nameEn)
    }

    private fun updateIdTypeView() {
        mIdTypeView.setContent(mSelectedIdType!!.value)
    }

    /**
     * Both name pairs have their visibility and required state set, but only the required pair is
     * enabled and prefilled from the passenger.
     */
    private fun updateNameView() {
        mFirstNameView.required = isRequired(PassengerField.NAME_CN)
        mFirstNameView.visibility = if (isShown(PassengerField.NAME_CN)) View.VISIBLE else View.GONE
        mLastNameView.required = isRequired(PassengerField.NAME_CN)
        mLastNameView.visibility = if (isShown(PassengerField.NAME_CN)) View.VISIBLE else View.GONE
        mEnFirstNameView.required = isRequired(PassengerField.NAME_EN)
        mEnFirstNameView.visibility = if (isShown(PassengerField.NAME_EN)) View.VISIBLE else View.GONE
        mEnLastNameView.required = isRequired(PassengerField.NAME_EN)
        mEnLastNameView.visibility = if (isShown(PassengerField.NAME_EN)) View.VISIBLE else View.GONE

        val isEditableCard = isEditableCard()

        if (isRequired(PassengerField.NAME_EN)) {
            mEnLastNameView.isEnabled = isEditableCard
            mEnFirstNameView.isEnabled = isEditableCard
            updateItemViewIfNoInput(mEnLastNameView, passenger.surnameEn)
            updateItemViewIfNoInput(mEnFirstNameView, passenger.nameEn)
        } else {
            mLastNameView.isEnabled = isEditableCard
            mFirstNameView.isEnabled = isEditableCard
            updateItemViewIfNoInput(mLastNameView, passenger.surnameCn)
            updateItemViewIfNoInput(mFirstNameView, passenger.nameCn)
        }
    }

    private fun updateEmailView() {
        updateItemViewIfNoInput(mEmailView, passenger.email)
    }

    private fun updateMemberNoView() {
        val isShown = isShown(PassengerField.MEMBER_NO)
                && (passenger.source != PassengerSource.PLUS666_FAMILY)
        mMemberNoView.visibility = if (isShown) View.VISIBLE else View.GONE
        mMemberNoView.required = isRequired(PassengerField.MEMBER_NO)
        updateItemViewIfNoInput(mMemberNoView, passenger.mileageCard)
    }

    /**
     * Fills only a blank field, so text already typed or scanned survives a type change.
     */
    private fun updateItemViewIfNoInput(editView: CommonEditItemView?, value: String?) {
        val currentContent = editView?.getContent()
        if (!currentContent.isNullOrBlank()) return
        editView?.setContent(value)
    }

    /**
     * Derives the type label from birthday and first flight date, or clears it with a hint. The ID
     * number becomes optional only for domestic cash infants, matching checkIdTypeNo.
     */
    private fun updatePassengerTypeView() {
        val birthdayText: String? = mBirthdayView.getContent()
        // ticket passenger type
        val date: Date? = DateUtil.parseCompactDate(birthdayText)
        if (date != null) {
            mPassengerTypeView.setContent(
                PassengerTypeUtil.getPassengerTypeTextByBirthday(
                    date,
                    toDate(mFlightDate)
                )
            )
            mPassengerTypeView.setContentHint(null)
        } else {
            mPassengerTypeView.setContent(null)
            mPassengerTypeView.setContentHint(getString(R.string.ticket_book__passenger_info__et_passenger_type_hint_text))
        }
        // Reset to required before the infant exception, so changing away from infant makes the
        // number required again.
        mIdTypeNoView.required = true
        //现金购票，进行一些比较特殊处理
        if (!mInternation && isCash) {
            val passengerTypeText = ViewUtils.removeWhitespace(mPassengerTypeView.getContent())
            if (!TextUtils.isEmpty(passengerTypeText) && (getString(R.string.ticket_book__passenger_info__baby_text) == passengerTypeText)) {
                mIdTypeNoView.required = false
            }
        }
        mPassengerTypeView.setRequired(isRequired(PassengerField.PASSENGER_TYPE))
    }

    private fun updateBirthdayView() {
        autoCalBirthday(true)
    }

    /**
     * 所选证件可推算生日时用证件号填充生日并禁止编辑，否则允许手动填写。
     */
    private fun autoCalBirthday(alertCover: Boolean) {
        val original = mBirthdayView.getContent()
        val realBirth: String? = passenger.birthday?.toString()
        // ID and Hkmtprid always fill birthday from the number, even with a null result, and lock
        // the row. FPRId does so only for an 18-character number.
        if (IdType.ID === mSelectedIdType) {
            mBirthdayView.setContentHint(getString(R.string.ticket_book__passenger_info__et_birthday_hint_auto_fill_text))
            mBirthdayView.setEnabled(false)
            mBirthdayView.setIndicatorVisible(false)
            val birthdayWithId = calBirthdayWithId()
            mBirthdayView.setContent(birthdayWithId)
        } else if ((IdType.Hkmtprid === mSelectedIdType)) {
            mBirthdayView.setContentHint(getString(R.string.ticket_book__passenger_info__et_birthday_hint_auto_fill_text))
            val newDate = calBirthdayWithHkmtprid()
            mBirthdayView.setContent(newDate)
            mBirthdayView.setEnabled(false)
            mBirthdayView.setIndicatorVisible(false)
        } else if ((IdType.FPRId === mSelectedIdType) && mIdTypeNoView.getContent()?.length == 18) {
            val newDate = calBirthdayWithHkmtprid()
            mBirthdayView.setContent(newDate)
            mBirthdayView.setContentHint(getString(R.string.ticket_book__passenger_info__et_birthday_hint_auto_fill_text))
            mBirthdayView.setEnabled(false)
            mBirthdayView.setIndicatorVisible(false)
        } else {
            mBirthdayView.setContentHint(getString(R.string.ticket_book__passenger_info__et_birthday_hint_text))
            mBirthdayView.setEnabled(true)
            mBirthdayView.setIndicatorVisible(true)
            // A manual type restores the stored birthday only when the row is empty, so a typed
            // value survives.
            if (alertCover && TextUtils.isEmpty(original)) {
                mBirthdayView.setContent(realBirth)
            }
        }
    }

    /**
     * 计算出生日期。
     */
    private fun calBirthdayWithHkmtprid(): String? {
        // Shared by Hkmtprid and FPRId, and uses getBirthdayFromIdCard rather than the ID-number
        // helper.
        return getBirthdayFromIdCard(
            ViewUtils.removeWhitespace(
                mIdTypeNoView.getContent()
            )
        )
    }

    private fun calBirthdayWithId(): String? {
        return getBirthdayFromIdNumber(
            ViewUtils.removeWhitespace(
                mIdTypeNoView.getContent()
            )
        )
    }

    /**
     * 计算出身份证号计算得出的birthday. 如果不是正规的身份证号, 或者计算失败就返回null.
     */
    private fun calBirthdayIfWithId(): String? {
        if (mSelectedIdType === IdType.ID) {
            return calBirthdayWithId()
        } else {
            // With a non-ID type selected, a stored ID card still supplies a derived birthday for
            // comparison.
            val idCard = getOriginalCard(IdType.ID)
            if (idCard != null && idCard.idNo != null) {
                return getBirthdayFromIdNumber(idCard.idNo)
            }
        }
        return null
    }

    /**
     * 用证件号推算的生日与填写的生日比对
     */
    private fun findBirthdayDiffWithId(checkManagerNextTask: (IdType, String, String?) -> Boolean): Boolean {
        // Compares the birthday entered, held in mTempPassenger, not the passenger's stored one.
        val birthdayNow = mTempPassenger.birthday?.toString()
        // Hkmtprid and FPRId are compared with their own derived birthday. Other types fall back
        // to an ID card, and the dialog then names the ID type.
        return if (mSelectedIdType === IdType.Hkmtprid || mSelectedIdType === IdType.FPRId) {
            val newDate = calBirthdayWithHkmtprid()
            if (newDate != null) {
                checkManagerNextTask.invoke(mSelectedIdType!!, newDate, birthdayNow)
            } else {
                false
            }
        } else {
            // not valid id card.check if exits id
            val newDate = calBirthdayIfWithId()
            if (newDate != null) {
                checkManagerNextTask.invoke(IdType.ID, newDate, birthdayNow)
            } else {
                false
            }
        }
    }

    /**
     * The required mark becomes INVISIBLE rather than GONE, keeping its space. A stored gender is
     * applied only when nothing is checked yet.
     */
    private fun updateGenderGroupView() {
        mSexRequiredTextView.visibility = if (isRequired(PassengerField.GENDER)) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        mGenderLayout.visibility = if (isShown(PassengerField.GENDER)) View.VISIBLE else View.GONE
        if (isShown(PassengerField.GENDER)) {
            if (R.id.femaleBtn != mGenderGroup.checkedRadioButtonId &&
                R.id.maleBtn != mGenderGroup.checkedRadioButtonId
            ) {
                val gender = passenger.gender
                if (gender == "M") {
                    mGenderGroup.check(R.id.maleBtn)
                } else if (gender == "F") {
                    mGenderGroup.check(R.id.femaleBtn)
                } else {
                    mGenderGroup.clearCheck()
                }
            }
        }
    }

    /**
     * Blank content shows the fixed cash or points note. Otherwise the HTML is rendered with
     * clickable links through LinkMovementMethod, with auto-linking turned off.
     */
    private fun initTopTipView(content: String?) {
        if (content.isNullOrBlank()) {
            if (isCash) {
                mTopTipView.setText(R.string.ticket_book__passenger_info__tv_cash_note_text)
            } else {
                mTopTipView.setText(R.string.ticket_book__passenger_info__tv_point_note_text)
            }
            mTopTipView.visibility = View.VISIBLE
        } else {
            mTopTipView.visibility = View.VISIBLE
            mTopTipView.text = Html.fromHtmlWithBreaks(content)
            mTopTipView.setAutoLinkMask(0)
            mTopTipView.isClickable = true
            mTopTipView.isLongClickable = false
            mTopTipView.setLinksClickable(true)
            mTopTipView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Nation choices go through SelectListActivity and onActivityResult into the view model, which
     * feeds updateCountryView.
     */
    private fun initCountryView() {
        mCountryView.itemOnClickListener = View.OnClickListener { view: View? ->
            val intent = Intent(requireContext(), SelectListActivity::class.java)
            val bundle = bundleOf(
                SelectListActivity.SEARCH_FOR_KEY to
                        SelectListActivity.SEARCH_FOR_COUNTRY_KEY,
                SelectListActivity.PAGE_TITLE_KEY to
                        getString(R.string.ticket_book__passenger_info__tv_country_page_title),
                SelectListActivity.EDIT_TEXT_KEY to
                        getString(R.string.ticket_book__passenger_info__tv_country_page_edit)
            )
            intent.putExtras(bundle)
            startActivityForResult(intent, SEARCH_NATION_COUNTRY_RESULT)
        }

        passengerViewModel.countryLive
            .observe(this) { countryLive -> updateCountryView(countryLive) }
    }

    /*
     * 生日日期选择框
     */
    private fun showBirthdayPopWindow() {
        val selectDatePopupWindow = run {
            val calendar = CalendarUtil.getCalendar()
            val nowYear = calendar.get(Calendar.YEAR)
            // The wheel spans from year Y-200 to the current year Y, opening at the current
            // birthday or today.
            calendar.add(Calendar.YEAR, -200)
            val fromYear = calendar.get(Calendar.YEAR)
            val date = (DateUtil.parseCompactDate(mBirthdayView.getContent()) ?: Date())
            val selectDate = CalendarUtil.toCalendar(date)
            SelectDatePopupWindow(requireActivity(), fromYear, nowYear, selectDate)
        }
        selectDatePopupWindow.setTitleText(R.string.ticket_book__pay_order_dialog_birthday_title_text)
        // The chosen date text is parsed loosely and rewritten in the compact form the birthday
        // checks parse.
        selectDatePopupWindow.setOnSelectDateListener { dateSelectBean ->
            val birthday: String? = run {
                val date: Date? =
                    DateUtil.parseLooseIsoDate(dateSelectBean.dateText)
                DateUtil.formatCompactDate(date)
            }
            mBirthdayView.setContent(birthday)
        }
        SoftInputUtil.hideSoftInput(requireActivity())
        selectDatePopupWindow.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /*
     * 证件类型选择框
     */
    private fun showIdTypePopWindow(idTypeStrs: List<IdType>) {
        // 开启 pop
        val finallyIdType: List<IdType> = idTypeStrs.filter {
            // Applies the same OTA and TC limits as defaultIdType, so the popup cannot offer a
            // type onCreate would have replaced.
            val parentFilter = !(isOta && (it == IdType.Seaman || it == IdType.Other || it == IdType.OtherValidCard)) &&
                    !(isTc && it != IdType.ID && it != IdType.PassPort)

            parentFilter
        }
        if (Passenger.isPlus666Family(passenger) && finallyIdType.isEmpty()) {
            Utils.showToastRes(R.string.plus_family_member_no_available_id_type_tip)
            return
        }
        // onIdTypeSelected is subscribed on RxBus under a tag named after this popup class, and
        // that is where a pick is handled.
        val selectJiFenIdCardWheelPopupWindow = SelectJiFenIdCardWheelPopupWindow(
            getContext(),
            finallyIdType,
            mSelectedIdType
        )
        selectJiFenIdCardWheelPopupWindow.setTitle(R.string.ticket_book__pay_order_dialog_idtype_title_text)
        SoftInputUtil.hideSoftInput(activity)
        selectJiFenIdCardWheelPopupWindow.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    private fun showExpiryDatePopWindow() {
        // 开启 pop
        val selectDatePopupWindow = run {
            val calendar = CalendarUtil.getCalendar()
            // The range is Y-100 to Y+100: the calendar moves back 100 years, then forward 200.
            calendar.add(Calendar.YEAR, -100)
            val fromYear = calendar.get(Calendar.YEAR)
            calendar.add(Calendar.YEAR, 200)
            val nowYear = calendar.get(Calendar.YEAR)
            val date = (DateUtil.parseCompactDate(mExpiryDateView.getContent()) ?: Date())
            val selectDate = CalendarUtil.toCalendar(date)
            SelectDatePopupWindow(requireActivity(), fromYear, nowYear, selectDate)
        }
        selectDatePopupWindow.setTitleText(R.string.ticket_book__pay_order_dialog_expire_date_title_text)
        selectDatePopupWindow.setOnSelectDateListener { dateSelectBean ->
            val expiryDate: String? = run {
                val date: Date? =
                    DateUtil.parseLooseIsoDate(dateSelectBean.dateText)
                DateUtil.formatCompactDate(date)
            }
            mExpiryDateView.setContent(expiryDate)
        }
        SoftInputUtil.hideSoftInput(requireActivity())
        selectDatePopupWindow.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * The dialog is created once and reused. Picking a card refreshes the number, names, issuing
     * country and expiry for that card.
     */
    private fun showChooseOtherCardsDialog() {
        SoftInputUtil.hideSoftInput(activity)
        chooseOtherCardsDialog =
            chooseOtherCardsDialog ?: ChooseCardDialog(requireContext(), otherCards) { card ->
                selectedOtherCard = card
                updateIdTypeNoView()
                updateNameView()
                updateIssuePlaceView()
                updateExpiryDateView()
            }
        selectedOtherCard?.let { chooseOtherCardsDialog?.selectCard(it) }
        chooseOtherCardsDialog?.showAtLocation(view, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * The label opens the area-code picker. The mobile is prefilled only when the stored area code
     * suits the type: Chinese for ID and military types, any non-empty one otherwise.
     */
    private fun initPhone() {
        mPhoneAreaNoView.itemLabelOnclickListener = View.OnClickListener {
            val intent = Intent(context, SelectListActivity::class.java)
            //indicate that  to choose areacode
            intent.putExtra(
                SelectListActivity.SEARCH_FOR_KEY,
                SelectListActivity.SEARCH_FOR_AREACODE_KEY
            )
            //指定列表页面标题
            intent.putExtra(
                SelectListActivity.PAGE_TITLE_KEY,
                getString(R.string.ticket_book__passenger_info__tv_areacode_page_title)
            )
            intent.putExtra(
                SelectListActivity.EDIT_TEXT_KEY,
                getString(R.string.ticket_book__passenger_info__tv_areacode_page_edit)
            )
            startActivityForResult(intent, SEARCH_EXTRAINFO_AREACODE_RESULT)
        }

        if (shouldBeCHAreaCode(mPassengerInfoWrapper.selectedIdType)) {
            if (!PhoneNumberUtil.isChinaCountryCode(passenger.areaCode)) {
                mPhoneAreaNoView.setContent("")
            } else {
                mPhoneAreaNoView.setContent(passenger.mobile)
            }
        } else {
            if (TextUtils.isEmpty(passenger.areaCode)) {
                mPhoneAreaNoView.setContent("")
            } else {
                mPhoneAreaNoView.setContent(passenger.mobile)
            }
        }
        initAreaCodeView(passenger.areaCode, mPassengerInfoWrapper.selectedIdType)
    }

    /**
     * Defaults to the current type. initPhone passes the wrapper's type because mSelectedIdType is
     * not yet set while initView runs.
     */
    private fun shouldBeCHAreaCode(selectdIdType: IdType? = mSelectedIdType): Boolean {
        return (selectdIdType === IdType.ID || selectdIdType === IdType.CardSoldiers || selectdIdType === IdType.MilitaryOfficer)
    }

    /**
     * An empty code falls back to the CN area code. Types that need a Chinese code override any
     * stored code with it.
     */
    private fun initAreaCodeView(areaCodeStr: String? = null, alreadySelectedIdType: IdType?) {
        if (areaCodeStr == null || areaCodeStr.isEmpty()) {
            //若外面没有传递区号值,给予默认的 区号值 中国+86
            updateAreaCodeView(QueryCountryInfo.CountryInfo.CN().areaCode)
        } else {
            if (shouldBeCHAreaCode(alreadySelectedIdType)) {
                updateAreaCodeView(QueryCountryInfo.CountryInfo.CN().areaCode)
            } else {
                updateAreaCodeView(areaCodeStr)
            }
        }
    }

    /**
     * Any code PhoneNumberUtil treats as Chinese is shown and stored as "86". The same value also
     * goes to the view model, which checkPhone reads back.
     */
    private fun updateAreaCodeView(areaCodeStr: String?) {
        var areaCodeStr = areaCodeStr
        mPhoneAreaNoView.setTitle("手机号")
        if (PhoneNumberUtil.isChinaCountryCode(areaCodeStr)) {
            // 中国区号统一为 86
            areaCodeStr = "86"
        }
        mPhoneAreaNoView.setAreaCode(areaCodeStr)
        passengerViewModel.setSelectedAreaCode(areaCodeStr)
    }

    /**
     * update extraInfo related ui
     */
    private fun initExtraInfoViewIfNeed() {
        if (needExtraInfo()) {
            if (mPassengerAddressUI == null) {
                mPassengerAddressUI = PassengerExtraInfoUI(
                    requireContext(),
                    mExtraInfoViewStub,
                    passengerViewModel,
                    true,
                    { intent, requestCode ->
                        startActivityForResult(
                            intent,
                            requestCode
                        )
                    },
                    { message, targetView -> if (targetView != null) showRequiredFieldError(message.orEmpty(), targetView) }
                )
                initExtraInfoView()
                //only first need show
                ensureExtraInfo()
            }
            mPassengerAddressUI?.setPanelVisibility(View.VISIBLE)
        } else {
            mPassengerAddressUI?.setPanelVisibility(View.GONE)
        }
    }

    /**
     * Each live value drives one panel field. Observers use the fragment as owner and reach the
     * panel through a null-safe call.
     */
    private fun initExtraInfoView() {
        // 选择国家
        passengerViewModel.extraCountryLiveData
            .observe(this) { countryLive -> mPassengerAddressUI?.showDestinationCountry(countryLive) }

        // 选择省, 城市等
        passengerViewModel.extraProvinceLiveData
            .observe(this) { countryLive -> mPassengerAddressUI?.showDestinationProvince(countryLive) }
        passengerViewModel.extraTelAreaCodeLiveData
            .observe(this) { areaCode -> mPassengerAddressUI?.updateTelAreaCode(areaCode) }
        passengerViewModel.residencyCountryLiveData
            .observe(this) { countryLive -> mPassengerAddressUI?.showResidencyCountry(countryLive) }
        passengerViewModel.residencyProvinceLiveData
            .observe(this) { countryLive -> mPassengerAddressUI?.showResidencyProvince(countryLive) }
        passengerViewModel.residencyCityLiveData
            .observe(this) { countryLive -> mPassengerAddressUI?.showResidencyCity(countryLive) }
    }

    /**
     * Does nothing when the passenger has no stored extra info.
     */
    private fun ensureExtraInfo() {
        val extraInfo = passenger.extraInfo ?: return

        mPassengerAddressUI?.fillExtraInfo(extraInfo)
    }

    /**
     * The left button sends the user to the booking home; the right button only closes the dialog
     * so they can edit.
     */
    private fun showPassengerTypeMissmatchDialog(message: String) {
        val dialog = AppDialog(requireContext())
        dialog.setHtmlContent(message)
        dialog.setLeftText(getString(R.string.back_home))
        dialog.setRightText(getString(R.string.remodify))
        dialog.setClickListener(object : AppDialog.OnClickListener {
            override fun onCancelBtnClick(): Boolean {
                MainActivity.gotoBookTicketPage(requireContext())
                return true
            }

            override fun onConfirmBtnClick(): Boolean {
                return true
            }
        })
        dialog.show()
    }

    /**
     * Joins the allowed type names with "、" into an HTML tip. Returns null when there are no types
     * or the fragment is detached.
     */
    fun passengerErrorIdTypeTip(): String? {
        val idTypeSet = ID_TYPES.joinToString("、", transform = { it.value })
        if (idTypeSet.isNotBlank()) {
            return context?.getString(R.string.book_passenger_within_id_type_tip_html, idTypeSet)
        }
        return null
    }

    /**
     * Shows a non-cancellable dialog with only the left button. Pressing it runs the extra
     * callback, then focuses the target and scrolls it into view.
     */
    private fun showRequiredFieldError(
        message: String,
        targetView: View,
        doAfterDialogConfirmed: (() -> Unit)? = null
    ) {
        val dialog = AppDialog(requireContext())
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCloseVisible(false)
        dialog.setLeftVisible(true)
        dialog.setRightVisible(false)
        dialog.setLeftText(getString(R.string.dialog_btn_known))
        dialog.setHtmlContent(message)
        dialog.setClickListener(object : AppDialog.OnClickListener {
            override fun onCancelBtnClick(): Boolean {
                doAfterDialogConfirmed?.invoke()
                focusRequiredField(targetView)
                scrollRequiredFieldIntoView(targetView)
                return true
            }

            override fun onConfirmBtnClick(): Boolean {
                return true
            }
        })
        dialog.show()
    }

    /**
     * Used by the birthday mismatch dialog. Confirm continues the chain; back leaves it stopped so
     * the birthday can be corrected.
     */
    private fun birthdayDiffResetListener(): AppDialog.OnClickListener {
        return object : AppDialog.OnClickListener {
            override fun onCancelBtnClick(): Boolean {
                return false
            }

            override fun onConfirmBtnClick(): Boolean {
                mCheckManager.next()
                return true
            }
        }
    }

    /**
     * The extra-info panel sees every result first. Then scan results need resultCode 1000, and
     * picker results need RESULT_OK and data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPassengerAddressUI?.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_SCAN_PASSENGER_CERT -> {
                if (resultCode == 1000) {
                    (data?.getSerializableExtra("data")
                        as? OcrRecognizeData)?.let(::applyPassengerScanResult)
                }
            }

            SEARCH_NATION_COUNTRY_RESULT -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val selectedGroup = data.getParcelableExtra<QueryCountryInfo.CountryInfo?>(
                        SelectListActivity.EXTRA_RESULT_KEY
                    )
                    passengerViewModel.setSelectedCountry(selectedGroup)
                    passengerViewModel.setSelectedCountry(selectedGroup)
                }
            }

            SEARCH_ISSUING_COUNTRY_RESULT -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val selectedGroup = data.getParcelableExtra<QueryCountryInfo.CountryInfo?>(SelectListActivity.EXTRA_RESULT_KEY)
                    passengerViewModel.setSelectedIssueCountry(selectedGroup)
                }
            }

            SEARCH_EXTRAINFO_AREACODE_RESULT -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val selectedGroup = data.getParcelableExtra<QueryCountryInfo.CountryInfo?>(SelectListActivity.EXTRA_RESULT_KEY)
                    // A selection without an area code is ignored.
                    selectedGroup?.areaCode?.let { areaCode ->
                        updateAreaCodeView(areaCode)
                    }
                }
            }
        }
    }

    /**
     * Registered from attach to detach, so RxBus can deliver onIdTypeSelected only while attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        RxBus.get().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        RxBus.get().unregister(this)
    }

    private fun showToast(content: String?) {
        Utils.showToast(content)
    }

    /**
     * The dialog is built from the plain message, and the link-rendered text replaces it only when
     * a customer-service target is given and rendering succeeds. The left button shows only with
     * non-blank cancel text.
     */
    private fun showConfirmDialog(
        msg: String, confirmText: String = getString(R.string.dialog_btn_known),
        cancelText: String? = null, listenerConfirm: OnClickListener? = null,
        listenerCancel: OnClickListener? = null,
        target: CustomerServiceTarget? = null
    ) {
        var content: CharSequence = msg
        if (target != null) {
            val clickable = CustomerServiceTextRenderer.renderTextWithLink(
                requireContext(),
                msg,
                target
            )
            if (clickable != null) {
                content = clickable
            }
        }

        val dialog = AppDialog.create(context, msg)
        if (target != null) {
            dialog.setContentText(content)
        }
        dialog.setTitle(getString(R.string.dialog_title_alert))
        dialog.setCloseVisible(false)
        dialog.setRightText(confirmText)
        dialog.setLeftText(cancelText)
        dialog.setLeftVisible(!cancelText.isNullOrBlank())
        dialog.setClickListener(object : AppDialog.OnClickListener {
            override fun onConfirmBtnClick(): Boolean {
                listenerConfirm?.onClick()
                return true
            }

            override fun onCancelBtnClick(): Boolean {
                listenerCancel?.onClick()
                return true
            }
        })
        dialog.show()
    }

    /**
     * Null, empty or unparsable input gives the current time, so date comparisons never receive
     * null.
     */
    private fun toDate(dateString: String?): Date {
        val localDate = dateString?.let { DateUtil.parseCompactDate(it) }
        return localDate ?: CalendarUtil.getNow()
    }

    /**
     * Example: mFlightDate "A" with last-segment date "B" gives [A, B]; without a last-segment
     * date it gives [A].
     */
    private fun segDates(): MutableList<String> {
        val dates = mutableListOf<String>()
        dates.add(mFlightDate)
        if (lastSegFlightDate != null) {
            dates.add(lastSegFlightDate!!)
        }
        return dates
    }

    /**
     * Index 0 reports the type as unsupported, with separate wording when pricing is the cause.
     * Other indexes suggest a change: an ADT type is paired with the CHD label, and any other type
     * with the INF label.
     */
    private fun passengerTypeErrorTip(error: CheckPassengerType): String {
        val diffType: Int = error.index
        val type = error.passengerType
        val result: String
        if (diffType == 0) {
            //不支持订座的情况
            val desc = PassengerType.codeToLabel(type, context)
            result = if (error.isPriceUnsupported) {
                getString(
                    R.string.edit_passenger_type_error_nonsupport,
                    desc
                )
            } else {
                getString(
                    R.string.edit_passenger_type_error,
                    desc
                )
            }
        } else {
            if ("ADT" == type) {
                val otherInf = PassengerType.codeToLabel(
                    "CHD", context
                )
                val inf = PassengerType.codeToLabel(type, context)
                result = getString(
                    R.string.edit_passenger_type_change,
                    otherInf, inf
                )
            } else {
                val otherAdt =
                    PassengerType.codeToLabel("INF", context)
                val adt = PassengerType.codeToLabel(
                    type,
                    context
                )

                result = (getString(
                    R.string.edit_passenger_type_change,
                    otherAdt, adt
                ))
            }
        }
        return result
    }

    /**
     * Types for which a domestic optional expiry is still compared with the last segment date and
     * stored in checkExpiryDate.
     */
    private fun isAMI(): Boolean {
        return (mSelectedIdType === IdType.ReentryPermit  //内地人才返乡证
                || mSelectedIdType === IdType.TWCompatriots  //台湾同胞来往内地通行证
                || mSelectedIdType === IdType.MilitaryOfficer  //军官证
                || mSelectedIdType === IdType.CivilianCadreCertificate //文职干部证
                || mSelectedIdType === IdType.CardSoldiers  //士兵证
                || mSelectedIdType === IdType.SergeantCard //中士军官证
                || mSelectedIdType === IdType.CivilianCertificate //军队文职人员证
                || mSelectedIdType === IdType.EmployeeCard //职工证
                || mSelectedIdType === IdType.ArmedPoliceOfficerCertificate //武警军官证
                || mSelectedIdType === IdType.ArmedPoliceSoldierCertificate //武警士官证
                || mSelectedIdType === IdType.HouseholdRegister //户口簿
                || mSelectedIdType === IdType.StudentIdCard//学生证
                || mSelectedIdType === IdType.BirthCertificate//出生证
                || mSelectedIdType === IdType.AuthorityIdCertificate//当地公安机关、公安厅证明
                || mSelectedIdType === IdType.OtherValidCard// 其他有效证件
                || mSelectedIdType === IdType.Other)// 其他
    }

    /**
     * For Other, the snapshot card with the chosen Other card's id; otherwise found by type with
     * the scope option. Returns null without a snapshot.
     */
    private fun findCopyCard(idType: IdType?): PassengerIdCard? {
        val copyPassenger = copyPassenger
        if (copyPassenger != null) {
            if (IdType.Other === idType) {
                val otherCard = selectedOtherCard
                if (otherCard != null)
                    return copyPassenger.cards.firstOrNull { it.id == otherCard.id }
            } else {
                return PassengerUtils.findCardByTypeWithOptions(
                    copyPassenger.cards, idType, isLimitSelfOrBeneficial(), true,
                )
            }
        }
        return null
    }

    /**
     * Other always maps to selectedOtherCard; other types are looked up among the passenger's
     * cards with the scope option.
     */
    private fun getOriginalCard(idType: IdType?): PassengerIdCard? {
        if (idType == null) return null
        if (idType == IdType.Other) {
            return selectedOtherCard
        }
        return PassengerUtils.findCardByTypeWithOptions(
            passenger.cards, idType, isLimitSelfOrBeneficial(), true,
        )
    }

    /**
     * A positive card id is matched by id. Otherwise the first card whose type key equals the
     * request's or whose type is the selected type wins. Returns null when nothing matches.
     */
    private fun getNewCardId(
        passenger: Passenger,
        idCard: EditPassengerIdCard
    ): PassengerIdCard? {

        var compareIdCard: PassengerIdCard? = null
        val id = idCard.id ?: 0L
        // 有证件id时按id匹配，否则按证件类型匹配
        for (item in passenger.cards) {
            if (id > 0) {
                if (idCard.id == item.id) {
                    compareIdCard = item
                    break
                }
            } else if (item.idType.key == idCard.idType || item.idType == mSelectedIdType) {
                compareIdCard = item
                break
            }
        }
        return compareIdCard
    }

    /**
     * The only button with an action opens the profile page through H5Router; the other only
     * closes.
     */
    private fun showModifySelfID(message: String) {
        showConfirmDialog(
            message,
            getString(R.string.dialog_btn_to_add),
            getString(R.string.dialog_btn_not_add),
            object : OnClickListener {
                override fun onClick() {
                    H5Router.createFragmentNav(this@PassengerFragment, "/user/profile").start()
                }
            },
            null, target = null
        )
    }

    /**
     * Plain callback used by showConfirmDialog so button actions need no parameters.
     */
    interface OnClickListener {
        fun onClick()
    }

    companion object {

        // 编辑乘机人返回结果
        const val EXTRA_KEY_RETURN: String = "EXTRA_KEY_RETURN"

        // 乘机人
        const val EXTRA_KEY_PASSENGER: String = "EXTRA_KEY_PASSENGER"

        // 支持的乘客类型
        const val EXTRA_KEY_SUPPORT_PASSENGER_TYPES: String = "EXTRA_KEY_SUPPORT_PASSENGER_TYPES"

        // 价格计算用的乘客类型
        const val EXTRA_KEY_SUPPORT_PASSENGER_TYPES_FOR_PRICE: String =
            "EXTRA_KEY_SUPPORT_PASSENGER_TYPES_FOR_PRICE"

        // 额外信息类型
        const val EXTRA_KEY_PASSENGER_EXTRAINFO_TYPE: String = "EXTRA_KEY_PASSENGER_EXTRAINFO_TYPE"

        // 航程类型
        const val EXTRA_KEY_TRIP_TYPE: String = "EXTRA_KEY_TRIP_TYPE"

        // 是否是国际航段
        const val EXTRA_KEY_INTERNATION: String = "EXTRA_KEY_INTERNATION"

        // 是否是现金购票
        const val EXTRA_KEY_CASH: String = "EXTRA_KEY_CASH"

        // 证件类型
        const val EXTRA_KEY_WITHIN_ID_TYPES: String = "EXTRA_KEY_WITHIN_ID_TYPES"

        // 国际航段（会标注国际航班地区类型）
        const val EXTRA_KEY_ASSEMBLE_AREA_TYPE: String = "EXTRA_KEY_ASSEMBLE_AREA_TYPE"

        // 航班日期
        const val EXTRA_KEY_FLIGHT_DATE: String = "EXTRA_KEY_FLIGHT_DATE"
        const val EXTRA_KEY_LAST_SEG_FLIGHT_DATE: String = "EXTRA_KEY_LAST_SEG_FLIGHT_DATE"

        const val EXTRA_KEY_PASSENGER_SCOPE_FLAG: String = "EXTRA_KEY_PASSENGER_SCOPE_FLAG"

        const val EXTRA_KEY_OTA: String = "EXTRA_KEY_OTA"
        const val EXTRA_KEY_TC: String = "EXTRA_KEY_TC"
        const val EXTRA_KEY_PRODUCT_CODE: String = "EXTRA_KEY_PRODUCT_CODE"

        const val EXTRA_KEY_LAST_FLIGHT_DATE: String = "EXTRA_KEY_LAST_FLIGHT_DATE"

        /**
         * Obtains a new instance of [PassengerFragment].
         *
         * @return A new instance fragment [PassengerFragment].
         */
        @JvmStatic
        fun newInstance(args: Bundle?): PassengerFragment {
            return createFragment(args)
        }

        /**
         * 创建fragment的快捷方法
         */
        fun createFragment(args: Bundle?): PassengerFragment {
            val fragment: PassengerFragment = PassengerFragment()
            fragment.setArguments(args ?: Bundle())
            return fragment
        }


        /**
         * Request codes routed in onActivityResult. The public extra-info codes are not matched in
         * that when, but those results still reach mPassengerAddressUI.onActivityResult first.
         */
        private const val REQUEST_CODE_SCAN_PASSENGER_CERT = 90

        private const val SEARCH_ISSUING_COUNTRY_RESULT = 100

        private const val SEARCH_NATION_COUNTRY_RESULT = 200
        const val SEARCH_EXTRAINFO_CITY_RESULT: Int = 500
        const val SEARCH_EXTRAINFO_PROVINCE_RESULT: Int = 400
        private const val SEARCH_EXTRAINFO_AREACODE_RESULT = 300
        const val SEARCH_EXTRAINFO_TEL_AREACODE_RESULT: Int = 800
        const val SEARCH_EXTRAINFO_RESIDENCY_PROVINCE_RESULT: Int = 600
        const val SEARCH_EXTRAINFO_RESIDENCY_COUNTRY_RESULT: Int = 700
    }

}
