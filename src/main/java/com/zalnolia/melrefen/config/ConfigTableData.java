package com.zalnolia.melrefen.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of one config table: in file order (list) and by key (dict), loaded once.
 */
public class ConfigTableData<K, M> {

  public final ConfigTableBase table;
  public boolean loaded = false;
  public List<M> list = new ArrayList<>();
  public Map<K, M> dict = new HashMap<>();

  public ConfigTableData(ConfigTableBase table) {
    this.table = table;
  }

  /**
   * Runs the table's doload() unless it has run since the flag was last cleared. The flag is
   * set first, so a nested call does not load twice.
   */
  public void ensureLoaded() {
    if (!loaded) {
      loaded = true;
      table.doload();
    }
  }

  public void loadData() {
    ensureLoaded();
  }
}
