/*
 * Inserts an array of ReplaceFlight entities in a single transaction. The public flights and dao
 * fields must be set before call runs.
 */
package com.melrefen.airlines.data.repo.trips;

import com.melrefen.airlines.data.model.trips.ReplaceFlight;

import java.util.concurrent.Callable;

import kotlin.Unit;

class TripReplaceFlightDao_Impl$6 implements Callable<Unit> {
  public ReplaceFlight[] flights;

  public TripReplaceFlightDao_Impl dao;

  @Override
  public Unit call() {
    TripReplaceFlightDao_Impl.getDatabase(dao).beginTransaction();
    try {
      TripReplaceFlightDao_Impl.getInsertionAdapter(dao).insert(flights);
      // Marked successful only after every insert returns; otherwise endTransaction rolls all of
      // them back.
      TripReplaceFlightDao_Impl.getDatabase(dao).setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      TripReplaceFlightDao_Impl.getDatabase(dao).endTransaction();
    }
  }
}
