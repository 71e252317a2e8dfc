/*
 * Inserts every element of passengers through the DAO's INSERT OR ABORT adapter inside one
 * transaction, so a key conflict on any element throws and rolls back the whole batch.
 */
package com.melrefen.airlines.data.repo.trips;

import com.melrefen.airlines.data.model.trips.TripOfPassenger;

import java.util.concurrent.Callable;

import kotlin.Unit;

class TripOfPassengerInsertArrayCallable implements Callable<Unit> {
  public TripOfPassenger[] passengers;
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
