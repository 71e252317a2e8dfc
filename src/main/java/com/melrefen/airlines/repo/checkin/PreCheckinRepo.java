/*
 * Declares judgePreCheck for a JudgePreCheckRequest, plus cancel; both return nothing.
 */
package com.melrefen.airlines.repo.checkin;

import com.melrefen.airlines.repo.request.JudgePreCheckRequest;

public interface PreCheckinRepo {
    void judgePreCheck(JudgePreCheckRequest request);

    void cancel();
}
