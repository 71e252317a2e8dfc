/*
 * Loads the func_all_enum table, which gives each function id a login flag and two sets of open
 * type, URL type, URL and parameter array, into tableData. doload reads the lines through
 * TableBase.readTable and, on success, parses ten positional columns into one Model per line. Each
 * Model is added to modelList in file order and to modelMap keyed by id. getDict, getList and
 * getModel read those shared collections, and load, reload and unload drive tableData's loaded
 * state. initModel builds one row from a given column array.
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
 * 功能入口跳转配置表
 * 按功能id配置登录与未登录时的跳转方式
 *
 * 字段说明
 * 字段		说明
 * id (int) 功能id，对应TableFuncAllEnumEnum
 * isLogin (bool) 是否需要登录
 * loginOpenType (int) 打开方式，对应TableFuncOpenTypeEnum
 * loginUrlType (int) 链接类型：1完整链接；2内部链接；3CMS链接；4短链
 * loginURL (string) 需要登录时跳转的链接
 * loginParamaters (string[]) 各种需要传递给h5页面的参数，比如登录token等
 * notLoginOpenType (int) 打开方式，对应TableFuncOpenTypeEnum
 * notLoginUrlType (int) 链接类型：1完整链接；2内部链接；3CMS链接；4短链
 * notLoginURL (string) 未登录时跳转的链接
 * notLoginParamaters (string[]) 各种需要传递给h5页面的参数
 */
public class TableFuncAllEnum extends TableBase {
    /// <summary>
    /// 列定义
    /// </summary>
    public class Model {
        /// <summary>
        /// 功能id，对应TableFuncAllEnumEnum
        /// </summary>
        public Integer id;
        /// <summary>
        /// 是否需要登录
        /// </summary>
        public boolean isLogin;
        /// <summary>
        /// 打开方式，对应TableFuncOpenTypeEnum
        /// </summary>
        public int loginOpenType;
        /// <summary>
        /// 链接类型：1完整链接；2内部链接；3CMS链接；4短链
        /// </summary>
        public int loginUrlType;
        /// <summary>
        /// 需要登录时跳转的链接
        /// </summary>
        public String loginURL;
        /// <summary>
        /// 各种需要传递给h5页面的参数，比如登录token等
        /// </summary>
        public String[] loginParamaters;
        /// <summary>
        /// 打开方式，对应TableFuncOpenTypeEnum
        /// </summary>
        public int notLoginOpenType;
        /// <summary>
        /// 链接类型：1完整链接；2内部链接；3CMS链接；4短链
        /// </summary>
        public int notLoginUrlType;
        /// <summary>
        /// 未登录时跳转的链接
        /// </summary>
        public String notLoginURL;
        /// <summary>
        /// 各种需要传递给h5页面的参数
        /// </summary>
        public String[] notLoginParamaters;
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
                // A failed read adds nothing and leaves earlier rows in place.
                if (isSuccess) {
                    for (String line : lines) {
                        String[] args = separateLine(line);
                        Model model = new Model();
                        // Ten columns are read by position, 0 to 9; a line with fewer throws
                        // ArrayIndexOutOfBoundsException at the first missing index and ends the
                        // loop.
                        model.id = TableConvert.parseIntOrZero(args[0]);
                        model.isLogin = TableConvert.parseBoolean(args[1]);
                        // Columns 2 to 5 fill the login fields and columns 6 to 9 the notLogin
                        // fields, in the same order: open type, URL type, URL, parameters.
                        model.loginOpenType = TableConvert.parseIntOrZero(args[2]);
                        // Open and URL types are kept as plain ints; compare them with
                        // TableFuncOpenTypeEnum and TableFuncUrlTypeEnum getIndex() values. For
                        // example, a loginUrlType of 4 matches SHORT_LINK, and an open type of 2
                        // matches WEB_VIEW.
                        model.loginUrlType = TableConvert.parseIntOrZero(args[3]);
                        model.loginURL = TableConvert.asString(args[4]);
                        // Parameter columns go through splitArray into String arrays, the same
                        // conversion TableArrayConfig uses for array_value.
                        model.loginParamaters = TableConvert.splitArray(args[5]);
                        model.notLoginOpenType = TableConvert.parseIntOrZero(args[6]);
                        model.notLoginUrlType = TableConvert.parseIntOrZero(args[7]);
                        model.notLoginURL = TableConvert.asString(args[8]);
                        model.notLoginParamaters = TableConvert.splitArray(args[9]);

                        // Only the first row per id is kept; a repeated id is logged and left out
                        // of both collections.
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
        // Returns tableData's own map, so changes through it affect getModel.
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
        return "func_all_enum";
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
        // Keys are matched by Integer equals, so F_CHECKIN.getIndex(), which is 1, finds the row
        // whose id column parsed to 1; an id with no row returns null.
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
        model.isLogin = TableConvert.parseBoolean(args[1]);
        model.loginOpenType = TableConvert.parseIntOrZero(args[2]);
        model.loginUrlType = TableConvert.parseIntOrZero(args[3]);
        model.loginURL = TableConvert.asString(args[4]);
        model.loginParamaters = TableConvert.splitArray(args[5]);
        model.notLoginOpenType = TableConvert.parseIntOrZero(args[6]);
        model.notLoginUrlType = TableConvert.parseIntOrZero(args[7]);
        model.notLoginURL = TableConvert.asString(args[8]);
        model.notLoginParamaters = TableConvert.splitArray(args[9]);
        // Writes only to the map, replacing any existing row with this id, and leaves modelList
        // unchanged.
        tableData.modelMap.put(model.id, model);

        return model;
    }

}
