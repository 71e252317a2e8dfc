/*
 * Inserts an array of messages with INSERT OR ABORT inside one transaction. An id clash throws
 * before setTransactionSuccessful, so endTransaction rolls back every row of the batch. messages
 * and dao must be set first.
 */
package com.melrefen.airlines.data.repo.message;

import com.melrefen.airlines.data.model.message.PushMessage;

import java.util.concurrent.Callable;

import kotlin.Unit;

    class MessageDao_Impl$7 implements Callable<Unit> {
        public PushMessage[] messages;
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
