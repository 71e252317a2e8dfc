/*
 * Loads the "home_main_func" configuration table, seven columns keyed by a numeric id, and answers
 * lookups by id. load and reload go through tableData.ensureLoaded, reload resetting the loaded
 * flag first. doload parses each line into a Model, converting id and extra_func_id to numbers,
 * and stores each new id both in list, in file order, and in dict.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigValueParser;
import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableHomeMainFunc extends ConfigTableBase {
			public class Model {
				public Integer id;
				public String imgLocal;
				public String imgUrl;
				public String title;
				/**
				 * A primitive int, unlike id, so it is never null and holds whatever
				 * ConfigValueParser.toInt returns for its column.
				 */
				public int extra_func_id;
				public String extra_title;
				public String trackerId;
			}
		
			 public ConfigTableData<Integer, Model> tableData = new ConfigTableData<>(this);
			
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
			 	tableData.loaded = false;
			 }
			 
			 @Override
			 public void doload() {
			 	super.doload();
			 	super.readTable(new ReadCallback(){ @Override public void finished(boolean success, ArrayList<String> lineArray)
			 		{
			 			if (!success) return;
			 			for (String line : lineArray)
			 			{
			 				// Lines need at least seven columns, or indexing cols throws
			 				// ArrayIndexOutOfBoundsException.
			 				String[] cols = separateLine(line);
			 				Model item = new Model();
			 				item.id = ConfigValueParser.toInt(cols[0]);
			 				item.imgLocal = cols[1];
			 				item.imgUrl = cols[2];
			 				item.title = cols[3];
			 				item.extra_func_id =  ConfigValueParser.toInt(cols[4]);
			 				item.extra_title = cols[5];
			 				item.trackerId = cols[6];
			 				// The first row for an id wins; a repeat is logged and left out of
			 				// both list and dict, so list order follows the first appearance of
			 				// each id.
			 				if(!tableData.dict.containsKey(item.id)){
			 					tableData.list.add(item);
			 					tableData.dict.put(item.id,item);
			 				} else {
			 					ConfigLogger.log(getTableName(),"have same key",item.id.toString());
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
			  * Fills the same seven fields as doload but stores the model in dict only, replacing
			  * any entry with the same id.
			  */
			 @Override
			 public Model initModel(String[] cols) {
			 	Model item = new Model();
			 	item.id = ConfigValueParser.toInt(cols[0]);
			 	item.imgLocal = cols[1];
			 	item.imgUrl = cols[2];
			 	item.title = cols[3];
			 	item.extra_func_id =  ConfigValueParser.toInt(cols[4]);
			 	item.extra_title = cols[5];
			 	item.trackerId = cols[6];
			 	tableData.dict.put(item.id,item);
			 	return item;
			 }
			
				 /**
				  * Returns null for an id with no row.
				  */
				 public  Model getModel(Integer index) {
			 	if(tableData.dict.containsKey(index)){	
			 		return tableData.dict.get(index);
			 	} else {
			 		return null;
			 	}
				 }
			
			 @Override
			 public  String  getTableName() {
			 	return "home_main_func";
			 }
		}
