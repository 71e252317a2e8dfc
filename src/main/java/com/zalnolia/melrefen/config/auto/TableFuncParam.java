/*
 * Loads the "func_param" configuration table, keyed by a numeric id, into list and dict. load and
 * reload defer to tableData.ensureLoaded, reload clearing the loaded flag first so the check is
 * made again. doload parses each line's first column as an int id and keeps the second column as
 * text, storing only the first row seen for each id.
 */
package com.zalnolia.melrefen.config.auto;

import com.zalnolia.melrefen.config.ConfigValueParser;
import com.zalnolia.melrefen.config.ConfigLogger;
import com.zalnolia.melrefen.config.ConfigTableBase;
import com.zalnolia.melrefen.config.ConfigTableData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableFuncParam extends ConfigTableBase {
			public class Model {
				public Integer id;
				public String defualtValue;
			}
		
			 /**
			  * Keyed by Integer, so callers look rows up with a boxed id; the map matches ids by
			  * value.
			  */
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
			 				String[] cols = separateLine(line);
			 				Model item = new Model();
			 				// ConfigValueParser.toInt returns an int that is boxed into the
			 				// Integer field and used as the map key.
			 				item.id = ConfigValueParser.toInt(cols[0]);
			 				item.defualtValue = cols[1];
			 				// The first row for an id wins: a later duplicate is logged and kept
			 				// out of both collections.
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
			  * Adds to dict only, replacing any model already stored under the same id; list does
			  * not change.
			  */
			 @Override
			 public Model initModel(String[] cols) {
			 	Model item = new Model();
			 	item.id = ConfigValueParser.toInt(cols[0]);
			 	item.defualtValue = cols[1];
			 	tableData.dict.put(item.id,item);
			 	return item;
			 }
			
				 /**
				  * Takes an Integer id and returns null when no row has it.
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
			 	return "func_param";
			 }
		}
