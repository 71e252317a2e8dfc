/*
 * Deletes every news_title row whose categoryCode equals category, using the DAO's shared delete
 * statement inside a transaction. The dao and category fields must be set before call(), and the
 * statement is released back to the DAO afterward.
 */
package com.melrefen.airlines.data.repo.message;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

class ReplaceByCategoryCallable implements Callable<Unit> {
    public NewsTitleDao_Impl dao;

    public String category;

    @Override
    public Unit call() {
        final SupportSQLiteStatement _stmt = dao.__preparedStmtOfDeleteByCategory.acquire();
        int _argIndex = 1;
        // A null category binds NULL, and categoryCode = NULL matches no row, so nothing is
        // deleted.
        if (category == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, category);
        }
        dao.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.__db.endTransaction();
            dao.__preparedStmtOfDeleteByCategory.release(_stmt);
        }
    }
}
