package com.zalnolia.melrefen.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.melrefen.config.auto.TableBookPassengerAge;
import com.zalnolia.melrefen.config.auto.TableConfigData;
import com.zalnolia.melrefen.config.auto.TableFactory;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigTableTest {

  private static void writeTable(Application app, String name, String text) throws Exception {
    File dir = new File(app.getFilesDir(), "standard/config_table");
    dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
      out.write(text.getBytes("UTF-8"));
    }
  }

  /** The downloaded tab-separated tables are parsed into rows: the first row of a key wins,
   *  empty lines are skipped, trailing empty columns are kept, and unknown keys give null. */
  @Test
  public void tablesAreReadFromDownloadedFiles() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    AppHelper.init(app);
    writeTable(app, "config_data", "hotline\t95339\n\nhotline\t00000\nempty\t\n");
    writeTable(app, "book_passenger_age", "2\t12\n3\t14\n");

    TableFactory factory = TableFactory.getsInstance();
    TableConfigData configData = factory.getTable(TableConfigData.class);
    assertSame(factory.tableConfigData, configData);
    assertEquals(2, configData.getList().size());
    assertEquals("95339", configData.getModel("hotline").value);
    assertEquals("", configData.getModel("empty").value);
    assertNull(configData.getModel("missing"));

    TableBookPassengerAge ages = (TableBookPassengerAge) factory.getTable("book_passenger_age");
    assertEquals(14, ages.getModel(3).childAndAdultAgeDivision);
    assertEquals(2, ages.getList().size());
  }
}
