/*
 * Loads the "country_hot" configuration table, whose rows hold a single code column, and answers
 * lookups by that code. load and reload go through tableData.ensureLoaded, reload clearing the
 * loaded flag first; doload parses each line into a Model that is stored both in list, in file
 * order, and in dict, keyed by code.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableCountryHot extends ConfigTableBase {
			public class Model {
				public String code;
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
			 				// Only the first column is read, so extra columns on a line are
			 				// ignored.
			 				String[] cols = separateLine(line);
			 				Model item = new Model();
			 				item.code = cols[0];
			 				// The first occurrence of a code wins; later duplicates are logged and
			 				// dropped from both collections.
			 				if(!tableData.dict.containsKey(item.code)){
			 					tableData.list.add(item);
			 					tableData.dict.put(item.code,item);
			 				} else {
			 					ConfigLogger.log(getTableName(),"have same key",item.code.toString());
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
			  * Puts the model in dict only, overwriting any existing entry with the same code;
			  * list is left unchanged.
			  */
			 @Override
			 public Model initModel(String[] cols) {
			 	Model item = new Model();
			 	item.code = cols[0];
			 	tableData.dict.put(item.code,item);
			 	return item;
			 }
			
				 @Override
				 public  Model getModel(String index) {
			 	// Returns null when the code is absent.
			 	if(tableData.dict.containsKey(index)){	
			 		return tableData.dict.get(index);
			 	} else {
			 		return null;
			 	}
				 }
			
			 @Override
			 public  String  getTableName() {
			 	return "country_hot";
			 }
		}
