/*
 * Loads the array_config table into rows that pair a string key with a string array. doload asks
 * TableBase.readTable for the table's lines and, on success, splits each line into columns and
 * builds a Model. Each Model goes into tableData.modelList in file order and into
 * tableData.modelMap by key. load, reload and unload only drive tableData's loaded state. getDict,
 * getList and getModel read the shared tableData collections, and initModel builds a single row
 * from a column array it is given.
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
 * 数组型配置表
 * key 对应的值，为数组型
 * <p>
 * 字段说明
 * 字段		说明
 * key (string) 键
 * array_value (string[]) 值
 */
public class TableArrayConfig extends TableBase {
    /// <summary>
    /// 列定义
    /// </summary>
    public class Model {
        /// <summary>
        /// 键
        /// </summary>
        public String key;
        /// <summary>
        /// 值
        /// </summary>
        public String[] array_value;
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
                // On a failed read nothing is added, so the collections keep whatever they already
                // held.
                if (isSuccess) {
                    for (String line : lines) {
                        // Column 0 is the key and column 1 the array; a line that splits into
                        // fewer than two columns throws ArrayIndexOutOfBoundsException at args[1]
                        // and stops the loop.
                        String[] args = separateLine(line);
                        Model model = new Model();
                        model.key = TableConvert.asString(args[0]);
                        model.array_value = TableConvert.splitArray(args[1]);

                        // The first row with a given key wins: a later duplicate is logged under
                        // the table name and kept out of both the list and the map, so the two
                        // collections stay the same size. For example, rows a→[x] then a→[y] leave
                        // only a→[x].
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
        // Returns the map object held by tableData itself, so a caller's changes to it are seen by
        // getModel and by other callers.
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
        return "array_config";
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
        // A key with no row gives null rather than an exception.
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
        model.array_value = TableConvert.splitArray(args[1]);
        // Unlike doload, this writes only to the map and has no duplicate check: an existing entry
        // for the key is replaced, and modelList is left unchanged.
        tableData.modelMap.put(model.key, model);

        return model;
    }

}
