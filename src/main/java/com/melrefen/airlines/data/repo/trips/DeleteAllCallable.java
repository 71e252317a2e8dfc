/*
 * Clears every row of trip_passenger with the DAO's shared DELETE statement inside one transaction
 * and returns Unit.
 */
package com.melrefen.airlines.data.repo.trips;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

class DeleteAllCallable implements Callable<Unit> {
  final TripPassengerDao_Impl dao;

  DeleteAllCallable(TripPassengerDao_Impl tripPassengerDao_Impl) {
    this.dao = tripPassengerDao_Impl;
  }

  @Override // java.util.concurrent.Callable
  public Unit call() throws Exception {
    SupportSQLiteStatement acquire = this.dao.__preparedStmtOfDeleteAll.acquire();
    this.dao.__db.beginTransaction();
    try {
      acquire.executeUpdateDelete();
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      // Ends the transaction first, which rolls back unless it was marked successful. It then
      // returns the borrowed statement, even when the delete threw.
      this.dao.__db.endTransaction();
      this.dao.__preparedStmtOfDeleteAll.release(acquire);
    }
  }
}
