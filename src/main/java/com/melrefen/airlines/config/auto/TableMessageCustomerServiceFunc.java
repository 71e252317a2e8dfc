/*
 * Turns the message_customer_service_func table into Model rows kept twice in tableData: an
 * Integer-keyed map for lookup and a list in file order. doload parses the rows handed back by
 * readTable, while load, reload and unload only call tableData's ensureLoaded and resetLoaded.
 * getDict and getList return the live collections rather than copies, so changes made by callers
 * alter the table.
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
public class TableMessageCustomerServiceFunc extends TableBase {
	public TableData<Integer, Model> tableData = new TableData<>(this);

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
						// Fields are positional, from column 0 (id) to column 4 (isShow). A row
						// that splits into fewer than five parts throws
						// ArrayIndexOutOfBoundsException.
						model.id = TableConvert.parseIntOrZero(attrs[0]);
						model.title = TableConvert.asString(attrs[1]);
						model.imgLocal = TableConvert.asString(attrs[2]);
						model.imgUrl = TableConvert.asString(attrs[3]);
						model.isShow = TableConvert.parseIntOrZero(attrs[4]);

						// The first row wins: a second row with id 7 is only logged and reaches
						// neither the map nor the list.
						if (!tableData.modelMap.containsKey(model.id)) {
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

	public Map<Integer, Model> getDict() {
		return tableData.modelMap;
	}

	public List<Model> getList() {
		return tableData.modelList;
	}

	public Model getModel(Integer key) {
		if (tableData.modelMap.containsKey(key)) {
			return tableData.modelMap.get(key);
		}
		return null;
	}

	@Override
	public String getTableName() {
		return "message_customer_service_func";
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
	public Model initModel(String[] attrs) {
		Model model = new Model();
		model.id = TableConvert.parseIntOrZero(attrs[0]);
		model.title = TableConvert.asString(attrs[1]);
		model.imgLocal = TableConvert.asString(attrs[2]);
		model.imgUrl = TableConvert.asString(attrs[3]);
		model.isShow = TableConvert.parseIntOrZero(attrs[4]);
		// The model goes into the map only, replacing any entry with the same id. The list is left
		// untouched.
		tableData.modelMap.put(model.id, model);
		return model;
	}

	public class Model {
		public Integer id;
		public String title;
		public String imgLocal;
		public String imgUrl;
		public int isShow;
	}
}
