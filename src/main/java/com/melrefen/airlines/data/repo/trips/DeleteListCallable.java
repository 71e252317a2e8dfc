/*
 * Deletes the given passengers by id in one transaction and returns the number of rows removed.
 */
package com.melrefen.airlines.data.repo.trips;

import java.util.List;
import java.util.concurrent.Callable;

class DeleteListCallable implements Callable<Integer> {
  final TripPassengerDao_Impl dao;

  final List passengers;

  DeleteListCallable(TripPassengerDao_Impl tripPassengerDao_Impl, List list) {
    this.dao = tripPassengerDao_Impl;
    this.passengers = list;
  }

  @Override // java.util.concurrent.Callable
  public Integer call() throws Exception {
    this.dao.__db.beginTransaction();
    try {
      int handleMultiple = this.dao.__deletionAdapterOfTripPassenger.handleMultiple(this.passengers);
      this.dao.__db.setTransactionSuccessful();
      return Integer.valueOf(handleMultiple);
    } finally {
      // Without the success mark, for example after an exception, this rolls back every deletion
      // in the batch.
      this.dao.__db.endTransaction();
    }
  }
}
