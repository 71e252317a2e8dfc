/*
 * Drives a panel of extra passenger contact and address fields during ticket booking. The panel is
 * inflated on first show; it fills its fields from a PassengerExtraInfo, opens SelectListActivity
 * pickers through the caller's launcher, and checks each field before booking. Picker results come
 * back through onActivityResult, which routes them by request code to setters on
 * PassengerExtraInfoViewModel. The public show methods and updateTelAreaCode write chosen values
 * into the fields. The info object is shared state: fill steps read from it, and each passing
 * check writes its value back into it. setPanelVisibility(View.VISIBLE) must run first, since
 * until then the view holder is null and fill and show calls change no view.
 */
package com.melrefen.airlines.ui.flight.book

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewStub
import androidx.core.os.bundleOf
import com.melrefen.airlines.api.model.passenger.PassengerExtraInfo
import com.melrefen.airlines.common.validation.Validator
import com.melrefen.airlines.model.airport.DestinationInfo
import com.melrefen.airlines.model.airport.ResidenceInfo
import com.melrefen.airlines.repo.response.QueryCountryInfo
import com.melrefen.airlines.repo.response.QueryProvinceInfo
import com.melrefen.airlines.ui.airport.SelectListActivity
import com.melrefen.airlines.ui.passenger.PassengerExtraInfoViewModel
import com.melrefen.airlines.ui.passenger.PassengerExtroInfoViewHolder
import com.melrefen.airlines.view.CommonEditItemView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.ToastUtil
import com.zalnolia.hnairlib.utils.ViewUtils
import java.util.Locale

/**
 * Holds the panel state for one passenger. If viewModel is null, picker results are dropped and
 * the LiveData-backed checks report their hint and fail. If errorHandler is null, every message
 * goes to a toast.
 */
