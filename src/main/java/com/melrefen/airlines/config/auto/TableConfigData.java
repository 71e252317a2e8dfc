/*
 * Loads the config_data table of string key and string value pairs into tableData. doload reads
 * the lines through TableBase.readTable and, on success, builds one Model per line from columns 0
 * and 1. Each Model is added to modelList in file order and to modelMap by key. getDict, getList
 * and getModel read those shared collections, and load, reload and unload only change tableData's
 * loaded state. initModel builds one row from a given column array.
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
 * 配置列表
 * 前端使用的配置
 *
 * 字段说明
 * 字段		说明
 * key (string) 配置key
 * value (string) 配置值
 */
public class TableConfigData extends TableBase {
    /// <summary>
    /// 列定义
    /// </summary>
    public class Model {
        /// <summary>
        /// 配置key
        /// </summary>
        public String key;
        /// <summary>
        /// 配置值
        /// </summary>
        public String value;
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
                // A failed read leaves the collections unchanged.
                if (isSuccess) {
                    for (String line : lines) {
                        String[] args = separateLine(line);
                        Model model = new Model();
                        // Column 0 is the key and column 1 the value; a line with fewer than two
                        // columns throws ArrayIndexOutOfBoundsException at args[1].
                        model.key = TableConvert.asString(args[0]);
                        model.value = TableConvert.asString(args[1]);

                        // The first row for a key is kept. For example, rows k,1 then k,2 give
                        // getModel("k").value of "1", and the second row is only logged.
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
        // Returns tableData's own map, not a copy, so edits through it are seen by getModel.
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
        return "config_data";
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
        model.value = TableConvert.asString(args[1]);
        // Map-only write without the duplicate check: an existing row for the key is replaced and
        // modelList is not updated.
        tableData.modelMap.put(model.key, model);

        return model;
    }

}
