/*
 * Loads the tansit_hotelurl table into tableData as a map from environment to Model, plus a list
 * in row order. Each row from readTable is split by separateLine into environment (column 0) and
 * url (column 1). A row with fewer than two fields throws ArrayIndexOutOfBoundsException. load,
 * reload and unload delegate to tableData's ensureLoaded and resetLoaded.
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
 * 列表特性：字典+列表（关注一下加载后会修改映射的对象）
 */
public class TableTansitHotelurl extends TableBase {
	public TableData<String, Model> tableData = new TableData<>(this);

	@Override
	public void doload() {
		super.doload();
		readTable(new ReadTableCallBack() {
			@Override
			public void finished(boolean succ, ArrayList<String> array) {
				if (succ) {
					for (String item : array) {
						String[] attrs = separateLine(item);

						Model model = new Model();
						model.environment = TableConvert.asString(attrs[0]);
						model.url = TableConvert.asString(attrs[1]);

						// When environments repeat, the first row is kept; later ones are logged
						// and left out of both collections.
						if (!tableData.modelMap.containsKey(model.environment)) {
							tableData.modelList.add(model);
							tableData.modelMap.put(model.environment, model);
						} else {
							TableLog.printLog(getTableName(), "have same key", model.environment.toString());
						}
					}
				}
			}
		});
	}

	public Map<String, Model> getDict() {
		return tableData.modelMap;
	}

	public List<Model> getList() {
		return tableData.modelList;
	}

	@Override
	public String getTableName() {
		return "tansit_hotelurl";
	}

	@Override
	public void load() {
		tableData.ensureLoaded();
	}

	@Override
	public void reload() {
		tableData.resetLoaded();
		tableData.ensureLoaded();
	}

	@Override
	public void unload() {
		tableData.resetLoaded();
	}

	@Override
	public Model getModel(String key) {
		// Returns null for an environment that was never loaded.
		if (tableData.modelMap.containsKey(key)) {
			return tableData.modelMap.get(key);
		}
		return null;
	}

	@Override
	public Model initModel(String[] attrs) {
		Model model = new Model();
		model.environment = TableConvert.asString(attrs[0]);
		model.url = TableConvert.asString(attrs[1]);
		// Writes only to the map, overwriting an existing entry for the same environment; the list
		// is not updated.
		tableData.modelMap.put(model.environment, model);
		return model;
	}

	public class Model {
		public String environment;
		public String url;
	}
}
