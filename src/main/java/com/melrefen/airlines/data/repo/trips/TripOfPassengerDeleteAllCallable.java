/*
 * Deletes every row of trip_of_passenger in one transaction using the DAO's shared statement,
 * which is acquired first and released back only after the transaction has ended, even on failure.
 */
package com.melrefen.airlines.data.repo.trips;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

class TripOfPassengerDeleteAllCallable implements Callable<Unit> {
  public TripOfPassengerDao_Impl dao;

  @Override
  public Unit call() {
    final SupportSQLiteStatement _stmt = TripOfPassengerDao_Impl.accessDeleteAllStatement(dao).acquire();
    TripOfPassengerDao_Impl.accessDb(dao).beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      TripOfPassengerDao_Impl.accessDb(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      TripOfPassengerDao_Impl.accessDb(dao).endTransaction();
      TripOfPassengerDao_Impl.accessDeleteAllStatement(dao).release(_stmt);
    }
  }
}
