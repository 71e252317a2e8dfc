package com.zalnolia.hnairlib.data_repo.local_db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseOrmLiteSQLiteHelperTest {

    @DatabaseTable(tableName = "note")
    public static class Note {
        @DatabaseField(generatedId = true)
        public int id;
        @DatabaseField
        public String text;
    }

    static class NoteHelper extends BaseOrmLiteSQLiteHelper {
        NoteHelper(Context context) {
            super(context, "notes.db", null, 1);
        }

        @Override
        public void onConfigTables(@NonNull List<Class<?>> tables) {
            tables.add(Note.class);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }

    @Test
    public void configuredTablesAreCreatedAndUsable() throws Exception {
        NoteHelper helper = new NoteHelper(RuntimeEnvironment.getApplication());
        Dao<Note, Integer> dao = helper.getDao(Note.class);
        Note note = new Note();
        note.text = "boarding at 10:05";
        assertEquals(1, dao.create(note));
        List<Note> notes = dao.queryForAll();
        assertEquals(1, notes.size());
        assertEquals("boarding at 10:05", notes.get(0).text);
        helper.close();
    }
}
