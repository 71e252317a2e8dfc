/*
 * Loads config_data, a plain table mapping a key to a string value. Each line is split into a key
 * column and a value column, both kept as text. The callback stores the first row for each key in
 * list (file order) and dict (by key), and getModel reads from dict.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通用字段值
 */
public class TableConfigData extends ConfigTableBase {

	public ConfigTableData<String, Model> tableData = new ConfigTableData<>(this);

	@Override
	public void load() {
		tableData.ensureLoaded();
	}

	@Override
	public void reload() {
		tableData.loaded = false;
		tableData.ensureLoaded();
	}

	@Override
	public void unload() {
		// Only the loaded flag is cleared by this method.
		tableData.loaded = false;
	}

	@Override
	public void doload(){
		super.doload();
		super.readTable(new ConfigTableBase.ReadCallback() {
			@Override
			public void finished(boolean success, ArrayList<String> lines) {
				if(!success){
					return;
				}

              /*
               * 配置表数据
		          */
				for (String line : lines) {
					String[] strs = separateLine(line);

					Model model = new Model();

					model.key = strs[0];
					model.value = strs[1];


					// A duplicate key is ignored and logged, so the earliest value in the file
					// applies.
					if(!tableData.dict.containsKey( model.key)){
						tableData.list.add(model);
						tableData.dict.put(model.key,model);
					}
					else{
						ConfigLogger.warn( getTableName(), "have same key", model.key.toString());
					}
				}
			}
		});
	}

	public List<Model> getList() {
		return tableData.list;
	}

	public Map<String, Model> getDict() {
		return tableData.dict;
	}

	@Override
	public Model initModel(String[] strs) {
		{
          /*
           * 配置表数据
		      */
			Model model = new Model();

			model.key = strs[0];
			model.value = strs[1];

			// Only dict is written, and a later call with the same key replaces the earlier value.
			tableData.dict.put( model.key,model);

			return model;
		}
	}

	@Override
    public Model  getModel(String key)
    {
        // Returns null when the key is not in dict.
        if (tableData.dict.containsKey(key))
        {
            return tableData.dict.get(key);
        }
        else
        {
            return null;
        }
    }

	@Override
	public String getTableName(){
		return "config_data";
	}

	/**
	 * 配置表数据
	 */
	public class Model{
		/** 字段名 */
		public String key;
		/** 字段值 */
		public String value;
	}
}
