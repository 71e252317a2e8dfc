package com.melrefen.airlines.data.database

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import com.melrefen.airlines.data.model.HnaEntity

abstract class EntityDao<E : HnaEntity> {
  /**
   * With IGNORE, a conflicting row leaves the table unchanged and insert returns -1 instead of
   * throwing.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  abstract suspend fun insert(entity: E): Long

  @Update
  abstract suspend fun update(entity: E)

  /**
   * Each entity goes through its own insert or update, so one list may mix new and stored
   * entities.
   */
  open suspend fun insertOrUpdate(entities: List<E>) {
    entities.forEach { entity -> insertOrUpdate(entity) }
  }

  // An id of 0 marks an entity that has not been stored yet.
  suspend fun insertOrUpdate(entity: E): Long = when (entity.id) {
    // A stored entity keeps its own id as the result, because update gives back no row id.
    0L -> insert(entity)
    else -> entity.id.apply { update(entity) }
  }

  /** Returns the number of rows deleted (0 when none had the entity's id). */
  @Delete
  abstract suspend fun delete(entity: E): Int

  // The DAO implementations delete one entity at a time, so a list goes row by row.
  open suspend fun deleteAll(entities: List<E>) {
    entities.forEach { entity -> delete(entity) }
  }
}
