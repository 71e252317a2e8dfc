/*
 * Callable that deletes the airport_history rows whose id appears in ids, building an IN list
 * sized to the list on each call and running it in one transaction.
 */
package com.melrefen.airlines.data.repo.airport;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

class AirportDao_Impl$31 implements Callable<Unit> {
  public AirportDao_Impl dao;

  public List<Integer> ids;

  @Override
  public Unit call() throws Exception {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM airport_history WHERE id IN (");
    final int _inputSize = ids.size();
    // For ids [3, null, 9] the SQL becomes `IN (?,?,?)`; 3 and 9 bind as longs, and the null binds
    // NULL, which matches no row under SQL rules.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = dao.__db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    dao.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
