/*
 * Inserts an array of passengers in one transaction through the DAO's INSERT OR ABORT adapter and
 * returns Unit.
 */
package com.melrefen.airlines.data.repo.trips;

import com.melrefen.airlines.data.model.trips.TripPassenger;

import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertArrayCallable implements Callable<Unit> {
  final TripPassengerDao_Impl dao;

  final TripPassenger[] passengers;

  InsertArrayCallable(TripPassengerDao_Impl tripPassengerDao_Impl, TripPassenger[] tripPassengerArr) {
    this.dao = tripPassengerDao_Impl;
    this.passengers = tripPassengerArr;
  }

  @Override // java.util.concurrent.Callable
  public Unit call() throws Exception {
    this.dao.__db.beginTransaction();
    try {
      // A constraint clash throws here and skips the success mark, so the whole array is rolled
      // back, not just the failing row.
      this.dao.__insertionAdapterOfTripPassenger_1.insert(this.passengers);
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.__db.endTransaction();
    }
  }
}
