/*
 * Extends Repo with a single guess-point query that takes all its inputs bundled in a
 * GuessPointRequest and returns void.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.GuessPointRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface ESB0001GuessPointRepo extends Repo {
    void queryGuessPoint(GuessPointRequest guessPointRequest);
}
