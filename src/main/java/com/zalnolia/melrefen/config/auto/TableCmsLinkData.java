/*
 * Loads cms_link_data, which maps a CMS key to a full URL and a navigation title. When a URL type
 * is CMS, TableUtil.buildUrl looks the configured key up here through getModel and appends the
 * query string to the stored url. Each line splits into three text columns, and the first row for
 * each key is kept in list and dict.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CMS链接配置表 key重复就无视
 */
public class TableCmsLinkData extends ConfigTableBase {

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
    // Only the loaded flag is reset; list and dict stay as they are.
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
          model.url = strs[1];
          model.title = strs[2];

          // A repeated key is skipped and logged, so the first URL and title for a key are the
          // ones that apply.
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
      model.url = strs[1];
      model.title = strs[2];

      // Only dict is written here, and a repeated key overwrites the earlier entry.
      tableData.dict.put(model.key, model);

      return model;
    }
  }

  @Override
  public Model getModel(String key) {
    // A null result here makes buildUrl return the empty string for that CMS entry.
    if (tableData.dict.containsKey(key)) {
      return tableData.dict.get(key);
    } else {
      return null;
    }
  }

  @Override
  public String getTableName() {
    return "cms_link_data";
  }

  /**
   * 配置表数据
   */
  public class Model {
    /** cms链接唯一key */
    public String key;
    /** cms全路径URL */
    public String url;
    /** 打开URL时对应界面 navbar*的标题 */
    public String title;
  }
}
