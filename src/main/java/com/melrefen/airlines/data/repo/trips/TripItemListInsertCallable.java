package com.melrefen.airlines.data.repo.trips;

import com.melrefen.airlines.data.model.trips.TripItem;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Same as the array form but takes a List. Both fields must be set before call().
 */
class TripItemListInsertCallable implements Callable<Unit> {
  public List<TripItem> items;

  public TripDao_Impl dao;

  TripItemListInsertCallable() {
  }

  @Override
  public Unit call() {
    TripDao_Impl.getDatabase(this.dao).beginTransaction();
    try {
      // Any exception here leaves the transaction unmarked, so the finally block rolls back every
      // inserted row.
      TripDao_Impl.getInsertOrAbortAdapter(this.dao).insert(this.items);
      TripDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      TripDao_Impl.getDatabase(this.dao).endTransaction();
    }
  }
}
