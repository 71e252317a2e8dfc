/*
 * Extends Repo with one pre-check call whose inputs are carried by a JudgePreCheckRequest object.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.JudgePreCheckRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface PreCheckinRepo extends Repo {
    void judgePreCheck(JudgePreCheckRequest judgePreCheckRequest);
}
