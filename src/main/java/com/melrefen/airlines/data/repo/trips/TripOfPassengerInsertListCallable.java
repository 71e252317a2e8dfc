/*
 * Inserts every TripOfPassenger in the raw list through the INSERT OR ABORT adapter in one
 * transaction; a conflict throws before the success mark, so the entire batch rolls back.
 */
package com.melrefen.airlines.data.repo.trips;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class TripOfPassengerInsertListCallable implements Callable<Unit> {
  public List passengers;
  public TripOfPassengerDao_Impl dao;

  @Override
  public Unit call() {
    TripOfPassengerDao_Impl.accessDb(dao).beginTransaction();
    try {
      TripOfPassengerDao_Impl.accessInsertOrAbortAdapter(dao).insert(passengers);
      TripOfPassengerDao_Impl.accessDb(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      TripOfPassengerDao_Impl.accessDb(dao).endTransaction();
    }
  }
}
