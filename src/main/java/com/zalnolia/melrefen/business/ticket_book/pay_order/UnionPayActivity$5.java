/*
 * Validates the bank-card field on blur and masks it when valid. On focus it restores the full
 * number so the user edits real digits rather than asterisks. The masked text and rawCardNumber
 * are shared with the activity's maskCardNumber and validateInput.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.text.TextUtils;
import android.view.View;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.common.util.BankCardValidator;

final class UnionPayActivity$5 implements View.OnFocusChangeListener {
	final UnionPayActivity activity;

	UnionPayActivity$5(UnionPayActivity activity) {
		this.activity = activity;
	}

	@Override public final void onFocusChange(View v, boolean hasFocus) {
		Object[] logArgs = { "wlf", "mEtCardNumber.onFocusChange,hasFocus:" + hasFocus };
		if (!hasFocus) {
			String bankCardNo = this.activity.cardNumberEdit.getText().toString();
			// The checks stop at the first failure. A 15-digit entry gets the length toast and
			// never reaches BankCardValidator; only a 16-character number that passes both checks
			// is masked.
			if (bankCardNo.length() != 16) {
				this.activity.showToast(this.activity.getResources().getString(R.string.ticket_book__pay_order__bank_num_error));
				return;
			}
			if (!BankCardValidator.isValid(bankCardNo)) {                //银行卡合法性校验
				this.activity.showToast(this.activity.getResources().getString(R.string.ticket_book__pay_order__bank_error));
				return;
			}
			this.activity.maskCardNumber();
		} else if (!TextUtils.isEmpty(this.activity.rawCardNumber)) {
			this.activity.cardNumberEdit.setText(this.activity.rawCardNumber);
		}
	}
}
