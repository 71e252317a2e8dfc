/*
 * Loads book_passenger_age, whose rows give the lowest child age and the age that divides child
 * from adult, both parsed as ints. Rows are keyed by the minimum child age, so dict and getModel
 * take an Integer. The read callback fills list in file order and dict by key. initModel builds a
 * single row from already split columns, outside that path.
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
 * 预订乘客年龄控制
 */
public class TableBookPassengerAge extends ConfigTableBase {

  public ConfigTableData<Integer, Model> tableData = new ConfigTableData<>(this);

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
    // Only the loaded flag is reset; list and dict are not touched here.
    tableData.loaded = false;
  }

  @Override
  public void doload() {
    super.doload();
    super.readTable(new ConfigTableBase.ReadCallback() {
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

          model.childMinAge = ConfigValueParser.toInt(strs[0]);
          model.childAndAdultAgeDivision = ConfigValueParser.toInt(strs[1]);

          // Rows are unique by childMinAge. A second row with the same minimum age is ignored and
          // logged, whatever its division value.
          if (!tableData.dict.containsKey(model.childMinAge)) {
            tableData.list.add(model);
            tableData.dict.put(model.childMinAge, model);
          } else {
            // childMinAge is an Integer field holding the boxed result of toInt, so toString can
            // be called on it directly.
            ConfigLogger.warn(getTableName(), "have same key",
                model.childMinAge.toString());
          }
        }
      }
    });
  }

  public List<Model> getList() {
    return tableData.list;
  }

  public Map<Integer, Model> getDict() {
    return tableData.dict;
  }

  @Override
  public Model initModel(String[] strs) {
    {
          /*
           * 配置表数据
		      */
      Model model = new Model();

      model.childMinAge = ConfigValueParser.toInt(strs[0]);
      model.childAndAdultAgeDivision = ConfigValueParser.toInt(strs[1]);

      // Only dict is updated, and an equal key replaces the previous row.
      tableData.dict.put(model.childMinAge, model);

      return model;
    }
  }

  public Model getModel(Integer key) {
    if (tableData.dict.containsKey(key)) {
      return tableData.dict.get(key);
    } else {
      return null;
    }
  }

  @Override
  public String getTableName() {
    return "book_passenger_age";
  }

  /**
   * 配置表数据
   */
  public class Model {
    /**
     * 儿童年龄下限（含）
     */
    public Integer childMinAge;
    /**
     * 儿童,成人年龄分隔（含）
     */
    public int childAndAdultAgeDivision;
  }
}
