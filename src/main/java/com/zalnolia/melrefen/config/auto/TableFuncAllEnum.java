/*
 * Loads func_all_enum, the table that tells each function button how to open its target. A row is
 * keyed by an integer id and carries a login flag plus two full sets of open type, URL type, URL
 * and parameter list: one for the logged-in case and one for the logged-out case. The four fields
 * of each set match the openType, urlType, url and params arguments of TableUtil.openActionUrl.
 * The parameter strings use the '{n}' and '[n]' placeholders that buildUrl fills. The callback
 * keeps the first row for each id in list and dict.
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
 * 功能按钮统一入口配置表
 */
public class TableFuncAllEnum extends ConfigTableBase
{

  public ConfigTableData<Integer, Model> tableData = new ConfigTableData<>(this);

  @Override
  public void load()
  {
    tableData.ensureLoaded();
  }

  @Override
  public void reload()
  {
    tableData.loaded = false;
    tableData.ensureLoaded();
  }

  @Override
  public void unload()
  {
    // Only the loaded flag is reset; list and dict are not touched here.
    tableData.loaded = false;
  }

  @Override
  public void doload()
  {
    super.doload();
    super.readTable(new ConfigTableBase.ReadCallback()
    {
      @Override
      public void finished(boolean success, ArrayList<String> lines)
      {
        if(!success)
        {
          return;
        }

              /*
               * 配置表数据
		          */
        for(String line : lines)
        {
          String[] strs = separateLine(line);

          Model model = new Model();

          // There are ten positional columns: 0 is the id, 1 the login flag, 2 to 5 the logged-in
          // set and 6 to 9 the logged-out set. The open and URL types are ints that TableUtil
          // compares against TableFuncOpenTypeEnum and TableFuncUrlTypeEnum codes.
          model.id = ConfigValueParser.toInt(strs[0]);
          model.isLogin = ConfigValueParser.toBoolean(strs[1]);
          model.loginOpenType = ConfigValueParser.toInt(strs[2]);
          model.loginUrlType = ConfigValueParser.toInt(strs[3]);
          model.loginURL = strs[4];
          // Parameter columns become string arrays. buildUrl stops at the first empty element, so
          // an empty element cuts off every parameter after it.
          model.loginParamaters = ConfigValueParser.toStringArray(strs[5]);
          model.notLoginOpenType = ConfigValueParser.toInt(strs[6]);
          model.notLoginUrlType = ConfigValueParser.toInt(strs[7]);
          model.notLoginURL = strs[8];
          model.notLoginParamaters = ConfigValueParser.toStringArray(strs[9]);

          // Rows are unique by id; a later row with the same id is dropped and logged.
          if(!tableData.dict.containsKey(model.id))
          {
            tableData.list.add(model);
            tableData.dict.put(model.id, model);
          }
          else
          {
            ConfigLogger.warn(getTableName(), "have same key", model.id.toString());
          }
        }
      }
    });
  }

  public List<Model> getList()
  {
    return tableData.list;
  }

  public Map<Integer, Model> getDict()
  {
    return tableData.dict;
  }

  @Override
  public Model initModel(String[] strs)
  {
    {
      Model model = new Model();

      model.id = ConfigValueParser.toInt(strs[0]);
      model.isLogin = ConfigValueParser.toBoolean(strs[1]);
      model.loginOpenType = ConfigValueParser.toInt(strs[2]);
      model.loginUrlType = ConfigValueParser.toInt(strs[3]);
      model.loginURL = strs[4];
      model.loginParamaters = ConfigValueParser.toStringArray(strs[5]);
      model.notLoginOpenType = ConfigValueParser.toInt(strs[6]);
      model.notLoginUrlType = ConfigValueParser.toInt(strs[7]);
      model.notLoginURL = strs[8];
      model.notLoginParamaters = ConfigValueParser.toStringArray(strs[9]);
      // Only dict is written, and an equal id replaces the earlier row.
      tableData.dict.put(model.id, model);

      return model;
    }
  }

  /**
   * Takes an Integer key and returns null when the id is not in dict.
   */
  public Model getModel(Integer key)
  {
    if(tableData.dict.containsKey(key))
    {
      return tableData.dict.get(key);
    }
    else
    {
      return null;
    }
  }

  @Override
  public String getTableName()
  {
    return "func_all_enum";
  }

  /**
   * 配置表数据
   */
  public class Model
  {
    /**
     * 唯一ID
     */
    public Integer id;

    /**
     * 是否需要登录
     */
    public boolean isLogin;
    /**
     * 需要登录的打开方式<br>1=浏览器<br>2=webview<br>3=全屏浮层<br>4=半屏浮层<br>99=预留
     */
    public int loginOpenType;
    /**
     * URL类型<br>0=全路径<br>1=app内路径<br>2=CMS相关路径<br>3=短链接<br>99=未知（没有对应额配置）
     */
    public int loginUrlType;
    /**
     * 开头到=为止<br>1、全路径URL<br>2、App内路径<br>3、CMS相关：CMS的key值<br>4、短链接
     */
    public String loginURL;
    /**
     * 参数<br>参数是键值对，参数key为内置，支持token和常旅客id
     */
    public String[] loginParamaters;
    /**
     * 不需要登录的打开方式<br>1=浏览器<br>2=webview<br>3=全屏浮层<br>4=半屏浮层<br>99=预留
     */
    public int notLoginOpenType;
    /**
     * URL类型<br>0=全路径<br>1=app内路径<br>2=CMS相关路径<br>3=短链接<br>99=未知（没有对应额配置）
     */
    public int notLoginUrlType;
    /**
     * 开头到=为止<br>1、全路径URL<br>2、App内路径<br>3、CMS相关：CMS的key值<br>4、短链接
     */
    public String notLoginURL;
    /**
     * 参数<br>参数是键值对，参数key为内置，支持token和常旅客id
     */
    public String[] notLoginParamaters;
  }
}
