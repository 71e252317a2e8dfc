package com.melrefen.airlines.data.database

import androidx.room.withTransaction
import javax.inject.Inject

/**
 * Runs a block of DAO calls in one transaction of the app database: all of them are written, or
 * none when the block throws.
 */
class RoomTransactionRunner @Inject constructor(
  private val db: AppDatabase,
) : DatabaseTransactionRunner {
  override suspend operator fun <E> invoke(body: suspend () -> E): E = db.withTransaction {
    body()
  }
}
