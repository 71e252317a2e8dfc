/*
 * Inserts an array of NewsTitle rows through the DAO's insertion adapter in one transaction. The
 * dao and titles fields must be set before call(), and any failure rolls back the whole array.
 */
package com.melrefen.airlines.data.repo.message;

import com.melrefen.airlines.data.model.message.NewsTitle;

import java.util.concurrent.Callable;

import kotlin.Unit;

class InsertArrayCallable implements Callable<Unit> {
    public NewsTitleDao_Impl dao;

    public NewsTitle[] titles;

    @Override
    public Unit call() {
        dao.__db.beginTransaction();
        try {
            dao.__insertionAdapterOfNewsTitle.insert(titles);
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
