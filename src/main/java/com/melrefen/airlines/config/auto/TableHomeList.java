/*
 * Loads the home_list table, which gives each home-page block id a sort value, into tableData.
 * doload reads the lines through TableBase.readTable and, on success, parses columns 0 and 1 into
 * one Model per line. Each Model is added to modelList in file order and to modelMap keyed by id.
 * getDict, getList and getModel read those shared collections, and load, reload and unload drive
 * tableData's loaded state. initModel builds one row from a given column array.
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
 * 首页列表配置
 * 首页当前有不同板块，配置展示优先级
 *
 * 字段说明
 * 字段		说明
 * id (int) 配置的模块，对应枚举
 * sort (int) 排序
 */
public class TableHomeList extends TableBase {
    /// <summary>
    /// 列定义
    /// </summary>
    public class Model {
        /// <summary>
        /// 配置的模块，对应枚举
        /// </summary>
        public Integer id;
        /// <summary>
        /// 排序
        /// </summary>
        public int sort;
    }

    //==========================以下为辅助方法===（请勿修改）============================//
    /// <summary>
    /// 表数据
    /// </summary>
    public TableData<Integer, Model> tableData =
            new TableData<Integer, Model>(this);

    /// <summary>
    /// 初始化
    /// </summary>
    @Override
    public void doload() {
        super.doload();

        super.readTable(new ReadTableCallBack() {
            @Override
            public void finished(boolean isSuccess, ArrayList<String> lines) {
                // A failed read leaves the collections as they were.
                if (isSuccess) {
                    for (String line : lines) {
                        String[] args = separateLine(line);
                        Model model = new Model();
                        // Column 0 is the block id, compared with TableHomeListEnum.getIndex(),
                        // and column 1 the sort value; a line with fewer than two columns throws
                        // ArrayIndexOutOfBoundsException.
                        model.id = TableConvert.parseIntOrZero(args[0]);
                        model.sort = TableConvert.parseIntOrZero(args[1]);

                        // The first row per id is kept. For example, rows 3,10 then 3,20 keep sort
                        // 10 for id 3 and only log the second.
                        if (tableData.modelMap.containsKey(model.id) == false) {
                            tableData.modelList.add(model);
                            tableData.modelMap.put(model.id, model);
                        } else {
                            TableLog.printLog(getTableName(), "have same key", model.id.toString());
                        }
                    }
                }
            }
        });
    }

    /// <summary>
    /// 获得映射表
    /// </summary>
    public Map<Integer, Model> getDict() {
        // Returns tableData's own map, so edits through it are visible to getModel.
        return tableData.modelMap;
    }

    /// <summary>
    /// 获得列表
    /// </summary>
    public List<Model> getList() {
        // The list is in file order; nothing here orders it by sort, so a caller that needs
        // display order must sort a copy by that field.
        return tableData.modelList;
    }

    /// <summary>
    /// 获得表名
    /// </summary>
    @Override
    public String getTableName() {
        return "home_list";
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
    public Model getModel(Integer key) {
        // An id with no row returns null.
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
        model.id = TableConvert.parseIntOrZero(args[0]);
        model.sort = TableConvert.parseIntOrZero(args[1]);
        // Map-only write with no duplicate check: an existing row for the id is replaced and
        // modelList is unchanged.
        tableData.modelMap.put(model.id, model);

        return model;
    }

}
