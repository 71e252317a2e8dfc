/*
 * Loads the book_passenger_age table, whose rows hold two integer age limits, into tableData.
 * doload reads the table lines through TableBase.readTable and, on success, parses columns 0 and 1
 * into one Model per line. Each Model is added to modelList in file order and to modelMap keyed by
 * childMinAge. Because the map key is the minimum child age itself, rows are told apart only by
 * that value. Reads go through getDict, getList and getModel, while load, reload and unload drive
 * tableData's loaded state.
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
 * 预订乘机人年龄配置
 * 预定任务中对乘机人的年龄判断时应用
 *
 * 字段说明
 * 字段		说明
 * childMinAge (int) 儿童最小年龄
 * childAndAdultAgeDivision (int) 儿童与成人划分年龄
 */
public class TableBookPassengerAge extends TableBase {
    /// <summary>
    /// 列定义
    /// </summary>
    public class Model {
        /// <summary>
        /// 儿童最小年龄
        /// </summary>
        public Integer childMinAge;
        /// <summary>
        /// 儿童与成人划分年龄
        /// </summary>
        public int childAndAdultAgeDivision;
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
                // When the read fails, no rows are added and the existing collections are left as
                // they were.
                if (isSuccess) {
                    for (String line : lines) {
                        String[] args = separateLine(line);
                        Model model = new Model();
                        // childMinAge is held as an Integer because it is the modelMap key and is
                        // passed to toString in the duplicate log; a line with fewer than two
                        // columns throws ArrayIndexOutOfBoundsException.
                        model.childMinAge = TableConvert.parseIntOrZero(args[0]);
                        model.childAndAdultAgeDivision = TableConvert.parseIntOrZero(args[1]);

                        // Duplicate childMinAge values keep the first row only. For example, rows
                        // 2,12 then 2,14 leave the map entry 2 → (2, 12), keep one list entry, and
                        // log the key 2.
                        if (tableData.modelMap.containsKey(model.childMinAge) == false) {
                            tableData.modelList.add(model);
                            tableData.modelMap.put(model.childMinAge, model);
                        } else {
                            TableLog.printLog(getTableName(), "have same key", model.childMinAge.toString());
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
        // Returns tableData's own map, so changes made through it affect every later getModel
        // call.
        return tableData.modelMap;
    }

    /// <summary>
    /// 获得列表
    /// </summary>
    public List<Model> getList() {
        return tableData.modelList;
    }

    /// <summary>
    /// 根据key获取Model
    /// param key</param>
    /// return Model</returns>
    public Model getModel(Integer key) {
        // Integer keys are matched by equals, so getModel(2) finds the row stored from a parsed 2;
        // an age with no row returns null.
        if (tableData.modelMap.containsKey(key)) {
            return (Model) tableData.modelMap.get(key);
        }

        return null;
    }

    /// <summary>
    /// 获得表名
    /// </summary>
    @Override
    public String getTableName() {
        return "book_passenger_age";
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

    //=======================================================//

    /// 
    /// 初始化Model数据
    ///
    @Override
    public Model initModel(String[] args) {
        Model model = new Model();
        model.childMinAge = TableConvert.parseIntOrZero(args[0]);
        model.childAndAdultAgeDivision = TableConvert.parseIntOrZero(args[1]);
        // Writes only to the map and skips the duplicate check, so an existing row with the same
        // childMinAge is replaced; modelList is not touched.
        tableData.modelMap.put(model.childMinAge, model);

        return model;
    }

}
