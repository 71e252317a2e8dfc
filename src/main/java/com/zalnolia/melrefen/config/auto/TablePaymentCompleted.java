/*
 * Loads the "payment_completed" configuration table of key and value strings and answers lookups
 * by key. load and reload delegate to tableData.ensureLoaded, reload clearing the loaded flag
 * first. doload splits each line, keeps the first two columns as text, and stores the Model both
 * in list, in file order, and in dict, keeping only the first row for each key.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TablePaymentCompleted extends ConfigTableBase {
			public class Model {
				public String key;
				public String value;
			}
		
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
			 				// Lines need at least two columns; any further columns are ignored.
			 				String[] cols = separateLine(line);
			 				Model item = new Model();
			 				item.key = cols[0];
			 				item.value = cols[1];
			 				// On a repeated key the earlier row stays, and the later one is logged
			 				// and dropped from both collections.
			 				if(!tableData.dict.containsKey(item.key)){
			 					tableData.list.add(item);
			 					tableData.dict.put(item.key,item);
			 				} else {
			 					ConfigLogger.log(getTableName(),"have same key",item.key.toString());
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
			
			 /**
			  * Writes to dict only, overwriting an entry with the same key, and leaves list
			  * unchanged.
			  */
			 @Override
			 public Model initModel(String[] cols) {
			 	Model item = new Model();
			 	item.key = cols[0];
			 	item.value = cols[1];
			 	tableData.dict.put(item.key,item);
			 	return item;
			 }
			
				 @Override
				 public  Model getModel(String index) {
			 	// Returns null for a key that is not present.
			 	if(tableData.dict.containsKey(index)){	
			 		return tableData.dict.get(index);
			 	} else {
			 		return null;
			 	}
				 }
			
			 @Override
			 public  String  getTableName() {
			 	return "payment_completed";
			 }
		}
