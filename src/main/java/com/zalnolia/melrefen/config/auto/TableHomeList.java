/*
 * Loads the home_list table, where each row gives an id and a sort value, and serves it by integer
 * id. doload reads the table's lines through the base class, splits each into columns, and keeps
 * the first row per id in both the ordered list and the id map of tableData. reload clears the
 * loaded flag and calls loadData again, while unload only clears the flag.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;
import com.zalnolia.melrefen.config.ConfigValueParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 首页模块
public class TableHomeList extends ConfigTableBase {
	public ConfigTableData<Integer, Model> tableData = new ConfigTableData<Integer, Model>(
			this);

	@Override
	public void load() {
		tableData.loadData();
	}

	@Override
	public void reload() {
		tableData.loaded = false;
		tableData.loadData();
	}

	@Override
	public void unload() {
		tableData.loaded = false;
	}

	@Override
	public void doload() {
		super.doload();
		readTable(new ReadCallback() {
			@Override
			public void finished(boolean isSuccess, ArrayList<String> linelist) {
				// A failed read adds nothing and leaves list and dict as they were.
				if (!isSuccess) {
					return;
				}
				Iterator<String> iter = linelist.iterator();
				while (iter.hasNext()) {
					String line = iter.next();
					String[] temp = separateLine(line);
					Model value = new Model();
					value.id = ConfigValueParser.parse(temp[0]);
					value.sort = ConfigValueParser.parse(temp[1]);
					
					// The first row for an id wins; a later row with the same id is logged and
					// dropped, so list order follows first occurrences in the file.
					if (!tableData.dict.containsKey(value.id)) {
						tableData.list.add(value);
						tableData.dict.put(value.id, value);
					} else {
						ConfigLogger.log(getTableName(), "have same key",
								value.id.toString());
					}
				}
			}
		});
	}

	public List<Model> getList() {
		return tableData.list;
	}

	public Map<Integer, Model> getDict() {
		return tableData.dict;
	}

	/**
	 * Puts the row into dict only, replacing any entry with the same id; the list is not touched.
	 */
	@Override
	public Model initModel(String[] temp) {
		Model value = new Model();
		value.id = ConfigValueParser.parse(temp[0]);
		value.sort = ConfigValueParser.parse(temp[1]);
		tableData.dict.put(value.id, value);
		return value;
	}

	public Model getModel(Integer key) {
		if (tableData.dict.containsKey(key)) {
			return tableData.dict.get(key);
		}
		return null;
	}

	@Override
	public String getTableName() {
		return "home_list";
	}

	public class Model {
		public Integer id;
		public int sort;
	}
}
