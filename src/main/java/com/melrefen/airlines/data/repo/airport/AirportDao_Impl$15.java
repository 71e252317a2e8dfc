/*
 * Callable deleting each given Airport, matched on code and site type, through the DAO's deletion
 * adapter in one transaction that rolls back entirely if any delete fails.
 */
package com.melrefen.airlines.data.repo.airport;

import com.melrefen.airlines.data.model.airport.Airport;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class AirportDao_Impl$15 implements Callable<Unit> {
  public AirportDao_Impl dao;

  public List<Airport> airports;

  @Override
  public Unit call() throws Exception {
    dao.__db.beginTransaction();
    try {
      dao.__deletionAdapterOfAirport.handleMultiple(airports);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
