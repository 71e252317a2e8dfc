package com.zalnolia.melrefen.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.melrefen.config.auto.TableBookPassengerNum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A config table downloaded into files/standard/config_table is read row by row: tab-separated
 * cells, numbers parsed (bad ones as 0), the first row of a key kept, and reload reads the file
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigTableParsingTest {

    private File tableFile;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppHelper.INSTANCE.init(app);
        tableFile = new File(app.getFilesDir(), "standard/config_table/book_passenger_num.txt");
        tableFile.getParentFile().mkdirs();
    }

    private void writeTable(String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(tableFile)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    @Test
    public void downloadedTableIsParsedAndReloaded() throws Exception {
        writeTable("1\t9\t2\t2\tx\tAt most {{maxnum}}\n"
                + "\n"
                + "2\t6\tnone\t1\t1\t\n"
                + "1\t3\t0\t0\t0\tduplicate\n");

        TableBookPassengerNum table = new TableBookPassengerNum();
        table.load();

        assertEquals(2, table.getList().size());
        TableBookPassengerNum.Model oneWay = table.getModel("1");
        assertEquals(9, oneWay.maxNum);
        assertEquals(2, oneWay.maxBabyNum);
        assertEquals(2, oneWay.childToAdultRadio);
        assertEquals(0, oneWay.babyToAdultRadio);
        assertEquals("At most {{maxnum}}", oneWay.toast);
        TableBookPassengerNum.Model roundTrip = table.getModel("2");
        assertEquals(0, roundTrip.maxBabyNum);
        assertEquals("", roundTrip.toast);
        assertNull(table.getModel("3"));

        writeTable("3\t5\t1\t1\t1\tmulti\n");
        table.load();
        assertEquals(2, table.getList().size());

        assertNull(table.getModel("3"));

        table.reload();
        assertEquals(5, table.getModel("3").maxNum);
    }
}
