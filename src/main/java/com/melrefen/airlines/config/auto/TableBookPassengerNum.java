/*
 * Loads the book_passenger_num table, holding per-booking-type passenger limits, ratios and a
 * message, into tableData. doload reads the lines through TableBase.readTable and, on success,
 * turns each line's six columns into a Model. Each Model is added to modelList in file order and
 * to modelMap keyed by bookType. getDict, getList and getModel expose those shared collections,
 * and load, reload and unload only change tableData's loaded state. initModel builds one Model
 * from a given column array and stores it in the map alone.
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
 * 儿童成人比例
 * 配置表格中允许一个页面预定的最大人数，最大婴儿数，以及儿童与成人合理的比例
 *
 * 字段说明
 * 字段		说明
 * bookType (string) 预订类型
 * maxNum (int) 最大人数
 * maxBabyNum (int) 最大婴儿数
 * childToAdultRadio (int) 儿童合理比
 * babyToAdultRadio (int) 婴童合理比
 * toast (string) 提示文案
 */
public class TableBookPassengerNum extends TableBase {
    /// <summary>
    /// 列定义
    /// </summary>
    public class Model {
        /// <summary>
        /// 预订类型
        /// </summary>
        public String bookType;
        /// <summary>
        /// 最大人数
        /// </summary>
        public int maxNum;
        /// <summary>
        /// 最大婴儿数
        /// </summary>
        public int maxBabyNum;
        /// <summary>
        /// 儿童合理比
        /// </summary>
        public int childToAdultRadio;
        /// <summary>
        /// 婴童合理比
        /// </summary>
        public int babyToAdultRadio;
        /// <summary>
        /// 提示文案
        /// </summary>
        public String toast;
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
                // A failed read adds nothing and leaves earlier rows in place.
                if (isSuccess) {
                    for (String line : lines) {
                        String[] args = separateLine(line);
                        Model model = new Model();
                        // Columns are read by fixed position, 0 to 5, in the order bookType,
                        // maxNum, maxBabyNum, childToAdultRadio, babyToAdultRadio, toast. Every
                        // line needs six columns, or args[5] throws ArrayIndexOutOfBoundsException
                        // and ends the loop.
                        model.bookType = TableConvert.asString(args[0]);
                        model.maxNum = TableConvert.parseIntOrZero(args[1]);
                        model.maxBabyNum = TableConvert.parseIntOrZero(args[2]);
                        // Each ratio column is stored as a single int, not as a pair of counts, so
                        // the caller decides how it compares child or baby numbers with adult
                        // numbers.
                        model.childToAdultRadio = TableConvert.parseIntOrZero(args[3]);
                        model.babyToAdultRadio = TableConvert.parseIntOrZero(args[4]);
                        model.toast = TableConvert.asString(args[5]);

                        // Only the first row for a bookType is kept. For example, two rows for the
                        // same type put the first into both collections and only log the second,
                        // so list and map stay the same size.
                        if (tableData.modelMap.containsKey(model.bookType) == false) {
                            tableData.modelList.add(model);
                            tableData.modelMap.put(model.bookType, model);
                        } else {
                            TableLog.printLog(getTableName(), "have same key", model.bookType.toString());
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
        // Returns tableData's own map; edits through it change what getModel returns.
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
        return "book_passenger_num";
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
        // An unknown bookType returns null, so callers must check before reading maxNum or toast.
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
        model.bookType = TableConvert.asString(args[0]);
        model.maxNum = TableConvert.parseIntOrZero(args[1]);
        model.maxBabyNum = TableConvert.parseIntOrZero(args[2]);
        model.childToAdultRadio = TableConvert.parseIntOrZero(args[3]);
        model.babyToAdultRadio = TableConvert.parseIntOrZero(args[4]);
        model.toast = TableConvert.asString(args[5]);
        // Map-only write with no duplicate check: an existing row for the bookType is replaced and
        // modelList stays unchanged.
        tableData.modelMap.put(model.bookType, model);

        return model;
    }

}
