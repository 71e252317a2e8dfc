/*
 * Extends Repo with a guess-point query whose inputs come in a FlightListGuessPointRequest, a
 * different request class from the one ESB0001GuessPointRepo uses.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.FlightListGuessPointRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface FlightListGuessPointRepo extends Repo {
    void queryGuessPoint(FlightListGuessPointRequest flightListGuessPointRequest);
}
