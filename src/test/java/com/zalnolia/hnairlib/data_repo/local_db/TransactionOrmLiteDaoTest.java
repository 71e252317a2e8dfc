package com.zalnolia.hnairlib.data_repo.local_db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransactionOrmLiteDaoTest {

    @DatabaseTable(tableName = "seat")
    public static class Seat {
        @DatabaseField(generatedId = true)
        public int id;
        @DatabaseField
        public String code;

        public Seat() {
        }

        Seat(String code) {
            this.code = code;
        }
    }

    static class SeatHelper extends BaseOrmLiteSQLiteHelper {
        SeatHelper(Context context) {
            super(context, "seats.db", null, 1);
        }

        @Override
        public void onConfigTables(@NonNull List<Class<?>> tables) {
            tables.add(Seat.class);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }

    @Test
    public void writesCommitThroughTheWrapper() throws Exception {
        SeatHelper helper = new SeatHelper(RuntimeEnvironment.getApplication());
        com.j256.ormlite.dao.Dao<Seat, Integer> inner = helper.getDao(Seat.class);
        TransactionOrmLiteDao<Seat, Integer> dao = new TransactionOrmLiteDao<>(inner);
        assertEquals(1, dao.create(new Seat("12A")));
        assertEquals(2, dao.create(Arrays.asList(new Seat("12B"), new Seat("12C"))));
        assertEquals(3, dao.queryForAll().size());
        assertEquals("seat", dao.getTableName());
        assertTrue(dao.isAutoCommit());
        helper.close();
    }
}
