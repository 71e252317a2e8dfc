package com.zalnolia.melrefen.business.flight.callback;

import com.melrefen.airlines.repo.response.JudgePreCheckInfo;

/** Outcome of the pre-check-in query; onCompleted follows either. */
public interface JudgePreCheckCallback {

    void onSuccess(JudgePreCheckInfo judgePreCheckInfo);

    void onFailed();

    void onCompleted();
}
