/*
 * Loads the "home_book_func" configuration table, four columns keyed by a numeric id, into memory.
 * load and reload use tableData.ensureLoaded, and reload first clears the loaded flag so the check
 * runs again. doload turns each line into a Model, converting only the id to a number, and keeps
 * it in file order in list and by id in dict.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigValueParser;
import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableHomeBookFunc extends ConfigTableBase {
			public class Model {
				public Integer id;
				public String imgLocal;
				public String title;
				public String imgURL;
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
			 				// Lines need at least four columns, or indexing cols throws
			 				// ArrayIndexOutOfBoundsException.
			 				String[] cols = separateLine(line);
			 				Model item = new Model();
			 				item.id = ConfigValueParser.toInt(cols[0]);
			 				item.imgLocal = cols[1];
			 				item.title = cols[2];
			 				item.imgURL = cols[3];
			 				// The first row for an id is kept; any later row with the same id is
			 				// logged and skipped in both list and dict.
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
			  * Unlike doload, this writes to dict only, overwriting an entry with an equal id, and
			  * never touches list.
			  */
			 @Override
			 public Model initModel(String[] cols) {
			 	Model item = new Model();
			 	item.id = ConfigValueParser.toInt(cols[0]);
			 	item.imgLocal = cols[1];
			 	item.title = cols[2];
			 	item.imgURL = cols[3];
			 	tableData.dict.put(item.id,item);
			 	return item;
			 }
			
				 /**
				  * Looks the id up in dict and returns null when it is absent.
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
			 	return "home_book_func";
			 }
		}
