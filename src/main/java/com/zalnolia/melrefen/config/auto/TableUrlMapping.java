/*
 * Loads the "url_mapping" configuration table, in which each key row carries four further string
 * columns, and answers lookups by key. load and reload use tableData.ensureLoaded, reload clearing
 * the loaded flag first. doload splits every line, copies the five columns unchanged into a Model,
 * and stores it in list, in file order, and in dict, keyed by the first column.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableUrlMapping extends ConfigTableBase {
			public class Model {
				public String key;
				public String nightly;
				public String beta;
				public String hotfix;
				public String standard;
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
			 				// Each line must yield at least five columns, or indexing cols throws
			 				// ArrayIndexOutOfBoundsException; none of the values is parsed.
			 				String[] cols = separateLine(line);
			 				Model item = new Model();
			 				item.key = cols[0];
			 				item.nightly = cols[1];
			 				item.beta = cols[2];
			 				item.hotfix = cols[3];
			 				item.standard = cols[4];
			 				// The first row for a key wins; a later duplicate is logged and left
			 				// out of both list and dict.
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
			  * Builds the same Model as doload but stores it in dict only, replacing any entry
			  * with the same key; list is not updated.
			  */
			 @Override
			 public Model initModel(String[] cols) {
			 	Model item = new Model();
			 	item.key = cols[0];
			 	item.nightly = cols[1];
			 	item.beta = cols[2];
			 	item.hotfix = cols[3];
			 	item.standard = cols[4];
			 	tableData.dict.put(item.key,item);
			 	return item;
			 }
			
				 @Override
				 public  Model getModel(String index) {
			 	// Returns null when no row has the key.
			 	if(tableData.dict.containsKey(index)){	
			 		return tableData.dict.get(index);
			 	} else {
			 		return null;
			 	}
				 }
			
			 @Override
			 public  String  getTableName() {
			 	return "url_mapping";
			 }
		}
