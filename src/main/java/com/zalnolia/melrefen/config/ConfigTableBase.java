package com.zalnolia.melrefen.config;

import android.content.Context;
import android.text.TextUtils;

import com.zalnolia.hnairlib.common.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Base of the generated config tables (config/auto): a table is a tab-separated text file
 * "config_table/&lt;name&gt;.txt", one row a line. The copy downloaded into
 * files/standard/config_table wins over the one shipped in the assets.
 */
public class ConfigTableBase {

  private static final String TABLE_DIR = "config_table";
  private static final String SUFFIX = ".txt";
  private static final String SEPARATOR = "\t";

  public interface ReadCallback {
    void finished(boolean success, ArrayList<String> lines);
  }

  public String getTableName() {
    return "";
  }

  public String getFilePath() {
    return TABLE_DIR + File.separator + getTableName() + SUFFIX;
  }

  public void load() {
  }

  public void reload() {
  }

  public void unload() {
  }

  public void doload() {
  }

  public Object initModel(String[] cols) {
    return null;
  }

  public Object getModel(String key) {
    return null;
  }

  /**
   * Reads the table's non-empty lines and hands them to the callback; success is false when
   * neither the downloaded file nor the asset could be read.
   */
  public void readTable(ReadCallback callback) {
    ArrayList<String> lines = new ArrayList<>();
    boolean success = false;
    InputStream in = null;
    try {
      in = open();
      if (in != null) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
          if (!TextUtils.isEmpty(line)) {
            lines.add(line);
          }
        }
        success = true;
      }
    } catch (Exception e) {
      ConfigLogger.warn(getTableName(), "read failed", String.valueOf(e));
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception ignored) {
        }
      }
    }
    callback.finished(success, lines);
  }

  private InputStream open() throws Exception {
    Context context = AppContext.getContext();
    if (context == null) {
      return null;
    }
    File downloaded = new File(context.getFilesDir(), "standard" + File.separator + getFilePath());
    if (downloaded.isFile()) {
      return new FileInputStream(downloaded);
    }
    return context.getAssets().open(getFilePath());
  }

  /**
   * Splits a row on tabs, keeping trailing empty columns ("x\t\t" gives ["x", "", ""]).
   */
  public String[] separateLine(String line) {
    return line.split(SEPARATOR, -1);
  }
}
