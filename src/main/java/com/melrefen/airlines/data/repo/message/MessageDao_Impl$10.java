/*
 * Deletes a list of messages by id inside one Room transaction and returns how many rows were
 * removed; callers must set messages and dao before call().
 */
package com.melrefen.airlines.data.repo.message;

import java.util.List;
import java.util.concurrent.Callable;

    class MessageDao_Impl$10 implements Callable<Integer> {
        public List messages;
        public MessageDao_Impl dao;

        public Integer call() throws Exception {
            MessageDao_Impl.getRoomDatabase(dao).beginTransaction();
            try {
                // An empty list deletes nothing, returns 0, and still commits the transaction.
                int handleMultiple = MessageDao_Impl.getDeleteAdapter(dao).handleMultiple(this.messages);
                MessageDao_Impl.getRoomDatabase(dao).setTransactionSuccessful();
                return handleMultiple;
            } finally {
                MessageDao_Impl.getRoomDatabase(dao).endTransaction();
            }
        }
    }
