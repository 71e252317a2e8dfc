/*
 * Writes one message's fields onto the row with the same id inside a Room transaction. message and
 * dao must be set before call(). The Unit result gives no row count, so an id that matches no row
 * goes unnoticed.
 */
package com.melrefen.airlines.data.repo.message;

import com.melrefen.airlines.data.model.message.PushMessage;

import java.util.concurrent.Callable;

import kotlin.Unit;

    class MessageDao_Impl$12 implements Callable<Unit> {
        public PushMessage message;
        public MessageDao_Impl dao;

        public Unit call() throws Exception {
            MessageDao_Impl.getRoomDatabase(dao).beginTransaction();
            try {
                MessageDao_Impl.getUpdateAdapter(dao).handle(this.message);
                MessageDao_Impl.getRoomDatabase(dao).setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                MessageDao_Impl.getRoomDatabase(dao).endTransaction();
            }
        }
    }
