/*
 * Inserts an array of trip items through the DAO's insert adapter within a single database
 * transaction.
 */
package com.melrefen.airlines.data.repo.trips;

import com.melrefen.airlines.data.model.trips.TripItem;

import java.util.concurrent.Callable;

import kotlin.Unit;

class TripItemsInsertCallable implements Callable<Unit> {
  /**
   * Must be assigned, along with dao, before call() runs.
   */
  public TripItem[] items;

  public TripDao_Impl dao;

  TripItemsInsertCallable() {
  }

  @Override
  public Unit call() {
    this.dao.__db.beginTransaction();
    try {
      this.dao.__insertOrAbortAdapterOfTripItem.insert(this.items);
      // Reached only when insert succeeds; otherwise endTransaction discards the batch.
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.__db.endTransaction();
    }
  }
}