class PassengerExtraInfoUI(
  private val context: Context,
  private val viewStub: ViewStub,
  private val viewModel: PassengerExtraInfoViewModel?,
  private val extraEnabled: Boolean,
  private val launcher: (intent: Intent, requestCode: Int) -> Unit,
  private val errorHandler: ((msg: String?, view: CommonEditItemView?) -> Unit)?
) {
  /**
   * Request codes for the five pickers. They must stay distinct, because onActivityResult tells
   * results apart only by this code.
   */
  companion object {
    private const val REQ_SELECT_AREA_CODE = 800
    private const val REQ_SELECT_RESIDENCE_COUNTRY = 700
    private const val REQ_SELECT_RESIDENCE_PROVINCE = 600
    private const val REQ_SELECT_DESTINATION_CITY = 500
    private const val REQ_SELECT_RESIDENCE_CITY = 400
  }

  /**
   * Collected values: fill steps copy them into empty fields, passing checks write the entered
   * text back, and fillExtraInfo replaces the whole object.
   */
  var info = PassengerExtraInfo()
  /**
   * Residence and destination selections, set by bindAddressInfo and the show methods; readable
   * from outside but written only here.
   */
  var residenceProvince: QueryProvinceInfo.CityInfo? = null
    private set
  var residenceCountry: QueryCountryInfo.CountryInfo? = null
    private set
  var selectedCity: QueryProvinceInfo.CityInfo? = null
    private set
  var destinationProvince: QueryProvinceInfo.CityInfo? = null
    private set
  var destinationCountry: QueryCountryInfo.CountryInfo? = null
    private set

  /**
   * Null until setPanelVisibility first inflates the stub.
   */
  private var viewHolder: PassengerExtroInfoViewHolder? = null

  /**
   * Only RESULT_OK with non-null data is handled; a cancelled picker or an unknown request code
   * leaves everything unchanged. A missing extra yields null, which is still passed on to the view
   * model.
   */
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        // Only the area code of the chosen country is kept, not the whole CountryInfo.
        REQ_SELECT_AREA_CODE -> {
          if (data != null) {
            val selectAreaCode =
              data.getParcelableExtra<QueryCountryInfo.CountryInfo>(
                SelectListActivity.EXTRA_RESULT_KEY
              )
            viewModel?.setExtraTelAreaCode(selectAreaCode?.areaCode)
          }
        }
        // Here the whole CountryInfo goes to the view model, not just its code.
        REQ_SELECT_RESIDENCE_COUNTRY -> {
          if (data != null) {
            val selectAreaCode =
              data.getParcelableExtra<QueryCountryInfo.CountryInfo>(
                SelectListActivity.EXTRA_RESULT_KEY
              )
            viewModel?.setSelectedExtraResidencyCountry(selectAreaCode)
          }
        }
        REQ_SELECT_RESIDENCE_PROVINCE -> {
          if (data != null) {
            val selectAreaCode =
              data.getParcelableExtra<QueryProvinceInfo.CityInfo>(SelectListActivity.EXTRA_RESULT_KEY)
            viewModel?.setSelectedExtraResidencyProvince(selectAreaCode)
          }
        }
        // A pick under request 500, which onDestinationCityClick starts, is passed to
        // setResidencyCity.
        REQ_SELECT_DESTINATION_CITY -> {
          if (data != null) {
            val selectAreaCode =
              data.getParcelableExtra<QueryProvinceInfo.CityInfo>(SelectListActivity.EXTRA_RESULT_KEY)
            viewModel?.setResidencyCity(selectAreaCode)
          }
        }
        // Request 400 is the code onResidenceProvinceClick launches with, so its pick lands in
        // setSelectedExtraProvince.
        REQ_SELECT_RESIDENCE_CITY -> {
          if (data != null) {
            val selectAreaCode =
              data.getParcelableExtra<QueryProvinceInfo.CityInfo>(SelectListActivity.EXTRA_RESULT_KEY)
            viewModel?.setSelectedExtraProvince(selectAreaCode)
          }
        }
      }
    }
  }

  /**
   * Shows or hides only the five residency fields; before inflation it does nothing.
   */
  fun setExtraVisibility(visibility: Int) {
    viewHolder?.run {
      extraResidencyCountryView?.visibility = visibility
      extraResidencyProvinceView?.visibility = visibility
      extraResidencyCityView?.visibility = visibility
      extraResidencyStreetView?.visibility = visibility
      extraResidencyPostcodeView?.visibility = visibility
    }
  }

  /**
   * Inflates the stub only on the first request to show, since a ViewStub can be inflated once;
   * later calls just toggle the root. Hiding before the first show does nothing, because
   * viewHolder is still null.
   */
  fun setPanelVisibility(visibility: Int) {
    if (visibility == View.VISIBLE && viewHolder == null) {
      val view = viewStub.inflate()
      val viewHolder = PassengerExtroInfoViewHolder(view)
      this.viewHolder = viewHolder
      initView()
    }
    viewHolder?.setRootVisibility(visibility)
  }

  /**
   * Attaches the message to the field through errorHandler only when both a view and a handler
   * exist; otherwise it falls back to a toast.
   */
  private fun reportError(msg: String?, view: CommonEditItemView?) {
    if (view != null && errorHandler != null) {
      errorHandler.invoke(msg, view)
    } else {
      ToastUtil.showToast(context, msg)
    }
  }

  /**
   * Routes a validator callback. The message goes to errorHandler only when success is true and
   * both view and handler exist; every other case shows a toast. A null message becomes an empty
   * string, so the toast never gets null.
   */
  private fun reportValidation(success: Boolean, msg: String?, view: CommonEditItemView?) {
    val msgTipSafe = msg ?: ""
    when {
      success && view != null && errorHandler != null -> {
        errorHandler.invoke(msgTipSafe, view)
      }
      else -> {
        ToastUtil.showToast(context, msgTipSafe)
      }
    }
  }

  /**
   * Sets or clears the warning look on one field after a check.
   */
  private fun markWarn(fieldView: CommonEditItemView?, isWarn: Boolean) {
    fieldView!!.setWarn(isWarn)
  }

  /**
   * Runs the checks in a fixed order joined by short-circuit &&, so the first failure stops the
   * rest and only that field's message is shown. Each passing check has already written its value
   * into info. Passing true skips the five residency checks: validateAll(true) with valid contact
   * and destination fields returns true even if no residency country is chosen. The residency
   * country check runs before the province and city checks, because those read
   * info.residencyCountry.
   */
  fun validateAll(skipResidencyInfo: Boolean): Boolean {
    return this.checkExtraEmail() && this.checkExtraTel() && this.validateCountry() && this.validateProvince() &&
        this.checkExtraCity() && this.checkExtraStreet() && this.checkExtraPostcode() &&
        (skipResidencyInfo || (this.validateResidencyCountry() && this.validateResidencyProvince() &&
            this.validateResidencyCity() && this.checkExtraResidencyStreet() && this.checkExtraResidencyPostcode()))
  }

  fun checkExtraEmail(): Boolean {
    if (!extraEnabled) {
      return true
    }
    val email = ViewUtils.removeWhitespace(viewHolder?.extraEmailView?.getContent())
    return Validator.validateByRegex(
      "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]?@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",
      email,
      context.getString(R.string.ticket_book__passenger_info__extra_email_hint),
      context.getString(R.string.ticket_book__passenger_info__extra_email_error)
    ) { success, msgTip ->
      reportValidation(success == true, msgTip, viewHolder?.extraEmailView)
    }.also { isValid ->
      markWarn(viewHolder?.extraEmailView, !isValid && !email.isNullOrBlank())
      // info keeps its previous email unless this check passes.
      if(isValid){
        info.email = email
      }
    }
  }

  /**
   * Same flow as the email check, with a pattern of 8 to 20 digits from the start of the text;
   * "13800138000" (11 digits) fits. On success, the area code held by the view model is stored
   * next to the number.
   */
  fun checkExtraTel(): Boolean {
    if (!extraEnabled) {
      return true
    }
    val tel = ViewUtils.removeWhitespace(this.viewHolder?.extraTelView?.getContent())
    return Validator.validateByRegex(
      "^[0-9]{8,20}",
      tel,
      context.getString(R.string.ticket_book__passenger_info__extra_tel_hint),
      context.getString(R.string.ticket_book__passenger_info__extra_tel_error)
    ) { success, msgTip ->
      reportValidation(success == true, msgTip, viewHolder?.extraTelView)
    }.also { isValid ->
      markWarn(viewHolder?.extraTelView,!isValid && !tel.isNullOrBlank())
      if(isValid) {
        info.tel = tel
        // The area code comes from the view model, not from the field. It holds the last area-code
        // pick or the default set by bindTel.
        info.telAreacode = viewModel?.extraTelAreaCodeLiveData?.value
      }
    }
  }

  /**
   * Reads the chosen destination country from the view model. The return inside let leaves the
   * method, so the elvis branch runs only when there is no value or no view model; it then reports
   * the hint on the country field.
   */
  fun validateCountry(): Boolean {
    this.viewModel?.extraCountryLiveData?.value?.let { selectedCountry ->
      this.info.country = selectedCountry.code
      return true
    } ?: run {
      reportError(
        context.getString(R.string.ticket_book__passenger_info__extra_country_hint),
        viewHolder?.extraCountryView
      )
      return false
    }
  }

  /**
   * Same pattern as validateCountry, storing the province code.
   */
  fun validateProvince(): Boolean {
    this.viewModel?.extraProvinceLiveData?.value?.let { province ->
      this.info.province = province.code
      return true
    } ?: run {
      reportError(
        context.getString(R.string.ticket_book__passenger_info__extra_province_hint),
        viewHolder?.extraProvinceView
      )
      return false
    }
  }

  /**
   * Validates with no pattern and no error text, only the hint. The trimmed text is stored on
   * success.
   */
  fun checkExtraCity(): Boolean {
    val city = this.viewHolder?.extraCityView?.getContent()?.trim()
    return Validator.validateByRegex(
      null,
      city,
      context.getString(R.string.ticket_book__passenger_info__extra_city_hint),
      null
    ) { success, msgTip ->
      reportValidation(success == true, msgTip, viewHolder?.extraCityView)
    }.also { isValid ->
      markWarn(viewHolder?.extraCityView,!isValid && !city.isNullOrBlank())
      if(isValid) {
        info.city = city
      }
    }
  }

  /**
   * Same as the city check, for the destination street.
   */
  fun checkExtraStreet(): Boolean {
    val street = this.viewHolder?.extraStreetView?.getContent()?.trim()
    return Validator.validateByRegex(
      null,
      street,
      context.getString(R.string.ticket_book__passenger_info__extra_street_hint),
      null
    ) { success, msgTip ->
      reportValidation(success == true, msgTip, viewHolder?.extraStreetView)
    }.also { isValid ->
      markWarn(viewHolder?.extraStreetView,!isValid && !street.isNullOrBlank())
      if(isValid) {
        info.street = street
      }
    }
  }

  /**
   * Requires 4 to 9 digits after whitespace removal: "100027" (six digits) passes, while "123" and
   * "12345678901" fail.
   */
  fun checkExtraPostcode(): Boolean {
    val postcode = ViewUtils.removeWhitespace(this.viewHolder?.extraPostcodeView?.getContent())
    return Validator.validateByRegex(
        "^[0-9]{4,9}$",
        postcode,
        context.getString(R.string.ticket_book__passenger_info__extra_postcode_hint),
        context.getString(R.string.ticket_book__passenger_info__extra_postcode_error)
    ) { success, msgTip ->
      reportValidation(success == true, msgTip, viewHolder?.extraPostcodeView)
    }.also { isValid ->
      markWarn(viewHolder?.extraPostcodeView,!isValid && !postcode.isNullOrBlank())
      if(isValid) {
        info.postcode = postcode
      }
    }
  }

  /**
   * Also sets info.residencyCountry, which the residency province and city checks read right after
   * it in validateAll.
   */
  fun validateResidencyCountry(): Boolean {
    this.viewModel?.residencyCountryLiveData?.value?.let { selectedCountry ->
      this.info.residencyCountry = selectedCountry.code
      return true
    } ?: run {
      reportError(
        context.getString(R.string.ticket_book__passenger_info__extra_residency_country_hint),
        this.viewHolder?.extraResidencyCountryView
      )
      return false
    }
  }

  /**
   * Stores the province as pinyin for CN and as its code for US, comparing the country
   * case-insensitively. For any other country info.residencyProvince is left as it was, but the
   * check still passes. Example: country "cn" with a province chosen stores that province's
   * pinyin.
   */
  fun validateResidencyProvince(): Boolean {
    this.viewModel?.residencyProvinceLiveData?.value?.let { province ->
      when {
        "CN".equals(this.info.residencyCountry, true) -> {
          this.info.residencyProvince = province.pinyin
        }
        "US".equals(this.info.residencyCountry, true) -> {
          this.info.residencyProvince = province.code
        }
      }
      return true
    } ?: run {
      reportError(
        context.getString(R.string.ticket_book__passenger_info__extra_residency_province_hint),
        this.viewHolder?.extraResidencyProvinceView
      )
      return false
    }
  }

  /**
   * Same country split as the province check: pinyin for CN, code for US, and info left unchanged
   * for other countries.
   */
  fun validateResidencyCity(): Boolean {
    this.viewModel?.residencyCityLiveData?.value?.let { residency ->
      when {
        "CN".equals(this.info.residencyCountry, true) -> {
          this.info.residencyCity = residency.pinyin
        }
        "US".equals(this.info.residencyCountry, true) -> {
          this.info.residencyCity = residency.code
        }
      }
      return true
    } ?: run {
      reportError(
        context.getString(R.string.ticket_book__passenger_info__extra_residency_city_hint),
        this.viewHolder?.extraResidencyCityView
      )
      return false
    }
  }

  /**
   * Same as the destination street check, for the residency street.
   */
  fun checkExtraResidencyStreet(): Boolean {
    val residencyStreetStr = this.viewHolder?.extraResidencyStreetView?.getContent()?.trim()
    return Validator.validateByRegex(
      null,
      residencyStreetStr,
      context.getString(R.string.ticket_book__passenger_info__extra_residency_street_hint),
      null
    ) { success, msgTip ->
      reportValidation(success == true, msgTip, viewHolder?.extraResidencyStreetView)
    }.also { isValid ->
      markWarn(viewHolder?.extraResidencyStreetView,!isValid && !residencyStreetStr.isNullOrBlank())
      if(isValid) {
        info.residencyStreet = residencyStreetStr
      }
    }
  }

  /**
   * Same 4-to-9-digit rule as the destination postcode.
   */
  fun checkExtraResidencyPostcode(): Boolean {
    val residencyPostcodeStr = ViewUtils.removeWhitespace(this.viewHolder?.extraResidencyPostcodeView?.getContent())
    return Validator.validateByRegex(
      "^[0-9]{4,9}$",
      residencyPostcodeStr,
      context.getString(R.string.ticket_book__passenger_info__extra_residency_postcode_hint),
      context.getString(R.string.ticket_book__passenger_info__extra_residency_postcode_error)
    ) { success, msgTip ->
      reportValidation(success == true, msgTip, viewHolder?.extraResidencyPostcodeView)
    }.also { isValid ->
      markWarn(viewHolder?.extraResidencyPostcodeView,!isValid && !residencyPostcodeStr.isNullOrBlank())
      if(isValid) {
        info.residencyPostcode = residencyPostcodeStr
      }
    }
  }

  /**
   * Fills and binds every field from info. It then attaches a watcher to each field's content view
   * that clears the field's validation message once the field holds non-blank text. The watchers
   * are attached last, after every fill step has written its text. Deleting text back to blank
   * leaves any message in place.
   */
  private fun initView() {
    this.fillEmail()
    this.bindTel()
    this.loadCountry()
    this.bindProvince()
    this.fillCity()
    this.fillStreet()
    this.fillPostcode()
    this.bindResidencyCountry()
    this.loadResidencyProvince()
    this.fillResidencyCity()
    this.fillResidencyStreet()
    this.fillResidencyPostcode()
    listOfNotNull(
      this.viewHolder?.extraEmailView,
      this.viewHolder?.extraTelView,
      this.viewHolder?.extraCountryView,
      this.viewHolder?.extraResidencyCountryView,
      this.viewHolder?.extraProvinceView,
      this.viewHolder?.extraResidencyProvinceView,
      this.viewHolder?.extraCityView,
      this.viewHolder?.extraResidencyCityView,
      this.viewHolder?.extraStreetView,
      this.viewHolder?.extraResidencyStreetView,
      this.viewHolder?.extraPostcodeView,
      this.viewHolder?.extraResidencyPostcodeView
    ).forEach { view ->
      view.getContentView().addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
          //ignore
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          //ignore
        }

        override fun afterTextChanged(s: Editable?) {
          if(!s.isNullOrBlank()) {
            view.clearValidationMessage()
          }
        }
      })
    }
  }

  private fun fillCity() {
    this.viewHolder?.extraCityView?.let { fieldView ->
      fillIfEmpty(fieldView, this.info.city)
    }
  }

  private fun fillResidencyCity() {
    this.viewHolder?.extraResidencyCityView?.let { fieldView ->
      fillIfEmpty(fieldView, this.info.residencyCity)
    }
  }

  private fun fillResidencyStreet() {
    this.viewHolder?.extraResidencyStreetView?.let { fieldView ->
      fillIfEmpty(fieldView, this.info.residencyStreet)
    }
  }

  /**
   * Hides the email field when extra info is disabled; checkExtraEmail then passes without reading
   * it.
   */
  private fun fillEmail() {
    this.viewHolder?.extraEmailView?.let { fieldView ->
      fieldView.visibility = if (this.extraEnabled) View.VISIBLE else View.GONE
      fillIfEmpty(fieldView, this.info.email)
    }
  }

  private fun fillPostcode() {
    this.viewHolder?.extraPostcodeView?.let { fieldView ->
      fillIfEmpty(fieldView, this.info.postcode)
    }
  }

  private fun fillResidencyPostcode() {
    this.viewHolder?.extraResidencyPostcodeView?.let { fieldView ->
      fillIfEmpty(fieldView, this.info.residencyPostcode)
    }
  }

  private fun fillStreet() {
    this.viewHolder?.extraStreetView?.let { fieldView ->
      fillIfEmpty(fieldView, this.info.street)
    }
  }

  /**
   * A tap on the label opens the area-code picker. The view model is then given the saved area
   * code, or the CN area code when info has none.
   */
  private fun bindTel() {
    this.viewHolder?.extraTelView?.let { fieldView ->
      fieldView.itemLabelOnclickListener =
        View.OnClickListener { onAreaCodeClick() }
      fieldView.visibility = if (this.extraEnabled) View.VISIBLE else View.GONE
      fillIfEmpty(fieldView, this.info.tel)
    }
    val areaCode = info.telAreacode ?: QueryCountryInfo.CountryInfo.CN().areaCode
    viewModel?.setExtraTelAreaCode(areaCode)
  }

  /**
   * Hands the saved country code to the view model, which owns the selection that validateCountry
   * later reads.
   */
  private fun loadCountry() {
    this.viewModel?.initSelectedExtraCountry(this.info.country)
  }

  /**
   * A tap on the destination province field opens the US province list.
   */
  private fun bindProvince() {
    this.viewHolder?.extraProvinceView?.let { fieldView ->
      fieldView.itemOnClickListener =
        View.OnClickListener { onResidenceProvinceClick() }
    }
    this.viewModel?.initSelectedExtraProvince(this.info.province)
  }

  /**
   * For a residency country with code US or CN, in any case, the province field becomes a picker:
   * the indicator is shown, typing is off, and a tap opens the US or CN province list. Any other
   * country, or null, turns the field back into free text.
   */
  private fun bindCountryClick(selectedCountryInfo: QueryCountryInfo.CountryInfo?) {
    if (selectedCountryInfo != null && (selectedCountryInfo.code.equals("us", true) || selectedCountryInfo.code.equals(
        "cn",
        true
      ))
    ) {
      this.viewHolder?.extraResidencyProvinceView?.let { fieldView ->
        fieldView.setIndicatorVisible(true)
        fieldView.setContentEdit(false)
        val searchTag =
          if (selectedCountryInfo.code.equals("us", true)) SelectListActivity.SEARCH_FOR_US_PROVINCE_KEY else SelectListActivity.SEARCH_FOR_CN_PROVINCE_KEY
        fieldView.itemOnClickListener =
          View.OnClickListener { onRegionSelectClick(searchTag) }
      }
    } else {
      this.viewHolder?.extraResidencyProvinceView?.let { fieldView ->
        fieldView.setIndicatorVisible(false)
        fieldView.setContentEdit(true)
      }
    }
  }

  /**
   * The residency city field becomes a CN city picker only when a province is chosen and
   * info.residencyCountry is CN. The listener captures that province, so the picker gets its name
   * as a filter. Otherwise the field takes typed text.
   */
  private fun bindCityClick(selectedCity: QueryProvinceInfo.CityInfo?) {
    if (selectedCity != null && "cn".equals(this@PassengerExtraInfoUI.info.residencyCountry, true)) {
      this.viewHolder?.extraResidencyCityView?.let { fieldView ->
        fieldView.setIndicatorVisible(true)
        fieldView.setContentEdit(false)
        fieldView.itemOnClickListener =
          View.OnClickListener { onDestinationCityClick(selectedCity) }
      }
    } else {
      this.viewHolder?.extraResidencyCityView?.let { fieldView ->
        fieldView.setIndicatorVisible(false)
        fieldView.setContentEdit(true)
      }
    }
  }

  /**
   * Passes the saved residency country to the view model, then opens the country picker on tap.
   */
  private fun bindResidencyCountry() {
    this.viewModel?.initSelectedResidencyExtraCountry(this.info.residencyCountry)
    this.viewHolder?.extraResidencyCountryView?.let { fieldView ->
      fieldView.itemOnClickListener =
        View.OnClickListener { onCountryClick() }
    }
  }

  private fun loadResidencyProvince() {
    this.viewModel?.initSelectedExtraResidencyProvince(this.info.residencyProvince)
  }

  /**
   * Builds a CN city search filtered by the province name; the result returns under request 500.
   */
  private fun onDestinationCityClick(selectedProvinceInfo: QueryProvinceInfo.CityInfo) {
    val intent = Intent(this.context, SelectListActivity::class.java).apply {
      putExtra(
        SelectListActivity.SEARCH_FOR_KEY,
        SelectListActivity.SEARCH_FOR_CN_CITY_KEY
      )
      putExtra(SelectListActivity.SELECTED_PROVINCE_KEY, selectedProvinceInfo.name)
      putExtra(
        SelectListActivity.PAGE_TITLE_KEY,
        this@PassengerExtraInfoUI.context.getString(R.string.ticket_book__process__destination_city_title)
      )
      putExtra(
        SelectListActivity.EDIT_TEXT_KEY,
        this@PassengerExtraInfoUI.context.getString(R.string.ticket_book__process__destination_city_editText)
      )
    }
    this.launcher(intent, REQ_SELECT_DESTINATION_CITY)
  }

  /**
   * Opens the US province list under request code 400, so onActivityResult routes its result to
   * setSelectedExtraProvince.
   */
  private fun onResidenceProvinceClick() {
    val intent = Intent(this.context, SelectListActivity::class.java).apply {
      putExtra(
        SelectListActivity.SEARCH_FOR_KEY,
        SelectListActivity.SEARCH_FOR_US_PROVINCE_KEY
      )
      putExtra(
        SelectListActivity.PAGE_TITLE_KEY,
        this@PassengerExtraInfoUI.context.getString(R.string.ticket_book__process__resident_province_title)
      )
      putExtra(
        SelectListActivity.EDIT_TEXT_KEY,
        this@PassengerExtraInfoUI.context.getString(R.string.ticket_book__process__resident_province_editText)
      )
    }
    this.launcher(intent, REQ_SELECT_RESIDENCE_CITY)
  }

  /**
   * Province search for the residency country, using the list key chosen in bindCountryClick; the
   * result returns under request 600.
   */
  private fun onRegionSelectClick(searchForKey: String?) {
    val intent = Intent(this.context, SelectListActivity::class.java).apply {
      putExtra(SelectListActivity.SEARCH_FOR_KEY, searchForKey)
      putExtra(
        SelectListActivity.PAGE_TITLE_KEY,
        this@PassengerExtraInfoUI.context.getString(R.string.ticket_book__process__resident_province_title)
      )
      putExtra(
        SelectListActivity.EDIT_TEXT_KEY,
        this@PassengerExtraInfoUI.context.getString(R.string.ticket_book__process__resident_province_editText)
      )
    }
    this.launcher(intent, REQ_SELECT_RESIDENCE_PROVINCE)
  }

  /**
   * Extras go in as one bundle here rather than one putExtra each; the keys are the same ones the
   * other pickers use.
   */
  private fun onCountryClick() {
    val intent = Intent(this.context, SelectListActivity::class.java).apply {
      putExtras(
        bundleOf(
        SelectListActivity.SEARCH_FOR_KEY to SelectListActivity.SEARCH_FOR_COUNTRY_KEY,
        SelectListActivity.PAGE_TITLE_KEY to this@PassengerExtraInfoUI.context.getString(R.string.ticket_book__passenger_info__tv_country_page_title),
        SelectListActivity.EDIT_TEXT_KEY to this@PassengerExtraInfoUI.context.getString(R.string.ticket_book__passenger_info__tv_country_page_edit)
      ))
    }
    this.launcher(intent, REQ_SELECT_RESIDENCE_COUNTRY)
  }

  /**
   * The result returns under request 800, and only its area code is kept.
   */
  private fun onAreaCodeClick() {
    val intent = Intent(this.context, SelectListActivity::class.java).apply {
      putExtra(SelectListActivity.SEARCH_FOR_KEY, SelectListActivity.SEARCH_FOR_AREACODE_KEY)
      putExtra(
        SelectListActivity.PAGE_TITLE_KEY,
        this@PassengerExtraInfoUI.context.getString(R.string.ticket_book__passenger_info__tv_areacode_page_title)
      )
      putExtra(
        SelectListActivity.EDIT_TEXT_KEY,
        this@PassengerExtraInfoUI.context.getString(R.string.ticket_book__passenger_info__tv_areacode_page_edit)
      )
    }
    this.launcher(intent, REQ_SELECT_AREA_CODE)
  }

  /**
   * Writes the value only when the field is blank, so text already typed is never overwritten; a
   * null view is ignored.
   */
  private fun fillIfEmpty(
    fieldView: CommonEditItemView?,
    value: String?
  ) {
    if (fieldView?.getContent().isNullOrBlank()) {
      fieldView?.setContent(value)
    }
  }

  /** A message about the extra info with no field to attach it to is shown in a toast. */
  fun showErrorTip(msg: String?) {
    reportError(msg, null)
  }

  /**
   * Sets the tel field's title and shows the given area code, using the CN area code when it is
   * null.
   */
  fun updateTelAreaCode(areaCode: String?) {
    this.viewHolder?.extraTelView?.let { fieldView ->
      fieldView.setTitle("\u5176\u4ed6\u8054\u7cfb\u53f7\u7801")
      fieldView.setAreaCode(areaCode ?: QueryCountryInfo.CountryInfo.CN().areaCode)
    }
  }

  /**
   * Copies destination and residence choices into the selection properties and info, then refills
   * the text fields. The residence country is shown before the province because
   * showResidencyCountry writes info.residencyCountry, which bindCityClick reads when
   * showResidencyProvince calls it. The refill steps touch only blank fields, so typed text is
   * kept even if the new info differs.
   */
  fun bindAddressInfo(destinationInfo: DestinationInfo?, residenceInfo: ResidenceInfo?) {
    if (destinationInfo != null) {
      this.destinationCountry = destinationInfo.mCountryInfo
      this.destinationProvince = destinationInfo.mProvinceInfo
      showDestinationCountry(this.destinationCountry)
      showDestinationProvince(this.destinationProvince)
      this.info.city = destinationInfo.city
      this.info.street = destinationInfo.stress
      this.info.postcode = destinationInfo.postCode
    }
    if (residenceInfo != null) {
      this.residenceCountry = residenceInfo.mCountryInfo
      this.residenceProvince = residenceInfo.mProvinceInfo
      showResidencyCountry(this.residenceCountry)
      showResidencyProvince(this.residenceProvince)
      this.info.residencyCity = residenceInfo.city
      this.info.residencyStreet = residenceInfo.stress
      this.info.residencyPostcode = residenceInfo.postCode
    }
    this.fillCity()
    this.fillStreet()
    this.fillPostcode()
    this.fillResidencyCity()
    this.fillResidencyStreet()
    this.fillResidencyPostcode()
  }

  /** Takes over a saved passenger's extra info and fills the empty fields from it. */
  fun fillExtraInfo(extraInfo: PassengerExtraInfo) {
    // The whole object is replaced, so values written by earlier checks are gone. Phone and
    // selections are not refilled here.
    this.info = extraInfo
    this.fillEmail()
    this.fillCity()
    this.fillStreet()
    this.fillPostcode()
    this.fillResidencyCity()
    this.fillResidencyStreet()
    this.fillResidencyPostcode()
  }

  /**
   * The display text is the name followed directly by the upper-cased English name: name "Chine"
   * and nameEn "china" give "ChineCHINA". A null country shows empty text and clears
   * destinationCountry.
   */
  fun showDestinationCountry(selectedCountryInfo: QueryCountryInfo.CountryInfo?) {
    val countryName = selectedCountryInfo?.name ?: ""
    val countryNameEn = selectedCountryInfo?.nameEn?.uppercase(Locale.getDefault()) ?: ""
    this.destinationCountry = selectedCountryInfo
    this.viewHolder?.extraCountryView?.let { fieldView ->
      fieldView.setContent(countryName + countryNameEn)
    }
  }

  /**
   * Same display rule as showDestinationCountry, for the province.
   */
  fun showDestinationProvince(selectedProvinceInfo: QueryProvinceInfo.CityInfo?) {
    val provinceName = selectedProvinceInfo?.name ?: ""
    val provinceNameEn = selectedProvinceInfo?.nameEn?.uppercase(Locale.getDefault()) ?: ""
    this@PassengerExtraInfoUI.destinationProvince = selectedProvinceInfo
    this.viewHolder?.extraProvinceView?.let { fieldView ->
      fieldView.setContent(provinceName + provinceNameEn)
    }
  }

  /**
   * Only updates the field text; unlike the other show methods, it stores no selection.
   */
  fun showResidencyCity(selectedCity: QueryProvinceInfo.CityInfo?) {
    this.viewHolder?.extraResidencyCityView?.let { fieldView ->
      val provinceName = selectedCity?.name ?: ""
      val provinceNameEn = selectedCity?.nameEn?.uppercase(Locale.getDefault()) ?: ""
      fieldView.setContent(provinceName + provinceNameEn)
    }
  }

  /**
   * Besides the text, it stores the code in info.residencyCountry and rebinds the province field,
   * so choosing CN or US turns the field into a picker.
   */
  fun showResidencyCountry(selectedCountryInfo: QueryCountryInfo.CountryInfo?) {
    val countryName = selectedCountryInfo?.name ?: ""
    val countryNameEn = selectedCountryInfo?.nameEn?.uppercase(Locale.getDefault()) ?: ""
    this.viewHolder?.extraResidencyCountryView?.let { fieldView ->
      fieldView.setContent(countryName + countryNameEn)
    }
    this@PassengerExtraInfoUI.info.residencyCountry = selectedCountryInfo?.code
    this@PassengerExtraInfoUI.residenceCountry = selectedCountryInfo
    this@PassengerExtraInfoUI.bindCountryClick(selectedCountryInfo)
  }

  /**
   * Stores the province and rebinds the city field. Because bindCityClick checks
   * info.residencyCountry, the country must be set before this is called.
   */
  fun showResidencyProvince(selectedProvinceInfo: QueryProvinceInfo.CityInfo?) {
    val provinceName = selectedProvinceInfo?.name ?: ""
    val provinceNameEn = selectedProvinceInfo?.nameEn?.uppercase(Locale.getDefault()) ?: ""
    this@PassengerExtraInfoUI.residenceProvince = selectedProvinceInfo
    this.viewHolder?.extraResidencyProvinceView?.let { fieldView ->
      fieldView.setContent(provinceName + provinceNameEn)
    }
    this@PassengerExtraInfoUI.bindCityClick(selectedProvinceInfo)
  }
}
