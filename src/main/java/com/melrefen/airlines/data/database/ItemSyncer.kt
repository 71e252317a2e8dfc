package com.melrefen.airlines.data.database

import com.melrefen.airlines.base.utils.Logger
import com.melrefen.airlines.data.model.HnaEntity

/**
 * Brings the rows of one table in line with a fresh list: items are matched by key, a matched item
 * is updated (when it changed) under the stored row's id, an unmatched new item is inserted and,
 * unless told otherwise, a stored row without a match is deleted.
 *
 * @param localKey key of a stored row
 * @param networkKey key of a new item
 * @param uidResetter gives a new item the id of the stored row it matched (null when none matched)
 */
class ItemSyncer<E : HnaEntity>(
    private val dao: EntityDao<E>,
    private val localKey: (E) -> Any?,
    private val networkKey: (E) -> Any?,
    private val uidResetter: (E, Long?) -> E,
    private val logger: Logger,
) {

    suspend fun sync(
        oldItems: Collection<E>,
        newItems: Collection<E>,
        removeNotMatched: Boolean = true,
    ) {
        val remaining = LinkedHashMap<Any?, E>()
        oldItems.forEach { remaining[localKey(it)] = it }
        var inserted = 0
        var updated = 0
        newItems.forEach { newItem ->
            val old = remaining.remove(networkKey(newItem))
            if (old != null) {
                val entity = uidResetter(newItem, old.id)
                if (entity != old) {
                    dao.update(entity)
                    updated++
                }
            } else {
                dao.insert(uidResetter(newItem, null))
                inserted++
            }
        }
        var deleted = 0
        if (removeNotMatched) {
            remaining.values.forEach { deleted += dao.delete(it) }
        }
        logger.logDebug("sync: inserted $inserted, updated $updated, deleted $deleted")
    }
}

/** A syncer over [dao] whose items already carry the ids they are to be stored under. */
fun <E : HnaEntity> EntityDao<E>.createItemSyncer(
    localKey: (E) -> Any?,
    networkKey: (E) -> Any?,
    logger: Logger,
): ItemSyncer<E> = ItemSyncer(this, localKey, networkKey, { item, _ -> item }, logger)

/** A syncer over [dao] matching stored and new items by one [keyMapper]. */
fun <E : HnaEntity> createItemSyncer(
    dao: EntityDao<E>,
    keyMapper: (E) -> Any?,
    uidResetter: (E, Long?) -> E,
    logger: Logger,
): ItemSyncer<E> = ItemSyncer(dao, keyMapper, keyMapper, uidResetter, logger)
