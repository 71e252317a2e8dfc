/*
 * Provides one process-wide ORMLite SQLite helper for the database file "hnar.db" at schema
 * version 3, registers the message and news-notice tables, and migrates older databases.
 * getInstance builds the helper lazily from the application context using double-checked locking
 * over a volatile field, and replaces it if it has been closed. onConfigTables fills the entity
 * list passed in by the base helper. onUpgrade applies version steps cumulatively, so a database
 * at version 1 runs the version-2 step and then the version-3 step.
 */
package com.zalnolia.melrefen.data_repo.local_db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalnolia.melrefen.cordova.plugin.MessagePlugin;
import com.zalnolia.melrefen.data_repo.local_db.db_bean.NewsNoticeDbBean;
import com.zalnolia.hnairlib.data_repo.local_db.BaseOrmLiteSQLiteHelper;

import java.sql.SQLException;
import java.util.List;

public class HnarOrmLiteSQLiteManager extends BaseOrmLiteSQLiteHelper {

    private static final String DB_NAME = "hnar.db";

    /**
     * Each onUpgrade step is guarded by oldVersion being below a number no higher than this one,
     * so a new migration step needs this value raised to match.
     */
    private static final int DB_VERSION = 3;

    /**
     * The field is volatile so that the unsynchronized first check in getInstance sees a fully
     * constructed helper published by another thread.
     */
    private static volatile HnarOrmLiteSQLiteManager sInstance;

    public static HnarOrmLiteSQLiteManager getInstance(Context context) {
        if (sInstance == null || !sInstance.isOpen()) {
            synchronized (HnarOrmLiteSQLiteManager.class) {
                // Inside the lock, a closed instance is also replaced.
                if (sInstance == null || !sInstance.isOpen()) {
                    // The application context is stored instead of the caller's context, so the
                    // long-lived singleton never holds on to a shorter-lived context such as an
                    // Activity.
                    sInstance = new HnarOrmLiteSQLiteManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * The constructor is private, so helpers are created only through getInstance.
     */
    private HnarOrmLiteSQLiteManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onConfigTables(List<Class<?>> tableClassList) {
        tableClassList.add(MessagePlugin.MessageInfo.class);
        tableClassList.add(NewsNoticeDbBean.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // 旧版本小于新版本才需要更新代码
        if (oldVersion < 2) {
            // 未读消息
            try {
                // The column addition and the news_notice table creation share one try block. If
                // the ALTER throws, for example because the column already exists, the table
                // creation is skipped and the error is only printed.
                getDao(MessagePlugin.MessageInfo.class).executeRaw(
                        "ALTER TABLE `message` ADD COLUMN isUnRead INTEGER DEFAULT 0;");
                TableUtils.createTableIfNotExists(connectionSource, NewsNoticeDbBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // This is a separate if rather than else-if, so a version-1 database runs both blocks in
        // order.
        if (oldVersion < 3) {
            // 推送消息扩展
            try {
                // Each column is added by its own statement. The first failure skips the remaining
                // columns in this block, and because the exception is only printed, onUpgrade
                // still returns normally.
                getDao(MessagePlugin.MessageInfo.class).executeRaw(
                        "ALTER TABLE `message` ADD COLUMN logoName VARCHAR;");
                getDao(MessagePlugin.MessageInfo.class).executeRaw(
                        "ALTER TABLE `message` ADD COLUMN logoUrl VARCHAR;");
                getDao(MessagePlugin.MessageInfo.class).executeRaw(
                        "ALTER TABLE `message` ADD COLUMN openUrl VARCHAR;");
                getDao(MessagePlugin.MessageInfo.class).executeRaw(
                        "ALTER TABLE `message` ADD COLUMN extra VARCHAR;");
                getDao(MessagePlugin.MessageInfo.class).executeRaw(
                        "ALTER TABLE `message` ADD COLUMN isRing VARCHAR;");
                getDao(MessagePlugin.MessageInfo.class).executeRaw(
                        "ALTER TABLE `message` ADD COLUMN isVibrate VARCHAR;");
                getDao(MessagePlugin.MessageInfo.class).executeRaw(
                        "ALTER TABLE `message` ADD COLUMN isClearable VARCHAR;");
                getDao(MessagePlugin.MessageInfo.class).executeRaw(
                        "ALTER TABLE `message` ADD COLUMN pushTime BIGINT;");
                getDao(MessagePlugin.MessageInfo.class).executeRaw(
                        "ALTER TABLE `message` ADD COLUMN msgType VARCHAR;");
                getDao(MessagePlugin.MessageInfo.class).executeRaw(
                        "ALTER TABLE `message` ADD COLUMN serviceCode VARCHAR;");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
