/*
 * Repo contract with one void call that submits a JudgePreCheckRequest for a pre-check decision.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.JudgePreCheckRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface PreCheckinRepo extends Repo{
    void judgePreCheck(JudgePreCheckRequest preCheckRequest);
}
