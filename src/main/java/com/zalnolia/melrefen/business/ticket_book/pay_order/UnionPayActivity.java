/*
 * Card payment screen for an order whose details arrive as JSON in the launching intent. onCreate
 * parses UnionPayInfo, wires the field listeners, fills the form from the logged-in user, and
 * starts the saved-card query and the order countdown. bindOrderView redraws the summary and form
 * from selectedBank and selectedCreditCard, and runs again when a saved card is picked or the card
 * list loads. The captcha and pay buttons both validate the form first. The captcha reply stores
 * paidInfo, whose tseq the pay request needs, so the captcha step has to come first. Popup choices
 * arrive as RxBus events, and onPaySuccess routes on fromTab.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrefen.airlines.data.model.IdType;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.data.model.user.IdCard;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.tracker.bean.PaymentInfoBean;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseTitleNavigationActivity;
import com.zalnolia.melrefen.business.home.mvp.presenter.order.TbPayQueryPresenter;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.BankItem;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.PaySuccessModel;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.UnionPayInfo;
import com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window.BankPopupWindow;
import com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window.CreditCardPopupWindow;
import com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window.CvvHelpPopupWindow;
import com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window.NotePopupWindow;
import com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window.ValidityPopupWindow;
import com.zalnolia.melrefen.business.ticket_book.pay_order.presenter.CardListPresenter;
import com.zalnolia.melrefen.business.ticket_book.pay_order.presenter.PayPresenter;
import com.zalnolia.melrefen.business.ticket_book.pay_order.view.CreditCardListView;
import com.zalnolia.melrefen.business.ticket_book.pay_order.view.PayOrderView;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.presenter.PaymentResultReporter;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.view.PaymentReportView;
import com.zalnolia.melrefen.common.ConfirmDialog;
import com.zalnolia.melrefen.common.util.BankCardValidator;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.zalnolia.melrefen.cordova.CordovaHtml5Manager;
import com.zalnolia.melrefen.cordova.MelrefenCordovaActivity;
import com.zalnolia.melrefen.data_repo.QO0008PayRepo;
import com.zalnolia.melrefen.data_repo.impl.common.api_util.ApiUtil;
import com.zalnolia.melrefen.data_repo.model.response.JifenBookTicketInfo;
import com.zalnolia.melrefen.data_repo.model.response.PayInfo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorCreditCardInfo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorCreditCardInfo.FavorCreditCardInfo;
import com.melrefen.airlines.ui.main.MainActivity;
import com.melrefen.airlines.domain.user.ReplenishCardsPresenter;
import com.melrefen.airlines.common.utils.TimeUtil;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.util.CalendarUtil;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.util.EditTextUtil;
import com.selnotro.common.util.KeyboardUtil;
import com.zalnolia.hnairlib.utils.validator.IdCardValidator;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UnionPayActivity extends BaseTitleNavigationActivity implements View.OnClickListener, PayOrderView,
		CreditCardListView {

	/**
	 * Intent extra keys are prefixed with the class name. The pay-info extra is JSON for
	 * UnionPayInfo, the card-type extra is an int, and the from-tab extra is a string that picks
	 * the post-payment route.
	 */
	public static final String EXTRA_KEY_FROM_TAB = UnionPayActivity.class.getName() + "_EXTRA_KEY_FROM_TAB";
	public static final String EXTRA_KEY_CARD_TYPE = UnionPayActivity.class.getName() + "_EXTRA_KEY_CARD_TYPE";
	public static final String EXTRA_KEY_PAY_INFO = UnionPayActivity.class.getName() + "_EXTRA_KEY_PAY_INFO";
	private TextView captchaButton;
	private TextView captchaCountDownView;
	private Button payButton;
	private UnionPayInfo payInfo;
	private FavorCreditCardInfo selectedCreditCard;
	private ValidityPopupWindow validityPopup;
	private ValidityPopupWindow.YearMonth selectedValidity;
	/**
	 * Reply to the last captcha request. Its orderNo and creditpayDTO.tseq feed the pay request,
	 * and it stays null until onCaptchaSent, which blocks payment until then.
	 */
	private PayInfo paidInfo;
	private PayPresenter payPresenter;
	private CardListPresenter cardListPresenter;
	private CaptchaCountDownTimer captchaTimer;
	private OrderTimeoutTimer orderTimer;
	/**
	 * Package-visible so the success-dialog listeners can read it. onCreate sets it to "bookIndex"
	 * when the extra is absent.
	 */
	String fromTab;
	private PaymentResultReporter paymentResultReporter;
	private View rootView;// 根布局
	private TextView orderNoText;
	private TextView timeoutText;
	private TextView startDateText;
	private TextView endDateText;
	private ImageView placeImage;
	private TextView startPlaceText;
	private TextView endPlaceText;
	private TextView passengerText;
	private TextView amountText;
	private ImageView noteIcon;
	private EditText bankEdit;
	private ImageView bankIcon;
	/**
	 * Package-visible, like idCardEdit and phoneEdit below, because the UnionPayActivity$ listener
	 * classes read these fields directly.
	 */
	EditText cardNumberEdit;
	private ImageView cardNumberIcon;
	private TextView validityText;
	private RelativeLayout validityLayout;
	private EditText nameEdit;
	EditText idCardEdit;
	EditText phoneEdit;
	private EditText cvv2Edit;
	private ImageView cvv2Icon;
	private EditText captchaEdit;
	/**
	 * bindOrderView replaces this list to match cardType. onCreditCardsLoaded adds saved cards
	 * into the cards lists of these BankItem objects.
	 */
	private List<BankItem> bankList = BankItem.unionPayBanks();
	private BankItem selectedBank = BankItem.defaultBank();
	private List<FavorCreditCardInfo> creditCardList = new ArrayList<>();
	/**
	 * Starts as MODE_ADD, which hides the saved-card icon, and switches to MODE_EDIT once a loaded
	 * card matches a bank.
	 */
	private OperateMode operateMode = OperateMode.MODE_ADD;
	/**
	 * Values 1 and 2 select the request classes, bank list and title. Any other value sends
	 * neither a captcha request nor a pay request.
	 */
	int cardType = 1;
	/**
	 * Full card number behind the masked field text. It is read whenever the field contains '*'
	 * and is written back by maskCardNumber and validateInput.
	 */
	String rawCardNumber = "";

	/**
	 * Sent as the ID type in every request. A selected saved card with a non-empty idType replaces
	 * it.
	 */
	private String idType = "IDCARD";

	@Override protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		// rootView is kept as the anchor for every popup window shown from this screen.
		rootView = View.inflate(this.context, R.layout.ticket_book__pay_order__activity_union_pay, null);
		setContentView(rootView);
		// Registration enables the @Subscribe handlers below; onDestroy unregisters.
		RxBus.get().register(this);
		super.onCreate(savedInstanceState);
		String payInfoJson = getIntent().getStringExtra(EXTRA_KEY_PAY_INFO);
		if (!TextUtils.isEmpty(payInfoJson)) {
			payInfo = GsonWrap.fromJson(payInfoJson, UnionPayInfo.class);
		}
		// With null or uninitialised pay info, setup ends here: no views are bound, no presenters
		// are attached and no timers start.
		if (payInfo == null || !payInfo.isInit()) {
			showToastGetParamFailed();
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		fromTab = getIntent().getStringExtra(EXTRA_KEY_FROM_TAB);
		if (fromTab == null) {
			fromTab = "bookIndex";
		}
		Object[] logArgs = { "wlf", "mFromTab:" + fromTab };
		// The current value of 1 is the default when the extra is absent.
		cardType = getIntent().getIntExtra(EXTRA_KEY_CARD_TYPE, cardType);
		setMiddleTitle(getString(R.string.ticket_book__pay_order__union_pay_text));
		orderNoText = findViewById(R.id.tv_order_num);
		timeoutText = findViewById(R.id.tv_order_timeout);
		startDateText = findViewById(R.id.tv_start_date);
		endDateText = findViewById(R.id.tv_end_date);
		placeImage = findViewById(R.id.iv_place);
		startPlaceText = findViewById(R.id.tv_start_place);
		endPlaceText = findViewById(R.id.tv_end_place);
		passengerText = findViewById(R.id.tv_passenger);
		amountText = findViewById(R.id.tv_amount);
		noteIcon = findViewById(R.id.iv_note);
		bankEdit = findViewById(R.id.et_bank);
		bankIcon = findViewById(R.id.iv_bank);
		cardNumberEdit = findViewById(R.id.et_bank_card_number);
		cardNumberIcon = findViewById(R.id.iv_card_number);
		validityText = findViewById(R.id.et_validity);
		validityLayout = findViewById(R.id.lnly_validity);
		nameEdit = findViewById(R.id.et_name);
		idCardEdit = findViewById(R.id.et_id_card);
		phoneEdit = findViewById(R.id.et_phone_num);
		cvv2Edit = findViewById(R.id.et_cvv2);
		cvv2Icon = findViewById(R.id.iv_cvv2);
		captchaEdit = findViewById(R.id.et_captcha);
		captchaButton = findViewById(R.id.btn_captcha);
		captchaCountDownView = findViewById(R.id.btn_captcha_countDown);
		payButton = findViewById(R.id.btn_pay);
		//身份证
		idCardEdit.setOnFocusChangeListener(new UnionPayActivity$1(this));
		// Blur listeners validate the ID, phone and card fields, and the text watchers added below
		// cap the ID and card lengths.
		phoneEdit.setOnFocusChangeListener(new UnionPayActivity$4(this));
		//银行卡
		cardNumberEdit.setOnFocusChangeListener(new UnionPayActivity$5(this));
		//用户输入身份证
		idCardEdit.addTextChangedListener(new UnionPayActivity$6(this));
		//用户输入银行卡
		cardNumberEdit.addTextChangedListener(new UnionPayActivity$7(this));
		// bindOrderView needs all the views found above and a non-null payInfo. It runs now with
		// MODE_ADD and the default bank, and again later from the card callbacks.
		bindOrderView();
		payPresenter = new PayPresenter();
		payPresenter.attachView(this);
		cardListPresenter = new CardListPresenter();
		cardListPresenter.attachView(this);
		// Results come back through the CreditCardListView callbacks, which can switch to
		// MODE_EDIT and rebind the form.
		cardListPresenter.queryCreditCards();
		// Profile values fill name, ID and phone. A later rebind with a selected saved card
		// overwrites them.
		User user = AppInjector.getUserManager().user();
		if (user != null) {
			nameEdit.setText(user.getFullName());
			IdCard idCode = user.getIdCard(IdType.ID);
			String idCardNo = null;
			if (idCode != null) {
				idCardNo = idCode.getNo();
			}
			if (!TextUtils.isEmpty(idCardNo)) {
				idCardEdit.setText(idCardNo);
			}
			phoneEdit.setText(user.getMobile());
		}
		// Clearing first guarantees orderTimer is null, so the check below always creates a fresh
		// countdown.
		cancelOrderTimer();
		if (orderTimer == null) {
			// The value is treated as milliseconds; for example, "900000" starts a 15-minute
			// countdown. An unparsable or non-positive value shows "--:--" and starts no timer.
			String remainTimeStr = payInfo.getRemainTime();
			long remainTime = -1L;
			try {
				remainTime = Long.parseLong(remainTimeStr);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (remainTime > 0L) {
				orderTimer = new OrderTimeoutTimer(remainTime);
				orderTimer.start();
			} else {
				timeoutText.setText("--:--");
			}
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}

	//加*隐藏中间完整银行卡
	final void maskCardNumber() {
		// The field text is first copied into rawCardNumber. Text of 15 or more characters then
		// becomes asterisks plus its last four digits; for example, 16 digits become substring(1,
		// 11), which is 10 asterisks, plus 4 digits, giving 14 characters. Shorter text is written
		// back unchanged.
		Editable editable = cardNumberEdit.getText();
		if (editable != null) {
			rawCardNumber = editable.toString();
			String bankCard = rawCardNumber;
			if (!TextUtils.isEmpty(bankCard) && bankCard.length() >= 15) {
				bankCard = bankCard.substring(1, bankCard.length() - 5); //截取掉中间数字
				String lastFour = rawCardNumber.substring(rawCardNumber.length() - 4, rawCardNumber.length());
				String star = "";
				for (int i = 0; i < bankCard.length(); i++) {
					star = star + "*";
				}
				bankCard = star + lastFour;
			}
			if (bankCard != null) {
				cardNumberEdit.setText(bankCard);
			}
		}
	}

	/**
	 * Redraws the order summary and card form. Click listeners are reset on each call, so it can
	 * safely be rerun after a card is picked or saved cards load.
	 */
	private void bindOrderView() {
		noteIcon.setOnClickListener(UnionPayActivity.this);
		bankIcon.setOnClickListener(UnionPayActivity.this);
		validityLayout.setOnClickListener(UnionPayActivity.this);
		captchaButton.setOnClickListener(UnionPayActivity.this);
		payButton.setOnClickListener(UnionPayActivity.this);                            //支付
		cvv2Icon.setOnClickListener(UnionPayActivity.this);
		// In MODE_EDIT the card-number icon opens the selected bank's saved cards. The choice
		// comes back through onCreditCardSelect.
		switch (operateMode) {
		case MODE_ADD:
			cardNumberIcon.setVisibility(View.GONE);
			break;
		case MODE_EDIT:
			cardNumberIcon.setVisibility(View.VISIBLE);
			cardNumberIcon.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if (selectedBank == null) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					if (CollectionUtil.isEmpty(selectedBank.cards)) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					CreditCardPopupWindow creditCardPopupWindow = new CreditCardPopupWindow(context, selectedBank.cards);
					creditCardPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			break;
		}
		orderNoText.setText(payInfo.getOrderNo());
		startPlaceText.setText(payInfo.getStartPlace());
		endPlaceText.setText(payInfo.getEndPlace());
		// If the date fails to parse, startCalendar stays null, the start date label is left as
		// is, and any return date is shown in full form.
		Date startDate = DateUtil.parseIsoDate(payInfo.getGoDepTime());
		Calendar startCalendar = null;
		if (startDate != null) {
			startCalendar = CalendarUtil.toCalendar(startDate);
		}
		if (startCalendar != null) {
			startDateText.setText(DateUtil.formatChineseFullDate(startCalendar.getTime()));
		}
		// Round trips show the two-way icon and a return date. One-way trips show the single-line
		// icon and clear the return date.
		if (payInfo.isRoundTrip()) {
			placeImage.setImageResource(R.mipmap.melrefen_common__place_navigation_place_line_round_trip);
			Calendar endCalendar = null;
			try {
				if (!TextUtils.isEmpty(payInfo.getBackDepTime())) {
					endCalendar = CalendarUtil.toCalendar(DateUtil.parseIsoDate(payInfo.getBackDepTime()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (endCalendar != null) {
				String dateStr = null;
				if (startCalendar != null) {
					// A return date in the same year as departure drops the year (month and day
					// only); a return date in a different year shows the full date.
					if (endCalendar.get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR)) {
						dateStr = DateUtil.formatDate(endCalendar.getTime(), "MM月dd日");
					} else {
						dateStr = DateUtil.formatChineseFullDate(endCalendar.getTime());
					}
				} else {
					dateStr = DateUtil.formatChineseFullDate(endCalendar.getTime());
				}
				endDateText.setText(" - " + dateStr);
			}
		} else {
			placeImage.setImageResource(R.mipmap.melrefen_common__place_navigation_place_line);
			endDateText.setText("");
		}
		passengerText.setText(payInfo.getPassengerNames());
		amountText.setText(PriceUtil.formatPriceWithSymbol(payInfo.getOrderPrice(), "¥"));
		// Card types 1 and 2 each pick their bank list and title. Other values keep the list and
		// title set earlier.
		switch (cardType) {
		case 1:
			bankList = BankItem.unionPayBanks();
			setMiddleTitle(getString(R.string.ticket_book__pay_order__union_pay_text));
			break;
		case 2:
			bankList = BankItem.yeePayBanks();
			setMiddleTitle(getString(R.string.ticket_book__pay_order__yee_pay_credit_card_text));
			break;
		}
		if (cardType == 1 || cardType == 2) {
			if (selectedBank == null) {
				selectedBank = BankItem.defaultBank();
			}
			bankEdit.setText(selectedBank.bankName);
			// The bank's first saved card becomes the selected card, unless one of its cards is already selected.
			if (!CollectionUtil.isEmpty(selectedBank.cards) && !selectedBank.cards.contains(this.selectedCreditCard)) {
				FavorCreditCardInfo selectedCreditCard = selectedBank.cards.get(0);
				if (selectedCreditCard != null) {
					this.selectedCreditCard = selectedCreditCard;
				}
			}
			EditTextUtil.applyFilters(idCardEdit);
		}
		// A selected saved card overwrites the card, validity, name, CVV and ID fields, including
		// values filled from the user profile.
		if (selectedCreditCard != null) {
			cardNumberEdit.setText(selectedCreditCard.cardNo);
			rawCardNumber = selectedCreditCard.cardNo;
			validityText.setText(selectedCreditCard.validityDate);
			nameEdit.setText(selectedCreditCard.nameCn);
			cvv2Edit.setText(selectedCreditCard.cvv);
			idCardEdit.setText(selectedCreditCard.identityNo);
			if (!TextUtils.isEmpty(selectedCreditCard.idType)) {
				idType = selectedCreditCard.idType;
			}
		}
		// Masking runs last, so a freshly filled card number is hidden and copied into
		// rawCardNumber.
		maskCardNumber();
	}

	/**
	 * Popup clicks hide the keyboard and anchor to rootView. The captcha and pay buttons share
	 * validation and field collection, then split by button id and cardType.
	 */
	@Override public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Falls back to "IDCARD" when idType is empty.
		String tempIdCardNumber = idType;
		if (TextUtils.isEmpty(tempIdCardNumber)) {
			tempIdCardNumber = "IDCARD";
		}
		switch (v.getId()) {
		case R.id.iv_note:
			KeyboardUtil.hideSoftInput(this.activity);
			NotePopupWindow notePopupWindow = new NotePopupWindow(this.activity);
			notePopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.iv_bank:
			KeyboardUtil.hideSoftInput(this.activity);
			BankPopupWindow bankPopupWindow = new BankPopupWindow(this.activity, bankList);
			bankPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.lnly_validity:
			KeyboardUtil.hideSoftInput(this.activity);
			validityPopup = new ValidityPopupWindow(this.activity, selectedValidity);
			validityPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_captcha:
		case R.id.btn_pay:
			// Clearing focus fires the blur listeners, which may toast and mask a valid card
			// number, before validateInput reads the fields.
			cardNumberEdit.clearFocus();
			idCardEdit.clearFocus();
			phoneEdit.clearFocus();
			if (!validateInput()) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			String orderNo = payInfo.getOrderNo();
			String orderType = payInfo.getOrderType();
			String paiedOrderId = payInfo.getPaymentNo();
			String name = "";
			Editable nameEditable = nameEdit.getText();
			if (nameEditable != null) {
				name = nameEditable.toString();
			}
			String bankCard = "";
			Editable bankCardEditable = cardNumberEdit.getText();
			if (bankCardEditable != null) {
				// A field containing '*' is masked, so the full number comes from rawCardNumber.
				if (bankCardEditable.toString().contains("*")) {
					bankCard = rawCardNumber;
				} else {
					bankCard = bankCardEditable.toString();
				}
			}
			String idCard = "";
			Editable idCardEditable = idCardEdit.getText();
			if (idCardEditable != null) {
				idCard = idCardEditable.toString();
			}
			String validityDate = "";
			if (validityText.getText() != null) {
				validityDate = validityText.getText().toString();
				// Every '/' is removed before the validity is sent, matching the form
				// validateInput checks.
				if (validityDate.contains("/")) {
					validityDate = validityDate.replace("/", "");
				}
			}
			String cvn2 = "";
			Editable cvn2Editable = cvv2Edit.getText();
			if (cvn2Editable != null) {
				cvn2 = cvn2Editable.toString();
			}
			String phoneNum = "";
			Editable phoneNumEditable = phoneEdit.getText();
			if (phoneNumEditable != null) {
				phoneNum = phoneNumEditable.toString();
			}
			//验证码按钮
			if (v.getId() == R.id.btn_captcha) {
				switch (cardType) {
				case 1:
					payPresenter.requestCreditCaptcha(new QO0008PayRepo.CreditpayRequest(paiedOrderId, orderType, orderNo, "", null, name,
							bankCard, tempIdCardNumber, idCard, validityDate, cvn2, "", phoneNum));
					startCaptchaTimer();//验证码倒计时
					break;
				case 2:
					payPresenter.requestEpostCaptcha(new QO0008PayRepo.EpostpayRequest(paiedOrderId, orderType, orderNo, "", name,
							bankCard, tempIdCardNumber, idCard, validityDate, cvn2, phoneNum));
					startCaptchaTimer();
					break;
				}
			} else {
				// Payment needs a captcha reply with a non-empty tseq. Without one, the
				// captcha-timeout toast is shown and no request is sent.
				if (paidInfo == null || paidInfo.creditpayDTO == null || //支付按钮
						TextUtils.isEmpty(paidInfo.creditpayDTO.tseq)) {
					showToast(getString(R.string.ticket_book__pay_order__captcha_overtime_text));
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				// The pay request uses the order number from the captcha reply rather than
				// payInfo's.
				String payOrderId = paidInfo.orderNo;
				String transactionId = paidInfo.creditpayDTO.tseq;
				String captcha = "";
				Editable editable = captchaEdit.getText();
				if (editable != null) {
					captcha = editable.toString();
				}
				switch (cardType) {
				case 1:
					payPresenter.payByCredit(new QO0008PayRepo.CreditpaiedRequest(paiedOrderId, orderType, payOrderId, "", null,
							name, bankCard, idCard, validityDate, cvn2, "", tempIdCardNumber, phoneNum, transactionId, captcha));
					break;
				case 2:
					payPresenter.payByEpost(new QO0008PayRepo.EostpaiedRequest(paiedOrderId, orderType, payOrderId, "", null,
							name, bankCard, idCard, validityDate, cvn2, "", tempIdCardNumber, phoneNum, transactionId, captcha));
					break;
				}
			}
			break;
		case R.id.iv_cvv2:
			KeyboardUtil.hideSoftInput(this.activity);
			CvvHelpPopupWindow cvvHelpPopupWindow = new CvvHelpPopupWindow(this.activity);
			cvvHelpPopupWindow.showAtLocation(this.rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * An empty message skips the toast, but the field is still focused.
	 */
	private void showErrorAndFocus(String msg, TextView textView) {
		if (!TextUtils.isEmpty(msg)) {
			showToast(msg);
		}
		if (textView != null) {
			textView.requestFocus();
		}
	}

	/**
	 * Checks the fields in a fixed order — card number, validity, Chinese name, ID card, phone,
	 * CVV — and stops at the first failure with a toast and focus on that field. It also refreshes
	 * rawCardNumber from unmasked field text.
	 */
	private boolean validateInput() {
		Editable editable = cardNumberEdit.getText();
		if (editable != null) {
			String cardNumber = editable.toString();
			// Text without '*' is plain, so it becomes the new full number. Masked text keeps the
			// earlier rawCardNumber.
			if (cardNumber != null && !cardNumber.contains("*")) {//没有*号，代表是明文
				rawCardNumber = cardNumber;
			}
		}
		String bankCardNumber = rawCardNumber;
		if (bankCardNumber.length() == 0) { //银行卡号
			showErrorAndFocus(getResources().getString(R.string.ticket_book__pay_order__bank_num_error), cardNumberEdit);
			return false;
		}
		if (!BankCardValidator.isValid(bankCardNumber)) {
			showErrorAndFocus(getResources().getString(R.string.ticket_book__pay_order__bank_error), cardNumberEdit);
			return false;
		}

		String validity = "";
		if (validityText.getText() != null) {
			validity = validityText.getText().toString();
			if (validity.contains("/")) {
				validity = validity.replace("/", "");
			}
		}
		if (TextUtils.isEmpty(validity)) {
			showErrorAndFocus(getString(R.string.ticket_book__pay_order__not_input_card_validity_note_text), validityText);
			return false;
		}
		// Fewer than four characters after removing '/' fails before any parsing.
		if (validity.length() < 4) {
			showErrorAndFocus(getString(R.string.ticket_book__pay_order__input_card_validity_illegal_note_text), validityText);
			return false;
		}
		String validityMonth = validity.substring(0, 1);
		String validityYear = validity.substring(2, 3);
		int month = -1;
		int year = -1;
		try {
			month = Integer.parseInt(validityMonth);
			year = Integer.parseInt(validityYear);
			if (month < 0 || month > 12 || year < 0) {
				showErrorAndFocus(getString(R.string.ticket_book__pay_order__input_card_validity_illegal_note_text), validityText);
				return false;
			}
			Calendar cardCalendar = Calendar.getInstance(getCurLocale());
			cardCalendar.set(year, DateUtil.monthToIndex(month), 0); //传给指定月份的第0天，表示上个月的最后一天
			Calendar currentCalendar = Calendar.getInstance(getCurLocale());
			if (cardCalendar.after(currentCalendar)) {
				showErrorAndFocus(getString(R.string.ticket_book__pay_order__card_validity_overdue_note_text), validityText);
				return false;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			showErrorAndFocus(getString(R.string.ticket_book__pay_order__input_card_validity_illegal_note_text), validityText);
			return false;
		}
		String name = null;
		Editable nameEditable = nameEdit.getText();
		if (nameEditable != null) {
			name = nameEditable.toString();
		}
		if (TextUtils.isEmpty(name) || (name != null && !name.matches("[\\u4e00-\\u9fa5]{2,30}"))) {
			showErrorAndFocus(getString(R.string.ticket_book__passenger_info__chinese_name_is_illegal_note_text), nameEdit);
			return false;
		}
		String idCard = idCardEdit.getText().toString();
		// An empty ID and an ID rejected by IdCardValidator show the same toast.
		if (idCard.length() != 0) {                        //身份证
			if (!IdCardValidator.isValid(idCard)) {
				showErrorAndFocus(getResources()
						.getString(R.string.ticket_book__pay_order__et_id_card_error), idCardEdit);
				return false;
			}
		} else {
			showErrorAndFocus(getResources()
					.getString(R.string.ticket_book__pay_order__et_id_card_error), idCardEdit);
			return false;
		}
		String phone = phoneEdit.getText().toString();
		if (phone.length() != 11) {//手机
			showErrorAndFocus(getResources()
					.getString(R.string.ticket_book__pay_order__phone_error), phoneEdit);
			return false;
		}
		String cvv2 = cvv2Edit.getText().toString();
		// The CVV is only checked for being non-empty.
		if (TextUtils.isEmpty(cvv2)) {
			showErrorAndFocus(getResources()
					.getString(R.string.ticket_book__pay_order__cvv_num_error), cvv2Edit);
			return false;
		}
		return true;
	}

	/**
	 * Creates the reporter once, with an empty view. orderNo comes from the captcha reply and is
	 * null if no reply arrived.
	 */
	private void reportPaymentResult(boolean success) {
		if (paymentResultReporter == null) {
			paymentResultReporter = new PaymentResultReporter();
			paymentResultReporter.setView(new PaymentReportView() {});
		}
		String orderNo = null;
		if (paidInfo != null) {
			orderNo = paidInfo.orderNo;
		}
		paymentResultReporter.report(success, orderNo, payInfo.isLicheng());
	}

	/**
	 * Cancelling both countdowns stops their ticks, and the order timer's redirect, after the
	 * screen is destroyed.
	 */
	@Override public void onDestroy() {
		super.onDestroy();
		cancelCaptchaTimer();
		cancelOrderTimer();
		RxBus.get().unregister(this);
	}

	/**
	 * Takes the card chosen in the saved-card popup and rebinds, which fills the form with that
	 * card and masks its number.
	 */
	@Subscribe(tags = {@Tag("SelectCreditCardPopupWindow.EVENT_TAG")})
	public void onCreditCardSelect(FavorCreditCardInfo cardInfo) {
		if (cardInfo == null) {
			return;
		}
		selectedCreditCard = cardInfo;
		bindOrderView();
	}

	/**
	 * Storing the choice lets the next validity popup open on it; the text gets year and month
	 * joined with '/'.
	 */
	@Subscribe(tags = {@Tag("SelectYearMonthPopupWindow.EVENT_TAG")})
	public void onValiditySelect(ValidityPopupWindow.YearMonth yearMonth) {
		if (yearMonth == null) {
			return;
		}
		selectedValidity = yearMonth;
		validityText.setText(DateUtil.joinDate(selectedValidity.year, selectedValidity.month, "/"));
	}

	/**
	 * Changes only selectedBank and the bank name. The form is not rebound, so the card fields
	 * keep their values.
	 */
	@Subscribe(tags = {@Tag("SelectBankPopupWindow.EVENT_TAG")})
	public void onBankSelect(BankItem bank) {
		if (bank == null) {
			return;
		}
		Object[] logArgs = { "wlf", "选择的银行:" + bank.bankName };
		selectedBank = bank;
		bankEdit.setText(selectedBank.bankName);
	}

	private void cancelCaptchaTimer() {
		if (captchaTimer != null) {
			captchaTimer.cancel();
		}
	}

	/**
	 * Cancelling first means repeated taps leave a single 60-second countdown running.
	 */
	private void startCaptchaTimer() {
		cancelCaptchaTimer();
		captchaTimer = new CaptchaCountDownTimer();
		captchaTimer.start();
	}

	/**
	 * Each view callback returns early when canDoUiOperation is false, skipping its UI work. This
	 * one also stops the captcha countdown.
	 */
	@Override public final void showCaptchaLoading() {
		if (!canDoUiOperation()) {
			return;
		}
		getLoadingManager().show(true, getString(R.string.ticket_book__pay_order__getting_captcha_text));
		cancelCaptchaTimer();
	}

	/**
	 * Storing the reply enables the pay button's request; a second captcha reply replaces it.
	 */
	@Override public final void onCaptchaSent(PayInfo paidInfo) {
		if (!canDoUiOperation()) {
			return;
		}
		showToast(getString(R.string.ticket_book__pay_order__send_captcha_note_text)
				+ phoneEdit.getText().toString()
				+ getString(R.string.ticket_book__pay_order__send_captcha_note2_text));
		this.paidInfo = paidInfo;
	}

	@Override public final void onCaptchaFailed(ApiThrowable apiThrowable) {
		if (!canDoUiOperation()) {
			return;
		}
		showToast(ApiUtil.getThrowableMsg(apiThrowable));
	}

	@Override public final void hideLoading() {
		if (!canDoUiOperation()) {
			return;
		}
		getLoadingManager().hide();
	}

	@Override public final void showPayingLoading() {
		if (!canDoUiOperation()) {
			return;
		}
		Object[] logArgs = { "LIN", "银行卡支付成功 更新待支付订单接口" };
		getLoadingManager().show(true, getString(R.string.ticket_book__pay_order__paying_text));
	}

	/**
	 * Starts a TbPayQueryPresenter query and posts it on RxBus, reports success, and then routes
	 * on fromTab. "changeComfirnView" or payInfo.isGaisheng() returns RESULT_OK, refund and
	 * gate-upgrade routes show a non-cancellable dialog, and booking or order routes open the H5
	 * payment-completed page.
	 */
	@Override public final void onPaySuccess() {
		if (!canDoUiOperation()) {
			return;
		}
		TbPayQueryPresenter tbPayQueryPresenter = new TbPayQueryPresenter();
		tbPayQueryPresenter.initQuery();
		tbPayQueryPresenter.startQuery();
		RxBus.get().post("QueryTBPayPresenter.EVENT_TAG", tbPayQueryPresenter);
		reportPaymentResult(true);

		ConfirmDialog confirmDialog = new ConfirmDialog(this.context);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setCancelable(false);
		// The dialog is built on every path but shown only for the "pointRefund" and
		// "gateChangeUp" routes.
		if ("changeComfirnView".equals(fromTab) || payInfo.isGaisheng()) {//改签
			setResult(RESULT_OK);
			finish();
		}else if ("pointRefund".equals(fromTab)) {//退票退款支付
			confirmDialog.setContent(getString(R.string.ticket_book__pay_order__pay_success_text));
			confirmDialog.setCancelButtonVisible(false);
			confirmDialog.setOnConfirmListener(new UnionPayActivity$11(this, confirmDialog));
			confirmDialog.show();
		}else if ("gateChangeUp".equals(fromTab)) {//登机口升舱支付
			confirmDialog.setContent(getString(R.string.ticket_book__pay_order__pay_success_text));
			confirmDialog.setCancelButtonVisible(false);
			confirmDialog.setOnConfirmListener(new UnionPayActivity$2(this, confirmDialog));
			confirmDialog.show();
		} else {        //订票，首页
			// These branches differ only in model.from: "book" for bookIndex or home,
			// "orderDetail" otherwise. The model is appended as JSON to the index page's hash
			// route. Any other fromTab opens nothing, and the screen stays open.
			if ("bookIndex".equals(fromTab) || "home".equals(fromTab)) {
				PaySuccessModel model = new PaySuccessModel();
				model.orderNo = payInfo.getOrderNo();
				model.isFree = payInfo.isLicheng();
				model.from = "book";
				model.isOld = false;
				String parameter = GsonWrap.toJsonWithOptions(model, false);
				String url = CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/order/paymentCompleted/" + parameter;
				MelrefenCordovaActivity.startMelrefenCordovaActivity(context, "file", url);
			} else if ("orderList".equals(fromTab) || "orderDetail".equals(fromTab)) {//订单列表，订单详情
				PaySuccessModel model = new PaySuccessModel();
				model.orderNo = payInfo.getOrderNo();
				model.isFree = payInfo.isLicheng();
				model.from = "orderDetail";
				model.isOld = false;
				String parameter = GsonWrap.toJsonWithOptions(model, false);
				String url = CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/order/paymentCompleted/" + parameter;
				MelrefenCordovaActivity.startMelrefenCordovaActivity(context, "file", url);
			} else if ("pointOrderDetail".equals(fromTab)) {
				PaySuccessModel model = new PaySuccessModel();
				model.orderNo = payInfo.getOrderNo();
				model.isFree = payInfo.isLicheng();
				model.from = "orderDetail";
				model.isOld = false;
				String parameter = GsonWrap.toJsonWithOptions(model, false);
				String url = CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/order/paymentCompleted/" + parameter;
				MelrefenCordovaActivity.startMelrefenCordovaActivity(context, "file", url);
			}
		}

		// Passenger cards are replenished only for the booking and order routes, and only when
		// payInfo has passengers.
		if ("bookIndex".equals(fromTab) || "home".equals(fromTab) ||
				"orderList".equals(fromTab) || "orderDetail".equals(fromTab)
				|| "pointOrderDetail".equals(fromTab)) {
			ReplenishCardsPresenter passengerListPresenter = new ReplenishCardsPresenter();
			List<com.melrefen.airlines.repo.response.JifenBookTicketInfo.PassengerDTO> passengers = payInfo.getPassengerList();
			if (passengers != null && !passengers.isEmpty()) {
				passengerListPresenter.requestReplenishCards(passengers);
			}
		}

		//  埋点上报
		PaymentInfoBean paymentInfoBean = new PaymentInfoBean("UnionPay");
		// The tracking event carries pay code "0" on success; onPayFailed posts the API error code
		// instead.
		paymentInfoBean.setPay_code("0");
		RxBus.get().post("PaymentInfoBean.EVENT", paymentInfoBean);


	}

	/**
	 * Reports failure, then toasts the API message, falling back to the generic pay-failed text.
	 */
	@Override public final void onPayFailed(ApiThrowable apiThrowable) {
		if (!canDoUiOperation()) {
			return;
		}
		Object[] logArgs = { "LIN", "银行卡支付失败 通知中间层" };
		reportPaymentResult(false);
		showToast(ApiUtil.getThrowableMsg(apiThrowable, getString(
				R.string.ticket_book__pay_order__pay_failed_text
		)));


		// 埋点
		PaymentInfoBean paymentInfoBean = new PaymentInfoBean("UnionPay");
		paymentInfoBean.setPay_code(apiThrowable.getErrorCode());
		RxBus.get().post("PaymentInfoBean.EVENT", paymentInfoBean);
	}

	@Override public final void hideQueryLoading() {
		if (!canDoUiOperation()) {
			return;
		}
		getLoadingManager().hide();
	}

	@Override public final void showCardListLoading() {
		if (!canDoUiOperation()) {
			return;
		}
	}

	/**
	 * Stores the returned list, then on a worker thread adds each saved card to every bank in
	 * bankList with the same bankId. The first bank matched becomes selectedBank, the mode
	 * switches to MODE_EDIT, and the form is rebound.
	 */
	@Override public final void onCreditCardsLoaded(ApiResponse<QueryFavorCreditCardInfo> response) {
		if (!canDoUiOperation()) {
			return;
		}
		if (response.getData() == null) {
			return;
		}
		List<FavorCreditCardInfo> creditCards = response.getData().creditCardList;
		// A null list keeps the previous creditCardList. An empty result stops here without a
		// rebind.
		if (creditCards != null) {
			creditCardList = creditCards;
		}
		if (CollectionUtil.isEmpty(creditCardList)) {
			return;
		}
		runOnWorkThread(new Runnable() {
			@Override public void run() {
				BankItem selectedBank = null;
				for (FavorCreditCardInfo card : creditCardList) {
					if (card == null) {
						continue;
					}
					for (BankItem bank : bankList) {
						if (bank == null) {
							return;
						}
						if (bank.bankId.equals(card.bankId)) {
							bank.cards.add(card);
							// Cards are scanned in list order, so the first card whose bank is
							// found decides the selected bank.
							if (selectedBank == null) {
								selectedBank = bank;
							}
						}
					}
				}
				if (selectedBank != null) {
					UnionPayActivity.this.selectedBank = selectedBank;
					operateMode = OperateMode.MODE_EDIT;
					// Views may only be touched on the UI thread, so bindOrderView is posted back
					// there.
					runOnUiThread(new Runnable() {
						@Override public void run() {
							bindOrderView();
						}
					});
				}
			}
		});
	}

	@Override public final void hideCardListLoading() {
		if (!canDoUiOperation()) {
			return;

		}

	}

	@Override public final void onCardListEmpty() {
		if (!canDoUiOperation()) {
			return;
		}
	}

	/**
	 * Setting the field to null lets onCreate's null check create a new timer.
	 */
	private void cancelOrderTimer() {
		if (orderTimer != null) {
			orderTimer.cancel();
			orderTimer = null;
		}
	}

	/**
	 * Order payment countdown that ticks once a second. When it runs out, it sends the user to the
	 * booking page.
	 */
	private final class OrderTimeoutTimer extends CountDownTimer {

		public OrderTimeoutTimer(long millisInFuture) {
			super(millisInFuture, 1000L);
		}

		@Override public final void onTick(long millisUntilFinished) {
			if (!canDoUiOperation()) {
				return;
			}
			// For example, 125000 ms left gives 125 seconds for TimeUtil to format; an empty
			// result shows "--:--".
			String timeoutStr = TimeUtil.formatDuration(millisUntilFinished / 1000L);
			if (!TextUtils.isEmpty(timeoutStr)) {
				timeoutText.setText(timeoutStr);
			} else {
				timeoutText.setText("--:--");
			}
		}

		@Override public final void onFinish() {
			if (!canDoUiOperation()) {
				return;
			}
			MainActivity.gotoBookTicketPage(context);
		}
	}

	/**
	 * 60-second captcha resend countdown. Each tick hides the captcha button and shows the label
	 * in its place, and finish restores the button.
	 */
	private final class CaptchaCountDownTimer extends CountDownTimer {

		public CaptchaCountDownTimer() {
			super(60000L, 1000L);
		}

		@Override public final void onTick(long millisUntilFinished) {
			if (!canDoUiOperation()) {
				return;
			}
			long leftSeconds = millisUntilFinished / 1000L;
			// Integer division gives 0 once less than a second is left; that tick is skipped, so
			// the label never shows zero seconds.
			if (leftSeconds > 0L) {
				String captchaText =
						getString(R.string.ticket_book__pay_order__btn_captcha_text)
								+ "(" + leftSeconds + getString(R.string.ticket_book__pay_order__seconds_text) + ")";
				captchaButton.setVisibility(View.GONE);
				captchaCountDownView.setVisibility(View.VISIBLE);
				captchaCountDownView.setText(captchaText);
			}
		}

		@Override public final void onFinish() {
			if (!canDoUiOperation()) {
				return;
			}
			captchaButton.setVisibility(View.VISIBLE);
			captchaCountDownView.setVisibility(View.GONE);
		}
	}

	/**
	 * MODE_ADD hides the saved-card icon; MODE_EDIT shows it and opens the card popup.
	 */
	private enum OperateMode {

		MODE_ADD,

		MODE_EDIT
	}

	/**
	 * The key and lifecycle overrides only add instrumentation calls around the superclass
	 * behaviour.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
