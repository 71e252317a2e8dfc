/*
 * Reacts to the verification config reply by showing or hiding the verify-code section. When
 * verification is required, it also prepares the phone text and the request that the code button
 * sends. The display text and the request come from the same mobile taken from userManager. Each
 * reply hands a fresh request to a new TicketBookPocessActivity$12$1.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import android.text.TextUtils;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.request.GetCaptchaRequest;
import com.melrefen.airlines.repo.response.VerifyCapchaInfoConfig;
import com.melrefen.airlines.repo.user.model.User;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.util.phone.PhoneNumberValidator;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

final class TicketBookPocessActivity$12 extends CommonHandleSubscriber {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$12(TicketBookPocessActivity ticketBookPocessActivity, Object obj) {
        super(obj);
        this.activity = ticketBookPocessActivity;
    }

    @Override
    public final void onHandledNext(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        // No data, or verify set to false, hides the section (8, View.GONE) and attaches no button
        // listener.
        if (apiResponse.getData() == null || !((VerifyCapchaInfoConfig) apiResponse.getData()).verify) {
            this.activity.verifyCodeLayout.setVisibility(8);
            return;
        }
        this.activity.verifyCodeLayout.setVisibility(0);
        String string = this.activity.getString(R.string.ticket_book__process3_input_verify_code_note_text);
        String mobile = this.activity.userManager.getMobile();
        String areaCode = "";
        String displayMobile;
        // An empty mobile is shown unformatted and leaves areaCode empty. Otherwise the formatted
        // number gets a prefix only when the user has a non-empty area code, e.g. area code 86
        // gives "(+86)" followed by the formatted number.
        if (TextUtils.isEmpty(mobile)) {
            displayMobile = mobile;
        } else {
            displayMobile = PhoneNumberValidator.formatMobile(mobile);
            User user = this.activity.userManager.user();
            if (user != null && !TextUtils.isEmpty(user.getAreaCode())) {
                areaCode = user.getAreaCode();
                displayMobile = "(+" + areaCode + ")" + displayMobile;
            }
        }
        // The request carries the raw mobile, not the formatted display string.
        GetCaptchaRequest getCaptchaRequest = new GetCaptchaRequest();
        getCaptchaRequest.areaCode = areaCode;
        getCaptchaRequest.mob = mobile;
        getCaptchaRequest.type = "exchangeBook";
        this.activity.verifyCodeConfirmView.setText(String.format(string, displayMobile));
        this.activity.verifyCodeButton.setOnClickListener(new TicketBookPocessActivity$12$1(this, getCaptchaRequest));
    }

    @Override
    public final boolean onHandledError(Throwable th) {
        // On error the section is shown (0, View.VISIBLE), but no click listener is attached here.
        this.activity.verifyCodeLayout.setVisibility(0);
        return true;
    }
}
