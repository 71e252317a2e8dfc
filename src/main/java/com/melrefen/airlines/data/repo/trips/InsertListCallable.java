/*
 * Inserts a list of passengers through the INSERT OR ABORT adapter within one transaction; this is
 * the list counterpart of the array insert.
 */
package com.melrefen.airlines.data.repo.trips;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertListCallable implements Callable<Unit> {
  final TripPassengerDao_Impl dao;

  final List passengers;

  InsertListCallable(TripPassengerDao_Impl tripPassengerDao_Impl, List list) {
    this.dao = tripPassengerDao_Impl;
    this.passengers = list;
  }

  @Override // java.util.concurrent.Callable
  public Unit call() throws Exception {
    this.dao.__db.beginTransaction();
    try {
      this.dao.__insertionAdapterOfTripPassenger_1.insert(this.passengers);
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      // Commits only if every insert succeeded; any failure rolls back the entire list.
      this.dao.__db.endTransaction();
    }
  }
}
