/*
 * Registry of config tables keyed by name. Every lookup through getTable calls the table's load
 * before returning it. preload and unload both go through getTable, so each table is loaded before
 * it is reloaded or unloaded.
 */
package com.melrefen.airlines.config;

import java.lang.reflect.Method;
import java.util.HashMap;

public class BaseTableFactory {

    public HashMap<String, TableBase> tables = new HashMap<String, TableBase>();

    /**
     * A name not in tables gives null, and nothing is loaded or logged.
     */
    public TableBase getTable(String table) {
        TableBase base = null;
        if (tables.containsKey(table)) {
            base = tables.get(table);
            base.load();
            TableLog.printLog("getTable", table);
        }
        return base;
    }

    public HashMap<String, TableBase> getTables() {
        return tables;
    }

    public void init() {
        ConfigManagerUtil.loadCurrentConfigVersion();
    }

    public void preload() {
        for (String tableName : tables.keySet()) {
            TableBase table = getTable(tableName);
            table.reload();
        }
    }

    public void unload() {
        for (String tableName : tables.keySet()) {
            getTable(tableName).unload();
        }
    }

    /**
     * Reads the table name by creating a throwaway instance, so clazz needs an accessible
     * no-argument constructor. Any reflection failure, or a null name, yields null.
     */
    @SuppressWarnings("unchecked")
    public <T extends TableBase> T getTable(Class<T> clazz) {
        try {
            Method method = clazz.getMethod("getTableName");
            Object object = method.invoke(clazz.newInstance());
            if (object != null) {
                return (T) getTable(object.toString());
            }
        }catch (Exception ex){}

        return null;
    }
}
