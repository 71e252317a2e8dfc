/*
 * Inserts a list of trip items through the DAO's insert adapter inside one database transaction
 * and returns Kotlin's Unit.
 */
package com.melrefen.airlines.data.repo.trips;

import com.melrefen.airlines.data.model.trips.TripItem;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class TripItemListInsertCallable implements Callable<Unit> {
  /**
   * Both public fields must be set before call(), which dereferences them without any check.
   */
  public List<TripItem> items;

  public TripDao_Impl dao;

  TripItemListInsertCallable() {
  }

  @Override
  public Unit call() {
    this.dao.__db.beginTransaction();
    try {
      this.dao.__insertOrAbortAdapterOfTripItem.insert(this.items);
      // If insert throws, this mark is skipped and endTransaction rolls the whole list back.
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.__db.endTransaction();
    }
  }
}
