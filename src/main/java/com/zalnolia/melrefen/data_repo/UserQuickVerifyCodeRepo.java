/*
 * Requests a verification code for a phone number as an Observable of ApiResponse. The interface
 * also holds the related error-code strings as constants, which are implicitly public static
 * final, so callers can refer to them by name without an instance.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;

public interface UserQuickVerifyCodeRepo extends Repo {
    Observable<ApiResponse<Object>> userGetVerifyCode(String cellphone);

    String ERROR_CODE_B2C_FAILED = "B2CM0010";

    String ERROR_CODE_PHONE_NOT_VERIFY = "QULG0021";

    String ERROR_CODE_PHONE_MUTI_AFFILIATION = "QULG0022";

    String ERROR_CODE_PHONE_MUTI_USED = "QULG0023";

    String ERROR_CODE_PHONE_NOT_REGISTER = "QULG0024";

    String ERROR_CODE_PHONE_ABNORMAL_BIND = "QULG0025";

    String ERROR_CODE_PHONE_RISK_FAILED = "QULG0026";

    String ERROR_CODE_PHONE_NOT_REGISTSTER_IN_PHONE = "QULG0027";

    String ERROR_CODE_PHONE_NOT_SUPPORT = "QULG0028";

    String ERROR_CODE_SEND_FAILED = "QULG0029";

    String ERROR_CODE_MORE_THAN_MAX_COUNT = "QULG0030";
}
