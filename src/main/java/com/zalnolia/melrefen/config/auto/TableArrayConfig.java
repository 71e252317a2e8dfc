/*
 * Holds the array_config table, where each row maps a string key to an array of strings. readTable
 * passes the raw lines to the callback. The callback splits each line and parses column 1 into an
 * array with ConfigValueParser. It adds the row to tableData.list in file order and to
 * tableData.dict by key. load and reload go through tableData.ensureLoaded, and getModel reads
 * from dict.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;
import com.zalnolia.melrefen.config.ConfigValueParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通用字段值 备注：Key不能重复，如果重复则之后条记录被无视
 */
public class TableArrayConfig extends ConfigTableBase {

  public ConfigTableData<String, Model> tableData = new ConfigTableData<>(this);

  @Override
  public void load() {
    tableData.ensureLoaded();
  }

  @Override
  public void reload() {
    tableData.loaded = false;
    tableData.ensureLoaded();
  }

  @Override
  public void unload() {
    // Only the loaded flag is reset here; this method leaves list and dict untouched.
    tableData.loaded = false;
  }

  @Override
  public void doload() {
    super.doload();
    super.readTable(new ReadCallback() {
      @Override
      public void finished(boolean success, ArrayList<String> lines) {
        if (!success) {
          return;
        }

              /*
               * 配置表数据
		          */
        for (String line : lines) {
          String[] strs = separateLine(line);

          Model model = new Model();

          model.key = strs[0];
          model.array_value = ConfigValueParser.toStringArray(strs[1]);

          // The first row with a given key wins. A later row with the same key is skipped and
          // logged with the table name.
          if (!tableData.dict.containsKey(model.key)) {
            tableData.list.add(model);
            tableData.dict.put(model.key, model);
          } else {
            ConfigLogger.warn(getTableName(), "have same key", model.key.toString());
          }
        }
      }
    });
  }

  public List<Model> getList() {
    return tableData.list;
  }

  public Map<String, Model> getDict() {
    return tableData.dict;
  }

  @Override
  public Model initModel(String[] strs) {
    {
          /*
           * 配置表数据
		      */
      Model model = new Model();

      model.key = strs[0];
      model.array_value = ConfigValueParser.toStringArray(strs[1]);

      // Unlike doload, this adds the model only to dict, not to list, and a repeated key replaces
      // the earlier entry.
      tableData.dict.put(model.key, model);

      return model;
    }
  }

  @Override
  public Model getModel(String key) {
    // Returns null for any key that is not in dict.
    if (tableData.dict.containsKey(key)) {
      return tableData.dict.get(key);
    } else {
      return null;
    }
  }

  @Override
  public String getTableName() {
    return "array_config";
  }

  /**
   * 配置表数据
   */
  public class Model {
    /**
     * 字段名
     */
    public String key;
    /**
     * 字段值
     */
    public String[] array_value;
  }
}
