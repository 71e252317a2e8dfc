package com.melrefen.airlines.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表数据容器：所属表、模型列表、模型映射及加载标记
 *
 * @param <MainKey>
 * @param <Model>
 */
public class TableData<MainKey, Model> {

    public TableBase table = null;
    public boolean loaded = false;
    public List<Model> modelList = null;
    public Map<MainKey, Model> modelMap = null;

    //---------------------------public funcs----------------------------------------

    public TableData(TableBase table) {
        this.table = table;
        this.modelList = new ArrayList<>();
        this.modelMap = new HashMap<>();
    }

    /**
     * The flag is set before doload(), so a nested call does not load twice. If doload throws, the
     * data still counts as loaded.
     */
    public void ensureLoaded() {
        if (!loaded) {
            loaded = true;
            this.table.doload();
        }
    }

    /**
     * Drops the rows read so far and makes the next ensureLoaded() run doload() again, so a table
     * unloaded or reloaded (after a config install) holds the rows of the files then current.
     */
    public void resetLoaded() {
        loaded = false;
        modelList.clear();
        modelMap.clear();
    }
}
