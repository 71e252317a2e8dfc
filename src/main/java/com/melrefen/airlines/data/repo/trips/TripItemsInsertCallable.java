package com.melrefen.airlines.data.repo.trips;

import com.melrefen.airlines.data.model.trips.TripItem;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Set items and dao before call(), because neither is checked.
 */
class TripItemsInsertCallable implements Callable<Unit> {
  public TripItem[] items;

  public TripDao_Impl dao;

  TripItemsInsertCallable() {
  }

  @Override
  public Unit call() {
    TripDao_Impl.getDatabase(this.dao).beginTransaction();
    try {
      // If insert throws, the success flag is skipped, so endTransaction rolls back the whole
      // batch.
      TripDao_Impl.getInsertOrAbortAdapter(this.dao).insert(this.items);
      TripDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      TripDao_Impl.getDatabase(this.dao).endTransaction();
    }
  }
}
