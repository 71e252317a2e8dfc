/*
 * Inserts a List of messages with INSERT OR ABORT inside one transaction, so any conflict rolls
 * back the whole list; messages and dao must be set before call().
 */
package com.melrefen.airlines.data.repo.message;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

    class MessageDao_Impl$8 implements Callable<Unit> {
        public List messages;
        public MessageDao_Impl dao;

        public Unit call() throws Exception {
            MessageDao_Impl.getRoomDatabase(dao).beginTransaction();
            try {
                MessageDao_Impl.getInsertAbortAdapter(dao).insert(this.messages);
                MessageDao_Impl.getRoomDatabase(dao).setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                MessageDao_Impl.getRoomDatabase(dao).endTransaction();
            }
        }
    }
