package com.zalnolia.melrefen.business.user_center.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.data_repo.model.response.PreCheckBeneficiaryInfo;

/**
 * Answer of BeneficiaryVerifier, on the main thread: start, the pre-check's result (its error code
 * and type) or the failure, then finish.
 */
public interface BeneficiaryVerifyCallback {

    void onStart();

    void onSuccess(PreCheckBeneficiaryInfo data);

    void onFailure(ApiThrowable throwable);

    void onFinish();
}
