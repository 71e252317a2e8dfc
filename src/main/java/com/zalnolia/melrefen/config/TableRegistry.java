package com.zalnolia.melrefen.config;

import java.util.HashMap;

/**
 * The config tables by name; subclasses register theirs in init().
 */
public class TableRegistry {

  public HashMap<String, ConfigTableBase> tables = new HashMap<>();

  public void init() {
  }

  /**
   * Null for an unknown name; a known table is loaded before it is returned.
   */
  public ConfigTableBase getTable(String name) {
    ConfigTableBase table = tables.get(name);
    if (table != null) {
      table.load();
    }
    return table;
  }

  /**
   * The registered table of this class, loaded; null when none is registered.
   */
  @SuppressWarnings("unchecked")
  public <T extends ConfigTableBase> T getTable(Class<T> clazz) {
    for (ConfigTableBase table : tables.values()) {
      if (clazz.isInstance(table)) {
        table.load();
        return (T) table;
      }
    }
    return null;
  }

  public HashMap<String, ConfigTableBase> getTables() {
    return tables;
  }

  public void unload() {
    for (ConfigTableBase table : tables.values()) {
      table.unload();
    }
  }
}
