/*
 * Loads the tansit_hotelurl table, which pairs an environment name with a transit hotel URL, and
 * serves it by environment. doload reads the lines through the base class, takes column 0 as the
 * environment key and column 1 as the URL, and keeps the first row per environment in both the
 * list and the map of tableData. Later duplicates are logged and skipped. reload clears
 * tableData's loaded flag and calls loadData again.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//中转预订环境数据
public class TableTansitHotelurl extends ConfigTableBase
{
    public ConfigTableData<String, Model> tableData = new ConfigTableData<String, Model>(this);

    @Override
    public void load()
    {
        tableData.loadData();
    }

    @Override
    public void reload()
    {
        tableData.loaded = false;
        tableData.loadData();
    }

    @Override
    public void unload()
    {
        tableData.loaded = false;
    }

    @Override
    public void doload()
    {
        super.doload();
        readTable(new ReadCallback()
        {
            @Override
            public void finished(boolean isSuccess, ArrayList<String> linelist)
            {
                // When the read fails, the callback returns before touching list or dict.
                if(!isSuccess)
                {
                    return;
                }

                Iterator<String> iter = linelist.iterator();
                while (iter.hasNext())
                {
                    String line = iter.next();
                    String[] temp = separateLine(line);
                    Model value = new Model();
                    value.environment = temp[0];
                    value.url = temp[1];
                    // For example, rows dev,A and then dev,B leave dev mapped to A and log the
                    // second row.
                    if(!tableData.dict.containsKey(value.environment))
                    {
                        tableData.list.add(value);
                        tableData.dict.put(value.environment,value);
                    }
                    else
                    {
                        ConfigLogger.log(getTableName(),"have same key",value.environment.toString());
                    }
                }
            }
        });
    }

    public List<Model> getList()
    {
        return tableData.list;
    }

    public Map<String, Model> getDict()
    {
        return tableData.dict;
    }

    @Override
    public Model initModel(String[] temp)
    {
        Model value = new Model();
		value.environment = temp[0];
		value.url = temp[1];
		// Unlike doload, this writes only to dict and replaces any existing entry for the same
		// environment.
		tableData.dict.put(value.environment, value);
        return value;
    }

    @Override
    public Model getModel(String key)
    {
        // Returns null for an environment that is not in dict.
        if(tableData.dict.containsKey(key))
        {
            return tableData.dict.get(key);
        }
        return null;
    }

    @Override
    public String getTableName()
    {
        return "tansit_hotelurl";
    }

    public class Model
    {
        //环境
        public String environment;
        //中转酒店URL
        public String url;
    }
}
