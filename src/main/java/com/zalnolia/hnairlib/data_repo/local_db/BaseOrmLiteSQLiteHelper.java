package com.zalnolia.hnairlib.data_repo.local_db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base ORMLite helper: a subclass lists its table classes in {@link #onConfigTables(List)}, and
 * those tables are created, when missing, as the database is created. Upgrades stay with the
 * subclass ({@link #onUpgrade(SQLiteDatabase, ConnectionSource, int, int)}).
 */
public abstract class BaseOrmLiteSQLiteHelper extends OrmLiteSqliteOpenHelper {

    public BaseOrmLiteSQLiteHelper(Context context, String databaseName,
                                   SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /** Adds the table classes of this database to {@code tables}. */
    public abstract void onConfigTables(@NonNull List<Class<?>> tables);

    /** The table classes, as {@link #onConfigTables(List)} gives them. */
    public List<Class<?>> getTables() {
        List<Class<?>> tables = new ArrayList<>();
        onConfigTables(tables);
        return tables;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    /** Creates each configured table that does not exist yet. */
    protected void createTables(ConnectionSource connectionSource) {
        for (Class<?> table : getTables()) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, table);
            } catch (SQLException e) {
                throw new IllegalStateException("cannot create table for " + table.getName(), e);
            }
        }
    }
}
