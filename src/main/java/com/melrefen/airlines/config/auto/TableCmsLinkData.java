/*
 * Loads the cms_link_data table, which gives each key a URL and a title, into tableData. doload
 * reads the lines through TableBase.readTable and, on success, turns each line's three columns
 * into a Model. Each Model is added to modelList in file order and to modelMap keyed by key.
 * getDict, getList and getModel read those shared collections, and load, reload and unload only
 * drive tableData's loaded state. initModel builds one row from a given column array.
 */
package com.melrefen.airlines.config.auto;

import com.melrefen.airlines.config.TableBase;
import com.melrefen.airlines.config.TableConvert;
import com.melrefen.airlines.config.TableData;
import com.melrefen.airlines.config.TableLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Link模块所需数据
 * 配置各个链接的标题与跳转地址
 *
 * 字段说明
 * 字段		说明
 * key (string) 配置key名称
 * url (string) 链接URL
 * title (string) 链接标题
 */
public class TableCmsLinkData extends TableBase {
    /// <summary>
    /// 列定义
    /// </summary>
    public class Model {
        /// <summary>
        /// 配置key名称
        /// </summary>
        public String key;
        /// <summary>
        /// 链接URL
        /// </summary>
        public String url;
        /// <summary>
        /// 链接标题
        /// </summary>
        public String title;
    }

    //==========================以下为辅助方法===（请勿修改）============================//
    /// <summary>
    /// 表数据
    /// </summary>
    public TableData<String, Model> tableData =
            new TableData<String, Model>(this);

    /// <summary>
    /// 初始化
    /// </summary>
    @Override
    public void doload() {
        super.doload();

        super.readTable(new ReadTableCallBack() {
            @Override
            public void finished(boolean isSuccess, ArrayList<String> lines) {
                // A failed read adds no rows and leaves the collections as they were.
                if (isSuccess) {
                    for (String line : lines) {
                        String[] args = separateLine(line);
                        Model model = new Model();
                        // Columns are taken by position, key, url and title; a line with fewer
                        // than three columns throws ArrayIndexOutOfBoundsException at args[2].
                        model.key = TableConvert.asString(args[0]);
                        model.url = TableConvert.asString(args[1]);
                        model.title = TableConvert.asString(args[2]);

                        // The first row for a key is kept and any later one is logged and dropped.
                        // For example, two rows keyed home keep the first url and title in both
                        // collections.
                        if (tableData.modelMap.containsKey(model.key) == false) {
                            tableData.modelList.add(model);
                            tableData.modelMap.put(model.key, model);
                        } else {
                            TableLog.printLog(getTableName(), "have same key", model.key.toString());
                        }
                    }
                }
            }
        });
    }

    /// <summary>
    /// 获得映射表
    /// </summary>
    public Map<String, Model> getDict() {
        // Returns tableData's own map, so changes through it are visible to getModel.
        return tableData.modelMap;
    }

    /// <summary>
    /// 获得列表
    /// </summary>
    public List<Model> getList() {
        return tableData.modelList;
    }

    /// <summary>
    /// 获得表名
    /// </summary>
    @Override
    public String getTableName() {
        return "cms_link_data";
    }

    /// <summary>
    /// 表格预加载
    /// </summary>
    @Override
    public void load() {
        tableData.ensureLoaded();
    }

    /// <summary>
    /// 表格重加载
    /// </summary>
    @Override
    public void reload() {
        // reload makes the same resetLoaded call as unload and then the same ensureLoaded call as
        // load, in that order.
        tableData.resetLoaded();
        tableData.ensureLoaded();
    }

    /// <summary>
    /// 表格释放
    /// </summary>
    @Override
    public void unload() {
        tableData.resetLoaded();
    }

    /// <summary>
    /// 根据key获取Model
    /// param key</param>
    /// return Model</returns>
    @Override
    public Model getModel(String key) {
        // A key with no row returns null.
        if (tableData.modelMap.containsKey(key)) {
            return (Model) tableData.modelMap.get(key);
        }

        return null;
    }

    //=======================================================//

    /// 
    /// 初始化Model数据
    ///
    @Override
    public Model initModel(String[] args) {
        Model model = new Model();
        model.key = TableConvert.asString(args[0]);
        model.url = TableConvert.asString(args[1]);
        model.title = TableConvert.asString(args[2]);
        // Writes to the map only, replacing any row already stored for the key, and does not add
        // to modelList.
        tableData.modelMap.put(model.key, model);

        return model;
    }

}
